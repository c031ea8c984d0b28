// Stand-in for Mugen (com.mugen:mugen, not on Maven Central): load-more on list scroll.
package com.mugen;

import android.support.v7.widget.RecyclerView;

import com.mugen.attachers.RecyclerViewAttacher;

/**
 * Entry point: attaches load-more paging to a list.
 */
public class Mugen {

    private Mugen() {
    }

    public static RecyclerViewAttacher with(RecyclerView recyclerView, MugenCallbacks callbacks) {
        return new RecyclerViewAttacher(recyclerView, callbacks);
    }
}
