/*
 * Shows one pending online transaction passed in through the intent, lets the user pick the wallet
 * balance or a saved card, then pays or rejects it on the server. onCreate reads the transaction,
 * wires the card list and buttons, and starts two independent requests, one for the balance and
 * one for the cards. The activity and its adapter share the creditCards list, in which index 0 is
 * always a balance pseudo-card. A row tap stores selectedCard, which the pay button later reads to
 * choose the balance or the card endpoint. A 200 reply carrying html opens PaymentVerifyActivity,
 * a plain 200 shows success, and a posted CloseOnlinePaymentEvent finishes the screen.
 */
package com.almedex.openbarapp.ui.wallet;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.adapters.DialogProductListAdapter;
import com.almedex.openbarapp.databinding.ActivityOnlinePaymentBinding;
import com.almedex.openbarapp.events.CloseOnlinePaymentEvent;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.ErrorConverter;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.OnlineTransactionResponse;
import com.almedex.openbarapp.network.model.request.OnlinePaymentRequest;
import com.almedex.openbarapp.network.model.response.BalanceResponse;
import com.almedex.openbarapp.network.model.response.CardModel;
import com.almedex.openbarapp.network.model.response.CardsResponse;
import com.almedex.openbarapp.network.model.response.PaymentResponse;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.util.DisplayUtils;
import com.almedex.openbarapp.util.EqualSpacingItemDecoration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlinePaymentActivity extends AppCompatActivity {
    /**
     * Deserialized from the "OnlineTransactionResponse" intent extra; onCreate and every request
     * read its transaction fields directly, so the starting intent must carry it.
     */
    OnlineTransactionResponse response;
    ActivityOnlinePaymentBinding binding;
    OnlinePaymentCardItemsListAdapter cardItemsListAdapter;
    /**
     * The same list instance is handed to the adapter, so requestCreditCards refills it in place
     * and then only has to notify the adapter; index 0 is kept as the balance row.
     */
    List<CardModel> creditCards = new ArrayList<>();
    /**
     * Null until a row is tapped; payOnlineTransaction will not continue while it is null, and its
     * isBalance flag picks the payment endpoint.
     */
    CardModel selectedCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        response = (OnlineTransactionResponse) getIntent().getSerializableExtra("OnlineTransactionResponse");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_online_payment);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        binding.creditCardsList.setLayoutManager(mLayoutManager);
        binding.creditCardsList.addItemDecoration(new EqualSpacingItemDecoration(0, EqualSpacingItemDecoration.VERTICAL));
        // Selection is owned here, not in the adapter: the listener moves the adapter's public
        // selectedPos and redraws only the old and new rows.
        cardItemsListAdapter = new OnlinePaymentCardItemsListAdapter(creditCards, this, new OnlinePaymentCardItemsListAdapter.OnlinePaymentClickListener() {
            @Override
            public void onClick(CardModel selectedCard) {
                // Redraws the previously selected row first so it loses its highlight; for
                // example, with row 1 selected and row 3 tapped, row 1 is rebound unselected and
                // row 3 selected.
                cardItemsListAdapter.notifyItemChanged(cardItemsListAdapter.selectedPos);
                // The clicked model is the very object taken from creditCards, so indexOf finds
                // its row.
                cardItemsListAdapter.selectedPos = creditCards.indexOf(selectedCard);
                cardItemsListAdapter.notifyItemChanged(cardItemsListAdapter.selectedPos);
                OnlinePaymentActivity.this.selectedCard = selectedCard;
            }
        });
        binding.creditCardsList.setAdapter(cardItemsListAdapter);

        // Going back does not just close the screen: after a yes in the dialog, the transaction is
        // rejected on the server, and the screen leaves only once that call returns 200.
        binding.ivCreateProfileActivityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
                modal.show();
                modal.setModalType(ModalDialog.ModalType.NORMAL)
                        .setDescription(getResources().getString(R.string.payment_transaction_canceled))
                        .setTitle(getResources().getString(R.string.warning))
                        .setYesButtonText(getResources().getString(R.string.yes));
                modal.setClickListener(new ModalDialog.ClickListener() {
                    @Override
                    public void okeyClicked() {
                        rejectTransaction();
                    }

                    @Override
                    public void cancelClicked() {

                    }
                });
            }
        });
        // Both requests run in parallel and may finish in either order; each ends with an adapter
        // refresh, and the balance text lives on the adapter, so the balance row shows the latest
        // text whichever arrives last.
        requestCreditData();
        requestCreditCards();
        binding.merchantNameTextView.setText(response.transaction.merchant.name);
        // Registered here and unregistered in onDestroy, so events reach this activity only while
        // it exists.
        EventBus.getDefault().register(this);
        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payOnlineTransaction();
            }
        });
        // Prefixes the lira sign to the amount as it comes from the server, with no formatting
        // applied.
        binding.totalAmountTV.setText("\u20ba " + response.transaction.totalAmount);
        binding.totalAmountTV.setBackground(getRoundedBackground(R.color.black, 20));
        // The resource text, the amount and " TL" are joined with no separator, so any spacing
        // must come from the make_payment string itself.
        binding.payButton.setText(getResources().getString(R.string.make_payment) + response.transaction.totalAmount + " TL");

        // Items are set only when the transaction has at least one product; otherwise the list is
        // attached with no items.
        DialogProductListAdapter productsListAdapter = new DialogProductListAdapter(OnlinePaymentActivity.this, null);

        if (response.transactionProducts != null && response.transactionProducts.size() > 0) {
            productsListAdapter.setItems(response.transactionProducts);
        }

        binding.transactionProductsRV.setLayoutManager(new LinearLayoutManager(OnlinePaymentActivity.this));
        // Product rows get 10dp spacing, while the card list above uses none.
        binding.transactionProductsRV.addItemDecoration(new EqualSpacingItemDecoration(DisplayUtils.dpToPx(10), EqualSpacingItemDecoration.VERTICAL));
        binding.transactionProductsRV.setAdapter(productsListAdapter);
    }
    /**
     * Takes a color resource id, not a color value, and a radius in dp that is converted to pixels
     * for the current display.
     */
    public GradientDrawable getRoundedBackground(int background_color, int radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DisplayUtils.convertDpToPixel(radius, this));
        gd.setColor(ContextCompat.getColor(this, background_color));

        return gd;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any code that posts CloseOnlinePaymentEvent closes this screen; delivery runs on the main
     * thread, so finish() is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseOnlinePaymentEvent(CloseOnlinePaymentEvent event) {
        finish();
    }

    /**
     * Hides the list and shows the spinner until the cards call ends, so no row can be picked from
     * a half-loaded list.
     */
    void requestCreditCards(){

        binding.creditCardsListContainer.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        String token = UserDefault.getInstance().getToken();

        ServiceBuilder.getEndpoints().getCards("Bearer " + token).enqueue(new Callback<CardsResponse>() {
            @Override
            public void onResponse(Call<CardsResponse> call, Response<CardsResponse> response) {
                // Clearing before adding the balance pseudo-card keeps it at index 0, where the
                // adapter's getItemViewType always draws the balance row, and keeps repeated calls
                // from adding duplicates.
                creditCards.clear();

                CardModel myBalance = new CardModel();
                myBalance.isBalance = true;
                creditCards.add(myBalance);

                // On any non-200 code only the balance row is left, so paying from the balance
                // stays possible; on 200 the body's cards list is appended after it.
                if(response.code() == 200){
                    creditCards.addAll(response.body().cards);
                    cardItemsListAdapter.notifyDataSetChanged();
                }else{
                    cardItemsListAdapter.notifyDataSetChanged();
                }
                binding.creditCardsListContainer.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CardsResponse> call, Throwable t) {
                // On a network failure the list stays hidden and nothing can be selected, so
                // pressing pay shows the select-card error.
                binding.progressBar.setVisibility(View.GONE);
                binding.creditCardsListContainer.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Two-step flow: check that a row was chosen, then ask for confirmation and only on OK call
     * the balance or card endpoint.
     */
    public void payOnlineTransaction(){

        if (selectedCard == null) {
            final ModalDialog modal = new ModalDialog(this);
            modal.show();
            modal.setModalType(ModalDialog.ModalType.ERROR)
                    .setDescription(getResources().getString(R.string.please_add_select_card))
                    .setTitle(getResources().getString(R.string.error))
                    .setYesButtonText(getResources().getString(R.string.ok));
            return;
        }
        final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
        modal.show();
        modal.setModalType(ModalDialog.ModalType.NORMAL)
                .setDescription(response.transaction.totalAmount + getResources().getString(R.string.payment_confirmation))
                .setTitle(getResources().getString(R.string.warning))
                .setYesButtonText(getResources().getString(R.string.ok));
        modal.setClickListener(new ModalDialog.ClickListener() {
            @Override
            public void okeyClicked() {
                // selectedCard is read when OK is pressed, not when the dialog was opened.
                if (selectedCard.isBalance) {
                    makePaymentWithBalance();
                } else {
                    makePaymentWithCard();
                }
            }

            @Override
            public void cancelClicked() {

            }
        });
    }
    /**
     * Sends the transaction id, the selected card's token and the fixed branch id; the user is
     * identified only through the bearer token.
     */
    public void makePaymentWithCard(){
        OnlinePaymentRequest body = new OnlinePaymentRequest();
        body.transactionId = response.transaction.id;
        body.card_token = selectedCard.token;
        body.branch_id = Constants.BranchId;
        String token = UserDefault.getInstance().getToken();
        ServiceBuilder.getEndpoints().payOnlineTransaction("Bearer " + token, body).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                System.out.println("response code:" + response.code());
                if(response.code() == 200){
                    // A non-null html field holds Base64 text; it is decoded as UTF-8 and passed
                    // to PaymentVerifyActivity as "htmlData", while this screen stays open
                    // underneath.
                    if (response.body().html != null) {
                        byte[] data = Base64.decode(response.body().html, Base64.DEFAULT);
                        String text = null;
                        try {
                            // UTF-8 is a charset every Java platform must support, so the catch
                            // branch is not expected to run.
                            text = new String(data, "UTF-8");
                            Intent intent = new Intent(OnlinePaymentActivity.this, PaymentVerifyActivity.class);
                            intent.putExtra("htmlData", text);
                            startActivity(intent);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without html the payment is already complete, and the server's message
                        // is shown as the success text.
                        PaymentResponse paymentResponse = response.body();
                        final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
                        modal.show();
                        modal.setModalType(ModalDialog.ModalType.POSITIVE)
                                .setDescription(paymentResponse.message)
                                .setTitle(getResources().getString(R.string.success))
                                .setYesButtonText(getResources().getString(R.string.ok));
                        modal.setClickListener(new ModalDialog.ClickListener() {
                            @Override
                            public void okeyClicked() {
                                // The screen closes only after the user acknowledges the success
                                // dialog.
                                finish();
                            }

                            @Override
                            public void cancelClicked() {

                            }
                        });
                    }
                }else{
                    // Any non-200 reply has its error body parsed into a BaseResponse, whose
                    // message is placed between the bank-response label and the contact-person
                    // text.
                    BaseResponse errorResponse = ErrorConverter.parseError(response);
                    final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
                    modal.show();
                    modal.setModalType(ModalDialog.ModalType.ERROR)
                            .setDescription(getResources().getString(R.string.error_occurred_checkout) + getResources().getString(R.string.response_bank) + errorResponse.message + "\n\n" + getResources().getString(R.string.contact_authorized_person))
                            .setTitle(getResources().getString(R.string.error))
                            .setYesButtonText(getResources().getString(R.string.ok));
                }
            }

            // A network failure leaves the outcome unknown (the card may have been charged), so the
            // user is asked to check rather than pay again.
            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
                modal.show();
                modal.setModalType(ModalDialog.ModalType.ERROR)
                        .setDescription(getResources().getString(R.string.error_occurred_checkout) + "\n\n" + getResources().getString(R.string.contact_authorized_person))
                        .setTitle(getResources().getString(R.string.error))
                        .setYesButtonText(getResources().getString(R.string.ok));
            }
        });
    }
    /**
     * Same request and response handling as makePaymentWithCard, except that no card token is sent
     * and the balance endpoint is called.
     */
    public void makePaymentWithBalance(){

        OnlinePaymentRequest body = new OnlinePaymentRequest();
        body.transactionId = response.transaction.id;
        body.branch_id = Constants.BranchId;
        String token = UserDefault.getInstance().getToken();
        ServiceBuilder.getEndpoints().payOnlineTransactionWithBalance("Bearer " + token, body).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                System.out.println("response code:" + response.code());
                if(response.code() == 200){
                    if (response.body().html != null) {
                        byte[] data = Base64.decode(response.body().html, Base64.DEFAULT);
                        String text = null;
                        try {
                            text = new String(data, "UTF-8");
                            Intent intent = new Intent(OnlinePaymentActivity.this, PaymentVerifyActivity.class);
                            intent.putExtra("htmlData", text);
                            startActivity(intent);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        PaymentResponse paymentResponse = response.body();
                        final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
                        modal.show();
                        modal.setModalType(ModalDialog.ModalType.POSITIVE)
                                .setDescription(paymentResponse.message)
                                .setTitle(getResources().getString(R.string.success))
                                .setYesButtonText(getResources().getString(R.string.ok));
                        modal.setClickListener(new ModalDialog.ClickListener() {
                            @Override
                            public void okeyClicked() {
                                finish();
                            }

                            @Override
                            public void cancelClicked() {

                            }
                        });
                    }
                }else{
                    BaseResponse errorResponse = ErrorConverter.parseError(response);
                    final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
                    modal.show();
                    modal.setModalType(ModalDialog.ModalType.ERROR)
                            .setDescription(getResources().getString(R.string.error_occurred_checkout) + getResources().getString(R.string.response_bank) + errorResponse.message + "\n\n" + getResources().getString(R.string.contact_authorized_person))
                            .setTitle(getResources().getString(R.string.error))
                            .setYesButtonText(getResources().getString(R.string.ok));
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // The balance path handles a network failure the same way as the card path,
                // showing the checkout error and contact text without a server message.
                final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
                modal.show();
                modal.setModalType(ModalDialog.ModalType.ERROR)
                        .setDescription(getResources().getString(R.string.error_occurred_checkout) + "\n\n" + getResources().getString(R.string.contact_authorized_person))
                        .setTitle(getResources().getString(R.string.error))
                        .setYesButtonText(getResources().getString(R.string.ok));
            }
        });
    }
    /**
     * Fills the balance row's text. With no stored token it returns without a request or any
     * error, leaving the adapter's default text.
     */
    private void requestCreditData() {

        String token = UserDefault.getInstance().getToken();
        if (token == null) {
            return;
        }
        ServiceBuilder.getEndpoints().getBalance("Bearer " + token).enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                // A 200 reply without a body or amount leaves the current text unchanged, a
                // non-200 reply shows zero, and a failure changes nothing.
                if (response.code() == 200) {
                    if (response.body() != null && response.body().amount != null) {
                        cardItemsListAdapter.setMyBalance("\u20ba " + response.body().amount);
                    }
                } else {
                    cardItemsListAdapter.setMyBalance("\u20ba 0.0");
                }
                // Needed because the adapter's setter does not notify; rebinding copies the new
                // text into the balance row's holder.
                cardItemsListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {

            }
        });
    }
    /**
     * The transaction id is sent as a string, together with the stored user id and token.
     */
    void rejectTransaction() {
        String token = UserDefault.getInstance().getToken();
        String userId = UserDefault.getInstance().getUserId();
        String transactionId = String.valueOf(response.transaction.id);
        ServiceBuilder.getEndpoints().rejectOnlineTransaction("Bearer " + token, userId, transactionId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 200) {
                    // Leaves the screen only after the server accepted the rejection; on an error
                    // reply the user stays here and sees the server's message.
                    onBackPressed();
                }else{
                    BaseResponse errorResponse = ErrorConverter.parseError(response);
                    final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
                    modal.show();
                    modal.setModalType(ModalDialog.ModalType.ERROR)
                            .setDescription(errorResponse.message)
                            .setTitle(getResources().getString(R.string.error))
                            .setYesButtonText(getResources().getString(R.string.ok));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A failed call is reported as a connection problem, and the screen stays open.
                final ModalDialog modal = new ModalDialog(OnlinePaymentActivity.this);
                modal.show();
                modal.setModalType(ModalDialog.ModalType.ERROR)
                        .setDescription(getResources().getString(R.string.internet_connection_error))
                        .setTitle(getResources().getString(R.string.error))
                        .setYesButtonText(getResources().getString(R.string.ok));
            }
        });
    }
}
