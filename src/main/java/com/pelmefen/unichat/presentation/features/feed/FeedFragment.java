/*
 * Shows the feed as a two-column staggered grid with pull-to-refresh and endless loading, paging
 * by a cursor taken from the last feed received. onViewCreated wires the toolbar, grid and
 * FeedAdapter, then requests the first page itself. loadFeeds builds each request from the current
 * cursor. Load-more appends results and refresh replaces them; both move recommendSort to the last
 * item's value. Refresh first resets the cursor to 0, so paging restarts from the top.
 */
package com.pelmefen.unichat.presentation.features.feed;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Feed;
import com.pelmefen.unichat.presentation.base.BaseFragment;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class FeedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @NonNull
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    private FeedAdapter feedAdapter;
    @NonNull
    @BindView(R.id.swipeLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @NonNull
    @BindView(R.id.uchat_toolbar)
    protected Toolbar mToolbar;

    /**
     * Cursor for the next page: 0 requests from the start; otherwise it holds the recommendSort of
     * the last feed already shown.
     */
    private long recommendSort = 0;
    /**
     * Default when the fragment is built without arguments, as newInstance() does.
     */
    private boolean showUser = true;

    public FeedFragment() {
    }

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    public static FeedFragment newInstance(boolean showUser) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putBoolean("showUser", showUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only when arguments exist; a bundle without the key yields false.
        if (getArguments() != null) {
            showUser = getArguments().getBoolean("showUser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_feed, container, false);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_tab_feed, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; all others return the superclass result.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_search:
                Toast.makeText(getContext(), "search...", Toast.LENGTH_SHORT).show();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires the host to be an AppCompatActivity, otherwise the cast throws; the toolbar
        // becomes its action bar.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        appCompatActivity.setSupportActionBar(mToolbar);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        mToolbar.setTitle(R.string.app_name);
        ViewCompat.setElevation(mToolbar, CommonUtils.dpToPx(4));
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);

        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // Moves the refresh spinner's start and resting positions down to 56dp and 96dp,
            // applied only on API 19 and up.
            mRefreshLayout.setProgressViewOffset(false, CommonUtils.dpToPx(56), CommonUtils.dpToPx(96));
        }
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the manager never rebalances columns by itself; the scroll
        // listener below calls invalidateSpanAssignments so spans are reassigned after scroll
        // state changes.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Posted to the handler so the reassignment runs after the current scroll callback
                // returns rather than during it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        invalidateSpans();
                    }
                });
                // Image requests are paused whenever a drag or fling is in progress; onScrolled
                // resumes them.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    com.bumptech.glide.Glide.with(FeedFragment.this).pauseRequests();
                }
            }

            final void invalidateSpans() {
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                com.bumptech.glide.Glide.with(FeedFragment.this).resumeRequests();
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // Fixed size lets item changes skip re-measuring the RecyclerView itself; up to 30
        // off-screen holders stay cached and can be shown again without calling convert.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(30);
        feedAdapter = new FeedAdapter(showUser);
        // Enables load-more with a page size of 10. The listener is this fragment, so reaching the
        // end of the list calls onLoadMoreRequested.
        feedAdapter.openLoadMore(10, true);
        feedAdapter.setOnLoadMoreListener(this);
        feedAdapter.setOnRecyclerViewItemClickListener(FeedItemClick.getInstance());

        // add the progress bar view
        View progressView = getActivity().getLayoutInflater().inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(), false);
        // Inflated against the RecyclerView's parent only to get layout params, without attaching
        // it; the adapter shows it while a page loads.
        feedAdapter.setLoadingView(progressView);

        mRecyclerView.setAdapter(feedAdapter);

        mRefreshLayout.setOnRefreshListener(this);

        // The first page goes through the load-more path, so the grid starts empty and is filled
        // by onLoadMoreSuccess.
        onLoadMoreRequested();
    }

    static void onItemClick(View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        timber.log.Timber.d("onLoadMoreRequested recommendSort " + recommendSort);
        // doOnError runs before PrintErrorAction, so on a failed request the adapter is told
        // loading ended, with false so it stops offering further pages, and then the error is
        // printed.
        loadFeeds()
                .doOnError(e -> feedAdapter.notifyDataChangedAfterLoadMore(false))
                .subscribe(new Action1<CommonResponse<List<Feed>>>() {
                    @Override
                    public void call(CommonResponse<List<Feed>> listCommonResponse) {
                        onLoadMoreSuccess(listCommonResponse);
                    }
                }, PrintErrorAction.getInstance());
    }

    /**
     * Appends the page and advances the cursor; an empty page tells the adapter that no more follow.
     * It then throws IndexOutOfBoundsException at get(size - 1), which only the error action sees.
     */
    final void onLoadMoreSuccess(CommonResponse<List<Feed>> response) {

        timber.log.Timber.d("result.size: " + response.result.size());
        feedAdapter.notifyDataChangedAfterLoadMore(response.result, !response.result.isEmpty());
        recommendSort = response.result.get(response.result.size() - 1).getRecommendSort();
    }

    @Override
    public void onRefresh() {

        // Resetting the cursor makes loadFeeds request the first page; it must happen before
        // loadFeeds reads recommendSort.
        recommendSort = 0;
        loadFeeds().subscribe(new Action1<CommonResponse<List<Feed>>>() {
            @Override
            public void call(CommonResponse<List<Feed>> listCommonResponse) {
                onRefreshSuccess(listCommonResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onRefreshError(throwable);
            }
        });
    }

    private void onRefreshSuccess(CommonResponse<List<Feed>> response) {
        // The spinner is stopped before the data swap, so it also stops when the cursor update
        // below throws on an empty result; that exception reaches onRefreshError through the
        // subscriber's error action.
        mRefreshLayout.setRefreshing(false);
        timber.log.Timber.d("result.size: " + response.result.size());
        // setNewData replaces the whole list, dropping every page loaded before the refresh.
        feedAdapter.setNewData(response.result);
        recommendSort = response.result.get(response.result.size() - 1).getRecommendSort();
    }

    private void onRefreshError(Throwable throwable) {
        throwable.printStackTrace();
        mRefreshLayout.setRefreshing(false);
    }

    private Observable<CommonResponse<List<Feed>>> loadFeeds() {
        // Each call reads recommendSort when the request is built, so the cursor must be updated
        // before the next load starts.
        return ApiClient.getFeedApi().getUchatFeeds("new", recommendSort).compose(this.<CommonResponse<List<Feed>>>bindToLifecycle())
                .compose(RxSchedulers.<CommonResponse<List<Feed>>>ioMainTransformer());
    }

    /**
     * Created on the thread that constructs the fragment and used only to post span invalidations.
     */
    final Handler handler = new Handler();
    StaggeredGridLayoutManager layoutManager;

    @Override
    public void onDestroy() {
        // Drops pending invalidations so none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
