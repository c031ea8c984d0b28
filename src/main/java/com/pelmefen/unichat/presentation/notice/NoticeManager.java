/*
 * Turns incoming notices into system notifications, but only while the app is in the foreground.
 * onNewMessage builds the text through getNoticeMessage and posts it with PugNotification under an
 * id taken from a shared counter, with MainActivity as the click target and auto-cancel on. The
 * single enum constant makes one instance hold that counter for the whole process.
 */
package com.pelmefen.unichat.presentation.notice;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.Checks;
import com.pelmefen.unichat.common.utils.TextUtil;
import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pelmefen.unichat.presentation.features.main.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

public enum NoticeManager {

    INSTANCE;

    NoticeManager(){
    }


    /**
     * Counter starting at 1000; each notification takes the next value, so earlier notifications
     * stay on screen rather than being replaced by a later one.
     */
    AtomicInteger identifier = new AtomicInteger(1000);
    long lastWhen;

    public void onNewMessage(Notice message) {
        if (!AppUniChat.isAppForeground()) return;
        String messageHint = getNoticeMessage(message);
        PugNotification.with(AppUniChat.getAppContext())
                .load()
                .identifier(identifier.getAndIncrement())
                .title("新消息")
                .message(messageHint)
                .ticker(messageHint)
                .smallIcon(R.mipmap.ic_launcher)
                .largeIcon(R.mipmap.ic_launcher)
                .flags(Color.WHITE)
                .click(MainActivity.class)
                .autoCancel(true)
                .simple()
                .build();
    }

    public String getNoticeMessage(Notice message) {
        Checks.checkNotNull(message);
        int size = message.getUser().size();
        String hint = "你有一条新消息！";
        int type = message.getTypeInt();
        // With an empty user list the generic hint is returned; with users but a type other than
        // 1, 2 or 4, the hint is just the first user's name.
        if (size > 0) {
            SpannableStringBuilder userName = new SpannableStringBuilder();
            userName.append(message.getUser().get(0).getUserName());
            if (type == 1) {
                if (size == 1) {
                    userName.append("评论了你的动态。 ");
                } else {
                    // Counts the other users as size minus one: three users give the first name
                    // followed by the text for 2 others.
                    userName.append(String.format("和其他%d人评论了你的动态。 ",size-1));
                }
            } else if (type == 4) {
                if (size == 1) {
                    userName.append("赞了你的动态。 ");
                } else {
                    userName.append(String.format("和其他%d人赞了你的动态。 ",size-1));
                }
            } else if (type == 2) {
                if (size == 1) {
                    userName.append("回复了你 ");
                } else {
                    // Only the multi-user reply case appends the formatted notice content after
                    // the count.
                    userName.append(String.format("和其他%d人回复了你。 ",size-1)).append(TextUtil.formatContent(message.getContent())).append(" ");
                }
            }
            hint = userName.toString();
        }
        return hint;
    }

}
