// Stand-in for Mugen's BaseAttacher (com.mugen:mugen, not on Maven Central).
package com.mugen.attachers;

import com.mugen.MugenCallbacks;

/**
 * Watches a scrolling view and calls onLoadMore when the end comes within loadMoreOffset items.
 */
public abstract class BaseAttacher {

    public static final int DEFAULT_OFFSET = 2;

    protected final MugenCallbacks mMugenCallbacks;
    protected int mLoadMoreOffset = DEFAULT_OFFSET;
    protected boolean mIsLoadMoreEnabled = true;

    protected BaseAttacher(MugenCallbacks callbacks) {
        this.mMugenCallbacks = callbacks;
    }

    /** Starts listening to scrolls. */
    public BaseAttacher start() {
        init();
        return this;
    }

    protected abstract void init();

    public BaseAttacher loadMoreOffset(int loadMoreOffset) {
        this.mLoadMoreOffset = loadMoreOffset;
        return this;
    }

    public BaseAttacher setLoadMoreEnabled(boolean enabled) {
        this.mIsLoadMoreEnabled = enabled;
        return this;
    }

    /** Calls onLoadMore when enabled, idle, not finished and near the end. */
    protected void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!mIsLoadMoreEnabled || mMugenCallbacks.isLoading() || mMugenCallbacks.hasLoadedAllItems()) {
            return;
        }
        if (totalItemCount > 0 && totalItemCount - visibleItemCount <= firstVisibleItem + mLoadMoreOffset) {
            mMugenCallbacks.onLoadMore();
        }
    }
}
