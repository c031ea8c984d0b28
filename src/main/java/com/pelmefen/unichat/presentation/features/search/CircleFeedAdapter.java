/*
 * Binds Feed items into feed rows, picking one of three layouts (image, video, mosaic) by the
 * feed's type. For each row, convert works out the row's index in the feed list (the adapter
 * position minus header rows) and sizes content from a width it caches on the first bind. It then
 * binds the author and time, the type-specific content, and the counters, comments, action buttons
 * and labels. Taps open other screens directly, or go to the FeedActionListener with that
 * feed-list index so the host can act on the right Feed.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.library.widget.ProgressWheel;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CircleCropTransformation;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.DateUtil;
import com.pelmefen.unichat.model.entities.Comment;
import com.pelmefen.unichat.model.entities.CommentConfig;
import com.pelmefen.unichat.model.entities.DynamicType;
import com.pelmefen.unichat.model.entities.Feed;
import com.pelmefen.unichat.model.entities.Label;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.presentation.span.ClickableLabelSpan;
import com.pelmefen.unichat.presentation.span.LabelMovementMethod;
import com.pelmefen.unichat.presentation.features.account.AccountActivity;
import com.pelmefen.unichat.presentation.features.circle.CircleCommentActivity;
import com.pelmefen.unichat.presentation.features.circle.CircleLabelActivity;
import com.pelmefen.unichat.presentation.features.circle.CircleStatisticActivity;
import com.pelmefen.unichat.presentation.features.image.ImagePagerActivity;
import com.pelmefen.unichat.presentation.pager.CommentAdapter;
import com.pelmefen.unichat.presentation.video.FeedVideoView;
import com.pelmefen.unichat.presentation.video.VideoListGlideModule;
import com.pelmefen.unichat.presentation.view.CommentListView;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;

import app.logging.Logger;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Each layout is registered under a DynamicType value plus 10, so a row only gets one of these
 * layouts if its Feed reports that same offset key as its item type.
 */
public class CircleFeedAdapter extends BaseMultiItemQuickAdapter<Feed> {

    /**
     * Optional; every action click checks it for null, so with no listener set the praise,
     * comment, forward and more buttons and comment taps do nothing.
     */
    private FeedActionListener actionListener;

    /**
     * Replaced on every bind of a row that has comments, so it only ever refers to the comment
     * list of the most recently bound such row.
     */
    private CommentAdapter commentAdapter;
    /**
     * Zero until the first convert call fills it with the screen width minus 30dp; it is then
     * reused for every photo and mosaic row.
     */
    private int contentWidth;

    /**
     * The constructor always overwrites this default.
     */
    private boolean showUserInfo = true;

    public CircleFeedAdapter(boolean showUserInfo) {
        // Starts with no data; feeds are supplied later through the base adapter.
        super(null);

        this.showUserInfo = showUserInfo;

        //bindType
        addItemType(DynamicType.PHOTO.getValue() + 10, R.layout.view_circle_item_image);
        addItemType(DynamicType.VIDEO.getValue() + 10, R.layout.view_circle_item_video);
        addItemType(DynamicType.SWING.getValue() + 10, R.layout.view_circle_item_mosaic);
    }

    public void setActionListener(FeedActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Feed feed) {

        // Header rows occupy the first adapter positions, so subtracting them gives the index in
        // the feed list, e.g. adapter position 3 with one header gives 2; the click handlers
        // capture this value.
        final int circlePosition = helper.getAdapterPosition() - getHeaderViewsCount();

        Logger.debug("helper " + helper);
        Logger.debug("getAdapterPosition " + helper.getAdapterPosition());
        Logger.debug("getHeaderViewsCount " + getHeaderViewsCount());
        Logger.debug("circlePosition " + circlePosition);
        Logger.debug("feed " + feed);

        // Computed once, e.g. a 1080px screen at density 3 loses 90px for the 30dp, giving 990.
        if (contentWidth == 0) {
            contentWidth = CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(30);
        }

        bindUserInfo(helper, feed);
        bindContentView(helper, feed);
        bindFeedDetails(helper, feed, circlePosition);
    }

    private void bindContentView(BaseViewHolder helper, Feed feed) {

        Logger.debug("bindFeedContentView feed.getType " + feed.getType());

        // A feed with no images gets a 1x1 black Photo with empty names, so photo and mosaic
        // binding always have a Photo to read its ratio and colour from.
        Photo photo;
        if (feed.getImages() != null && feed.getImages().size() > 0) {
            photo = feed.getImages().get(0);
        } else {
            photo = Photo.newBuilder()
                    .withName("")
                    .withSwingPhotos("")
                    .withColor("0x000000")
                    .withWidth(1)
                    .withHeight(1)
                    .withViews(0)
                    .build();
        }

        // Only these three types bind content; any other type leaves the content views as the
        // layout or a previous bind left them.
        switch (feed.getType()) {
            case PHOTO:
                bindPhotoContent(helper, feed, photo);
                break;
            case VIDEO:
                bindVideoContent(helper, feed);
                break;
            case SWING:
                bindMosaicContent(helper, feed, photo);
                break;
        }
    }

