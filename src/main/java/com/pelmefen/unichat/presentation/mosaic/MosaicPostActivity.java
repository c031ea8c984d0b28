/*
 * Composes a post for a captured snapshot: a title and description, labels, a location, and
 * recommended categories, all gathered into one DynamicParam. Labels and location arrive as
 * EventBus events after the label and location screens are opened from onClick. Each handler
 * rebuilds postParam from its previous value, so earlier choices carry over. submitPost merges in
 * the text fields and the selected categories, then queues a MosaicPostJob. The static
 * AppConstants.urlList carries labels across screens and is cleared when posting finishes or the
 * snapshot is discarded.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.search.core.PoiInfo;
import com.birbit.android.jobqueue.AsyncAddCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.common.utils.CircleCropTransformation;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.Category;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.DynamicParam;
import com.pelmefen.unichat.model.entities.DynamicType;
import com.pelmefen.unichat.model.entities.VisibleRangeType;
import com.pelmefen.unichat.model.entities.event.FeedCancelEvent;
import com.pelmefen.unichat.model.entities.event.FeedCreatedEvent;
import com.pelmefen.unichat.model.entities.event.FeedLabelEvent;
import com.pelmefen.unichat.model.entities.event.FeedPostingEvent;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pelmefen.unichat.presentation.jobs.MosaicPostJob;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

public class MosaicPostActivity extends BaseDialogActivity {

    /**
     * Set only by the Glide callback in onCreate. If submitPost runs before the image has loaded,
     * the job receives 0 for both values.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Identifies the snapshot's job directory. The same id locates the image, names the queued
     * job, and selects what gets deleted on discard.
     */
    private String jobId;
    /**
     * Starts as a public SWING post. Every later change builds a copy from the current value, so
     * fields set earlier survive each update.
     */
    private DynamicParam postParam = DynamicParam.newBuilder().withType(DynamicType.SWING)
            .withVisibleRange(VisibleRangeType.VISIBLE_PUBLIC).build();

    @BindView(R.id.post_title)
    MaterialEditText mPostTitle;
    @BindView(R.id.post_desc)
    MaterialEditText mPostDesc;
    @BindView(R.id.post_content_image)
    ImageView mPostContentImage;
    @BindView(R.id.post_btn)
    RoundCornerBorderButton mPostBtn;
    @BindView(R.id.post_label_iv)
    ImageView mPostLabelIv;
    @BindView(R.id.post_label_text)
    TextView mPostLabelText;
    @BindView(R.id.post_location_iv)
    ImageView mPostLocationIv;
    @BindView(R.id.post_location_text)
    TextView mPostLocationText;
    @BindView(R.id.recommend_labels_layout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.recommend_labels_view)
    LinearLayout mRemmendLabelsView;

    /**
     * Filled only after a successful category response. The positions selected in mTagFlowLayout
     * are used as indices into this list.
     */
    private List<Category> categories;

    @OnClick({R.id.post_btn, R.id.post_label_layout, R.id.post_location_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_btn:
                submitPost();
                break;
            case R.id.post_label_layout:
                MosaicLabelActivity.start(this);
                break;
            case R.id.post_location_layout:
                MosaicLocationActivity.start(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedPostingEvent(FeedPostingEvent event) {
        AppConstants.urlList.clear();
        hideLoadingDialog();
        finish();
    }

    @Subscribe
    public void onLocationChangeEvent(PoiInfo poiInfo) {
        // A PoiInfo without coordinates counts as "no location". It clears the latitude, longitude
        // and address from postParam and restores the placeholder text and black icon.
        if (poiInfo.location != null) {
            postParam = DynamicParam.newBuilder(postParam)
                    .withSendLat(poiInfo.location.latitude)
                    .withSendLng(poiInfo.location.longitude)
                    .withLocation(poiInfo.address)
                    .build();
            mPostLocationIv.setImageResource(R.drawable.ic_place_blue);
            mPostLocationText.setText(poiInfo.address);
            mPostLocationText.setTextColor(ContextCompat.getColor(this, R.color.colorBlue));
        } else {
            postParam = DynamicParam.newBuilder(postParam)
                    .withSendLat(null)
                    .withSendLng(null)
                    .withLocation(null)
                    .build();
            mPostLocationIv.setImageResource(R.drawable.ic_place_black);
            mPostLocationText.setText("所在位置");
            mPostLocationText.setTextColor(ContextCompat.getColor(this, R.color.black_87d));
        }
    }

    @Subscribe
    public void onLabelChangeEvent(FeedLabelEvent feedLabelEvent) {
        List<String> labels = feedLabelEvent.getLabel();
        // A null or empty label list clears the labels from postParam and shows the placeholder
        // again. A non-empty list is stored and shown space-separated.
        if (labels != null && labels.size() > 0) {
            postParam = DynamicParam.newBuilder(postParam)
                    .withLabels(labels)
                    .build();
            mPostLabelIv.setImageResource(R.drawable.ic_label_blue);
            mPostLabelText.setText(joinLabels(labels));
            mPostLabelText.setTextColor(ContextCompat.getColor(this, R.color.colorBlue));
        } else {
            postParam = DynamicParam.newBuilder(postParam)
                    .withLabels(null)
                    .build();
            mPostLabelIv.setImageResource(R.drawable.ic_label_black);
            mPostLabelText.setText("添加标签");
            mPostLabelText.setTextColor(ContextCompat.getColor(this, R.color.black_87d));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosaic_post);
        // Registering here, before the label restore below, lets the label and location handlers
        // receive events from the moment the screen is built. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        setToolbarTitle("新动态");
        mDefaultToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        jobId = getIntent().getStringExtra("jobId");
        // Index 29 is the same index the preview screen passes to MosaicImageView.setSource for
        // this job.
        String contentUrl = AppContextHolder.getImagePath(jobId, 29);
        Glide.with(this).load("file://" + contentUrl).asBitmap().dontAnimate()
                .transform(new CircleCropTransformation()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageWidth = resource.getWidth();
                imageHeight = resource.getHeight();
                mPostContentImage.setImageBitmap(resource);
            }
        });

        // Labels already in urlList are replayed through the event handler. That way the label row
        // and postParam are set the same way as when a live FeedLabelEvent arrives.
        if (AppConstants.urlList != null && AppConstants.urlList.size() > 0) {
            onLabelChangeEvent(new FeedLabelEvent(AppConstants.urlList));
        }

        final LayoutInflater inflater = getLayoutInflater();
        // On success, the recommended-labels view is made visible and filled. On failure, the
        // error is only printed, and the view keeps its layout state.
        loadCategories().subscribe(new Action1<CommonResponse<List<Category>>>() {
            @Override
            public void call(CommonResponse<List<Category>> listCommonResponse) {
                onCategoriesLoaded(listCommonResponse);
            }

            public void onCategoriesLoaded(CommonResponse<List<Category>> response) {
                if (response.isSuccess()) {
                    categories = response.result;
                    mRemmendLabelsView.setVisibility(View.VISIBLE);
                    // The adapter is built from the same list stored in categories. A tag's
                    // position is therefore its index in categories, which submitPost depends on.
                    mTagFlowLayout.setAdapter(new TagAdapter<Category>(response.result) {
                        @Override
                        public View getView(FlowLayout parent, int position, Category category) {
                            TextView tv = (TextView) inflater.inflate(R.layout.view_recommend_label_item,
                                    parent, false);
                            tv.setText(category.getName());
                            return tv;
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadError(throwable);
            }

            public void onLoadError(Throwable err) {
                err.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Confirming the discard deletes the job directory, posts FeedCancelEvent so the preview
     * screen also finishes, and clears urlList. Cancelling the dialog leaves everything as it was.
     */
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
                        SystemUtil.deleteRecursive(AppContextHolder.getJobDirectory(jobId));
                        EventBus.getDefault().post(new FeedCancelEvent());
                        AppConstants.urlList.clear();
                        finish();
                    }
                }).show();
    }

    /**
     * The job id travels as the "jobId" extra, which onCreate reads back.
     */
    public static void start(Context context, String jobId) {
        Intent intent = new Intent(context, MosaicPostActivity.class);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }

    private void submitPost() {
        // The loading dialog stays up until FeedPostingEvent arrives and onFeedPostingEvent hides
        // it.
        showLoadingDialog("发布中...");
        // Title and description are trimmed. Whitespace-only input becomes an empty string, not
        // null.
        DynamicParam dynamicParam = DynamicParam.newBuilder(postParam)
                .withTitle(mPostTitle.getText().toString().trim())
                .withContent(mPostDesc.getText().toString().trim())
                .build();
        // Selected positions map to category names, and labels already in postParam are moved to
        // the end without duplicates. Example: selected names ["a","c"] and labels ["a","b"] give
        // ["c","a","b"]. With nothing selected, the labels are left unchanged.
        Set<Integer> selectedLabels = mTagFlowLayout.getSelectedList();
        if (selectedLabels.size() > 0) {
            List<String> allLabels = new ArrayList<>();
            for (Integer selectedLabel : selectedLabels) {
                allLabels.add(categories.get(selectedLabel).getName());
            }
            List<String> labels = dynamicParam.getLabels();
            if (labels != null && labels.size() > 0) {
                allLabels.removeAll(labels);
                allLabels.addAll(labels);
            }
            dynamicParam = DynamicParam.newBuilder(dynamicParam).withLabels(allLabels).build();
        }

        // Each submit adds to the app's one posting queue. The job gets the
        // image size captured from Glide.
        AppUniChat.getPostingJobManager()
                .addJobInBackground(new MosaicPostJob(jobId, imageWidth, imageHeight, dynamicParam), new AsyncAddCallback() {
                    @Override
                    public void onAdded() {
                        // FeedCreatedEvent is posted once the job has been added to the queue. It
                        // finishes the preview screen still below this one.
                        EventBus.getDefault().post(new FeedCreatedEvent());
                    }
                });
    }

    /**
     * Joins the labels with single spaces, and trim removes the trailing one. For example,
     * ["x","y"] gives "x y", and an empty list gives "".
     */
    private String joinLabels(List<String> labels) {
        StringBuilder builder = new StringBuilder();
        for (String label : labels) {
            builder.append(label).append(" ");
        }
        return builder.toString().trim();
    }

    private Observable<CommonResponse<List<Category>>> loadCategories() {
        // retry(3) resubscribes up to three times after an error, so the request is made at most
        // four times before onLoadError sees the failure.
        return ApiClient.getApiService()
                .getCategories(0L)
                .retry(3L)
                .compose(RxSchedulers.ioMainTransformer());
    }
}
