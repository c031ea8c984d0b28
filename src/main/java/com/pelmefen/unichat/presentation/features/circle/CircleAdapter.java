/*
 * Binds feed items to one of three layouts (photo, video, mosaic) in a multi-type list adapter.
 * convert runs once per item. It fills the author header, then the content area chosen by the
 * feed's DynamicType, then the footer: counts, location, description, comments, action icons and
 * clickable labels. A shared image width, computed on the first bind from the screen width, sizes
 * photo and mosaic content; the video binder computes the same value itself. Clicks on the praise,
 * comment, forward and more icons go to a CircleActionListener with the header-adjusted position,
 * while avatars, labels, counts and images start activities directly.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class CircleAdapter extends BaseMultiItemQuickAdapter<Feed> {

    /**
     * When false, bindUserInfo hides the avatar and nickname. It is fixed by the constructor, so
     * lists that show and hide authors each need their own adapter instance.
     */
    private boolean showUserInfo = true;
    /**
     * Content width in pixels. Zero means it has not been computed yet; convert fills it once on
     * the first bind and then reuses it for every later item.
     */
    private int imageWidth;

    /**
     * Receives footer icon clicks. Every int argument is the header-adjusted position captured
     * when the item was bound, not read at click time.
     */
    public interface CircleActionListener {

        void onPraiseClick(int position);

        void onCommentClick(CommentConfig config);

        void onForwardClick(int position);

        void onMoreClick(int position);
    }

    /**
     * Read at click time rather than at bind time, so it may be set or replaced after items are
     * bound; while it is null, those clicks do nothing.
     */
    private CircleActionListener actionListener;
    /**
     * Replaced with a new CommentAdapter each time an item with comments is bound, so it refers to
     * whichever such item was bound most recently.
     */
    private CommentAdapter commentAdapter;

    public void setActionListener(CircleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public CircleAdapter(boolean showUserInfo) {

        // Passes null data; items are supplied later through the base adapter. Each layout is
        // registered under its DynamicType value plus 10, and BaseMultiItemQuickAdapter inflates
        // the layout whose key equals the item type a Feed reports.
        super(null);
        this.showUserInfo = showUserInfo;
        addItemType(DynamicType.PHOTO.getValue() + 10, R.layout.view_circle_item_image);
        addItemType(DynamicType.VIDEO.getValue() + 10, R.layout.view_circle_item_video);
        addItemType(DynamicType.SWING.getValue() + 10, R.layout.view_circle_item_mosaic);
    }

    @Override
    protected void convert(BaseViewHolder helper, Feed feed) {

        // This position is the adapter position minus getHeaderViewsCount(). It is what the listener callbacks and
        // CommentAdapter receive, so it can differ from getAdapterPosition().
        int position = helper.getAdapterPosition() - getHeaderViewsCount();
        // These debug logs show the raw adapter position next to the header count that is
        // subtracted to derive position.
        Logger.debug("getAdapterPosition " + helper.getAdapterPosition());
        Logger.debug("getHeaderViewsCount " + getHeaderViewsCount());
        Logger.debug("circlePosition " + position);
        Logger.debug("feed " + feed);

        // Computed lazily because the constructor takes no Context and mContext is used here.
        // Example: a 1080 px screen at density 3 gives 30 dp = 90 px, so imageWidth = 990.
        if (imageWidth == 0) {
            // 计算图片显示的宽度
            imageWidth = CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(30);
        }

        // All three binders write to a recycled holder. Most views are set visible or hidden on
        // every bind so that the previous item's state does not linger.
        bindUserInfo(helper, feed);
        bindContentView(helper, feed);
        bindActions(helper, feed, position);
    }

    /**
     * 根据动态类型，绑定不同的视图
     */
    private void bindContentView(BaseViewHolder helper, Feed feed) {

        Logger.info("bindFeedContentView feed.getType " + feed.getType());

        // When the feed has no images, a placeholder Photo with an empty name and swing path and a
        // 1×1 size is built. The photo and mosaic binders can then read size, colour and names
        // without a null check.
        Photo photo = null;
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

        // Only PHOTO, VIDEO and SWING are handled; any other type leaves the content area as the
        // layout inflated it.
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

    /**
     * Sizes the image to imageWidth by imageWidth × ratio and requests a server image of that
     * exact size. It also shows a count badge for multi-image feeds. Example: imageWidth 990 and
     * ratio 0.75 give a height of (int) 742.5 = 742.
     */
    private void bindPhotoContent(BaseViewHolder helper, final Feed feed, Photo photo) {

        Logger.info("bindFeedContentPhoto photo " + photo);

        ImageView imageView = ((ImageView) helper.getView(R.id.circle_content_image));
        // Null when the holder was inflated from a layout without this view, in which case nothing
        // here is bound.
        if (imageView != null) {

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = imageWidth;
            params.height = (int) (imageWidth * photo.getRatio());
            imageView.setLayoutParams(params);

            String imageUrl = CommonUtils.getSizedImageUrl(photo.getName(), imageWidth, (int) (imageWidth * photo.getRatio()));
            // override makes the decode size match the layout size set above, and the photo's own
            // colour fills the view while loading.
            Glide.with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .placeholder(new ColorDrawable(photo.getColorInt()))
                    .override(imageWidth, (int) (imageWidth * photo.getRatio()))
                    .dontAnimate()
                    .into(((ImageView) helper.getView(R.id.circle_content_image)));

            helper.setOnClickListener(R.id.circle_content_image, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Rechecked at click time. The viewer always opens at the first image.
                    if (feed.getImages() != null && feed.getImages().size() > 0) {
                        ImagePagerActivity.start(mContext, feed.getImages(), 0);
                    }
                }
            });

            int imageSize = 0;
            if (feed.getImages() != null) {

                imageSize = feed.getImages().size();
            }

            // The badge is hidden for zero or one image and shows the total count otherwise.
            helper.setText(R.id.circle_image_size, String.valueOf(imageSize))
                    .setVisible(R.id.circle_image_size, imageSize > 1);
        }
    }

    private void bindVideoContent(BaseViewHolder helper, Feed feed) {

        FeedVideoView videoView = ((FeedVideoView) helper.getView(R.id.circle_video_view));
        if (videoView != null) {

            // The width repeats the imageWidth formula. The height uses the ratio of the first
            // image, which is also passed to setVideoFrame as the video's frame.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
            params.width = CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(30);
            params.height = (int) (params.width * feed.getImages().get(0).getRatio());
            videoView.setLayoutParams(params);

            /* 设置视频路径 */
            videoView.setVideoUrl(CommonUtils.getAvatarUrl(feed.getVideos().get(0).getName()));
            // Unlike the footer callbacks, this passes the raw adapter position without
            // subtracting the header views.
            videoView.setPosition(helper.getAdapterPosition());
            videoView.setVideoFrame(feed.getImages().get(0));
            // The play listener has an empty body, so play clicks cause no adapter-side effect.
            videoView.setOnPlayClickListener(new FeedVideoView.OnPlayClickListener() {

                @Override
                public void onPlayClick(int position) {
                }
            });
        }
    }

    /**
     * Shows a blurred, circle-cropped thumbnail and a spinner over an invisible mosaic view. It
     * then downloads the mosaic source as a file and swaps it in once it arrives.
     */
    private void bindMosaicContent(BaseViewHolder helper, Feed feed, Photo photo) {

        com.orhanobut.logger.Logger.d("bindFeedContentMosaic, photo: " + photo);

        final MosaicImageView2 mosaicView = ((MosaicImageView2) helper.getView(R.id.mosaic_content_image));
        if (mosaicView != null) {

            final ImageView loadingMask = ((ImageView) helper.getView(R.id.mosaic_loading_mask));
            final ProgressWheel loadingIndicator = ((ProgressWheel) helper.getView(R.id.mosaic_loading_indicator));

            // With an empty feed id, the stored names are used as given. Otherwise they go through
            // the CommonUtils URL builders: the mosaic at its original size and the thumbnail at
            // the display size.
            String mosaicUrl = TextUtils.isEmpty(feed.getId()) ? photo.getSwingPhotos() :
                    CommonUtils.getOriginalImageUrl(photo.getSwingPhotos());
            String thumbnailUrl = TextUtils.isEmpty(feed.getId()) ? photo.getName() :
                    CommonUtils.getSizedImageUrl(photo.getName(), imageWidth, (int) (imageWidth * photo.getRatio()));

            Logger.info("bindFeedContentMosaic mosaicUrl " + mosaicUrl);
            Logger.info("bindFeedContentMosaic thumbnailUrl " + thumbnailUrl);

            // 加载遮罩缩略图
            loadingMask.setVisibility(View.VISIBLE);
            // The mask, spinner and mosaic visibilities are reset on every bind, because the
            // holder may come from an item whose mosaic had already finished loading.
            loadingMask.setBackgroundColor(photo.getColorInt());
            loadingIndicator.setVisibility(View.VISIBLE);
            mosaicView.setVisibility(View.INVISIBLE);

            // sizeMultiplier 0.2 decodes the thumbnail at a fifth of the target size, which is
            // enough for a heavily blurred mask. The source is kept in the disk cache.
            Glide.with(mContext)
                    .load(thumbnailUrl)
                    .dontAnimate()
                    .placeholder(new ColorDrawable(photo.getColorInt()))
                    .error(new ColorDrawable(photo.getColorInt()))
                    .bitmapTransform(new BlurTransformation(mContext, 25), new CircleCropTransformation())
                    .sizeMultiplier(0.2f)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(loadingMask);

            // If the mosaic path is empty, no download starts, and the mask and spinner stay
            // visible.
            if (!TextUtils.isEmpty(mosaicUrl)) {

                // The source is fetched through the model loader from VideoListGlideModule and
                // delivered as a File, which MosaicImageView2 then reads by path.
                Glide.with(mContext)
                        .using(VideoListGlideModule.getModelLoader(), InputStream.class)
                        .load(new GlideUrl(mosaicUrl))
                        .as(File.class)
                        .placeholder(new ColorDrawable(photo.getColorInt()))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontTransform() // a File resource can't take the bitmap circle crop
                        .into(new ImageViewTarget<File>(mosaicView) {

                            @Override
                            protected void setResource(File resource) {

                                // Only after the file arrives does the mosaic become visible, and
                                // only then are the mask and spinner removed.
                                mosaicView.setSourceFile(resource.getAbsolutePath(), 29);
                                mosaicView.setVisibility(View.VISIBLE);
                                loadingIndicator.setVisibility(View.GONE);
                                loadingMask.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    /**
     * 绑定用户头像，用户名称，创建时间，内容标题
     */
    private void bindUserInfo(BaseViewHolder helper, final Feed feed) {

        // When user info is off, only the avatar and name are hidden; the time and title below are
        // bound in both cases.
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
                    .into(((ImageView) helper.getView(R.id.circle_user_avatar)));

            helper.setText(R.id.circle_user_name, feed.getUser().getNickname());
            // Opens the account screen with the feed's own user id rather than a value read from
            // the nested user object.
            helper.setOnClickListener(R.id.circle_user_avatar, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AccountActivity.start(mContext, feed.getUserId());
                }
            });

        } else {

            helper.setVisible(R.id.circle_user_avatar, false)
                    .setVisible(R.id.circle_user_name, false);
        }

        helper.setText(R.id.circle_create_time, DateUtil.formatTime(feed.getCreatedAt()));
        // The title is hidden when it is null or empty.
        helper.setText(R.id.circle_content_title, feed.getTitle())
                .setVisible(R.id.circle_content_title, !TextUtils.isEmpty(feed.getTitle()));
    }


    /**
     * 底部点赞、评论、转发、更多、标签、定位等
     */
    private void bindActions(BaseViewHolder helper, final Feed feed, final int position) {

        // 点赞
        int praiseCount = feed.getPraiseCount();
        // The praise row appears only for a positive count. Its click opens
        // CircleStatisticActivity with the count read at click time.
        if (praiseCount > 0) {

            helper.setVisible(R.id.circle_praise_layout, true);
            helper.setText(R.id.circle_praise_count, String.format(mContext.getString(R.string.circle_item_praise_count), praiseCount));
            helper.setOnClickListener(R.id.circle_praise_layout, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CircleStatisticActivity.start(mContext, 1, feed.getPraiseCount(), feed.getId());
                }
            });

        } else {

            helper.setVisible(R.id.circle_praise_layout, false);
        }

        // 浏览量
        int viewCount = feed.getType() == DynamicType.SWING ?
                feed.getImages() == null || feed.getImages().size() == 0 ?
                        0 : feed.getImages().get(0).getViews() : feed.getPageViews();
        // viewCount comes from the first image's views for SWING feeds (0 when there are no
        // images) and from the feed's page views for every other type. Zero or less hides the row.
        if (viewCount > 0) {

            helper.setVisible(R.id.circle_review_layout, true);
            helper.setText(R.id.circle_review_count, String.format(mContext.getString(R.string.circle_item_review_count), viewCount));

        } else {

            helper.setVisible(R.id.circle_review_layout, false);
        }

        //定位信息
        helper.setText(R.id.circle_location_text, feed.getLocation())
                .setVisible(R.id.circle_location_layout, !TextUtils.isEmpty(feed.getLocation()));

        // 描述内容
        helper.setText(R.id.circle_content_desc, feed.getContent())
                .setVisible(R.id.circle_content_desc, !TextUtils.isEmpty(feed.getContent()));

        // 评论
        int commentCount = feed.getCommentCount();
        // The divider shows whenever either the praise row or the comment block is present.
        helper.setVisible(R.id.circle_divider_view, praiseCount > 0 || commentCount > 0);
        if (commentCount > 0) {

            helper.setText(R.id.circle_comment_count, String.format(mContext.getString(R.string.circle_item_comment_count), commentCount));

            helper.setOnClickListener(R.id.circle_comment_count, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CircleCommentActivity.start(mContext, feed.getId());
                }
            });

            List<Comment> commentList = feed.getComment();
            CommentListView commentListView = (CommentListView) helper.getView(R.id.circle_comment_list);
            // A new CommentAdapter is built from this item's comments and position and attached to
            // the list view. It is then notified so the list renders.
            commentAdapter = new CommentAdapter(mContext, commentList, position);
            commentListView.setAdapter(commentAdapter);
            commentAdapter.notifyDataChanged();

            // 监听评论点击事件
            commentListView.setOnItemClick(new CommentListView.OnCommentItemClickListener() {

                @Override
                public void onItemClick(CommentConfig config) {
                    // Comment-item clicks forward the CommentConfig built by the list view to
                    // actionListener unchanged.
                    if (actionListener != null) {
                        actionListener.onCommentClick(config);
                    }
                }
            });

            helper.setVisible(R.id.circle_comment_layout, true)
                    .setVisible(R.id.circle_comment_list, true);

        } else {

            helper.setVisible(R.id.circle_comment_layout, false)
                    .setVisible(R.id.circle_comment_list, false);
        }

        // 点赞 / 取消点赞 imageview
        if (feed.getIsPraise() == 1) {

            // An isPraise value of exactly 1 shows the red icon; any other value shows the grey
            // outline.
            helper.setImageResource(R.id.circle_action_praise_iv, R.drawable.ic_like_red);
        } else {

            helper.setImageResource(R.id.circle_action_praise_iv, R.drawable.ic_like_gray_outline);
        }

        helper.setOnClickListener(R.id.circle_action_praise_iv, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPraiseClick(position);
                }
            }
        });

        // 评论 imageview
        helper.setOnClickListener(R.id.circle_action_comment_iv, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The comment icon sends a PUBLIC CommentConfig that holds only the circle
                    // position, unlike the configs sent by comment-list clicks.
                    actionListener.onCommentClick(CommentConfig.newBuilder()
                            .withCirclePosition(position)
                            .withCommentType(CommentConfig.Type.PUBLIC)
                            .build());
                }
            }
        });

        // 转发 imageview
        helper.setOnClickListener(R.id.circle_action_forward_iv, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onForwardClick(position);
                }
            }
        });

        // 更多操作 imageview
        helper.setOnClickListener(R.id.circle_action_more_iv, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onMoreClick(position);
                }
            }
        });

        // 标签，变色
        List<Label> labels = feed.getLabels();
        // Label texts are rendered as clickable spans in a single TextView, each followed by four
        // spaces.
        if (labels.size() > 0) {

            final LabelMovementMethod labelMovementMethod =
                    new LabelMovementMethod(R.color.black_15d, R.color.black_15d);

            // 生成标签
            final SpannableStringBuilder labelStringBuilder = new SpannableStringBuilder();
            for (Label label : labels) {
                // Empty labels are skipped. If every label is empty, the builder stays empty and
                // the trimmed check below hides the row.
                if (!"".equals(label.getLabel())) {
                    labelStringBuilder.append(createLabelSpan(label.getLabel())).append("    ");
                }
            }
            if (!TextUtils.isEmpty(labelStringBuilder.toString().trim())) {
                helper.setVisible(R.id.circle_label_layout, true);
                TextView labelTextView = ((TextView) helper.getView(R.id.circle_label_text));
                labelTextView.setText(labelStringBuilder);
                // The movement method is what lets the TextView route touches to the
                // ClickableLabelSpan objects.
                labelTextView.setMovementMethod(labelMovementMethod);
            } else {

                helper.setVisible(R.id.circle_label_layout, false);
            }
        } else {

            helper.setVisible(R.id.circle_label_layout, false);
        }
    }

    /**
     * 创建默认label视图
     */
    private SpannableString createLabelSpan(final String label) {

        // The span covers the whole label, and clicking it opens CircleLabelActivity with that
        // label's text.
        SpannableString labelSpanString = new SpannableString(label);
        labelSpanString.setSpan(new ClickableLabelSpan() {

            @Override
            public void onClick(View view) {

                CircleLabelActivity.start(mContext, label);
            }

        }, 0, labelSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return labelSpanString;
    }

}
