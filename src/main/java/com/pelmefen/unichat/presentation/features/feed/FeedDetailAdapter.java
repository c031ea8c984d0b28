/*
 * Renders a single feed's detail screen as a mixed list in which each FeedMultiItem carries a view
 * type and a payload object. The constructor maps type codes to layouts. convert then dispatches
 * on the holder's type to a binder that casts the payload to the class that type expects: Feed for
 * the header, Photo for images and Comment for comments. Whoever builds the list must pair types
 * and payloads this way, since a mismatch fails with ClassCastException.
 */
package com.pelmefen.unichat.presentation.features.feed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.ToastHelper;
import com.pelmefen.unichat.model.entities.Comment;
import com.pelmefen.unichat.model.entities.Feed;
import com.pelmefen.unichat.model.entities.Photo;

import java.util.List;

public class FeedDetailAdapter extends BaseMultiItemQuickAdapter<FeedMultiItem> {

    public FeedDetailAdapter(List<FeedMultiItem> data) {
        super(data);
        // Type codes: 0 header, 1 action bar, 2 image, 3 praise, 4 comment. They must match the
        // types assigned to the FeedMultiItem entries.
        addItemType(0, R.layout.view_feed_detail_header_item);
        addItemType(2, R.layout.view_feed_detail_image_item);
        addItemType(1, R.layout.view_feed_detail_action_item);
        addItemType(3, R.layout.view_feed_detail_praise_item);
        addItemType(4, R.layout.view_feed_detail_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedMultiItem item) {
        // Type 3 has no case, so praise rows show their layout as inflated, with no data bound.
        switch (helper.getItemViewType()) {
            case 0:
                bindHeader(helper, item);
                break;

            case 2:
                bindImage(helper, item);
                break;

            case 4:
                bindComment(helper, item);
                break;

            case 1:
                bindActionBar(helper);
                break;

            default:
                break;
        }
    }

    private void bindComment(BaseViewHolder helper, FeedMultiItem item) {
        // The cast sits outside the try, so a wrong payload type still propagates. Failures
        // inside, such as a comment with no user, are caught and printed, leaving the row partly
        // bound instead of failing the list.
        Comment comment = (Comment) item.getData();
        try {
            com.bumptech.glide.Glide.with(mContext).load(CommonUtils.getImageUrlWithDefaultWidth(comment.getUser().getAvatar())).into((ImageView) helper.getView(R.id.comment_user_avatar));
            helper.setText(R.id.comment_content, comment.getContent());
            helper.setOnClickListener(R.id.comment_item_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindActionBar(BaseViewHolder helper) {
        // Each setOnClickListener returns the holder, which lets all four icon listeners be
        // chained in one expression.
        helper.setOnClickListener(R.id.item_action_praise_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.getInstance().showToast("on praise click");
            }
        }).setOnClickListener(R.id.item_action_comment_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.getInstance().showToast("on comment click");
            }
        }).setOnClickListener(R.id.item_action_forward_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.getInstance().showToast("on forward click");
            }
        }).setOnClickListener(R.id.item_action_more_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.getInstance().showToast("on more click");
            }
        });
    }

    private void bindHeader(BaseViewHolder helper, FeedMultiItem item) {
        Feed feed = (Feed) item.getData();
        // Each text field is hidden when empty or null. For location, the enclosing layout is
        // hidden rather than only the text. Unlike bindComment, nothing here is caught, so a feed
        // without a user throws NullPointerException.
        helper.setText(R.id.feed_detail_content_title, feed.getTitle())
                .setText(R.id.feed_detail_content_desc, feed.getContent())
                .setText(R.id.feed_detail_location_tv, feed.getLocation())
                .setVisible(R.id.feed_detail_content_title, !TextUtils.isEmpty(feed.getTitle()))
                .setVisible(R.id.feed_detail_content_desc, !TextUtils.isEmpty(feed.getContent()))
                .setVisible(R.id.feed_detail_location_layout, !TextUtils.isEmpty(feed.getLocation()));
        // The avatar URL is built from the stored avatar name at the default width; a failed load
        // falls back to a cyan fill.
        com.bumptech.glide.Glide.with(mContext)
                .load(CommonUtils.getImageUrlWithDefaultWidth(feed.getUser().getAvatar()))
                .error(new ColorDrawable(Color.CYAN))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.feed_detail_user_avatar));
        helper.setText(R.id.feed_detail_user_name, feed.getUser().getNickname())
                .setText(R.id.feed_detail_time, feed.getCreatedAt());
    }

    private void bindImage(BaseViewHolder helper, FeedMultiItem item) {
        Photo photo = (Photo) item.getData();
        timber.log.Timber.d("photo: " + photo);
        // Image rows get a gray fill when the photo fails to load; the view keeps whatever size
        // its layout defines.
        com.bumptech.glide.Glide.with(mContext)
                .load(CommonUtils.getImageUrlWithDefaultWidth(photo.getName()))
                .error(new ColorDrawable(Color.GRAY))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.feed_detail_image));
    }
}
