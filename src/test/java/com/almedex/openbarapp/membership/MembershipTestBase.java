/*
 * Gives the membership tests small synchronous steps: each action on a view is followed by idling
 * the main looper, so listeners, posted work and activity starts have settled before the next
 * assertion. Waiting for a message polls through await on ShadowDialog's latest dialog. Started
 * activities are consumed from the application's shadow queue. The default Locale is saved before
 * each test and restored after it, because choosing a language changes it.
 */
package com.almedex.openbarapp.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.almedex.openbarapp.AppTestBase;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.ui.membership.LoginActivity;
import com.almedex.openbarapp.ui.membership.NewSMSConfirmationActivity;
import com.almedex.openbarapp.widget.IfButton;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the membership tests share: the start, typing, tapping and reading the app's dialogs. */
abstract class MembershipTestBase extends AppTestBase {

    private Locale locale;

    @Before
    public void keepLocale() {
        locale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** The start: the launcher stores the client settings and opens the festival home. */
    protected static void startApp() {
        launch(SplashActivity.class);
        awaitStarted(WebviewFestivalHomepageActivity.class);
    }

    /**
     * Setting the text fires the field's text watchers; idling then lets dependent state, such as
     * a button's validity, catch up.
     */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }

    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * The return type drives the generic findViewById, so an id that is not an IfButton fails with
     * a ClassCastException at the caller.
     */
    protected static IfButton button(Activity screen, int id) {
        return screen.findViewById(id);
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the app's message dialog with the given text. */
    protected static void awaitMessage(Activity screen, int message) {
        String expected = screen.getString(message);
        await("dialog \"" + expected + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof ModalDialog && dialog.isShowing()
                    && expected.equals(((ModalDialog) dialog).descriptionText.getText().toString());
        });
    }

    /**
     * Idles first, then removes and returns the next started intent. It returns null when nothing
     * was started since the last read.
     */
    protected static Intent nextStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in by phone on LoginActivity (+90 preset) and opens the SMS screen it starts. */
    protected static NewSMSConfirmationActivity smsScreenFor(String nationalNumber) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etAccountRegistrationActivityPhone, nationalNumber);
        tap(login, R.id.btnLoginActivityLogin);
        Intent sms = awaitStarted(NewSMSConfirmationActivity.class);
        return launch(NewSMSConfirmationActivity.class, sms);
    }

    /**
     * Fails before tapping if the typed code does not make the send button valid, so a code of the
     * wrong length shows up here and not as a missing message later.
     */
    protected static void enterCode(NewSMSConfirmationActivity sms, String code) {
        type(sms, R.id.smsCodeInput, code);
        assertTrue("six digits make the send button valid", button(sms, R.id.btnSmsConfirmationActivitySend).isValid());
        tap(sms, R.id.btnSmsConfirmationActivitySend);
    }

    /**
     * Because nextStarted consumes the queue, any start made earlier and not yet read also fails
     * this check.
     */
    protected static void assertNothingStarted() {
        assertEquals(null, nextStarted());
    }
}
