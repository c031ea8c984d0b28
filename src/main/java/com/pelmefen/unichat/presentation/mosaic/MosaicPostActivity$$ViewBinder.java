/*
 * Binds the post-composing screen's views to the fields of a MosaicPostActivity and sends clicks
 * on three views to its onClick method. The constructor runs the lookups against the source. The
 * base ActivityUnbinder handles the shared base-screen views. The three clickable views are also
 * kept in private fields, so unbind can later detach their listeners and clear every field it set.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MosaicPostActivity$$ViewBinder<T extends MosaicPostActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // A new PostBinding is built for each bind call, and the caller holds it as the Unbinder
        // that releases this one binding.
        return new PostBinding<>(target, finder, source);
    }

    protected static class PostBinding<T extends MosaicPostActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
        protected PostBinding(T target, Finder finder, Object source) {
            // The base binder binds its own views first. After that, this constructor fills in the
            // fields for this screen.
            super(target, finder, source);

            // Each required lookup fails with an error that includes the quoted description when
            // the id is missing from the layout. That failure happens at bind time, not later at
            // first use.
            target.mPostTitle = finder.findRequiredViewAsType(source, R.id.post_title, "field 'mPostTitle'", MaterialEditText.class);
            target.mPostDesc = finder.findRequiredViewAsType(source, R.id.post_desc, "field 'mPostDesc'", MaterialEditText.class);
            target.mPostContentImage = finder.findRequiredViewAsType(source, R.id.post_content_image, "field 'mPostContentImage'", ImageView.class);

            // The post button is both a bound field and a click source. So the raw view is fetched
            // once, cast into the field, and also kept for unbind.
            View view = finder.findRequiredView(source, R.id.post_btn, "field 'mPostBtn' and method 'onClick'");
            target.mPostBtn = finder.castView(view, R.id.post_btn, "field 'mPostBtn'");
            postButtonView = view;
            // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
            // doClick. A double tap on post therefore reaches onClick only once per debounce
            // window.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            target.mPostLabelIv = finder.findRequiredViewAsType(source, R.id.post_label_iv, "field 'mPostLabelIv'", ImageView.class);
            target.mPostLabelText = finder.findRequiredViewAsType(source, R.id.post_label_text, "field 'mPostLabelText'", TextView.class);
            target.mPostLocationIv = finder.findRequiredViewAsType(source, R.id.post_location_iv, "field 'mPostLocationIv'", ImageView.class);
            target.mPostLocationText = finder.findRequiredViewAsType(source, R.id.post_location_text, "field 'mPostLocationText'", TextView.class);
            target.mTagFlowLayout = finder.findRequiredViewAsType(source, R.id.recommend_labels_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
            target.mRemmendLabelsView = finder.findRequiredViewAsType(source, R.id.recommend_labels_view, "field 'mRemmendLabelsView'", LinearLayout.class);

            // The label and location rows have no field in the activity. They are looked up only
            // to attach the click listener, and they are kept here so that listener can be
            // removed.
            view = finder.findRequiredView(source, R.id.post_label_layout, "method 'onClick'");
            labelLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.post_location_layout, "method 'onClick'");
            locationLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is held in a local before super.unbind() runs, and this screen's fields
            // are cleared after it.
            T target = this.target;
            super.unbind();
            target.mPostTitle = null;
            target.mPostDesc = null;
            target.mPostContentImage = null;
            target.mPostBtn = null;
            target.mPostLabelIv = null;
            target.mPostLabelText = null;
            target.mPostLocationIv = null;
            target.mPostLocationText = null;
            target.mTagFlowLayout = null;
            target.mRemmendLabelsView = null;

            // The listeners are detached before the stored views are dropped, so the anonymous
            // listeners no longer hold a reference to the activity.
            postButtonView.setOnClickListener(null);
            postButtonView = null;
            labelLayoutView.setOnClickListener(null);
            labelLayoutView = null;
            locationLayoutView.setOnClickListener(null);
            locationLayoutView = null;
        }

        /**
         * These three fields are set in the constructor and read only by unbind.
         */
        private View postButtonView;
        private View labelLayoutView;
        private View locationLayoutView;
    }
}
