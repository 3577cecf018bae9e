/*
 * Runs one client request at launch. On success it copies the client into ClientSettings and
 * several of its texts into UserDefault, then routes to a home screen. Routing happens only from
 * the success callback, so the next screen always opens after these values are stored.
 */
package com.almedex.openbarapp.ui;

import android.content.Intent;
import android.os.Bundle;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.ClientResponse;
import com.almedex.openbarapp.ui.placeselection.PlaceSelectionActivity;
import com.almedex.openbarapp.util.ClientSettings;
import com.almedex.openbarapp.util.Constants;

import retrofit2.Response;

/**
 * Launcher. Loads the client settings, stores them where the screens read them, then opens the
 * home of Constants.ClientType and finishes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call is asynchronous, so onCreate returns at once and the splash layout stays up
        // until a callback runs. Constants.ClientId selects which client's settings are loaded.
        ServiceBuilder.getEndpoints().getClient(Constants.ClientId).enqueue(new NetworkCallback<ClientResponse>() {
            @Override
            public void onSuccess(Response<ClientResponse> response) {
                ClientResponse.Client client = response.body().client;
                // Stored before any home opens, so screens that read ClientSettings find it set.
                ClientSettings.getInstance().setClient(client);
                // Four text fields of the client and its name are stored in UserDefault, so later
                // screens read them without another request.
                UserDefault.getInstance().setPrivacyPolicy(client.gizlilikPolitikasi);
                UserDefault.getInstance().setMembershipAgreement(client.uyelikSozlesmesi);
                UserDefault.getInstance().setCommercialCommunicationPermission(client.ticariIletisimIzni);
                UserDefault.getInstance().setExpressConsentText(client.acikRizaMetni);
                UserDefault.getInstance().setAppName(client.name);
                // Called last, after every value above has been stored.
                openHome();
            }

            @Override
            public void onError(BaseResponse baseResponse, Response<ClientResponse> response) {
            }

            @Override
            public void onConnectionFail() {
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
     * Type 1 starts at the place selection until a branch is stored, type 2 at the cafe home and
     * type 3 at the festival home.
     */
    private void openHome() {
        // Only ClientType 1 depends on stored state: a branch chosen earlier on
        // PlaceSelectionActivity skips the list. A ClientType outside 1 to 3 starts no activity,
        // but the splash still finishes.
        if (Constants.ClientType == 1) {
            if (UserDefault.getInstance().getSelectedBranch() != null) {
                startActivity(new Intent(this, DashboardActivity.class));
            } else {
                startActivity(new Intent(this, PlaceSelectionActivity.class));
            }
        } else if (Constants.ClientType == 2) {
            startActivity(new Intent(this, CafeHomepageActivity.class));
        } else if (Constants.ClientType == 3) {
            startActivity(new Intent(this, WebviewFestivalHomepageActivity.class));
        }
        // Finishing right after startActivity keeps a back press on the home screen from returning
        // to the splash.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isFullScreenActivity() {
        return true;
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }
}
