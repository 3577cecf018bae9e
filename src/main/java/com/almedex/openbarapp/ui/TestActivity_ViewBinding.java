/*
 * Copies TestActivity's layout views into its fields and connects five clickable views to its
 * handler methods, then undoes both in unbind. The constructor finds each view by id under a root
 * view and assigns it to the matching activity field. It also keeps every clickable view in its
 * own field so unbind can remove the listener later. The binding holds the activity in target from
 * construction until unbind, which may run only once.
 */
package com.almedex.openbarapp.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view7f09011f;

  private View view7f090124;

  private View view7f0900a5;

  private View view7f090319;

  private View view7f090182;

  /**
   * Uses the window's decor view as the lookup root, so every id below must exist somewhere in the
   * activity's window; call it only after the content view is set.
   */
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a handler: the view is found once, cast
    // into its field, stored for unbind, then given its listener.
    View view;
    // A required lookup throws, naming the quoted field, when the id is missing or the view has
    // another type, so a layout that drops one of these ids fails here instead of leaving a null
    // field.
    target.etAccountRegistrationActivityPhone = Utils.findRequiredViewAsType(source, R.id.etAccountRegistrationActivityPhone, "field 'etAccountRegistrationActivityPhone'", TextInputEditText.class);
    target.etAccountRegistrationActivityPhoneCode = Utils.findRequiredViewAsType(source, R.id.etAccountRegistrationActivityPhoneCode, "field 'etAccountRegistrationActivityPhoneCode'", TextInputEditText.class);
    target.etAccountRegistrationActivityEmail = Utils.findRequiredViewAsType(source, R.id.etAccountRegistrationActivityEmail, "field 'etAccountRegistrationActivityEmail'", TextInputEditText.class);
    target.nameTextInputEditText = Utils.findRequiredViewAsType(source, R.id.nameTextInputEditText, "field 'nameTextInputEditText'", TextInputEditText.class);
    target.surnameTextInputEditText = Utils.findRequiredViewAsType(source, R.id.surnameTextInputEditText, "field 'surnameTextInputEditText'", TextInputEditText.class);
    target.tilBirthday = Utils.findRequiredViewAsType(source, R.id.tilBirthday, "field 'tilBirthday'", TextInputLayout.class);
    target.tilGender = Utils.findRequiredViewAsType(source, R.id.tilGender, "field 'tilGender'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.etBirthday, "field 'birthdayTextView' and method 'onBirthdayClicked'");
    target.birthdayTextView = Utils.castView(view, R.id.etBirthday, "field 'birthdayTextView'", TextInputEditText.class);
    view7f09011f = view;
    // The handler is called with no arguments, so the clicked view p0 is never passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.etGender, "field 'etGender' and method 'onGenderClicked'");
    target.etGender = Utils.castView(view, R.id.etGender, "field 'etGender'", TextInputEditText.class);
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClicked();
      }
    });
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
    target.tvCheckBoxTwo = Utils.findRequiredViewAsType(source, R.id.tvCheckBoxTwo, "field 'tvCheckBoxTwo'", TextView.class);
    target.checkBoxTwo = Utils.findRequiredViewAsType(source, R.id.checkBoxTwo, "field 'checkBoxTwo'", CheckBox.class);
    target.checkBoxOne = Utils.findRequiredViewAsType(source, R.id.checkBoxOne, "field 'checkBoxOne'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnAccountRegistrationActivityCreateAccount, "field 'btnAccountRegistrationActivityCreateAccount' and method 'onCreateAccountClicked'");
    target.btnAccountRegistrationActivityCreateAccount = Utils.castView(view, R.id.btnAccountRegistrationActivityCreateAccount, "field 'btnAccountRegistrationActivityCreateAccount'", IfButton.class);
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvcheckBoxOne, "field 'tvcheckBoxOne' and method 'showContract'");
    target.tvcheckBoxOne = Utils.castView(view, R.id.tvcheckBoxOne, "field 'tvcheckBoxOne'", TextView.class);
    view7f090319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showContract();
      }
    });
    // This view only gets a click handler and fills no activity field, so unbind clears its
    // listener but sets no field to null.
    view = Utils.findRequiredView(source, R.id.ivAccountRegistrationActivityBack, "method 'onIvAccountRegistrationActivityBackClicked'");
    view7f090182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvAccountRegistrationActivityBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method can still
    // clear the activity's fields.
    TestActivity target = this.target;
    // A second call finds target already null and throws before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountRegistrationActivityPhone = null;
    target.etAccountRegistrationActivityPhoneCode = null;
    target.etAccountRegistrationActivityEmail = null;
    target.nameTextInputEditText = null;
    target.surnameTextInputEditText = null;
    target.tilBirthday = null;
    target.tilGender = null;
    target.birthdayTextView = null;
    target.etGender = null;
    target.textView11 = null;
    target.tvCheckBoxTwo = null;
    target.checkBoxTwo = null;
    target.checkBoxOne = null;
    target.btnAccountRegistrationActivityCreateAccount = null;
    target.tvcheckBoxOne = null;

    // Each listener captures the final target, so removing it stops the view from keeping the
    // activity reachable.
    view7f09011f.setOnClickListener(null);
    view7f09011f = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f090182.setOnClickListener(null);
    view7f090182 = null;
  }
}
