/*
 * Runs a five-page dashboard in which the bottom navigation bar picks the page of a non-swipeable
 * view pager. The barcode, wallet and profile tabs need a login: without one, the tapped tab index
 * is stored in Constants.latestTabIndex and the membership screen opens, and onCreate reselects
 * that stored tab later. On creation the activity loads branch details into an activity-scoped
 * view model and asks OneSignal for push permission. For a logged-in user, three seconds later it
 * fetches the profile, shows a bottom sheet listing forced contract updates as tappable links, and
 * may open the notification-permission screen. Between onStart and onStop it listens for sticky
 * payment-closing events and shows the transaction result in dialogs.
 */
package com.almedex.openbarapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.events.CloseOnlinePaymentEvent;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.NetworkCallbackNew;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.CheckTransactionResultResponse;
import com.almedex.openbarapp.network.model.request.UserUpdateRequest;
import com.almedex.openbarapp.network.model.response.BranchDetailResponse;
import com.almedex.openbarapp.network.model.response.LoginResponse;
import com.almedex.openbarapp.ui.cafe.CafeNotificationsFragment;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.ui.dialogs.StarEarnedModalDialog;
import com.almedex.openbarapp.ui.membership.ContractActivity;
import com.almedex.openbarapp.ui.membership.MembershipDashboardActivity;
import com.almedex.openbarapp.ui.profile.NotificationPermissionActivity;
import com.almedex.openbarapp.ui.profile.ProfileFragment;
import com.almedex.openbarapp.ui.wallet.BarcodeFragment;
import com.almedex.openbarapp.ui.wallet.WalletFragment;
import com.almedex.openbarapp.ui.webviewfestival.WebViewFestivalDiscoverWebViewFragment;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.widget.NonSwipeableViewPager;

