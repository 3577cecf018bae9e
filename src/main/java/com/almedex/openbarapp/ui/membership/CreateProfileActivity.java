/*
 * Collects a display name and a password to finish sign-up, creates the account on the server,
 * then opens a home screen. The phone, email and an optional Facebook token arrive in a
 * MemberRegistrationData extra; the name field is prefilled from that extra when a name is
 * present. Two text watchers set the continue button to VALID only while both fields are long
 * enough. A click on a valid button switches it to PROGRESS and calls sendRequest. On a 200 or 201
 * reply, the returned token, web token and user id are stored in UserDefault before the home
 * activity for the client type starts.
 */
package com.almedex.openbarapp.ui.membership;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.request.CreateAccountRequest;
import com.almedex.openbarapp.network.model.request.CreateAccountWithFacebookRequest;
import com.almedex.openbarapp.network.model.response.CreateUserResponse;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.DashboardActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.util.IDUtil;
import com.almedex.openbarapp.widget.IfButton;

import retrofit2.Call;
import retrofit2.Response;

public class CreateProfileActivity extends BaseActivity {
  /**
   * Intent extra key under which the caller must put a serializable MemberRegistrationData.
   * onCreate reads its fields directly, so the extra must be present.
   */
  public static final String MEMBER_REGISTRATION_DATA = "MEMBER_REGISTRATION_DATA";

  @BindView(R.id.btnCreateProfileContinue)
  IfButton btnCreateProfileContinue;
  @BindView(R.id.etCreateProfileActivityNameSurname)
  TextInputEditText etCreateProfileActivityNameSurname;
  @BindView(R.id.etCreateProfileActivityPassword)
  TextInputEditText etCreateProfileActivityPassword;

  /**
   * Filled once in onCreate from the intent, then read again in sendRequest for the phone, email
   * and fbToken.
   */
  private MemberRegistrationData memberRegistrationData;

  @OnClick(R.id.ivCreateProfileActivityBack)
  public void onIvCreateProfileActivityBackClicked() {
    // Delegates to the override below, whose body is empty, so tapping the back icon does nothing
    // on this screen.
    onBackPressedEmptyBackStack();
  }

