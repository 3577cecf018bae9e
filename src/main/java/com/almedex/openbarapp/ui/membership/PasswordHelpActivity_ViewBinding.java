/*
 * Looks up the button, the two phone fields and the back icon under the given root, stores them in
 * the target's fields and routes the button and icon clicks to the target's handler methods. The
 * two clickable views are also kept here so that unbind() can detach their listeners.
 */
package com.almedex.openbarapp.ui.membership;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

/**
 * Binds PasswordHelpActivity's views and its two click handlers. unbind() reverses this and may
 * run only once.
 */
public class PasswordHelpActivity_ViewBinding implements Unbinder {
  private PasswordHelpActivity target;

  /**
   * Holds the view that received a listener, so unbind() can clear that listener later.
   */
  private View view7f0900a5;

  private View view7f090182;

  public PasswordHelpActivity_ViewBinding(PasswordHelpActivity target) {
    // The decor view is the window's root, so every view in the content can be found from it; the
    // content must already be set, or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordHelpActivity_ViewBinding(final PasswordHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView never returns null; it throws an exception whose message includes the
    // description string.
    view = Utils.findRequiredView(source, R.id.btnAccountRegistrationActivityCreateAccount, "field 'btnAccountRegistrationActivityCreateAccount' and method 'onBtnAccountRegistrationActivityCreateAccountClicked'");
    // Throws if the view is not an IfButton, so a change of type in the layout fails at bind time.
    target.btnAccountRegistrationActivityCreateAccount = Utils.castView(view, R.id.btnAccountRegistrationActivityCreateAccount, "field 'btnAccountRegistrationActivityCreateAccount'", IfButton.class);
    view7f0900a5 = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAccountRegistrationActivityCreateAccountClicked();
      }
    });
    // Field-only bindings: no click handler is attached to the phone inputs.
    target.etAccountRegistrationActivityPhone = Utils.findRequiredViewAsType(source, R.id.etAccountRegistrationActivityPhone, "field 'etAccountRegistrationActivityPhone'", TextInputEditText.class);
    target.etAccountRegistrationActivityPhoneCode = Utils.findRequiredViewAsType(source, R.id.etAccountRegistrationActivityPhoneCode, "field 'etAccountRegistrationActivityPhoneCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.ivAccountRegistrationActivityBack, "field 'ivAccountRegistrationActivityBack' and method 'onIvAccountRegistrationActivityBackClicked'");
    target.ivAccountRegistrationActivityBack = Utils.castView(view, R.id.ivAccountRegistrationActivityBack, "field 'ivAccountRegistrationActivityBack'", ImageView.class);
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
    // The target is read and cleared before any field is nulled, so the guard sees null on any
    // later call.
    PasswordHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAccountRegistrationActivityCreateAccount = null;
    target.etAccountRegistrationActivityPhone = null;
    target.etAccountRegistrationActivityPhoneCode = null;
    target.ivAccountRegistrationActivityBack = null;

    // Each anonymous listener holds the activity as final target. Clearing the listeners stops the
    // views from keeping the activity reachable after unbind.
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f090182.setOnClickListener(null);
    view7f090182 = null;
  }
}
