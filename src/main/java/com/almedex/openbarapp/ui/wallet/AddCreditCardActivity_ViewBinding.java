/*
 * Connects AddCreditCardActivity to its layout. The constructor looks up fourteen views and stores
 * them in the activity's fields, then attaches debounced click listeners that call the activity's
 * back and save methods. unbind undoes both steps: it nulls the fields and detaches the two
 * listeners. It may run only once. The two clicked views are kept in fields only so that unbind
 * can reach them again.
 */
package com.almedex.openbarapp.ui.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

/**
 * Binds AddCreditCardActivity's views and its two click handlers. The activity names the clicked
 * views by number (2131296463, the back view, and 2131296827, the save button), so those numbers
 * are used as they are; res/values/public.xml pins the two ids to them.
 */
public class AddCreditCardActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is how a second unbind is detected.
   */
  private AddCreditCardActivity target;

  /**
   * The view found by 2131296463, kept so unbind can remove its listener.
   */
  private View view7f0900cf;

  /**
   * The view found by 2131296827, kept so unbind can remove its listener.
   */
  private View view7f09023b;

  public AddCreditCardActivity_ViewBinding(AddCreditCardActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window;
    // the activity's content must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public AddCreditCardActivity_ViewBinding(final AddCreditCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.cardNameEditText = Utils.findRequiredViewAsType(source, R.id.cardNameEditText, "field 'cardNameEditText'", EditText.class);
    target.creditCardEditText = Utils.findRequiredViewAsType(source, R.id.creditCardEditText, "field 'creditCardEditText'", EditText.class);
    target.dateEditText = Utils.findRequiredViewAsType(source, R.id.dateEditText, "field 'dateEditText'", EditText.class);
    target.cvvEditText = Utils.findRequiredViewAsType(source, R.id.cvvEditText, "field 'cvvEditText'", EditText.class);
    target.saveCreditCardButtonInner = Utils.findRequiredViewAsType(source, R.id.saveCreditCardButtonInner, "field 'saveCreditCardButtonInner'", IfButton.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", TextView.class);
    target.expireDate = Utils.findRequiredViewAsType(source, R.id.expireDate, "field 'expireDate'", TextView.class);
    target.cardFrontContainer = Utils.findRequiredViewAsType(source, R.id.cardFrontContainer, "field 'cardFrontContainer'", ConstraintLayout.class);
    target.cardBackContainer = Utils.findRequiredViewAsType(source, R.id.cardBackContainer, "field 'cardBackContainer'", ConstraintLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.cardLogoImageView = Utils.findRequiredViewAsType(source, R.id.cardLogoImageView, "field 'cardLogoImageView'", ImageView.class);
    target.cardNameSurname = Utils.findRequiredViewAsType(source, R.id.cardNameSurname, "field 'cardNameSurname'", TextView.class);
    target.cvvField = Utils.findRequiredViewAsType(source, R.id.cvvField, "field 'cvvField'", TextView.class);
    target.nameSurnameEditText = Utils.findRequiredViewAsType(source, R.id.nameSurnameEditText, "field 'nameSurnameEditText'", EditText.class);
    view = Utils.findRequiredView(source, 2131296463, "method 'onBackPressedEmptyBackStack'");
    view7f0900cf = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts after a click, so a fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressedEmptyBackStack();
      }
    });
    view = Utils.findRequiredView(source, 2131296827, "method 'addCreditCard'");
    view7f09023b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor's final target, not this.target, so it still refers to the activity
        // after unbind; by then the listener has been removed, so it no longer fires.
        target.addCreditCard();
      }
    });
  }

  @Override
  public void unbind() {
    AddCreditCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNameEditText = null;
    target.creditCardEditText = null;
    target.dateEditText = null;
    target.cvvEditText = null;
    target.saveCreditCardButtonInner = null;
    target.cardNumber = null;
    target.expireDate = null;
    target.cardFrontContainer = null;
    target.cardBackContainer = null;
    target.checkBox = null;
    target.cardLogoImageView = null;
    target.cardNameSurname = null;
    target.cvvField = null;
    target.nameSurnameEditText = null;

    // Detaching the listeners removes the views' references to the activity held inside the
    // anonymous classes.
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f09023b.setOnClickListener(null);
    view7f09023b = null;
  }
}
