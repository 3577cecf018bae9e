/*
 * Lets the user top up a wallet balance by choosing an amount and paying either with a saved card
 * or through the iyzico option. onCreate builds the card list and listeners, and onResume
 * refreshes both the balance and the cards. makePayment sends the request and routes the answer to
 * one of three places: an HTML verification screen, a web view whose result opens a confirmation
 * dialog, or a success dialog. The fields selectedCard, isIyzicoSelected, selectedPrice, paying
 * and currentAmount carry the user's choices and the in-flight state between these callbacks.
 * requestCreditData closes the screen once a known balance changes.
 */
package com.almedex.openbarapp.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.ErrorConverter;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.request.PaymentRequest;
import com.almedex.openbarapp.network.model.response.BalanceResponse;
import com.almedex.openbarapp.network.model.response.CardModel;
import com.almedex.openbarapp.network.model.response.CardsResponse;
import com.almedex.openbarapp.network.model.response.PaymentResponse;
import com.almedex.openbarapp.ui.WebViewActivity;
import com.almedex.openbarapp.ui.dialogs.IyzicoDialog;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.util.DateUtil;
import com.almedex.openbarapp.util.EqualSpacingItemDecoration;
import com.almedex.openbarapp.util.RecyclerItemClickListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCreditActivity extends BaseActivity {

	/**
	 * Result code for the payment web view; onActivityResult matches it to show the confirmation
	 * dialog, while 1000 marks the add-card screen.
	 */
	final private static int WEBVIEW_REQUEST_CODE = 1;

	/**
	 * Replaced on every setupAdapters call, so the tap handler reads this field each time to reach
	 * the current adapter.
	 */
	CardItemsListAdapter adapter;

	@BindView(R.id.creditCardsListContainer) ConstraintLayout creditCardsListContainer;
	@BindView(R.id.creditCardsList) RecyclerView creditCardsList;
	@BindView(R.id.addNewCardContainer) ConstraintLayout addNewCardContainer;
	@BindView(R.id.iyzicoView) ConstraintLayout iyzicoView;
	@BindView(R.id.iyzicoLineView) LinearLayout iyzicoLineView;
	@BindView(R.id.iyzicoCheckIcon) ImageView iyzicoCheckIcon;
	@BindView(R.id.addCreditTextView) TextView addCreditTextView;
	@BindView(R.id.progressBar) ProgressBar progressBar;
	@BindView(R.id.progressBar2) ProgressBar progressBar2;
	@BindView(R.id.ivIyzico) ImageView iyzicoIcon;
	@BindView(R.id.priceTier1) Button priceTier1;
	@BindView(R.id.priceTier2) Button priceTier2;
	@BindView(R.id.priceTier3) Button priceTier3;
	@BindView(R.id.priceTierOther) Button priceTierOther;
	@BindView(R.id.openScanner) ConstraintLayout openScanner;
	@BindView(R.id.balanceTextView) TextView currentCredit;
	@BindView(R.id.dateTextView) TextView latestDate;

	/**
	 * One list instance shared with the adapter; it is cleared and refilled in place so the
	 * adapter sees each reload.
	 */
	List<CardModel> creditCards;
	/**
	 * Starts at the first tier's value. Being a double, it prints as "50.0", so the button label
	 * reads the upload text followed by "50.0TL".
	 */
	double selectedPrice = 50;
	/**
	 * Blocks a second payment while one is in flight; set before the request is enqueued and
	 * cleared in both callbacks.
	 */
	boolean paying = false;
	/**
	 * Set by tapping the iyzico row and cleared by tapping a regular card; makePayment needs this
	 * flag or selectedCard.
	 */
	boolean isIyzicoSelected = false;
	CardModel selectedCard;

	/**
	 * Zero means no balance has been recorded yet; requestCreditData compares each new balance
	 * against it.
	 */
	private float currentAmount =0.00f;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_credit;
	}

	@Override
	protected boolean isFullScreenActivity() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before setupAdapters so the adapter is bound to this same list.
		creditCards = new ArrayList<>();

		setupAdapters();

		// Choosing iyzico highlights its row, drops any chosen card, clears every card's
		// isSelected flag and rebuilds the adapter so the card rows redraw unselected.
		iyzicoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				iyzicoView.setBackgroundResource(R.drawable.item_credit_card_background);
				iyzicoCheckIcon.setVisibility(View.VISIBLE);
				iyzicoLineView.setVisibility(View.INVISIBLE);

				selectedCard = null;
				isIyzicoSelected = true;

				resetSelectedCards();

				setupAdapters();
			}
		});

		// onResume requests the cards too, so on first start they are fetched twice.
		requestCreditCards();

		addCreditTextView.setText(getResources().getString(R.string.upload) + selectedPrice + "TL");

		addNewCardContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(AddCreditActivity.this, AddCreditCardActivity.class);
				// Request code 1000 makes onActivityResult reload the cards when the new card is
				// saved with RESULT_OK.
				startActivityForResult(intent, 1000);
			}
		});

		// Only "tr" picks the Turkish logo; any other language gets the English one.
		if (UserDefault.getInstance().getLanguage().equals("tr")){
			iyzicoIcon.setImageResource(R.drawable.iyzico_colored_tr);
		}else {
			iyzicoIcon.setImageResource(R.drawable.iyzico_colored_en);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			requestCreditCards();
		}

		// After the web view returns OK, the dialog shows e.g. "₺ 50.0"; its button refreshes the
		// balance, and a changed balance then closes this screen.
		if (requestCode == AddCreditActivity.WEBVIEW_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			IyzicoDialog dialog = new IyzicoDialog(this);
			dialog.show();
			dialog.setPrice("\u20ba " + selectedPrice).setClickListener(new IyzicoDialog.ClickListener() {
				@Override
				public void okeyClicked() {
					requestCreditData();
				}
			});
		}
	}

	void requestCreditCards() {
		// The list stays hidden behind the spinner until one of the callbacks runs.
		creditCardsList.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		String token = UserDefault.getInstance().getToken();

		Call<CardsResponse> call = ServiceBuilder.getEndpoints().getCards("Bearer " + token);
		call.enqueue(new Callback<CardsResponse>() {
			@Override
			public void onResponse(Call<CardsResponse> call, Response<CardsResponse> response) {
				// Only a 200 fills the list; clearing first keeps repeated loads from duplicating
				// cards. Any other code empties and hides the list.
				if (response.code() == 200) {
					creditCards.clear();
					creditCards.addAll(response.body().cards);
					adapter.notifyDataSetChanged();
					creditCardsList.setVisibility(View.VISIBLE);
				}
				else {
					creditCards.clear();
					adapter.notifyDataSetChanged();
					creditCardsList.setVisibility(View.GONE);
				}

				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Call<CardsResponse> call, Throwable t) {
				progressBar.setVisibility(View.GONE);
				creditCardsList.setVisibility(View.GONE);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Shows the device's current time as the balance date, not a time taken from the server.
		latestDate.setText(DateUtil.getFormattedDate(DateUtil.DatePatternEnums.dd_MM_yyyy__HH_mm.getPattern(), Calendar.getInstance()));
		// Both are refreshed whenever the screen returns, for example from PaymentVerifyActivity
		// or from the add-card screen opened without a result code.
		requestCreditData();
		requestCreditCards();
	}

	private void setupAdapters() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		creditCardsList.setLayoutManager(linearLayoutManager);
		// The spacing and the tap handling are added on the first call only; a later call (iyzico
		// chosen) only rebuilds the adapter, which the tap handling reads from the field.
		boolean firstSetup = adapter == null;
		if (firstSetup) {
			creditCardsList.addItemDecoration(new EqualSpacingItemDecoration(0, EqualSpacingItemDecoration.VERTICAL));
		}
		// A new adapter on each call, so any selection state kept inside the adapter starts over.
		adapter = new CardItemsListAdapter(creditCards, this);
		creditCardsList.setAdapter(adapter);

		if (!firstSetup) {
			return;
		}
		creditCardsList.addOnItemTouchListener(new RecyclerItemClickListener(this, creditCardsList, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The old row is notified before selectedPos moves and the new row after, so both
				// redraw with the right highlight.
				adapter.notifyItemChanged(adapter.selectedPos);
				adapter.selectedPos = position;

				iyzicoView.setBackgroundResource(R.drawable.item_credit_card_background_empty);
				iyzicoCheckIcon.setVisibility(View.GONE);
				iyzicoLineView.setVisibility(View.VISIBLE);

				adapter.notifyItemChanged(adapter.selectedPos);

				// The add-card entry only opens the card form; selectedCard and the iyzico flag
				// are left as they were, and the reload happens in onResume.
				if (creditCards.get(position).isAddCard) {
					Intent intent = new Intent(AddCreditActivity.this, AddCreditCardActivity.class);
					startActivity(intent);
				}
				else {
					selectedCard = creditCards.get(position);
					isIyzicoSelected = false;
				}
			}

			@Override
			public void onLongItemClick(View view, int position) {

			}
		}));
	}

	/**
	 * Only clears the model flags; the rows redraw when setupAdapters attaches a new adapter
	 * afterwards.
	 */
	private void resetSelectedCards() {
		for (CardModel cardModel : creditCards) {
			cardModel.isSelected = false;
		}
	}

	private void requestCreditData(){
		String token = UserDefault.getInstance().getToken();

		ServiceBuilder.getEndpoints().getBalance("Bearer " + token).enqueue(new Callback<BalanceResponse>() {
			@Override
			public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
				// Any other answer (an expired session, for one) has no body; the balance stays as shown.
				if (response.code() != 200) {
					return;
				}
				// Shows the amount string exactly as the server sent it, with " TL" appended.
				currentCredit.setText(response.body().amount+" TL");
				// Leave the screen once a known balance has changed
				if (currentAmount!=0.00){
					// Example: a recorded 100 and a new answer of "150" differ, so the screen
					// closes. The very first answer is only recorded, because currentAmount is
					// still 0. A real zero balance reads as unrecorded as well, so a change away
					// from 0 is only recorded.
					if (currentAmount!= Float.parseFloat(response.body().amount)){
						superOnBackPressed();
					}
				}

				currentAmount = Float.parseFloat(response.body().amount);


			}

			@Override
			public void onFailure(Call<BalanceResponse> call, Throwable t) {
			}
		});
	}

	@Override
	protected void onBackPressedEmptyBackStack() {
		// Both the system back key and the navbar button end here.
		superOnBackPressed();
	}

	@OnClick(R.id.navbarBackButtonView)
	public void onViewClicked() {
		this.onBackPressedEmptyBackStack();
	}

	@OnClick({R.id.priceTier1, R.id.priceTier2, R.id.priceTier3, R.id.priceTierOther})
	public void onViewClicked(View view) {
		// Each fixed tier sets the price (50, 100 or 250), updates the pay label, and highlights
		// its own button in pink_red while resetting the other three.
		switch (view.getId()) {
			case R.id.priceTier1:
				selectedPrice = 50;
				addCreditTextView.setText(getResources().getString(R.string.upload) + selectedPrice + "TL");
				priceTierOther.setBackground(null);
				priceTier1.setBackgroundResource(R.drawable.item_credit_card_background);
				priceTier2.setBackground(null);
				priceTier3.setBackground(null);
				priceTier1.setTextColor(getResources().getColor(R.color.pink_red));
				priceTier2.setTextColor(getResources().getColor(R.color.black));
				priceTier3.setTextColor(getResources().getColor(R.color.black));
				priceTierOther.setTextColor(getResources().getColor(R.color.black));
				break;

			case R.id.priceTier2:
				selectedPrice = 100;
				addCreditTextView.setText(getResources().getString(R.string.upload) + selectedPrice + "TL");
				priceTierOther.setBackground(null);
				priceTier1.setBackground(null);
				priceTier2.setBackgroundResource(R.drawable.item_credit_card_background);
				priceTier3.setBackground(null);
				priceTier1.setTextColor(getResources().getColor(R.color.black));
				priceTier2.setTextColor(getResources().getColor(R.color.pink_red));
				priceTier3.setTextColor(getResources().getColor(R.color.black));
				priceTierOther.setTextColor(getResources().getColor(R.color.black));
				break;

			case R.id.priceTier3:
				selectedPrice = 250;
				addCreditTextView.setText(getResources().getString(R.string.upload) + selectedPrice + "TL");
				priceTierOther.setBackground(null);
				priceTier1.setBackground(null);
				priceTier2.setBackground(null);
				priceTier3.setBackgroundResource(R.drawable.item_credit_card_background);
				priceTier1.setTextColor(getResources().getColor(R.color.black));
				priceTier2.setTextColor(getResources().getColor(R.color.black));
				priceTier3.setTextColor(getResources().getColor(R.color.pink_red));
				priceTierOther.setTextColor(getResources().getColor(R.color.black));
				break;

			case R.id.priceTierOther:
				CreditInputDialog creditInputDialog = new CreditInputDialog(this);
				creditInputDialog.show();
				// Focus is requested after show so the dialog's input is already on screen.
				creditInputDialog.focus();
				creditInputDialog.setClickListener(new CreditInputDialog.ClickListener() {
					@Override
					public void okeyClicked(String amount) {
						// An empty entry, "0" or an entry that is no number (",", "1,2,5") keeps the
						// current price. A comma is read as a decimal point, so "12,5" becomes 12.5.
						if (!amount.equals("") && !amount.equals("0")) {
							try {
								selectedPrice = Double.parseDouble(amount.replace(',', '.'));
							} catch (NumberFormatException e) {
								return;
							}
							addCreditTextView.setText(getResources().getString(R.string.upload) + selectedPrice + "TL");
							priceTierOther.setBackgroundResource(R.drawable.item_credit_card_background);
							priceTier1.setBackground(null);
							priceTier2.setBackground(null);
							priceTier3.setBackground(null);
							// The Other button then shows the chosen amount, e.g. "12.5 TL".
							priceTierOther.setText(selectedPrice + " TL");
							priceTier1.setTextColor(getResources().getColor(R.color.black));
							priceTier2.setTextColor(getResources().getColor(R.color.black));
							priceTier3.setTextColor(getResources().getColor(R.color.black));
							priceTierOther.setTextColor(getResources().getColor(R.color.pink_red));
						}
					}
				});
				break;
		}
	}

	@OnClick(R.id.addCreditTextView)
	public void makePayment() {
		if (selectedCard == null && !isIyzicoSelected) {
			ModalDialog dialog = new ModalDialog(this);
			dialog.show();
			dialog.setModalType(ModalDialog.ModalType.ERROR).
					setDescription(getResources().getString(R.string.please_add_select_card)).
					setTitle(getResources().getString(R.string.error)).
					setYesButtonText(getResources().getString(R.string.ok));
			return;
		}

		// Checked after the selection check, so extra taps during a request return silently with
		// no dialog.
		if (paying) {
			return;
		}
		paying = true;
		addCreditTextView.setVisibility(View.INVISIBLE);
		progressBar2.setVisibility(View.VISIBLE);

		PaymentRequest paymentRequest = new PaymentRequest();
		// The amount travels as the double in selectedPrice, e.g. 12.5 for a custom entry.
		paymentRequest.amount = selectedPrice;

		// An iyzico payment sends the stored branch, if there is one, plus the iyzico flag; a card
		// payment sends only the card's token.
		if (isIyzicoSelected) {
			if (UserDefault.getInstance().getSelectedBranch()!=null){
				paymentRequest.branch_id = UserDefault.getInstance().getSelectedBranch().id;
			}
			paymentRequest.pay_with_iyzipay = true;
		}
		else {
			paymentRequest.card_token = selectedCard.token;
		}
		// For ClientType 1 with a stored branch, branch_id is set for card payments too, and for
		// iyzico it rewrites the same value set above.
		if (Constants.ClientType == 1 && UserDefault.getInstance().getSelectedBranch()!=null){
			paymentRequest.branch_id = UserDefault.getInstance().getSelectedBranch().id;
		}
		String token = UserDefault.getInstance().getToken();

		Call<PaymentResponse> call = ServiceBuilder.getEndpoints().payment("Bearer " + token, paymentRequest);
		call.enqueue(new Callback<PaymentResponse>() {
			@Override
			public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
				System.out.println("response code:" + response.code());

				// Three outcomes on a 200: HTML to verify in-app, a URL to open in a web view, or
				// neither, which means the payment finished at once.
				if (response.code() == 200) {
					if (response.body().html != null) {
						// The HTML arrives Base64-encoded and is decoded to bytes, then read as
						// UTF-8.
						byte[] htmlDataBytes = Base64.decode(response.body().html, Base64.DEFAULT);
						try {
							String htmlData = new String(htmlDataBytes, "UTF-8");
							Intent intent = new Intent(AddCreditActivity.this, PaymentVerifyActivity.class);
							intent.putExtra("htmlData", htmlData);
							startActivity(intent);
						}
						catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					else if (response.body().url != null) {
						Intent intent = new Intent(AddCreditActivity.this, WebViewActivity.class);
						intent.putExtra("url", response.body().url);
						intent.putExtra("title", "");
						intent.putExtra("button_disable", true);
						// Started for a result so that returning with RESULT_OK triggers the
						// IyzicoDialog in onActivityResult.
						startActivityForResult(intent, WEBVIEW_REQUEST_CODE);
					}
					else {
						ModalDialog dialog = new ModalDialog(AddCreditActivity.this);
						dialog.show();
						dialog.setModalType(ModalDialog.ModalType.POSITIVE)
								.setDescription(response.body().message)
								.setTitle(getResources().getString(R.string.success))
								.setYesButtonText(getResources().getString(R.string.ok))
								.setClickListener(new ModalDialog.ClickListener() {
									@Override
									public void okeyClicked() {
										// Closes the top-up screen once the success message is
										// acknowledged.
										finish();
									}

									@Override
									public void cancelClicked() {

									}
								});

						// Runs alongside the dialog; if the balance was already known and has
						// changed, the screen may close before OK is pressed.
						requestCreditData();
					}
				}
				else {
					// The error body is parsed to get the server's message, which is shown between
					// the bank-response text and the contact notice.
					BaseResponse baseResponse = ErrorConverter.parseError(response);

					ModalDialog dialog = new ModalDialog(AddCreditActivity.this);
					dialog.show();
					dialog.setModalType(ModalDialog.ModalType.ERROR)
							.setDescription(getResources().getString(R.string.error_occurred_checkout) + getResources().getString(R.string.response_bank) + baseResponse.message + "\n\n" + getResources().getString(R.string.contact_authorized_person))
							.setTitle(getResources().getString(R.string.error))
							.setYesButtonText(getResources().getString(R.string.ok));
				}
				// Reached after every response branch, so the pay button comes back and paying is
				// cleared even after an error.
				addCreditTextView.setVisibility(View.VISIBLE);
				progressBar2.setVisibility(View.INVISIBLE);
				paying = false;
			}

			@Override
			public void onFailure(Call<PaymentResponse> call, Throwable t) {
				// The outcome is unknown (the card may have been charged): ask the user to check
				// rather than pay again.
				ModalDialog dialog = new ModalDialog(AddCreditActivity.this);
				dialog.show();
				dialog.setModalType(ModalDialog.ModalType.ERROR)
						.setDescription(getResources().getString(R.string.error_occurred_checkout) + "\n\n" + getResources().getString(R.string.contact_authorized_person))
						.setTitle(getResources().getString(R.string.error))
						.setYesButtonText(getResources().getString(R.string.ok));
				addCreditTextView.setVisibility(View.VISIBLE);
				progressBar2.setVisibility(View.INVISIBLE);
				paying = false;
			}
		});
	}
}
