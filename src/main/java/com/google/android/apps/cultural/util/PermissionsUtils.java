/*
 * Checks runtime permissions for the current process. getMissingPermissions returns the requested
 * permissions that are not granted, and checkPermissions turns a non-empty result into an
 * exception.
 */
package com.google.android.apps.cultural.util;

import android.content.Context;
import android.os.Process;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class PermissionsUtils {
    public static final String[] RECOGNITION_REQUIRED_PERMISSIONS = {"android.permission.CAMERA"};
    public static final String[] SIGN_IN_REQUIRED_PERMISSIONS = {"android.permission.GET_ACCOUNTS"};

    /**
     * Returns the missing permissions in input order and throws IllegalArgumentException on the
     * first null entry. checkPermission returns 0 for granted, so any other result counts as
     * missing.
     */
    public static List<String> getMissingPermissions(Context context, String[] permissions) {
        ArrayList<String> missingPermissions = new ArrayList<>();
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            String permission = permissions[i];
            if (permission == null) {
                throw new IllegalArgumentException("permission is null");
            }
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != 0) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }

    /**
     * Throws IllegalStateException whose message lists what is missing, e.g. "Missing permissions:
     * android.permission.CAMERA.".
     */
    public static void checkPermissions(Context context, String[] permissions) {
        List<String> missingPermissions = getMissingPermissions(context, permissions);
        Preconditions.checkState(missingPermissions.isEmpty(), String.format("Missing permissions: %s.", Joiner.on(", ").join(missingPermissions)));
    }
}
