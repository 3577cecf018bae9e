/*
 * Exposes the views of a saved-card row together with three nullable variables that drive them:
 * card name, card number and selection. The setters are abstract. ItemCreditCardBindingImpl stores
 * each value, marks it dirty and schedules a rebind, so a caller sets variables and the views
 * change on the next binding pass, not at once.
 */
package com.almedex.openbarapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.almedex.openbarapp.R;

/**
 * Binding of item_credit_card: a saved card row with its name, masked number and selection mark.
 */
public abstract class ItemCreditCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardNameTextView;

  @NonNull
  public final TextView cardNumberTextView;

  @NonNull
  public final ImageView cardTypeImageView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final View lineView;

  /**
   * These hold the last values passed to the setters, and executeBindings reads them when it
   * updates the views. Each may be null.
   */
  @Nullable
  protected String mCardName;

  @Nullable
  protected String mCardNumber;

  @Nullable
  protected Boolean mSelected;

  protected ItemCreditCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardNameTextView, TextView cardNumberTextView, ImageView cardTypeImageView,
      ImageView checkImageView, ConstraintLayout containerView, View lineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNameTextView = cardNameTextView;
    this.cardNumberTextView = cardNumberTextView;
    this.cardTypeImageView = cardTypeImageView;
    this.checkImageView = checkImageView;
    this.containerView = containerView;
    this.lineView = lineView;
  }

  public abstract void setCardName(@Nullable String cardName);

  public abstract void setCardNumber(@Nullable String cardNumber);

  public abstract void setSelected(@Nullable Boolean selected);

  @NonNull
  public static ItemCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating unattached and then calling addView makes the new row, not root, the binding's
    // root. With attachToRoot true, root must not be null.
    View view = inflater.inflate(R.layout.item_credit_card, root, false);
    if (attachToRoot) root.addView(view);
    return new ItemCreditCardBindingImpl(null, view);
  }
}
