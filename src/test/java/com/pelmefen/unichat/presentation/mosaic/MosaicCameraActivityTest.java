/*
 * Robolectric tests of the camera capture screen. setUp grants camera and storage permissions,
 * turns the display to landscape and starts the activity. It then waits for the private
 * cameraSession field, hands the preview TextureView a surface, reaches the native Camera through
 * that session and clicks the start view. The tests push preview frames through the shadow camera
 * and check three things: the files written to the folder that AppContextHolder derives from the
 * private sessionId, the preview screen opened after 60 frames, and what back does mid-burst.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.pelmefen.rxcamera.RxCamera;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MosaicCameraActivityTest {

    private MosaicCameraActivity activity;
    private Camera camera;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A landscape device: frames need no turn, and Robolectric's bitmaps keep their pixels.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class).getDefaultDisplay())
                .setRotation(Surface.ROTATION_90);
        // The intent the campaign screen's camera button builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MosaicCameraActivity.class);
        activity = Robolectric.buildActivity(MosaicCameraActivity.class, intent).setup().get();
        // The wait must come first, because the lines below read cameraSession, which may still be
        // null right after setup.
        AppTestSupport.waitUntil(() -> ReflectionHelpers.getField(activity, "cameraSession") != null);
        TextureView view = activity.findViewById(R.id.preview_surface);
        // The test calls the preview view's surface listener itself with a 720 by 1080 texture, so
        // the screen goes on as if its surface had just appeared.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1080);
        camera = ((RxCamera) ReflectionHelpers.getField(activity, "cameraSession")).getNativeCamera();
        // This click comes last, once the camera is reached, so the frames each test feeds arrive
        // after the start.
        activity.findViewById(R.id.start_view).performClick();
    }

    /** Feeds {@code count} NV21 frames of the preview size to the camera's preview callback. */
    private String feedFrames(int count) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < count; i++) {
            // An NV21 buffer is the full-size Y plane plus chroma at half that size: a 640 by 480
            // preview takes 640*480*3/2 = 460800 bytes.
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        }
        // The id is read after feeding, from the activity's private sessionId field, and names the
        // folder the frames went to.
        return ReflectionHelpers.getField(activity, "sessionId");
    }

    @Test
    public void sixtyFramesBecomeFilesAndOpenPreview() {
        String jobId = feedFrames(60);

        Intent preview = AppTestSupport.nextStarted(activity);
        assertEquals(MosaicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(jobId, preview.getStringExtra("jobId"));
        String[] files = AppContextHolder.getJobDir(jobId).list();
        assertEquals(60, files.length);
        assertTrue(new File(AppContextHolder.getFramePath(jobId, 59)).length() > 0);
    }

    @Test
    public void eachSavedFrameShowsItsOwnPreviewFrame() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int luma = size.width * size.height;
        // Grey frames of growing brightness, so each saved frame is brighter than the one before.
        for (int i = 0; i < 60; i++) {
            byte[] frame = new byte[luma * 3 / 2];
            // Y bytes run from 16 for frame 0 to 16 + 59*3 = 193 for frame 59, all below 256.
            // Chroma of 128 carries no colour, so each decoded pixel is grey and its green channel
            // follows Y.
            Arrays.fill(frame, 0, luma, (byte) (16 + i * 3));
            Arrays.fill(frame, luma, frame.length, (byte) 128);
            shadowOf(camera).invokePreviewCallback(frame);
        }
        AppTestSupport.nextStarted(activity);

        String jobId = ReflectionHelpers.getField(activity, "sessionId");
        int last = -1;
        for (int i = 0; i < 60; i++) {
            int gray = Color.green(BitmapFactory.decodeFile(AppContextHolder.getFramePath(jobId, i)).getPixel(5, 5));
            // last starts at -1 so frame 0 passes. After that, pixel (5,5) of each frame must be
            // strictly brighter than the one before, which fails if a file holds another frame's
            // data.
            assertTrue("frame " + i + " shows " + gray + ", frame " + (i - 1) + " " + last, gray > last);
            last = gray;
        }
    }

    @Test
    public void backMidBurstCancelsJobsAndDeletesFolder() {
        String jobId = feedFrames(20);
        File dir = AppContextHolder.getJobDir(jobId);
        // Twenty frames leave the burst unfinished, and back is pressed only once at least one
        // file exists.
        AppTestSupport.waitUntil(() -> dir.list() != null && dir.list().length > 0);

        activity.onBackPressed();

        AppTestSupport.waitUntil(() -> !dir.exists());
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(camera).isPreviewing());
    }
}
