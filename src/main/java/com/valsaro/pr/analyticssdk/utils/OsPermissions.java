/*
 * Reports the grant status of a fixed list of permission names as Permission objects. Each
 * permissionList call with a context rebuilds the list by checking every name in permissionNames
 * in order, and addPermission turns each name into its short form.
 */
package com.valsaro.pr.analyticssdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.Permission;

import java.util.ArrayList;
import java.util.List;

public class OsPermissions {

    private List<Permission> permissions = new ArrayList<>();
    private final String[] permissionNames = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission-group.MICROPHONE",
            "android.permission.READ_CONTACTS",
            "android.permission.ACCESS_NOTIFICATION_POLICY",
            "com.android.launcher.permission.UNINSTALL_SHORTCUT",
            "android.permission.USE_FINGERPRINT",
            "android.permission.CALL_PHONE",
            "android.permission.CALL_PRIVILEGED"
    };


    private void addPermission(String permissionName, boolean isAllowed) {
        // Keeps the text after the last dot, lowercased. "android.permission.READ_PHONE_STATE"
        // becomes "read_phone_state", and "android.permission-group.MICROPHONE" becomes
        // "microphone".
        permissions.add(new Permission()
                .withPermissionName(permissionName.substring(permissionName.lastIndexOf(".") + 1).toLowerCase())
                .withIsAllowed(isAllowed)
        );
    }

    public List<Permission> permissionList(Context context) {
        // A null context returns the previous list unchanged, which is empty until a call with a
        // context has run.
        if (context != null) {
            // A new list is assigned rather than the old one cleared, so a list returned by an
            // earlier call is left as it was.
            permissions = new ArrayList<>();
            boolean isAllowed;
            for (String permissionName : permissionNames) {
                isAllowed = ActivityCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
                addPermission(permissionName, isAllowed);
            }
        }
        return permissions;
    }
}
