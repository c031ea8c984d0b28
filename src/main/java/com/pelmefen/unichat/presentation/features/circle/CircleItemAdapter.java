/*
 * Binds feed entries of three kinds (photo, video and mosaic) into a recycler list, with a
 * separate layout registered for each kind. convert works out a header-adjusted position and
 * caches the screen width, then fills the user header, the content for that kind and the action
 * bar, in that order. Image views are sized as screen width times the photo's ratio. Mosaic loads
 * keep their Glide targets in view tags, so a recycled row cancels the previous row's requests
 * before starting its own. Action taps go to an optional OnItemActionListener with the
 * header-adjusted position, and taps in the comment list pass their CommentConfig through.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.model.entities.Video;
import com.pelmefen.unichat.presentation.features.account.AccountActivity;
import com.pelmefen.unichat.presentation.features.image.ImagePagerActivity;
import com.pelmefen.unichat.presentation.pager.CommentAdapter;
import com.pelmefen.unichat.presentation.video.FeedVideoView;
import com.pelmefen.unichat.presentation.video.VideoListGlideModule;
import com.pelmefen.unichat.presentation.view.CommentListView;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class CircleItemAdapter extends BaseMultiItemQuickAdapter<VisibleFeed> {
    /**
     * Optional. Every callback checks it for null, so the adapter works with no listener set.
     */
    private OnItemActionListener listener;

    /**
     * Screen width in pixels, read on the first bind and reused for every later row. 0 means it
     * has not been read yet.
     */
    private int imageWidth;
    /**
     * When false, the avatar and nickname are hidden and neither the avatar image nor its click
     * listener is bound.
     */
    private boolean showAvatar = true;
    /**
     * Replaced with a new adapter on each bind that has comments, so it only refers to the last
     * such row bound.
     */
    private CommentAdapter commentAdapter;

    public CircleItemAdapter(boolean showAvatar, List<VisibleFeed> data) {
        super(data);
        this.showAvatar = showAvatar;
        // Each feed type value maps to its own item layout, and the multi-item base adapter picks
        // the layout by the item's type.
        addItemType(DynamicType.PHOTO.getValue(), R.layout.view_circle_item_image);
        addItemType(DynamicType.VIDEO.getValue(), R.layout.view_circle_item_video);
        addItemType(DynamicType.SWING.getValue(), R.layout.view_circle_item_mosaic);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, VisibleFeed item) {
        // position is the holder's adapter position offset by getHeaderViewsCount(). It is captured by the action
        // click listeners, so listener callbacks receive this offset value, not the raw adapter
        // position.
        int position = holder.getAdapterPosition() - getHeaderViewsCount();
        if (imageWidth == 0) imageWidth = CommonUtils.getScreenWidth(mContext);

        // User header first, then the content for the feed type, then the counters and actions,
        // which capture position for their click callbacks.
        bindUser(holder, item);
        bindContent(holder, (Feed) item);
        bindActions(holder, (Feed) item, position);
    }

    private void bindContent(BaseViewHolder holder, final Feed feed) {
        Photo photo = null;
        // Rows with no images get a placeholder photo: empty names, colour string "0x000000", size
        // 1x1 and zero views. This lets the photo and mosaic binders still read a size and a
        // colour.
        if (feed.getImages() != null && feed.getImages().size() > 0) {
            photo = feed.getImages().get(0);
        } else {
            photo = Photo.newBuilder().withName("").withSwingPhotos("").withColor("0x000000").withWidth(1).withHeight(1).withViews(0).build();
        }

        // The video branch ignores the chosen photo and reads the feed's first image and first
        // video itself, so video feeds need at least one of each.
        switch (feed.getType()) {
            case PHOTO:
                bindPhotoContent(holder, feed, photo);
                break;
            case SWING:
                bindMosaicContent(holder, feed, photo);
                break;
            case VIDEO:
                bindVideoContent(holder, feed);
                break;
        }


    }

    private void bindPhotoContent(BaseViewHolder holder, final Feed feed, Photo photo) {
        timber.log.Timber.d("bindFeedContentPhoto photo " + photo);
        ImageView photoImageView = holder.getView(R.id.circle_content_image);

        // Height is the cached width times the photo's ratio: width 1080 and ratio 0.75 give 810.
        // The same pair goes into the sized URL and into override, so the requested, decoded and
        // displayed sizes agree.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoImageView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = (int) (imageWidth * photo.getRatio());
        photoImageView.setLayoutParams(layoutParams);

        Glide.with(mContext)
                .load(CommonUtils.getSizedImageUrl(photo.getName(), imageWidth, (int) (imageWidth * photo.getRatio())))
                .asBitmap()
                .placeholder(new ColorDrawable(photo.getColorInt()))
                .override(imageWidth, (int) (imageWidth * photo.getRatio()))
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.circle_content_image));

        holder.setOnClickListener(R.id.circle_content_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A placeholder-photo row has no images, so the tap does nothing. Otherwise the
                // pager opens at the first image.
                if (feed.getImages() != null && feed.getImages().size() > 0) {
                    ImagePagerActivity.start(mContext, feed.getImages(), 0);
                }
            }
        });

        // The count badge shows only for two or more images: 3 images shows "3", while 1 image
        // hides the badge.
        int imageCount = feed.getImages() != null ? feed.getImages().size() : 0;
        holder.setText(R.id.circle_image_size, String.valueOf(imageCount));
        holder.setVisible(R.id.circle_image_size, imageCount > 1);
    }

    private void bindVideoContent(BaseViewHolder holder, Feed feed) {
        FeedVideoView videoView = holder.getView(R.id.circle_video_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
        // Width comes straight from the screen width rather than the cached imageWidth, and height
        // follows the first image's ratio.
        layoutParams.width = CommonUtils.getScreenWidth(mContext);
        layoutParams.height = (int) (layoutParams.width * feed.getImages().get(0).getRatio());
        videoView.setLayoutParams(layoutParams);

        videoView.setVideoUrl(CommonUtils.getAvatarUrl(feed.getVideos().get(0).getName()));
        // Uses the raw adapter position, without the header offset that convert applies.
        videoView.setPosition(holder.getAdapterPosition());
        videoView.setVideoFrame(feed.getImages().get(0));
        videoView.setOnPlayClickListener(new FeedVideoView.OnPlayClickListener() {
            @Override
            public void onPlayClick(int position) {
            }
        });
    }

    private void bindMosaicContent(final BaseViewHolder holder, Feed feed, Photo photo) {
        final MosaicImageView2 mosaicView = holder.getView(R.id.mosaic_content_image);
        final ImageView mask = holder.getView(R.id.mosaic_loading_mask);
        final ProgressWheel indicator = holder.getView(R.id.mosaic_loading_indicator);

        Logger.d("bindFeedContentMosaic, photo: " + photo);
        String mosaicUrl = null;
        // Feeds with an empty id use the stored names unchanged as URLs. Feeds with an id resolve
        // them through CommonUtils, the mosaic at original size and the thumbnail at the row's
        // width and ratio-based height.
        if (TextUtils.isEmpty(feed.getId())) {
            mosaicUrl = photo.getSwingPhotos();
        } else {
            mosaicUrl = CommonUtils.getOriginalImageUrl(photo.getSwingPhotos());
        }

        String thumbnailUrl = null;
        if (TextUtils.isEmpty(feed.getId())) {
            thumbnailUrl = photo.getName();
        } else {
            thumbnailUrl = CommonUtils.getSizedImageUrl(photo.getName(), imageWidth, (int) (imageWidth * photo.getRatio()));
        }

        timber.log.Timber.d("bindFeedContentMosaic mosaicUrl " + mosaicUrl);
        timber.log.Timber.d("bindFeedContentMosaic thumbnailUrl " + thumbnailUrl);
        // Resets the row to its loading state: coloured mask and spinner shown, mosaic hidden
        // until its file arrives.
        mask.setVisibility(View.VISIBLE);
        mask.setBackgroundColor(photo.getColorInt());
        indicator.setVisibility(View.VISIBLE);
        mosaicView.setVisibility(View.INVISIBLE);

        // The tag holds the target from this view's previous bind. Clearing it cancels that
        // request, so a late result for an earlier row cannot land in this recycled view.
        Object oldMaskTarget = mask.getTag(R.id.mosaic_loading_mask);
        if (oldMaskTarget instanceof SimpleTarget) Glide.clear((SimpleTarget<?>) oldMaskTarget);
        SimpleTarget<Bitmap> maskTarget = Glide.with(mContext)
                .load(thumbnailUrl)
                .asBitmap()
                .placeholder(new ColorDrawable(photo.getColorInt()))
                .error(new ColorDrawable(photo.getColorInt()))
                .transform(new BlurTransformation(mContext, 25), new CircleCropTransformation())
                .sizeMultiplier(0.5f)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onStart() {
                        mask.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mask.setImageBitmap(resource);
                    }
                });
        // Stored so the next bind of this view can cancel it.
        mask.setTag(R.id.mosaic_loading_mask, maskTarget);

        Object oldMosaicTarget = mosaicView.getTag(R.id.mosaic_content_image);
        if (oldMosaicTarget instanceof SimpleTarget) Glide.clear((SimpleTarget<?>) oldMosaicTarget);
        // Fetches the mosaic source as a File through the model loader from VideoListGlideModule,
        // caching the source on disk, because the mosaic view is fed a file path.
        SimpleTarget<File> mosaicTarget = Glide.with(mContext)
                .using(VideoListGlideModule.getModelLoader(), InputStream.class)
                .load(new GlideUrl(mosaicUrl))
                .as(File.class)
                .placeholder(new ColorDrawable(Color.CYAN))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontTransform() // a File resource can't take the bitmap circle crop
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        timber.log.Timber.d("load mosaic file: onResourceReady: " + resource.getAbsolutePath() + "=======" + holder.getAdapterPosition());
                        // Success swaps the mask and spinner for the mosaic view and hands that
                        // view the downloaded file's path.
                        indicator.setVisibility(View.GONE);
                        mask.setVisibility(View.GONE);
                        mosaicView.setVisibility(View.VISIBLE);
                        mosaicView.setSourceFile(resource.getAbsolutePath(), 29);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        timber.log.Timber.d("load mosaic file: onLoadFailed: " + e.getMessage() + "=======" + holder.getAdapterPosition());
                        // On failure only the spinner is removed, and the mask stays visible in
                        // place of the mosaic.
                        indicator.setVisibility(View.GONE);
                        mosaicView.setVisibility(View.INVISIBLE);
                        mask.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStart() {
                        timber.log.Timber.d("load mosaic file: onStart: =======" + holder.getAdapterPosition());
                        // Applies the loading state again when Glide starts or restarts the
                        // request.
                        mask.setVisibility(View.VISIBLE);
                        indicator.setVisibility(View.VISIBLE);
                        mosaicView.setVisibility(View.INVISIBLE);
                    }
                });
        // Stored for cancellation on the next bind, like the mask target.
        mosaicView.setTag(R.id.mosaic_content_image, mosaicTarget);
    }

    private void bindUser(BaseViewHolder holder, final Feed feed) {
        // Visibility is set in both branches so a recycled row never keeps the previous row's
        // setting.
        if (showAvatar) {
            holder.setVisible(R.id.circle_user_avatar, true);
            holder.setVisible(R.id.circle_user_name, true);
        } else {
            holder.setVisible(R.id.circle_user_avatar, false);
            holder.setVisible(R.id.circle_user_name, false);
        }

        if (showAvatar) {
            timber.log.Timber.d("getAvatarUrl " + feed.getUser().getAvatarUrl());
            // Loads the avatar circle-cropped at 40dp square, showing the default avatar as
            // placeholder and on error.
            Glide.with(mContext)
                    .load(feed.getUser().getAvatarUrl())
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .transform(new CircleCropTransformation())
                    .override(CommonUtils.dpToPx(40), CommonUtils.dpToPx(40))
                    .dontAnimate()
                    .into((ImageView) holder.getView(R.id.circle_user_avatar));
            holder.setText(R.id.circle_user_name, feed.getUser().getNickname());
            holder.setOnClickListener(R.id.circle_user_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountActivity.start(mContext, feed.getUserId());
                }
            });
        }

        // Time and title are bound whatever showAvatar is, and an empty title hides its view.
        holder.setText(R.id.circle_create_time, DateUtil.formatTime(feed.getCreatedAt()));
        holder.setText(R.id.circle_content_title, feed.getTitle());
        holder.setVisible(R.id.circle_content_title, !TextUtils.isEmpty(feed.getTitle()));
    }

    private void bindActions(BaseViewHolder holder, Feed feed, final int position) {
        int praiseSize = feed.getPraiseCount();

        // The praise row shows only for a positive count. Tapping it opens the statistics screen
        // with 1, the praise count and the feed id.
        if (praiseSize > 0) {
            holder.setVisible(R.id.circle_praise_layout, true);
            holder.setText(R.id.circle_praise_count, String.format(mContext.getString(R.string.circle_item_praise_count), praiseSize));
            holder.setOnClickListener(R.id.circle_praise_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleStatisticActivity.start(mContext, 1, feed.getPraiseCount(), feed.getId());
                }
            });
        } else {
            holder.setVisible(R.id.circle_praise_layout, false);
        }

        // Mosaic feeds count the views of their first image, or 0 when they have none; other types
        // use the feed's page views. A mosaic whose first image has 12 views shows 12 whatever its
        // page views are.
        int reviewCount = feed.getType() == DynamicType.SWING ?
                (feed.getImages() == null || feed.getImages().size() == 0) ? 0 : feed.getImages().get(0).getViews() : feed.getPageViews();

        if (reviewCount > 0) {
            holder.setVisible(R.id.circle_review_layout, true);
            holder.setText(R.id.circle_review_count, String.format(mContext.getString(R.string.circle_item_review_count), reviewCount));
        } else {
            holder.setVisible(R.id.circle_review_layout, false);
        }

        if (TextUtils.isEmpty(feed.getLocation())) {
            holder.setVisible(R.id.circle_location_layout, false);
        } else {
            holder.setVisible(R.id.circle_location_layout, true);
            holder.setText(R.id.circle_location_text, feed.getLocation());
        }

        holder.setText(R.id.circle_content_desc, feed.getContent());
        holder.setVisible(R.id.circle_content_desc, !TextUtils.isEmpty(feed.getContent()));
        int commentSize = feed.getCommentCount();
        // The divider depends only on the praise and comment counts, so a review count alone does
        // not show it.
        holder.setVisible(R.id.circle_divider_view, (praiseSize > 0 || commentSize > 0));

        // The count text comes from getCommentCount, while the list shows the comments from
        // getComment. Tapping the count opens the full comment screen for the feed.
        if (commentSize > 0) {
            holder.setText(R.id.circle_comment_count, String.format(mContext.getString(R.string.circle_item_comment_count), commentSize));
            holder.setOnClickListener(R.id.circle_comment_count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleCommentActivity.start(mContext, feed.getId());
                }
            });

            List<Comment> comments = feed.getComment();
            CommentListView commentList = holder.getView(R.id.circle_comment_list);
            // A fresh CommentAdapter is built on every bind with the header-adjusted position.
            // Taps on a comment are forwarded as its CommentConfig.
            commentAdapter = new CommentAdapter(mContext, comments, position);
            commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataChanged();
            commentList.setOnItemClick(new CommentListView.OnCommentItemClickListener() {
                @Override
                public void onItemClick(CommentConfig config) {
                    if (listener != null) listener.onComment(config);
                }
            });
            holder.setVisible(R.id.circle_comment_layout, true);
            holder.setVisible(R.id.circle_comment_list, true);
        } else {
            holder.setVisible(R.id.circle_comment_layout, false);
            holder.setVisible(R.id.circle_comment_list, false);
        }

        // Only the value 1 marks the feed as praised, and any other value shows the outline icon.
        if (feed.getIsPraise() == 1) {
            holder.setImageResource(R.id.circle_action_praise_iv, R.drawable.ic_like_red);
        } else {
            holder.setImageResource(R.id.circle_action_praise_iv, R.drawable.ic_like_gray_outline);
        }

        // The praise, comment, forward and more callbacks all receive the position captured in
        // convert, already reduced by the header count.
        holder.setOnClickListener(R.id.circle_action_praise_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPraise(position);
            }
        });

        holder.setOnClickListener(R.id.circle_action_comment_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The comment button builds a public comment config that points at this row.
                    CommentConfig config = CommentConfig.newBuilder()
                            .withCirclePosition(position)
                            .withCommentType(CommentConfig.Type.PUBLIC)
                            .build();

                    listener.onComment(config);
                }
            }
        });

        holder.setOnClickListener(R.id.circle_action_forward_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onForward(position);
            }
        });

        holder.setOnClickListener(R.id.circle_action_more_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMore(position);
            }
        });
    }

    /**
     * Callbacks for the per-row action buttons. Their positions are adapter positions minus header
     * views.
     */
    public interface OnItemActionListener {
        void onPraise(int position);

        void onComment(CommentConfig config);

        void onForward(int postion);

        void onMore(int position);
    }
}
