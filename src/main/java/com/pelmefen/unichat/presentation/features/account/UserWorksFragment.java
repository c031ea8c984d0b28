/*
 * Shows a user's pictures or collections in a three-column grid, chosen once by the type argument,
 * and pages through them with a sort-value cursor. onLoadMoreRequested sends lastSort for the
 * chosen type. The load action then passes the page to onPicturesLoaded or onCollectionsLoaded,
 * which appends the rows and stores the last item's sort value. Only the adapter for the chosen
 * type is created, and each load path uses only that adapter.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.view.GridSpacingDecoration;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.Collection;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Picture;
import com.pelmefen.unichat.presentation.base.BaseListFragment;

import java.util.List;

import rx.Observable;
import app.logging.Logger;

public class UserWorksFragment extends BaseListFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Type values stored under "type"; any value other than TYPE_PICTURES, including 0 when no
     * arguments exist, takes the collections path.
     */
    public static final int TYPE_PICTURES = 1;
    public static final int TYPE_COLLECTIONS = 2;

    /**
     * Sort value of the last item received; 0 requests the first page.
     */
    private long lastSort = 0;
    private long userId = 0;
    private int type;

    private PictureAdapter pictureAdapter;
    private CollectionAdapter collectionAdapter;

    public static UserWorksFragment newInstance(long userId, int type) {
        UserWorksFragment fragment = new UserWorksFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLayoutManager() {
        layoutManager = null;

        // Three columns, matched by the span count given to the spacing decoration, with 4 dp
        // between cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(3, CommonUtils.dpToPx(4), false));
        // Image loading is paused while the list is dragged or flinging and resumed on each scroll
        // callback.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(UserWorksFragment.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Glide
                Glide.with(UserWorksFragment.this).resumeRequests();
            }
        });
        mRecyclerView.setPadding(0, 0, 0, CommonUtils.dpToPx(64));
    }

    @Override
    protected void onSetupViews() {
        if (type == TYPE_PICTURES) {
            pictureAdapter = new PictureAdapter();
            // Pictures load 15 to a page here and collections 10 below; both footers use the same
            // progress layout, inflated against the list's parent without attaching it.
            pictureAdapter.openLoadMore(15, true);
            pictureAdapter.setOnLoadMoreListener(this);
            // 加载更多显示方案
            View progressView = getActivity().getLayoutInflater().inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(),
                    false);
            pictureAdapter.setLoadingView(progressView);
            mRecyclerView.setAdapter(pictureAdapter);
        } else {
            collectionAdapter = new CollectionAdapter();
            collectionAdapter.openLoadMore(10, true);
            collectionAdapter.setOnLoadMoreListener(this);
            // 加载更多显示方案
            View progressView = getActivity().getLayoutInflater().inflate(R.layout.view_more_progress, (ViewGroup) mRecyclerView.getParent(),
                    false);
            collectionAdapter.setLoadingView(progressView);
            mRecyclerView.setAdapter(collectionAdapter);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // type stays 0 when no arguments are set, which selects collections.
            type = getArguments().getInt("type");
            userId = getArguments().getLong("user_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First page request; lastSort is still 0 for a new fragment.
        onLoadMoreRequested();
    }

    private Observable<CommonResponse<List<Collection>>> collectionsRequest() {
        // Both requests read lastSort at call time, so it must be updated before the next
        // load-more fires.
        return ApiClient.getApiService()
                .getCollections(userId, lastSort)
                .compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer());
    }

    private Observable<CommonResponse<List<Picture>>> picturesRequest() {
        return ApiClient.getApiService()
                .getPictures(userId, lastSort)
                .compose(bindToLifecycle()).compose(RxSchedulers.ioMainTransformer());
    }

    @Override
    public void onLoadMoreRequested() {
        if (type == TYPE_PICTURES) {
            // doOnError marks the pictures list as having no more pages before WorksErrorAction
            // prints the error.
            picturesRequest().doOnError(e -> pictureAdapter.notifyDataChangedAfterLoadMore(false)).subscribe(PicturesLoadAction.create(this), WorksErrorAction.getInstance());
        } else {
            // Same pattern for collections, with their own adapter and error action.
            collectionsRequest().doOnError(e -> collectionAdapter.notifyDataChangedAfterLoadMore(false)).subscribe(CollectionsLoadAction.create(this), CollectionsErrorAction.getInstance());
        }
    }

    /* package */ final void onPicturesLoaded(CommonResponse response) {
        // Called by PicturesLoadAction with the raw response; result is cast to a list of Picture.
        Logger.debug("result.size: " + ((List<Picture>) response.result).size());
        int size = ((List<Picture>) response.result).size();
        // Example: a page whose last picture has sort 480 sets lastSort to 480 for the next
        // request; an empty page turns load more off and leaves lastSort as it was.
        if (size > 0) {
            pictureAdapter.notifyDataChangedAfterLoadMore((List<Picture>) response.result, true);
            lastSort = ((List<Picture>) response.result).get(size - 1).getSort();
        } else {
            pictureAdapter.notifyDataChangedAfterLoadMore((List<Picture>) response.result, false);
        }
    }

    /* package */ final void onCollectionsLoaded(CommonResponse response) {
        // Mirrors onPicturesLoaded for collections; response.result must be a list of Collection,
        // or the cast fails.
        Logger.debug("result.size: " + ((List<Collection>) response.result).size());
        int size = ((List<Collection>) response.result).size();
        if (size > 0) {
            collectionAdapter.notifyDataChangedAfterLoadMore((List<Collection>) response.result, true);
            lastSort = ((List<Collection>) response.result).get(size - 1).getSort();
        } else {
            collectionAdapter.notifyDataChangedAfterLoadMore((List<Collection>) response.result, false);
        }
    }
}
