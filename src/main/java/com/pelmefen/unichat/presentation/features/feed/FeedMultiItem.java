/*
 * Row wrapper for the feed-detail adapter: itemType, a field of MultiItemEntity, picks the row
 * layout. data is kept as Object, so the adapter casts it according to that type.
 */
package com.pelmefen.unichat.presentation.features.feed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the feed-detail list: its type (0 header, 1 action bar, 2 image, 3 praise,
 * 4 comment) and the Feed, Photo or Comment it shows.
 */
public class FeedMultiItem extends MultiItemEntity {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ACTION = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_PRAISE = 3;
    public static final int TYPE_COMMENT = 4;

    private final Object data;

    public FeedMultiItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
