/*
 * Shows the signed-in user's profile screen: a vertical list of actions, the user's name loaded
 * from the server, a privacy link and a close card that signs the user out. initViewProp builds
 * the ProfileItem list, hands it to ProfileListAdapter and registers the fragment as the adapter's
 * click listener. onEventClick then maps each tapped item's id to the screen it opens. onResume
 * calls requestData on every resume, so the name is fetched again each time the user comes back.
 * Constants.ClientType decides whether the venue-change row appears and which start screen the
 * close card opens.
 */
package com.almedex.openbarapp.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.base.BaseFragment;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.LoginResponse;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.placeselection.PlaceSelectionActivity;
import com.almedex.openbarapp.util.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment implements ProfileListAdapter.EventClickListener {


    /**
     * The arguments bundle is empty, so the fragment reads nothing from getArguments.
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.profileTitle)
    TextView profileTitle;
    @BindView(R.id.profileNameSurname)
    TextView profileNameSurname;
    @BindView(R.id.profileRecyclerView)
    RecyclerView profileRecyclerView;
    @BindView(R.id.cardViewCLoseBtn)
    MaterialCardView cardViewCLoseBtn;
    @BindView(R.id.tvPrivacy_and_personal_data)
    TextView privacyAndPersonalDataText;



    ArrayList<ProfileItem> profileItems;

    ProfileListAdapter profileListAdapter;

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    /**
     * Runs once setUserVisibleHint has registered this fragment as the activity's back-press
     * listener, and hands navigation to the base activity's goToRoot.
     */
    @Override
    public void onBackPressed() {
        getBaseActivity().goToRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * The listener is registered only when the fragment is both visible and attached. isAdded
     * keeps getBaseActivity from being called while no activity exists, for example when the hint
     * arrives before attach.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            getBaseActivity().setOnBackPressedListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public String getFragmentTag() {
        return this.getClass().getName();
    }

    /**
     * Rows are added in this order: personal info (id 0), notification settings (id 4), then venue
     * change (id 2) only when ClientType is 1. With ClientType 2, for example, the list has just
     * two rows. Each id is also the adapter's view type and the key in onEventClick, so a new id
     * must be handled in both places.
     */
    @Override
    protected void initViewProp() {
        profileListAdapter = new ProfileListAdapter();
        profileItems = new ArrayList<>();
        profileItems.add(new ProfileItem(getResources().getString(R.string.personal_info), 0));
        // The three-argument constructor is given false for logoutItem, which matches the field's
        // default.
        profileItems.add(new ProfileItem(getResources().getString(R.string.notification_settings), false, 4));

        if(Constants.ClientType == 1){
            profileItems.add(new ProfileItem(getResources().getString(R.string.change_venue), 2));
        }

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        profileRecyclerView.setLayoutManager(linearLayoutManager);
        profileListAdapter.setData(profileItems);
        // The listener is set before the adapter is attached, so the first rows shown already
        // report taps to onEventClick.
        profileListAdapter.setEventClickListener(this);
        profileRecyclerView.setAdapter(profileListAdapter);


        // The session is cleared first: removeFirebaseCheck runs, all WebView web storage is
        // deleted and both stored tokens are set to null. Only then does the start screen for the
        // client type open. If ClientType is not 1, 2 or 3, the session is still cleared but no
        // screen is started.
        cardViewCLoseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((App)getBaseActivity().getApplication()).removeFirebaseCheck();
                WebStorage.getInstance().deleteAllData();
                UserDefault.getInstance().setToken(null);
                UserDefault.getInstance().setWebToken(null);
                if(Constants.ClientType == 1) {
                    Intent intent = new Intent(getActivity(), PlaceSelectionActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance
                    // of the target in the task, instead of stacking another copy on top of them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if(Constants.ClientType == 2){
                    Intent intent = new Intent(getActivity(), CafeHomepageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if(Constants.ClientType == 3){
                    Intent intent = new Intent(getActivity(), WebviewFestivalHomepageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public BaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    /**
     * Dispatches on item.id: 0 opens profile editing, 1 opens the password change, 2 opens venue
     * selection and 4 opens notification settings. Any other id opens nothing, but its title is
     * still printed.
     */
    @Override
    public void onEventClick(ProfileItem item, int position) {
       if(item.id == 0){
            Intent intent = new Intent(getContext(), UpdateProfileActivity.class);
            startActivity(intent);
       }else if(item.id == 1){
           startActivity(new Intent(getContext(),UpdatePasswordActivity.class));
       }else if(item.id == 2){
           Intent intent = new Intent(getContext(), PlaceSelectionActivity.class);
           intent.putExtra("change_tag", true);
           // Started from the activity with REQUEST_CODE_SELECT_PLACE, so the result is delivered
           // to the activity's onActivityResult.
           getBaseActivity().startActivityForResult(intent , WebviewFestivalHomepageActivity.REQUEST_CODE_SELECT_PLACE);
       }else if (item.id == 4){
            startActivity(new Intent(getContext(),NotificationSettingsActivity.class));
       }
        System.out.println(item.itemTitle);
    }


    /**
     * The header is "Bearer " followed by the stored token. If the token is null, Java string
     * concatenation produces "Bearer null". Only onSuccess acts; the error, connection-failure and
     * loading callbacks are empty, so the shown name stays unchanged in those cases.
     */
    void requestData(){
        String authorizationToken = UserDefault.getInstance().getToken();
        authorizationToken = "Bearer "+authorizationToken;

        Call<LoginResponse> call = ServiceBuilder.getEndpoints().getProfile(authorizationToken);
        call.enqueue(new NetworkCallback<LoginResponse>() {
            @Override
            public void onSuccess(Response<LoginResponse> response) {

                // Writes the user's name from the response body into the name field.
                profileNameSurname.setText(response.body().user.name);

            }

            @Override
            public void onError(BaseResponse error, Response<LoginResponse> response) {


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
     * Reached through the debounced click listener set up in ProfileFragment_ViewBinding.
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    @OnClick({R.id.tvPrivacy_and_personal_data,})
    public void onClickPrivacyAndPersonalData() {
        Intent intent;
        intent = new Intent(requireContext(), PrivacyAndPersonalDataActivity.class);
        startActivity(intent);
    }


}
