/*
 * Drives the membership screens end to end against the stub API and then checks three things: the
 * intents each step starts, the session stored in UserDefault, and the users the stub recorded.
 * Every action goes through the shared steps of MembershipTestBase, which idle the main looper
 * after each step. The SMS tests rely on the login step leaving a code in the stub, read back with
 * api.lastSmsCode. The Facebook tests rely on LoginManager and GraphRequest test results being set
 * before the button is tapped. Several tests call startApp first, so the client settings are
 * stored before the screens that use them open.
 */
package com.almedex.openbarapp.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.ui.TestActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.membership.AccountRegistrationActivity;
import com.almedex.openbarapp.ui.membership.CreateProfileActivity;
import com.almedex.openbarapp.ui.membership.LoginActivity;
import com.almedex.openbarapp.ui.membership.MemberRegistrationData;
import com.almedex.openbarapp.ui.membership.MembershipDashboardActivity;
import com.almedex.openbarapp.ui.membership.NewSMSConfirmationActivity;
import com.almedex.openbarapp.ui.membership.PasswordHelpActivity;
import com.almedex.openbarapp.ui.wallet.OnlinePaymentActivity;
import com.almedex.openbarapp.widget.LoadingDialog;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import apistub.ApiServer;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The membership flows: language, phone login, SMS code, registration, Facebook, profile, password help. */
public class MembershipTest extends MembershipTestBase {

    @Test
    public void choosingLanguageStoresItAndRestartsInThatLanguage() {
        startApp();
        // Turkish runs first and English second, so each pass switches away from the language the
        // previous pass chose. The default Locale changed here is put back by restoreLocale after
        // the test.
        for (String language : new String[]{"tr", "en"}) {
            MembershipDashboardActivity dashboard = launch(MembershipDashboardActivity.class);
            tap(dashboard, R.id.cvLng);
            assertEquals(View.VISIBLE, dashboard.findViewById(R.id.cvSelectLanguage).getVisibility());
            tap(dashboard, language.equals("tr") ? R.id.wrapperTr : R.id.wrapperEn);

            // Choosing a language stores its code, sets the JVM default locale and finishes the
            // dashboard. The restart goes through SplashActivity, which has to be launched with
            // its intent before the home is reached again.
            assertEquals(language, UserDefault.getInstance().getLanguage());
            assertEquals(language, Locale.getDefault().getLanguage());
            assertTrue(dashboard.isFinishing());
            Intent restart = awaitStarted(SplashActivity.class);
            launch(SplashActivity.class, restart);
            awaitStarted(WebviewFestivalHomepageActivity.class);

            Configuration chosen = new Configuration();
            chosen.setLocale(new Locale(language));
            // A context built for the chosen locale gives the expected strings in that language,
            // independent of the resources the activity itself resolved.
            android.content.Context texts = RuntimeEnvironment.getApplication().createConfigurationContext(chosen);
            MembershipDashboardActivity again = launch(MembershipDashboardActivity.class);
            assertEquals(texts.getString(language.equals("tr") ? R.string.tr : R.string.en),
                    ((TextView) again.findViewById(R.id.tvLng)).getText().toString());
            assertEquals(texts.getString(R.string.login),
                    ((TextView) again.findViewById(R.id.tvMembershipDashboardActivityLoginBtn)).getText().toString());
            // Only the check mark of the chosen language is asserted visible; the other one is not
            // checked.
            assertEquals(View.VISIBLE, again.findViewById(language.equals("tr") ? R.id.ivSelectTr : R.id.ivSelectEn).getVisibility());
        }
    }

