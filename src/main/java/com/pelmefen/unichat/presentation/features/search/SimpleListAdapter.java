/*
 * Holds the item list for RecyclerView adapters that extend it, leaving view creation and binding
 * to the subclasses.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a simple list
 *
 * @param <T>  list items type
 * @param <VH> viewholder type
 */
public abstract class SimpleListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items = new ArrayList<T>();

    public List<T> getItems() {

        // setItems may store null, so getItems puts an empty list in its place.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void addItems(List<T> items) {

        // Null or empty input is ignored. Nothing here notifies the adapter, so callers must do
        // it.
        if (null != items && items.size() != 0) {
            this.items.addAll(items);
        }
    }
}
