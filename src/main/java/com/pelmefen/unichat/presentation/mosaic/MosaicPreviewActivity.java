/*
 * Shows a captured job in MosaicImageView and offers a list of filter thumbnails; the selected
 * filter is applied to the image view. While the screen is resumed, the image view is registered
 * with OrientationSensorManager for orientation updates. Continue opens MosaicPostActivity with
 * the same job id. This screen then finishes itself on FeedCreatedEvent or FeedCancelEvent, which
 * that post screen posts. Pressing back asks for confirmation and deletes the job directory.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.pelmefen.unichat.presentation.view.MosaicImageView;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MosaicPreviewActivity extends BaseDialogActivity {

    /**
     * Set to this activity in onCreate.
     */
    Context context;
    String jobId;
    /**
     * Read from CommonUtils in onCreate and written to the log there.
     */
    int screenWidth;
    int screenHeight;

    @BindView(R.id.mosaic_image_view)
    MosaicImageView mMosaicImageView;
    @BindView(R.id.sensor_slide_layout)
    LinearLayout mSensorSlideLayout;
    @BindView(R.id.sensor_tip_layout)
    LinearLayout mSensorTipLayout;

    @OnClick({R.id.continue_btn, R.id.sensor_tip_layout, R.id.sensor_slide_layout})
    public void onClick(View view) {
        // Only continue_btn has a case. Clicks on the two sensor layouts reach this method but
        // match none.
        switch (view.getId()) {
            case R.id.continue_btn:
                MosaicPostActivity.start(this, jobId);
                break;
        }
    }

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
        context = this;
        jobId = getIntent().getStringExtra("jobId");
        Logger.d((Object) ("jobId: " + jobId));
        // Registered before any child screen can be started, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mosaic_preview);
        setToolbarTitle("预览");
        mDefaultToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        screenWidth = CommonUtils.getScreenWidth(this);
        screenHeight = CommonUtils.getScreenHeight(this);
        Logger.d((Object) ("screenWidth: " + screenWidth + " , screenHeight: " + screenHeight));
        // Uses the same job id and index 29 that MosaicPostActivity uses to load its image.
        mMosaicImageView.setSource(jobId, 29);
        mMosaicImageView.setOnFrameChangeListener(new MosaicImageView.OnFrameChangeListener() {
            @Override
            public void onFrameChanged(int position) {
            }
        });
        // filterTypes is an instance field, so it is built when the activity is constructed and is
        // ready before onCreate runs.
        FilterThumbAdapter filterAdapter = new FilterThumbAdapter(this, filterTypes);
        filterAdapter.setOnFilterSelectedListener(new FilterThumbAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(MagicFilterType type) {
                mMosaicImageView.setFilterType(type);
            }
        });
        ((RecyclerView) findViewById(R.id.filter_recycler_view)).setAdapter(filterAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OrientationSensorManager.INSTANCE.onSensor();
        // Turns the sensor on and adds the image view as an observer each time the screen resumes.
        // onStop reverses both.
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

    @Override
    public void onBackPressed() {
        new MaterialDialog.Builder(this)
                .title((CharSequence) "确定要放弃快照")
                .content("如果现在返回相机，你的快照将被删除。")
                .negativeText("取消")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        // Deletes only the job directory. No FeedCancelEvent is posted because
                        // this screen is the one finishing.
                        SystemUtil.deleteRecursive(AppContextHolder.getJobDirectory(jobId));
                        finish();
                    }
                }).show();
    }

    public static void start(Context context, String jobId) {
        Intent intent = new Intent(context, MosaicPreviewActivity.class);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }

    /**
     * The list of filter types handed to FilterThumbAdapter in onCreate. A selection is passed
     * straight to mMosaicImageView.setFilterType.
     */
    private final MagicFilterType[] filterTypes = new MagicFilterType[]{
            MagicFilterType.NONE,
            MagicFilterType.N1977,
            MagicFilterType.AMARO,
            MagicFilterType.BRANNAN,
            MagicFilterType.EARLYBIRD,
            MagicFilterType.HEFE,
            MagicFilterType.HUDSON,
            MagicFilterType.INKWELL,
            MagicFilterType.LOMO,
            MagicFilterType.KEVIN,
            MagicFilterType.NASHVILLE,
            MagicFilterType.RISE,
            MagicFilterType.SIERRA,
            MagicFilterType.SUTRO,
            MagicFilterType.TOASTER2,
            MagicFilterType.VALENCIA,
            MagicFilterType.WALDEN,
            MagicFilterType.XPROII
    };
}
