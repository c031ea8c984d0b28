/*
 * Lists the users of one Event under a header built from that event, and lets each user be
 * followed or unfollowed from the list. onCreate sets up the RecyclerView and adapter, then
 * fetches the event detail and fills the adapter with its list. The adapter reports follow taps
 * through onFocusChanged, which sends one relationship update and writes the returned Relation
 * into the tapped item. Every request is bound to the activity lifecycle.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.GsonUtil;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.api.CommonSubscriber;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Event;
import com.pelmefen.unichat.model.entities.EventDetail;
import com.pelmefen.unichat.model.entities.EventList;
import com.pelmefen.unichat.model.entities.Relation;
import com.pelmefen.unichat.model.entities.RelationsNew;
import com.pelmefen.unichat.model.entities.RelationsNow;
import com.pelmefen.unichat.model.entities.RelationsParam;
import com.pelmefen.unichat.model.exception.ApiException;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pelmefen.unichat.presentation.view.BannerUserHeaderView;

import app.logging.Logger;
import rx.functions.Action1;

public class SearchBannerUserActivity extends BaseDialogActivity implements BaseQuickAdapter.RequestLoadMoreListener, EventRecommendUserAdapter.FocusListener {

    @BindView(R.id.event_user_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Read from the "event" extra. When it is null, onCreate leaves the list with no adapter and
     * sends no request.
     */
    Event event;
    /**
     * Created in onCreate only when the event is present, and used later by onFocusChanged.
     */
    EventRecommendUserAdapter adapter;
    BannerUserHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_banner_user);

        event = (Event) getIntent().getSerializableExtra("event");
        if (event != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new EventRecommendUserAdapter();
            // The header takes adapter position 0, ahead of the fetched users, which is why
            // onFocusChanged subtracts one.
            headerView = new BannerUserHeaderView(this);
            headerView.setUpView(event);
            adapter.addHeaderView(headerView);
            // Set before any data arrives, so every row can report its taps to onFocusChanged.
            adapter.setFocusListener(this);
            mRecyclerView.setAdapter(adapter);

            // bindToLifecycle ends the subscription with the activity, so a late reply is not
            // delivered to a destroyed screen. The next compose applies the app's shared thread
            // transformer.
            ApiClient.getApiService().getEventDetail(event.getId())
                    .compose(this.bindToLifecycle())
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new CommonSubscriber<EventDetail>() {

                        @Override
                        public void onSuccess(EventDetail eventDetail) {
                            Logger.log("eventDetail " + eventDetail);
                            // setNewData replaces the whole list with the detail's users rather
                            // than appending to it.
                            adapter.setNewData(eventDetail.getList());
                        }

                        @Override
                        public void onFailure(ApiException e) {

                        }
                    });
        }
    }

    public static void start(Context context, Event event) {
        Intent intent = new Intent(context, SearchBannerUserActivity.class);
        intent.putExtra("event", event);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onFocusChanged(int position, boolean isFocused) {
        // position counts the header view, hence the offset
        final EventList eventList = adapter.getData().get(position - 1);
        // A tap on adapter position 3 acts on data item 2. isFocused is the current state: true
        // sends a change from FOCUS_REQUEST to CANCEL_FOCUS, and false sends one from NONE to
        // FOCUS_REQUEST, both for the logged-in user against the item's user.
        if (isFocused) {
            ApiClient.getApiService().updateRelationship(RelationsParam.newBuilder()
                    .withUserId(LoginManager.INSTANCE.getLoginUserId())
                    .withObjectId(eventList.getUserId())
                    .withNowRelationship(RelationsNow.RELATION_STATUS_FOCUS_REQUEST.getValue())
                    .withNewRelationship(RelationsNew.RELATION_STATUS_CANCEL_FOCUS.getValue())
                    .build())
                    .compose(this.<CommonResponse<JsonObject>>bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<JsonObject>>ioMainTransformer())
                    .subscribe(new Action1<CommonResponse<JsonObject>>() {
                        @Override
                        public void call(CommonResponse<JsonObject> response) {
                            // Only a successful response changes the item. Its result JSON is
                            // parsed into a Relation and stored on the captured eventList, then
                            // the whole list is redrawn. A response that is not successful changes
                            // nothing.
                            if (response.isSuccess()) {
                                Relation relation = GsonUtil.INSTANCE.gson().fromJson(response.result, Relation.class);
                                eventList.setRelation(relation);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // With this handler, RxJava does not raise
                            // OnErrorNotImplementedException when the call fails; the error goes
                            // to CommonUtils.handleError instead.
                            CommonUtils.handleError(throwable);
                        }
                    });
        } else {
            // This branch differs only in the now and new relationship values, and its reply is
            // handled the same way.
            ApiClient.getApiService().updateRelationship(RelationsParam.newBuilder()
                    .withUserId(LoginManager.INSTANCE.getLoginUserId())
                    .withObjectId(eventList.getUserId())
                    .withNowRelationship(RelationsNow.RELATION_STATUS_NONE.getValue())
                    .withNewRelationship(RelationsNew.RELATION_STATUS_FOCUS_REQUEST.getValue())
                    .build())
                    .compose(this.<CommonResponse<JsonObject>>bindToLifecycle())
                    .compose(RxSchedulers.<CommonResponse<JsonObject>>ioMainTransformer())
                    .subscribe(new Action1<CommonResponse<JsonObject>>() {
                        @Override
                        public void call(CommonResponse<JsonObject> response) {
                            if (response.isSuccess()) {
                                Relation relation = GsonUtil.INSTANCE.gson().fromJson(response.result, Relation.class);
                                eventList.setRelation(relation);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            CommonUtils.handleError(throwable);
                        }
                    });
        }
    }
}
