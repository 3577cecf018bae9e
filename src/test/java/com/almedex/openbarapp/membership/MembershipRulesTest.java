/*
 * Drives the membership screens against the stubbed api and checks outcomes through shown
 * messages, started activities, stored UserDefault values and the server's users. Screens are
 * launched directly from intents, mostly carrying an empty MemberRegistrationData, and are filled
 * through shared field ids. The two registration screens, AccountRegistrationActivity and
 * TestActivity, are given the same inputs. Time-dependent rules are checked by advancing
 * Robolectric's main looper clock instead of waiting. Every shown ModalDialog is dismissed with
 * closeMessage, so that the next message check reads a new dialog rather than a stale one.
 */
package com.almedex.openbarapp.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.TestActivity;
import com.almedex.openbarapp.ui.WebViewActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.ui.membership.AccountRegistrationActivity;
import com.almedex.openbarapp.ui.membership.ContractActivity;
import com.almedex.openbarapp.ui.membership.CreateProfileActivity;
import com.almedex.openbarapp.ui.membership.LoginActivity;
import com.almedex.openbarapp.ui.membership.MemberRegistrationData;
import com.almedex.openbarapp.ui.membership.NewSMSConfirmationActivity;
import com.almedex.openbarapp.ui.membership.PasswordHelpActivity;
import com.almedex.openbarapp.ui.profile.NotificationPermissionActivity;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the membership flows rest on: the resend window, the 422 branch, button validity, routing, links. */
public class MembershipRulesTest extends MembershipTestBase {

    @Test
    public void smsCanBeResentOnlyAfterTheCountdown() {
        NewSMSConfirmationActivity sms = smsScreenFor("5321234567");
        // Tapped right after the screen opens, so the resend window is still running.
        tap(sms, R.id.sendAgainButtonTextView);
        awaitMessage(sms, R.string.cant_resend_sms);
        closeMessage();

        // idleFor advances the fake clock and runs tasks that fall due, so the countdown ticks
        // with no real waiting. A refusal after 30 seconds and success after 60 place the window's
        // end in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(sms, R.id.sendAgainButtonTextView);
        awaitMessage(sms, R.string.cant_resend_sms);
        closeMessage();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(sms, R.id.sendAgainButtonTextView);
        awaitMessage(sms, R.string.sms_resended);
        closeMessage();
        // A successful resend starts the window again, so an immediate second tap is refused.
        tap(sms, R.id.sendAgainButtonTextView);
        awaitMessage(sms, R.string.cant_resend_sms);

        // The new code belongs to the new login token, which the screen now sends.
        enterCode(sms, api.lastSmsCode(DEMO_PHONE));
        awaitStarted(WebviewFestivalHomepageActivity.class);
    }

    @Test
    public void userWithoutNotificationChoiceIsAskedAfterLogin() {
        // Seeds a second user with null as the last field. Logging in as that user must land on
        // NotificationPermissionActivity instead of the home.
        api.addUser("Mert Yeni", "+905334445566", "mert@example.com", null);
        NewSMSConfirmationActivity sms = smsScreenFor("5334445566");
        enterCode(sms, api.lastSmsCode("+905334445566"));
        awaitStarted(NotificationPermissionActivity.class);
    }

