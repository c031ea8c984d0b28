/*
 * Connects LoginGetCodeActivity to its layout: bind creates a GetCodeBinding whose constructor
 * looks up the phone field and the get-code button, stores them on the activity, and routes button
 * clicks to the activity's onClick. The binding keeps its own reference to the button so unbind
 * can detach the listener and null every field it set.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelmefen.library.widget.RoundCornerBorderButton;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseToolbarActivity$$ViewBinder;
import com.rengwuxian.materialedittext.MaterialEditText;

@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public class LoginGetCodeActivity$$ViewBinder<T extends LoginGetCodeActivity> extends BaseToolbarActivity$$ViewBinder<T>
{

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    // Each call makes a fresh binding, and the returned Unbinder is the handle for undoing it.
    return new GetCodeBinding<T>(target, finder, source);
  }

  protected static class GetCodeBinding<T extends LoginGetCodeActivity>	extends ToolbarActivityUnbinder<T>
  {

    private View codeButtonView;

    protected GetCodeBinding(T target, Finder finder, Object source)
    {
      super(target, finder, source);
      // A missing view, or a view of another type, fails here, and the quoted text names the field
      // in that error.
      target.mGetCodeTel = finder.findRequiredViewAsType(source, R.id.get_code_tel, "field 'mGetCodeTel'", MaterialEditText.class);
      View view = finder.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClick'");
      target.mGetCodeBtn = finder.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'");
      codeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {

        @Override
        public void doClick(View p0)
        {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind()
    {
      T target = (T) this.target;
      super.unbind();
      target.mGetCodeTel = null;
      target.mGetCodeBtn = null;
      codeButtonView.setOnClickListener(null);
      codeButtonView = null;
    }

  }

}
