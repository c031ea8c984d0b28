// Stand-in for Mugen's RecyclerViewAttacher (com.mugen:mugen, not on Maven Central).
package com.mugen.attachers;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.mugen.MugenCallbacks;

/**
 * BaseAttacher for a RecyclerView with a linear, grid or staggered layout manager.
 */
public class RecyclerViewAttacher extends BaseAttacher {

    private final RecyclerView mRecyclerView;

    public RecyclerViewAttacher(RecyclerView recyclerView, MugenCallbacks callbacks) {
        super(callbacks);
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected void init() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager == null) {
                    return;
                }
                int first;
                if (manager instanceof LinearLayoutManager) {
                    first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                } else if (manager instanceof StaggeredGridLayoutManager) {
                    first = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null)[0];
                } else {
                    return;
                }
                RecyclerViewAttacher.this.onScrolled(first, manager.getChildCount(), manager.getItemCount());
            }
        });
    }
}
