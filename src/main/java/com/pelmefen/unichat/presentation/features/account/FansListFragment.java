/*
 * Shows a paged list of relations of type "fans" for the user id given to newInstance, with a
 * follow toggle on each row. The first page is requested in onViewCreated, and later pages come
 * through the adapter's load-more callback. handleFansResponse advances the lastId cursor, which
 * buildFansRequest sends with the next request. FocusAddEvent and FocusCancelEvent from EventBus
 * clear the list and reload from the start. onFocusChanged sends a relationship update and stores
 * the status the server returns on the row.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pelmefen.library.recyclerview.decoration.DividerItemDecoration;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Relation;
import com.pelmefen.unichat.model.entities.RelationsNew;
import com.pelmefen.unichat.model.entities.RelationsParam;
import com.pelmefen.unichat.model.entities.event.AccountRefreshEvent;
import com.pelmefen.unichat.model.entities.event.FocusAddEvent;
import com.pelmefen.unichat.model.entities.event.FocusCancelEvent;
import com.pelmefen.unichat.presentation.base.BaseListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Action1;

public class FansListFragment extends BaseListFragment implements BaseQuickAdapter.RequestLoadMoreListener, PraiseAdapter.OnFocusChangeListener {

    /**
     * Owner of the listed relations; it is read from the "user_id" argument in onCreate and stays
     * 0 when the fragment has no arguments.
     */
    private long userId;

    public FansListFragment() {
    }

    public static FansListFragment newInstance(long userId) {
        FansListFragment fragment = new FansListFragment();
        Bundle args = new Bundle();
        // Must match the key read back in onCreate.
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private final String listType = "fans";
    /**
     * Paging cursor sent with each request. "0" starts from the first page; after each non-empty
     * page it holds the id of that page's last relation.
     */
    private String lastId = "0";
    private int pageSize = 365;
    private PraiseAdapter adapter;

    @Override
    protected void onSetupViews() {
        // The adapter is created here, so onFocusChanged and the event handlers, which all
        // dereference it, rely on onSetupViews having run first.
        adapter = new PraiseAdapter(listType);
        adapter.openLoadMore(15, true);
        // Load-more callbacks land in onLoadMoreRequested.
        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) this);
        // Follow toggles on a row come back through onFocusChanged.
        adapter.setListener(this);
        adapter.setOnRecyclerViewItemClickListener(FansItemClickListener.getInstance());
        // Footer row shown while the next page loads; it is inflated against the RecyclerView's
        // parent without being attached to it.
        adapter.setLoadingView(getActivity().getLayoutInflater().inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(), false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.ic_recyclerview_divider));
    }

    // Item clicks in the fans list are ignored.
    static void handleItemChildClick(View itemView, int position) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids a second registration when the view is recreated, because EventBus
        // rejects registering the same subscriber twice; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Loads the first page using the current lastId, which is "0" on a fresh fragment.
        onLoadMoreRequested();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onViewCreated so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFocusAddEvent(FocusAddEvent event) {
        // The rows are cleared and the cursor reset before reloading, so the next response
        // replaces the list instead of being appended after stale rows.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        lastId = "0";
        onLoadMoreRequested();
    }

    @Subscribe
    public void onFocusCancelEvent(FocusCancelEvent event) {
        // Same reset-and-reload as onFocusAddEvent.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        lastId = "0";
        onLoadMoreRequested();
    }

    // Loads the next page of fans, starting after lastId.
    @Override
    public void onLoadMoreRequested() {
        // On failure, doOnError first tells the adapter there is no further page, which ends its
        // loading state, and then FansLoadErrorAction prints the trace. Success goes to
        // handleFansResponse through FansLoadAction.
        buildFansRequest()
                .doOnError(e -> adapter.notifyDataChangedAfterLoadMore(false))
                .subscribe(FansLoadAction.of(this), FansLoadErrorAction.getInstance());
    }

    private Observable<CommonResponse<List<Relation>>> buildFansRequest() {
        // lastId is read when the request is built, so it must already have been advanced by the
        // previous response. bindToLifecycle ties the request to this fragment's lifecycle.
        return ApiClient.getApiService().getRelations(lastId, listType, userId, pageSize)
                .compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer());
    }

    void handleFansResponse(CommonResponse<List<Relation>> result) {
        timber.log.Timber.d("result.size: " + result.result.size());
        // Example: a page of 3 relations whose last id is "42" sets lastId to "42" and reports a
        // next page, so the following load-more asks for relations after "42". An empty page
        // leaves lastId unchanged and reports no next page.
        int total = result.result.size();
        if (total > 0) {
            lastId = result.result.get(total - 1).getId();
            adapter.notifyDataChangedAfterLoadMore(result.result, true);
        } else {
            adapter.notifyDataChangedAfterLoadMore(result.result, false);
        }
    }


    // A true follow flag means the user is already followed, so the request cancels it.
    @Override
    public void onFocusChanged(final int position, final boolean follow) {
        // rel is captured final, so the asynchronous callback updates this same object whatever
        // happens to the list in the meantime.
        final Relation rel = adapter.getData().get(position);
        // true sends the cancel-focus status as the new relationship and false sends the
        // focus-request status; both branches send the row's current status with it.
        if (follow) {
            ApiClient.getApiService().updateRelationship(RelationsParam.newBuilder()
                    .withUserId(LoginManager.INSTANCE.getLoginUserId())
                    .withObjectId(rel.getUser().getId())
                    .withNowRelationship(rel.getRelationsStatus())
                    .withNewRelationship(RelationsNew.RELATION_STATUS_CANCEL_FOCUS.getValue()).build())
                    .compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // The raw emission is cast to the JSON response type before use.
                            updateRelationStatus((CommonResponse<JsonObject>) o);
                        }

                        public void updateRelationStatus(CommonResponse<JsonObject> o) {
                            // The row stores the status returned in "relations_status", not the
                            // value that was requested.
                            int newRelationStatus = o.result.get("relations_status").getAsInt();
                            rel.setRelationsStatus(newRelationStatus);
                            // The whole list is redrawn, then AccountRefreshEvent is posted on the
                            // default EventBus for its subscribers.
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new AccountRefreshEvent());
                        }
                    }, UnfollowErrorAction.getInstance());
        } else {
            // Same request as the unfollow branch, differing only in the new relationship value
            // and the error handler.
            ApiClient.getApiService().updateRelationship(RelationsParam.newBuilder()
                    .withUserId(LoginManager.INSTANCE.getLoginUserId())
                    .withObjectId(rel.getUser().getId())
                    .withNowRelationship(rel.getRelationsStatus())
                    .withNewRelationship(RelationsNew.RELATION_STATUS_FOCUS_REQUEST.getValue()).build())
                    .compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            updateRelationStatus((CommonResponse<JsonObject>) o);
                        }

                        public void updateRelationStatus(CommonResponse<JsonObject> o) {
                            int newRelationStatus = o.result.get("relations_status").getAsInt();
                            rel.setRelationsStatus(newRelationStatus);
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new AccountRefreshEvent());
                        }
                    }, FollowErrorAction2.getInstance());
        }
    }

}
