/*
 * Binds the six view fields of CircleCommentFragment by resource id when bind is called, and
 * clears them again on unbind. The returned unbinder keeps the target until unbind runs, so unbind
 * can reach the same fields it filled.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

public class CircleCommentFragment$$ViewBinder<T extends CircleCommentFragment> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new CommentFragmentUnbinder<>(target, finder, source);
  }

  protected static class CommentFragmentUnbinder<T extends CircleCommentFragment> implements Unbinder {
    protected T target;

    protected CommentFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id in the source fails at bind time, and the quoted
      // text names the field in that error. The lookups that pass a class also check the view's
      // type.
      target.mBodyView = finder.findRequiredViewAsType(source, R.id.comment_body_view, "field 'mBodyView'", RelativeLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mMaskView = finder.findRequiredView(source, R.id.circle_comment_mask_view, "field 'mMaskView'");
      target.mEditView = finder.findRequiredViewAsType(source, R.id.circle_et, "field 'mEditView'", EditText.class);
      target.mSendView = finder.findRequiredViewAsType(source, R.id.send_iv, "field 'mSendView'", ImageView.class);
      target.mCommentLayout = finder.findRequiredViewAsType(source, R.id.view_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBodyView = null;
      target.mRecyclerView = null;
      target.mMaskView = null;
      target.mEditView = null;
      target.mSendView = null;
      target.mCommentLayout = null;

      // Dropping the reference lets the fragment be collected and marks this unbinder as used.
      this.target = null;
    }
  }
}
