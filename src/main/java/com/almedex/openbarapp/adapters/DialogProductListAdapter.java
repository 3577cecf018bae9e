/*
 * Shows each product of a Transaction as a single text row made of its quantity, " x " and its
 * name. onCreateViewHolder inflates item_dialog_product and passes the adapter's listener to a new
 * ProductItemHolder. The holder looks up its TextView once, so onBind, which runs again for every
 * recycled row, only replaces the text.
 */
package com.almedex.openbarapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leodroidcoder.genericadapter.BaseViewHolder;
import com.leodroidcoder.genericadapter.GenericRecyclerViewAdapter;
import com.leodroidcoder.genericadapter.OnRecyclerItemClickListener;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.network.model.Transaction;

/**
 * The products of a pending online payment: quantity and name.
 */
public class DialogProductListAdapter extends GenericRecyclerViewAdapter<Transaction.TransactionProduct, OnRecyclerItemClickListener, DialogProductListAdapter.ProductItemHolder> {

    public DialogProductListAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public ProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductItemHolder(inflate(R.layout.item_dialog_product, parent), getListener());
    }

    public static class ProductItemHolder extends BaseViewHolder<Transaction.TransactionProduct, OnRecyclerItemClickListener> {
        private TextView productNameTextView;

        public ProductItemHolder(View v, OnRecyclerItemClickListener listener) {
            super(v, listener);
            productNameTextView = v.findViewById(R.id.productNameTextView);
        }

        @Override
        public void onBind(Transaction.TransactionProduct item) {
            // The parts are joined by string concatenation, so a missing name reads "null"; for
            // example, quantity 2 with a null name shows "2 x null".
            productNameTextView.setText(item.quantity + " x " + item.name);
        }
    }
}
