/*
 * Shows the screen where a user types the six-digit SMS code sent at login, checks it with the
 * server and then opens the next screen. When the code is confirmed, the returned token, web token
 * and user id are stored and the profile is fetched. The profile's notification value decides
 * between the notification permission screen and a home screen picked by client type. A 59-second
 * countdown shares `millisUntilFinished` with the "send again" handler, so a new SMS can be
 * requested only after the countdown reaches zero. A successful resend restarts the countdown and
 * replaces `loginToken`, which the next verification uses.
 */
package com.almedex.openbarapp.ui.membership;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.GlobalLoginResponse;
import com.almedex.openbarapp.network.model.response.GlobalSmsVerifyResponse;
import com.almedex.openbarapp.network.model.response.LoginResponse;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.DashboardActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.ui.profile.NotificationPermissionActivity;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.util.IDUtil;
import com.almedex.openbarapp.util.KeyboardUtils;
import com.almedex.openbarapp.widget.IfButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Views are filled by the generated binding before `onCreate`'s body reads them; `getLayoutId`
 * supplies the layout they come from.
 */
public class NewSMSConfirmationActivity extends BaseActivity {

    @BindView(R.id.llSmsConfirmationPasswordContainer)
    LinearLayout llSmsConfirmationPasswordContainer;

    @BindView(R.id.tvSmsConfirmationActivityInfo)
    TextView tvSmsConfirmationActivityInfo;

    @BindView(R.id.sendAgainButtonTextView)
    TextView sendAgainButtonTextView;

    @BindView(R.id.timeCountDownTextView)
    TextView timeCountDownTextView;

    @BindView(R.id.btnSmsConfirmationActivitySend)
    IfButton btnSmsConfirmationActivitySend;

    @BindView(R.id.smsCodeInput)
    PinEntryEditText smsCodeInput;

    public static final String PHONE_NUMBER = "phone_number";
    public static final String LOGIN_TOKEN = "login_token";

