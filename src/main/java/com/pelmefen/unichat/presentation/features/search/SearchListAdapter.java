/*
 * Renders a list of Feed items as full feed cards, with one content layout per feed type.
 * onCreateViewHolder inflates the shared card layout, and the ViewHolder inflates one content stub
 * chosen by the view type, which getItemViewType takes from the feed's type value.
 * onBindViewHolder then fills the card in three passes: user info and title, the type-specific
 * media (photo, video or mosaic), then counts, comments, labels and action buttons. context and
 * screenWidth are captured when holders are created and read by every bind step. Taps either open
 * other screens directly or go to an OnFeedActionListener when one is set.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmefen.library.widget.CheckableImageView;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Items come from the inherited items list. The view type of each row is the numeric value of its
 * feed type, and onBindViewHolder casts every holder to ViewHolder, so onCreateViewHolder must
 * produce only ViewHolder instances.
 */
public class SearchListAdapter extends SimpleListAdapter<Feed, RecyclerView.ViewHolder> {

    /**
     * Taken from the parent of the most recently created holder. Glide loads, string lookups and
     * activity starts during binding all use it, so it is null until the first holder has been
     * created.
     */
    private Context context;
    private OnFeedActionListener actionListener;
    /**
     * Replaced on every bind of a row that has comments, so it refers to the adapter of the most
     * recently bound such row, not to any particular card.
     */
    private CommentAdapter commentListAdapter;
    /**
     * Measured on the first holder creation and used as the width of photo, video and mosaic
     * content; zero means not yet measured.
     */
    private int screenWidth;

    /**
     * When false, bindUserInfo hides the avatar and nickname views instead of loading them.
     */
    private boolean showUserInfo = true;

