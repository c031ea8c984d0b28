/*
 * Binds LoginHomeActivity's views. bind creates a HomeBinding whose constructor stores the mosaic
 * image view on the activity and attaches a debouncing click listener to five buttons: register,
 * login, WeChat, QQ and Weibo. Every listener forwards the clicked view to the single onClick
 * method, which tells them apart by id. The binding keeps each button in its own field so unbind
 * can remove all five listeners.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;
import com.pelmefen.unichat.presentation.view.MosaicImageView2;

@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public class LoginHomeActivity$$ViewBinder<T extends LoginHomeActivity> extends BaseActivity$$ViewBinder<T>
{

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    return new HomeBinding<T>(target, finder, source);
  }

  protected static class HomeBinding<T extends LoginHomeActivity>	extends ActivityUnbinder<T>
  {

    /**
     * None of these five buttons is stored on the activity; these references exist so unbind can
     * detach the listeners.
     */
    private View registerView;
    private View loginView;
    private View wechatView;
    private View qqView;
    private View weiboView;

    protected HomeBinding(T target, Finder finder, Object source)
    {
      super(target, finder, source);
      target.mMosaicImageView = finder.findRequiredViewAsType(source, R.id.mosaic_view, "field 'mMosaicImageView'", MosaicImageView2.class);
      // The description names only the method because no activity field receives this view; a
      // missing view fails here with that text.
      View view = finder.findRequiredView(source, R.id.register_button, "method 'onClick'");
      registerView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {

        @Override
        public void doClick(View p0)
        {
          // p0 is the clicked view, passed through so onClick can switch on its id.
          target.onClick(p0);
        }
      });
      View view1 = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
      loginView = view1;
      view1.setOnClickListener(new DebouncingOnClickListener()
      {

        @Override
        public void doClick(View p0)
        {
          target.onClick(p0);
        }
      });
      View view2 = finder.findRequiredView(source, R.id.login_wechat, "method 'onClick'");
      wechatView = view2;
      view2.setOnClickListener(new DebouncingOnClickListener()
      {

        @Override
        public void doClick(View p0)
        {
          target.onClick(p0);
        }
      });
      View view3 = finder.findRequiredView(source, R.id.login_qq, "method 'onClick'");
      qqView = view3;
      view3.setOnClickListener(new DebouncingOnClickListener()
      {

        @Override
        public void doClick(View p0)
        {
          target.onClick(p0);
        }
      });
      View view4 = finder.findRequiredView(source, R.id.login_weibo, "method 'onClick'");
      weiboView = view4;
      view4.setOnClickListener(new DebouncingOnClickListener()
      {

        @Override
        public void doClick(View p0)
        {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind()
    {
      // Captured before super.unbind() so the mosaic field can still be cleared after the base
      // class's teardown.
      T target = (T) this.target;
      super.unbind();
      target.mMosaicImageView = null;
      registerView.setOnClickListener(null);
      registerView = null;
      loginView.setOnClickListener(null);
      loginView = null;
      wechatView.setOnClickListener(null);
      wechatView = null;
      qqView.setOnClickListener(null);
      qqView = null;
      weiboView.setOnClickListener(null);
      weiboView = null;
    }

  }

}
