/*
 * Codes a requested change of relation as the ints 1, 5, 8 and 9.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

public enum  RelationsNew implements CodedValue {
    //关系
    //    1: 我单方面要关注对方, 5: 我单方面好友申请, 8: 取消关注, 9: 取消好友
    RELATION_STATUS_FOCUS_REQUEST(1),
    RELATION_STATUS_FRIEND_REQUEST(5),
    RELATION_STATUS_CANCEL_FOCUS(8),
    RELATION_STATUS_CANCEL_FRIEND(9);

    private final int value ;

    RelationsNew(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {

        return value;
    }

    /**
     * A linear search over the constants that ignores the receiver, so any constant gives the same
     * answer: 8 gives RELATION_STATUS_CANCEL_FOCUS, and 2 gives null.
     */
    @Override
    public RelationsNew fromValue(int value) {
        for (RelationsNew status: RelationsNew.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return null;
    }

}
