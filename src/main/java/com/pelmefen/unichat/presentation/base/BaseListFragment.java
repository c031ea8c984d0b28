/*
 * Base list fragment that inflates a container holding a RecyclerView and configures the list
 * after the views are bound. onViewCreated first binds through the superclass, then calls
 * initLayoutManager and the overridable onSetupViews hook, then applies cache settings and the
 * layout manager. scrollToTop, fadeIn and fadeOut act on the bound views and do nothing when those
 * views are null, for example after onDestroyView unbinds them.
 */
package com.pelmefen.unichat.presentation.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.R;

/**
 * Base ListFragment
 *
 */
public class BaseListFragment extends BaseFragment{

    @NonNull
    @BindView(R.id.fragment_container)
    protected FrameLayout fragmentContainer;

    @NonNull
    @BindView(R.id.base_recycler_view)
    protected RecyclerView mRecyclerView;



    /**
     * This field is public and replaceable. A subclass's onSetupViews runs after initLayoutManager
     * and may assign its own manager.
     */
    @NonNull
    public RecyclerView.LayoutManager layoutManager;

    /**
     * Uses the context stored in onAttach, so it must run after the fragment is attached.
     */
    protected void initLayoutManager() {
        layoutManager = new LinearLayoutManager(context);
    }

    /**
     * An empty hook for subclasses, called after the layout manager is created and before the
     * RecyclerView settings are applied.
     */
    protected void onSetupViews() {
    }

    public static BaseListFragment newInstance() {
        return new BaseListFragment();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_base_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must come after super.onViewCreated, which binds mRecyclerView; otherwise the calls
        // below would hit a null field.
        initLayoutManager();
        onSetupViews();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // If a subclass sets layoutManager to null, this step is skipped and the RecyclerView gets
        // no manager here.
        if (layoutManager != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null)
            mRecyclerView.smoothScrollToPosition(0);
    }

    public void fadeIn() {
        if (fragmentContainer != null) {
            // The animation is loaded through getActivity(), so it depends on the fragment being
            // attached.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fragmentContainer.startAnimation(animation);
        }
    }

    public void fadeOut() {
        if (fragmentContainer != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            fragmentContainer.startAnimation(animation);
        }
    }

}
