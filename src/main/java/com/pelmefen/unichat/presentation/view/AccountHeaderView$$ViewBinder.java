/*
 * Attaches an AccountHeaderView's fields to the views found in source, and sends clicks on the
 * follower and action layouts to the view's onClick. bind hands all the work to a BoundViews,
 * whose constructor looks up each required view by id, assigns it to the matching target field and
 * attaches the click listeners. unbind reverses this by nulling the fields and detaching the
 * listeners. Between those two calls, BoundViews holds the target and the two clickable views, so
 * a bind can be undone only once.
 */
package com.pelmefen.unichat.presentation.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;
import com.makeramen.roundedimageview.RoundedImageView;

import me.relex.circleindicator.CircleIndicator;

public class AccountHeaderView$$ViewBinder<T extends AccountHeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundViews<>(target, finder, source);
  }

  /**
   * Keeps the target and the clickable views so that unbind clears exactly what the constructor
   * set.
   */
  protected static class BoundViews<T extends AccountHeaderView> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can remove the listener from the same view instance it was attached to.
     */
    private View actionLayoutView;

    private View followerLayoutView;

    protected BoundViews(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted string is the description Butterknife puts in its error when the id is absent
      // from source or the view has another type.
      target.mAccountViewPager = finder.findRequiredViewAsType(source, R.id.account_view_pager, "field 'mAccountViewPager'", ViewPager.class);
      target.mAccountUserAvatar = finder.findRequiredViewAsType(source, R.id.account_user_avatar, "field 'mAccountUserAvatar'", RoundedImageView.class);
      target.mAccountUserName = finder.findRequiredViewAsType(source, R.id.account_user_name, "field 'mAccountUserName'", TextView.class);
      target.mAccountUserRelation = finder.findRequiredViewAsType(source, R.id.account_user_relation, "field 'mAccountUserRelation'", TextView.class);
      target.mAccountUserSignature = finder.findRequiredViewAsType(source, R.id.account_user_signature, "field 'mAccountUserSignature'", TextView.class);
      target.mAccountFollowerText = finder.findRequiredViewAsType(source, R.id.account_follower_text, "field 'mAccountFollowerText'", TextView.class);
      target.mAccountFollowerCount = finder.findRequiredViewAsType(source, R.id.account_follower_count, "field 'mAccountFollowerCount'", TextView.class);
      // The view is looked up once and used both for the field and for the click listener, which
      // is why the description names both.
      followerLayoutView = finder.findRequiredView(source, R.id.account_follower_layout, "field 'mAccountFollowerLayout' and method 'onClick'");
      target.mAccountFollowerLayout = (LinearLayout) finder.castView(followerLayoutView, R.id.account_follower_layout, "field 'mAccountFollowerLayout'");
      ((View) followerLayoutView).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is the final constructor parameter, so the listener keeps calling the same view
          // even after the field is cleared.
          target.onClick(p0);
        }
      });
      target.mAccountActionBtn = finder.findRequiredViewAsType(source, R.id.account_action_btn, "field 'mAccountActionBtn'", ImageView.class);
      actionLayoutView = finder.findRequiredView(source, R.id.account_action_layout, "field 'mAccountActionLayout' and method 'onClick'");
      target.mAccountActionLayout = (LinearLayout) finder.castView(actionLayoutView, R.id.account_action_layout, "field 'mAccountActionLayout'");
      ((View) actionLayoutView).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mAccountViewPagerIndicator = finder.findRequiredViewAsType(source, R.id.account_view_pager_indicator, "field 'mAccountViewPagerIndicator'", CircleIndicator.class);
      target.mAccountEmptyHint = finder.findRequiredViewAsType(source, R.id.account_empty_hint, "field 'mAccountEmptyHint'", TextView.class);
      target.mAccountFeedTitle = finder.findRequiredViewAsType(source, R.id.account_feed_title, "field 'mAccountFeedTitle'", TextView.class);
      target.mAccountCreateTime = finder.findRequiredViewAsType(source, R.id.account_create_time, "field 'mAccountCreateTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time reaches this check, because the last step of the first call
      // sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAccountViewPager = null;
      target.mAccountUserAvatar = null;
      target.mAccountUserName = null;
      target.mAccountUserRelation = null;
      target.mAccountUserSignature = null;
      target.mAccountFollowerText = null;
      target.mAccountFollowerCount = null;
      target.mAccountFollowerLayout = null;
      target.mAccountActionBtn = null;
      target.mAccountActionLayout = null;
      target.mAccountViewPagerIndicator = null;
      target.mAccountEmptyHint = null;
      target.mAccountFeedTitle = null;
      target.mAccountCreateTime = null;

      ((View) followerLayoutView).setOnClickListener(null);
      followerLayoutView = null;
      ((View) actionLayoutView).setOnClickListener(null);
      actionLayoutView = null;

      this.target = null;
    }
  }
}