  @Override
  protected void onBackPressedEmptyBackStack() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Autofill arrived in API 26, so this call is guarded by the SDK level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      disableAutoFill();
    }

    memberRegistrationData = (MemberRegistrationData) getIntent().getSerializableExtra(MEMBER_REGISTRATION_DATA);

    // The name is prefilled before the watchers are attached, so this setText runs no validity
    // check. The button state changes only when one of the fields is edited.
    if (memberRegistrationData.userName != null) {
      etCreateProfileActivityNameSurname.setText(memberRegistrationData.userName);
    }

    etCreateProfileActivityPassword.setTransformationMethod(new PasswordTransformationMethod());

    etCreateProfileActivityPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // VALID needs at least 6 password characters and at least 4 name characters. For example,
        // name "Anna" with password "secret" gives 4 and 6, so VALID; shortening the password to
        // "secre" makes it INVALID.
        if (editable.length() > 5 && etCreateProfileActivityNameSurname.getText().length() > 3) {
          btnCreateProfileContinue.setButtonState(IfButton.ButtonState.VALID);
        } else {
          btnCreateProfileContinue.setButtonState(IfButton.ButtonState.INVALID);
        }
      }
    });

    etCreateProfileActivityNameSurname.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Same rule as the password watcher with the roles swapped, so the result is the same
        // whichever field was edited last.
        if (etCreateProfileActivityPassword.getText().length() > 5 && editable.length() > 3) {
          btnCreateProfileContinue.setButtonState(IfButton.ButtonState.VALID);
        } else {
          btnCreateProfileContinue.setButtonState(IfButton.ButtonState.INVALID);
        }
      }
    });

  }

  @OnClick(R.id.btnCreateProfileContinue)
  public void onBtnCreateProfileContinueClicked() {
    // Clicks are ignored while isValid() reports false.
    if (btnCreateProfileContinue.isValid()) {
      // PROGRESS is set before the request starts, and every callback puts it back to VALID.
      btnCreateProfileContinue.setButtonState(IfButton.ButtonState.PROGRESS);
      sendRequest();
    }
  }

  /**
   * Builds the request from the name field plus the phone and email carried in the registration
   * data. With an fbToken the Facebook body is sent instead, which also carries the password and
   * links the Facebook account.
   */
  void sendRequest() {
    // The name is read from the field at click time, not from the registration data.
    String name = etCreateProfileActivityNameSurname.getText().toString();
    CreateAccountRequest request = new CreateAccountRequest();
    request.phoneNumber = memberRegistrationData.userPhone;
    // Constants.ClientId must parse as an int, or this throws NumberFormatException before any
    // request is sent.
    request.clientId = Integer.parseInt(Constants.ClientId);
    request.email = memberRegistrationData.userEmail;
    request.name = name;
    request.pushId = App.getPushId();
    request.deviceUid = IDUtil.getUniqueDeviceId(this);

    Call<CreateUserResponse> call;
    // The plain request is built first even in this branch, because the Facebook body copies
    // phone, email, push id, device id and client id out of it.
    if (memberRegistrationData.fbToken != null) {
      CreateAccountWithFacebookRequest facebookRequest = new CreateAccountWithFacebookRequest();
      facebookRequest.name = name;
      facebookRequest.email = request.email;
      facebookRequest.password = etCreateProfileActivityPassword.getText().toString();
      facebookRequest.phoneNumber = request.phoneNumber;
      facebookRequest.fbToken = memberRegistrationData.fbToken;
      facebookRequest.pushId = request.pushId;
      facebookRequest.deviceUid = request.deviceUid;
      facebookRequest.clientId = request.clientId;
      call = ServiceBuilder.getEndpoints().createAccountWithFacebook(facebookRequest);
    } else {
      // Without a token the plain request is sent, and the typed password is not put in it.
      call = ServiceBuilder.getEndpoints().createAccount(request);
    }
    call
      .enqueue(new NetworkCallback<CreateUserResponse>(CreateProfileActivity.this) {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onConnectionFail() {
          // The button is re-enabled before the error dialog appears, so the user can retry.
          btnCreateProfileContinue.setButtonState(IfButton.ButtonState.VALID);
          ModalDialog modalDialog = new ModalDialog(CreateProfileActivity.this);
          modalDialog.show();
          modalDialog.setModalType(ModalDialog.ModalType.ERROR)
            .setDescription(getResources().getString(R.string.internet_connection_error))
            .setTitle(getResources().getString(R.string.error))
            .setYesButtonText(getResources().getString(R.string.ok));
        }

        @Override
        public void onSuccess(Response<CreateUserResponse> response) {
          btnCreateProfileContinue.setButtonState(IfButton.ButtonState.VALID);
          // Only 200 and 201 store credentials and navigate. Any other code arriving here leaves
          // the user on this screen with the button re-enabled.
          if (response.code() == 200 || response.code() == 201) {
            UserDefault.getInstance().setToken(response.body().token);
            UserDefault.getInstance().setWebToken(response.body().user.webToken);
            // The numeric id is saved as a string; appending an empty string converts it, so 42
            // becomes "42".
            UserDefault.getInstance().setUserId(response.body().user.id + "");
            // ClientType picks the home screen: 1 is the dashboard, 2 the cafe homepage and 3 the
            // festival web view. Any other value starts nothing, but the Firebase check still
            // runs. This activity is not finished, so it stays on the back stack.
            if (Constants.ClientType == 1) {
              Intent dashboardActivityIntent = new Intent(CreateProfileActivity.this, DashboardActivity.class);
              startActivity(dashboardActivityIntent);
            } else if (Constants.ClientType == 2) {
              Intent cafeHomepageActivityIntent = new Intent(CreateProfileActivity.this, CafeHomepageActivity.class);
              startActivity(cafeHomepageActivityIntent);
            } else if (Constants.ClientType == 3) {
              Intent webviewFestivalHomepageActivityIntent = new Intent(CreateProfileActivity.this, WebviewFestivalHomepageActivity.class);
              startActivity(webviewFestivalHomepageActivityIntent);
            }
            ((App) (getApplication())).checkFirebaseTransaction();
          }
        }

        @Override
        public void onError(BaseResponse failedResponse, Response<CreateUserResponse> response) {
          // Server errors only re-enable the button; this override shows no message.
          btnCreateProfileContinue.setButtonState(IfButton.ButtonState.VALID);
        }
      });
  }

  @Override
  protected boolean isFullScreenActivity() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_create_profile;
  }
}
