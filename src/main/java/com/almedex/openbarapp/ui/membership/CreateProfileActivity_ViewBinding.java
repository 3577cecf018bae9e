/*
 * Binds the create-profile screen's name field, password field and continue button into
 * CreateProfileActivity. Taps on the continue button and on the back icon go to their handlers
 * through debouncing listeners. The views carrying listeners are held here so that unbind can
 * detach them; unbind then nulls every bound field and may run only once.
 */
package com.almedex.openbarapp.ui.membership;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

public class CreateProfileActivity_ViewBinding implements Unbinder {
  private CreateProfileActivity target;

  /**
   * The continue button, held so its listener can be removed. The next field holds the back icon
   * for the same reason.
   */
  private View view7f0900a8;

  private View view7f09018a;

  public CreateProfileActivity_ViewBinding(CreateProfileActivity target) {
    // The decor view is the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CreateProfileActivity_ViewBinding(final CreateProfileActivity target, View source) {
    this.target = target;

    View view;
    target.etCreateProfileActivityNameSurname = Utils.findRequiredViewAsType(source, R.id.etCreateProfileActivityNameSurname, "field 'etCreateProfileActivityNameSurname'", TextInputEditText.class);
    target.etCreateProfileActivityPassword = Utils.findRequiredViewAsType(source, R.id.etCreateProfileActivityPassword, "field 'etCreateProfileActivityPassword'", TextInputEditText.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.btnCreateProfileContinue, "field 'btnCreateProfileContinue' and method 'onBtnCreateProfileContinueClicked'");
    target.btnCreateProfileContinue = Utils.castView(view, R.id.btnCreateProfileContinue, "field 'btnCreateProfileContinue'", IfButton.class);
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCreateProfileContinueClicked();
      }
    });
    // The back icon has no activity field, only a handler.
    view = Utils.findRequiredView(source, R.id.ivCreateProfileActivityBack, "method 'onIvCreateProfileActivityBackClicked'");
    view7f09018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCreateProfileActivityBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateProfileActivity target = this.target;
    // A repeat unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCreateProfileActivityNameSurname = null;
    target.etCreateProfileActivityPassword = null;
    target.btnCreateProfileContinue = null;

    // Detaching the listeners removes the views' references to the anonymous classes that capture
    // the activity.
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
  }
}
