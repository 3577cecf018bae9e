/*
 * Holds non-null references to the online payment screen's views: the merchant name, the total,
 * the product list, the card list with its container, the progress bar and the pay and back
 * controls. The constructor only stores what it is given. ActivityOnlinePaymentBindingImpl finds
 * each view and passes it in, and screen code then reads these fields instead of calling
 * findViewById.
 */
package com.almedex.openbarapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of activity_online_payment, made by DataBindingUtil.setContentView.
 */
public abstract class ActivityOnlinePaymentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView creditCardsList;

  @NonNull
  public final ConstraintLayout creditCardsListContainer;

  @NonNull
  public final ImageView ivCreateProfileActivityBack;

  @NonNull
  public final TextView merchantNameTextView;

  @NonNull
  public final Button payButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView totalAmountTV;

  @NonNull
  public final RecyclerView transactionProductsRV;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track.
   * ActivityOnlinePaymentBindingImpl passes 0 because this layout observes nothing.
   */
  protected ActivityOnlinePaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView creditCardsList, ConstraintLayout creditCardsListContainer,
      ImageView ivCreateProfileActivityBack, TextView merchantNameTextView, Button payButton,
      ProgressBar progressBar, TextView totalAmountTV, RecyclerView transactionProductsRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditCardsList = creditCardsList;
    this.creditCardsListContainer = creditCardsListContainer;
    this.ivCreateProfileActivityBack = ivCreateProfileActivityBack;
    this.merchantNameTextView = merchantNameTextView;
    this.payButton = payButton;
    this.progressBar = progressBar;
    this.totalAmountTV = totalAmountTV;
    this.transactionProductsRV = transactionProductsRV;
  }
}
