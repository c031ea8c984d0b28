/*
 * Shows each tag string as the single text line of the platform simple_list_item_1 row, starting
 * from an empty list and adding no click handling.
 */
package com.pelmefen.unichat.presentation.mosaic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * The labels found by a search, to add to a post.
 */
public class TagAdapter extends BaseQuickAdapter<String> {

    public TagAdapter() {
        super(android.R.layout.simple_list_item_1, new ArrayList<String>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(android.R.id.text1, item);
    }
}