import io.sentry.android.core.SentryLogcatAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class WebviewFestivalHomepageActivity extends BaseActivity {

    /**
     * Request codes compared in onActivityResult: a place selection with RESULT_OK, and a wallet
     * return with any result code.
     */
    public static final int REQUEST_CODE_SELECT_PLACE = 101;
    public static final int REQUEST_CODE_WALLET = 102;

    /**
     * Lazily cached OneSignal push subscription id, shared by every instance; getPushId reads it
     * again on each call for as long as it is still null.
     */
    private static String pushId;

    @BindView(R.id.vpDashboardViewPager)
    NonSwipeableViewPager vpDashboardViewPager;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.container)
    ConstraintLayout container;

    /**
     * Page indices must match the order in which setupViewPager adds fragments, because the
     * navigation listener passes these numbers straight to setCurrentItem.
     */
    public static final int PAGE_DISCOVERY = 0;
    public static final int PAGE_NOTIFICATIONS = 1;
    public static final int PAGE_BARCODE = 2;
    public static final int PAGE_WALLET = 3;
    public static final int PAGE_PROFILE = 4;
    private DashboardViewModel dashboardViewModel;

    /**
     * Localized term names that get click and color spans; createContractText appends to it.
     */
    private ArrayList<String> spannableStringArray = new ArrayList<>();
    /**
     * Contract page links read by init and opened by the clickable spans.
     */
    String ticariIletisimIzni,acikRizaMetni,uyelikSozlesmesi,gizlilikPolitikasi;
    /**
     * Term type keys taken from the profile's forceTerms list, in server order.
     */
    ArrayList<String> termsArray = new ArrayList<>();
    /**
     * Accumulated term names, substituted into the terms_updated_desc_android format string.
     */
    String fullText = "";

    /**
     * Profile from the last getProfile success that had forceTerms; updateContracts copies the
     * user's name, email, gender and birthday from it.
     */
    LoginResponse profileResponse=new LoginResponse();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so it survives configuration changes; the branch callback below
        // writes into it.
        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);

        setupViewPager();

        // Asks OneSignal for notification permission; the granted flag is read into a local
        // variable and nothing else happens with it.
        OneSignal.getNotifications().requestPermission(true, Continue.with(response -> {
            if (response.isSuccess()) {
                Boolean isPermissionGranted = response.getData();
            }
        }));

        // Fills the static pushId cache early; the returned value is discarded here.
        getPushId();

        // Loads the configured client's branch. On success the same branchModel is set as both the
        // branch and the branch-detail value; connection failures and errors leave the view model
        // unchanged.
        ServiceBuilder.getEndpoints().getBranchDetail(Constants.ClientId, Constants.BranchId).enqueue(new NetworkCallback<BranchDetailResponse>() {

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
            public void onError(BaseResponse baseResponse, Response<BranchDetailResponse> response) {
            }

            @Override
            public void onSuccess(Response<BranchDetailResponse> response) {
                dashboardViewModel.setBranchModelValue(response.body().branchModel);
                dashboardViewModel.setBranchDetailModelValue(response.body().branchModel);
            }

        });

        // Zero means no pending tab. setSelectedItemId runs the navigation listener, so the login
        // check applies again, and the index is reset afterwards so it is used only once.
        if (Constants.latestTabIndex != 0) {
            if (Constants.latestTabIndex == PAGE_WALLET) {
                navigation.setSelectedItemId(R.id.navigation_wallet);
            }
            if (Constants.latestTabIndex == PAGE_BARCODE) {
                navigation.setSelectedItemId(R.id.navigation_barcode);
            }
            if (Constants.latestTabIndex == PAGE_PROFILE) {
                navigation.setSelectedItemId(R.id.navigation_profile);
            }
            Constants.latestTabIndex = 0;
        }

        // Contract links must be loaded before any contract span can be tapped.
        init();

        // Runs the contract check on the main thread 3000 ms after creation, and only for a
        // logged-in user.
        Handler handler = new Handler(Looper.getMainLooper());
        if(UserDefault.getInstance().isLoggedIn()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatedContractCheck();
                }

            }, 3000);
        }
    }

    /**
     * Reads the four contract links from UserDefault into fields that the span click handler uses
     * later.
     */
    public void init() {
        gizlilikPolitikasi=UserDefault.getInstance().getPrivacyPolicy();
        uyelikSozlesmesi=UserDefault.getInstance().getMembershipAgreement();
        ticariIletisimIzni=UserDefault.getInstance().getCommercialCommunicationPermission();
        acikRizaMetni=UserDefault.getInstance().getExpressConsentText();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_festival_dashboard;
    }

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * A place selection with RESULT_OK reloads the branch from the stored selection and returns to
     * discovery; a wallet return selects the wallet tab whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("before requestCode:" + requestCode + " " + resultCode);

        if (requestCode == REQUEST_CODE_SELECT_PLACE && resultCode == Activity.RESULT_OK) {
            dashboardViewModel.setBranchModelValue(UserDefault.getInstance().getSelectedBranch());
            goToRoot();
            System.out.println("requestCode:" + requestCode + " " + resultCode);
        }

        if (requestCode == REQUEST_CODE_WALLET) {
            navigation.setSelectedItemId(R.id.navigation_wallet);
        }

    }

    /**
     * Selecting the item fires the navigation listener, which moves the pager to page 0.
     */
    @Override
    public void goToRoot() {
        navigation.setSelectedItemId(R.id.navigation_discovery);
    }

    public void goToVenue() {
    }

    public void goToWallet() {
        navigation.setSelectedItemId(R.id.navigation_wallet);
    }

    /**
     * Returns the cached id, asking OneSignal only while the cache is null; the result can still
     * be null if OneSignal has no subscription id yet.
     */
    public static String getPushId() {

        if (pushId == null) {
            pushId = OneSignal.getUser().getPushSubscription().getId();
        }
        return pushId;
    }

    @Override
    public void onStart() {
        // Registering delivers any pending sticky CloseOnlinePaymentEvent at once; it is paired
        // with the unregister in onStop, so events arrive only while the activity is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, an event posted while the activity was stopped is still
     * handled on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCloseOnlinePaymentEvent(CloseOnlinePaymentEvent event) {
        getTransactionsDetail(event.transactionId);
        // Clears every sticky event on the bus, not just this type, so the same payment is not
        // handled again on the next registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Asks the server for the transaction status. "success" shows a positive dialog, and its OK
     * button opens a star dialog when the earned-star count is above zero. "canceled" and
     * "rejected" show a seller or user cancellation warning. Any other status and any error show
     * nothing.
     */
    void getTransactionsDetail(int transactionId) {
        String token = UserDefault.getInstance().getToken();
        // Authorization uses the stored token with a Bearer prefix, along with the stored user id
        // and the event's transaction id.
        ServiceBuilder.getEndpoints().checkOnlineTransactionResult("Bearer " + token, UserDefault.getInstance().getUserId(), transactionId).enqueue(new NetworkCallbackNew<CheckTransactionResultResponse>() {
            @Override
            public void onSuccess(CheckTransactionResultResponse response) {
                if (response.status.equals("success")) {
                    final ModalDialog dialog = new ModalDialog(WebviewFestivalHomepageActivity.this);
                    dialog.setCancelable(false);
                    dialog.show();
                    // The dialog is shown first and configured afterwards through chained setters;
                    // it can't be cancelled, so it closes only through its buttons.
                    dialog.setModalType(ModalDialog.ModalType.POSITIVE).setDescription(getResources().getString(R.string.transaction_successful)).setTitle(getResources().getString(R.string.success)).setYesButtonText(getResources().getString(R.string.ok)).setClickListener(new ModalDialog.ClickListener() {
                        @Override
                        public void okeyClicked() {

                            // transactionEarnedStar must be a decimal integer string: "3" opens a
                            // dialog reading 3 followed by the win_star text, while "0" opens
                            // nothing.
                            if (Integer.parseInt(response.transactionEarnedStar) > 0) {
                                final StarEarnedModalDialog dialog = new StarEarnedModalDialog(WebviewFestivalHomepageActivity.this);
                                dialog.setCancelable(false);
                                dialog.show();
                                dialog.setDescription(response.transactionEarnedStar + getResources().getString(R.string.win_star));
                            }
                        }

                        @Override
                        public void cancelClicked() {
                        }
                    });
                } else if (response.status.equals("canceled")) {
                    final ModalDialog dialog = new ModalDialog(WebviewFestivalHomepageActivity.this);
                    dialog.setCancelable(false);
                    dialog.show();
                    // No click listener is set here, so the OK button only closes the dialog, as
                    // the dialog itself handles it.
                    dialog.setModalType(ModalDialog.ModalType.ERROR).setDescription(getResources().getString(R.string.transaction_canceled_by_seller)).setTitle(getResources().getString(R.string.warning)).setYesButtonText(getResources().getString(R.string.ok));
                } else if (response.status.equals("rejected")) {
                    final ModalDialog dialog = new ModalDialog(WebviewFestivalHomepageActivity.this);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.setModalType(ModalDialog.ModalType.ERROR).setDescription(getResources().getString(R.string.transaction_canceled_by_user)).setTitle(getResources().getString(R.string.warning)).setYesButtonText(getResources().getString(R.string.ok));

                }
            }

            @Override
            public void onError(BaseResponse baseResponse, Response<CheckTransactionResultResponse> response) {
            }
        });
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        super.superOnBackPressed();
        onBackPressed();
    }

    /**
     * Returning true marks the item as selected; returning false keeps the previous tab
     * highlighted. For the guarded tabs, a logged-out user has the tab index saved in
     * Constants.latestTabIndex and is sent to MembershipDashboardActivity, so onCreate can
     * reselect that tab later.
     */
    protected BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_discovery:
                    vpDashboardViewPager.setCurrentItem(PAGE_DISCOVERY);
                    return true;
                case R.id.navigation_notifications:
                    vpDashboardViewPager.setCurrentItem(PAGE_NOTIFICATIONS);
                    return true;
                case R.id.navigation_barcode:
                    if (UserDefault.getInstance().isLoggedIn()) {
                        vpDashboardViewPager.setCurrentItem(PAGE_BARCODE);
                        return true;
                    } else {
                        Constants.latestTabIndex = PAGE_BARCODE;
                        startActivity(new Intent(WebviewFestivalHomepageActivity.this, MembershipDashboardActivity.class));
                        System.out.println("Test:" + UserDefault.getInstance().isLoggedIn());
                        return false;
                    }
                case R.id.navigation_wallet:
                    if (UserDefault.getInstance().isLoggedIn()) {
                        vpDashboardViewPager.setCurrentItem(PAGE_WALLET);
                        return true;
                    } else {
                        Constants.latestTabIndex = PAGE_WALLET;
                        startActivity(new Intent(WebviewFestivalHomepageActivity.this, MembershipDashboardActivity.class));
                        System.out.println("Test:" + UserDefault.getInstance().isLoggedIn());
                        return false;
                    }
                case R.id.navigation_profile:
                    if (UserDefault.getInstance().isLoggedIn()) {
                        vpDashboardViewPager.setCurrentItem(PAGE_PROFILE);
                        return true;
                    } else {
                        Constants.latestTabIndex = PAGE_PROFILE;
                        startActivity(new Intent(WebviewFestivalHomepageActivity.this, MembershipDashboardActivity.class));
                        return false;
                    }
            }
            // Item ids not handled above are refused and the selection stays unchanged.
            return false;
        }
    };

    /**
     * The order of addFragment calls sets the page indices 0 to 4 used by the PAGE_ constants.
     */
    protected void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(WebViewFestivalDiscoverWebViewFragment.newInstance());
        adapter.addFragment(CafeNotificationsFragment.newInstance());
        adapter.addFragment(BarcodeFragment.newInstance());
        adapter.addFragment(WalletFragment.newInstance());
        adapter.addFragment(ProfileFragment.newInstance());
        vpDashboardViewPager.setAdapter(adapter);
        // A limit of 4 keeps all four non-visible pages alive, so switching tabs never recreates a
        // fragment.
        vpDashboardViewPager.setOffscreenPageLimit(4);
    }

    /**
     * Fetches the current profile. A non-null forceTerms list, even an empty one, builds and shows
     * the updated-contracts sheet; an empty list shows it with no term names. The notification
     * check then runs either way.
     */
    void updatedContractCheck() {
        String token = UserDefault.getInstance().getToken();
        ServiceBuilder.getEndpoints().getProfile("Bearer " + token).enqueue(new NetworkCallback<LoginResponse>(this) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                if (response.body().user.forceTerms != null) {
                    ArrayList<LoginResponse.Terms> array=response.body().user.forceTerms;
                    for (int i = 0; i < array.size(); i++) {
                        termsArray.add(array.get(i).type);
                    }
                    System.out.println(termsArray);

                    createContractText();
                    // Assigned after the sheet is built, but it is read only when the user taps
                    // OK, so it is set by then.
                    profileResponse=response.body();
                }
                // Needs at least one globalUser entry; its notification string decides the
                // permission prompt.
                notificationPermission(response.body().user.globalUser.get(0).notification);
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onConnectionFail() {
            }

            @Override
            public void onError(BaseResponse baseResponse, Response<LoginResponse> response) {
            }

            @Override
            public void showLoading() {
            }
        });
    }
    /**
     * Sends the stored profile's name, email, gender and birthday back unchanged through
     * updateProfile. On error it shows the server's error text in a modal; on success it does
     * nothing.
     */
    private void updateContracts() {
        String token = UserDefault.getInstance().getToken();
        UserUpdateRequest userRequest = new UserUpdateRequest();
        userRequest.name =profileResponse.user.name;
        userRequest.email = profileResponse.user.email;
        userRequest.gender = profileResponse.user.gender;
        userRequest.birthday = profileResponse.user.birthday;
        ServiceBuilder.getEndpoints().updateProfile("Bearer " + token, userRequest).enqueue(new NetworkCallback<LoginResponse>() {
            @Override
            public void onSuccess(Response<LoginResponse> response) {

            }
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
            public void onError(BaseResponse baseResponse, Response<LoginResponse> response) {
                final ModalDialog dialog = new ModalDialog(WebviewFestivalHomepageActivity.this);
                dialog.show();
                dialog.setModalType(ModalDialog.ModalType.ERROR).setDescription(baseResponse.error).setTitle(getResources().getString(R.string.error)).setYesButtonText(getResources().getString(R.string.ok));

            }
        });
    }

    // Opens the notification permission screen at most every 5 days while the user has no notification settings
    public void notificationPermission(String notification) {

        // Formatting today and parsing it back drops the time of day, so the difference is counted
        // between midnights. For example, a stored date five days back gives days = 5 and opens
        // the screen, and four days back gives 4 and does nothing.
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        String todayStr = format.format(today);

        String lastScreeningDate = UserDefault.getInstance().getLastScreeningDate();
        // The first run only records today, so the screen can first appear five days later.
        if (lastScreeningDate != null) {

            try {
                Date todayDate = format.parse(todayStr);
                Date lastScreeningDateObj = format.parse(lastScreeningDate);

                // Math.abs means a stored date in the future also counts toward the five days.
                long diff = Math.abs(todayDate.getTime() - lastScreeningDateObj.getTime());
                long days = diff / (24 * 60 * 60 * 1000);


                Gson g = new Gson();

                JsonArray jsonArray = null;
                JsonObject jsonObject = null;

                // The notification value may be a JSON array or a JSON object; if parsing as an
                // array throws, it is parsed as an object. A value that is neither throws again,
                // and that error is not a ParseException, so it is not caught here. A null string
                // parses to null, which counts as no settings.
                try {
                    jsonArray = g.fromJson(notification, JsonArray.class);
                } catch (Exception e) {
                    jsonObject = g.fromJson(notification, JsonObject.class);
                }

                // Any object or a non-empty array means settings exist and nothing happens; only a
                // null or empty array goes on to the day check.
                if (jsonObject != null || (jsonArray != null && jsonArray.size() != 0)) {

                } else {

                    if (days >= 5) {
                        // The date is stored before the screen opens, so the next five-day count
                        // starts from today.
                        UserDefault.getInstance().setLastScreeningDate(todayStr);
                        startActivity(new Intent(WebviewFestivalHomepageActivity.this, NotificationPermissionActivity.class));
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
                // Reached when the stored date does not match the dd.MM.yyyy pattern.
                SentryLogcatAdapter.e("format geçerli değil", e.toString());
            }

        } else {
            UserDefault.getInstance().setLastScreeningDate(todayStr);
        }

    }

    /**
     * For each term name, only its first occurrence in the text gets a ClickableSpan, and names
     * missing from the text are skipped. A tap compares the term with the four localized names and
     * opens ContractActivity with the matching link plus a ?Language= query holding the stored
     * language.
     */
    private void setClickableSpans(SpannableString spannableString){
        for (Object term:spannableStringArray){
            String targetText = term.toString();
            int startIndex = spannableString.toString().indexOf(targetText);

            if (startIndex != -1) {
                int endIndex = startIndex + targetText.length();

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Opens the contract page that belongs to the tapped term
                        if (term.equals(getString(R.string.membership_rules))){
                            Intent intent = new Intent(WebviewFestivalHomepageActivity.this, ContractActivity.class);
                            String parameter = "?Language="+UserDefault.getInstance().getLanguage();
                            intent.putExtra("webViewContractLink", uyelikSozlesmesi+parameter);
                            startActivity(intent);
                        }
                        if (term.equals(getString(R.string.privacy_policy_subtext))){
                            Intent intent = new Intent(WebviewFestivalHomepageActivity.this, ContractActivity.class);
                            String parameter = "?Language="+UserDefault.getInstance().getLanguage();
                            intent.putExtra("webViewContractLink", gizlilikPolitikasi+parameter);
                            startActivity(intent);
                        }

                        if (term.equals(getString(R.string.open_consent_subtext))){
                            Intent intent = new Intent(WebviewFestivalHomepageActivity.this, ContractActivity.class);
                            String parameter = "?Language="+UserDefault.getInstance().getLanguage();
                            intent.putExtra("webViewContractLink", acikRizaMetni+parameter);
                            startActivity(intent);
                        }

                        if (term.equals(getString(R.string.commercial_com_subtext))){
                            Intent intent = new Intent(WebviewFestivalHomepageActivity.this, ContractActivity.class);
                            String parameter = "?Language="+UserDefault.getInstance().getLanguage();
                            intent.putExtra("webViewContractLink", ticariIletisimIzni+parameter);
                            startActivity(intent);
                        }

                    }
                };

                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    } public  void createContractText() {

        // Maps each known server key to its localized name, in server order, and ignores unknown
        // keys. The first three kinds are followed by ", " and the consent text by " ". For
        // example, the keys uyelik-sozlesmesi and acik-riza-metni give the membership_rules text,
        // ", ", the open_consent_subtext text and " ". A repeated key is appended twice, but only
        // its first occurrence gets spans.
        for (String term:termsArray){
            if (term.equals("uyelik-sozlesmesi")){
                fullText = fullText + getString(R.string.membership_rules) + ", ";
                spannableStringArray.add(getString(R.string.membership_rules));
            }
            if (term.equals("gizlilik-politikasi")){
                fullText = fullText + getString(R.string.privacy_policy_subtext) + ", ";
                spannableStringArray.add(getString(R.string.privacy_policy_subtext));
            }
            if (term.equals("ticari-iletisim-izni")){
                fullText = fullText + getString(R.string.commercial_com_subtext) + ", ";
                spannableStringArray.add(getString(R.string.commercial_com_subtext));
            }
            if (term.equals("acik-riza-metni")){
                fullText = fullText + getString(R.string.open_consent_subtext) + " ";
                spannableStringArray.add(getString(R.string.open_consent_subtext));
            }

        }
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.terms_updated_desc_android,fullText));
        setClickableSpans(spannableString);
        // Black is applied over the same ranges as the clickable spans.
        int textColor = Color.BLACK;
        setUnderlineTextColor(spannableString, textColor,spannableStringArray);

        // Passes this activity as the context, so the null check in showUpdatedContractsSheet
        // always passes here.
        showUpdatedContractsSheet(this,spannableString);

    }

    /**
     * Sets only a foreground color on each term's first occurrence; the underline comes from the
     * ClickableSpan's default drawing.
     */
    private void setUnderlineTextColor(SpannableString spannableString, int textColor,ArrayList<String> spannableStringArray) {
        for (Object term:spannableStringArray){
            String targetText = term.toString();
            int startIndex = spannableString.toString().indexOf(targetText);

            if (startIndex != -1) {
                int endIndex = startIndex + targetText.length();
                spannableString.setSpan(new ForegroundColorSpan(textColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    /**
     * Shows a bottom sheet that can't be cancelled; the only way out is OK, which sends the
     * profile update and then closes the sheet. Without LinkMovementMethod the ClickableSpans in
     * the text would not receive taps.
     */
    public void showUpdatedContractsSheet(Context context, SpannableString spannableString) {
        if (context != null) {
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            dialog.setContentView(R.layout.bottomsheet_updated_contracts);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            MaterialCardView btnOkey = dialog.findViewById(R.id.btnOkey);
            TextView tvTitle = dialog.findViewById(R.id.tvUpdatesContract);
            tvTitle.setText(spannableString);
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());

            btnOkey.setOnClickListener(v -> {
                updateContracts();
                dialog.cancel();
            });
        }
    }
}
