/*
 * Lists PoiInfo places in the platform's two-line row, with the name above the address, and
 * reports a tapped place to the optional listener.
 */
package com.pelmefen.unichat.presentation.mosaic;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * The places near the user, to choose the location of a post.
 */
public class PoiAdapter extends BaseQuickAdapter<PoiInfo> {

    private OnPoiSelectedListener onPoiSelectedListener;

    public interface OnPoiSelectedListener {
        void onPoiSelected(PoiInfo poiInfo);
    }

    public PoiAdapter() {
        // Starts with an empty list; the places are supplied later through the base adapter.
        super(android.R.layout.simple_list_item_2, new ArrayList<PoiInfo>());
    }

    public void setOnPoiSelectedListener(OnPoiSelectedListener listener) {
        onPoiSelectedListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PoiInfo item) {
        helper.setText(android.R.id.text1, item.name);
        helper.setText(android.R.id.text2, item.address);
        // The listener is read at tap time, so a listener set after the rows were bound still
        // receives the tap.
        helper.itemView.setOnClickListener(v -> {
            if (onPoiSelectedListener != null) {
                // Passes along the whole PoiInfo item bound to this row.
                onPoiSelectedListener.onPoiSelected(item);
            }
        });
    }
}
