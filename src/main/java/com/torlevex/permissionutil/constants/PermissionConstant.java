package com.torlevex.permissionutil.constants;

import android.Manifest;

/**
 * The runtime permissions the app asks for, by kind.
 */
public final class PermissionConstant {

    private PermissionConstant() {
    }

    /**
     * Each kind names the Android permissions it stands for.
     */
    public enum PermissionType {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        CAMERA(Manifest.permission.CAMERA),
        NOTIFICATION("android.permission.POST_NOTIFICATIONS");

        private final String[] permissions;

        PermissionType(String... permissions) {
            this.permissions = permissions;
        }

        public String[] getPermissions() {
            return permissions.clone();
        }
    }
}
