// Stand-in for the Tencent Cloud COS upload SDK (com.tencent.upload): the file store, kept in a local folder.
package com.tencent.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * Stores uploaded files under a local folder, at their file id, and answers with a URL under a
 * base URL that serves that folder. Both are static and settable (stand-in only); the base URL
 * defaults to the folder's file: URL. Uploads run at once, on the calling thread.
 */
public class UploadManager {

    private static File storageDir = new File(System.getProperty("java.io.tmpdir"), "unichat-files");
    private static String baseUrl;

    /**
     * All four arguments are ignored in this stub, unlike the SDK's manager, which uses them to
     * set up its uploads; the store here comes only from the static folder and base URL.
     */
    public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
    }

    /** Stand-in only: the folder that holds the stored files. */
    public static synchronized void setStorageDir(File dir) {
        storageDir = dir;
    }

    public static synchronized File getStorageDir() {
        return storageDir;
    }

    /** Stand-in only: the URL that serves the storage folder; null means its file: URL. */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** Copies the task's file into the store and reports the result to its listener. */
    public boolean upload(ITask task) {
        // Unlike the SDK, which sends the file to the cloud in the background, this stub copies it
        // into the storage folder on the calling thread, so every listener callback has fired
        // before upload returns.
        IUploadTaskListener listener = task.getListener();
        File source = new File(task.getFilePath());
        listener.onUploadStateChange(ITask.TaskState.WAITING);
        if (task.getAuth() == null || task.getAuth().isEmpty()) {
            return fail(listener, -96, "empty sign");
        }
        if (!source.isFile()) {
            return fail(listener, -1, "file not found: " + source);
        }
        String fileId = task.getFileId() != null ? task.getFileId() : UUID.randomUUID().toString();
        while (fileId.startsWith("/")) {
            fileId = fileId.substring(1);
        }
        File target = new File(getStorageDir(), fileId);
        try {
            listener.onUploadStateChange(ITask.TaskState.SENDING);
            copy(source, target);
        } catch (IOException e) {
            return fail(listener, -2, e.getMessage());
        }
        listener.onUploadProgress(source.length(), source.length());
        FileInfo info = new FileInfo();
        info.fileId = fileId;
        info.url = urlBase() + fileId;
        info.extendInfo.put("photo_rgb", meanColour(target));
        listener.onUploadStateChange(ITask.TaskState.SUCCEED);
        listener.onUploadSucceed(info);
        return true;
    }

    private static boolean fail(IUploadTaskListener listener, int code, String message) {
        listener.onUploadStateChange(ITask.TaskState.FAILED);
        listener.onUploadFailed(code, message);
        return false;
    }

    private static synchronized String urlBase() {
        String base = baseUrl != null ? baseUrl : storageDir.toURI().toString();
        return base.endsWith("/") ? base : base + "/";
    }

    private static void copy(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The image's mean colour as "0xRRGGBB", from a small decoded copy; grey if not an image. */
    private static String meanColour(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 16;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return "0x999999";
        }
        long r = 0, g = 0, b = 0;
        int count = bitmap.getWidth() * bitmap.getHeight();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                r += (pixel >> 16) & 0xff;
                g += (pixel >> 8) & 0xff;
                b += pixel & 0xff;
            }
        }
        bitmap.recycle();
        return String.format(Locale.US, "0x%02x%02x%02x", r / count, g / count, b / count);
    }
}
