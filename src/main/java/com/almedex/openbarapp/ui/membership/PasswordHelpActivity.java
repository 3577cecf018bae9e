/*
 * Password help screen: takes a country code and a phone number and asks the server to send a
 * password reset for that number. A text watcher on the phone field reformats each edit with
 * libphonenumber and enables the submit button only for a number that parses and is valid. On
 * submit, the code and digits are saved in `UserDefault`, which `onResume` reads back to refill
 * both fields. The request is then sent, and each outcome resets the button and shows a dialog.
 * Closing the success dialog with OK also closes the screen.
 */
package com.almedex.openbarapp.ui.membership;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.widget.IfButton;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class PasswordHelpActivity extends BaseActivity {

    @BindView(R.id.btnAccountRegistrationActivityCreateAccount)
    IfButton btnAccountRegistrationActivityCreateAccount;

    @BindView(R.id.etAccountRegistrationActivityPhone)
    TextInputEditText etAccountRegistrationActivityPhone;

    /**
     * Holds the country code text, prefixed to the typed digits both when parsing and when
     * submitting.
     */
    @BindView(R.id.etAccountRegistrationActivityPhoneCode)
    TextInputEditText etAccountRegistrationActivityPhoneCode;

    @BindView(R.id.ivAccountRegistrationActivityBack)
    ImageView ivAccountRegistrationActivityBack;

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Autofill is turned off only on API 26 and above, the first level that supports it.
            disableAutoFill();
        }
        etAccountRegistrationActivityPhone.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {

                // The watcher detaches itself before calling `setText` below and reattaches at the
                // end; otherwise its own edit would trigger it again without end.
                etAccountRegistrationActivityPhone.removeTextChangedListener(this);
                String phoneNumberStr = editable.toString();
                String countryCode = etAccountRegistrationActivityPhoneCode.getText().toString();
                System.out.println(phoneNumberStr);
                if (editable.length() > 0) {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    try {
                        // The country code text is joined to the digits, and the default locale's
                        // country serves as the region for parsing any number that lacks an
                        // international prefix.
                        phoneNumberStr = countryCode + phoneNumberStr;
                        Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(phoneNumberStr, Locale.getDefault().getCountry());
                        // Every occurrence of the code text is removed from the international
                        // form; for example, "+44 20 7946 0958" with code "+44" becomes " 20 7946
                        // 0958", keeping the leading space.
                        String s = phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).replace(countryCode, "");
                        etAccountRegistrationActivityPhone.setText(s);
                        // Puts the cursor at the end, since replacing the text would otherwise
                        // move it.
                        etAccountRegistrationActivityPhone.setSelection(s.length());
                        // The button mirrors libphonenumber's validity check for the parsed
                        // number. A number can be reformatted and still leave the button INVALID.
                        if (phoneUtil.isValidNumber(parsedNumber)) {
                            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                        } else {
                            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                        }
                    } catch (NumberParseException e) {
                        // On a parse failure, the text is left as it was and the button disabled.
                        System.err.println("NumberParseException was thrown: " + e.toString());
                        btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                    }
                } else {
                    // An empty field disables the button without parsing.
                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                }
                etAccountRegistrationActivityPhone.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refills both fields on every resume from the values saved at the last submit. The code
        // goes first, as the phone field's watcher parses the number with it.
        etAccountRegistrationActivityPhoneCode.setText(UserDefault.getInstance().getCode());
        etAccountRegistrationActivityPhone.setText(UserDefault.getInstance().getPhone());

    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }

    @OnClick(R.id.ivAccountRegistrationActivityBack)
    public void onIvAccountRegistrationActivityBackClicked() {
        onBackPressedEmptyBackStack();
    }

    @OnClick(R.id.btnAccountRegistrationActivityCreateAccount)
    public void onBtnAccountRegistrationActivityCreateAccountClicked() {



        // Does nothing unless the watcher has marked the button VALID; PROGRESS is set while the
        // request runs.
        if (btnAccountRegistrationActivityCreateAccount.isValid()) {
            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.PROGRESS);

            String countryCode = etAccountRegistrationActivityPhoneCode.getText().toString();
            // Spaces added by the formatter are removed, so the request gets the code followed by
            // the bare digits.
            String phoneNumberStr = etAccountRegistrationActivityPhone.getText().toString().replace(" ", "");
            String newNumber = countryCode + phoneNumberStr;

            // Stored before the request and whatever its result, so the next `onResume` shows what
            // was last submitted.
            UserDefault.getInstance().setPhone(phoneNumberStr, countryCode);

            // The number is sent with an empty string as the second argument.
            Call<BaseResponse> networkCall = ServiceBuilder.getEndpoints().passwordHelp(newNumber, "");
            networkCall.enqueue(new NetworkCallback<BaseResponse>() {
                @Override
                public void showLoading() {
                }

                @Override
                public void hideLoading() {
                }

                @Override
                public void onConnectionFail() {
                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                    ModalDialog modalDialog = new ModalDialog(PasswordHelpActivity.this);
                    modalDialog.show();
                    modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                            .setDescription(getResources().getString(R.string.internet_connection_error))
                            .setTitle(getResources().getString(R.string.error))
                            .setYesButtonText(PasswordHelpActivity.this.getResources().getString(R.string.ok));
                }

                @Override
                public void onError(BaseResponse errorBody, Response<BaseResponse> response) {

                    // Any server error is shown as "no user for this phone or email"; the dialog's
                    // listener does nothing, so the screen stays open.
                    ModalDialog modalDialog = new ModalDialog(PasswordHelpActivity.this);
                    modalDialog.show();
                    modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                            .setDescription(getResources().getString(R.string.no_user_for_phone_or_email))
                            .setTitle(getResources().getString(R.string.error))
                            .setYesButtonText(PasswordHelpActivity.this.getResources().getString(R.string.ok))
                            .setClickListener(new ModalDialog.ClickListener() {
                                @Override
                                public void okeyClicked() {

                                }

                                @Override
                                public void cancelClicked() {

                                }
                            });
                    // The button goes back to VALID through the UI thread, so the same number can
                    // be submitted again.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                        }
                    });
                }

                @Override
                public void onSuccess(Response<BaseResponse> response) {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                        }
                    });
                    ModalDialog modalDialog = new ModalDialog(PasswordHelpActivity.this);
                    modalDialog.show();
                    modalDialog.setModalType(ModalDialog.ModalType.POSITIVE)
                            .setDescription(getResources().getString(R.string.password_reset_send))
                            .setTitle(getResources().getString(R.string.success))
                            .setYesButtonText(PasswordHelpActivity.this.getResources().getString(R.string.ok))
                            .setClickListener(new ModalDialog.ClickListener() {

                                @Override
                                public void okeyClicked() {
                                    // Only OK on the success dialog closes the screen; cancel
                                    // leaves it open.
                                    onBackPressedEmptyBackStack();
                                }

                                @Override
                                public void cancelClicked() {

                                }
                            });

                }
            });

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_help;
    }
}
