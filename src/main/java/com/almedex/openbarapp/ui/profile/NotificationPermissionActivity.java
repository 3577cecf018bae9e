/*
 * Shows a screen whose description includes the app name, and gives it three buttons that each
 * move on to a home screen chosen by Constants.ClientType. The close and cancel buttons only
 * navigate. The permission button also sends a profile update that stores a fixed notification
 * value holding "sms" and "email". A link opens ContractActivity with the commercial communication
 * permission address. The request result is not kept; only an error response produces anything
 * visible, a modal dialog.
 */
package com.almedex.openbarapp.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.request.UserUpdateRequest;
import com.almedex.openbarapp.network.model.response.LoginResponse;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.DashboardActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.ui.membership.ContractActivity;
import com.almedex.openbarapp.util.Constants;

import retrofit2.Response;

public class NotificationPermissionActivity extends BaseActivity {

    @BindView(R.id.tvDesc)
    TextView tvDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app name fills the format argument of the description string.
        String appName = UserDefault.getInstance().getAppName();
        tvDesc.setText(getString(R.string.notification_permission_desc_android, appName));

    }

    /**
     * Picks the next screen from Constants.ClientType: 1 opens DashboardActivity, 2 opens
     * CafeHomepageActivity and 3 opens WebviewFestivalHomepageActivity. Any other value starts
     * nothing. This method never calls finish, so the choice of next screen is its only effect.
     */
    public void navigate() {
        if (Constants.ClientType == 1) {
            Intent intent = new Intent(NotificationPermissionActivity.this, DashboardActivity.class);
            startActivity(intent);
        } else if (Constants.ClientType == 2) {
            Intent intent = new Intent(NotificationPermissionActivity.this, CafeHomepageActivity.class);
            startActivity(intent);
        } else if (Constants.ClientType == 3) {
            // When a return URL is stored, latestTabIndex is reset to 0 before the activity
            // starts. Otherwise the same activity starts with the tab index left as it was.
            if (UserDefault.getInstance().getReturnUrlWebView() != null){
                Constants.latestTabIndex=0;
                startActivity(new Intent(NotificationPermissionActivity.this, WebviewFestivalHomepageActivity.class));
            }else
                startActivity(new Intent(NotificationPermissionActivity.this, WebviewFestivalHomepageActivity.class));


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_permission;
    }

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        navigate();
    }

    @OnClick(R.id.tvContract)
    public void onClickContract() {
        Intent intent=new Intent(NotificationPermissionActivity.this,ContractActivity.class);
        // The extra is the stored address followed by "?Language=" and the current language, both
        // read at click time.
        intent.putExtra("webViewContractLink",
                UserDefault.getInstance().getCommercialCommunicationPermission()+"?Language="+ UserDefault.getInstance().getLanguage());
        startActivity(intent);
    }

    @OnClick(R.id.cardViewCancel)
    public void onClickCancel() {
        navigate();
    }

    @OnClick(R.id.cardViewPermission)
    public void onClickPermission() {
        // Navigation starts before the request is enqueued, so the next screen opens without
        // waiting for the server's answer.
        navigate();
        updateNotificationString();
    }


    @Override
    protected void onBackPressedEmptyBackStack() {

    }

    /**
     * Sends the fixed JSON array string ["sms","email"] as the notification field, with the stored
     * token in a Bearer header. It does not read the user's current settings, so any earlier
     * channel choice is overwritten by both channels.
     */
    private void updateNotificationString() {
        String token = UserDefault.getInstance().getToken();
        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
        userUpdateRequest.notification = "[\"sms\",\"email\"]";

        ServiceBuilder.getEndpoints().updateProfile("Bearer " + token, userUpdateRequest).enqueue(new NetworkCallback<LoginResponse>() {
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
            public void onError(BaseResponse error, Response<LoginResponse> response) {
                // Only the error path does anything visible: a modal shows the server's error text
                // with an OK button. Connection failure and success are left empty.
                ModalDialog modalDialog = new ModalDialog(NotificationPermissionActivity.this);
                modalDialog.show();

                modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                        .setDescription(error.error)
                        .setTitle(getResources().getString(R.string.error))
                        .setYesButtonText(getResources().getString(R.string.ok));
            }

            @Override
            public void onSuccess(Response<LoginResponse> response) {


            }
        });

    }


}