    @Test
    public void phoneLoginSendsCodeAndOpensSmsConfirmation() {
        MembershipDashboardActivity dashboard = launch(MembershipDashboardActivity.class);
        tap(dashboard, R.id.tvMembershipDashboardActivityLoginBtn);
        // The login screen is launched with the intent the dashboard started, so it receives the
        // same extras.
        LoginActivity login = launch(LoginActivity.class, awaitStarted(LoginActivity.class));

        // Three digits leave the button invalid, and tapping it anyway must start nothing.
        type(login, R.id.etAccountRegistrationActivityPhone, "532");
        assertFalse(button(login, R.id.btnLoginActivityLogin).isValid());
        tap(login, R.id.btnLoginActivityLogin);
        assertNothingStarted();

        // A well-formed number the stub has no user for shows the error message and leaves the
        // button valid, so the user can retry.
        type(login, R.id.etAccountRegistrationActivityPhone, "5329990000");
        assertTrue(button(login, R.id.btnLoginActivityLogin).isValid());
        tap(login, R.id.btnLoginActivityLogin);
        awaitMessage(login, R.string.no_user_for_number);
        assertTrue(button(login, R.id.btnLoginActivityLogin).isValid());

        // The leading zero is dropped, so "05321234567" and "5321234567" both reach the SMS screen
        // with the same international number.
        type(login, R.id.etAccountRegistrationActivityPhone, "05321234567");
        tap(login, R.id.btnLoginActivityLogin);
        assertEquals(DEMO_PHONE, awaitStarted(NewSMSConfirmationActivity.class).getStringExtra("phone_number"));

        type(login, R.id.etAccountRegistrationActivityPhone, "5321234567");
        tap(login, R.id.btnLoginActivityLogin);
        // The second attempt checks every extra: the phone, a login token, and a code the stub
        // recorded as sent by SMS.
        Intent sms = awaitStarted(NewSMSConfirmationActivity.class);
        assertEquals(DEMO_PHONE, sms.getStringExtra("phone_number"));
        assertNotNull(sms.getStringExtra("login_token"));
        assertNotNull("the API sent an SMS code", api.lastSmsCode(DEMO_PHONE));
    }

    @Test
    public void rightSmsCodeStoresSessionOpensHomeAndWatchesPayments() {
        NewSMSConfirmationActivity sms = smsScreenFor("5321234567");
        String code = api.lastSmsCode(DEMO_PHONE);

        // Keeps the first five characters and replaces the sixth digit d with (d+1)%10, so the
        // code is always wrong but still six digits. For example, 123459 becomes 123450.
        enterCode(sms, code.substring(0, 5) + ((code.charAt(5) - '0' + 1) % 10));
        awaitMessage(sms, R.string.wrong_sms_code);
        // A rejected code must not store a session token.
        assertNull(UserDefault.getInstance().getToken());

        enterCode(sms, code);
        awaitStarted(WebviewFestivalHomepageActivity.class);
        ApiServer.User user = api.userByPhone(DEMO_PHONE);
        // The right code stores the token, the web token and the user id taken from the stub's
        // user, and it also sets the screening date that the notification prompt reads.
        assertNotNull(UserDefault.getInstance().getToken());
        assertEquals(user.webToken, UserDefault.getInstance().getWebToken());
        assertEquals(String.valueOf(user.id), UserDefault.getInstance().getUserId());
        assertNotNull(UserDefault.getInstance().getLastScreeningDate());

        // A pending transaction created for the logged-in user must open the payment screen, which
        // shows the app watches that user's payments after login.
        api.createPendingTransaction(String.valueOf(user.id), "Beach Bar", 20, "Lemonade");
        awaitStarted(OnlinePaymentActivity.class);
    }

