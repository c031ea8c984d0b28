/*
 * Reads the app's own versionName from the package manager, giving "" if the package lookup fails;
 * a missing versionName comes back as null.
 */
package com.pelmefen.unichat.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
