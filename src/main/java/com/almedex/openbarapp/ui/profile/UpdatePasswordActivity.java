/*
 * Lets the user change their password. validate checks the length of both fields, and savePassword
 * sends the old and new password in a UserUpdateRequest with a bearer token. The callback shows a
 * success, wrong-password or connection-error dialog. The save button is put into PROGRESS before
 * the call and set back to VALID in each of the three outcomes. The success dialog's OK button
 * leaves the screen through superOnBackPressed.
 */
package com.almedex.openbarapp.ui.profile;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.request.UserUpdateRequest;
import com.almedex.openbarapp.network.model.response.LoginResponse;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.widget.IfButton;

import retrofit2.Call;
import retrofit2.Response;

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.etNewPassword)
    TextInputEditText etNewPassword;
    @BindView(R.id.etCurrentPassword)
    TextInputEditText etCurrentPassword;
    @BindView(R.id.ivCreateProfileActivityBack)
    ImageView ivCreateProfileActivityBack;
    @BindView(R.id.savePasswordButton)
    IfButton savePasswordButton;

    @BindView(R.id.tvCreateProfileActivityTitle)
    TextView tvCreateProfileActivityTitle;

    /**
     * The password fields are used right after super.onCreate, so BaseActivity's onCreate must
     * already have set the layout and bound them. PasswordTransformationMethod masks the typed
     * characters in both fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        etCurrentPassword.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    /**
     * Both values are trimmed and must each be at least 6 characters. For example, "  abc12 "
     * trims to 5 characters and fails, while " abcdef " trims to 6 and passes. On failure it shows
     * an error dialog and returns false.
     */
    public boolean validate() {
        String oldPassword = etCurrentPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();

        if (oldPassword.length() < 6 || newPassword.length() < 6) {

            ModalDialog modalDialog = new ModalDialog(this);
            modalDialog.show();
            modalDialog
                    .setModalType(ModalDialog.ModalType.ERROR)
                    .setDescription(getResources().getString(R.string.input_valid_password))
                    .setTitle(getResources().getString(R.string.error))
                    .setYesButtonText(getResources().getString(R.string.ok));

            return false;
        } else {
            return true;
        }
    }

    @OnClick(R.id.savePasswordButton)
    public void savePassword() {
        // A failed validation returns before the button state changes, so no request is sent.
        if (!validate()) {
            return;
        }
        savePasswordButton.setButtonState(IfButton.ButtonState.PROGRESS);
        String authorizationToken = UserDefault.getInstance().getToken();
        // The fields are read again with the same trim as in validate, so the values sent are the
        // ones that were just checked.
        String oldPassword = etCurrentPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();

        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
        userUpdateRequest.password = newPassword;
        userUpdateRequest.oldPassword = oldPassword;

        // A null stored token becomes "Bearer null" through string concatenation.
        authorizationToken = "Bearer " + authorizationToken;


        Call<LoginResponse> call = ServiceBuilder.getEndpoints().updateProfile(authorizationToken, userUpdateRequest);
        call.enqueue(new NetworkCallback<LoginResponse>() {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                // The button returns to its valid state on success, error and connection failure.
                savePasswordButton.setButtonState(IfButton.ButtonState.VALID);

                ModalDialog modalDialog = new ModalDialog(UpdatePasswordActivity.this);
                modalDialog.show();
                modalDialog
                        .setModalType(ModalDialog.ModalType.POSITIVE)
                        .setDescription(getResources().getString(R.string.password_update))
                        .setTitle(getResources().getString(R.string.success))
                        .setYesButtonText(getResources().getString(R.string.ok))
                        .setClickListener(new ModalDialog.ClickListener() {
                            @Override
                            public void okeyClicked() {
                                // OK leaves the screen through the same superOnBackPressed used
                                // for back navigation. cancelClicked does nothing.
                                UpdatePasswordActivity.this.superOnBackPressed();
                            }

                            @Override
                            public void cancelClicked() {

                            }
                        });


            }

            // Every error response shows the wrong-old-password message, whatever the error
            // contains.
            @Override
            public void onError(BaseResponse error, Response<LoginResponse> response) {
                savePasswordButton.setButtonState(IfButton.ButtonState.VALID);

                ModalDialog modalDialog = new ModalDialog(UpdatePasswordActivity.this);
                modalDialog.show();
                modalDialog
                        .setModalType(ModalDialog.ModalType.ERROR)
                        .setDescription(getResources().getString(R.string.old_password_wrong))
                        .setTitle(getResources().getString(R.string.error))
                        .setYesButtonText(getResources().getString(R.string.ok));
            }

            @Override
            public void onConnectionFail() {
                savePasswordButton.setButtonState(IfButton.ButtonState.VALID);
                ModalDialog modalDialog = new ModalDialog(UpdatePasswordActivity.this);
                modalDialog.show();
                modalDialog
                        .setModalType(ModalDialog.ModalType.ERROR)
                        .setDescription(getResources().getString(R.string.internet_connection_error))
                        .setTitle(getResources().getString(R.string.error))
                        .setYesButtonText(getResources().getString(R.string.ok));
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        });

    }

    /**
     * The back arrow goes through onBackPressedEmptyBackStack, which calls superOnBackPressed.
     */
    @OnClick(R.id.ivCreateProfileActivityBack)
    public void onIvCreateProfileActivityBackClicked() {
        onBackPressedEmptyBackStack();
    }
}
