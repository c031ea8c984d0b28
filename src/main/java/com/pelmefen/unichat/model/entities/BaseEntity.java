/*
 * Gives every entity a toString that serializes the object to JSON through the shared Gson
 * instance.
 */
package com.pelmefen.unichat.model.entities;

import com.pelmefen.unichat.common.utils.GsonUtil;

public class BaseEntity {

    @Override
    public String toString() {
        return GsonUtil.INSTANCE.gson().toJson(this);
    }
}
