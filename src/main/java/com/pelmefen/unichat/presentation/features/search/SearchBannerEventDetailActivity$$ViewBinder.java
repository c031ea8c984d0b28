/*
 * Binds the banner image and text views of SearchBannerEventDetailActivity on top of what
 * BaseActivity$$ViewBinder binds. Both views are required, so a layout lacking either makes the
 * lookup throw.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

public class SearchBannerEventDetailActivity$$ViewBinder<T extends SearchBannerEventDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends SearchBannerEventDetailActivity> extends ActivityUnbinder<T> {
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mBannerImage = finder.findRequiredViewAsType(source, R.id.event_detail_image_view, "field 'mBannerImage'", ImageView.class);
      target.mBannerText = finder.findRequiredViewAsType(source, R.id.event_detail_text_view, "field 'mBannerText'", TextView.class);
    }

    @Override
    public void unbind() {
      // The target is read before super.unbind(), so this local reference still reaches the two
      // fields after the base unbinder has run.
      T target = this.target;

      super.unbind();

      target.mBannerImage = null;
      target.mBannerText = null;
    }
  }
}
