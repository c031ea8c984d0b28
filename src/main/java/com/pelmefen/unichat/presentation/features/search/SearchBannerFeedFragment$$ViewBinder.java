/*
 * Binds the seven view fields of SearchBannerFeedFragment to views looked up by id in the given
 * source, and clears them again. bind() only builds a FragmentUnbinder, whose constructor does
 * every lookup at once; unbind() nulls the same fields and then drops its own reference to the
 * target.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

public class SearchBannerFeedFragment$$ViewBinder<T extends SearchBannerFeedFragment>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends SearchBannerFeedFragment>
      implements Unbinder {
    protected T target;

    /**
     * Each lookup pairs a layout id with the field it fills. The quoted field name serves only to
     * describe the failure when a required view is absent or of another type.
     */
    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mBodyLayout = finder.findRequiredViewAsType(source, R.id.circle_body_view, "field 'mBodyLayout'", RelativeLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mCommentLayout = finder.findRequiredViewAsType(source, R.id.view_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
      target.mCommentEdit = finder.findRequiredViewAsType(source, R.id.circle_et, "field 'mCommentEdit'", EditText.class);
      target.mCommentView = finder.findRequiredViewAsType(source, R.id.send_iv, "field 'mCommentView'", ImageView.class);
      // mMaskView is found as a plain View, so no type is checked for it.
      target.mMaskView = finder.findRequiredView(source, R.id.circle_mask_view, "field 'mMaskView'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind() already ran, so calling it twice throws instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBodyLayout = null;
      target.mRecyclerView = null;
      target.mRefreshLayout = null;
      target.mCommentLayout = null;
      target.mCommentEdit = null;
      target.mCommentView = null;
      target.mMaskView = null;

      this.target = null;
    }
  }
}
