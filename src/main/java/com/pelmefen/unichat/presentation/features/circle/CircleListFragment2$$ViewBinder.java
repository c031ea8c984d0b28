/*
 * Binds the fragment's seven view fields from its layout and clears them again. bind returns a
 * ViewFieldUnbinder whose constructor looks up each id in source through the Finder and assigns
 * the result to the matching field on the target. That unbinder's unbind nulls the same fields and
 * drops its target reference, so each bind can be undone exactly once.
 */
package com.pelmefen.unichat.presentation.features.circle;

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

public class CircleListFragment2$$ViewBinder<T extends CircleListFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new com.pelmefen.unichat.presentation.features.circle.CircleListFragment2$$ViewBinder.ViewFieldUnbinder<>(target, finder, source);
  }

  protected static class ViewFieldUnbinder<T extends CircleListFragment2> implements Unbinder {
    protected T target;

    protected ViewFieldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from source or the view is not of the
      // given class; the quoted field name only labels that error.
      target.mBodyLayout = finder.findRequiredViewAsType(source, R.id.circle_body_view, "field 'mBodyLayout'", RelativeLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mCommentLayout = finder.findRequiredViewAsType(source, R.id.view_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
      target.mCommentEdit = finder.findRequiredViewAsType(source, R.id.circle_et, "field 'mCommentEdit'", EditText.class);
      target.mCommentView = finder.findRequiredViewAsType(source, R.id.send_iv, "field 'mCommentView'", ImageView.class);
      // The mask view is taken as a plain View, so no class is checked for it.
      target.mMaskView = finder.findRequiredView(source, R.id.circle_mask_view, "field 'mMaskView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call stops here because the first one set target to null at its end.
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