    /**
     * Delegates with a cast; a holder not created by createFeedViewHolder would throw
     * ClassCastException here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedViewHolder(parent, viewType);
    }

    public void setActionListener(OnFeedActionListener listener) {
        actionListener = listener;
    }

    /**
     * Refreshes context from the parent on every call, but measures the screen only once, while
     * screenWidth is still zero.
     */
    public ViewHolder createFeedViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        if (screenWidth == 0) {
            screenWidth = CommonUtils.getScreenWidth(context);
        }
        // attachToRoot is false so RecyclerView can attach the row itself; the view type is passed
        // on so the holder inflates the matching content stub.
        View root = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_circle_item_full, parent , false);
        return new ViewHolder(root, viewType);
    }

    /**
     * Fills the card from the feed at position. Each of the three steps sets the visibility of the
     * views it controls in both branches, which a recycled holder needs because it still shows the
     * previous feed's state.
     */
    public void bindViewHolder(ViewHolder holder, int position) {

        final Feed feed = items.get(position);

        bindUserInfo(holder, feed);
        bindFeedContent(holder, feed);
        bindFeedActions(holder, feed, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Must stay consistent with the cases in ViewHolder's constructor. A value those cases do not
     * handle leaves every content field of the holder null.
     */
    @Override
    public int getItemViewType(int position) {
        Feed feed = getItems().get(position);
        return feed.getType().getValue();
    }

    /**
     * Picks the first image, or a 1x1 placeholder photo when the feed has none, so the photo and
     * mosaic binders receive a Photo even for feeds without images.
     */
    private void bindFeedContent(ViewHolder holder, Feed feed) {
        timber.log.Timber.i("bindFeedContentView feed.getType "+ feed.getType());
        Photo photo;
        if (feed.getImages() != null && feed.getImages().size() > 0) {
            photo = feed.getImages().get(0); // only need first image in mosaic and photo type
        } else {
            // blank placeholder photo for feeds without images
            photo = Photo.newBuilder()
                    .withName("")
                    .withSwingPhotos("")
                    .withColor("0x000000")
                    .withWidth(1)
                    .withHeight(1)
                    .withViews(0).build();
        }
        // Each case relies on the holder having inflated the matching stub; types outside these
        // three bind no content at all.
        switch (feed.getType()) {
            case PHOTO: {
                bindPhotoContent(holder, feed, photo);
                break;
            }
            case VIDEO: {
                bindVideoContent(holder, feed);
                break;
            }
            case SWING: {
                bindMosaicContent(holder, feed, photo);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sizes the image view to the full screen width and a height scaled by the photo ratio, then
     * requests a thumbnail of exactly that size. For example, with screenWidth 1080 and ratio
     * 0.75, the view, the URL size and the Glide override are all 1080 by 810.
     */
    private void bindPhotoContent(ViewHolder holder, final Feed feed, Photo first) {
        timber.log.Timber.i("bindFeedContentPhoto photo "+ first);
        // The cast requires the image view in the photo stub to sit inside a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.contentImage.getLayoutParams();
        params.width = screenWidth;
        params.height = (int) (screenWidth * first.getRatio());
        holder.contentImage.setLayoutParams(params);
        String sizedThumbnail = CommonUtils.getSizedImageUrl(first.getName(),
                screenWidth, (int) (screenWidth * first.getRatio()));
        // The photo's own colour fills the view while loading and on failure, and dontAnimate
        // keeps Glide from cross-fading when a recycled view receives a new image.
        Glide.with(context)
                .load(sizedThumbnail)
                .asBitmap()
                .placeholder(new ColorDrawable(first.getColorInt()))
                .error(new ColorDrawable(first.getColorInt()))
                .override(screenWidth, (int) (screenWidth * first.getRatio()))
                .dontAnimate()
                .into(holder.contentImage);
        // Opens the pager at the first image; the check skips the case of a feed with no images,
        // where only the placeholder photo was shown.
        holder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed.getImages() != null && feed.getImages().size() > 0) {
                    ImagePagerActivity.start(context, feed.getImages(), 0);
                }
            }
        });
        // The count badge appears only for two or more images: three images show 3, while a single
        // image or none hides the badge.
        int imagesSize = 0;
        if (feed.getImages() != null) {
            imagesSize = feed.getImages().size();
        }
        if (imagesSize > 1) {
            holder.imageCountText.setVisibility(View.VISIBLE);
            holder.imageCountText.setText(String.valueOf(imagesSize));
        } else {
            holder.imageCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Width is the screen width and height is scaled by the first image's ratio; that image also
     * serves as the video frame, and the video URL is built from the first video's name.
     */
    private void bindVideoContent(ViewHolder holder, final Feed feed) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.videoView.getLayoutParams();
        params.width = screenWidth;
        params.height = (int) (params.width * feed.getImages().get(0).getRatio());
        holder.videoView.setLayoutParams(params);
        String videoUrl = CommonUtils.getAvatarUrl(feed.getVideos().get(0).getName());
        holder.videoView.setVideoUrl(videoUrl);
        // getAdapterPosition is handed to the video view, whereas the action listeners further
        // down capture the position passed in at bind time.
        holder.videoView.setPosition(holder.getAdapterPosition());
        holder.videoView.setVideoFrame(feed.getImages().get(0));
        // The play-click callback does nothing in this adapter.
        holder.videoView.setOnPlayClickListener(new FeedVideoView.OnPlayClickListener() {

            @Override
            public void onPlayClick(int position) {
            }
        });
    }

    /**
     * Shows a coloured, blurred thumbnail with a progress indicator while the mosaic source file
     * downloads, then swaps to the mosaic view once the file arrives.
     */
    private void bindMosaicContent(final ViewHolder holder, final Feed feed, final Photo photo) {
        Logger.d("bindFeedContentMosaic, photo: "+ photo);
        String mosaicUrl;
        // With an empty feed id, name and swingPhotos are used as they are. Otherwise CommonUtils
        // turns them into an original-size URL and a screen-sized thumbnail URL.
        if (TextUtils.isEmpty(feed.getId())) {
            mosaicUrl = photo.getSwingPhotos();
        } else {
            mosaicUrl = CommonUtils.getOriginalImageUrl(photo.getSwingPhotos());
        }
        String thumbnailUrl;
        if (TextUtils.isEmpty(feed.getId())) {
            thumbnailUrl = photo.getName();
        } else {
            thumbnailUrl = CommonUtils.getSizedImageUrl(photo.getName(),
                    screenWidth, (int) (screenWidth * photo.getRatio()));
        }
        timber.log.Timber.d("bindFeedContentMosaic mosaicUrl "+mosaicUrl);
        timber.log.Timber.d("bindFeedContentMosaic thumbnailUrl "+ thumbnailUrl);
        // Resetting all three visibilities matters for recycled holders, because an earlier card
        // may have left the mask and indicator hidden and the mosaic view visible.
        holder.mosaicMask.setVisibility(View.VISIBLE);
        holder.mosaicMask.setBackgroundColor(photo.getColorInt());
        holder.mosaicIndicator.setVisibility(View.VISIBLE);
        holder.mosaicImage.setVisibility(View.INVISIBLE);

        // blurred thumbnail shown as a mask while the mosaic source loads
        Glide.with(context)
                .load(thumbnailUrl)
                .dontAnimate()
                .placeholder(new ColorDrawable(photo.getColorInt()))
                .error(new ColorDrawable(photo.getColorInt()))
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(context, 25), new CircleCropTransformation()})
                .sizeMultiplier(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.mosaicMask);

        // With an empty source URL nothing replaces the mask, so the blurred thumbnail and the
        // indicator stay on screen.
        if (!TextUtils.isEmpty(mosaicUrl)) {
            // download the mosaic source as a file and hand it to the mosaic view
            Glide.with(context)
                    .using(VideoListGlideModule.getModelLoader(), InputStream.class)
                    .load(new com.bumptech.glide.load.model.GlideUrl(mosaicUrl))
                    .as(File.class)
                    .placeholder(new ColorDrawable(photo.getColorInt()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontTransform() // a File resource can't take the bitmap circle crop
                    .into(new com.bumptech.glide.request.target.ImageViewTarget<File>(holder.mosaicImage) {
                        @Override
                        protected void setResource(File resource) {
                            // Runs only once the file is on disk; the mosaic view is revealed
                            // then, and the mask and indicator are hidden.
                            holder.mosaicImage.setSourceFile(resource.getAbsolutePath(), 29);
                            holder.mosaicImage.setVisibility(View.VISIBLE);
                            holder.mosaicIndicator.setVisibility(View.GONE);
                            holder.mosaicMask.setVisibility(View.GONE);
                        }
                    });
        }
    }


    /**
     * Binds the header: avatar and nickname when showUserInfo is set, then creation time and
     * title.
     */
    private void bindUserInfo(ViewHolder holder, final Feed feed) {
        if (showUserInfo) {
            holder.mCircleUserAvatar.setVisibility(View.VISIBLE);
            holder.mCircleUserName.setVisibility(View.VISIBLE);
            timber.log.Timber.d("getAvatarUrl "+ feed.getUser().getAvatarUrl());
            // Loads the avatar as a 40dp circle-cropped bitmap, with the default avatar drawable
            // shown while loading and on error.
            Glide.with(context)
                    .load(feed.getUser().getAvatarUrl())
                    .asBitmap()
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .transform(new CircleCropTransformation())
                    .override(CommonUtils.dpToPx(40), CommonUtils.dpToPx(40))
                    .dontAnimate()
                    .into(holder.mCircleUserAvatar);
            holder.mCircleUserName.setText(feed.getUser().getNickname());
            // Tapping the avatar opens the account screen of the feed's author.
            holder.mCircleUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountActivity.start(context, feed.getUserId());
                }
            });
        } else {
            holder.mCircleUserAvatar.setVisibility(View.GONE);
            holder.mCircleUserName.setVisibility(View.GONE);
        }

        holder.mCircleCreateTime.setText(DateUtil.formatTime(feed.getCreatedAt()));
        holder.mCircleContentTitle.setText(feed.getTitle());
        // The title text is set before the empty check, so an empty title both clears the old text
        // and hides the view.
        if (TextUtils.isEmpty(feed.getTitle())) {
            holder.mCircleContentTitle.setVisibility(View.GONE);
        } else {
            holder.mCircleContentTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds counters, description, location, comments, labels and action buttons. Every click
     * handler captures the position passed in here, so it reports the index the row had when it
     * was last bound.
     */
    private void bindFeedActions(ViewHolder holder, final Feed feed, final int position) {
        int praiseCount = feed.getPraiseCount();
        // A count of zero or less hides the praise row; otherwise the count is formatted into the
        // praise string resource, and tapping opens the statistics screen.
        if (praiseCount > 0) {
            holder.mCirclePraiseLayout.setVisibility(View.VISIBLE);
            holder.mCirclePraiseCount.setText(String.format(context
                    .getString(R.string.circle_item_praise_count), praiseCount));
            holder.mCirclePraiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleStatisticActivity.start(context, 1, feed.getPraiseCount(), feed.getId());
                }
            });
        } else {
            holder.mCirclePraiseLayout.setVisibility(View.GONE);
        }

        int reviewCount;
        // Mosaic feeds count views on their first image; other feeds use the feed's page views. A
        // mosaic feed with no images counts 0, which hides the row.
        if (feed.getType()  == DynamicType.SWING) {
            if (feed.getImages() == null || feed.getImages().size() == 0) {
                reviewCount = 0;
            } else {
                reviewCount = feed.getImages().get(0).getViews();
            }
        } else {
            reviewCount = feed.getPageViews();
        }
        if (reviewCount > 0) {
            holder.mCircleReviewLayout.setVisibility(View.VISIBLE);
            holder.mCircleReviewCount.setText(String.format(context
                    .getString(R.string.circle_item_review_count), reviewCount));
        } else {
            holder.mCircleReviewLayout.setVisibility(View.GONE);
        }

        // Location and description each hide their view when empty, so a recycled card never keeps
        // the previous feed's text visible.
        if (TextUtils.isEmpty(feed.getLocation())) {
            holder.mCircleLocationLayout.setVisibility(View.GONE);
        } else {
            holder.mCircleLocationLayout.setVisibility(View.VISIBLE);
            holder.mCircleLocationText.setText(feed.getLocation());
        }
        if (TextUtils.isEmpty(feed.getContent())) {
            holder.mCircleContentDesc.setVisibility(View.GONE);
        } else {
            holder.mCircleContentDesc.setVisibility(View.VISIBLE);
            holder.mCircleContentDesc.setText(feed.getContent());
        }

        int commentCount = feed.getCommentCount();
        // Comments are bound only when the count is positive; tapping the count opens the full
        // comment screen for this feed.
        if (commentCount > 0) {
            holder.mCircleCommentCount.setText(String.format(context
                    .getString(R.string.circle_item_comment_count), commentCount));
            holder.mCircleCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleCommentActivity.start(context, feed.getId());
                }
            });
            List<Comment> comments = feed.getComment();
            // A new list adapter is built on every bind from the feed's comments and the row
            // position, and item taps are forwarded to the action listener.
            commentListAdapter = new CommentAdapter(context, comments, position);
            holder.mCircleCommentList.setAdapter(commentListAdapter);
            commentListAdapter.notifyDataChanged();
            holder.mCircleCommentList.setOnItemClick(new CommentListView.OnCommentItemClickListener() {
                @Override
                public void onItemClick(CommentConfig config) {
                    if (actionListener != null) {
                        actionListener.onCommentClick(config);
                    }
                }
            });
            holder.mCircleCommentLayout.setVisibility(View.VISIBLE);
            holder.mCircleCommentList.setVisibility(View.VISIBLE);
        } else {
            holder.mCircleCommentLayout.setVisibility(View.GONE);
            holder.mCircleCommentList.setVisibility(View.GONE);
        }

        // Only the value 1 selects the red icon; any other value shows the gray outline.
        if (feed.getIsPraise() == 1) {
            holder.mCircleActionPraiseIv.setImageResource(R.drawable.ic_like_red);
        } else {
            holder.mCircleActionPraiseIv.setImageResource(R.drawable.ic_like_gray_outline);
        }
        holder.mCircleActionPraiseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPraiseClick(position);
                }
            }
        });
        holder.mCircleActionCommentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The comment button sends a PUBLIC comment config built only from this row's
                    // position, rather than one taken from an existing comment.
                    actionListener.onCommentClick(CommentConfig.newBuilder()
                            .withCirclePosition(position)
                            .withCommentType(CommentConfig.Type.PUBLIC)
                            .build());
                }
            }
        });
        holder.mCircleActionForwardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onForwardClick(position);
                }
            }
        });

        holder.mCircleActionMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onMoreClick(position);
                }
            }
        });

        // Non-empty labels become clickable spans separated by four spaces, and the label row is
        // hidden if nothing but whitespace remains. A single label of one space, for example,
        // produces five spaces, trims to empty, and hides the row.
        List<Label> favoriteLabels = feed.getLabels();
        if (favoriteLabels.size() > 0) {
            LabelMovementMethod movementMethod = new LabelMovementMethod(
                    R.color.black_15d,
                    R.color.black_15d);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (Label label : favoriteLabels) {
                // Only exactly empty labels are skipped; whitespace-only labels are appended and
                // are caught later by the trimmed check.
                if (!"".equals(label.getLabel())) {
                    SpannableString spannableString = createLabelSpan(label.getLabel());
                    spannableStringBuilder.append(spannableString).append("    ");
                }
            }
            if(!TextUtils.isEmpty(spannableStringBuilder.toString().trim())) {
                holder.mCircleLabelLayout.setVisibility(View.VISIBLE);
                holder.mCircleLabelText.setText(spannableStringBuilder);
                holder.mCircleLabelText.setMovementMethod(movementMethod);
            }else {
                holder.mCircleLabelLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mCircleLabelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The span covers the whole label text, and tapping it opens the label screen for that text.
     */
    private SpannableString createLabelSpan(final String label) {
        SpannableString spannableString = new SpannableString(label);
        spannableString.setSpan(new ClickableLabelSpan() {

            @Override
            public void onClick(View widget) {
                CircleLabelActivity.start(context, label);
            }

        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Binds the shared card views by annotation, then inflates exactly one content stub chosen by
     * viewType. The stub-specific fields are looked up by id afterwards and stay null for the
     * other types.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public int viewType;
        @BindView(R.id.circle_user_avatar)
        RoundedImageView mCircleUserAvatar;
        @BindView(R.id.circle_user_name)
        TextView mCircleUserName;
        @BindView(R.id.circle_create_time)
        TextView mCircleCreateTime;
        @BindView(R.id.circle_visible_hint)
        ImageView mCircleVisibleHint;
        @BindView(R.id.circle_user_info_layout)
        LinearLayout mCircleUserInfoLayout;
        @BindView(R.id.circle_content_title)
        TextView mCircleContentTitle;
        @BindView(R.id.feed_content_view)
        ViewStub mFeedContentView;
        /**
         * Set only for view type 1, together with imageCountText.
         */
        ImageView contentImage;
        TextView imageCountText;
        /**
         * Set only for view type 2.
         */
        FeedVideoView videoView;
        /**
         * Set only for view type 3, as are mosaicMask and mosaicIndicator.
         */
        MosaicImageView2 mosaicImage;
        ImageView mosaicMask;
        ProgressWheel mosaicIndicator;
        @BindView(R.id.circle_action_praise_iv)
        CheckableImageView mCircleActionPraiseIv;
        @BindView(R.id.circle_action_comment_iv)
        ImageView mCircleActionCommentIv;
        @BindView(R.id.circle_action_forward_iv)
        ImageView mCircleActionForwardIv;
        @BindView(R.id.circle_action_more_iv)
        ImageView mCircleActionMoreIv;
        @BindView(R.id.circle_content_desc)
        TextView mCircleContentDesc;
        @BindView(R.id.circle_divider_view)
        View mCircleDividerView;
        @BindView(R.id.circle_praise_count)
        TextView mCirclePraiseCount;
        @BindView(R.id.circle_praise_layout)
        LinearLayout mCirclePraiseLayout;
        @BindView(R.id.circle_review_count)
        TextView mCircleReviewCount;
        @BindView(R.id.circle_review_layout)
        LinearLayout mCircleReviewLayout;
        @BindView(R.id.circle_share_count)
        TextView mCircleShareCount;
        @BindView(R.id.circle_share_layout)
        LinearLayout mCircleShareLayout;
        @BindView(R.id.circle_location_text)
        TextView mCircleLocationText;
        @BindView(R.id.circle_location_layout)
        LinearLayout mCircleLocationLayout;
        @BindView(R.id.circle_label_text)
        TextView mCircleLabelText;
        @BindView(R.id.circle_label_layout)
        LinearLayout mCircleLabelLayout;
        @BindView(R.id.circle_comment_count)
        TextView mCircleCommentCount;
        @BindView(R.id.circle_comment_list)
        CommentListView mCircleCommentList;
        @BindView(R.id.circle_comment_layout)
        LinearLayout mCircleCommentLayout;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // Binding must come before the switch because mFeedContentView, which the switch
            // inflates, is one of the bound fields.
            ButterKnife.bind(this, view);
            switch (viewType) {
                case 1: {
                    mFeedContentView.setLayoutResource(R.layout.view_circle_item_image_stub);
                    // Inflating replaces the stub in the hierarchy, so the content views are found
                    // from the row view rather than through the stub.
                    mFeedContentView.inflate();
                    contentImage = (ImageView) view.findViewById(R.id.circle_content_image);
                    imageCountText = (TextView) view.findViewById(R.id.circle_image_size);
                    break;
                }
                case 2: {
                    mFeedContentView.setLayoutResource(R.layout.view_circle_item_video_stub);
                    mFeedContentView.inflate();
                    videoView = (FeedVideoView) view.findViewById(R.id.circle_video_view);
                    break;
                }
                case 3: {
                    mFeedContentView.setLayoutResource(R.layout.view_circle_item_mosaic_stub);
                    mFeedContentView.inflate();
                    mosaicImage = (MosaicImageView2) view.findViewById(R.id.mosaic_content_image);
                    mosaicMask = (ImageView) view.findViewById(R.id.mosaic_loading_mask);
                    mosaicIndicator = (ProgressWheel) view.findViewById(R.id.mosaic_loading_indicator);
                    break;
                }
            }
        }
    }

    /**
     * Receives the card's user actions; every click handler checks for null first, so without a
     * listener these buttons do nothing.
     */
    public interface OnFeedActionListener {
        public void onPraiseClick(int position);
        void onCommentClick(CommentConfig config);
        void onForwardClick(int position);
        void onMoreClick(int position);
    }

}
