/*
 * Lists the kinds of like target with integer codes 1 to 3 through CodedValue; fromValue scans
 * values() and returns the matching constant, or null for any other code such as 4.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

public enum  LikeType implements CodedValue {

    LIKE_TYPE_DYNAMIC(1),LIKE_TYPE_PICTRUE(2),LIKE_TYPE_VIDEO(3);

    private final int value;

    LikeType(int code){
        this.value=code;
    }
    @Override
    public int getValue() {
        return value;
    }

    @Override
    public CodedValue fromValue(int code) {
        for (LikeType type :
                values()) {
            if(type.getValue()==code){
                return type;
            }

        }

        return null;
    }
}
