/*
 * Binds the fragment's seven view fields to views looked up by resource id in a source, and clears
 * them again. bind makes a ViewBinding whose constructor resolves every view at once. Each lookup
 * is required, so a view missing from the layout fails the bind. The binding keeps the target so
 * that unbind can null the same fields exactly once.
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

public class SearchListFragment2$$ViewBinder<T extends SearchListFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new binding; the caller must keep the returned Unbinder to release these
    // views later.
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends SearchListFragment2> implements Unbinder {
    protected T target;

    protected ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field description only feeds the error Butter Knife raises when the required
      // view is absent.
      target.mBodyLayout = finder.findRequiredViewAsType(source, R.id.circle_body_view, "field 'mBodyLayout'", RelativeLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mCommentLayout = finder.findRequiredViewAsType(source, R.id.view_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
      target.mCommentEdit = finder.findRequiredViewAsType(source, R.id.circle_et, "field 'mCommentEdit'", EditText.class);
      target.mCommentView = finder.findRequiredViewAsType(source, R.id.send_iv, "field 'mCommentView'", ImageView.class);
      // The mask is typed as a plain View, so it is found without a type check.
      target.mMaskView = finder.findRequiredView(source, R.id.circle_mask_view, "field 'mMaskView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one cleared target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBodyLayout = null;
      target.mRecyclerView = null;
      target.mRefreshLayout = null;
      target.mCommentLayout = null;
      target.mCommentEdit = null;
      target.mCommentView = null;
      target.mMaskView = null;

      // Clearing the reference marks this binding as released and stops it holding the fragment.
      this.target = null;
    }
  }
}
