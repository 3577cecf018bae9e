/*
 * Exposes the views of the wallet-balance choice: its check mark, container, divider line and
 * balance text. It also holds the balance string and the selection flag that fill them. Values go
 * in through the abstract setters; ItemMyBalanceBindingImpl implements them by marking each value
 * dirty for the next binding pass.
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
 * Binding of item_my_balance: the wallet balance row of the payment choices.
 */
public abstract class ItemMyBalanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView myBalanceTV;

  /**
   * mMyBalance and mSelected keep the last values given to the setters until executeBindings reads
   * them. Both may be null.
   */
  @Nullable
  protected String mMyBalance;

  @Nullable
  protected Boolean mSelected;

  protected ItemMyBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImageView, ConstraintLayout containerView, View lineView, TextView myBalanceTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImageView = checkImageView;
    this.containerView = containerView;
    this.lineView = lineView;
    this.myBalanceTV = myBalanceTV;
  }

  public abstract void setMyBalance(@Nullable String myBalance);

  public abstract void setSelected(@Nullable Boolean selected);

  @NonNull
  public static ItemMyBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added to root only after inflating, so the returned binding's root is the row
    // itself. attachToRoot true needs a non-null root.
    View view = inflater.inflate(R.layout.item_my_balance, root, false);
    if (attachToRoot) root.addView(view);
    return new ItemMyBalanceBindingImpl(null, view);
  }
}
