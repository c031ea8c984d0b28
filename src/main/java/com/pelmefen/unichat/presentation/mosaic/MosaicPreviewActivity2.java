/*
 * Shows a preview of a captured mosaic job named by a jobId intent extra and lets the user
 * continue to posting or discard it. onCreate reads the id, registers for EventBus events and
 * passes the id to the mosaic view; from onResume to onStop the orientation sensor feeds that view
 * as an observer. The continue button opens MosaicPostActivity with the same id, and a created or
 * cancelled feed event closes this screen. Going back asks for confirmation, then deletes the
 * job's files.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.domain.OrientationSensorManager;
import com.pelmefen.unichat.model.entities.event.FeedCancelEvent;
import com.pelmefen.unichat.model.entities.event.FeedCreatedEvent;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pelmefen.unichat.presentation.view.MosaicImageView3;
import com.orhanobut.logger.Logger;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MosaicPreviewActivity2 extends BaseDialogActivity {
    Context context;
    int screenWidth, screenHeight;

    @BindView(R.id.gpuimage)
    GPUImageView mGPUImageView;

    @BindView(R.id.mosaic_image_view)
    MosaicImageView3 mMosaicImageView;

    @BindView(R.id.sensor_tip_layout)
    LinearLayout mSensorTipLayout;

    @BindView(R.id.sensor_slide_layout)
    LinearLayout mSensorSlideLayout;

    /**
     * Only continue_btn has a case; taps on the two sensor layouts are bound but do nothing.
     */
    @OnClick({R.id.sensor_tip_layout, R.id.sensor_slide_layout, R.id.continue_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continue_btn:
                MosaicPostActivity.start(this,jobId);
        }
    }

    /**
     * Read from the intent in onCreate; getStringExtra gives null when the extra is absent.
     */
    String jobId;

    /**
     * Either outcome on the posting screen closes this preview as well.
     */
    @Subscribe
    public void onFeedCreatedEvent(FeedCreatedEvent event) {
        finish();
    }

    @Subscribe
    public void onFeedCancelEvent(FeedCancelEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        jobId = getIntent().getStringExtra("jobId");
        Logger.d("jobId: "+jobId);

        // Stays registered until onDestroy, so feed events still arrive while this activity is
        // stopped behind the posting screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mosaic_preview_test);
        setToolbarTitle("预览");

        // Routes the toolbar arrow through onBackPressed so it asks for the same confirmation as
        // the system back key.
        mDefaultToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        screenWidth = CommonUtils.getScreenWidth(this);
        screenHeight = CommonUtils.getScreenHeight(this);

        Logger.d("screenWidth: " + screenWidth + " , screenHeight: " + screenHeight);

        mMosaicImageView.setSource(jobId, 29);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onStop, which switches the sensor off and removes the same observer.
        OrientationSensorManager.INSTANCE.onSensor();
        OrientationSensorManager.INSTANCE.addObserver(mMosaicImageView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        OrientationSensorManager.INSTANCE.offSensor();
        OrientationSensorManager.INSTANCE.removeObserver(mMosaicImageView);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Replaces plain back with a confirmation; the dialog asks whether to discard the snapshot and
     * warns that returning to the camera deletes it.
     */
    @Override
    public void onBackPressed() {
        new MaterialDialog.Builder(this)
                .title("确定要放弃快照")
                .content("如果现在返回相机，你的快照将被删除。")
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Deletes the job's files recursively before closing; the negative button
                        // closes only the dialog, keeping both files and screen.
                        SystemUtil.deleteRecursive(AppContextHolder.getJobFile(jobId));
                        finish();
                    }
                }).show();
    }

    /**
     * Sets the "jobId" extra under the same key onCreate reads.
     */
    public static void start(Context context, String jobId) {
        Intent intent = new Intent(context, MosaicPreviewActivity2.class);
        intent.putExtra("jobId",jobId);
        context.startActivity(intent);
    }
}
