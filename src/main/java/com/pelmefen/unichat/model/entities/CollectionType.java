/*
 * Collection kinds, each carrying an integer code exposed through CodedValue.getValue.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

public enum CollectionType implements CodedValue {

    //收藏类型: 1-动态收藏；2-图片收藏；3-视频收藏
    CONLLECTION_TYPE_DYNAMIC(1),
    CONLLECTION_TYPE_PICTRUE(2),
    CONLLECTION_TYPE_VIDEO(3);


    private final int value;

    CollectionType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Searches values() in order; for example, fromValue(2) returns CONLLECTION_TYPE_PICTRUE,
     * while a code with no constant, such as 7, returns null.
     */
    @Override
    public CodedValue fromValue(int value) {
        for (CollectionType collectionType : CollectionType.values()) {
            if (collectionType.value == value) {
                return collectionType;
            }
        }
        return null;
    }
}
