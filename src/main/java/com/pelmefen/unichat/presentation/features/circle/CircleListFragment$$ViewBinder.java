/*
 * Connects the fragment's view fields to views looked up by id in a source, and disconnects them
 * again. bind creates a ViewBinding, whose constructor fills all seven fields at once; unbind sets
 * the same fields to null and drops the target, so each binding can be cleared only once.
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

public class CircleListFragment$$ViewBinder<T extends CircleListFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CircleListFragment$$ViewBinder.ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends CircleListFragment>
      implements Unbinder {
    protected T target;

    /**
     * Each required lookup fails with an error naming the field when the id is absent or the view
     * has the wrong type; mMaskView is only checked for presence, since the field is a plain View.
     */
    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.mBodyLayout = finder.findRequiredViewAsType(source, R.id.circle_body_view, "field 'mBodyLayout'", RelativeLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mCommentLayout = finder.findRequiredViewAsType(source, R.id.view_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
      target.mCommentEdit = finder.findRequiredViewAsType(source, R.id.circle_et, "field 'mCommentEdit'", EditText.class);
      target.mCommentView = finder.findRequiredViewAsType(source, R.id.send_iv, "field 'mCommentView'", ImageView.class);
      target.mMaskView = finder.findRequiredView(source, R.id.circle_mask_view, "field 'mMaskView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing target at the end of unbind is what makes a second unbind call reach this throw.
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
