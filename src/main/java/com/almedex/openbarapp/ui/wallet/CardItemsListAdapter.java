package com.almedex.openbarapp.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.databinding.ItemCreditCardBinding;
import com.almedex.openbarapp.network.model.response.CardModel;

import java.util.List;

/**
 * The saved cards of the top-up screen. Row taps are caught by the activity's
 * RecyclerItemClickListener, which moves selectedPos.
 */
public class CardItemsListAdapter extends RecyclerView.Adapter<CardItemsListAdapter.CardItemListViewHolder> {

    private List<CardModel> orderList;
    private Context context;
    /**
     * -1 means nothing is selected yet. The activity writes this field directly when a row is
     * tapped.
     */
    public int selectedPos = -1;

    public CardItemsListAdapter(List<CardModel> list, Context context) {
        this.orderList = list;
        this.context = context;
    }

    @Override
    public CardItemListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CardItemListViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(CardItemListViewHolder viewHolder, int position) {
        // isSelected is written into the model before bindTo, because bindTo picks the row
        // background from it. The selected row hides its separator line.
        if (selectedPos == position) {
            viewHolder.binding.lineView.setVisibility(View.INVISIBLE);
            viewHolder.binding.setVariable(4, true);
            orderList.get(position).isSelected = true;
        } else {
            viewHolder.binding.lineView.setVisibility(View.VISIBLE);
            viewHolder.binding.setVariable(4, false);
            orderList.get(position).isSelected = false;
        }
        viewHolder.bindTo(orderList.get(position));
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    static class CardItemListViewHolder extends RecyclerView.ViewHolder {
        private ItemCreditCardBinding binding;

        static CardItemListViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
            ItemCreditCardBinding itemBinding = ItemCreditCardBinding.inflate(layoutInflater, parent, false);
            return new CardItemListViewHolder(itemBinding);
        }

        CardItemListViewHolder(ItemCreditCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindTo(final CardModel item) {
            binding.setVariable(1, item.name);
            binding.setVariable(2, item.card_number);
            // Any unrecognised association falls back to the Visa image.
            if ("master_card".equals(item.association)) {
                binding.cardTypeImageView.setImageResource(R.drawable.mastercard);
            } else if ("amex".equals(item.association)) {
                binding.cardTypeImageView.setImageResource(R.drawable.amex);
            } else if ("troy".equals(item.association)) {
                binding.cardTypeImageView.setImageResource(R.drawable.troy);
            } else {
                binding.cardTypeImageView.setImageResource(R.drawable.visa);
            }
            if (item.isSelected) {
                binding.containerView.setBackgroundResource(R.drawable.item_credit_card_background);
            } else {
                binding.containerView.setBackgroundResource(R.drawable.item_credit_card_background_empty);
            }
            binding.executePendingBindings();
        }
    }
}
