/*
 * Gives TransactionDetailAdapter typed access to a product row's star icon, title text and
 * star-count text. inflate creates the row and wraps it in ItemTransactionDetailBindingImpl. The
 * adapter writes values into these views itself and then calls executePendingBindings.
 */
package com.almedex.openbarapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.almedex.openbarapp.R;

/**
 * Binding of item_transaction_detail: one product row of a purchase.
 */
public abstract class ItemTransactionDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final TextView itemTitleTextView;

  @NonNull
  public final TextView starCountTextView;

  protected ItemTransactionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView18, TextView itemTitleTextView, TextView starCountTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView18 = imageView18;
    this.itemTitleTextView = itemTitleTextView;
    this.starCountTextView = starCountTextView;
  }

  @NonNull
  public static ItemTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated unattached so the row is the binding root. It is added to root only when asked, and
    // root must then not be null.
    View view = inflater.inflate(R.layout.item_transaction_detail, root, false);
    if (attachToRoot) root.addView(view);
    return new ItemTransactionDetailBindingImpl(null, view);
  }
}
