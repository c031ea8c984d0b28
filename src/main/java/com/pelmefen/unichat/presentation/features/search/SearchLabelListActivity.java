/*
 * Shows a paged list of labels in a dialog-style activity. onCreate sets up the adapter with
 * load-more enabled and requests the first page itself; the adapter requests each later page as
 * the user nears the end. sortCursor starts at 0 and carries the sort value of the last label
 * received into the next request.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.api.CommonSubscriber;
import com.pelmefen.unichat.model.entities.Category;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.exception.ApiException;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

import java.util.List;

import rx.Observable;

public class SearchLabelListActivity extends BaseDialogActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.search_label_recycler_view)
    RecyclerView mRecyclerView;
    SearchLabelAdapter adapter;
    long sortCursor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_label_list);

        setToolbarTitle("全部标签");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchLabelAdapter();
        // Page size 5; each response below tells the adapter whether to keep asking for more.
        adapter.openLoadMore(5, true);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadingView(getLayoutInflater()
                .inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(), false));
        mRecyclerView.setAdapter(adapter);

        // The first page goes through the same load-more path while sortCursor is still 0.
        onLoadMoreRequested();
    }

    public static void start(Context context) {

        Intent intent = new Intent(context, SearchLabelListActivity.class);
        context.startActivity(intent);
    }

    private Observable<CommonResponse<List<Category>>> requestLabels() {
        // Bound to the activity lifecycle and passed through the io/main transformer; the cursor
        // is read when this is called.
        return ApiClient.getApiService().getCategories(sortCursor)
                .compose(this.<CommonResponse<List<Category>>>bindToLifecycle())
                .compose(RxSchedulers.<CommonResponse<List<Category>>>ioMainTransformer());
    }

    @Override
    public void onLoadMoreRequested() {

        CommonSubscriber<List<Category>> subscriber = new CommonSubscriber<List<Category>>() {
            @Override
            public void onSuccess(List<Category> result) {

                // For example, a page whose last label has sort 42 makes the next request use 42.
                int size = result.size();

                if (size > 0) {
                    // An empty page ends paging, and so does a failure.
                    sortCursor = result.get(size - 1).getSort();
                    adapter.notifyDataChangedAfterLoadMore(result, true);
                } else {
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onFailure(ApiException e) {

                // A failure ends paging just as an empty page does, with no retry.
                adapter.notifyDataChangedAfterLoadMore(false);
            }
        };

        requestLabels().subscribe(subscriber);
    }
}
