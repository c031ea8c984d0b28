/*
 * Static helpers for android.hardware.Camera: a tap-to-focus-area mapper in the camera's
 * -1000..1000 coordinates, a facing-to-id lookup, and the rotation that shows the preview upright,
 * which RxCamera uses when opening.
 */
package com.pelmefen.rxcamera.config;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.graphics.Point;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Focus areas and display orientation for android.hardware.Camera.
 */
public final class CameraUtil {

    private CameraUtil() {
    }

    /**
     * Maps a tap at {@code point} in a view of size {@code viewSize} to a square of {@code areaSize}
     * pixels in the camera's area coordinates (-1000..1000).
     */
    public static Rect computeTapArea(Point point, Point viewSize, int areaSize) {
        // Scales to 0..2000 then shifts; Math.max avoids dividing by zero for an unmeasured view.
        // In a 1000x2000 view a tap at (750, 500) gives x 500 and y -500.
        int x = point.x * 2000 / Math.max(1, viewSize.x) - 1000;
        int y = point.y * 2000 / Math.max(1, viewSize.y) - 1000;
        // areaSize is in area units: 200 around that tap gives left 400, top -600, right 600,
        // bottom -400. At an edge the clamp shrinks the square, so x 1000 gives 900..1000.
        int half = areaSize / 2;
        int left = clamp(x - half), top = clamp(y - half);
        return new Rect(left, top, clamp(left + areaSize), clamp(top + areaSize));
    }

    public static Rect calculateCameraArea(Point point, Point viewSize, int areaSize) {
        return computeTapArea(point, viewSize, areaSize);
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /**
     * The clockwise rotation in degrees that shows the preview of the camera facing {@code facing}
     * (Camera.CameraInfo.CAMERA_FACING_*) upright on the current display; {@code mirrored} asks
     * for the mirror-compensated value of a front camera.
     */
    public static int getDisplayRotation(Context context, int facing, boolean mirrored) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The Surface.ROTATION_ constants run 0 to 3, so times 90 gives degrees; no window manager
        // counts as unrotated.
        int degrees = (wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation()) * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Kept at 90 when no camera exists, since findCamera then returns 0 and the check below
        // fails.
        info.orientation = 90;
        int id = findCamera(facing);
        if (id < Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info);
        }
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT && mirrored) {
            // A front camera at 270 on an unrotated display gives (360 - 270) % 360 = 90; a back
            // camera at 90 on a display turned 90 gets 0 from the line below.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** The id of the first camera facing {@code facing}, or 0 when none says so. */
    public static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return 0;
    }

    public static int getDisplayOrientation(Context context, int cameraId, boolean mirrored) {
        return getDisplayRotation(context, cameraId, mirrored);
    }
}
