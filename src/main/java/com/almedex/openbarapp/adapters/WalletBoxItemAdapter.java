/*
 * Shows wallet category tiles as list items, each with an icon, a name, a background drawable and
 * an optional count badge. The adapter inflates item_wallet_box for each holder. The holder caches
 * its views once and then fills them per item in onBind, taking colors from the adapter's context.
 * Tile text color depends on the model's id, and the badge appears only for a positive total.
 */
package com.almedex.openbarapp.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.leodroidcoder.genericadapter.BaseViewHolder;
import com.leodroidcoder.genericadapter.GenericRecyclerViewAdapter;
import com.leodroidcoder.genericadapter.OnRecyclerItemClickListener;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.network.model.WalletBoxItemModel;
import com.almedex.openbarapp.util.DisplayUtils;

/**
 * Keeps the constructor context so the inner holder can resolve colors and convert dp for the
 * badge background.
 */
public class WalletBoxItemAdapter extends GenericRecyclerViewAdapter<WalletBoxItemModel, OnRecyclerItemClickListener, WalletBoxItemAdapter.WalletBoxItemHolder> {

    Context context;

    public WalletBoxItemAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context, listener);
        this.context = context;
    }

    @Override
    public WalletBoxItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalletBoxItemHolder(inflate(R.layout.item_wallet_box, parent), getListener());
    }

    /**
     * An inner (non-static) class, so the holder reads the enclosing adapter's context field
     * directly.
     */
    public class WalletBoxItemHolder extends BaseViewHolder<WalletBoxItemModel, OnRecyclerItemClickListener> {
        private TextView typeNameTextView, itemCountTV;
        private ImageView typeImageView;
        private ConstraintLayout backgroundView;

        /**
         * The findViewById lookups run once per holder and are reused on each bind. Clicks report
         * the current adapter position.
         */
        public WalletBoxItemHolder(View v, OnRecyclerItemClickListener listener) {
            super(v, listener);
            typeNameTextView = v.findViewById(R.id.typeNameTextView);
            itemCountTV = v.findViewById(R.id.itemCountTV);
            typeImageView = v.findViewById(R.id.typeImageView);
            backgroundView = v.findViewById(R.id.backgroundView);
            if (listener != null) {
                v.setOnClickListener((View view) -> {
                    listener.onItemClick(getAdapterPosition());
                });
            }
        }

        @Override
        public void onBind(WalletBoxItemModel item) {
            typeImageView.setImageResource(item.typeIconId);
            typeNameTextView.setText(item.typeName);
            backgroundView.setBackground(item.backgroundDrawable);

            // The title color follows the tile id: 0 is white, 1 is orange-yellow, and every other
            // id is black. Every branch sets a color, so recycled tiles never keep a previous one.
            if (item.id==0){
                typeNameTextView.setTextColor(context.getResources().getColor(R.color.white));
            } else if(item.id==1){
                typeNameTextView.setTextColor(context.getResources().getColor(R.color.orange_yellow));
            } else {
                typeNameTextView.setTextColor(context.getResources().getColor(R.color.black));
            }

            // The badge text and its rounded background are shown only when the total is above
            // zero; a zero total clears them, as the holder may have shown another tile's badge.
            if (item.getTotal() > 0) {
                itemCountTV.setText("" + item.getTotal());
                itemCountTV.setBackground(getRoundedBackground(R.color.light_tan_20, 15));
                itemCountTV.setTextColor(context.getResources().getColor(R.color.yellow_orange));
            } else {
                itemCountTV.setText("");
                itemCountTV.setBackground(null);
            }
        }
        /**
         * The corner radius is given in dp and converted to pixels with the adapter's context. The
         * badge uses 15dp.
         */
        public GradientDrawable getRoundedBackground(int color, int cornerRadius) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.convertDpToPixel(cornerRadius, context));
            gradientDrawable.setColor(ContextCompat.getColor(context, color));
            return gradientDrawable;
        }
    }
}
