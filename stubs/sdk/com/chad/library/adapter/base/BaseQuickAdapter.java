// Stand-in for BaseRecyclerViewAdapterHelper v1 BaseQuickAdapter (com.github.CymChad, not on Maven Central).
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * RecyclerView adapter over a data list: one item layout bound by convert, an optional header
 * row above the items and a load-more row below them.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private View mLoadingView;
    private int pageSize = -1;
    private boolean mNextLoadEnable;
    private boolean mLoadingMoreEnable;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Called with the item position (header excluded) when an item row is clicked. */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Called when the load-more row is shown. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one item to its holder. */
    protected abstract void convert(BaseViewHolder helper, T item);

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * Turns on the load-more row, shown once the list holds at least pageSize items.
     */
    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        this.mNextLoadEnable = enable;
    }

    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    /** Ends a load-more round; isNextLoad says whether more pages can follow. */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    /** Appends a loaded page and ends the load-more round. */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        mutableData().addAll(data);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    /** Replaces the list (kept by reference) and re-arms load-more. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
        }
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        mutableData().addAll(data);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mutableData().add(position, item);
        notifyItemInserted(position + getHeaderViewsCount());
    }

    public void remove(int position) {
        mutableData().remove(position);
        notifyItemRemoved(position + getHeaderViewsCount());
    }

    public List<T> getData() {
        return mData;
    }

    /** Adds a view to the header row, which sits above the items. */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /** 1 when a header row exists, else 0. */
    public int getHeaderViewsCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mData.size() + (isLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderViewsCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    /** View type of the item at a data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == HEADER_VIEW) {
            return new BaseViewHolder(detach(mHeaderLayout));
        }
        if (viewType == LOADING_VIEW) {
            if (mLoadingView == null) {
                mLoadingView = new ProgressBar(mContext);
            }
            if (!(mLoadingView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                mLoadingView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(detach(mLoadingView));
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            requestLoadMore();
            return;
        }
        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewItemClickListener.onItemClick(v,
                            holder.getLayoutPosition() - getHeaderViewsCount());
                }
            });
        }
        convert(holder, mData.get(position - getHeaderViewsCount()));
    }

    /** Header and load-more rows span the whole width of a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == HEADER_VIEW || type == LOADING_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean isLoadMore() {
        return mNextLoadEnable && pageSize != -1 && mRequestLoadMoreListener != null
                && mData.size() >= pageSize;
    }

    /** Asks for the next page once per round, after the current layout pass. */
    private void requestLoadMore() {
        if (isLoadMore() && !mLoadingMoreEnable) {
            mLoadingMoreEnable = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    /** The data list, copied first when it is a fixed one such as Collections.emptyList(). */
    private List<T> mutableData() {
        // Unlike the library's adapter, which adds straight into the list it holds, a list that is
        // neither an ArrayList nor a LinkedList is first replaced by an ArrayList copy, so after
        // addData, add or remove, getData may return a different list from the one passed in.
        if (!(mData instanceof ArrayList || mData instanceof LinkedList)) {
            mData = new ArrayList<>(mData);
        }
        return mData;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
