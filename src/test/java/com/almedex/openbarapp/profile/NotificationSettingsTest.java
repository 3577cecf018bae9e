/*
 * Checks that the channel switches start from the channels the stub API holds and that each toggle
 * writes the new list back. It also checks that the subtitle opens the notifications list, which
 * then shows a notification added to the stub.
 */
package com.almedex.openbarapp.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.profile.NotificationPanelActivity;
import com.almedex.openbarapp.ui.profile.NotificationSettingsActivity;
import com.almedex.openbarapp.util.Constants;

import apistub.ApiServer;

import org.junit.Test;

/** The notification channel switches and the notifications list. */
public class NotificationSettingsTest extends ProfileTestBase {

    @Test
    public void switchesFollowTheServerAndEachChangeIsStored() {
        ApiServer.User user = logInWatched(newUser("[\"sms\"]"));
        NotificationSettingsActivity screen = launch(NotificationSettingsActivity.class);
        CompoundButton sms = screen.findViewById(R.id.switchSMS);
        CompoundButton email = screen.findViewById(R.id.switchEmail);
        await("the sms switch on", sms::isChecked);
        assertFalse(email.isChecked());
        // Waiting for the network to go idle lets the initial load finish before the toggles below
        // change anything.
        awaitNetworkIdle();

        // Turning email on appends it after sms, giving ["sms","email"].
        tap(email);
        await("email stored", () -> api.userByPhone(user.phone).notification.equals("[\"sms\",\"email\"]"));
        // Turning sms off leaves only ["email"], and the switches show the same state.
        tap(sms);
        await("sms dropped", () -> api.userByPhone(user.phone).notification.equals("[\"email\"]"));
        assertTrue(email.isChecked());
        assertFalse(sms.isChecked());

        // The title carries the user id, so the check below finds this test's notification in the
        // list.
        String title = "Last call " + user.id;
        // The notification is added under the app's client id, which the panel is expected to
        // list.
        api.addNotification(Constants.ClientId, title, "The bars close at midnight.");
        tap(screen.findViewById(R.id.tvSubDesc));
        Intent panel = awaitStarted(NotificationPanelActivity.class);
        NotificationPanelActivity list = launch(NotificationPanelActivity.class, panel);
        await("the notification listed", () -> visibleTexts(list.getWindow().getDecorView()).contains(title));
    }
}
