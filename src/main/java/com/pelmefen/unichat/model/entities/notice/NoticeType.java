/*
 * Int constants for kinds of notice; the class has no instance state, and the codes are not
 * contiguous (1 to 4, then 7 and 10).
 */
package com.pelmefen.unichat.model.entities.notice;

import com.pelmefen.unichat.model.entities.BaseEntity;

public class NoticeType extends BaseEntity {

    /**
     * 消息通知类型
     */
    public static final int NOTICE_TYPE_COMMENT = 1;
    public static final int NOTICE_TYPE_REPLAY_COMMENT = 2;
    public static final int NOTICE_TYPE_SHARE = 3;
    public static final int NOTICE_TYPE_PRAISE = 4;
    public static final int NOTICE_TYPE_KICKOUT = 7;
    public static final int NOTICE_TYPE_REPLAY_FEED_USER = 10;
}
