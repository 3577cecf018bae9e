/*
 * Renders a list of wallet transactions as cards. Each card shows a time, a signed amount, a title
 * and the payment method, and expanded purchases also list their products. TransactionsAdapter
 * only builds TransactionItemHolder instances, each wrapping a data-bound layout and owning a
 * nested TransactionDetailAdapter for the product list. onBind decides the card's look from the
 * item's type string ("Payment", "Refund" or "Transaction"), then from paymentType or
 * transactionSourceId, then from the star total, transaction_type, description and isExpanded.
 * Every bind resets the visibility and images it touches, because holders are recycled between
 * items.
 */
package com.almedex.openbarapp.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.leodroidcoder.genericadapter.BaseViewHolder;
import com.leodroidcoder.genericadapter.GenericRecyclerViewAdapter;
import com.leodroidcoder.genericadapter.OnRecyclerItemClickListener;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.databinding.ItemNewTransactionBinding;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.model.Transaction;
import com.almedex.openbarapp.util.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The item, listener and holder types passed to the generic base class tie this adapter to
 * Transaction rows. The context kept here is handed to each holder so it can build layout
 * managers, adapters and colored backgrounds.
 */
public class TransactionsAdapter extends GenericRecyclerViewAdapter<Transaction, OnRecyclerItemClickListener, TransactionsAdapter.TransactionItemHolder> {
    Context context;
    public TransactionsAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context, listener);
        this.context = context;
    }

    /**
     * Holders are built through the static factory rather than a layout id, because the row uses a
     * generated binding class.
     */
    @Override
    public TransactionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TransactionItemHolder.create(LayoutInflater.from(parent.getContext()), parent, getListener(), context);
    }

    /**
     * Static nested holder, so it keeps no link to the adapter and receives its context
     * explicitly.
     */
    public static class TransactionItemHolder extends BaseViewHolder<Transaction, OnRecyclerItemClickListener> {

        private ItemNewTransactionBinding binding;
        private TransactionDetailAdapter transactionDetailAdapter;
        Context context;

        /**
         * Inflates with attachToParent false, since RecyclerView attaches the row itself.
         */
        static TransactionItemHolder create(LayoutInflater inflater, ViewGroup parent, OnRecyclerItemClickListener listener, Context context) {

            ItemNewTransactionBinding binding = ItemNewTransactionBinding.inflate(inflater, parent, false);
            return new TransactionItemHolder(binding, listener, context);
        }

        /**
         * Runs once per recycled row, so the product list's layout manager and detail adapter are
         * created here and reused by every later onBind. onBind only swaps the product items.
         */
        public TransactionItemHolder(ItemNewTransactionBinding binding, OnRecyclerItemClickListener listener, Context context) {
            super(binding.getRoot(), listener);
            this.binding = binding;

            // Row clicks report the holder's current adapter position, so the listener sees the
            // index at click time rather than at bind time.
            if (listener != null) {
                itemView.setOnClickListener((v) -> listener.onItemClick(getAdapterPosition()));
            }

            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(context);
            binding.recyclerView.setLayoutManager(layoutManager);

            // The product rows get a listener that does nothing, so tapping a product has no
            // effect. Only the outer card reacts to clicks.
            transactionDetailAdapter = new TransactionDetailAdapter(context, new OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(int withPosition) {

                }
            });
            binding.recyclerView.setAdapter(transactionDetailAdapter);
            this.context = context;
        }

        /**
         * Later steps overwrite earlier ones. The star check can replace the price text set by the
         * type branch, and the product step can override bottomLayout's visibility set by the
         * expand check, so reordering the blocks changes what is shown.
         */
        @Override
        public void onBind(Transaction item) {
            String parsedDate = parseDate(item.date);
            binding.dateTextView.setText(parsedDate);
            binding.executePendingBindings();

            // Top-ups get "+", a teal pill and a fixed title; refunds and purchases get "-".
            // totalAmount must parse as a double, and fmt drops a zero fraction, so "150.0" shows
            // as "+150 ₺". Only purchases show the product list.
            if (item.type.equals("Payment")) {
                binding.priceTextView.setText("+" + fmt(Double.parseDouble(item.totalAmount)) + " ₺");
                binding.priceContainerCL.setBackground(getRoundedBackground(R.color.greenish_teal, binding.getRoot().getContext()));
                binding.titleTextView.setText(binding.getRoot().getResources().getString(R.string.balance_top_up));
                binding.titleTextView.setTextColor(binding.getRoot().getResources().getColor(R.color.greenish_teal));
                binding.recyclerView.setVisibility(View.GONE);
            } else if (item.type.equals("Refund")) {
                binding.priceTextView.setText("-" + fmt(Double.parseDouble(item.totalAmount)) + " ₺");
                binding.priceContainerCL.setBackground(getRoundedBackground(R.color.dark_green_blue, binding.getRoot().getContext()));
                binding.titleTextView.setText(binding.getRoot().getResources().getString(R.string.refund));
                binding.titleTextView.setTextColor(binding.getRoot().getResources().getColor(R.color.dark_green_blue));
                binding.recyclerView.setVisibility(View.GONE);
            } else if (item.type.equals("Transaction")) {
                // Purchases use the merchant's name as the title, so item.merchant is read here
                // and must be present for this type.
                binding.priceTextView.setText("-" + fmt(Double.parseDouble(item.totalAmount)) + " ₺");
                binding.priceContainerCL.setBackground(getRoundedBackground(R.color.black, binding.getRoot().getContext()));
                binding.titleTextView.setTextColor(binding.getRoot().getResources().getColor(R.color.black));
                binding.titleTextView.setText(item.merchant.name);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }

            // A star purchase (paymentType 3) with a negative star total shows the bare star count
            // in place of the currency amount. For example, totalStar "-40" sets the price to
            // "-40" and shows the star icon. Any other case hides the icon, so a recycled row
            // never keeps it.
            if (item.totalStar != null) {
                int total_star = Integer.parseInt(item.totalStar);
                if (item.paymentType == 3 && total_star < 0) {
                    binding.priceTextView.setText("" + total_star);
                    binding.titleTextView.setTextColor(binding.getRoot().getResources().getColor(R.color.black));
                    binding.titleTextView.setText(item.merchant.name);
                    binding.starImageView.setVisibility(View.VISIBLE);
                } else {
                    binding.starImageView.setVisibility(View.GONE);
                }
            } else {
                binding.starImageView.setVisibility(View.GONE);
            }

            // Second pass on the type, filling the payment-method line: icon, name and
            // description. The icon is cleared first, so an empty card number or one of no known
            // brand shows none.
            binding.transactionDescriptionNameTextView.setVisibility(View.VISIBLE);
            binding.transactionTypeImageView.setImageDrawable(null);
            // For purchases the method comes from paymentType: 1 is wallet balance, 2 is a saved
            // online card, 3 is stars, 4 and 5 are in-store cash or physical card. The Iyzico logo
            // is hidden in all of these.
            if (item.type.equals("Transaction")) {
                binding.transactionTypeImageView.setVisibility(View.VISIBLE);
                binding.iyzicoImageView.setVisibility(View.GONE);
                if (item.paymentType == 1) {
                    binding.transactionTypeNameTextView.setText(binding.getRoot().getResources().getString(R.string.mobile_wallet_balance));
                    binding.transactionDescriptionNameTextView.setText("");
                    binding.transactionTypeImageView.setImageResource(R.drawable.ic_mobile_wallet);
                } else if (item.paymentType == 2) {
                    binding.transactionTypeNameTextView.setText(item.online_payment_card_name);
                    binding.transactionDescriptionNameTextView.setText(item.online_payment_card);

                    // The card brand icon is chosen from the first character of the card string: 4
                    // Visa, 5 Mastercard, 3 Amex, 9 Troy. For example, "5412 **** 1234" gets the
                    // Mastercard icon. Any other first character leaves the icon cleared by the
                    // earlier reset.
                    if (item.online_payment_card != null && item.online_payment_card.length() > 0) {
                        if (item.online_payment_card.substring(0, 1).equals("4")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.visa);
                        } else if (item.online_payment_card.substring(0, 1).equals("5")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.mastercard);
                        } else if (item.online_payment_card.substring(0, 1).equals("3")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.amex);
                        } else if (item.online_payment_card.substring(0, 1).equals("9")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.troy);
                        }
                    }
                } else if (item.paymentType == 3) {
                    binding.transactionTypeNameTextView.setText(binding.getRoot().getResources().getString(R.string.pay_star));
                    binding.transactionDescriptionNameTextView.setText("");
                    binding.transactionTypeImageView.setImageResource(R.drawable.ic_transaction_star);
                } else if (item.paymentType == 4) { // NAKİT
                    binding.transactionTypeNameTextView.setText(binding.getRoot().getResources().getString(R.string.payment_member_merchant));
                    binding.transactionDescriptionNameTextView.setText(binding.getRoot().getResources().getString(R.string.cash));
                    binding.transactionTypeImageView.setImageResource(R.drawable.ic_transaction_store);
                } else if (item.paymentType == 5) { // FİZİKSEL KART
                    binding.transactionTypeNameTextView.setText(binding.getRoot().getResources().getString(R.string.payment_member_merchant));
                    binding.transactionDescriptionNameTextView.setText(binding.getRoot().getResources().getString(R.string.physical_credit_card));
                    binding.transactionTypeImageView.setImageResource(R.drawable.ic_transaction_store);
                }
            } else if (item.type.equals("Payment")) {
                // For top-ups the method comes from transactionSourceId instead: 0 is online card,
                // 1 is cash at a loading point, 2 is physical card, and 5 is Iyzico.
                binding.transactionTypeImageView.setVisibility(View.VISIBLE);
                binding.iyzicoImageView.setVisibility(View.GONE);
                // transactionType Payment
                if (item.transactionSourceId == 0) {
                    // Online Card
                    binding.transactionTypeNameTextView.setText(item.card_name);
                    binding.transactionDescriptionNameTextView.setText(item.card_masked);
                    // Same first-digit brand rule as for purchases, applied to the masked card of
                    // the top-up.
                    if (item.card_masked != null && item.card_masked.length() > 0) {
                        if (item.card_masked.substring(0, 1).equals("4")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.visa);
                        } else if (item.card_masked.substring(0, 1).equals("5")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.mastercard);
                        } else if (item.card_masked.substring(0, 1).equals("3")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.amex);
                        } else if (item.card_masked.substring(0, 1).equals("9")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.troy);
                        }
                    }

                    binding.transactionTypeImageView.setVisibility(View.VISIBLE);
                    binding.iyzicoImageView.setVisibility(View.GONE);
                } else if (item.transactionSourceId == 1) {
                    // Cash
                    binding.transactionTypeNameTextView.setText(binding.getRoot().getResources().getString(R.string.loading_point));
                    binding.transactionDescriptionNameTextView.setText(binding.getRoot().getResources().getString(R.string.cash));
                    binding.transactionTypeImageView.setImageResource(R.drawable.ic_transaction_cash);
                    binding.transactionTypeImageView.setVisibility(View.VISIBLE);
                    binding.iyzicoImageView.setVisibility(View.GONE);
                } else if (item.transactionSourceId == 2) {
                    // Physical Card
                    binding.transactionTypeNameTextView.setText(binding.getRoot().getResources().getString(R.string.loading_point));
                    binding.transactionDescriptionNameTextView.setText(binding.getRoot().getResources().getString(R.string.physical_card));
                    binding.transactionTypeImageView.setImageResource(R.drawable.ic_transaction_cash);
                    binding.transactionTypeImageView.setVisibility(View.VISIBLE);
                    binding.iyzicoImageView.setVisibility(View.GONE);
                } else if (item.transactionSourceId == 5) {
                    // Iyzico
                    binding.transactionTypeNameTextView.setText(binding.getRoot().getResources().getString(R.string.iyzico_transcation_text));
                    // INVISIBLE rather than GONE keeps the description's space in the layout. The
                    // unconditional VISIBLE reset before this type check restores it on the next
                    // bind.
                    binding.transactionDescriptionNameTextView.setVisibility(View.INVISIBLE);
                    // The Iyzico logo variant follows the stored app language: the Turkish image
                    // only for "tr", and the English image for anything else.
                    if (UserDefault.getInstance().getLanguage().equals("tr")) {
                        binding.iyzicoImageView.setImageResource(R.drawable.iyzico_colored_tr);
                    } else {
                        binding.iyzicoImageView.setImageResource(R.drawable.iyzico_colored_en);
                    }
                    binding.transactionTypeImageView.setVisibility(View.GONE);
                    binding.iyzicoImageView.setVisibility(View.VISIBLE);
                }
            } else if (item.type.equals("Refund")) {
                // Refunds follow the top-up source codes 0–2, but cash and physical card refunds
                // share the cash-or-transfer title.
                binding.transactionTypeImageView.setVisibility(View.VISIBLE);
                binding.iyzicoImageView.setVisibility(View.GONE);
                // transactionType Refund
                if (item.transactionSourceId == 0) {
                    // Online Card
                    binding.transactionTypeNameTextView.setText(item.card_name);
                    binding.transactionDescriptionNameTextView.setText(item.card_masked);
                    // Same first-digit brand rule, applied to the refunded card.
                    if (item.card_masked != null && item.card_masked.length() > 0) {
                        if (item.card_masked.substring(0, 1).equals("4")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.visa);
                        } else if (item.card_masked.substring(0, 1).equals("5")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.mastercard);
                        } else if (item.card_masked.substring(0, 1).equals("3")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.amex);
                        } else if (item.card_masked.substring(0, 1).equals("9")) {
                            binding.transactionTypeImageView.setImageResource(R.drawable.troy);
                        }
                    }
                } else if (item.transactionSourceId == 1) {
                    // Cash
                    binding.transactionTypeNameTextView.setText(binding.getRoot().getResources().getString(R.string.cash_or_money_transfer));
                    binding.transactionDescriptionNameTextView.setText("");
                    binding.transactionTypeImageView.setImageResource(R.drawable.ic_transaction_cash);
                } else if (item.transactionSourceId == 2) {
                    // Physical Card
                    binding.transactionTypeNameTextView.setText(binding.getRoot().getResources().getString(R.string.cash_or_money_transfer));
                    binding.transactionDescriptionNameTextView.setText(binding.getRoot().getResources().getString(R.string.physical_card));
                    binding.transactionTypeImageView.setImageResource(R.drawable.ic_transaction_cash);
                }
            }

            // transaction_type 2 adds the general-payment caption. Any other value hides it.
            if (item.transaction_type == 2) {
                binding.genericDescriptionTextView.setText(binding.getRoot().getResources().getString(R.string.general_payment));
                binding.genericDescriptionTextView.setVisibility(View.VISIBLE);
            } else {
                binding.genericDescriptionTextView.setVisibility(View.GONE);
            }

            // A null description hides the extra line. An empty, non-null string still shows it.
            if (item.description != null) {
                binding.additionalDescriptionTextView.setText(item.description);
                binding.additionalDescriptionTextView.setVisibility(View.VISIBLE);
            } else {
                binding.additionalDescriptionTextView.setVisibility(View.GONE);
            }

            // Expanded rows show the bottom section and an up arrow. Collapsed rows hide both the
            // section and the spinner, so a spinner left from an earlier expanded binding does not
            // linger.
            if (item.isExpanded) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
                binding.imageView17.setImageResource(R.drawable.ic_up_arrow);
            } else {
                binding.bottomLayout.setVisibility(View.GONE);
                binding.imageView17.setImageResource(R.drawable.ic_down_arrow);
                binding.progressBar.setVisibility(View.GONE);
            }

            // product details for expanded Transaction items
            if (item.type.equals("Transaction")) {
                // An expanded purchase always passes its product list to the detail adapter. It
                // shows the spinner instead of the section while that list is null or empty. A
                // non-empty list, or transaction_type 2, which may have no products, shows the
                // section and hides the spinner.
                if (item.isExpanded) {
                    transactionDetailAdapter.setItems(item.transactionProducts);
                    binding.bottomLayout.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    if (item.transactionProducts != null && item.transactionProducts.size() > 0) {
                        binding.bottomLayout.setVisibility(View.VISIBLE);
                        binding.progressBar.setVisibility(View.GONE);
                    }

                    if (item.transaction_type == 2) {
                        binding.bottomLayout.setVisibility(View.VISIBLE);
                        binding.progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Builds the price pill from a color resource id with 13dp corners converted to pixels for
         * the device density.
         */
        public GradientDrawable getRoundedBackground(int color, Context context) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.convertDpToPixel(13.0F, context));
            gradientDrawable.setColor(ContextCompat.getColor(context, color));
            return gradientDrawable;
        }

        /**
         * Keeps only the time of day. For example, "2021-03-05 14:07:33" becomes "14:07". A string
         * that does not match the input pattern yields an empty label instead of throwing.
         */
        public String parseDate(String inputDateStr) {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            try {
                // Parse input date string
                Date inputDate = inputDateFormat.parse(inputDateStr);

                SimpleDateFormat outputDateFormat = new SimpleDateFormat("HH:mm");
                return outputDateFormat.format(inputDate);
            } catch (ParseException e) {
                return "";
            }
        }

        /**
         * Prints whole numbers without a decimal part and others in Java's default double form:
         * 25.0 gives "25", and 12.5 gives "12.5".
         */
        public String fmt(double d) {
            // The cast truncates, so the comparison holds only when d has no fractional part.
            if (d == (long) d)
                return String.format("%d", (long) d);
            else
                return String.format("%s", d);
        }
    }
}
