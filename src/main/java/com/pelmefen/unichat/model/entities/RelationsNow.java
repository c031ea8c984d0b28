/*
 * Codes the current relation between two users as the ints 0 to 6, each used by one constant. Two
 * lookups map an int back to its constant.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

//0：表示没有任何关系, 1: 我单方面要关注对方, 3 互相关注, 5: 我单方面好友申请
public enum RelationsNow implements CodedValue {

    RELATION_STATUS_NONE(0),
    RELATION_STATUS_FOCUS_REQUEST(1),
    RELATION_STATUS_FOCUS_RESPONSE(2),
    RELATION_STATUS_FOCUS(3),
    RELATION_STATUS_FRIEND_RESPONSE(4),
    RELATION_STATUS_FRIEND_REQUEST(5),
    RELATION_STATUS_FRIEND(6);


    private final int value;

    RelationsNow(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public RelationsNow fromValue(int value) {
        for (RelationsNow type : RelationsNow.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * The same linear search as fromValue, but static, so no constant is needed to call it. 4
     * gives RELATION_STATUS_FRIEND_RESPONSE, while 7 or -1 gives null.
     */
    public static RelationsNow getInstance(int value){
        for (RelationsNow type: RelationsNow.values()){
            if (type.getValue() == value){
                return type;
            }
        }
        return null;
    }

}
