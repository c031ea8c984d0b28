/*
 * Wraps android.hardware.Camera in RxJava: open builds the instance and opens the camera when
 * subscribed, applying size, frame rate, focus and display rotation from a CameraConfig before
 * starting the preview on the TextureView. The open flag guards later use; closeCamera clears it
 * and releases the camera, and startPreview and the frame stream check it first. switchCamera
 * closes, flips the config and reopens on the same view. The action and request builders are inner
 * classes that act on whatever camera is current, so after a switch they reach the new one.
 */
package com.pelmefen.rxcamera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.pelmefen.rxcamera.config.CameraConfig;
import com.pelmefen.rxcamera.config.CameraUtil;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * An Rx wrapper around android.hardware.Camera: opens it with its preview on a TextureView, and
 * gives the focus, metering and flash actions and the stream of preview frames.
 */
public class RxCamera {

    private final Context context;
    private final TextureView textureView;
    private CameraConfig config;
    private Camera camera;
    private boolean open;

    private RxCamera(Context context, CameraConfig config, TextureView textureView) {
        this.context = context;
        this.config = config;
        this.textureView = textureView;
    }

    /** Opens the camera the config names; the preview starts on the view's surface when it is there. */
    public static Observable<RxCamera> open(Context context, CameraConfig config, TextureView textureView) {
        // Deferred so nothing opens until subscription, on the subscribing thread; each
        // subscription opens a fresh camera.
        return Observable.defer(() -> {
            RxCamera rxCamera = new RxCamera(context, config, textureView);
            try {
                rxCamera.openCamera();
            } catch (RuntimeException | IOException e) {
                // Releases a camera that opened but failed during setup; if Camera.open itself
                // threw, the flag is still false and this does nothing.
                rxCamera.closeCamera();
                return Observable.<RxCamera>error(e);
            }
            return Observable.just(rxCamera);
        });
    }

    private void openCamera() throws IOException {
        int facing = config.isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        camera = Camera.open(CameraUtil.findCamera(facing));
        // Set straight after opening so a failure in the setup below still lets closeCamera
        // release it.
        open = true;
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        } else if (parameters.getPreviewSize() == null && config.preferPreviewSize != null) {
            // A camera that lists no sizes takes the preferred one.
            parameters.setPreviewSize(config.preferPreviewSize.x, config.preferPreviewSize.y);
        }
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (config.maxPreviewFrameRate > 0 && ranges != null) {
            for (int[] range : ranges) {
                // Ranges are in thousandths of a frame per second, and the first listed range
                // covering the wanted span wins: with min 15 and max 30, 15000..30000 qualifies
                // and 30000..30000 does not. Builder defaults of -1 skip this block.
                if (range[1] >= config.maxPreviewFrameRate * 1000 && range[0] <= config.minPreviewFrameRate * 1000) {
                    parameters.setPreviewFpsRange(range[0], range[1]);
                    break;
                }
            }
        }
        List<String> modes = parameters.getSupportedFocusModes();
        if (config.autoFocus && modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(CameraUtil.getDisplayRotation(context, facing, true));
        // With no available surface and no surface handling, no preview is started here.
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        } else if (config.handleSurfaceEvent) {
            textureView.setSurfaceTextureListener(new SurfaceListener());
        }
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        // With no preference the camera keeps its current preview size.
        if (sizes == null || config.preferPreviewSize == null) {
            return null;
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            if (!config.acceptSquarePreview && s.width == s.height) {
                continue;
            }
            // Closest by pixel count, in long so large products cannot overflow; ties keep the
            // earlier size. Preferring 1280x720 (921600) among 1920x1080, 1280x960 and 640x480
            // gives diffs 1152000, 307200 and 614400, so 1280x960 wins.
            long diff = Math.abs((long) s.width * s.height
                    - (long) config.preferPreviewSize.x * config.preferPreviewSize.y);
            if (diff < bestDiff) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    private void startPreview(SurfaceTexture texture) {
        // A surface that arrives after close does nothing.
        if (!open) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the preview when the surface comes, and closes the camera when it goes. */
    private class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            startPreview(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            closeCamera();
            // Returning true lets the TextureView release the surface texture, whose camera has
            // just been closed.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }

    /** Closes this camera and opens the other one on the same view; emits true once it is open. */
    public Observable<Boolean> switchCamera() {
        return Observable.defer(() -> {
            closeCamera();
            // Same settings with the other facing; findCamera falls back to camera 0 when no
            // camera has that facing.
            config = config.switchCamera();
            try {
                // Reopening on the same view starts the preview at once when its surface is
                // already available.
                openCamera();
            } catch (RuntimeException | IOException e) {
                closeCamera();
                return Observable.<Boolean>error(e);
            }
            return Observable.just(true);
        });
    }

    public void closeCamera() {
        if (open) {
            open = false;
            // The frame callback is cleared before stopping and releasing, so no frame reaches a
            // subscriber afterwards; the flag makes repeat calls do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
    }

    public boolean isOpenCamera() {
        return open;
    }

    public CameraConfig getConfig() {
        return config;
    }

    /** The preview size the camera runs at (width, height). */
    public Point getFinalPreviewSize() {
        // Reads the live parameters, so it needs the camera open.
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new Point(size.width, size.height);
    }

    public Point getPreviewSize() {
        return getFinalPreviewSize();
    }

    public Camera getNativeCamera() {
        return camera;
    }

    public RxCameraActionBuilder action() {
        return new RxCameraActionBuilder();
    }

    public RxCameraRequestBuilder request() {
        return new RxCameraRequestBuilder();
    }

    /** Focus, metering and flash actions; each emits the camera when applied. */
    public class RxCameraActionBuilder {

        /** Focuses on the areas and emits once the camera reports its auto-focus. */
        public Observable<RxCamera> areaFocusAction(List<Camera.Area> areas) {
            return Observable.create(subscriber -> {
                Camera.Parameters parameters = camera.getParameters();
                // Areas are set only where the camera supports them, while auto-focus mode is set
                // either way.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    parameters.setFocusAreas(areas);
                }
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                // Emits when the auto-focus callback fires, with either result.
                camera.autoFocus((success, cam) -> {
                    subscriber.onNext(RxCamera.this);
                    subscriber.onCompleted();
                });
            });
        }

        public Observable<RxCamera> areaMeteringAction(List<Camera.Area> areas) {
            return Observable.fromCallable(() -> {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    parameters.setMeteringAreas(areas);
                    // Parameters are written only when metering areas are supported; otherwise the
                    // camera is emitted unchanged.
                    camera.setParameters(parameters);
                }
                return RxCamera.this;
            });
        }

        /** Turns the torch on or off. */
        public Observable<RxCamera> flashAction(boolean on) {
            return Observable.fromCallable(() -> {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                return RxCamera.this;
            });
        }
    }

    /** Requests for camera data. */
    public class RxCameraRequestBuilder {

        /** Every preview frame, until unsubscribed or the camera closes. */
        public Observable<RxCameraData> successiveDataRequest() {
            return Observable.create(subscriber -> {
                // The camera holds one preview callback, so a new subscription takes frames away
                // from an earlier one.
                camera.setPreviewCallback((data, cam) -> subscriber.onNext(new RxCameraData(data)));
                subscriber.add(Subscriptions.create(() -> {
                    // Skipped once closed, since closeCamera already cleared it and the camera is
                    // released.
                    if (open) {
                        camera.setPreviewCallback(null);
                    }
                }));
            });
        }
    }
}
