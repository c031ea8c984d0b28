/*
 * Hosts a list of followed circles under a toolbar. onViewCreated wires the menu, whose list
 * action opens CircleRecommendActivity, and adds a CircleListFragment as a child once. fadeIn and
 * fadeOut let the parent animate the container while its view is bound.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseFragment;

public class CircleFollowFragment extends BaseFragment {
    /**
     * Filled by the generated binder and set to null again when it unbinds.
     */
    @NonNull @BindView(R.id.circle_follow_fragment_container)
    protected View fragmentContainer;
    @NonNull @BindView(R.id.circle_toolbar) protected Toolbar mToolbar;

    public static CircleFollowFragment newInstance() {
        return new CircleFollowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_follow, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.inflateMenu(R.menu.menu_circle_follow);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only action_list has a handler, yet every item click returns true and is
                // reported as handled.
                switch (item.getItemId()){
                    case R.id.action_list:
                        CircleRecommendActivity.start(getContext());
                        break;
                }
                return true;
            }
        });

        // The child fragment is added only on a fresh start, because the child fragment manager
        // restores it after recreation and adding it again would duplicate it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.circle_follow_container, CircleListFragment.newInstance(2))
                    .commit();
        }
    }

    public void reset() {

    }

    /**
     * The null check makes this a no-op when called before binding or after unbind has cleared the
     * field.
     */
    public void fadeIn() {
        if (fragmentContainer != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fragmentContainer.startAnimation(animation);
        }

    }

    /**
     * Same guard as fadeIn, so the fade-out animation is started only while the container view is
     * bound.
     */
    public void fadeOut() {
        if (fragmentContainer != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            fragmentContainer.startAnimation(animation);
        }

    }
}
