package t.tc.mtm.slky.cegcp.dialogs;

/**
 * What a SizedAction binds to; callers use no members.
 */
public interface BindingTarget {
}
