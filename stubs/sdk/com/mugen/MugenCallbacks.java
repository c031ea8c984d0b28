// Stand-in for Mugen's MugenCallbacks (com.mugen:mugen, not on Maven Central).
package com.mugen;

/**
 * What Mugen asks the screen: load the next page, and whether loading may start.
 */
public interface MugenCallbacks {

    void onLoadMore();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
