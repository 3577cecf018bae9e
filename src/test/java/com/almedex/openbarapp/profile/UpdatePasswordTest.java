/*
 * Drives UpdatePasswordActivity through its save button and then checks the password stored on the
 * API server. The cases are a correct change, refusals for length, a wrong old password and an
 * offline attempt. Each test logs in a fresh user whose current password is secret12.
 */
package com.almedex.openbarapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.profile.UpdatePasswordActivity;
import com.almedex.openbarapp.widget.IfButton;

import apistub.ApiServer;

import org.junit.Test;

/** Change password. */
public class UpdatePasswordTest extends ProfileTestBase {

    @Test
    public void rightOldPasswordChangesIt() {
        ApiServer.User user = logInWatched(newUser("[]"));
        UpdatePasswordActivity screen = launch(UpdatePasswordActivity.class);
        save(screen, "secret12", "newpass99");
        // The success modal must be confirmed before the screen finishes.
        tap(awaitModal(string(R.string.password_update)).yesButton);
        assertEquals("newpass99", api.userByPhone(user.phone).password);
        assertTrue(screen.isFinishing());
    }

    /** Both passwords need 6 characters after trimming, checked before sending; a refused one keeps the old. */
    @Test
    public void shortOrWrongPasswordsAreRefused() {
        ApiServer.User user = logInWatched(newUser("[]"));
        UpdatePasswordActivity screen = launch(UpdatePasswordActivity.class);
        // Every pair breaks the six-character rule: a five-character new password, the same one
        // padded with spaces that trimming reduces to five, a five-character old password, and
        // both fields empty.
        String[][] tooShort = {{"secret12", "abc12"}, {"secret12", " abc12 "}, {"12345", "newpass99"}, {"", ""}};
        for (String[] pair : tooShort) {
            save(screen, pair[0], pair[1]);
            awaitModal(string(R.string.input_valid_password)).dismiss();
        }
        // Both passwords pass the length rule, so the refusal this time is the wrong-old-password
        // message.
        save(screen, "wrongpw1", "newpass99");
        awaitModal(string(R.string.old_password_wrong)).dismiss();
        awaitNetworkIdle();
        assertEquals("secret12", api.userByPhone(user.phone).password);
    }

    @Test
    public void noConnectionIsShownAndTheButtonComesBack() {
        logInWatched(newUser("[]"));
        UpdatePasswordActivity screen = launch(UpdatePasswordActivity.class);
        goOffline();
        save(screen, "secret12", "newpass99");
        awaitModal(string(R.string.internet_connection_error));
        // The save button is valid again after the connection error, so the user can retry.
        assertTrue(((IfButton) screen.findViewById(R.id.savePasswordButton)).isValid());
    }

    /**
     * Overwrites both fields on every call, so an earlier attempt leaves nothing in the form.
     */
    private static void save(UpdatePasswordActivity screen, String current, String next) {
        ((TextView) screen.findViewById(R.id.etCurrentPassword)).setText(current);
        ((TextView) screen.findViewById(R.id.etNewPassword)).setText(next);
        tap(screen.findViewById(R.id.savePasswordButton));
    }
}
