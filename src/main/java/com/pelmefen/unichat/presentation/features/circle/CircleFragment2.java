/*
 * Shows a list of recommended users that pages by a cursor, and lets the user follow or unfollow
 * each entry. refresh and onLoadMoreRequested both go through requestRecommends, which asks the
 * API for entries after nextSort and flattens the nested response into a list. The small Action
 * classes route each result back: the refresh path goes to onRefreshSuccess, which replaces the
 * data, and the load-more path goes to onLoadMoreSuccess, which appends it. Both success paths
 * move nextSort to the sort value of the last item received, and refresh must reset it before the
 * first page is requested. Focus taps from the adapter send a relationship update and flip the
 * item's flag locally.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Recommend;
import com.pelmefen.unichat.model.entities.Recommends;
import com.pelmefen.unichat.model.entities.RelationsNew;
import com.pelmefen.unichat.model.entities.RelationsNow;
import com.pelmefen.unichat.model.entities.RelationsParam;
import com.pelmefen.unichat.presentation.base.BaseListFragment;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CircleFragment2 extends BaseListFragment implements BaseQuickAdapter.RequestLoadMoreListener, RecommendAdapter.FocusListener {
    /**
     * Paging cursor sent to getRecommends. It is 0 for the first page and afterwards the sort of
     * the last item received, so a page ending with sort 57 makes the next request pass 57.
     */
    private int nextSort;

    private RecommendAdapter adapter;

    public static CircleFragment2 newInstance3() {
        return new CircleFragment2();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaches the adapter created in onSetupViews, then loads the first page into it.
        mRecyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
    }

    @Override
    protected void onSetupViews() {
        adapter = new RecommendAdapter();
        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) this);
        adapter.setFocusListener((RecommendAdapter.FocusListener) this);
        // Enables load-more on the adapter with 10 as its page-size argument.
        adapter.openLoadMore(10, true);
        // Inflates the footer shown while a page loads. Passing the parent with attachToRoot false
        // gives it the parent's layout params without adding it to the parent.
        View loadMoreProgressView = getActivity().getLayoutInflater().inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setLoadingView(loadMoreProgressView);
    }

    /**
     * Subscribes with RefreshSuccessAction, which forwards to onLoadMoreSuccess; an error goes to
     * onLoadMoreError and ends load-more.
     */
    @Override
    public void onLoadMoreRequested() {
        requestRecommends().subscribe(RefreshSuccessAction.of(this), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadMoreError(throwable);
                // An empty list with false stops further load-more requests after a failure.
                adapter.notifyDataChangedAfterLoadMore(Collections.<Recommend>emptyList(), false);
            }
        });
    }

    /**
     * Reached through RefreshSuccessAction from onLoadMoreRequested.
     */
    void onLoadMoreSuccess(CommonResponse<List<Recommend>> response) {
        int size = response.result.size();
        timber.log.Timber.d("result.size: " + size);
        // A non-empty page advances the cursor and keeps load-more open. An empty page appends
        // nothing and closes load-more, so the list stops asking for more.
        if (size > 0) {
            nextSort = response.result.get(size - 1).getSort();
            adapter.notifyDataChangedAfterLoadMore(response.result, true);
        } else {
            adapter.notifyDataChangedAfterLoadMore(Collections.<Recommend>emptyList(), false);
        }
    }

    /**
     * Static, so a singleton error action that holds no fragment can call it.
     */
    static void onLoadMoreError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public void refresh() {
        // Reset before the request is built, because requestRecommends reads nextSort at call
        // time. The first page is therefore always requested with 0.
        nextSort = 0;
        requestRecommends().subscribe(LoadMoreSuccessAction.of(this), LoadMoreErrorAction.instance());
    }

    /**
     * Reached through LoadMoreSuccessAction from refresh. It moves the cursor like
     * onLoadMoreSuccess, but it replaces the whole list, so an empty first page clears the screen.
     */
    void onRefreshSuccess(CommonResponse<List<Recommend>> response) {
        int size = response.result.size();
        timber.log.Timber.d("result.size: " + size);
        if (size > 0) {
            nextSort = response.result.get(size - 1).getSort();
            adapter.setNewData(response.result);
        } else {
            adapter.setNewData(Collections.<Recommend>emptyList());
        }
    }

    static void onRefreshError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Captures the current nextSort, unwraps the nested response, ties the subscription to the
     * fragment lifecycle and applies the shared scheduler transformer. Nothing is sent until a
     * caller subscribes.
     */
    private Observable<CommonResponse<List<Recommend>>> requestRecommends() {
        return ApiClient.getApiService().getRecommends(nextSort)
                .map(RecommendsExtractor.instance())
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer());
    }

    /**
     * Keeps message and statusCode, and replaces the Recommends wrapper with its inner list so
     * callers read the list straight from result.
     */
    static CommonResponse<List<Recommend>> extractRecommends(CommonResponse<Recommends> response) {
        CommonResponse<List<Recommend>> recommendsResponse = new CommonResponse<>();
        recommendsResponse.result = response.result.getRecommends();
        recommendsResponse.message = response.message;
        recommendsResponse.statusCode = response.statusCode;
        return recommendsResponse;
    }

    @Override
    public void onFocusChanged(int position, boolean focus) {
        // position indexes the adapter's current data, and the request direction follows the
        // item's focus state before the tap.
        Recommend item = adapter.getData().get(position);
        // An item already followed sends a change from focus-requested to cancel-focus. Otherwise
        // it sends a change from none to focus-requested.
        if (focus) {
            RelationsParam params = RelationsParam.newBuilder()
                    .withUserId(LoginManager.INSTANCE.getLoginUserId())
                    .withObjectId(item.getUserId())
                    .withNowRelationship(RelationsNow.RELATION_STATUS_FOCUS_REQUEST.getValue())
                    .withNewRelationship(RelationsNew.RELATION_STATUS_CANCEL_FOCUS.getValue())
                    .build();
            ApiClient.getApiService().updateRelationship(params)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new Action1<CommonResponse>() {
                        @Override
                        public void call(CommonResponse commonResponse) {
                            logResponse(commonResponse);
                        }

                        public void logResponse(CommonResponse<JsonObject> response) {
                            timber.log.Timber.d("response " + response);
                        }
                    }, UnfollowErrorAction.instance());
        } else {
            RelationsParam params = RelationsParam.newBuilder()
                    .withUserId(LoginManager.INSTANCE.getLoginUserId())
                    .withObjectId(item.getUserId())
                    .withNowRelationship(RelationsNow.RELATION_STATUS_NONE.getValue())
                    .withNewRelationship(RelationsNew.RELATION_STATUS_FOCUS_REQUEST.getValue())
                    .build();
            ApiClient.getApiService().updateRelationship(params)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new Action1<CommonResponse>() {
                        @Override
                        public void call(CommonResponse commonResponse) {
                            logResponse(commonResponse);
                        }

                        public void logResponse(CommonResponse<JsonObject> response) {
                            timber.log.Timber.d("response " + response);
                        }
                    }, FollowErrorAction.instance());
        }
        // The flag is flipped and the list redrawn right after the request is sent, without
        // waiting for the reply. The error actions only print a stack trace, so the local flag
        // stays flipped either way.
        item.setFocus(!focus);
        adapter.notifyDataSetChanged();
    }
}
