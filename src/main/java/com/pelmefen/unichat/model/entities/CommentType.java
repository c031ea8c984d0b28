/*
 * Comment kinds, each mapped to an integer code through CodedValue.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

public enum CommentType implements CodedValue {

    //评论类型: 1-动态评论；2-图片评论
    COMMENT_TYPE_DYNAMIC(1),
    COMMENT_TYPE_PICTRUE(2);


    private final int value;

    CommentType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * fromValue(1) returns COMMENT_TYPE_DYNAMIC; any code without a constant, such as 0, returns
     * null.
     */
    @Override
    public CodedValue fromValue(int value) {
        for (CommentType commentType : CommentType.values()) {
            if (commentType.value == value) {
                return commentType;
            }
        }
        return null;
    }
}