    /**
     * Starts from the intent extra and is replaced with the token from each successful resend, so
     * a verify sent after a resend uses the newest token.
     */
    String loginToken = "";
    String phoneNumber = "";
    CountDownTimer timer;
    /**
     * Remaining countdown time in milliseconds, written on each tick and reset to 0 on finish; the
     * resend handler allows a new SMS only while it is 0.
     */
    long millisUntilFinished = 0;
    /**
     * Raw notification value of the first global user from the profile response, parsed as JSON to
     * choose the next screen.
     */
    String globalUserNotification;

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginToken = getIntent().getStringExtra(LOGIN_TOKEN);
        phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);
        // The phone number is inserted into the info string, then found again so only that part is
        // bolded; if `indexOf` finds no match, no span is set and the text shows unstyled.
        String infoText = getString(R.string.sms_confirmation_info_android, phoneNumber);
        SpannableString boldStr = new SpannableString(infoText);
        int start = infoText.indexOf(phoneNumber);
        int endOfBold = phoneNumber.length() + start;
        if (start != -1) {
            boldStr.setSpan(new StyleSpan(Typeface.BOLD), start, endOfBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvSmsConfirmationActivityInfo.setText(boldStr);


        // The send button becomes VALID only when exactly six characters have been entered, and
        // the keyboard is hidden at that point; any other length keeps it INVALID.
        smsCodeInput.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                if (str.length() == 6) {
                    KeyboardUtils.hideKeyboard(NewSMSConfirmationActivity.this);
                    btnSmsConfirmationActivitySend.setButtonState(IfButton.ButtonState.VALID);
                } else {
                    btnSmsConfirmationActivitySend.setButtonState(IfButton.ButtonState.INVALID);
                }
            }
        });


        // Counts down 59 seconds in 1-second ticks and starts right away, so resend stays locked
        // for about a minute after the screen opens.
        timer = new CountDownTimer(59000, 1000) {

            public void onTick(long millisUntilFinished) {
                NewSMSConfirmationActivity.this.millisUntilFinished = millisUntilFinished;
                // Integer division drops the fraction; for example, 8,700 ms gives 8 seconds,
                // which the branch below shows as "00:08", while 42,000 ms shows "00:42".
                int seconds = (int) (millisUntilFinished / 1000);

                timeCountDownTextView.setText("00:" + seconds);

                if (seconds < 10) {
                    timeCountDownTextView.setText("00:0" + seconds);
                }

                // Clears the label instead of showing "00:00" when a last tick lands under one
                // second.
                if (seconds <= 0) {
                    timeCountDownTextView.setText("");
                }

            }

            public void onFinish() {
                timeCountDownTextView.setText("");
                // Setting 0 here is what unlocks the resend path in the click handler below.
                NewSMSConfirmationActivity.this.millisUntilFinished = 0;
            }

        }.start();

        sendAgainButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A nonzero remaining time means the countdown is still running, so an error
                // dialog is shown instead of requesting a new SMS.
                if (NewSMSConfirmationActivity.this.millisUntilFinished == 0) {
                    resendVerificationCode(phoneNumber);
                }else{
                    ModalDialog modalDialog = new ModalDialog(NewSMSConfirmationActivity.this);
                    modalDialog.show();
                    modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                            .setDescription(getResources().getString(R.string.cant_resend_sms))
                            .setTitle(getResources().getString(R.string.error))
                            .setYesButtonText(NewSMSConfirmationActivity.this.getResources().getString(R.string.ok));
                }


            }


        });




    }


    /**
     * Runs only after a code is verified, since it reads the token that
     * `verifyPhoneNumberWithCode` has just stored. Failures and connection errors are ignored
     * here, so the user stays on this screen.
     */
    void checkGlobalUserNotification()
        {

            String token = UserDefault.getInstance().getToken();
            Call<LoginResponse> networkCall = ServiceBuilder.getEndpoints().getProfile("Bearer " + token);
            networkCall.enqueue(new NetworkCallback<LoginResponse>() {
                @Override
                public void showLoading() {
                }

                @Override
                public void hideLoading() {
                }

                @Override
                public void onConnectionFail() {
                }

                @Override
                public void onError(BaseResponse errorBody, Response<LoginResponse> response) {
                }

                @Override
                public void onSuccess(Response<LoginResponse> response) {
                    // Takes the notification of the first entry in the user's global user list.
                    globalUserNotification = response.body().user.globalUser.get(0).notification;
                    Date date = new Date();
                    // Today's date is saved as the last screening date in day.month.year form, for
                    // example "05.03.2024", before any navigation.
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                    String savedDate = format.format(date);
                    UserDefault.getInstance().setLastScreeningDate(savedDate);
                    Gson gson = new Gson();
                    JsonObject jsonObject = null;
                    JsonArray jsonArray = null;
                    // The value is read as a JSON array first; if that parse throws, it is read
                    // again as a single JSON object.
                    try {
                        jsonArray = gson.fromJson(globalUserNotification, JsonArray.class);
                    } catch (Exception ex) {
                        jsonObject = gson.fromJson(globalUserNotification, JsonObject.class);
                    }


                    // No parsed object and an empty or missing array mean no notification setup
                    // exists, so the permission screen opens; otherwise the home screen for the
                    // client type opens.
                    if (jsonObject == null && (jsonArray == null || jsonArray.size() == 0)) {

                        Intent intent = new Intent(NewSMSConfirmationActivity.this, NotificationPermissionActivity.class);
                        startActivity(intent);
                    } else {

                    // Client type 1 opens the dashboard, 2 the cafe homepage and 3 the festival
                    // web view; for any other value no screen opens from here.
                    if (Constants.ClientType == 1) {
                        Intent intent = new Intent(NewSMSConfirmationActivity.this, DashboardActivity.class);
                        startActivity(intent);
                    } else if (Constants.ClientType == 2) {
                        Intent intent = new Intent(NewSMSConfirmationActivity.this, CafeHomepageActivity.class);
                        startActivity(intent);
                    } else if (Constants.ClientType == 3) {
                        // Both branches open the same web view screen; the only difference is that
                        // a stored return URL resets `Constants.latestTabIndex` to 0 first.
                        if (UserDefault.getInstance().getReturnUrlWebView() != null){
                            Constants.latestTabIndex = 0;
                            Intent intent = new Intent(NewSMSConfirmationActivity.this, WebviewFestivalHomepageActivity.class);
                            startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(NewSMSConfirmationActivity.this, WebviewFestivalHomepageActivity.class);
                            startActivity(intent);
                        }
                    }

                    }
                    ((App) getApplication()).checkFirebaseTransaction();
                }


            });
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps ticks from writing to the views of a destroyed activity.
        timer.cancel();
    }

    /**
     * Sends the code with the current login token, the push id and the device id. The button stays
     * in PROGRESS until a callback (success, error or connection failure) sets it back to VALID.
     */
    private void verifyPhoneNumberWithCode(String code) {
        // The push id and unique device id go with the code and login token in the verify request.
        String pushToken = App.getPushId();
        String uniqueId = IDUtil.getUniqueDeviceId(this);

        Call<GlobalSmsVerifyResponse> networkCall = ServiceBuilder.getEndpoints().globalUserVerifyLoginCode(loginToken, code, pushToken, uniqueId);
        networkCall.enqueue(new NetworkCallback<GlobalSmsVerifyResponse>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onConnectionFail() {
                btnSmsConfirmationActivitySend.setButtonState(IfButton.ButtonState.VALID);

                ModalDialog modalDialog = new ModalDialog(NewSMSConfirmationActivity.this);
                modalDialog.show();
                modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                        .setDescription(getResources().getString(R.string.internet_connection_error))
                        .setTitle(getResources().getString(R.string.error))
                        .setYesButtonText(NewSMSConfirmationActivity.this.getResources().getString(R.string.ok));
            }

            @Override
            public void onError(BaseResponse errorBody, Response<GlobalSmsVerifyResponse> response) {
                // Any server error is reported as a wrong code, whatever the actual cause.
                btnSmsConfirmationActivitySend.setButtonState(IfButton.ButtonState.VALID);

                ModalDialog modalDialog = new ModalDialog(NewSMSConfirmationActivity.this);
                modalDialog.show();
                modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                        .setDescription(getResources().getString(R.string.wrong_sms_code))
                        .setTitle(getResources().getString(R.string.error))
                        .setYesButtonText(NewSMSConfirmationActivity.this.getResources().getString(R.string.ok));

            }

            @Override
            public void onSuccess(Response<GlobalSmsVerifyResponse> response) {
                btnSmsConfirmationActivitySend.setButtonState(IfButton.ButtonState.VALID);
                //Bunlar Default degiskenlerde kaydedilecek

                UserDefault.getInstance().setToken(response.body().data.token);
                // The user id is stored as a string, built by concatenating an empty string with
                // the numeric id.
                UserDefault.getInstance().setWebToken(response.body().data.user.webToken);
                UserDefault.getInstance().setUserId("" + response.body().data.user.id);

                // Called last because it reads the token stored just above.
                checkGlobalUserNotification();
            }
        });
    }

    /**
     * Asks the server to send a new SMS for this client and phone number. `Constants.ClientId`
     * must be numeric, as it is parsed as an integer. Errors and connection failures are silent,
     * so the countdown stays at zero and the user can tap again.
     */
    private void resendVerificationCode(String phoneNumber) {
        Call<GlobalLoginResponse> networkCall = ServiceBuilder.getEndpoints().globalLogin(Integer.parseInt(Constants.ClientId), phoneNumber);
        networkCall.enqueue(new NetworkCallback<GlobalLoginResponse>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onConnectionFail() {
            }

            @Override
            public void onError(BaseResponse errorBody, Response<GlobalLoginResponse> response) {
            }

            @Override
            public void onSuccess(Response<GlobalLoginResponse> response) {

                // Restarting the countdown re-locks resend for another 59 seconds once ticks write
                // a nonzero remaining time.
                timer.start();
                // The new login token replaces the old one, so later verify requests pair the code
                // with this resend.
                loginToken = response.body().data.loginToken;

                ModalDialog modalDialog = new ModalDialog(NewSMSConfirmationActivity.this);
                modalDialog.show();
                modalDialog.setModalType(ModalDialog.ModalType.POSITIVE)
                        .setDescription(getResources().getString(R.string.sms_resended))
                        .setTitle(getResources().getString(R.string.success))
                        .setYesButtonText(NewSMSConfirmationActivity.this.getResources().getString(R.string.ok));
            }
        });
    }


    @Override
    protected void onBackPressedEmptyBackStack() {
        // Back goes straight to the default back behaviour, closing this screen.
        superOnBackPressed();
    }

    @OnClick(R.id.ivSmsConfirmationActivityBack)
    public void onIvSmsConfirmationActivityBackClicked() {
        onBackPressedEmptyBackStack();
    }

    @OnClick(R.id.btnSmsConfirmationActivitySend)
    public void onBtnSmsConfirmationActivitySendClicked() {

        // Does nothing unless the six-digit listener has marked the button VALID. PROGRESS is set
        // before the request, and every callback of the verify call sets it back to VALID.
        if (btnSmsConfirmationActivitySend.isValid()) {

            btnSmsConfirmationActivitySend.setButtonState(IfButton.ButtonState.PROGRESS);
            verifyPhoneNumberWithCode(smsCodeInput.getText().toString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_sms_confirmation;
    }
}
