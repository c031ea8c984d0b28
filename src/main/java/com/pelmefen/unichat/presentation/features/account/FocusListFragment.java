/*
 * Shows a paged list of a user's focus relations and lets the viewer follow or unfollow each one.
 * Pages are fetched with an id cursor: onLoadMoreRequested sends lastId, FocusLoadAction hands the
 * page to onRelationsLoaded, and that method stores the last row's id for the next call. Focus add
 * and cancel events from the EventBus wipe the list and restart from cursor "0". Toggling a row
 * posts a relationship update, writes the returned status back onto that row and posts an
 * AccountRefreshEvent.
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
import app.logging.Logger;

public class FocusListFragment extends BaseListFragment implements BaseQuickAdapter.RequestLoadMoreListener, PraiseAdapter.OnFocusChangeListener {
    
    /**
     * Paging cursor sent with each request; "0" asks for the first page, and it is reset to "0"
     * whenever the list is rebuilt.
     */
    private String lastId = "0";
    /**
     * Passed unchanged as the time-range argument of every relations request.
     */
    private int timeRange = 365;
    /**
     * Fixed relation type, used both to build the adapter and as the type filter of every request.
     */
    private final String relationType = "focus";
    private PraiseAdapter adapter;
    /**
     * Whose relations are listed; read from the arguments in onCreate and left at 0 if none were
     * given.
     */
    private long userId;

    /**
     * Stores the user id in the arguments bundle under "user_id" so it is restored with the
     * fragment; onCreate reads it back under the same key.
     */
    public static FocusListFragment newInstance(long userId) {
        FocusListFragment fragment = new FocusListFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSetupViews() {
        adapter = new PraiseAdapter(relationType);
        // Load more is enabled with 15 as the page size, and reaching the end of the list calls
        // back onLoadMoreRequested on this fragment.
        adapter.openLoadMore(15, true);
        adapter.setOnLoadMoreListener(this);
        // The fragment receives onFocusChanged when a row's follow button is used.
        adapter.setListener(this);
        adapter.setOnRecyclerViewItemClickListener(FocusItemClickListener.getInstance());

        // Footer shown while a page loads; it is inflated against the list's parent for layout
        // params but not attached to it.
        View progressView = getActivity().getLayoutInflater().inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setLoadingView(progressView);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.ic_recyclerview_divider));
    }

    static void onItemClick(View view, int position) {
        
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
        // Registered here but unregistered in onDestroy, so a view recreated without a new
        // fragment finds the subscriber already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts loading from the current cursor, which is "0" for a new fragment.
        onLoadMoreRequested();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when the fragment itself is destroyed, which pairs with the
        // isRegistered guard on registration.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFocusAddEvent(FocusAddEvent event) {
        // Clearing the adapter's own list and resetting the cursor before the reload makes the
        // next request fetch the first page again instead of appending after stale rows.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        lastId = "0";
        onLoadMoreRequested();
    }

    @Subscribe
    public void onFocusCancelEvent(FocusCancelEvent event) {
        // Same reset as for an added focus: the list is rebuilt from the first page.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        lastId = "0";
        onLoadMoreRequested();
    }

    private Observable<CommonResponse<List<Relation>>> relationsRequest() {
        // Builds the page request from lastId as it is at call time; the lifecycle binding drops
        // the result once the fragment's lifecycle ends, and the scheduler transformer is applied
        // after it.
        return ApiClient.getApiService().getRelations(lastId, relationType, userId, timeRange)
                .compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer());
    }

    @Override
    public void onLoadMoreRequested() {
        // On failure, doOnError first tells the adapter that no more pages follow, which ends the
        // load-more footer, and RelationErrorAction then prints the error; on success,
        // FocusLoadAction calls onRelationsLoaded.
        relationsRequest().doOnError(e -> adapter.notifyDataChangedAfterLoadMore(false)).subscribe(FocusLoadAction.create(this), RelationErrorAction.getInstance());
    }

    private void onRelationsLoaded(CommonResponse response) {
        Logger.debug("result.size: " + ((List<Relation>) response.result).size());
        int size = ((List<Relation>) response.result).size();
        // Example: a page of three rows with ids 11, 12 and 13 sets lastId to 13 and keeps load
        // more on; an empty page passes false, so the adapter stops asking for more and lastId is
        // left as it was.
        if (size > 0) {
            // The cursor is taken before the adapter is notified, so any load-more triggered by
            // the update already sends the new id.
            lastId = ((List<Relation>) response.result).get(size - 1).getId();
            adapter.notifyDataChangedAfterLoadMore((List<Relation>) response.result, true);
        } else {
            adapter.notifyDataChangedAfterLoadMore((List<Relation>) response.result, false);
        }
    }

    @Override
    public void onFocusChanged(int position, boolean unfocus) {
        // position indexes the adapter's current data, so it must refer to the list the adapter
        // shows; the relation is captured for the response callback.
        final Relation relation = adapter.getData().get(position);
        // 点击未执行UI切换动画，此刻状态与按钮状态相反， ture则取关， false关注
        if (unfocus) {
            // The request carries the logged-in user, the row's user, the status the row holds now
            // and the requested new status.
            ApiClient.getApiService().updateRelationship(RelationsParam.newBuilder()
                .withUserId(LoginManager.INSTANCE.getLoginUserId())
                .withObjectId(relation.getUser().getId())
                .withNowRelationship(relation.getRelationsStatus())
                .withNewRelationship(RelationsNew.RELATION_STATUS_CANCEL_FOCUS.getValue())
                .build())
            .compose(bindToLifecycle())
            .compose(RxSchedulers.ioMainTransformer())
            .subscribe(new Action1<CommonResponse<JsonObject>>() {
                @Override
                public void call(CommonResponse<JsonObject> response) {
                    handleRelationsStatus(response);
                }

                public void handleRelationsStatus(CommonResponse<JsonObject> response) {
                    // The server's relations_status replaces the local one, so the row redraws
                    // from what the server reports rather than from the requested change.
                    final int newStatus = response.result.get("relations_status").getAsInt();
                    relation.setRelationsStatus(newStatus);
                    adapter.notifyDataSetChanged();
                    // Lets other EventBus subscribers refresh account data after the relationship
                    // changes.
                    EventBus.getDefault().post(new AccountRefreshEvent());
                }
            },
            RelationCancelErrorAction.getInstance());
        } else {
            // RELATION_STATUS_FOCUS_REQUEST
            ApiClient.getApiService().updateRelationship(RelationsParam.newBuilder()
                .withUserId(LoginManager.INSTANCE.getLoginUserId())
                .withObjectId(relation.getUser().getId())
                .withNowRelationship(relation.getRelationsStatus())
                .withNewRelationship(RelationsNew.RELATION_STATUS_FOCUS_REQUEST.getValue())
                .build())
            .compose(bindToLifecycle())
            .compose(RxSchedulers.ioMainTransformer())
            .subscribe(new Action1<CommonResponse<JsonObject>>() {
                @Override
                public void call(CommonResponse<JsonObject> response) {
                    handleRelationsStatus(response);
                }

                public void handleRelationsStatus(CommonResponse<JsonObject> response) {
                    final int newStatus = response.result.get("relations_status").getAsInt();
                    relation.setRelationsStatus(newStatus);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new AccountRefreshEvent());
                }
            },
            RelationAddErrorAction.getInstance());
        }
    }

    // Lets the load action reach the private result handler.
    static void access$5800(FocusListFragment fragment, CommonResponse response) {
        fragment.onRelationsLoaded(response);
    }
}