    private void bindPhotoContent(BaseViewHolder helper, final Feed feed, Photo photo) {

        Logger.debug("bindFeedContentPhoto photo " + photo);

        // The image is sized to contentWidth wide and contentWidth times the photo ratio tall
        // (truncated), e.g. 990 at ratio 0.75 gives 742.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ImageView) helper.getView(R.id.circle_content_image)).getLayoutParams();
        layoutParams.width = contentWidth;
        layoutParams.height = (int) (contentWidth * photo.getRatio());
        ((ImageView) helper.getView(R.id.circle_content_image)).setLayoutParams(layoutParams);

        // The server URL and the override both ask for exactly the view's size, so the bitmap is
        // not rescaled again on display.
        String url = CommonUtils.getSizedImageUrl(photo.getName(), contentWidth, (int) (contentWidth * photo.getRatio()));
        Glide.with(mContext).load(url)
                .asBitmap()
                .placeholder(new ColorDrawable(photo.getColorInt()))
                .override(contentWidth, (int) (contentWidth * photo.getRatio()))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.circle_content_image));
        helper.setOnClickListener(R.id.circle_content_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded because the fallback Photo is bound when the feed has no images, and
                // there is then nothing to page through.
                if (feed.getImages() != null && feed.getImages().size() > 0) {
                    ImagePagerActivity.start(mContext, feed.getImages(), 0);
                }
            }
        });

        // The count badge only appears for multi-image feeds; a single image or none hides it.
        int size = feed.getImages() != null ? feed.getImages().size() : 0;
        helper.setText(R.id.circle_image_size, String.valueOf(size))
                .setVisible(R.id.circle_image_size, size > 1);

    }

    private void bindVideoContent(BaseViewHolder helper, Feed feed) {

        // Uses the same width formula as contentWidth but recomputes it. The height, the frame and
        // the video URL all read element 0 of the image and video lists, so both must be non-empty
        // here.
        FeedVideoView videoView = helper.getView(R.id.circle_video_view);
        LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        videoParams.width = CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(30);
        videoParams.height = (int) (videoParams.width * feed.getImages().get(0).getRatio());
        videoView.setLayoutParams(videoParams);

        videoView.setVideoUrl(CommonUtils.getAvatarUrl(feed.getVideos().get(0).getName()));
        // This is the raw adapter position, headers included, unlike circlePosition used by the
        // action callbacks.
        videoView.setPosition(helper.getAdapterPosition());
        videoView.setVideoFrame(feed.getImages().get(0));
        videoView.setOnPlayClickListener(new FeedVideoView.OnPlayClickListener() {
            @Override
            public void onPlayClick(int position) {
            }
        });
    }

    private void bindMosaicContent(BaseViewHolder helper, Feed feed, Photo photo) {

        com.orhanobut.logger.Logger.d("bindFeedContentMosaic, photo: " + photo);

        // The mask (dominant colour plus blurred thumbnail) and spinner cover the mosaic view,
        // which stays invisible until its file has downloaded.
        final MosaicImageView2 mosaicView = helper.getView(R.id.mosaic_content_image);
        final ImageView maskView = helper.getView(R.id.mosaic_loading_mask);
        final ProgressWheel loadingIndicator = helper.getView(R.id.mosaic_loading_indicator);

        // With an empty feed id the photo's swing and name values are used as given; otherwise
        // they are turned into an original-size URL and a URL sized like the photo content.
        String mosaicUrl = TextUtils.isEmpty(feed.getId()) ? photo.getSwingPhotos() : CommonUtils.getOriginalImageUrl(photo.getSwingPhotos());
        String thumbnailUrl = TextUtils.isEmpty(feed.getId()) ? photo.getName() : CommonUtils.getSizedImageUrl(photo.getName(), contentWidth, (int) (contentWidth * photo.getRatio()));

        Logger.info("bindFeedContentMosaic mosaicUrl " + mosaicUrl);
        Logger.info("bindFeedContentMosaic thumbnailUrl " + thumbnailUrl);

        maskView.setVisibility(View.VISIBLE);
        maskView.setBackgroundColor(photo.getColorInt());

        loadingIndicator.setVisibility(View.VISIBLE);

        mosaicView.setVisibility(View.INVISIBLE);

        // blurred thumbnail stays on the mask until the mosaic file has been loaded
        Glide.with(mContext)
                .load(thumbnailUrl)
                .dontAnimate()
                .placeholder(new ColorDrawable(photo.getColorInt()))
                .error(new ColorDrawable(photo.getColorInt()))
                .bitmapTransform(new BlurTransformation(mContext, 25), new CircleCropTransformation())
                .sizeMultiplier(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(maskView);

        // With no mosaic URL nothing replaces the mask, so the mask and spinner stay visible.
        if (!TextUtils.isEmpty(mosaicUrl)) {
            // Fetched as a File through the custom stream loader with SOURCE disk caching, so the
            // view gets a path to the downloaded bytes rather than a decoded bitmap.
            Glide.with(mContext).using(VideoListGlideModule.getModelLoader(), InputStream.class)
                    .load(new GlideUrl(mosaicUrl))
                    .as(File.class)
                    .placeholder(new ColorDrawable(photo.getColorInt()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontTransform() // a File resource can't take the bitmap circle crop
                    .into(new ImageViewTarget<File>(mosaicView) {
                        @Override
                        protected void setResource(File resource) {
                            // Only once the file is in hand is the mosaic shown and the spinner
                            // and mask hidden, swapping the placeholder state set above.
                            mosaicView.setSourceFile(resource.getAbsolutePath(), 29);
                            mosaicView.setVisibility(View.VISIBLE);
                            loadingIndicator.setVisibility(View.GONE);
                            maskView.setVisibility(View.GONE);
                        }
                    });
        }

    }

    /**
     * The avatar and name follow showUserInfo; the creation time and title are set in both cases,
     * and the title is hidden when empty.
     */
    private void bindUserInfo(BaseViewHolder helper, final Feed feed) {
        if (showUserInfo) {
            helper.setVisible(R.id.circle_user_avatar, true)
                    .setVisible(R.id.circle_user_name, true);

            Logger.info("getAvatarUrl " + feed.getUser().getAvatarUrl());
            Glide.with(mContext)
                    .load(feed.getUser().getAvatarUrl())
                    .asBitmap()
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .transform(new CircleCropTransformation())
                    .override(CommonUtils.dpToPx(40), CommonUtils.dpToPx(40))
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.circle_user_avatar));

            helper.setText(R.id.circle_user_name, feed.getUser().getNickname());

            helper.setOnClickListener(R.id.circle_user_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's account by the feed's user id rather than the id on the
                    // user object.
                    AccountActivity.start(mContext, feed.getUserId());
                }
            });
        } else {
            helper.setVisible(R.id.circle_user_avatar, false)
                    .setVisible(R.id.circle_user_name, false);
        }

        helper.setText(R.id.circle_create_time, DateUtil.formatTime(feed.getCreatedAt()));

        helper.setText(R.id.circle_content_title, feed.getTitle())
                .setVisible(R.id.circle_content_title, !TextUtils.isEmpty(feed.getTitle()));
    }

    /**
     * The praise and view counters, location, description, comments, action buttons and labels are
     * each shown only when they have content. Handlers capture this feed and circlePosition.
     */
    private void bindFeedDetails(BaseViewHolder helper, final Feed feed, final int circlePosition) {

        //点赞数
        int praiseCount = feed.getPraiseCount();
        if (praiseCount > 0) {
            helper.setVisible(R.id.circle_praise_layout, true);
            helper.setText(R.id.circle_praise_count,
                    String.format(mContext.getString(R.string.circle_item_praise_count), praiseCount));

            helper.setOnClickListener(R.id.circle_praise_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read again from the feed at tap time, not from the value shown
                    // when the row was bound.
                    CircleStatisticActivity.start(mContext, 1, feed.getPraiseCount(), feed.getId());
                }
            });
        } else {
            helper.setVisible(R.id.circle_praise_layout, false);
        }

        //浏览数
        int viewCount;
        // Mosaic feeds take their views from the first photo (0 when there is none), while other
        // types use the feed's page views.
        if (feed.getType() == DynamicType.SWING) {
            viewCount = feed.getImages() == null || feed.getImages().size() == 0 ? 0 : feed.getImages().get(0).getViews();
        } else {
            viewCount = feed.getPageViews();
        }

        if (viewCount > 0) {
            helper.setVisible(R.id.circle_review_layout, true);
            helper.setText(R.id.circle_review_count,
                    String.format(mContext.getString(R.string.circle_item_review_count), viewCount));
        } else {
            helper.setVisible(R.id.circle_review_layout, false);
        }

        helper.setText(R.id.circle_location_text, feed.getLocation())
                .setVisible(R.id.circle_location_layout, !TextUtils.isEmpty(feed.getLocation()));

        helper.setText(R.id.circle_content_desc, feed.getContent())
                .setVisible(R.id.circle_content_desc, !TextUtils.isEmpty(feed.getContent()));

        int commentCount = feed.getCommentCount();
        // The divider shows when there are praises or comments; views alone do not bring it in.
        helper.setVisible(R.id.circle_divider_view, praiseCount > 0 || commentCount > 0);

        if (commentCount > 0) {
            helper.setText(R.id.circle_comment_count,
                    String.format(mContext.getString(R.string.circle_item_comment_count), commentCount));

            helper.setOnClickListener(R.id.circle_comment_count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleCommentActivity.start(mContext, feed.getId());
                }
            });

            List<Comment> comments = feed.getComment();

            CommentListView commentLv = helper.getView(R.id.circle_comment_list);
            // A new comment adapter is built for each bind with the row's circlePosition, so a
            // tapped comment's CommentConfig can point back to this feed before it is forwarded to
            // the listener.
            commentAdapter = new CommentAdapter(mContext, comments, circlePosition);
            commentLv.setAdapter(commentAdapter);
            commentAdapter.notifyDataChanged();
            commentLv.setOnItemClick(new CommentListView.OnCommentItemClickListener() {
                @Override
                public void onItemClick(CommentConfig commentConfig) {
                    if (actionListener != null) actionListener.onCommentSubmit(commentConfig);
                }
            });

            helper.setVisible(R.id.circle_comment_layout, true)
                    .setVisible(R.id.circle_comment_list, true);

        } else {
            helper.setVisible(R.id.circle_comment_layout, false)
                    .setVisible(R.id.circle_comment_list, false);
        }

        //Action Part
        if (feed.getIsPraise() == 1) {
            helper.setImageResource(R.id.circle_action_praise_iv, R.drawable.ic_like_red);
        } else {
            helper.setImageResource(R.id.circle_action_praise_iv, R.drawable.ic_like_gray_outline);
        }

        helper.setOnClickListener(R.id.circle_action_praise_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPraiseClick(circlePosition);
                }
            }
        });

        helper.setOnClickListener(R.id.circle_action_comment_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The comment icon sends a PUBLIC comment config for this feed, while a tapped
                    // comment in the list forwards that list's own config instead.
                    CommentConfig config = CommentConfig.newBuilder()
                            .withCirclePosition(circlePosition)
                            .withCommentType(CommentConfig.Type.PUBLIC)
                            .build();
                    actionListener.onCommentSubmit(config);
                }
            }
        });

        helper.setOnClickListener(R.id.circle_action_forward_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onForwardClick(circlePosition);
                }
            }
        });

        helper.setOnClickListener(R.id.circle_action_more_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onMoreClick(circlePosition);
                }
            }
        });

        //标签
        List<Label> labels = feed.getLabels();
        // Labels with empty text are skipped, and the others are joined with four spaces after
        // each; if nothing but whitespace results, the label row is hidden. For example, labels
        // "a", "" and "b" give "a    b    ".
        if (labels.size() > 0) {

            LabelMovementMethod movementMethod =
                    new LabelMovementMethod(R.color.black_15d, R.color.black_15d);

            SpannableStringBuilder s = new SpannableStringBuilder();

            for (Label label : labels) {
                if (!"".equals(label.getLabel())) {
                    s.append(buildLabelSpan(label.getLabel())).append("    ");
                }
            }

            if (!TextUtils.isEmpty(s.toString().trim())) {
                helper.setVisible(R.id.circle_label_layout, true);

                TextView content = helper.getView(R.id.circle_label_text);
                content.setText(s);
                content.setMovementMethod(movementMethod);
            } else {
                helper.setVisible(R.id.circle_label_layout, false);
            }
        } else {
            helper.setVisible(R.id.circle_label_layout, false);
        }
    }

    /**
     * The span covers the whole label and is exclusive at both ends, so the spaces appended after
     * it are not clickable; a tap opens the label screen with this label's text.
     */
    private SpannableString buildLabelSpan(final String label) {

        SpannableString labelSpan = new SpannableString(label);

        ClickableLabelSpan clickableLabelSpan = new ClickableLabelSpan() {
            @Override
            public void onClick(View view) {
                CircleLabelActivity.start(mContext, label);
            }
        };

        labelSpan.setSpan(clickableLabelSpan, 0, labelSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return labelSpan;
    }

    /**
     * Every position passed here is the header-free index in the feed list. onCommentSubmit gets
     * either a PUBLIC config from the comment icon or the config of a tapped comment.
     */
    public interface FeedActionListener {

        void onPraiseClick(int circlePosition);

        void onCommentSubmit(CommentConfig config);

        void onForwardClick(int circlePosition);

        void onMoreClick(int circlePosition);
    }
}
