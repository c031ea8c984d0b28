/*
 * Shows a paged list of Praise entries for one feed and lets the user change their relationship
 * with each entry's author. refreshFeeds and onLoadMoreRequested both build their request through
 * buildFeedRequest, which reads the shared lastSort cursor at build time. RefreshAction and
 * LoadMoreAction hand each response back to onRefreshed and onLoadedMore, which move lastSort to
 * the sort value of the last item received. Relationship changes from PraiseAdapter arrive in
 * onFocusChanged and update the entry's user in place.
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
import com.pelmefen.unichat.model.entities.LikeType;
import com.pelmefen.unichat.model.entities.Praise;
import com.pelmefen.unichat.model.entities.RelationsNew;
import com.pelmefen.unichat.model.entities.RelationsNow;
import com.pelmefen.unichat.model.entities.RelationsParam;
import com.pelmefen.unichat.presentation.base.BaseListFragment;

import java.util.Collections;
import java.util.List;

import app.logging.Logger;
import rx.Observable;
import rx.functions.Action1;

public class CircleFeedFragment extends BaseListFragment implements BaseQuickAdapter.RequestLoadMoreListener,
    PraiseAdapter.PraiseFocusListener {

    /**
     * The only type values newInstance accepts; any other value leaves the fragment without
     * arguments.
     */
    public final static int TYPE_FIRST = 1;
    public final static int TYPE_SECOND = 2;
    public final static int TYPE_THIRD = 3;

    private PraiseAdapter adapter;
    // sort value of the last loaded item, used as the paging cursor
    private int lastSort;
    private String feedId;
    private int feedType;
    /**
     * With an unaccepted type no Bundle is attached, so onCreate leaves feedType at 0 and feedId
     * null, and the feed request is then sent with a null feed id.
     */
    public static CircleFeedFragment newInstance(int type, String feedId) {
        CircleFeedFragment fragment = new CircleFeedFragment();
        if (type == TYPE_FIRST || type == TYPE_SECOND || type == TYPE_THIRD) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putString("feedId", feedId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when newInstance rejected the type, so the fields keep their
        // defaults.
        if (getArguments() != null) {
            feedType = getArguments().getInt("type");
            feedId = getArguments().getString("feedId");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before the first refresh, so the initial page is delivered into
        // an adapter the list already shows.
        mRecyclerView.setAdapter(adapter);
        refreshFeeds();
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
    }

    @Override
    protected void onSetupViews() {
        adapter = new PraiseAdapter();
        // The casts pick which interface this fragment is registered under; the fragment
        // implements both listener types.
        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) this);
        adapter.setFocusListener((PraiseAdapter.PraiseFocusListener) this);
        // Page size 15 with load more switched on; load-more calls come back through
        // onLoadMoreRequested.
        adapter.openLoadMore(15, true);
        // The loading view is inflated against the list's parent without attaching, so the adapter
        // decides where it is placed.
        adapter.setLoadingView(getActivity().getLayoutInflater().inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(), false));
    }

    /**
     * Called by PraiseAdapter with the row index into adapter data and its focus flag. The request
     * carries the author's current status as the now value, and the new value is chosen by the
     * flag. The server's answer, not the requested value, becomes the user's new status.
     */
    @Override
    public void onFocusChanged(int position, boolean focus) {
        final Praise praise = adapter.getData().get(position);
        // A true flag sends the cancel-focus relationship; false sends the focus-request
        // relationship.
        if (focus) {
            ApiClient.getApiService().updateRelationship(RelationsParam.newBuilder()
                .withUserId(LoginManager.INSTANCE.getLoginUserId())
                .withObjectId(praise.getUserId())
                .withNowRelationship(praise.getUser().getRelationsStatus().getValue())
                .withNewRelationship(RelationsNew.RELATION_STATUS_CANCEL_FOCUS.getValue())
                .build()).compose(bindToLifecycle()).compose(RxSchedulers.<CommonResponse<JsonObject>>ioMainTransformer())
                .subscribe(new Action1<CommonResponse<JsonObject>>() {
                    @Override
                    public void call(CommonResponse<JsonObject> response) {
                        // The new status is read as an int from the relations_status member of the
                        // result object and mapped through RelationsNow.getInstance.
                        int status = response.result.get("relations_status").getAsInt();
                        praise.getUser().setRelationsStatus(RelationsNow.getInstance(status));
                        // Redraws every row, since only the Praise object was changed and no item
                        // position is reported.
                        adapter.notifyDataSetChanged();
                    }
                }, CancelFocusErrorAction.getInstance());
        } else {
            ApiClient.getApiService().updateRelationship(RelationsParam.newBuilder()
                .withUserId(LoginManager.INSTANCE.getLoginUserId())
                .withObjectId(praise.getUserId())
                .withNowRelationship(praise.getUser().getRelationsStatus().getValue())
                .withNewRelationship(RelationsNew.RELATION_STATUS_FOCUS_REQUEST.getValue())
                .build()).compose(bindToLifecycle()).compose(RxSchedulers.<CommonResponse<JsonObject>>ioMainTransformer())
                .subscribe(new Action1<CommonResponse<JsonObject>>() {
                    @Override
                    public void call(CommonResponse<JsonObject> response) {
                        int status = response.result.get("relations_status").getAsInt();
                        praise.getUser().setRelationsStatus(RelationsNow.getInstance(status));
                        adapter.notifyDataSetChanged();
                    }
                }, FocusRequestErrorAction.getInstance());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // On failure the adapter is first told loading finished with false, which ends load more,
        // and then FeedLoadErrorAction only prints the error.
        buildFeedRequest().doOnError(e -> adapter.notifyDataChangedAfterLoadMore(false)).subscribe(LoadMoreAction.create(this), FeedLoadErrorAction.getInstance());
    }

    /**
     * Advances the cursor only when items arrived. For example, a page whose last item has sort 42
     * sets lastSort to 42, so the next load-more request passes 42.
     */
    final void onLoadedMore(CommonResponse<List<Praise>> result) {
        int size = result.result.size();
        Logger.log("result.size: " + size);
        if (size > 0) {
            lastSort = result.result.get(result.result.size() - 1).getSort();
            adapter.notifyDataChangedAfterLoadMore(result.result, true);
        } else {
            // An empty page appends nothing and passes false, so the adapter stops asking for more
            // pages.
            adapter.notifyDataChangedAfterLoadMore(Collections.<Praise>emptyList(), false);
        }
    }

    /**
     * lastSort must be reset before buildFeedRequest runs, because the request captures the cursor
     * when it is built; otherwise a refresh would continue from the last loaded page.
     */
    public void refreshFeeds() {
        lastSort = 0;
        buildFeedRequest().subscribe(RefreshAction.create(this), RefreshErrorAction2.getInstance());
    }

    /**
     * Replaces the whole list rather than appending; on an empty result the list is cleared and
     * lastSort stays 0.
     */
    final void onRefreshed(CommonResponse<List<Praise>> result) {
        int size = result.result.size();
        Logger.log("result.size: " + size);
        if (size > 0) {
            lastSort = result.result.get(result.result.size() - 1).getSort();
            adapter.setNewData(result.result);
        } else {
            adapter.setNewData(Collections.<Praise>emptyList());
        }
    }

    /**
     * Ties the request to the fragment's lifecycle and applies the shared scheduler transformer,
     * so subscribers here update the adapter directly.
     */
    private Observable<CommonResponse<List<Praise>>> buildFeedRequest() {
        return ApiClient.getApiService().getPraises(feedId, LikeType.LIKE_TYPE_DYNAMIC.getValue(), lastSort).compose(bindToLifecycle())
            .compose(RxSchedulers.<CommonResponse<List<Praise>>>ioMainTransformer());
    }
}
