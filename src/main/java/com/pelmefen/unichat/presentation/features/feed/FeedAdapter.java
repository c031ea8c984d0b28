/*
 * Binds each Feed to one cell of the feed grid, sizing the cell's first image to half the screen
 * width at the photo's aspect ratio and filling in the title, counts and, optionally, the author
 * row. The adapter's convert callback runs the binders in a fixed order for every bound or
 * recycled holder. Because holders are reused, each binder sets visibility in both branches rather
 * than only hiding. The computed cell width is cached in a field across all bindings, and tapping
 * the author avatar opens AccountActivity for that user.
 */
package com.pelmefen.unichat.presentation.features.feed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CircleCropTransformation;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.DynamicType;
import com.pelmefen.unichat.model.entities.Feed;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.account.AccountActivity;

public class FeedAdapter extends BaseQuickAdapter<Feed> {
    public FeedAdapter(boolean showUserInfo) {
        super(R.layout.view_uchat_recycler_item, null);
        this.showUserInfo = showUserInfo;
    }

    /**
     * Initialized to true, but field initializers run before the constructor body, so the
     * constructor argument always overrides this value.
     */
    private boolean showUserInfo = true;

    @Override
    protected void convert(BaseViewHolder helper, Feed item) {
        timber.log.Timber.d("item: " + item);

        bindImage(helper, item);
        bindTitle(helper, item);
        bindCounts(helper, item);
        // When the author row is disabled it is still hidden explicitly, since the shared item
        // layout would otherwise show it.
        if (showUserInfo) {
            bindUserInfo(helper, item);
        } else {
            helper.setVisible(R.id.feed_user_info_layout, false);
        }
    }

    private void bindUserInfo(BaseViewHolder helper, Feed item) {
        final User user = item.getUser();
        // A feed without a user hides the whole author row; the else branch shows it again for a
        // holder that was hidden on an earlier binding.
        if (user == null) {
            helper.setVisible(R.id.feed_user_info_layout, false);
            return;
        } else {
            helper.setVisible(R.id.feed_user_info_layout, true);
        }
        // Visibility depends on the raw professional value while the text comes from the pretty
        // form, so an empty raw value hides the label whatever the pretty form returns.
        helper.setText(R.id.user_name, user.getNickname())
                .setVisible(R.id.user_professional, !TextUtils.isEmpty(user.getProfessional()))
                .setText(R.id.user_professional, user.getProfessionalPretty());

        // Loads a 10%-size thumbnail first, then the full avatar; a failed load shows a cyan fill,
        // and dontAnimate sets the bitmap without a crossfade.
        com.bumptech.glide.Glide.with(mContext).load(user.getAvatarUrl())
                .asBitmap()
                .error(new ColorDrawable(Color.CYAN))
                .dontAnimate()
                .thumbnail(0.1f)
                .into((ImageView) helper.getView(R.id.user_avatar));
        // The listener captures the final user, so a click opens the account of the feed this
        // holder was last bound to.
        helper.setOnClickListener(R.id.user_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.start(mContext, user.getId());
            }
        });
    }

    private void bindCounts(BaseViewHolder helper, Feed item) {
        TextView praiseCountLabel = helper.getView(R.id.feed_praise_count);
        // Zero counts become INVISIBLE rather than GONE, so the label keeps its space and the row
        // does not shift between cells.
        if (item.getPraiseCount() == 0) {
            praiseCountLabel.setVisibility(View.INVISIBLE);
        } else {
            praiseCountLabel.setVisibility(View.VISIBLE);
            praiseCountLabel.setText(String.format("%d", item.getPraiseCount()));
        }

        TextView commentCountLabel = helper.getView(R.id.feed_comment_count);
        if (item.getCommentCount() == 0) {
            commentCountLabel.setVisibility(View.INVISIBLE);
        } else {
            commentCountLabel.setVisibility(View.VISIBLE);
            commentCountLabel.setText(item.getCommentCount() + "");
        }

        TextView forwardCountLabel = helper.getView(R.id.feed_forward_count);
        if (item.getShareCount() == 0) {
            forwardCountLabel.setVisibility(View.INVISIBLE);
        } else {
            forwardCountLabel.setVisibility(View.VISIBLE);
            forwardCountLabel.setText(item.getShareCount() + "");
        }
    }

    private void bindTitle(BaseViewHolder helper, Feed item) {
        // Empty or null titles hide the label; the text is still set, so a recycled holder never
        // keeps an older title.
        helper.setVisible(R.id.content_title, !TextUtils.isEmpty(item.getTitle()))
                .setText(R.id.content_title, item.getTitle());
    }

    private int imageWidth;
    private int imageHeight;
    /**
     * Requires at least one image: get(0) on an empty image list throws IndexOutOfBoundsException.
     */
    private void bindImage(BaseViewHolder helper, Feed item) {
        // Computed on the first binding only; for example, a screen width of 1080 gives (1080 -
        // 16) / 2 = 532, which every later cell reuses.
        if (imageWidth == 0) {
            imageWidth = (CommonUtils.getScreenWidth(mContext) - 16) / 2;
        }
        Photo photo = item.getImages().get(0);
        // Height over width: an 800x600 photo gives 0.75, so a 532-wide cell becomes (int)(532 *
        // 0.75) = 399 tall. The float casts keep the fraction that integer division would drop.
        float ratio = (float) photo.getHeight() / (float) photo.getWidth();
        ImageView contentImage = helper.getView(R.id.content_image);
        // The cast requires the image's parent to be a FrameLayout, otherwise ClassCastException;
        // setLayoutParams then requests a relayout at the new size.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentImage.getLayoutParams();
        layoutParams.width = imageWidth;
        imageHeight = (int) (layoutParams.width * ratio);
        layoutParams.height = imageHeight;
        contentImage.setLayoutParams(layoutParams);
        timber.log.Timber.d("ratio: " + ratio);

        // Accepts either a 0x-prefixed or a bare hex string and turns both into the # form
        // Color.parseColor expects: 0xFF8800 and FF8800 both become #FF8800. Any other format
        // makes parseColor throw IllegalArgumentException.
        boolean isContainedHex = photo.getColor().contains("0x");
        int bg = isContainedHex ? Color.parseColor(photo.getColor().replace("0x", "#")) : Color.parseColor("#" + photo.getColor());

        // RESULT disk caching stores the transformed bitmap, so the circle crop is not recomputed
        // on a cache hit.
        com.bumptech.glide.Glide.with(mContext)
                .load(CommonUtils.getImageUrlWithDefaultWidth(photo.getName()))
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new CircleCropTransformation())
                .into(contentImage);

        // The count badge shows only for multi-image feeds; its text is set regardless, so
        // recycled holders stay consistent.
        int imageCount = item.getImages().size();
        helper.setText(R.id.content_image_count, String.valueOf(imageCount))
                .setVisible(R.id.content_image_count, imageCount > 1);

        // The video marker follows the feed type and is hidden for every non-video feed.
        helper.setVisible(R.id.video_hint, item.getType() == DynamicType.VIDEO);
    }
}
