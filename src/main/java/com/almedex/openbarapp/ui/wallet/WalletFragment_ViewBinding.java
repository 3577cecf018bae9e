/*
 * Assigns WalletFragment's balance text view and its two RecyclerViews from the fragment's view,
 * and nulls them in unbind. unbind can run only once; a second call throws IllegalStateException.
 */
package com.almedex.openbarapp.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  @UiThread
  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or is not of the stated class, naming
    // the field in the message.
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.balanceTextView, "field 'balanceTextView'", TextView.class);
    target.walletBoxRecyclerView = Utils.findRequiredViewAsType(source, R.id.walletBoxRecyclerView, "field 'walletBoxRecyclerView'", RecyclerView.class);
    target.transactionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.transactionsRecyclerView, "field 'transactionsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTextView = null;
    target.walletBoxRecyclerView = null;
    target.transactionsRecyclerView = null;
  }
}