    @Test
    public void registrationSendsFormAndOpensSmsConfirmation() {
        startApp();
        MembershipDashboardActivity dashboard = launch(MembershipDashboardActivity.class);
        tap(dashboard, R.id.ibMembershipDashboardActivitySignUpEmailPhoneBtn);
        AccountRegistrationActivity form = launch(AccountRegistrationActivity.class, awaitStarted(AccountRegistrationActivity.class));

        type(form, R.id.nameTextInputEditText, "Ada");
        type(form, R.id.surnameTextInputEditText, "Lovelace");
        type(form, R.id.etAccountRegistrationActivityPhone, "5329876543");
        type(form, R.id.etAccountRegistrationActivityEmail, "ada@example.com");
        tap(form, R.id.etGender);
        // Item 1 of the gender list is the female option, as the check below confirms; the stub
        // later receives it as "female".
        pickItem(1);
        assertEquals(form.getString(R.string.female), text(form, R.id.etGender));
        tap(form, R.id.etBirthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1990, 4, 15) is the date the stub stores as
        // 1990-05-15.
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The display format of the field is not pinned down here; only the year is checked.
        assertTrue(text(form, R.id.etBirthday).contains("1990"));
        tap(form, R.id.checkBoxTwo);
        assertTrue(button(form, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
        tap(form, R.id.btnAccountRegistrationActivityCreateAccount);

        Intent sms = awaitStarted(NewSMSConfirmationActivity.class);
        // The national number typed without a code is sent with +90 in front of it.
        assertEquals("+905329876543", sms.getStringExtra("phone_number"));
        assertNotNull(sms.getStringExtra("login_token"));
        ApiServer.User user = api.userByPhone("+905329876543");
        assertEquals("Ada Lovelace", user.name);
        assertEquals("ada@example.com", user.email);
        assertEquals("female", user.gender);
        assertEquals("1990-05-15", user.birthday);
        assertNotNull(api.lastSmsCode("+905329876543"));

        // The variant with a typed dialling code.
        TestActivity variant = launch(TestActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra(TestActivity.MEMBER_REGISTRATION_DATA, new MemberRegistrationData()));
        // Typed "+90" joined with 5321112233 gives the +905321112233 checked after the tap.
        type(variant, R.id.etAccountRegistrationActivityPhoneCode, "+90");
        tap(variant, R.id.checkBoxTwo);
        type(variant, R.id.etAccountRegistrationActivityEmail, "grace@example.com");
        type(variant, R.id.etAccountRegistrationActivityPhone, "5321112233");
        tap(variant, R.id.btnAccountRegistrationActivityCreateAccount);
        assertEquals("+905321112233", awaitStarted(NewSMSConfirmationActivity.class).getStringExtra("phone_number"));
        assertEquals("grace@example.com", api.userByPhone("+905321112233").email);
    }

    @Test
    public void facebookUserKnownToTheApiLandsOnHome() {
        startApp();
        ApiServer.User user = api.addUser("Fatma Face", "+905551112233", "fatma@example.com", "fb-known");
        // The stub already has a user with this Facebook token, and LoginManager returns that
        // token, so the tap logs in without opening registration.
        LoginManager.setTestResult(new LoginResult(new AccessToken("fb-known")));
        MembershipDashboardActivity dashboard = launch(MembershipDashboardActivity.class);
        tap(dashboard, R.id.ibMembershipDashboardActivitySignUpFacebookBtn);

        awaitStarted(WebviewFestivalHomepageActivity.class);
        assertEquals(String.valueOf(user.id), UserDefault.getInstance().getUserId());
        assertEquals(user.webToken, UserDefault.getInstance().getWebToken());
        assertNotNull(UserDefault.getInstance().getToken());
        // The lookup for the known user must have shown the full-screen progress and dismissed it.
        assertNoProgressShowing();

        api.createPendingTransaction(String.valueOf(user.id), "Beach Bar", 20, "Lemonade");
        awaitStarted(OnlinePaymentActivity.class);
        App.getInstance().removeFirebaseCheck();
    }

    @Test
    public void facebookNewUserRegistersPrefilledAndCancelDoesNothing() throws Exception {
        startApp();
        MembershipDashboardActivity dashboard = launch(MembershipDashboardActivity.class);
        // With no LoginManager test result set, the tap behaves as a cancelled login: nothing
        // starts and no token is stored.
        tap(dashboard, R.id.ibMembershipDashboardActivitySignUpFacebookBtn);
        assertNothingStarted();
        assertNull(UserDefault.getInstance().getToken());

        LoginManager.setTestResult(new LoginResult(new AccessToken("fb-new")));
        // The Graph "me" response supplies the email that pre-fills the registration form.
        GraphRequest.setTestMeResponse(new JSONObject().put("id", "77").put("name", "Nur Yeni").put("email", "nur@example.com"));
        tap(dashboard, R.id.ibMembershipDashboardActivitySignUpFacebookBtn);
        Intent registration = awaitStarted(AccountRegistrationActivity.class);
        // The extra is read under the literal key "MEMBER_REGISTRATION_DATA", so the app must use
        // that exact key.
        MemberRegistrationData data = (MemberRegistrationData) registration.getSerializableExtra("MEMBER_REGISTRATION_DATA");
        assertEquals("fb-new", data.fbToken);
        assertNoProgressShowing();
        AccountRegistrationActivity form = launch(AccountRegistrationActivity.class, registration);
        assertEquals("nur@example.com", text(form, R.id.etAccountRegistrationActivityEmail));
        // Opening the pre-filled form still stores no session token.
        assertNull(UserDefault.getInstance().getToken());

        // A failed profile request: registration opens with the token alone.
        GraphRequest.setTestMeResponse(null);
        tap(dashboard, R.id.ibMembershipDashboardActivitySignUpFacebookBtn);
        data = (MemberRegistrationData) awaitStarted(AccountRegistrationActivity.class).getSerializableExtra("MEMBER_REGISTRATION_DATA");
        assertEquals("fb-new", data.fbToken);
    }

    @Test
    public void createProfileCreatesAccountAndOpensHome() {
        // The phone and email come from the extra, while the name and password are typed on the
        // screen.
        MemberRegistrationData data = new MemberRegistrationData();
        data.userPhone = "+905327654321";
        data.userEmail = "can@example.com";
        CreateProfileActivity profile = launch(CreateProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CreateProfileActivity.class).putExtra(CreateProfileActivity.MEMBER_REGISTRATION_DATA, data));
        type(profile, R.id.etCreateProfileActivityNameSurname, "Can Profil");
        type(profile, R.id.etCreateProfileActivityPassword, "secret12");
        tap(profile, R.id.btnCreateProfileContinue);

        awaitStarted(WebviewFestivalHomepageActivity.class);
        ApiServer.User user = api.userByPhone("+905327654321");
        assertEquals("Can Profil", user.name);
        assertEquals("can@example.com", user.email);
        // Finishing the profile logs the new user in, so the stored user id and web token match
        // the stub's new account.
        assertEquals(String.valueOf(user.id), UserDefault.getInstance().getUserId());
        assertEquals(user.webToken, UserDefault.getInstance().getWebToken());
        assertNotNull(UserDefault.getInstance().getToken());

        // From Facebook sign-up: the account is linked to the Facebook token and keeps the password.
        data.userPhone = "+905327654322";
        // The same data object is reused with a new phone and a Facebook token, so the second
        // account is looked up by that new phone.
        data.userEmail = "fb@example.com";
        data.fbToken = "fb-profile";
        profile = launch(CreateProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CreateProfileActivity.class).putExtra(CreateProfileActivity.MEMBER_REGISTRATION_DATA, data));
        type(profile, R.id.etCreateProfileActivityNameSurname, "Fatih Face");
        type(profile, R.id.etCreateProfileActivityPassword, "secret12");
        tap(profile, R.id.btnCreateProfileContinue);
        awaitStarted(WebviewFestivalHomepageActivity.class);
        // The stub links the account to the Facebook token and keeps the typed password, which is
        // why both can be compared directly.
        assertEquals("fb-profile", api.userByPhone("+905327654322").fbToken);
        assertEquals("secret12", api.userByPhone("+905327654322").password);
    }

