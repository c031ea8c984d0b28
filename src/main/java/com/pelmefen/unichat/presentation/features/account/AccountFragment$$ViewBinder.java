/*
 * Fills AccountFragment's view fields from a source through ButterKnife's Finder and routes clicks
 * on three layouts to the fragment's onClick. bind only constructs the unbinder, and the
 * unbinder's constructor performs every lookup at once. The unbinder keeps the target and the
 * three clicked views so that unbind can later clear the fields and detach the listeners. unbind
 * works once: it nulls its own target at the end, so a second call throws.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

/**
 * The caller must keep the returned Unbinder, because it is the only handle that can undo these
 * bindings.
 */
public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AccountFragmentUnbinder<T>(target, finder, source);
  }

  protected static class AccountFragmentUnbinder<T extends AccountFragment> implements Unbinder {
    /**
     * Set from construction until the end of the first unbind; unbind reads a null here as a
     * repeated call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the follower layout's click listener.
     */
    private View view2131689912;

    private View view2131689915;

    /**
     * Holds the likes layout. The fragment has no field for this view, so this reference is the
     * only way unbind can detach its listener.
     */
    private View view2131689918;

    protected AccountFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws, naming the quoted field, if the id is missing or the view has
      // another type. A layout change therefore fails here instead of leaving a null field.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.account_toolbar, "field 'mToolbar'", Toolbar.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.account_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.account_view_pager, "field 'mViewPager'", ViewPager.class);
      target.mIndicator = finder.findRequiredViewAsType(source, R.id.account_view_pager_indicator, "field 'mIndicator'", LinearLayout.class);
      target.mUserName = finder.findRequiredViewAsType(source, R.id.account_user_name, "field 'mUserName'", TextView.class);
      target.mActionView = finder.findRequiredViewAsType(source, R.id.account_action_btn, "field 'mActionView'", ImageView.class);
      target.mAvatarView = finder.findRequiredViewAsType(source, R.id.account_user_avatar, "field 'mAvatarView'", ImageView.class);
      target.mEmptyView = finder.findRequiredViewAsType(source, R.id.account_empty_hint, "field 'mEmptyView'", TextView.class);
      target.mSignatureView = finder.findRequiredViewAsType(source, R.id.account_user_signature, "field 'mSignatureView'", TextView.class);
      target.mRelationView = finder.findRequiredViewAsType(source, R.id.account_user_relation, "field 'mRelationView'", TextView.class);
      target.mFeedTitleView = finder.findRequiredViewAsType(source, R.id.account_feed_title, "field 'mFeedTitleView'", TextView.class);
      target.mCreateTimeView = finder.findRequiredViewAsType(source, R.id.account_create_time, "field 'mCreateTimeView'", TextView.class);
      target.mFollowerTextView = finder.findRequiredViewAsType(source, R.id.account_follower_text, "field 'mFollowerTextView'", TextView.class);
      target.mFollowerCountView = finder.findRequiredViewAsType(source, R.id.account_follower_count, "field 'mFollowerCountView'", TextView.class);
      target.mLikesTextView = finder.findRequiredViewAsType(source, R.id.account_likes_text, "field 'mLikesTextView'", TextView.class);
      target.mLikesCountView = finder.findRequiredViewAsType(source, R.id.account_likes_count, "field 'mLikesCountView'", TextView.class);
      View view;
      // The view is found once with a description naming both uses, cast to fill the field,
      // remembered for unbind, and then given a listener.
      view = finder.findRequiredView(source, R.id.account_follower_layout, "field 'mFollowerLayout' and method 'onClick'");
      target.mFollowerLayout = (LinearLayout) finder.castView(view, R.id.account_follower_layout, "field 'mFollowerLayout'");
      view2131689912 = view;
      // The debouncing listener suppresses repeated clicks in quick succession. The clicked view
      // is passed on so onClick can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.account_action_layout, "field 'mActionLayout' and method 'onClick'");
      target.mActionLayout = (LinearLayout) finder.castView(view, R.id.account_action_layout, "field 'mActionLayout'");
      view2131689915 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Bound only as a click target, so it is looked up without a type cast.
      view = finder.findRequiredView(source, R.id.account_likes_layout, "method 'onClick'");
      view2131689918 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mRecyclerView = null;
      target.mViewPager = null;
      target.mIndicator = null;
      target.mUserName = null;
      target.mActionView = null;
      target.mAvatarView = null;
      target.mEmptyView = null;
      target.mSignatureView = null;
      target.mRelationView = null;
      target.mFeedTitleView = null;
      target.mCreateTimeView = null;
      target.mFollowerTextView = null;
      target.mFollowerCountView = null;
      target.mLikesTextView = null;
      target.mLikesCountView = null;
      target.mFollowerLayout = null;
      target.mActionLayout = null;

      // Listeners are removed before the references are dropped, so these views no longer call
      // into the fragment.
      view2131689912.setOnClickListener(null);
      view2131689912 = null;
      view2131689915.setOnClickListener(null);
      view2131689915 = null;
      view2131689918.setOnClickListener(null);
      view2131689918 = null;

      this.target = null;
    }
  }
}
