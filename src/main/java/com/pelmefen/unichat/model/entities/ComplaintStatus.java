/*
 * Maps each complaint status to a fixed integer code through CodedValue: 1 waiting, 2 handled, 3
 * revoked.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.CodedValue;

/**
 * Describe：投诉状态
 */
public enum ComplaintStatus implements CodedValue {
    /**
     * 等待处理
     */
    COMPLAINT_STATUS_WAITING(1),
    /**
     * 投诉已处理
     */
    COMPLAINT_STATUS_COMPLTE(2),
    /**
     * 撤销
     */
    COMPLAINT_STATUS_REVOKE(3),
    ;
    private final int value;

    ComplaintStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public CodedValue fromValue(int value) {
        for (ComplaintStatus complaintStatus :
                ComplaintStatus.values()) {
            if (complaintStatus.getValue() == value) {
                return complaintStatus;
            }
        }
        return null;
    }
}
