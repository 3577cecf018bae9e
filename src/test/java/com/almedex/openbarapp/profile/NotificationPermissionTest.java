/*
 * Checks the notification permission screen and the home's rule for when it starts it. The rule
 * uses the channel list stored by the stub API and the last screening date in UserDefault. The
 * date is held as a dd.MM.yyyy string, which daysAgo builds so it can be compared with equals.
 * prompted sets a date, calls the home's notificationPermission directly with a channel value, and
 * reports whether the permission screen was started.
 */
package com.almedex.openbarapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.membership.ContractActivity;
import com.almedex.openbarapp.ui.profile.NotificationPermissionActivity;

import apistub.ApiServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The notification permission prompt, and when the home shows it. */
public class NotificationPermissionTest extends ProfileTestBase {

    @Test
    public void allowSendsBothChannelsWhileDeclineAndCloseOnlyGoHome() {
        // Client settings are loaded before the screen opens; the description is expected to
        // include Openbar Festival, and the contract link to start with the host.
        loadClientSettings();
        ApiServer.User user = logInWatched(newUser("[]"));
        NotificationPermissionActivity screen = launch(NotificationPermissionActivity.class);
        assertEquals(string(R.string.notification_permission_desc_android, "Openbar Festival"),
                ((TextView) screen.findViewById(R.id.tvDesc)).getText().toString());

        tap(screen.findViewById(R.id.tvContract));
        assertEquals(host() + "/pages/contract/ticari-iletisim-izni?Language=en",
                awaitStarted(ContractActivity.class).getStringExtra("webViewContractLink"));
        // Cancel and the close icon both return home. Once the network is idle, the stored
        // channels are still the empty list, so neither button sent anything.
        tap(screen.findViewById(R.id.cardViewCancel));
        awaitStarted(WebviewFestivalHomepageActivity.class);
        tap(screen.findViewById(R.id.ivClose));
        awaitStarted(WebviewFestivalHomepageActivity.class);
        awaitNetworkIdle();
        assertEquals("[]", api.userByPhone(user.phone).notification);

        // Allowing stores both channels, in the order sms then email.
        tap(screen.findViewById(R.id.cardViewPermission));
        awaitStarted(WebviewFestivalHomepageActivity.class);
        await("both channels stored", () -> api.userByPhone(user.phone).notification.equals("[\"sms\",\"email\"]"));
    }

    @Test
    public void homeShowsThePromptThreeSecondsAfterStartWhenFiveDaysHavePassed() {
        logInWatched(newUser("[]"));
        UserDefault.getInstance().setLastScreeningDate(daysAgo(5));
        startApp(WebviewFestivalHomepageActivity.class);
        awaitNetworkIdle();
        // Nothing is queued right after startup: the peek leaves the queue untouched, and the
        // prompt appears only after the clock moves three seconds. Showing it resets the screening
        // date to today.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        advanceClock(3);
        awaitStarted(NotificationPermissionActivity.class);
        assertEquals(daysAgo(0), UserDefault.getInstance().getLastScreeningDate());
    }

    /** At most every 5 days, only without channels; the first check only records the day. */
    @Test
    public void promptRule() {
        WebviewFestivalHomepageActivity home = startApp(WebviewFestivalHomepageActivity.class);
        // With no stored date, the first check only records today and does not prompt.
        assertEquals(false, prompted(home, null, "[]"));
        assertEquals(daysAgo(0), UserDefault.getInstance().getLastScreeningDate());
        // Four days is too soon, and the stored date is left as it was.
        assertEquals(false, prompted(home, daysAgo(4), "[]"));
        assertEquals(daysAgo(4), UserDefault.getInstance().getLastScreeningDate());
        // Five days prompts and resets the date to today.
        assertEquals(true, prompted(home, daysAgo(5), "[]"));
        assertEquals(daysAgo(0), UserDefault.getInstance().getLastScreeningDate());
        // A null channel value counts as having no channels.
        assertEquals(true, prompted(home, daysAgo(30), null));
        assertEquals(false, prompted(home, daysAgo(30), "[\"sms\"]"));
        // Any non-empty value, whether a list or an object, suppresses the prompt, and the
        // thirty-day-old date is kept.
        assertEquals(false, prompted(home, daysAgo(30), "{\"email\":true}"));
        assertEquals(daysAgo(30), UserDefault.getInstance().getLastScreeningDate());
    }

    /**
     * Consumes the next started intent. If there is one, it must be the permission screen, so
     * starting any other screen fails the test instead of counting as a prompt.
     */
    private static boolean prompted(WebviewFestivalHomepageActivity home, String lastDate, String channels) {
        UserDefault.getInstance().setLastScreeningDate(lastDate);
        home.notificationPermission(channels);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            assertEquals(NotificationPermissionActivity.class.getName(), next.getComponent().getClassName());
        }
        return next != null;
    }

    private static String daysAgo(int days) {
        // daysAgo(0) is today's date in dd.MM.yyyy form, the same string form the checks compare
        // against the stored date.
        return new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)));
    }
}
