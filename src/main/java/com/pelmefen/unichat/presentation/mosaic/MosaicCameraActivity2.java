/*
 * Records a fixed-length burst of camera preview frames and hands each frame to a background job
 * that saves it. Permission checks in onResume lead to startCamera, which opens the camera, reads
 * the real preview size and rotation, and resets capture state. A tap on the start control
 * subscribes to successive preview frames. processFrame queues up to 60 frames under a per-capture
 * jobTag and posts the running count to a main-thread handler, which updates progress and, at 60,
 * stops the stream, closes the camera and shows a loading dialog. A MosaicReadyEvent then hides
 * the dialog and opens the preview screen. The capturing flag, frameCounter and the camera
 * reference are shared across these callbacks.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;
import com.pelmefen.library.widget.ProgressCircle;
import com.pelmefen.rxcamera.RxCameraData;
import com.pelmefen.rxcamera.RxCamera;
import com.pelmefen.rxcamera.config.CameraConfig;
import com.pelmefen.rxcamera.config.CameraUtil;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.model.entities.event.FeedCreatedEvent;
import com.pelmefen.unichat.model.entities.event.MosaicReadyEvent;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pelmefen.unichat.presentation.jobs.SavingGpuImageJob;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.logging.Logger;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.Subscriber;

public class MosaicCameraActivity2 extends BaseDialogActivity {

    /**
     * This code is passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so responses to other requests are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 233;
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    @BindView(R.id.preview_surface)
    protected TextureView textureView;

    @BindView(R.id.length_progressbar)
    protected ProgressBar mProgressBar;

    @BindView(R.id.progress_circle)
    protected ProgressCircle mProgressCircle;

    @BindView(R.id.start_view)
    protected ImageView mStartView;

    @BindView(R.id.close_view)
    protected ImageView mCloseView;

    @BindView(R.id.switch_camera_view)
    protected ImageView mSwitchCamera;

    @BindView(R.id.switch_flash_view)
    protected ImageView mSwitchFlash;

    /**
     * Tag under which every frame job of the current capture is queued; startCapture replaces it
     * with a fresh value each time.
     */
    private String jobTag = CommonUtils.generateShortUuid();
    private JobManager jobManager;
    /**
     * Index of the next frame to save and the progress value reported to the handler; it is
     * written by the frame callback and by resetCapture.
     */
    private transient volatile int frameCounter  = 0;
    private int previewWidth, previewHeight;
    private int screenWidth;
    private int viewfinderHeight;
    private boolean capturing = false;
    private boolean frontFacing = false;
    private boolean flashOn = false;
    /**
     * Rebuilt by configureRotation each time the camera opens or switches, and also published
     * through AppConstants.imageMatrix.
     */
    private Matrix rotationMatrix;

    private RxCamera camera;

    Subscription captureSubscription;

    private Context context;

    private List<String> jobTags = new ArrayList<>();

    /**
     * Set after a refused request so that onResume stops prompting again for the rest of this
     * activity instance.
     */
    private boolean permissionDenied = false;

    private IntBuffer pixelBuffer;

    @OnClick({R.id.close_view, R.id.switch_camera_view, R.id.switch_flash_view, R.id.start_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_view:
                onBackPressed();
                break;
            case R.id.switch_camera_view:
                // Switching is blocked while capturing, so a burst is never split across two
                // cameras.
                if (isCameraReady() && !capturing) {
                    camera.switchCamera().subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            Boolean success = (Boolean) o;
                            // The success flag is ignored, and the rotation is recomputed from
                            // whichever camera the config reports afterwards.
                            onCameraSwitched(success);
                        }

                        public void onCameraSwitched(Boolean success) {
                            configureRotation();
                        }
                    });
                }
                break;
            case R.id.switch_flash_view:
                // flashOn changes only when the flash action succeeds, so a failed toggle leaves
                // this branch choosing the same action on the next tap.
                if (flashOn) {
                    closeFlash();
                } else {
                    openFlash();
                }
                break;
            case R.id.start_view:
                // The capturing flag is set before startCapture so a second tap is ignored until
                // resetCapture clears it.
                if (isCameraReady() && !capturing) {
                    capturing = true;
                    view.setSelected(true);
                    mProgressCircle.setEnabled(true);
                    startCapture();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.activity_mosaic_camera);
        // Registration here and unregistration in onDestroy keep events arriving while the
        // activity is stopped, for example during background processing after capture.
        EventBus.getDefault().register(this);

        screenWidth = CommonUtils.getScreenWidth(context);
        // The viewfinder is taken as five sevenths of the screen height; on a 1920-pixel-high
        // screen this gives (int) 1371.4 = 1371.
        viewfinderHeight = (int) (CommonUtils.getScreenHeight(context) * 5 / 7.0F);

        Configuration configuration = new Configuration.Builder(AppUniChat.getAppContext())
                .id("saving_job_manager")
                .build();
        jobManager = new JobManager(configuration);
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isCameraReady()) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            final float x = motionEvent.getX();
                            final float y = motionEvent.getY();
                            focusAt((int) x, (int) y);
                            break;
                    }
                }
                // Returning false leaves the touch unconsumed, so the view's own handling still
                // runs after focusing.
                return false;
            }
        });
    }

    @Subscribe
    public void onFeedCreatedEvent(FeedCreatedEvent event) {
        // This uses EventBus's default thread mode, so finish() runs on whatever thread posted the
        // event.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMosaicReadyEvent(MosaicReadyEvent event) {
        // Hides the dialog that the handler showed when capture stopped, then opens the preview
        // for the UUID the event carries.
        hideLoadingDialog();
        MosaicPreviewActivity.start(this, event.getUuid());
    }

    private void focusAt(final int x, final int y) {
        com.orhanobut.logger.Logger.d("autoFocusAction x: " + x + " ,y: " + y);
        // The tap point is mapped against the viewfinder size (screen width by viewfinderHeight),
        // not the preview size.
        final Rect area = CameraUtil.calculateCameraArea(new Point(x, y),
                new Point(screenWidth, viewfinderHeight), 100);
        com.orhanobut.logger.Logger.d("autoFocusAction rect: " + area);
        // A single area with the maximum Camera.Area weight of 1000 is used for both focusing and
        // metering.
        List<Camera.Area> areaList = Collections.singletonList(new Camera.Area(area, 1000));
        com.orhanobut.logger.Logger.d("autoFocusAction areaList: " + areaList);
        // zip emits only after both actions emit, passing on the focus result; an error from
        // either action goes to onError, and nothing here retries.
        rx.Observable.zip(
                camera.action().areaFocusAction(areaList),
                camera.action().areaMeteringAction(areaList),
                new Func2<RxCamera, RxCamera, RxCamera>() {
                    @Override public RxCamera call(RxCamera autoFocusResult, RxCamera meteringResult) {
                        return autoFocusResult;
                    }
                }).subscribe(new Subscriber<RxCamera>() {

            @Override
            public void onCompleted() {
                log("area focus and metering onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                log("area focus and metering failed: " + e.getMessage());
            }

            @Override
            public void onNext(RxCamera cameraResult) {
                log(String.format("area focus and metering success, x: %s, y: %s, area: %s", x, y, area.toShortString()));
            }
        });
    }

    private boolean hasCameraPermissions() {
        // Below Android M, permissions are granted at install time, so the check passes without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : REQUIRED_PERMISSIONS) {
                int status =
                        ActivityCompat.checkSelfPermission(this, p);
                // Zero is PackageManager.PERMISSION_GRANTED, so any other status means at least
                // one permission is still missing.
                if (status != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private void requestCameraPermissions() {
        ActivityCompat.requestPermissions(
                this,
                REQUIRED_PERMISSIONS,
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Expects exactly the two entries of REQUIRED_PERMISSIONS. A cancelled request starts
            // nothing and the next onResume asks again; after a denial it does not ask again.
            if (grantResults.length == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    permissionDenied = true;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.orhanobut.logger.Logger.d("onResume...");
        // The camera is reopened on every resume because onStop closes it.
        if (!hasCameraPermissions()) {
            if (!permissionDenied) {
                requestCameraPermissions();
            }
        } else {
            startCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.orhanobut.logger.Logger.d("onStop...");

        // Closing the camera here pairs with the reopen in onResume; frontFacing survives, so the
        // same camera side comes back.
        if (isCameraReady()) {
            camera.closeCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.orhanobut.logger.Logger.d("onDestroy...");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The camera is closed before the jobs are cancelled, so no new frames are queued while
        // cancellation runs.
        if (isCameraReady()) {
            camera.closeCamera();
        }
        Logger.log("jobTags " + jobTags);
        String[] jobTagsArray = jobTags.toArray(new String[jobTags.size()]);
        Logger.log("jobTagsArray length " + jobTagsArray.length);
        // Cancellation runs asynchronously, and the callback then passes the current capture's job
        // directory to SystemUtil.deleteEmptyDirectory.
        jobManager.cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult result) {
                Logger.log("getCancelledJobs " + result.getCancelledJobs());
                Logger.log("getFailedToCancel " + result.getFailedToCancel());
                File file = AppContextHolder.getJobDirectory(jobTag);
                SystemUtil.deleteEmptyDirectory(file);
            }
        }, TagConstraint.ALL, jobTagsArray);
        // The default back handling is called last, after the camera close and the cancel request
        // have been issued.
        super.onBackPressed();
    }

    private void startCamera() {
        CameraConfig.Builder builder = new CameraConfig.Builder()
                .setOption(false)
                .setPreviewFrameRate(15, 30)
                .setPreviewSize(new Point(1080, 720), false)
                .setOption(true).setExtraOption(true);
        // frontFacing, set by configureRotation, makes a reopen use the same camera side that was
        // last active.
        if (frontFacing) {
            builder = builder.useFrontCamera();
        } else {
            builder = builder.useBackCamera();
        }
        CameraConfig config = builder.build();
        com.orhanobut.logger.Logger.d("config: " + config);
        RxCamera.open(this, config, textureView)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        RxCamera c = (RxCamera) o;
                        onCameraReady(c);
                    }

                    public void onCameraReady(RxCamera cameraResult) {
                        camera = cameraResult;
                        // The preview dimensions come from the opened camera rather than the
                        // requested 1080x720, and every saved frame job receives these values.
                        Point size = camera.getPreviewSize();
                        previewWidth = size.x;
                        previewHeight = size.y;
                        log("size w " + previewWidth + " , h " + previewHeight);
                        configureRotation();
                        // Each successful open clears the counter, progress and capturing flag, so
                        // a capture cut off by onStop can be started again.
                        resetCapture();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable t = (Throwable) o;
                        onCameraError(t);
                    }

                    public void onCameraError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    private void startCapture() {
        if (isCameraReady()) {
            // A fresh tag per capture groups that run's frame jobs, numbered 0 to 59, apart from
            // earlier runs.
            jobTag = CommonUtils.generateShortUuid();
            jobTags.clear();
            captureSubscription = camera.request().successiveDataRequest()
                    .compose(bindToLifecycle())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            RxCameraData f = (RxCameraData) o;
                            onFrame(f);
                        }

                        public void onFrame(RxCameraData frame) {
                            byte[] data = frame.cameraData;
                            processFrame(data, rotationMatrix);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            Throwable t = (Throwable) o;
                            onError(t);
                        }

                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }


    private void processFrame(final byte[] data, final Matrix matrix) {
        try {
            long timeStart = System.currentTimeMillis();
            log("time start " + timeStart + " , counterInt " + frameCounter);
            // The count is posted before the increment, so the handler sees 0 to 59 while frames
            // are saved and 60 on the first frame after the limit.
            handler.sendEmptyMessage(frameCounter);
            // For example, at count 59 the frame is queued as index 59 and the counter becomes 60;
            // later frames only post 60 until the handler stops the stream.
            if (frameCounter < 60) {
                log("time cost time 1111  " + (System.currentTimeMillis() - timeStart));

                jobManager.addJobInBackground(new SavingGpuImageJob(data, jobTag, frameCounter++, previewWidth, previewHeight));

                log("time cost time 2222  " + (System.currentTimeMillis() - timeStart));
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("doWhenSuccessiveDataReceive error: " + e.getMessage());
        }
    }

    public void updateProgress(int progress) {
        mProgressCircle.setProgress(progress);
        mProgressBar.setProgress(progress);
    }

    private void resetCapture() {
        frameCounter = 0;
        mStartView.setSelected(false);
        mProgressCircle.setEnabled(false);
        mProgressCircle.setProgress(0);
        mProgressBar.setProgress(1);
        capturing = false;
    }

    private boolean isCameraReady() {
        // Both checks are needed: the field is null until the first open succeeds, and it keeps
        // its old value after closeCamera.
        return camera != null && camera.isOpenCamera();
    }

    // Each message carries the current frame count; from 60 on the capture is stopped
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.log("msg.what " + msg.what);
            if (msg.what < 60) {
                updateProgress(msg.what);
            } else {
                // Several frames can post 60 before the stream stops, and this check keeps the
                // unsubscribe and the loading dialog to the first of them.
                if (!captureSubscription.isUnsubscribed()) {
                    captureSubscription.unsubscribe();
                    showLoadingDialog("处理中...");
                }
                if (isCameraReady()) {
                    camera.closeCamera();
                    // Reset happens only if the camera was still open, and onMosaicReadyEvent
                    // later takes the user to the preview.
                    resetCapture();
                }
            }
        }
    };

    private void configureRotation() {
        rotationMatrix = new Matrix();
        if (camera.getConfig().isFrontCamera) {
            frontFacing = true;
            // The rotation pivots at (0.5, 0.5), the centre of a unit square, using the front
            // camera's display orientation.
            rotationMatrix.postRotate(CameraUtil.getDisplayOrientation(context, Camera.CameraInfo.CAMERA_FACING_FRONT, false), 0.5f, 0.5f);
            // The flash toggle is hidden for the front camera and shown again in the other branch.
            mSwitchFlash.setVisibility(View.GONE);
        } else {
            frontFacing = false;
            rotationMatrix.postRotate(CameraUtil.getDisplayOrientation(context, Camera.CameraInfo.CAMERA_FACING_BACK, false), 0.5f, 0.5f);
            mSwitchFlash.setVisibility(View.VISIBLE);
        }
        // The same Matrix instance is stored globally, so code outside this activity that reads
        // imageMatrix sees each later rebuild only after it is assigned here.
        AppConstants.imageMatrix = rotationMatrix;
    }

    private void log(String msg) {
        Logger.log(msg);
    }

    private void openFlash() {
        // The flash request is skipped while the camera is closed, which leaves flashOn unchanged.
        if (isCameraReady()) {
            camera.action().flashAction(true).subscribe(new Subscriber<RxCamera>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    log("open flash error: " + e.getMessage());
                }

                @Override
                public void onNext(RxCamera entity) {
                    handleFlashResult(entity);
                }

                public void handleFlashResult(RxCamera entity) {
                    log("open flash");
                    flashOn = true;
                }
            });
        }
    }

    private void closeFlash() {
        if (isCameraReady()) {
            camera.action().flashAction(false).subscribe(new Subscriber<RxCamera>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    log("close flash error: " + e.getMessage());
                }

                @Override
                public void onNext(RxCamera entity) {
                    handleFlashResult(entity);
                }

                public void handleFlashResult(RxCamera entity) {
                    log("close flash");
                    flashOn = false;
                }
            });
        }
    }
}
