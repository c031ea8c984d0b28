// Stand-in for BaseRecyclerViewAdapterHelper v1 MultiItemEntity (com.github.CymChad, not on Maven Central).
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which layout it uses.
 */
public abstract class MultiItemEntity {

    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
