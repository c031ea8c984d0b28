/*
 * Runs a full-screen camera screen that records a burst of preview frames and hands each frame to
 * a background job queue. Permissions are checked on every resume, and the camera is opened
 * through RxCamera. After it opens, updateCameraMatrix builds the display rotation and
 * resetCapture clears the counters. Pressing start subscribes to successive preview frames;
 * onImageCaptured queues a SavingRenderImageJob per frame under a per-session tag and posts the
 * count to a main-thread Handler for the progress views. After CAPACITY frames it closes the
 * camera and shows a loading dialog; a MosaicReadyEvent then opens the preview screen, while back
 * cancels the session's queued jobs and deletes its directory.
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
import com.pelmefen.rxcamera.RxCamera;
import com.pelmefen.rxcamera.RxCameraData;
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
import com.pelmefen.unichat.presentation.jobs.SavingRenderImageJob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.Subscriber;

import app.logging.Logger;

@Deprecated
public class MosaicCameraActivity extends BaseDialogActivity {

  /**
   * Single handler for the four buttons, chosen by view id. Switching camera and starting are both
   * ignored before the camera is open or while a capture runs, so the preview size and session
   * cannot change mid-burst.
   */
  @SuppressWarnings("unused")
  @OnClick({
      R.id.close_view,
      R.id.switch_camera_view,
      R.id.switch_flash_view,
      R.id.start_view,
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.close_view:
        onBackPressed();
        break;
      case R.id.switch_camera_view: //切换摄像头
        if (isCameraReady() && !capturing) {
          // switchCamera emits whether the switch worked; only a true result rebuilds the matrix,
          // which also updates frontFacing and the flash button's visibility.
          cameraSession.switchCamera().subscribe(new Action1() {
            @Override
            public void call(Object o) {
              Boolean success = (Boolean) o;
              if (success) {
                updateCameraMatrix();
              }
            }
          });
        }
        break;
      case R.id.switch_flash_view:
        // flashOn changes only in the flash subscribers' onNext, so a failed flash action leaves
        // the toggle state as it was.
        if (flashOn) {
          closeFlash();
        } else {
          openFlash();
        }
        break;
      case R.id.start_view:
        if (isCameraReady() && !capturing) {
          // capturing is set before startCapture so a second tap is ignored; resetCapture clears
          // it when the burst ends or the camera reopens.
          capturing = true;
          view.setSelected(true);
          mProgressCircle.setEnabled(true);
          startCapture();
        }
        break;
      default:
        break;

    }
  }

  @BindView(R.id.preview_surface) protected TextureView textureView;
  @BindView(R.id.length_progressbar) protected ProgressBar mProgressBar;
  @BindView(R.id.progress_circle) protected ProgressCircle mProgressCircle;
  @BindView(R.id.start_view) protected ImageView mStartView;
  @BindView(R.id.close_view) protected ImageView mCloseView;
  @BindView(R.id.switch_camera_view) protected ImageView mSwitchCamera;
  @BindView(R.id.switch_flash_view) protected ImageView mSwitchFlash;

  private Context context;

  private JobManager jobManager;

  private static final int permissionRequestCode = 233;
  private static final String[] requiredPermissions = new String[] {
      Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  /**
   * Initialised here so onBackPressed has a session directory to delete even if no capture
   * started; startCapture replaces it for each burst.
   */
  private String sessionId = CommonUtils.generateShortUuid();

  private RxCamera cameraSession;
  /**
   * Number of frames one capture collects before the camera is closed.
   */
  private static final int CAPACITY = 60;
  /**
   * Index of the next frame: it names each job's tag, drives the progress views, and goes back to
   * 0 in resetCapture.
   */
  private transient volatile int successiveCount = 0;
  private boolean capturing = false;
  private boolean frontFacing = false;
  private boolean flashOn = false;
  private boolean permissionDenied = false;

  /**
   * viewWidth and viewHeight bound the tap mapping in focusAt; cameraWidth and cameraHeight are
   * the preview size passed to each saving job.
   */
  private int viewWidth;
  private int viewHeight;
  private int cameraWidth;
  private int cameraHeight;
  private Matrix previewMatrix;

  /**
   * Tags of the jobs queued in the current burst, used by onBackPressed to cancel them.
   */
  private List<String> jobTags = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    context = this;
    setContentView(R.layout.activity_mosaic_camera);
    // Registered for the whole create-to-destroy span, so events are still received while the
    // activity is stopped.
    EventBus.getDefault().register(this);

    viewWidth = CommonUtils.getScreenWidth(context);
    // The preview area is taken as five sevenths of the screen height; e.g. a 1920 px screen gives
    // (int)(9600 / 7f) = 1371.
    viewHeight = (int) (CommonUtils.getScreenHeight(context) * 5 / 7f);

    // A job manager with its own id, used here only for this screen's frame-saving jobs.
    jobManager = new JobManager(
        new Configuration.Builder(AppUniChat.getAppContext()).id("saving_job_manager").build());

    textureView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (isCameraReady()) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            focusAt((int) x, (int) y);
          }
        }
        // Returning false leaves the touch unconsumed; only ACTION_DOWN on an open camera triggers
        // focusing.
        return false;
      }
    });
  }

  /**
   * Uses the default thread mode, so finish runs on whichever thread posted the event.
   */
  @Subscribe public void onFeedCreatedEvent(FeedCreatedEvent event) {
    finish();
  }


  /**
   * Delivered on the main thread because it hides the dialog and starts an activity.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMosaicReadyEvent(MosaicReadyEvent event) {
    hideLoadingDialog();
    MosaicPreviewActivity.start(this, event.getUuid());
  }


  private void focusAt(final int x, final int y) {
    com.orhanobut.logger.Logger.d("autoFocusAction x: " + x + " ,y: " + y);
    // computeTapArea maps the tap within viewWidth x viewHeight to a square of this size, which is
    // then given weight 1000 as a Camera.Area.
    int focusSize = 100;
    final Rect rect = CameraUtil.computeTapArea(new Point(x, y), new Point(viewWidth, viewHeight), focusSize);
    com.orhanobut.logger.Logger.d("autoFocusAction rect: " + rect);
    List<Camera.Area> areaList = Collections.singletonList(new Camera.Area(rect, 1000));
    com.orhanobut.logger.Logger.d("autoFocusAction areaList: " + areaList);
    // apply focus and metering areas together
    Observable.zip(cameraSession.action().areaFocusAction(areaList),
        cameraSession.action().areaMeteringAction(areaList),
        new Func2<RxCamera, RxCamera, RxCamera>() {
          // zip emits only after both the focus and the metering actions have emitted, so onNext
          // logs once both succeeded and an error from either goes to onError; the value itself is
          // only a signal.
          @Override public RxCamera call(RxCamera PausableParametersSetter,
              RxCamera PausableParametersSetter2) {
            return PausableParametersSetter;
          }
        }).subscribe(new Subscriber() {
      @Override public void onCompleted() {
        logMessage("area focus and metering onCompleted: ");
      }

      @Override public void onError(Throwable e) {
        logMessage("area focus and metering failed: " + e.getMessage());
      }

      @Override public void onNext(Object o) {
        logMessage(String.format("area focus and metering success, x: %s, y: %s, area: %s", x, y,
            rect.toShortString()));
      }
    });
  }

  private boolean hasPermissions() {
    // Below Android M, permissions are granted at install time, so no runtime check is needed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
    // Returns false at the first permission not granted; CAMERA and WRITE_EXTERNAL_STORAGE must
    // both be held.
    for (String permission : requiredPermissions) {
      if (ActivityCompat.checkSelfPermission(this, permission)
          != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private void askPermissions() {
    ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Requires both results, matching the two entries in requiredPermissions; a cancelled result
    // (empty array) leaves the camera closed until the next onResume asks again; after a denial it
    // does not ask again.
    if (requestCode == permissionRequestCode && grantResults.length == 2) {
      // The bitwise & checks every result; a single denial makes the whole request count as
      // failed.
      boolean success = true;
      for (int grantResult : grantResults) {
        success = success & (grantResult == PackageManager.PERMISSION_GRANTED);
      }
      if (success) {
        startCamera();
      } else {
        // Stops onResume from asking again for the rest of this activity's life.
        permissionDenied = true;
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    com.orhanobut.logger.Logger.d("onResume...");
    // Runs on every resume because onStop closes the camera, so a new session is opened each time
    // the screen returns.
    if (hasPermissions()) {
      startCamera();
    } else if (!permissionDenied) {
      askPermissions();
    }
  }

  @Override protected void onStop() {
    super.onStop();
    com.orhanobut.logger.Logger.d("onStop...");
    if (isCameraReady()) {
      cameraSession.closeCamera();
    }
  }



  @Override protected void onDestroy() {
    super.onDestroy();
    com.orhanobut.logger.Logger.d("onDestroy...");
    EventBus.getDefault().unregister(this);
  }



  /**
   * The camera is closed first so no more frames are queued. The session directory is deleted only
   * in the cancel callback, once the cancel attempt has finished.
   */
  @Override public void onBackPressed() {
    if (isCameraReady()) {
      cameraSession.closeCamera();
    }
    Logger.log("jobTags " + jobTags);
    // With TagConstraint.ANY, each job carrying any of these tags is cancelled, which covers every
    // frame queued in the current burst.
    String[] jobTagsArray = jobTags.toArray(new String[jobTags.size()]);
    Logger.log("jobTagsArray length " + jobTagsArray.length);
    jobManager.cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
      @Override public void onCancelled(CancelResult cancelResult) {
        Logger.log("getCancelledJobs " + cancelResult.getCancelledJobs());
        Logger.log("getFailedToCancel " + cancelResult.getFailedToCancel());
        SystemUtil.deleteRecursive(AppContextHolder.getSessionDir(sessionId));
      }
    }, TagConstraint.ANY, jobTagsArray);
    super.onBackPressed();
  }

  private void startCamera() {
    // Prefers 15–30 fps and a 1080x720 preview; the size actually chosen is read back in the
    // success callback.
    CameraConfig.Builder builder = new CameraConfig.Builder()
        .setAutoFocus(false)
        .setPreferPreviewFrameRate(15, 30)
        .setPreferPreviewSize(new Point(1080, 720), false)
        .setAutoFocus(true)
        .setHandleSurfaceEvent(true);
    CameraConfig cameraConfig;
    // frontFacing is set by updateCameraMatrix, so a reopen after onStop uses the camera that was
    // last active.
    if (frontFacing) {
      cameraConfig = builder.useFrontCamera().build();
    } else {
      cameraConfig = builder.useBackCamera().build();
    }
    com.orhanobut.logger.Logger.d("config: " + cameraConfig);
    RxCamera.open(this, cameraConfig, textureView)
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override public void call(Object o) {
            cameraSession = (RxCamera) o;
            // The final preview size can differ from the preferred one; this is the size handed to
            // each saving job.
            Point pr = cameraSession.getFinalPreviewSize();
            cameraWidth = pr.x;
            cameraHeight = pr.y;
            logMessage("size w " + cameraWidth + " , h " + cameraHeight);
            if (cameraSession.getNativeCamera().getParameters().isVideoStabilizationSupported()) {
              cameraSession.getNativeCamera().getParameters().setVideoStabilization(true);
            }
            updateCameraMatrix();
            // Resetting here also clears a burst that was in progress when the camera was closed
            // by onStop.
            resetCapture();
          }
        }, new Action1() {
          @Override public void call(Object o) {
            Throwable throwable = (Throwable) o;
            throwable.printStackTrace();
          }
        });
  }

  private void enableAutoFocus() {
    try {
      Camera.Parameters parameters = cameraSession.getNativeCamera().getParameters();
      // Continuous-picture focus is set only where the camera lists it; any error is logged and
      // ignored, leaving the current focus mode.
      if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        com.orhanobut.logger.Logger.d("set auto focus success: ");
        cameraSession.getNativeCamera().setParameters(parameters);
      }
    } catch (Exception e) {
      com.orhanobut.logger.Logger.e("set auto focus failed: " + e.getMessage());
    }
  }



  private void startCapture() {
    if (isCameraReady()) {
      // A fresh id per burst keeps job tags and the session directory apart from earlier bursts.
      sessionId = CommonUtils.generateShortUuid();
      jobTags.clear();
      // onBackpressureBuffer queues frames that arrive faster than they are handled instead of
      // failing the stream.
      cameraSession.request().successiveDataRequest().onBackpressureBuffer().compose(bindToLifecycle()).subscribe(new Action1() {
        @Override public void call(Object o) {
          RxCameraData capImage = (RxCameraData) o;
          onImageCaptured(capImage.cameraData, previewMatrix);
        }
      }, new Action1() {
        @Override public void call(Object o) {
          Throwable throwable = (Throwable) o;
          throwable.printStackTrace();
        }
      });
    }

  }

  private void onImageCaptured(byte[] bytes, Matrix previewMatrix) {
    try {
      long start = System.currentTimeMillis();
      logMessage("time start " + start);
      // The job gets the raw frame bytes, its index and the preview size. The tag uses the index
      // before it is incremented, e.g. the first frame is queued as sessionId-0 and reports
      // progress 1.
      jobManager.addJobInBackground(
          new SavingRenderImageJob(bytes, sessionId, successiveCount, cameraWidth, cameraHeight));
      jobTags.add(sessionId + "-" + successiveCount);
      logMessage("time cost time 1111  " + (System.currentTimeMillis() - start));
      int count = ++successiveCount;
      logMessage("time cost time 2222  " + (System.currentTimeMillis() - start));
      // The count is posted through progressHandler instead of updating views directly, so the
      // progress views change on the main thread whatever thread delivers the frame.
      Message message = progressHandler.obtainMessage();
      message.what = count;
      progressHandler.sendMessage(message);
      logMessage("time cost time 3333  " + (System.currentTimeMillis() - start));
      // On frame 60 the camera is closed and the counters reset; the loading dialog stays until
      // onMosaicReadyEvent hides it.
      if (count == CAPACITY) {
        showLoadingDialog("处理中...");
        cameraSession.closeCamera();
        resetCapture();
      }

    } catch (Exception e) {
      e.printStackTrace();
      logMessage("doWhenSuccessiveDataReceive error: " + e.getMessage());
    }
  }

  /**
   * Created with the activity, so it handles messages on the main thread; msg.what carries the
   * frame count.
   */
  private Handler progressHandler = new Handler() {
    @Override public void handleMessage(android.os.Message msg) {
      int count = msg.what;
      updateProgress(count);
    }
  };

  public void updateProgress(int progress) {
    mProgressCircle.setProgress(progress);
    mProgressBar.setProgress(progress);
  }

  /**
   * Returns the button and both progress views to idle; the bar restarts at 1 while the circle
   * restarts at 0.
   */
  private void resetCapture() {
    successiveCount = 0;
    mStartView.setSelected(false);
    mProgressCircle.setEnabled(false);
    mProgressCircle.setProgress(0);
    mProgressBar.setProgress(1);
    capturing = false;
  }


  private boolean isCameraReady() {
    // cameraSession stays null until the first open succeeds, which keeps every camera action a
    // no-op before then.
    return cameraSession != null && cameraSession.isOpenCamera();
  }

  private void updateCameraMatrix() {
    // The rotation is applied about (0.5, 0.5), the centre of a unit square, using the display
    // rotation for the active camera facing.
    previewMatrix = new Matrix();
    if (cameraSession.getConfig().isFrontCamera) { //前置
      frontFacing = true;
      previewMatrix.postRotate(CameraUtil.getDisplayRotation(context, Camera.CameraInfo.CAMERA_FACING_FRONT, false),
          0.5f, 0.5f);
      // Front cameras get no flash button.
      mSwitchFlash.setVisibility(View.GONE);
    } else {
      frontFacing = false;
      previewMatrix.postRotate(CameraUtil.getDisplayRotation(context, Camera.CameraInfo.CAMERA_FACING_BACK, false),
          0.5f, 0.5f);
      mSwitchFlash.setVisibility(View.VISIBLE);
    }
    // The matrix is also published in AppConstants.imageMatrix for code outside this activity.
    AppConstants.imageMatrix = previewMatrix;
    // Called after every open and every successful switch, so each new camera setup gets
    // continuous focus where supported.
    enableAutoFocus();

  }

  private void logMessage(String message) {
    Logger.log(message);
  }

  private void openFlash() {
    if (isCameraReady()) {
      // flashAction runs only on an open camera; flashOn is updated only after the action emits.
      cameraSession.action().flashAction(true).subscribe(new Subscriber() {
        @Override public void onCompleted() {}

        @Override public void onError(Throwable e) {
          logMessage("open flash error: " + e.getMessage());
        }

        @Override public void onNext(Object o) {
          logMessage("open flash");
          flashOn = true;
        }
      });
    }
  }

  private void closeFlash() {
    if (isCameraReady()) {
      cameraSession.action().flashAction(false).subscribe(new Subscriber() {
        @Override public void onCompleted() {}

        @Override public void onError(Throwable e) {
          logMessage("close flash error: " + e.getMessage());
        }

        @Override public void onNext(Object o) {
          logMessage("close flash");
          flashOn = false;
        }
      });
    }
  }

}
