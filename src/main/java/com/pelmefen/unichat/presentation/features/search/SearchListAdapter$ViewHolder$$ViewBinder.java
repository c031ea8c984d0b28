/*
 * Wires the views of one search-result card into a SearchListAdapter.ViewHolder and later releases
 * them. bind returns a ViewHolderUnbinder whose constructor looks up each view by its id in source
 * through the Finder and assigns it to the matching holder field. unbind reverses that: it sets
 * the same fields to null, then drops its own reference to the holder, so it can be called only
 * once.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.library.widget.CheckableImageView;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.view.CommentListView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Entry point the binding library uses for SearchListAdapter.ViewHolder; it holds no state, so one
 * instance can serve any number of holders.
 */
public class SearchListAdapter$ViewHolder$$ViewBinder<T extends SearchListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Binds eagerly: every view is assigned before the Unbinder is returned.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder between bind and unbind; subclasses can reach it through the protected
   * field.
   */
  protected static class ViewHolderUnbinder<T extends SearchListAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null as its last step, and that is how a
     * second unbind is detected.
     */
    protected T target;

    /**
     * The description string in each lookup names the target field, so a failed lookup can report
     * which field was missing or had the wrong type; a required lookup throws rather than
     * assigning null.
     */
    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mCircleUserAvatar = finder.findRequiredViewAsType(source, R.id.circle_user_avatar, "field 'mCircleUserAvatar'", RoundedImageView.class);
      target.mCircleUserName = finder.findRequiredViewAsType(source, R.id.circle_user_name, "field 'mCircleUserName'", TextView.class);
      target.mCircleCreateTime = finder.findRequiredViewAsType(source, R.id.circle_create_time, "field 'mCircleCreateTime'", TextView.class);
      target.mCircleVisibleHint = finder.findRequiredViewAsType(source, R.id.circle_visible_hint, "field 'mCircleVisibleHint'", ImageView.class);
      target.mCircleUserInfoLayout = finder.findRequiredViewAsType(source, R.id.circle_user_info_layout, "field 'mCircleUserInfoLayout'", LinearLayout.class);
      target.mCircleContentTitle = finder.findRequiredViewAsType(source, R.id.circle_content_title, "field 'mCircleContentTitle'", TextView.class);
      // This is the ViewStub itself; the views inflated from it are not handled here but are
      // looked up in the holder's constructor.
      target.mFeedContentView = finder.findRequiredViewAsType(source, R.id.feed_content_view, "field 'mFeedContentView'", ViewStub.class);
      target.mCircleActionPraiseIv = finder.findRequiredViewAsType(source, R.id.circle_action_praise_iv, "field 'mCircleActionPraiseIv'", CheckableImageView.class);
      target.mCircleActionCommentIv = finder.findRequiredViewAsType(source, R.id.circle_action_comment_iv, "field 'mCircleActionCommentIv'", ImageView.class);
      target.mCircleActionForwardIv = finder.findRequiredViewAsType(source, R.id.circle_action_forward_iv, "field 'mCircleActionForwardIv'", ImageView.class);
      target.mCircleActionMoreIv = finder.findRequiredViewAsType(source, R.id.circle_action_more_iv, "field 'mCircleActionMoreIv'", ImageView.class);
      target.mCircleContentDesc = finder.findRequiredViewAsType(source, R.id.circle_content_desc, "field 'mCircleContentDesc'", TextView.class);
      // Looked up without a type check because the field is declared as a plain View.
      target.mCircleDividerView = finder.findRequiredView(source, R.id.circle_divider_view, "field 'mCircleDividerView'");
      target.mCirclePraiseCount = finder.findRequiredViewAsType(source, R.id.circle_praise_count, "field 'mCirclePraiseCount'", TextView.class);
      target.mCirclePraiseLayout = finder.findRequiredViewAsType(source, R.id.circle_praise_layout, "field 'mCirclePraiseLayout'", LinearLayout.class);
      target.mCircleReviewCount = finder.findRequiredViewAsType(source, R.id.circle_review_count, "field 'mCircleReviewCount'", TextView.class);
      target.mCircleReviewLayout = finder.findRequiredViewAsType(source, R.id.circle_review_layout, "field 'mCircleReviewLayout'", LinearLayout.class);
      target.mCircleShareCount = finder.findRequiredViewAsType(source, R.id.circle_share_count, "field 'mCircleShareCount'", TextView.class);
      target.mCircleShareLayout = finder.findRequiredViewAsType(source, R.id.circle_share_layout, "field 'mCircleShareLayout'", LinearLayout.class);
      target.mCircleLocationText = finder.findRequiredViewAsType(source, R.id.circle_location_text, "field 'mCircleLocationText'", TextView.class);
      target.mCircleLocationLayout = finder.findRequiredViewAsType(source, R.id.circle_location_layout, "field 'mCircleLocationLayout'", LinearLayout.class);
      target.mCircleLabelText = finder.findRequiredViewAsType(source, R.id.circle_label_text, "field 'mCircleLabelText'", TextView.class);
      target.mCircleLabelLayout = finder.findRequiredViewAsType(source, R.id.circle_label_layout, "field 'mCircleLabelLayout'", LinearLayout.class);
      target.mCircleCommentCount = finder.findRequiredViewAsType(source, R.id.circle_comment_count, "field 'mCircleCommentCount'", TextView.class);
      target.mCircleCommentList = finder.findRequiredViewAsType(source, R.id.circle_comment_list, "field 'mCircleCommentList'", CommentListView.class);
      target.mCircleCommentLayout = finder.findRequiredViewAsType(source, R.id.circle_comment_layout, "field 'mCircleCommentLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // A second call fails fast instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The local copy lets the holder's fields be cleared before the instance field is nulled at
      // the end.
      T target = this.target;

      target.mCircleUserAvatar = null;
      target.mCircleUserName = null;
      target.mCircleCreateTime = null;
      target.mCircleVisibleHint = null;
      target.mCircleUserInfoLayout = null;
      target.mCircleContentTitle = null;
      target.mFeedContentView = null;
      target.mCircleActionPraiseIv = null;
      target.mCircleActionCommentIv = null;
      target.mCircleActionForwardIv = null;
      target.mCircleActionMoreIv = null;
      target.mCircleContentDesc = null;
      target.mCircleDividerView = null;
      target.mCirclePraiseCount = null;
      target.mCirclePraiseLayout = null;
      target.mCircleReviewCount = null;
      target.mCircleReviewLayout = null;
      target.mCircleShareCount = null;
      target.mCircleShareLayout = null;
      target.mCircleLocationText = null;
      target.mCircleLocationLayout = null;
      target.mCircleLabelText = null;
      target.mCircleLabelLayout = null;
      target.mCircleCommentCount = null;
      target.mCircleCommentList = null;
      target.mCircleCommentLayout = null;

      // Cleared last so the check at the top of this method rejects any further call.
      this.target = null;
    }
  }
}
