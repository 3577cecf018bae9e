// Stand-in for com.leodroidcoder generic-adapter (BaseViewHolder), which no reachable registry
// serves: a view holder bound to one item at a time.
package com.leodroidcoder.genericadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T, L> extends RecyclerView.ViewHolder {

    /** The listener is the adapter's; each holder wires its own views' clicks to it. */
    public BaseViewHolder(View itemView, L listener) {
        super(itemView);
    }

    /** Shows the item in this holder's views. */
    public abstract void onBind(T item);
}
