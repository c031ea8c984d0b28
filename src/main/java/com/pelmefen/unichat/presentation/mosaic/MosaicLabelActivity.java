/*
 * Lets the user pick tags for a post. Typing into the tag group runs a server search, the matching
 * tag names fill the list, tapping one appends it to the group, and the done action broadcasts the
 * chosen tags and closes the screen. Control flows from the tag group's text-change listener into
 * searchTags, through showSearchResults to the adapter, and the item-click listener then reads the
 * adapter's data by position. searchSubscription is the shared state and holds at most one pending
 * search.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.library.recyclerview.decoration.DividerItemDecoration;
import com.pelmefen.library.widget.TagGroup;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.api.CommonSubscriber;
import com.pelmefen.unichat.model.entities.SearchTagResult;
import com.pelmefen.unichat.model.entities.event.FeedLabelEvent;
import com.pelmefen.unichat.model.exception.ApiException;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class MosaicLabelActivity extends BaseDialogActivity
        implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.post_label_group)
    TagGroup mLabelGroup;

    @BindView(R.id.post_label_recycler_view)
    RecyclerView mRecyclerView;

    private TagAdapter adapter;
    private LinearLayoutManager layoutManager;

    private MenuItem doneMenuItem;

    /**
     * The search currently running, or null; it is replaced on every text change.
     */
    private Subscription searchSubscription;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mosaic_label);
        setToolbarTitle("\u6dfb\u52a0\u6807\u7b7e");
        // Every change to the tag input text runs searchTags with the current input.
        mLabelGroup.setOnTagInputTextChangeListener(this::searchTags);

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                R.drawable.ic_recyclerview_divider));
        adapter = new TagAdapter();
        adapter.openLoadMore(50, true);
        adapter.setOnLoadMoreListener(this);
        // Inflating against the list's parent with attachToRoot false gives the view the parent's
        // layout params without adding it to the parent.
        View loadingView = getLayoutInflater().inflate(R.layout.view_more_progress,
                (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setLoadingView(loadingView);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // The list is rebuilt from the group's current tags and the tapped result is added
                // only if absent, so tapping "java" twice leaves one "java"; for a duplicate,
                // setTags is not called at all.
                String[] prevTags = mLabelGroup.getTags();
                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                // before add is called.
                List<String> newTags = new ArrayList<>(Arrays.asList(prevTags));
                String postTag = adapter.getData().get(position);
                if (!newTags.contains(postTag)) {
                    newTags.add(postTag);
                    mLabelGroup.setTags(newTags);
                }
            }
        });
    }

    private void searchTags(String query) {
        com.orhanobut.logger.Logger.d((Object) ("onTagTextChange " + query));
        // The previous search is cancelled before a new one starts, so a slower reply for "ja"
        // cannot overwrite the results for "jav".
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        // Clearing the input empties the result list instead of querying the server with empty
        // text.
        if (TextUtils.isEmpty(query)) {
            adapter.setNewData(new ArrayList<>());
        } else {
            // The request is bound to the activity lifecycle and passed through
            // RxSchedulers.ioMainTransformer() before subscribing; a successful result goes to
            // showSearchResults.
            searchSubscription = ApiClient.getApiService().search("groupdynamic", query)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new CommonSubscriber<SearchTagResult>() {
                        @Override public void onSuccess(SearchTagResult searchTagResult) {
                            showSearchResults(searchTagResult);
                        }

                        @Override public void onFailure(ApiException e) {

                        }
                    });
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_done, menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the done item to mark the event consumed; any other item is left to the
        // superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_done:
                submitLabels();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void submitLabels() {
        // Posts a fresh ArrayList of the current tags on the default event bus, so later changes
        // to the group cannot alter the posted list, then closes the screen.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FeedLabelEvent(
                new ArrayList<>(Arrays.asList(mLabelGroup.getTags()))));
        finish();
    }

    @Override public void onLoadMoreRequested() {

    }

    private void showSearchResults(SearchTagResult searchTagResult) {
        // Flattens the nested aggregation reply into bucket keys: the result is mapped to its
        // bucket list, expanded into single buckets, each mapped to its key, and collected into
        // one list, so buckets keyed "a" and "b" become ["a","b"]. Any exception on the way goes
        // to the error action, and the adapter keeps its old data.
        Observable.just(searchTagResult)
                .map(MosaicLabelActivity::extractBuckets)
                .flatMapIterable(MosaicLabelActivity::asIterable)
                .map(MosaicLabelActivity::bucketKey)
                .toList()
                .compose(bindToLifecycle())
                .subscribe(new rx.functions.Action1<List<String>>() {
                    @Override public void call(List<String> strings) {
                        adapter.setNewData(strings);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Walks aggregations, nested, tags and tagsname down to the buckets; a null at any level
     * throws inside map and ends up in showSearchResults' error action.
     */
    private static List<SearchTagResult.AggregationsBean
            .NestedAggregateBean.TagsAggregateBean
            .TagsnameAggregateBean.BucketsBean> extractBuckets(
            SearchTagResult searchTagResult) {
        return searchTagResult.getAggregations()
                .getNested_aggregate().getTags_aggregate()
                .getTagsname_aggregate().getBuckets();
    }

    /**
     * Lets flatMapIterable accept a List by returning the same list typed as Iterable.
     */
    private static <T> Iterable<T> asIterable(List<T> list) {
        return list;
    }

    private static String bucketKey(SearchTagResult.AggregationsBean
                                            .NestedAggregateBean.TagsAggregateBean
                                            .TagsnameAggregateBean.BucketsBean bucket) {
        return bucket.getKey();
    }

    /**
     * Opens the screen with no extras; the chosen tags come back only through the event posted in
     * submitLabels.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MosaicLabelActivity.class);
        context.startActivity(starter);
    }

}
