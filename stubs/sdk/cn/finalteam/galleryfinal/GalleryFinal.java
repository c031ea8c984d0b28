// Stand-in for GalleryFinal (cn.finalteam:galleryfinal, not on Maven Central): a photo picker.
package cn.finalteam.galleryfinal;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Photo picker stand-in: there is no gallery screen, so the "picked" photo is the file set with
 * setPickedPhotoPath (by a test or the start command). Without one the pick fails.
 */
public class GalleryFinal {

    private static volatile String pickedPhotoPath;

    private GalleryFinal() {
    }

    /** Result of a pick, keyed by the caller's request code. */
    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** Stand-in only: the image file that the next pick returns; null to make picks fail. */
    public static void setPickedPhotoPath(String path) {
        pickedPhotoPath = path;
    }

    /** Picks one photo and hands it to the callback. */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        if (callback == null) {
            return;
        }
        String path = pickedPhotoPath;
        if (path == null || !new File(path).isFile()) {
            callback.onHanlderFailure(requestCode, "No photo selected");
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(path);
        photo.setWidth(options.outWidth);
        photo.setHeight(options.outHeight);
        List<PhotoInfo> result = new ArrayList<>();
        result.add(photo);
        callback.onHanlderSuccess(requestCode, result);
    }
}
