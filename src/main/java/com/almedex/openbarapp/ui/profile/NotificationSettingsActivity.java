/*
 * Shows SMS and email switches that mirror the list of notification channels stored on the user
 * profile. onCreate installs listeners while the list is empty, fetches the profile, and sets
 * init's description text. When the profile carries a notification value, the list is reparsed and
 * the matching switches are turned on. Every switch change adds or removes that channel name in
 * notificationList. The whole list is then sent as a JSON array string through updateProfile.
 */
package com.almedex.openbarapp.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.request.UserUpdateRequest;
import com.almedex.openbarapp.network.model.response.LoginResponse;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Response;

public class NotificationSettingsActivity extends BaseActivity {

    @BindView(R.id.switchSMS)
    SwitchCompat switchSMS;
    @BindView(R.id.switchEmail)
    SwitchCompat switchEmail;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvSubDesc)
    TextView tvSubDesc;
    @BindView(R.id.ivBack)
    ImageView ivBack;


    LoginResponse.User user;

    /**
     * This initializer runs while notificationString is still null, so the helper returns "[]".
     */
    String notificationString = getNotificationStringOrDefault();
    /**
     * The working set of enabled channel names. The switch listeners change it and
     * updateNotificationString serializes it. It is replaced whenever listener() parses
     * notificationString again.
     */
    private List<String> notificationList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_settings;
    }

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listener() runs before the request so that notificationList exists before any switch
        // change reaches handleSwitchChange.
        listener();
        requestData();
        init();
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }


    void requestData() {
        String token = UserDefault.getInstance().getToken();

        ServiceBuilder.getEndpoints().getProfile("Bearer " + token).enqueue(new NetworkCallback<LoginResponse>(NotificationSettingsActivity.this) {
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
                ModalDialog modalDialog = new ModalDialog(NotificationSettingsActivity.this);
                modalDialog.show();

                modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                        .setDescription(error.error)
                        .setTitle(getResources().getString(R.string.error))
                        .setYesButtonText(getResources().getString(R.string.ok));
            }

            @Override
            public void onSuccess(Response<LoginResponse> response) {
                user = response.body().user;

                if (response.body().user.notification != null) {
                    // listener() re-parses notificationList from this value, so each update that
                    // the setChecked calls below trigger sends the whole stored list.
                    notificationString = response.body().user.notification;
                    listener();
                    // contains is a substring test on the raw string. For example, "[\"sms\"]"
                    // turns on only switchSMS. Switches are only turned on here, never off.
                    // setChecked fires the listener only when the state actually changes, and
                    // addNotification then finds the name already present.
                    if (response.body().user.notification.contains("sms")) {
                        switchSMS.setChecked(true);
                    }
                    if (response.body().user.notification.contains("email")) {
                        switchEmail.setChecked(true);
                    }

                }


            }
        });

    }

    public void listener() {

        // From onCreate notificationString is still "[]", so the list starts empty; onSuccess
        // calls this again with the loaded value. Malformed JSON falls back to an empty list.
        try {
            notificationList = jsonArrayToList(new JSONArray(notificationString));
        } catch (JSONException e) {
            e.printStackTrace();
            notificationList = new ArrayList<>();
        }

        // setOnCheckedChangeListener replaces any earlier listener, so calling listener() twice
        // still leaves one listener on each switch.
        switchSMS.setOnCheckedChangeListener((compoundButton, b) ->
                handleSwitchChange(b, "sms"));

        switchEmail.setOnCheckedChangeListener((compoundButton, b) ->
                handleSwitchChange(b, "email"));

        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                finish();
            }
        });

        tvSubDesc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                Intent intent = new Intent(NotificationSettingsActivity.this, NotificationPanelActivity.class);
                startActivity(intent);
            }
        });


    }


    public void init() {

        String appName = UserDefault.getInstance().getAppName();

        tvDesc.setText(getString(R.string.notification_settings_desc_android, appName));


    }

    /**
     * Supplies "[]" whenever the field is null, which is always the case during field
     * initialization.
     */
    private String getNotificationStringOrDefault() {
        return notificationString != null ? notificationString : "[]";
    }

    /**
     * Each element is read with getString. An element that cannot be read is logged and skipped,
     * so the list can be shorter than the array.
     */
    private List<String> jsonArrayToList(JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                list.add(jsonArray.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Every change sends an update, including changes caused by setChecked in onSuccess. For
     * example, if the list is ["sms"] and email is switched on, ["sms","email"] is sent.
     */
    private void handleSwitchChange(boolean isChecked, String notificationType) {
        if (isChecked) {
            addNotification(notificationType);
        } else {
            removeNotification(notificationType);
        }
        updateNotificationString();
    }

    /**
     * The contains check keeps names unique, so a repeated check event adds no duplicate.
     */
    private void addNotification(String notificationType) {
        if (!notificationList.contains(notificationType)) {
            notificationList.add(notificationType);
        }
    }

    private void removeNotification(String notificationType) {
        // Removes the first matching entry. A name that is absent leaves the list unchanged.
        notificationList.remove(notificationType);
    }

    private void updateNotificationString() {
        // Entries keep insertion order, so enabling email and then SMS gives the string
        // ["email","sms"].
        String valueStr = new JSONArray(notificationList).toString();
        String token = UserDefault.getInstance().getToken();
        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
        userUpdateRequest.notification = valueStr;

        // Requests are not awaited. Several quick toggles send several full-list updates, and the
        // code does not control the order in which they complete.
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
                ModalDialog modalDialog = new ModalDialog(NotificationSettingsActivity.this);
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
