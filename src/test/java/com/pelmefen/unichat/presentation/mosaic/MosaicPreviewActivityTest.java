/*
 * Robolectric tests of MosaicPreviewActivity, which shows one of a job's 60 frames at a time in a
 * MosaicImageView. setUp registers accelerometer and magnetic sensors and resets two fields of the
 * shared OrientationSensorManager. One test sends one event from each sensor and checks the frame
 * index the view reports. Another picks a filter from the filter list and expects the view's
 * filter type and a new drawable. The third confirms back and expects the job folder gone.
 * writeFrames and openPreview are static so MosaicPostActivityTest can prepare a job folder and
 * open this screen with them.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.unichat.AppTestSupport;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.domain.OrientationSensorManager;
import com.pelmefen.unichat.presentation.view.MosaicImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MosaicPreviewActivityTest {

    private static final String JOB = "mpv-job";

    /** Writes the 60 JPEG frames of a captured mosaic into the job folder. */
    static void writeFrames(String jobId) throws IOException {
        for (int i = 0; i < 60; i++) {
            Bitmap frame = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
            // Each frame is 50 by 40 and a distinct shade of blue: i*4 fills the low byte, so
            // frame 59 is 0xff0000ec.
            frame.eraseColor(0xff000000 | i * 4);
            try (FileOutputStream out = new FileOutputStream(AppContextHolder.getFramePath(jobId, i))) {
                // Frames are stored as JPEG at quality 80, so the exact pixel values are not kept.
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
    }

    static MosaicPreviewActivity openPreview(String jobId) throws IOException {
        writeFrames(jobId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MosaicPreviewActivity.class)
                .putExtra("jobId", jobId);
        return Robolectric.buildActivity(MosaicPreviewActivity.class, intent).setup().get();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Without these, getDefaultSensor finds no sensor of either type for the events sent
        // below.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // The singleton was made once per run, maybe before this device had its sensors.
        ReflectionHelpers.setField(OrientationSensorManager.INSTANCE, "isInited", true);
        ReflectionHelpers.setField(OrientationSensorManager.INSTANCE, "isOned", false);
    }

    @Test
    public void tiltingShowsTheFrameOfTheRoll() throws IOException {
        MosaicPreviewActivity preview = openPreview(JOB);
        // This collects every frame index the view reports, and only the last one is checked.
        List<Integer> shown = new ArrayList<>();
        ((MosaicImageView) preview.findViewById(R.id.mosaic_image_view))
                .setOnFrameChangeListener(shown::add);
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The roll r is 10.5 degrees; sin r is about 0.182.
        double roll = Math.toRadians(10.5);

        // The magnetic reading is sent before the accelerometer one.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[]{0, 30, -40}).build());
        // Gravity for a device rolled by r is (-9.81 sin r, 0, 9.81 cos r), about (-1.79, 0,
        // 9.65).
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{(float) (-9.81 * Math.sin(roll)), 0, (float) (9.81 * Math.cos(roll))}).build());

        // For this roll the last reported frame must be 29 - 10 = 19.
        assertEquals(Integer.valueOf(29 - 10), shown.get(shown.size() - 1));
    }

    @Test
    public void choosingAFilterSetsItAndRedrawsTheFrameShown() throws IOException {
        MosaicPreviewActivity preview = openPreview(JOB);
        MosaicImageView mosaic = preview.findViewById(R.id.mosaic_image_view);
        AppTestSupport.waitUntil(() -> mosaic.getDrawable() != null);
        // The first drawable is kept, so the redraw after the filter pick can be detected by a
        // change in object identity.
        Drawable shown = mosaic.getDrawable();

        // Row 2 of the filter list is expected to be AMARO.
        MosaicPostActivityTest.clickRow(preview.findViewById(R.id.filter_recycler_view), 2);

        assertEquals(MagicFilterType.AMARO, mosaic.getFilterType());
        AppTestSupport.waitUntil(() -> mosaic.getDrawable() != null && mosaic.getDrawable() != shown);
    }

    @Test
    public void confirmedBackDeletesTheJobFolder() throws IOException {
        MosaicPreviewActivity preview = openPreview(JOB);

        // Back opens a confirm dialog, and its positive button is clicked before the checks.
        preview.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertFalse(AppContextHolder.getJobDir(JOB).exists());
        assertTrue(preview.isFinishing());
    }
}