    @Test
    public void registrationWithPhoneOrEmailInUseShowsInUse() {
        startApp();
        AccountRegistrationActivity form = launch(AccountRegistrationActivity.class, registrationIntent(AccountRegistrationActivity.class));
        // These are the local digits of DEMO_PHONE, whose code the sms test reads, so the phone is
        // already taken and the server's in-use answer (422) is shown.
        type(form, R.id.etAccountRegistrationActivityPhone, "5321234567");
        type(form, R.id.etAccountRegistrationActivityEmail, "someone@example.com");
        tap(form, R.id.checkBoxTwo);
        tap(form, R.id.btnAccountRegistrationActivityCreateAccount);
        awaitMessage(form, R.string.email_or_phone_in_use);
        // After the refusal the button is valid again, so the user can edit the form and retry.
        assertTrue(button(form, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
        assertNothingStarted();

        // The variant takes a separate country code field, and here the fields are filled in a
        // different order than on the first form.
        TestActivity variant = launch(TestActivity.class, registrationIntent(TestActivity.class));
        type(variant, R.id.etAccountRegistrationActivityPhoneCode, "+90");
        tap(variant, R.id.checkBoxTwo);
        type(variant, R.id.etAccountRegistrationActivityEmail, "deniz@example.com");
        type(variant, R.id.etAccountRegistrationActivityPhone, "5321119988");
        tap(variant, R.id.btnAccountRegistrationActivityCreateAccount);
        awaitMessage(variant, R.string.email_or_phone_in_use);
        // The full number is the country code followed by the local digits: "+90" and "5321119988"
        // give "+905321119988". No user was created under it.
        assertNull(api.userByPhone("+905321119988"));
        assertNothingStarted();
    }

    @Test
    public void registrationButtonNeedsValidPhoneEmailAndTerms() {
        startApp();
        AccountRegistrationActivity form = launch(AccountRegistrationActivity.class, registrationIntent(AccountRegistrationActivity.class));
        type(form, R.id.etAccountRegistrationActivityEmail, "ada@example.com");
        tap(form, R.id.checkBoxTwo);
        assertFalse("no phone", button(form, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
        type(form, R.id.etAccountRegistrationActivityPhone, "5329876543");
        // An address with nothing after the @ makes the button invalid even though a phone number
        // is given and the terms box is ticked.
        type(form, R.id.etAccountRegistrationActivityEmail, "ada@");
        assertFalse(button(form, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
        type(form, R.id.etAccountRegistrationActivityEmail, "ada@example.com");
        assertTrue(button(form, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
        type(form, R.id.etAccountRegistrationActivityPhone, "");
        assertFalse(button(form, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
        type(form, R.id.etAccountRegistrationActivityPhone, "5329876543");
        // A second tap unticks the terms box, which makes the button invalid again while phone and
        // email are both valid.
        tap(form, R.id.checkBoxTwo);
        assertFalse(button(form, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
        // Tapping an invalid button starts nothing and creates no user.
        tap(form, R.id.btnAccountRegistrationActivityCreateAccount);
        assertNothingStarted();
        assertNull(api.userByPhone("+905329876543"));

        TestActivity variant = launch(TestActivity.class, registrationIntent(TestActivity.class));
        type(variant, R.id.etAccountRegistrationActivityPhoneCode, "+90");
        type(variant, R.id.etAccountRegistrationActivityEmail, "ada@example.com");
        tap(variant, R.id.checkBoxTwo);
        assertFalse("no phone", button(variant, R.id.btnAccountRegistrationActivityCreateAccount).isValid());

        // With no contract stored there is nothing to accept: phone and email suffice.
        UserDefault.getInstance().setMembershipAgreement(null);
        UserDefault.getInstance().setPrivacyPolicy(null);
        UserDefault.getInstance().setExpressConsentText(null);
        // A fresh screen is opened after the three stored texts are cleared, and its terms box is
        // never ticked.
        variant = launch(TestActivity.class, registrationIntent(TestActivity.class));
        type(variant, R.id.etAccountRegistrationActivityPhoneCode, "+90");
        type(variant, R.id.etAccountRegistrationActivityEmail, "ada@example.com");
        type(variant, R.id.etAccountRegistrationActivityPhone, "5329876543");
        assertTrue(button(variant, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
    }

    @Test
    public void otherMembershipButtonsFollowTheirInputRules() {
        NewSMSConfirmationActivity sms = smsScreenFor("5321234567");
        // Five digits are too few for the send button to become valid.
        type(sms, R.id.smsCodeInput, "12345");
        assertFalse("five digits", button(sms, R.id.btnSmsConfirmationActivitySend).isValid());

        MemberRegistrationData data = new MemberRegistrationData();
        data.userPhone = "+905327654321";
        // This screen receives data that already holds a phone number, under the activity's own
        // MEMBER_REGISTRATION_DATA key.
        CreateProfileActivity profile = launch(CreateProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CreateProfileActivity.class).putExtra(CreateProfileActivity.MEMBER_REGISTRATION_DATA, data));
        type(profile, R.id.etCreateProfileActivityPassword, "secret12");
        type(profile, R.id.etCreateProfileActivityNameSurname, "Can");
        // The limits traced here: a name of 3 characters is invalid and 4 is valid. A password of
        // 8 characters is valid and 5 is invalid.
        assertFalse("name of 3", button(profile, R.id.btnCreateProfileContinue).isValid());
        type(profile, R.id.etCreateProfileActivityNameSurname, "Cann");
        assertTrue(button(profile, R.id.btnCreateProfileContinue).isValid());
        type(profile, R.id.etCreateProfileActivityPassword, "secre");
        assertFalse("password of 5", button(profile, R.id.btnCreateProfileContinue).isValid());
        // Tapping while the password is too short creates no user for the phone passed in the
        // data.
        tap(profile, R.id.btnCreateProfileContinue);
        assertNull(api.userByPhone("+905327654321"));

        PasswordHelpActivity help = launch(PasswordHelpActivity.class);
        // Three digits are invalid, ten are valid, and an empty field is invalid.
        type(help, R.id.etAccountRegistrationActivityPhone, "532");
        assertFalse("short number", button(help, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
        type(help, R.id.etAccountRegistrationActivityPhone, "5321234567");
        assertTrue(button(help, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
        type(help, R.id.etAccountRegistrationActivityPhone, "");
        assertFalse("empty number", button(help, R.id.btnAccountRegistrationActivityCreateAccount).isValid());

        // With a stored phone and a "+44" code, the freshly opened help screen is valid without
        // any typing, so it fills in the saved number and does not require "+90".
        UserDefault.getInstance().setPhone("7911123456", "+44");
        help = launch(PasswordHelpActivity.class);
        assertTrue("saved UK number", button(help, R.id.btnAccountRegistrationActivityCreateAccount).isValid());
    }

    @Test
    public void lostConnectionShowsErrorAndFreesTheButton() {
        startApp();
        NewSMSConfirmationActivity sms = smsScreenFor("5321234567");
        // Goes offline only after the sms screen is up, so that screen opened normally.
        goOffline();
        type(sms, R.id.smsCodeInput, "123456");
        tapOffline(sms, R.id.btnSmsConfirmationActivitySend);

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etAccountRegistrationActivityPhone, "5321234567");
        tapOffline(login, R.id.btnLoginActivityLogin);

        PasswordHelpActivity help = launch(PasswordHelpActivity.class);
        type(help, R.id.etAccountRegistrationActivityPhone, "5321234567");
        tapOffline(help, R.id.btnAccountRegistrationActivityCreateAccount);

        // The same inputs go to both registration screens. The terms box is ticked last, so the
        // button is valid when it is tapped.
        for (Class<? extends Activity> type : new Class[]{AccountRegistrationActivity.class, TestActivity.class}) {
            Activity form = launch(type, registrationIntent(type));
            type(form, R.id.etAccountRegistrationActivityPhoneCode, "+90");
            type(form, R.id.etAccountRegistrationActivityEmail, "ada@example.com");
            type(form, R.id.etAccountRegistrationActivityPhone, "5329876543");
            tap(form, R.id.checkBoxTwo);
            tapOffline(form, R.id.btnAccountRegistrationActivityCreateAccount);
        }

        // Unlike the earlier profile screen, this one gets empty registration data through the
        // literal extra key.
        CreateProfileActivity profile = launch(CreateProfileActivity.class, registrationIntent(CreateProfileActivity.class));
        type(profile, R.id.etCreateProfileActivityNameSurname, "Can Profil");
        type(profile, R.id.etCreateProfileActivityPassword, "secret12");
        tapOffline(profile, R.id.btnCreateProfileContinue);
    }

    /** Taps the button while offline: the screen says so and the button can be tapped again. */
    private static void tapOffline(Activity screen, int buttonId) {
        // The error message must appear, and the button must be tappable again once the failed
        // request returns.
        tap(screen, buttonId);
        awaitMessage(screen, R.string.internet_connection_error);
        assertTrue(button(screen, buttonId).isValid());
        // Closing the dialog matters: the next awaitMessage reads the latest dialog and would
        // otherwise see this one.
        closeMessage();
    }

    @Test
    public void legalLinksOpenTheirPages() {
        startApp();
        String host = api.baseUrl().replace("/api/v1/", "");
        AccountRegistrationActivity form = launch(AccountRegistrationActivity.class, registrationIntent(AccountRegistrationActivity.class));
        // Map.equals ignores order, so the comparison holds however the spans are ordered; the
        // LinkedHashMap only keeps failure output readable.
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put(form.getString(R.string.user_agreement), host + "/pages/contract/user-agreement");
        pages.put(form.getString(R.string.kvkk_illumination_text), host + "/pages/contract/kvkk");
        // These two links open WebViewActivity under the "url" extra, and their addresses carry no
        // Language parameter.
        assertEquals(pages, links(form, R.id.textView11, WebViewActivity.class, "url"));

        pages.clear();
        pages.put(form.getString(R.string.membership_rules), host + "/pages/contract/uyelik-sozlesmesi?Language=en");
        pages.put(form.getString(R.string.secrecsy_agreement), host + "/pages/contract/gizlilik-politikasi?Language=en");
        pages.put(form.getString(R.string.open_consent_subtext), host + "/pages/contract/acik-riza-metni?Language=en");
        // These links open ContractActivity under a different extra, and each address ends in
        // ?Language=en.
        assertEquals(pages, links(form, R.id.tvCheckBoxTwo, ContractActivity.class, "webViewContractLink"));
        // tvcheckBoxOne is tapped as a whole view rather than through a span, and it opens a
        // single contract page.
        tap(form, R.id.tvcheckBoxOne);
        assertEquals(host + "/pages/contract/ticari-iletisim-izni?Language=en",
                awaitStarted(ContractActivity.class).getStringExtra("webViewContractLink"));

        TestActivity variant = launch(TestActivity.class, registrationIntent(TestActivity.class));
        tap(variant, R.id.tvcheckBoxOne);
        assertEquals(host + "/pages/contract/ticari-iletisim-izni?Language=en",
                awaitStarted(ContractActivity.class).getStringExtra("webViewContractLink"));
        // The variant's terms text must link to the same three pages, so the map from the first
        // form is reused.
        assertEquals(pages, links(variant, R.id.tvCheckBoxTwo, ContractActivity.class, "webViewContractLink"));
    }

    private static Intent registrationIntent(Class<? extends Activity> type) {
        // The extra key is written out literally and the data is empty, which is how most screens
        // in these tests are given registration data.
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("MEMBER_REGISTRATION_DATA", new MemberRegistrationData());
    }

    /** Taps every link of the text and returns, per linked words, the page the opened screen gets. */
    private static Map<String, String> links(Activity screen, int textId, Class<? extends Activity> opens, String extra) {
        TextView text = screen.findViewById(textId);
        Spanned spanned = (Spanned) text.getText();
        Map<String, String> pages = new LinkedHashMap<>();
        // Each span's click must start exactly one screen of the given class. Two spans with the
        // same words would share a key, and the later page would overwrite the earlier one.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            span.onClick(text);
            // The key is the span's own text, taken from its start and end offsets in the Spanned.
            String words = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
            pages.put(words, awaitStarted(opens).getStringExtra(extra));
        }
        return pages;
    }

    private static void closeMessage() {
        ((ModalDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        idle();
    }
}
