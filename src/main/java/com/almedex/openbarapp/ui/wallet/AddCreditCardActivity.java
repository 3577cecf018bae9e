/*
 * Collects a payment card's number, expiry, CVV, alias and holder name, mirrors each entry onto an
 * on-screen card preview, and posts the card to the backend once every check passes. Mask
 * listeners on the number and expiry fields strip separators, record completion flags and the
 * digits-only values, and move focus forward. Focus on the CVV field flips the preview to its back
 * face, and losing that focus flips it to the front. addCreditCard reads the shared flags and
 * saved values in a fixed order of checks, and then sends an AddCreditCardRequest with a bearer
 * token. The activity returns RESULT_OK and finishes only when the user confirms the success
 * dialog.
 */
package com.almedex.openbarapp.ui.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.request.AddCreditCardRequest;
import com.almedex.openbarapp.ui.WebViewActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.util.ClientSettings;
import com.almedex.openbarapp.util.Rotate3dAnimation;
import com.almedex.openbarapp.widget.IfButton;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCreditCardActivity extends BaseActivity {

  @BindView(R.id.cardNameEditText)
  EditText cardNameEditText;
  @BindView(R.id.creditCardEditText)
  EditText creditCardEditText;
  @BindView(R.id.dateEditText)
  EditText dateEditText;
  @BindView(R.id.cvvEditText)
  EditText cvvEditText;
  @BindView(R.id.saveCreditCardButtonInner)
  IfButton saveCreditCardButtonInner;
  @BindView(R.id.cardNumber)
  TextView cardNumber;
  @BindView(R.id.expireDate)
  TextView expireDate;
  @BindView(R.id.cardFrontContainer)
  ConstraintLayout cardFrontContainer;
  @BindView(R.id.cardBackContainer)
  ConstraintLayout cardBackContainer;
  @BindView(R.id.checkbox)
  CheckBox checkBox;
  @BindView(R.id.cardLogoImageView)
  ImageView cardLogoImageView;
  @BindView(R.id.cardNameSurname)
  TextView cardNameSurname;
  @BindView(R.id.cvvField)
  TextView cvvField;
  @BindView(R.id.nameSurnameEditText)
  EditText nameSurnameEditText;

  /**
   * Both hold digits only, with separators stripped. They are set only when their field is complete
   * and keep that value after later edits. The completion flags below say whether it is still
   * current.
   */
  String creditCardNumber;
  String date;

  /**
   * Both are rewritten on every text change by the mask listeners, so deleting a digit after
   * completion turns them back to false.
   */
  boolean dateCompleted = false;
  boolean creditCardCompleted = false;

  /**
   * Total flip time in milliseconds; each of the two half turns lasts totalDuration / 2 = 300 ms.
   */
  long totalDuration = 300 * 2;

  /**
   * isFlipAnimationCompleted is false from the start of a flip's first half until its second half
   * ends; isFlipped becomes true after a flip to the back and false after a flip to the front.
   */
  boolean isFlipAnimationCompleted = true;
  boolean isFlipped = false;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_credit_card;
  }

  @Override
  protected boolean isFullScreenActivity() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Every listener below acts on the bound view fields, so they are attached only after
    // super.onCreate returns.
    super.onCreate(savedInstanceState);

    // The mask takes up to 16 digits in four groups of four separated by spaces; extractedValue
    // holds only the digits, so typing eight digits shows "dddd dddd" but extracts eight
    // characters.
    MaskedTextChangedListener listener =
        new MaskedTextChangedListener(
            "[0000] [0000] [0000] [0000]",
            creditCardEditText,
            new MaskedTextChangedListener.ValueListener() {
              @Override
              public void onTextChanged(
                  boolean maskFilled, final String extractedValue, String formattedValue) {
                // A leading 3 (the 4-digit-CVV brand) has 15 digits, so it is complete one short
                // of the mask.
                creditCardCompleted = maskFilled || (extractedValue.length() == 15 && extractedValue.startsWith("3"));
                // The preview shows the formatted text, spaces included, not the extracted digits.
                cardNumber.setText(creditCardEditText.getText().toString());

                // The first digit picks the logo drawable and the CVV length: 4, 5 and 9 allow 3
                // characters and 3 allows 4. Any other first digit, or an empty field, clears the
                // logo and leaves the CVV filter at whatever length was set last.
                if ((extractedValue.length() > 0 && extractedValue.substring(0, 1).equals("4"))) {
                  cardLogoImageView.setImageResource(R.drawable.visa);
                  // setFilters replaces the whole filter array, so each branch's single
                  // LengthFilter is the only limit on the CVV field.
                  InputFilter[] filterArray = new InputFilter[1];
                  filterArray[0] = new InputFilter.LengthFilter(3);
                  cvvEditText.setFilters(filterArray);
                } else if ((extractedValue.length() > 0
                    && extractedValue.substring(0, 1).equals("5"))) {
                  cardLogoImageView.setImageResource(R.drawable.mastercard);
                  InputFilter[] FilterArray = new InputFilter[1];
                  FilterArray[0] = new InputFilter.LengthFilter(3);
                  cvvEditText.setFilters(FilterArray);
                } else if ((extractedValue.length() > 0
                    && extractedValue.substring(0, 1).equals("9"))) {
                  cardLogoImageView.setImageResource(R.drawable.troy);
                  InputFilter[] FilterArray = new InputFilter[1];
                  FilterArray[0] = new InputFilter.LengthFilter(3);
                  cvvEditText.setFilters(FilterArray);
                } else if ((extractedValue.length() > 0
                    && extractedValue.substring(0, 1).equals("3"))) {
                  cardLogoImageView.setImageResource(R.drawable.amex);
                  InputFilter[] FilterArray = new InputFilter[1];
                  FilterArray[0] = new InputFilter.LengthFilter(4);
                  cvvEditText.setFilters(FilterArray);
                } else {
                  cardLogoImageView.setImageDrawable(null);
                }

                // Focus moves to the expiry field only once the number is complete.
                if (creditCardCompleted) {
                  creditCardNumber = extractedValue;
                  dateEditText.requestFocus();
                }
              }

              @Override
              public void onFocusChange(View view, boolean hasFocus) {
              }
            });
    // The mask listener takes effect only once it is registered as the field's text watcher.
    creditCardEditText.addTextChangedListener(listener);
    MaskedTextChangedListener dateListener =
        new MaskedTextChangedListener("[00]/[00]", dateEditText, new MaskedTextChangedListener.ValueListener() {
          @Override
          public void onTextChanged(
              boolean maskFilled, final String extractedValue, String formattedValue) {
            // Because this follows maskFilled on every change, dateCompleted being true means the
            // latest change also stored date below.
            dateCompleted = maskFilled;
            expireDate.setText(dateEditText.getText().toString());

            if (maskFilled) {
              date = extractedValue;
              cvvEditText.requestFocus();
            }
          }

          @Override
          public void onFocusChange(View view, boolean hasFocus) {
          }
        });
    dateEditText.addTextChangedListener(dateListener);

    nameSurnameEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        cardNameSurname.setText(s.toString());
      }
    });

    // Each focus change starts a new pair of animations, so moving focus into and out of the CVV
    // field flips the preview to the back and then to the front.
    cvvEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (b) {
          flipToBack();
        } else {
          flipToFront();
        }
      }
    });

    // Besides mirroring the CVV, this moves focus to the name field once the CVV is full, and that
    // focus loss also flips the preview to the front.
    cvvEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        cvvField.setText(s.toString());

        // The first character of the formatted number is always a digit, so a leading 3 here
        // matches the 4-character CVV filter set above.
        if ((creditCardEditText.getText().toString().length() > 0 &&
            creditCardEditText.getText().toString().substring(0, 1).equals("3"))) {
          if (s.toString().length() == 4) {
            nameSurnameEditText.requestFocus();
          }
        } else {
          if (s.toString().length() == 3) {
            nameSurnameEditText.requestFocus();
          }
        }

      }
    });

    saveCreditCardButtonInner.setColor(Color.WHITE);

    // Turns the checkbox label into a link to the card-saving agreement.
    customTextView(checkBox);
  }

  private void customTextView(TextView view) {
    // Only characters 0 to 32 of the label get the clickable span; the rest of the label stays
    // plain text.
    SpannableStringBuilder spanTxt = new SpannableStringBuilder(
        getResources().getString(R.string.trust_iyzico));
    spanTxt.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(AddCreditCardActivity.this, WebViewActivity.class);
        // The agreement address comes from the client settings at click time and is passed to
        // WebViewActivity under "url", with its title under "title".
        intent.putExtra("url", ClientSettings.getInstance().getClient().userCardAgreementUrl);
        intent.putExtra("title", getResources().getString(R.string.card_saving_agreement));
        startActivity(intent);
      }
    }, 0, 32, 0);
    // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpan.
    view.setMovementMethod(LinkMovementMethod.getInstance());
    view.setText(spanTxt, TextView.BufferType.SPANNABLE);
  }

  @OnClick(2131296463)
  protected void onBackPressedEmptyBackStack() {
    superOnBackPressed();
  }

  @OnClick(2131296827)
  public void addCreditCard() {
    if (!checkBox.isChecked()) {
      ModalDialog modalDialog = new ModalDialog(this);
      modalDialog.show();
      modalDialog.setModalType(ModalDialog.ModalType.ERROR)
          .setDescription(getResources().getString(R.string.must_save_card))
          .setTitle(getResources().getString(R.string.attention))
          .setYesButtonText(getResources().getString(R.string.ok));
    } else {

      String cardHolderName = nameSurnameEditText.getText().toString();
      // The flags are true only while the fields are complete. An edit after completion fails here
      // even though the saved number and date are still set.
      if (!dateCompleted || !creditCardCompleted || cardHolderName.equals("")) {
        ModalDialog modalDialog = new ModalDialog(this);
        modalDialog.show();
        modalDialog.setModalType(ModalDialog.ModalType.ERROR)
            .setDescription(getResources().getString(R.string.please_fill_all))
            .setTitle(getResources().getString(R.string.error))
            .setYesButtonText(getResources().getString(R.string.ok));
      } else {

        // date is set here because dateCompleted is true only after a filled mask has stored it.
        int month = Integer.parseInt(date.substring(0, 2));

        // A month outside 1 to 12 (00 or 13) is rejected.
        if (month < 1 || month > 12 ) {
          ModalDialog modalDialog = new ModalDialog(this);
          modalDialog.show();
          modalDialog.setModalType(ModalDialog.ModalType.ERROR)
              .setDescription(getResources().getString(R.string.please_input_expiration_date))
              .setTitle(getResources().getString(R.string.error))
              .setYesButtonText(getResources().getString(R.string.ok));
        } else if (cardNameEditText.getText().length() < 3){
          ModalDialog modalDialog = new ModalDialog(this);
          modalDialog.show();
          modalDialog.setModalType(ModalDialog.ModalType.ERROR)
              .setDescription(getResources().getString(R.string.credit_cart_name_error))
              .setTitle(getResources().getString(R.string.error))
              .setYesButtonText(getResources().getString(R.string.ok));
        } else if (String.valueOf(nameSurnameEditText.getText()).split(" ").length < 2){
          ModalDialog modalDialog = new ModalDialog(this);
          modalDialog.show();
          modalDialog.setModalType(ModalDialog.ModalType.ERROR)
              .setDescription(getResources().getString(R.string.credit_cart_fullname_error))
              .setTitle(getResources().getString(R.string.error))
              .setYesButtonText(getResources().getString(R.string.ok));
        } else{
          // The button stays in progress until the answer or the failure sets it back to VALID.
          saveCreditCardButtonInner.setButtonState(IfButton.ButtonState.PROGRESS);

          // The token is read at submit time and sent as "Bearer " + token.
          final String token = UserDefault.getInstance().getToken();
          AddCreditCardRequest request = new AddCreditCardRequest();
          request.card_alias = cardNameEditText.getText().toString();
          // The digits-only value saved by the number listener: 16 digits, or 15 when the number
          // starts with 3.
          request.card_number = creditCardNumber;
          // The stored digits MMYY become a month "MM" and a year "20YY".
          request.card_expire_month = date.substring(0, 2);
          request.card_expire_year =
              "20" + date.substring(date.length() - 2, date.length());
          request.card_holdername = nameSurnameEditText.getText().toString();
          // terms can be 1 without another check because this branch is reached only when the
          // checkbox is checked.
          request.terms = 1;

          Call<BaseResponse> call = ServiceBuilder.getEndpoints().addCreditCard("Bearer " + token, request);
          // enqueue returns at once, and Retrofit delivers the callbacks later on the main thread,
          // which is where they update the dialogs and the button.
          call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
              // Only an exact 200 counts as success; any other status, including other 2xx codes,
              // shows the error dialog.
              if (response.code() == 200) {
                ModalDialog modalDialog = new ModalDialog(AddCreditCardActivity.this);
                modalDialog.show();
                modalDialog.setModalType(ModalDialog.ModalType.POSITIVE)
                    .setDescription(getResources()
                        .getString(R.string.added_credit_cart))
                    .setTitle(getResources().getString(R.string.success))
                    .setYesButtonText(getResources().getString(R.string.ok))
                    .setClickListener(new ModalDialog.ClickListener() {
                      @Override
                      public void okeyClicked() {
                        // The result is set and the activity closed only when OK is tapped, so the
                        // caller sees RESULT_OK only after that confirmation.
                        setResult(RESULT_OK);
                        finish();
                      }

                      @Override
                      public void cancelClicked() {

                      }
                    });
                saveCreditCardButtonInner.setButtonState(IfButton.ButtonState.VALID);
              } else {
                ModalDialog modalDialog = new ModalDialog(AddCreditCardActivity.this);
                modalDialog.show();
                modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                    .setDescription(getResources().getString(R.string.error_added_credit_cart))
                    .setTitle(getResources().getString(R.string.error))
                    .setYesButtonText(getResources().getString(R.string.ok));

                saveCreditCardButtonInner.setButtonState(IfButton.ButtonState.VALID);
              }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
              ModalDialog modalDialog = new ModalDialog(AddCreditCardActivity.this);
              modalDialog.show();
              modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                  .setDescription(getResources().getString(R.string.internet_connection_error))
                  .setTitle(getResources().getString(R.string.error))
                  .setYesButtonText(getResources().getString(R.string.ok));
              saveCreditCardButtonInner.setButtonState(IfButton.ButtonState.VALID);
            }
          });
        }
      }
    }
  }

  public void flipToBack() {

    // A larger camera distance keeps the rotating views from being drawn with exaggerated
    // perspective during the 3D turn.
    cardFrontContainer.setCameraDistance(18000);
    cardBackContainer.setCameraDistance(18000);

    final Rotate3dAnimation showAnimation =
        new Rotate3dAnimation(0f, 0f, 0f, 90f, 0f, 0f);
    showAnimation.setDuration(totalDuration / 2);
    showAnimation.setInterpolator(new LinearInterpolator());
    showAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        isFlipAnimationCompleted = false;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // At the midpoint of the flip the faces swap visibility, so the back face is shown just as
        // its half turn begins.
        cardFrontContainer.setVisibility(View.INVISIBLE);
        cardBackContainer.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    final Rotate3dAnimation showAnimationNext = new Rotate3dAnimation(0f, 0f, -90f, 0f, 0f, 0f);
    showAnimationNext.setDuration(totalDuration / 2);
    showAnimationNext.setInterpolator(new LinearInterpolator());
    showAnimationNext.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        isFlipAnimationCompleted = true;
        isFlipped = true;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    // Both animations start now, but this offset of 300 ms makes the back face's half turn begin
    // as the front's ends.
    showAnimationNext.setStartOffset(totalDuration / 2);

    cardFrontContainer.startAnimation(showAnimation);
    cardBackContainer.startAnimation(showAnimationNext);
  }

  public void flipToFront() {

    final Rotate3dAnimation showAnimation =
        new Rotate3dAnimation(0f, 0f, 0f, 90f, 0f, 0f);
    showAnimation.setDuration(totalDuration / 2);
    showAnimation.setInterpolator(new LinearInterpolator());
    showAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        isFlipAnimationCompleted = false;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The swap at the midpoint restores the front face and hides the back.
        cardFrontContainer.setVisibility(View.VISIBLE);
        cardBackContainer.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    final Rotate3dAnimation showAnimationNext = new Rotate3dAnimation(0f, 0f, -90f, 0f, 0f, 0f);
    showAnimationNext.setDuration(totalDuration / 2);
    showAnimationNext.setInterpolator(new LinearInterpolator());
    showAnimationNext.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        isFlipAnimationCompleted = true;
        isFlipped = false;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    showAnimationNext.setStartOffset(totalDuration / 2);

    // The front face takes the delayed second half and the back face the first, the reverse of
    // flipToBack.
    cardFrontContainer.startAnimation(showAnimationNext);
    cardBackContainer.startAnimation(showAnimation);
  }
}
