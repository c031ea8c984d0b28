/*
 * Static helpers for the app's versionName ("" on failure), copying plain text to the clipboard,
 * and deleting files. Deletion either removes a whole tree depth-first or removes a directory only
 * when it is empty.
 */
package com.pelmefen.unichat.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Package info, clipboard and file helpers.
 */
public class SystemUtil {

    /**
     * The versionName of the app's package, or "" when it cannot be read.
     */
    public static String getAppVersionName(Activity activity) {
        try {
            String name = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held; "text" is the clip's label, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Deletes a file, or a directory with everything below it. A null or missing file is ignored.
     */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) return;
        // listFiles returns null for a plain file, so only directories recurse. Children go first
        // because a directory that still holds entries cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Deletes the directory only when it holds no files.
     */
    public static void deleteEmptyDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        String[] names = dir.list();
        // A null list, which File.list gives on an I/O error, is treated like an empty folder, and
        // the delete is tried.
        if (names == null || names.length == 0) {
            dir.delete();
        }
    }
}
