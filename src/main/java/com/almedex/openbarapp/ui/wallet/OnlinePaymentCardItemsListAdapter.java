/*
 * Adapter for the payment-source list: position 0 is always drawn as the wallet-balance row and
 * every other position as a saved card. It holds no selection logic of its own. The caller moves
 * the public selectedPos and notifies the changed rows, and onBindViewHolder turns selectedPos
 * into each CardModel's isSelected flag before the holder's bindTo reads that flag for the
 * highlight background. The balance text is stored on the adapter and copied into the balance
 * holder on every bind. Row clicks from both holder types go to one OnlinePaymentClickListener
 * supplied by the caller.
 */
package com.almedex.openbarapp.ui.wallet;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.almedex.openbarapp.BR;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.databinding.ItemCreditCardBinding;
import com.almedex.openbarapp.databinding.ItemMyBalanceBinding;
import com.almedex.openbarapp.network.model.response.CardModel;
import com.almedex.openbarapp.util.DisplayUtils;

import java.util.List;

public class OnlinePaymentCardItemsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the caller's list object without copying it, so changes the caller makes show up after
     * it calls a notify method.
     */
    private List<CardModel> cards;
    private Context context;
    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int NORMAL_ITEM = 0;
    private final int MY_BALANCE_ITEM = 1;
    /**
     * -1 matches no position, so no row is highlighted until the caller sets it.
     */
    public int selectedPos = -1;
    public OnlinePaymentClickListener onlinePaymentClickListener;
    /**
     * Shown until the caller supplies a balance; replaced by setMyBalance.
     */
    public String myBalance = "\u20ba 0.00";

    public OnlinePaymentCardItemsListAdapter(List<CardModel> list, Context context, OnlinePaymentClickListener onlinePaymentClickListener) {
        this.cards = list;
        this.context = context;
        this.onlinePaymentClickListener = onlinePaymentClickListener;
    }

    /**
     * Only stores the text; the caller must notify the adapter for the row to show it.
     */
    public void  setMyBalance(String balance) {
        this.myBalance = balance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than NORMAL_ITEM gets a balance holder.
        if (viewType == NORMAL_ITEM) {
            return CardItemListViewHolder.create(LayoutInflater.from(parent.getContext()), parent, onlinePaymentClickListener);
        } else {
            // The balance given at creation is only a starting value; onBindViewHolder overwrites
            // it on every bind.
            return MyBalanceCardItemListViewHolder.create(LayoutInflater.from(parent.getContext()), parent, myBalance, onlinePaymentClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // isSelected must be written before bindTo, because bindTo reads that flag to choose the
        // row background.
        if (viewHolder instanceof CardItemListViewHolder) {
            CardItemListViewHolder myViewHolder = (CardItemListViewHolder) viewHolder;
            myViewHolder.binding.lineView.setVisibility(View.VISIBLE);
            // The selected card row hides its divider line and gets the selected binding variable;
            // every other card row shows the divider.
            if (selectedPos == position){
                myViewHolder.binding.lineView.setVisibility(View.INVISIBLE);
                myViewHolder.binding.setVariable(BR.selected, true);
                cards.get(position).isSelected = true;
            }else{
                if (position != 0)
                    myViewHolder.binding.lineView.setVisibility(View.VISIBLE);
                myViewHolder.binding.setVariable(BR.selected, false);
                cards.get(position).isSelected = false;
            }
            myViewHolder.bindTo(cards.get(position));
        } else if (viewHolder instanceof MyBalanceCardItemListViewHolder) {
            if (selectedPos == position){
                ((MyBalanceCardItemListViewHolder) viewHolder).binding.setVariable(BR.selected, true);
                cards.get(position).isSelected = true;
            }else{
                ((MyBalanceCardItemListViewHolder) viewHolder).binding.setVariable(BR.selected, false);
                cards.get(position).isSelected = false;
            }
            MyBalanceCardItemListViewHolder myViewHolder = (MyBalanceCardItemListViewHolder) viewHolder;
            // Copies the current balance text on each bind, so a holder created earlier with an
            // older value still shows the latest one.
            myViewHolder.myBalance = myBalance;
            myViewHolder.binding.lineView.setVisibility(View.INVISIBLE);
            myViewHolder.bindTo(cards.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, not on CardModel.isBalance, so the list must keep the
        // balance pseudo-card at index 0.
        if (position == 0) {
            return MY_BALANCE_ITEM;
        } else {
            return NORMAL_ITEM;
        }
    }

    static class CardItemListViewHolder extends RecyclerView.ViewHolder {
        ItemCreditCardBinding binding;
        OnlinePaymentClickListener onlinePaymentClickListener;

        static CardItemListViewHolder create(LayoutInflater layoutInflater, ViewGroup parent, OnlinePaymentClickListener onlinePaymentClickListener) {
            ItemCreditCardBinding itemBinding = ItemCreditCardBinding.inflate(layoutInflater, parent, false);
            return new CardItemListViewHolder(itemBinding, onlinePaymentClickListener);
        }

        CardItemListViewHolder(ItemCreditCardBinding binding, OnlinePaymentClickListener onlinePaymentClickListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.onlinePaymentClickListener = onlinePaymentClickListener;
        }

        /**
         * The click listener is set again on every bind, so a recycled row always reports the item
         * it currently shows.
         */
        void bindTo(final CardModel item) {
            System.out.println("item name:" + item.name);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onlinePaymentClickListener.onClick(item);
                }
            });
            binding.setVariable(BR.cardName, item.name);
            binding.setVariable(BR.cardNumber, item.card_number);
            // Maps the association string to a logo; any value other than the four listed falls
            // back to the visa logo, so "troy" shows the troy logo and an unlisted value shows
            // visa.
            if (item.association.equals("visa")) {
                binding.cardTypeImageView.setImageResource(R.drawable.visa);
            } else if (item.association.equals("master_card")) {
                binding.cardTypeImageView.setImageResource(R.drawable.mastercard);
            } else if (item.association.equals("amex")) {
                binding.cardTypeImageView.setImageResource(R.drawable.amex);
            } else if (item.association.equals("troy")) {
                binding.cardTypeImageView.setImageResource(R.drawable.troy);
            } else {
                binding.cardTypeImageView.setImageResource(R.drawable.visa);
            }
            if (item.isSelected) {
                binding.containerView.setBackgroundResource(R.drawable.item_credit_card_background);
            } else {
                binding.containerView.setBackgroundResource(R.drawable.item_credit_card_background_empty);
            }
            // Applies the variables set above at once, so a recycled row does not briefly show the
            // previous item's values.
            binding.executePendingBindings();
        }
    }

    /**
     * One callback for both row types; the balance row passes its pseudo-card, whose isBalance
     * flag tells the caller which one was tapped.
     */
    public interface OnlinePaymentClickListener {
        void onClick(CardModel clickedCard);
    }

    /**
     * Holder for the balance row at position 0; it has its own layout, and its myBalance field is
     * refreshed by the adapter before each bindTo.
     */
    static class MyBalanceCardItemListViewHolder extends RecyclerView.ViewHolder {
        private ItemMyBalanceBinding binding;
        OnlinePaymentClickListener onlinePaymentClickListener;
        private String myBalance;

        static MyBalanceCardItemListViewHolder create(LayoutInflater layoutInflater, ViewGroup parent, String myBalance, OnlinePaymentClickListener onlinePaymentClickListener) {
            ItemMyBalanceBinding itemBinding = ItemMyBalanceBinding.inflate(layoutInflater, parent, false);
            return new MyBalanceCardItemListViewHolder(itemBinding,myBalance, onlinePaymentClickListener);
        }

        MyBalanceCardItemListViewHolder(ItemMyBalanceBinding binding, String myBalance, OnlinePaymentClickListener onlinePaymentClickListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.myBalance = myBalance;
            this.onlinePaymentClickListener = onlinePaymentClickListener;
        }

        void bindTo(final CardModel item) {
            System.out.println("item name:" + item.name);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onlinePaymentClickListener.onClick(item);
                }
            });
            // The balance text is the adapter's, handed to this holder on every bind.
            binding.setVariable(BR.myBalance, myBalance);
            // Selection here comes only from the model's isSelected flag, which the adapter sets
            // just before this call.
            binding.setVariable(BR.selected, item.isSelected);
            if (item.isSelected) {
                binding.containerView.setBackgroundResource(R.drawable.item_credit_card_background);
            } else {
                binding.containerView.setBackgroundResource(R.drawable.item_credit_card_background_empty);
            }
            // Builds a new rounded pink drawable on each bind, using the row's own context for the
            // color and the dp conversion.
            binding.myBalanceTV.setBackground(getRoundedBackground(R.color.pink_red, binding.getRoot().getContext()));
            binding.executePendingBindings();
        }
        /**
         * The corner radius is fixed at 15dp and converted to pixels for the given context, and
         * the color is passed as a resource id.
         */
        public GradientDrawable getRoundedBackground(int background_color, Context context) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(DisplayUtils.convertDpToPixel(15, context));
            gd.setColor(ContextCompat.getColor(context, background_color));

            return gd;
        }
    }
}
