// Stand-in for henrytao recyclerview HeaderHolder (me.henrytao:recyclerview, not on Maven Central).
package me.henrytao.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holder of a header row inflated from a layout.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {

    public HeaderHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        super(inflater.inflate(layoutId, parent, false));
    }
}
