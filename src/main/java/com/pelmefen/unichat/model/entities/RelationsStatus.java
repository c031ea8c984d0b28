/*
 * Codes whether a relation is normal (0) or blacklisted (1).
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

//0: 表示好友正常状态; 1：拉黑状态
public enum RelationsStatus implements CodedValue{

    STATUS_NORMAL(0), // 正常状态下
    STATUS_BLACK(1);//加入黑名单

    private final int  value;
    RelationsStatus(int value){
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Returns the constant whose value matches, or null for any other int such as 2.
     */
    @Override
    public RelationsStatus fromValue(int value) {
        for(RelationsStatus type:RelationsStatus.values()){
            if(type.getValue() == value){
                return type;
            }
        }
        return null;
    }



}
