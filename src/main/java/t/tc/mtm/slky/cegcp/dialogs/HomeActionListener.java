package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Result of a runtime permission request made through {@link PermissionHelper}.
 */
public interface HomeActionListener {
    void onPermissionGranted(int requestCode);

    /**
     * @param permanentlyDenied true when the system will not ask again ("don't ask again"), so
     *                          only the app settings can grant it
     */
    void onPermissionDenied(boolean permanentlyDenied, int requestCode);
}
