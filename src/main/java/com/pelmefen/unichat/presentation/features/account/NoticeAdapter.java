/*
 * Binds each Notice to a notification row: the first user's avatar, a single styled text line, and
 * the notice's image. The text names that user, then adds action text that depends on the type
 * number (1, 2 and 4 are handled) and on how many users the notice carries, and ends with the
 * formatted creation time. For handled types, tapping the text opens the comment or single-post
 * screen for the notice's object id. Styling comes from ClickableLabelSpan spans built by
 * createClickableSpan, whose click handlers are empty, and from the LabelMovementMethod set on the
 * text view.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.DateUtil;
import com.pelmefen.unichat.common.utils.TextUtil;
import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pelmefen.unichat.presentation.span.ClickableLabelSpan;
import com.pelmefen.unichat.presentation.span.LabelMovementMethod;
import com.pelmefen.unichat.presentation.features.circle.CircleCommentActivity;
import com.pelmefen.unichat.presentation.features.circle.CircleSingleActivity;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<Notice> {

    public NoticeAdapter() {
        super(R.layout.view_account_notification_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        // The number of users picks between the single-user wording and the "and N others" wording
        // below.
        List<Notice.UserBean> userBeans = item.getUser();
        int size = userBeans.size();
        // When the user list is empty, this call leaves the avatar and text views untouched and
        // only binds the feed image further down.
        if (size > 0) {
            Notice.UserBean userBean = userBeans.get(0);
            Glide.with(mContext)
                    .load(CommonUtils.getImageUrlWithDefaultWidth(userBean.getAvatar()))
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.notification_user_avatar));

            // Final copies let the anonymous click listeners below capture these values.
            final Notice.UserBean user = userBean;
            helper.setOnClickListener(R.id.notification_user_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountActivity.start(mContext, user.getUserId());
                }
            });
            TextView textView = (TextView) helper.getView(R.id.notification_feed_content);
            // 设置文本点击
            LabelMovementMethod method = new LabelMovementMethod(R.color.black_8d,
                R.color.black_8d);

            // Text order: the user name span in black_87d, a space, the action text, then the time
            // span.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder
                .append(createClickableSpan(userBean.getUserName(), R.color.black_87d,
                    true))
                .append(" ");
            // Any type other than 1, 2 or 4 adds no action text and sets no text click listener in
            // this call.
            int type = item.getTypeInt();
            final Notice finalItem = item;
            final int finalSize = size;
           // Type 1, a comment: one user gives "评论了你的动态。 " followed by the formatted content; more
           // users give "和其他%d人评论了你的动态。 " with %d = size - 1 (3 users gives 2), and the content is
           // left out. Tapping the text opens the comment screen.
           if (type == 1) {
                //评论
                if (size == 1) {
                    builder
                            .append("评论了你的动态。 ")
                            .append(TextUtil.formatContent(item.getContent()))
                            .append(" ");
                } else {
                    builder.append(String.format("和其他%d人评论了你的动态。 ", finalSize - 1));
                }
               textView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       CircleCommentActivity.start(mContext, finalItem.getObjectId());
                   }
               });
            } else if (type == 4) {
                //点赞
                if (size == 1) {
                    // Type 4, a like: no content is added in either wording, and tapping the text
                    // opens the single-post screen rather than the comment screen.
                    builder.append("赞了你的动态。 ");
                } else {
                    builder.append(String.format("和其他%d人赞了你的动态。 ", finalSize - 1));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleSingleActivity.start(mContext, finalItem.getObjectId());
                    }
                });
            } else if (type == 2) {
                //回复
                if (size == 1) {
                    // Type 2, a reply: unlike type 1, the formatted content follows both wordings,
                    // e.g. 4 users gives "和其他3人回复了你。 " and then the content.
                    builder
                            .append("回复你 ")
                            .append(TextUtil.formatContent(item.getContent()))
                            .append(" ");
                } else {
                    builder.append(String.format("和其他%d人回复了你。 ", finalSize - 1))
                            .append(TextUtil.formatContent(item.getContent()))
                            .append(" ");
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleCommentActivity.start(mContext, finalItem.getObjectId());
                    }
                });
            }

            // The time is wrapped in a span colored black_50d with isClickable false, so it is
            // styled like the name but set apart from it.
            builder.append(createClickableSpan(DateUtil.formatTime(item.getCreatedAt()),
                R.color.black_50d, false));
            textView.setText(builder);
            textView.setMovementMethod(method);

        }

        // Loaded whether or not the notice has users; a gray drawable is shown while loading, and
        // no error drawable is set.
        Glide.with(mContext)
                .load(CommonUtils.getImageUrlWithDefaultWidth(item.getImage()))
                .placeholder(new ColorDrawable(Color.GRAY))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.notification_feed_image));
    }

    /**
     * Wraps the whole text in one ClickableLabelSpan whose onClick does nothing;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
     */
    @NonNull
    private SpannableString createClickableSpan(String text, final int textColorRes, final boolean isClickable) {
        SpannableString optionContent = new SpannableString(text);
        optionContent.setSpan(new ClickableLabelSpan(textColorRes, isClickable) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, optionContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return optionContent;
    }
}
