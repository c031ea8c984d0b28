/*
 * Shows a user's liked posts in a two-column staggered grid and loads them in pages. A page
 * request goes to getLikes when userId is the logged-in user and to getLikesByUser otherwise, with
 * lastSort as the cursor. The first request starts in onViewCreated, and later ones come from the
 * adapter's load-more callback. Each response reaches handleResponse through
 * LikesResponseConsumer, which maps the likes to dynamics, appends them via LikesListConsumer and
 * appendList, and moves lastSort to the last item's sort. The handler is shared with
 * LikesScrollListener and cleared in onDestroy.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.LikeBean;
import com.pelmefen.unichat.model.entities.LikeType;
import com.pelmefen.unichat.presentation.base.BaseListFragment;
import com.pelmefen.unichat.presentation.features.feed.FeedAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import app.logging.Logger;

/**
 * 我的喜欢/同学的喜欢
 */
public class UserLikesFragment extends BaseListFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read from the arguments in onCreate; it stays 0 when no arguments were set.
     */
    private long userId;

    private FeedAdapter adapter;

    private static final String EXTRA_USER_ID = "user_id";

    /**
     * Always the dynamic type here; only its value is sent with each request.
     */
    private LikeType likeType = LikeType.LIKE_TYPE_DYNAMIC;

    /**
     * Paging cursor: 0 for the first page, then the sort of the last item of the latest non-empty
     * page.
     */
    private int lastSort = 0;

    public static UserLikesFragment newInstance(long userId) {
        UserLikesFragment fragment = new UserLikesFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLayoutManager() {
        // GAP_HANDLING_NONE leaves any gaps in place until LikesScrollListener asks the layout to
        // reassign spans.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ((StaggeredGridLayoutManager) layoutManager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.addOnScrollListener(new LikesScrollListener(this));
        mRecyclerView.setPadding(-CommonUtils.dpToPx(1), CommonUtils.dpToPx(8),
                -CommonUtils.dpToPx(10), CommonUtils.dpToPx(16));
    }

    @Override
    protected void onSetupViews() {
        adapter = new FeedAdapter(false);
        // Turns on the adapter's load-more behaviour with 10 passed as its page-size argument.
        adapter.openLoadMore(10, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(LikesItemClickListener.getInstance());
        // Inflated against the list's parent for layout parameters but not attached; the adapter
        // shows it as the load-more footer.
        View moreView = getActivity().getLayoutInflater().inflate(R.layout.view_more_progress
                , (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setLoadingView(moreView);
        mRecyclerView.setAdapter(adapter);
    }

    static void onItemClick(View view, int position) {
        // item clicks are not handled here
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong(EXTRA_USER_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page with lastSort still 0, through the same path as later pages.
        onLoadMoreRequested();
    }

    private Observable<CommonResponse<List<LikeBean>>> createRequest(){
        // bindToLifecycle ties the request to the fragment's lifecycle, and the schedulers
        // transformer moves the work off the main thread and the results back onto it.
        return LoginManager.INSTANCE.isLoginUser(userId)
                ? ApiClient.getApiService().getLikes(likeType.getValue(), lastSort).compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer())
                : ApiClient.getApiService().getLikesByUser(likeType.getValue(), userId, lastSort).compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer());
    }

    @Override
    public void onLoadMoreRequested() {
        // On failure the adapter is first told that no more data will be loaded, then
        // LikesErrorLogger prints the error; on success the response goes to handleResponse.
        createRequest().doOnError(e -> adapter.notifyDataChangedAfterLoadMore(false)).subscribe(LikesResponseConsumer.create(this), LikesErrorLogger.getInstance());
    }

    private void handleResponse(CommonResponse<List<LikeBean>> response) {
        Logger.log("result.size: " + response.result.size());
        int count = response.result.size();
        // Observable.from with no scheduler emits synchronously, so the mapped list is appended
        // before lastSort moves; a page with sorts 30, 29, 28 sets lastSort to 28 for the next
        // request.
        if (count > 0) {

            Observable.from(response.result)
                    .map(LikeDynamicMapper.getInstance())
                    .toList()
                    .subscribe(LikesListConsumer.create(this), LikesLoadErrorLogger.getInstance());
            lastSort = response.result.get(count - 1).getSort();
            return;
        }

        // An empty page appends nothing and passes false, so load-more stops there.
        adapter.notifyDataChangedAfterLoadMore(new ArrayList<>(),false);
    }

    private void appendList(List list) {
        // Passing true keeps load-more enabled, so reaching the footer requests the next page.
        adapter.notifyDataChangedAfterLoadMore(list,true);
    }

    /**
     * Created with the thread that constructs the fragment, and used by LikesScrollListener to
     * post span invalidation.
     */
    final Handler handler = new Handler();

    @Override
    public void onDestroy() {
        // Drops every pending ScrollInvalidateTask so none of them runs against the grid after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static bridge used by LikesResponseConsumer to reach the private handleResponse.
     */
    static void access$6600(UserLikesFragment fragment, CommonResponse response) {
        fragment.handleResponse(response);
    }

    /**
     * Static bridge used by LikesListConsumer to reach the private appendList.
     */
    static void access$6700(UserLikesFragment fragment, List list) {
        fragment.appendList(list);
    }
}
