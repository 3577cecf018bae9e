/*
 * Handles phone-number login. The user picks a country and enters a number, and a valid number
 * enables the login button. A click saves the local number and country code in UserDefault, sends
 * the full number to the global login endpoint, and on success opens the SMS confirmation screen
 * with the returned login token. onResume rebinds the picker to the phone field and restores the
 * saved country and number, so the screen comes back filled in. Server errors and connection
 * failures re-enable the button and show a modal error.
 */
package com.almedex.openbarapp.ui.membership;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.gistech.libs.countrieskit.LibCK;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.GlobalLoginResponse;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.widget.IfButton;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.etAccountRegistrationActivityPhone)
  TextInputEditText etAccountRegistrationActivityPhone;
  @BindView(R.id.btnLoginActivityLogin)
  IfButton btnLoginActivityLogin;
  @BindView(R.id.tvLoginActivityTitle)
  TextView tvLoginActivityTitle;
  @BindView(R.id.ivLoginActivityBack)
  ImageView ivLoginActivityBack;
  @BindView(R.id.countryCodePicker)
  CountryCodePicker countryCodePicker;

  /**
   * This method is also the back icon's click handler, so both the icon and a back press on an
   * empty back stack call superOnBackPressed.
   */
  @OnClick(R.id.ivLoginActivityBack)
  @Override
  protected void onBackPressedEmptyBackStack() {
    superOnBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registering the field lets the picker track the typed number and report its validity to the
    // listener set in onCreate.
    countryCodePicker.registerCarrierNumberEditText(etAccountRegistrationActivityPhone);
    // The saved code keeps its plus sign, for example "+90", and stripping it gives 90 for the
    // picker. A code that does not parse as an int after stripping throws NumberFormatException.
    countryCodePicker.setCountryForPhoneCode(Integer.parseInt(UserDefault.getInstance().getCode().replace("+", "")));
    // Restores the number saved by the most recent login click.
    etAccountRegistrationActivityPhone.setText(UserDefault.getInstance().getPhone());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      disableAutoFill();
    }
    Drawable drawable = LibCK.getFlagDrawable(this, "tr");
    drawable.setBounds(0, 0, 60, 40);
    // Validity is judged by the picker for the selected country, so switching country can flip the
    // button state without any change to the number.
    countryCodePicker.setPhoneNumberValidityChangeListener(isValidNumber -> {
      if (isValidNumber) {
        btnLoginActivityLogin.setButtonState(IfButton.ButtonState.VALID);
      } else {
        btnLoginActivityLogin.setButtonState(IfButton.ButtonState.INVALID);
      }
    });
  }

  @OnClick(R.id.btnLoginActivityLogin)
  public void onLoginButtonClicked() {
    // Clicks are ignored while isValid() is false.
    if (btnLoginActivityLogin.isValid()) {
      btnLoginActivityLogin.setButtonState(IfButton.ButtonState.PROGRESS);
      String loginPhoneNumber;
      // The picker's full number, e.g. "+44" and "07700 900-123" give "+447700900123", is both
      // sent for login and passed to the confirmation screen.
      String fullPhoneNumber = countryCodePicker.getFullNumberWithPlus();
      // The typed number without its country code is stored together with the code, so onResume
      // can restore both into the picker and the field.
      loginPhoneNumber = etAccountRegistrationActivityPhone.getText().toString();
      String countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
      UserDefault.getInstance().setPhone(loginPhoneNumber, countryCode);
      ServiceBuilder.getEndpoints()
        .globalLogin(Integer.parseInt(Constants.ClientId), fullPhoneNumber)
        .enqueue(new NetworkCallback<GlobalLoginResponse>() {
          @Override
          public void onSuccess(Response<GlobalLoginResponse> response) {
            btnLoginActivityLogin.setButtonState(IfButton.ButtonState.VALID);
            Intent intent = new Intent(LoginActivity.this, NewSMSConfirmationActivity.class);
            // Reads the login token from the response body's data and passes it, with the full
            // number, under these two keys.
            intent.putExtra("login_token", response.body().data.loginToken);
            intent.putExtra("phone_number", fullPhoneNumber);
            // Request code 1000 identifies this launch when the confirmation screen returns a
            // result.
            startActivityForResult(intent, 1000);
          }

          @Override
          public void onError(BaseResponse failedResponse, Response<GlobalLoginResponse> response) {
            // Every server error shows the "no user for this number" message, whatever the error
            // was.
            btnLoginActivityLogin.setButtonState(IfButton.ButtonState.VALID);
            ModalDialog modalDialog = new ModalDialog(LoginActivity.this);
            modalDialog.show();
            modalDialog.setModalType(ModalDialog.ModalType.ERROR)
              .setDescription(getResources().getString(R.string.no_user_for_number))
              .setTitle(getResources().getString(R.string.error))
              .setYesButtonText(getResources().getString(R.string.ok));
          }

          @Override
          public void hideLoading() {

          }

          @Override
          public void onConnectionFail() {
            btnLoginActivityLogin.setButtonState(IfButton.ButtonState.VALID);
            ModalDialog modalDialog = new ModalDialog(LoginActivity.this);
            modalDialog.show();
            modalDialog.setModalType(ModalDialog.ModalType.ERROR)
              .setDescription(getResources().getString(R.string.internet_connection_error))
              .setTitle(getResources().getString(R.string.error))
              .setYesButtonText(getResources().getString(R.string.ok));
          }

          @Override
          public void showLoading() {

          }
        });
    }
  }

  @Override
  protected boolean isFullScreenActivity() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

}
