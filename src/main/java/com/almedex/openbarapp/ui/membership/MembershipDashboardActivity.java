/*
 * Entry screen for membership that shows a background video, a language picker and three ways in:
 * Facebook login, email or phone sign-up, and LoginActivity. onCreate reflects the stored
 * language, wires the picker, sets video visibility by Constants.ClientType and registers the
 * Facebook callback, and onActivityResult forwards results to callbackManager. A successful
 * Facebook login goes to handleFacebookAccessToken, which checks the token with the backend. On
 * success the session is stored and the home screen for the ClientType opens; on error
 * openAccountRegistration reads name and email from the Graph API and opens
 * AccountRegistrationActivity. Picking a language stores it and restarts the app from
 * SplashActivity.
 */
package com.almedex.openbarapp.ui.membership;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.card.MaterialCardView;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.LoginResponse;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.DashboardActivity;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.widget.MutedVideoView;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MembershipDashboardActivity extends BaseActivity {
    private static final int RC_SIGN_IN = 9001;
    @BindView(R.id.vvMembershipDashboardActivity)
    MutedVideoView vvMembershipDashboardActivity;
    @BindView(R.id.coverImageView)
    ImageView coverImageView;
    @BindView(R.id.cvLng)
    MaterialCardView cvLng;
    @BindView(R.id.tvLng)
    TextView tvLng;
    @BindView(R.id.cvSelectLanguage)
    MaterialCardView cvSelectLanguage;
    @BindView(R.id.wrapperTr)
    ConstraintLayout wrapperTr;
    @BindView(R.id.wrapperEn)
    ConstraintLayout wrapperEn;
    @BindView(R.id.ivSelectTr)
    ImageView ivSelectTr;
    @BindView(R.id.ivSelectEn)
    ImageView ivSelectEn;

    /**
     * Created in setFacebookLoginSetting during onCreate; onActivityResult dereferences it, so
     * registration must happen before any login result arrives.
     */
    private CallbackManager callbackManager;

    @BindView(R.id.ivMembershipDashboardActivityLogo)
    ImageView ivMembershipDashboardActivityLogo;

    @Override
    protected boolean isFullScreenActivity() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_dashboard;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only "en" and "tr" update the label and the check marks; any other stored value leaves
        // the layout's defaults.
        if (UserDefault.getInstance().getLanguage().equals("en")) {
            UserDefault.getInstance().setLanguage("en");
            tvLng.setText(getResources().getString(R.string.en));
            ivSelectEn.setVisibility(View.VISIBLE);
            ivSelectTr.setVisibility(View.GONE);
        } else if (UserDefault.getInstance().getLanguage().equals("tr")) {
            UserDefault.getInstance().setLanguage("tr");
            tvLng.setText(getResources().getString(R.string.tr));
            ivSelectEn.setVisibility(View.GONE);
            ivSelectTr.setVisibility(View.VISIBLE);
        }
        listener();
        // ClientType 1 and 2 show the video, and 2 also hides the cover image; playBackgroundVideo
        // in onResume sets the video's visibility again afterwards.
        if(Constants.ClientType==1) {
            vvMembershipDashboardActivity.setVisibility(View.VISIBLE);
        }else if(Constants.ClientType==2){
            vvMembershipDashboardActivity.setVisibility(View.VISIBLE);
            coverImageView.setVisibility(View.INVISIBLE);
        }
        // Registered here, before any button can be tapped, so the callback is in place when the
        // login result comes back.
        setFacebookLoginSetting();
    }

    private void listener() {
        // Tapping the language label opens the picker card, and each option hides it again before
        // switching.
        cvLng.setOnClickListener(view -> {
            cvSelectLanguage.setVisibility(View.VISIBLE);
        });

        wrapperTr.setOnClickListener(view -> {
            cvSelectLanguage.setVisibility(View.GONE);
            setAppLanguage("tr");
        });
        wrapperEn.setOnClickListener(view -> {
            cvSelectLanguage.setVisibility(View.GONE);
            setAppLanguage("en");
        });
    }

    /**
     * The language is stored and applied, then SplashActivity is started with NEW_TASK and
     * CLEAR_TOP and this screen finishes, so the app runs again from the splash in the new
     * language.
     */
    public void setAppLanguage(String dil) {
        UserDefault.getInstance().setLanguage(dil);
        setAppLanguageBase(dil);
        Intent i = new Intent(this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // ClientType 1, 2 and 3 each start the video; any other value plays nothing. Because this
        // runs on every resume, playback restarts when the user returns.
        if(Constants.ClientType==1) {
            playBackgroundVideo();
        }
        if(Constants.ClientType==2){
            playBackgroundVideo();
        }
        if(Constants.ClientType==3){
            playBackgroundVideo();
        }
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }

    @OnClick(R.id.ibMembershipDashboardActivitySignUpFacebookBtn)
    public void onIbMembershipDashboardActivitySignUpFacebookBtnClicked() {
        // The result comes back through onActivityResult, then callbackManager, then the callback
        // registered in setFacebookLoginSetting.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    @OnClick(R.id.ibMembershipDashboardActivitySignUpEmailPhoneBtn)
    public void onIbMembershipDashboardActivitySignUpEmailPhoneBtnClicked() {
        // A null token makes openAccountRegistration skip the Graph request and open registration
        // with empty data.
        openAccountRegistration(null);
    }

    @OnClick(R.id.tvMembershipDashboardActivityLoginBtn)
    public void onTvMembershipDashboardActivityLoginBtnClicked() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook callback would never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void setFacebookLoginSetting() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // Cancel and error do nothing, so the user stays on this screen.
                        handleFacebookAccessToken(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
    }

    private void handleFacebookAccessToken(AccessToken fbToken) {
        // The dialog is dismissed only in hideLoading below.
        showFullScreenProgressDialog(false);
        Call<LoginResponse> call = ServiceBuilder.getEndpoints().checkFacebookUser(fbToken.getToken());
        call.enqueue(new NetworkCallback<LoginResponse>() {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                // The session is stored before the next screen starts, and the user id is kept as
                // text, so id 42 is saved as "42". This screen is not finished, so it stays under
                // the new one.
                UserDefault.getInstance().setToken(response.body().token);
                UserDefault.getInstance().setWebToken(response.body().user.webToken);
                UserDefault.getInstance().setUserId(response.body().user.id + "");
                App.getInstance().checkFirebaseTransaction();

                // 1, 2 and 3 each open their own home screen; any other ClientType stores the
                // session but opens nothing.
                if (Constants.ClientType==1) {
                    //mobilUygulama
                    Intent intent = new Intent(MembershipDashboardActivity.this, DashboardActivity.class);
                    startActivity(intent);
                }else if(Constants.ClientType==2){
                    //Kafe
                    Intent intent = new Intent(MembershipDashboardActivity.this, CafeHomepageActivity.class);
                    startActivity(intent);
                }else if(Constants.ClientType==3){
                    //Festival
                    Intent intent = new Intent(MembershipDashboardActivity.this, WebviewFestivalHomepageActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(BaseResponse baseResponse, Response<LoginResponse> response) {
                // Any error response is treated as a Facebook user unknown to the backend, so
                // sign-up opens with the token.
                openAccountRegistration(fbToken);
            }

            @Override
            public void onConnectionFail() {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
                dismissFullScreenProgressDialog();
            }
        });
    }

    private void openAccountRegistration(AccessToken fbToken) {
        // With a token, the profile is fetched asynchronously and registration opens from the
        // callback; without one, it opens at once with empty data.
        if (fbToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(
                    fbToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            MemberRegistrationData memberRegistrationData = new MemberRegistrationData();
                            if (fbToken != null) {
                                memberRegistrationData.fbToken = fbToken.getToken();
                            }
                            // getString throws if a field is absent; a failed request gives a null
                            // object, read as one with no fields. If "email" is missing, userName
                            // is never set either, so registration opens with only fbToken filled.
                            JSONObject profile = object != null ? object : new JSONObject();
                            try {
                                String name = profile.getString("name");
                                memberRegistrationData.userEmail = profile.getString("email");
                                memberRegistrationData.userName = name;
                                // Both the success path and the catch start the same screen, so
                                // registration always opens; the catch only leaves unset the
                                // fields not yet read.
                                Intent intent = new Intent(MembershipDashboardActivity.this, AccountRegistrationActivity.class);
                                intent.putExtra("MEMBER_REGISTRATION_DATA", memberRegistrationData);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Intent intent = new Intent(MembershipDashboardActivity.this, AccountRegistrationActivity.class);
                                intent.putExtra("MEMBER_REGISTRATION_DATA", memberRegistrationData);
                                startActivity(intent);
                            }

                        }
                    });
            Bundle parameters = new Bundle();
            // The Graph response is limited to these fields, and the callback reads name and email
            // from them.
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            // This returns immediately; navigation happens only in onCompleted.
            request.executeAsync();

        } else {
            MemberRegistrationData memberRegistrationData = new MemberRegistrationData();
            Intent intent = new Intent(this, AccountRegistrationActivity.class);
            intent.putExtra("MEMBER_REGISTRATION_DATA", memberRegistrationData);
            startActivity(intent);
        }
    }

    private void playBackgroundVideo() {
        // The video resource is looked up by name at run time, so a build without it gets id 0 and
        // hides the video instead of failing.
        int id = getResources().getIdentifier("splash_video", "raw", getPackageName());
        if (id == 0) {
            vvMembershipDashboardActivity.setVisibility(View.INVISIBLE);
            return;
        }
        vvMembershipDashboardActivity.setVisibility(View.VISIBLE);
        // Builds a resource URI from the package name and the numeric id found above.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + id);
        vvMembershipDashboardActivity.setVideoURI(uri);
        vvMembershipDashboardActivity.start();
        // Looping is set on the player once it is prepared, so the video repeats instead of
        // stopping at its end.
        vvMembershipDashboardActivity.setOnPreparedListener(mPlayer -> mPlayer.setLooping(true));
        vvMembershipDashboardActivity.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true reports the error as handled, so a playback failure does not
                // disturb the screen.
                return true;
            }
        });
    }
}
