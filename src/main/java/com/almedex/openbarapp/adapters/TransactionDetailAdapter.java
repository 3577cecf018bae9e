/*
 * Fills the product rows of one purchase through ItemTransactionDetailBinding. onCreateViewHolder
 * inflates the binding without attaching it, because the RecyclerView attaches rows itself, and
 * wraps it in a TransactionDetailHolder that keeps the binding. onBind then writes the title, the
 * star count and the icon visibility straight into the bound views, since the row layout has no
 * binding variables.
 */
package com.almedex.openbarapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leodroidcoder.genericadapter.BaseViewHolder;
import com.leodroidcoder.genericadapter.GenericRecyclerViewAdapter;
import com.leodroidcoder.genericadapter.OnRecyclerItemClickListener;
import com.almedex.openbarapp.databinding.ItemTransactionDetailBinding;
import com.almedex.openbarapp.network.model.Transaction;

/**
 * The product rows of an expanded purchase in the transaction history: quantity and name, and the
 * product's stars with the star icon.
 */
public class TransactionDetailAdapter extends GenericRecyclerViewAdapter<Transaction.TransactionProduct, OnRecyclerItemClickListener, TransactionDetailAdapter.TransactionDetailHolder> {

    public TransactionDetailAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public TransactionDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The third argument, false, leaves the view unattached; the RecyclerView adds it to
        // parent once the holder is returned.
        ItemTransactionDetailBinding binding = ItemTransactionDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TransactionDetailHolder(binding, getListener());
    }

    public static class TransactionDetailHolder extends BaseViewHolder<Transaction.TransactionProduct, OnRecyclerItemClickListener> {

        private ItemTransactionDetailBinding binding;

        public TransactionDetailHolder(ItemTransactionDetailBinding binding, OnRecyclerItemClickListener listener) {
            // The holder's item view is the binding root, so clicks and recycling apply to the
            // whole row.
            super(binding.getRoot(), listener);
            this.binding = binding;
        }

        @Override
        public void onBind(Transaction.TransactionProduct item) {
            binding.itemTitleTextView.setText(item.quantity + " x " + item.name);
            binding.starCountTextView.setText(item.star);
            // A product without stars shows no star icon.
            binding.imageView18.setVisibility(item.star != null ? View.VISIBLE : View.GONE);
            // executePendingBindings runs any scheduled rebind now, so a recycled row is measured
            // with its final content in this frame rather than the next.
            binding.executePendingBindings();
        }
    }
}
