/*
 * Gives typed access to the fifteen views of a transaction-history row: title, date, a price and
 * star area, a type icon and name, description texts, a progress bar, and a bottom section holding
 * a nested RecyclerView. The layout declares no variables, so nothing is bound automatically, and
 * code that shows a transaction writes into these fields itself. inflate builds the row and
 * returns an ItemNewTransactionBindingImpl, which matches each view id to its field.
 */
package com.almedex.openbarapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.openbarapp.R;

/**
 * Binding of item_new_transaction: one row of the transaction history.
 */
public abstract class ItemNewTransactionBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalDescriptionTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView genericDescriptionTextView;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView iyzicoImageView;

  @NonNull
  public final ConstraintLayout priceContainerCL;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView transactionDescriptionNameTextView;

  @NonNull
  public final ImageView transactionTypeImageView;

  @NonNull
  public final TextView transactionTypeNameTextView;

  /**
   * Parameters come in name order, not layout order. ItemNewTransactionBindingImpl casts each one
   * from the slot its id was given, so when views are added or renamed, each field must stay
   * paired with the right slot. Two views of the same type with their slots swapped would still
   * compile.
   */
  protected ItemNewTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalDescriptionTextView, LinearLayout bottomLayout, TextView dateTextView,
      TextView genericDescriptionTextView, ImageView imageView17, ImageView iyzicoImageView,
      ConstraintLayout priceContainerCL, TextView priceTextView, ProgressBar progressBar,
      RecyclerView recyclerView, ImageView starImageView, TextView titleTextView,
      TextView transactionDescriptionNameTextView, ImageView transactionTypeImageView,
      TextView transactionTypeNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalDescriptionTextView = additionalDescriptionTextView;
    this.bottomLayout = bottomLayout;
    this.dateTextView = dateTextView;
    this.genericDescriptionTextView = genericDescriptionTextView;
    this.imageView17 = imageView17;
    this.iyzicoImageView = iyzicoImageView;
    this.priceContainerCL = priceContainerCL;
    this.priceTextView = priceTextView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.starImageView = starImageView;
    this.titleTextView = titleTextView;
    this.transactionDescriptionNameTextView = transactionDescriptionNameTextView;
    this.transactionTypeImageView = transactionTypeImageView;
    this.transactionTypeNameTextView = transactionTypeNameTextView;
  }

  @NonNull
  public static ItemNewTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated unattached so the row becomes the binding's root. A true attachToRoot then adds it
    // to root, which must not be null.
    View view = inflater.inflate(R.layout.item_new_transaction, root, false);
    if (attachToRoot) root.addView(view);
    return new ItemNewTransactionBindingImpl(null, view);
  }
}
