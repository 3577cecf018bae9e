/*
 * Looks up LoginActivity's views from a root view, stores them in the activity's fields and wires
 * two click handlers, then undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as that root. The constructor must run after the layout is set, because
 * every lookup is required and fails if the id is absent. unbind clears the activity's fields
 * first, then detaches the listeners through the references this object keeps.
 */
package com.almedex.openbarapp.ui.membership;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the back image view so unbind can remove the click listener set on it.
   */
  private View view7f090196;

  /**
   * Holds the login button so unbind can remove its click listener.
   */
  private View view7f0900a9;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The message text names both the field and the method, so a missing view reports what depends
    // on it.
    view = Utils.findRequiredView(source, R.id.ivLoginActivityBack, "field 'ivLoginActivityBack' and method 'onBackPressedEmptyBackStack'");
    target.ivLoginActivityBack = Utils.castView(view, R.id.ivLoginActivityBack, "field 'ivLoginActivityBack'", ImageView.class);
    view7f090196 = view;
    // A debounced listener forwards each accepted tap on the back image to the activity's back
    // handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressedEmptyBackStack();
      }
    });
    target.tvLoginActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvLoginActivityTitle, "field 'tvLoginActivityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLoginActivityLogin, "field 'btnLoginActivityLogin' and method 'onLoginButtonClicked'");
    target.btnLoginActivityLogin = Utils.castView(view, R.id.btnLoginActivityLogin, "field 'btnLoginActivityLogin'", IfButton.class);
    view7f0900a9 = view;
    // Taps on the login button call the activity's login handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked();
      }
    });
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'countryCodePicker'", CountryCodePicker.class);
    target.etAccountRegistrationActivityPhone = Utils.findRequiredViewAsType(source, R.id.etAccountRegistrationActivityPhone, "field 'etAccountRegistrationActivityPhone'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginActivityBack = null;
    target.tvLoginActivityTitle = null;
    target.btnLoginActivityLogin = null;
    target.countryCodePicker = null;
    target.etAccountRegistrationActivityPhone = null;

    // These views are still reachable after the activity's fields were nulled, because this object
    // kept its own references.
    view7f090196.setOnClickListener(null);
    view7f090196 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
  }
}