    @Test
    public void passwordHelpSendsResetForKnownPhoneOnly() {
        PasswordHelpActivity help = launch(PasswordHelpActivity.class);
        assertEquals("+90", text(help, R.id.etAccountRegistrationActivityPhoneCode));

        // An unknown number shows the not-found message and keeps the button valid for another
        // try.
        type(help, R.id.etAccountRegistrationActivityPhone, "5329990000");
        tap(help, R.id.btnAccountRegistrationActivityCreateAccount);
        awaitMessage(help, R.string.no_user_for_phone_or_email);
        assertTrue(button(help, R.id.btnAccountRegistrationActivityCreateAccount).isValid());

        type(help, R.id.etAccountRegistrationActivityPhone, "5321234567");
        tap(help, R.id.btnAccountRegistrationActivityCreateAccount);
        // A known phone shows the reset-sent message. Confirming it with the modal's yes button
        // finishes the screen.
        awaitMessage(help, R.string.password_reset_send);
        ((com.almedex.openbarapp.ui.dialogs.ModalDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        assertTrue(help.isFinishing());
    }

    /**
     * Casting to TextView also covers the EditText form fields, because EditText extends TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks an item of the single-choice list dialog on top. */
    private static void pickItem(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The position is passed as both the position and the id. performItemClick reaches the
        // list's item click listener, and idle runs whatever the dialog posts after the choice.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /**
     * Passes only if at least one LoadingDialog was shown and none is still showing. Every dialog
     * shown during the test is checked, not only the latest one.
     */
    private static void assertNoProgressShowing() {
        boolean shown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog) {
                shown = true;
                assertFalse("the full-screen progress is dismissed", dialog.isShowing());
            }
        }
        assertTrue("the check showed its progress", shown);
    }
}
