/*
 * Gives the profile tests shared steps on top of the inherited harness: making a distinct user on
 * the API server, logging it in with the app's Firebase check attached, starting the app through
 * its launcher so client settings are stored, and waiting on dialogs, network calls and the main
 * looper. Several helpers end by idling the Robolectric main looper so that posted UI work has run
 * before a test asserts. The phone counter is the only state held here. It is static, so every
 * test in the same JVM draws numbers from it.
 */
package com.almedex.openbarapp.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.almedex.openbarapp.AppTestBase;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.network.NetworkModule;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;

import apistub.ApiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers shared by the profile tests. */
abstract class ProfileTestBase extends AppTestBase {

    /**
     * Feeds the seven digits after the +90544 prefix and only grows, so each call tries a new
     * number; for example, 1000 formats as +905440001000.
     */
    private static int nextPhone = 1000;

    /** A fresh member of the seeded client, so a test that changes a profile changes only its own. */
    static ApiServer.User newUser(String notification) {
        String phone;
        // Skips any number the server already holds, so a new user never collides with one that is
        // already stored.
        do {
            phone = String.format("+90544%07d", nextPhone++);
        } while (api.userByPhone(phone) != null);
        // The email's number is nextPhone after the increment, which is one more than the number
        // used in the phone, yet still unique for each call.
        ApiServer.User user = api.addUser("Ayla Yilmaz", phone, "ayla" + nextPhone + "@example.com", null);
        // These fixed values are what the other tests rely on: secret12 is the current password,
        // and 1990-03-07 is the birthday the form shows as 07 March 1990.
        user.gender = "female";
        user.birthday = "1990-03-07";
        user.password = "secret12";
        user.notification = notification;
        return user;
    }

    /** Logs in with a token the API issued and attaches the Firebase check, as the SMS confirmation does. */
    ApiServer.User logInWatched(ApiServer.User user) {
        logIn(user.phone);
        ((App) RuntimeEnvironment.getApplication()).checkFirebaseTransaction();
        return user;
    }

    /**
     * Runs the launcher, which stores the client settings (contract links, app name) the screens
     * read, and starts the screen it opens.
     */
    static <T extends Activity> T startApp(Class<T> first) {
        // The splash runs first so the client settings exist; awaitStarted yields the intent it
        // started, and that intent is launched as the real screen so the screen receives the same
        // extras.
        launch(SplashActivity.class);
        return launch(first, awaitStarted(first));
    }

    /** The launcher's part alone: client settings stored, the home it opens not created. */
    static void loadClientSettings() {
        launch(SplashActivity.class);
        // Waits only until the launcher asks for the home; the home activity itself is never
        // created here.
        awaitStarted(WebviewFestivalHomepageActivity.class);
    }

    static <T extends WebviewFestivalHomepageActivity> T openProfileTab(Class<T> home) {
        T activity = startApp(home);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        // Idling runs whatever the tab selection posted, so the profile tab is in place before the
        // activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second tap until it has). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    static String host() {
        // Drops the /api/v1/ suffix so that contract links can be compared against the server
        // root.
        return api.baseUrl().replace("/api/v1/", "");
    }

    /** Waits for a ModalDialog with this description and returns it. */
    static ModalDialog awaitModal(String description) {
        // Only the latest dialog is checked, and its description must match exactly; an older
        // modal that is still showing does not count.
        await("dialog \"" + description + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof ModalDialog && dialog.isShowing()
                    && ((ModalDialog) dialog).descriptionText.getText().toString().equals(description);
        });
        // Read again after the wait, which gives the dialog the condition matched as long as no
        // newer one appeared in between.
        return (ModalDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits until no API call is in flight and its callback has run. */
    static void awaitNetworkIdle() {
        // Uses the OkHttp client behind the app's Retrofit instance, whose dispatcher counts the
        // calls in flight.
        OkHttpClient client = (OkHttpClient) NetworkModule.getNetworkInstance().getRetrofitInstance().callFactory();
        await("API calls done", () -> client.dispatcher().runningCallsCount() == 0);
        // Retrofit on Android delivers callbacks on the main thread, so the looper is idled once
        // the count reaches zero; otherwise a finished call's callback might not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advanceClock(int seconds) {
        // Moves the Robolectric clock forward and runs the main-looper tasks that come due; for
        // example, 3 reaches the terms sheet's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** How many listeners watch the Firebase tree (the app's pending-payment check). */
    static int firebaseListeners() throws Exception {
        // Reads the registrations field by reflection, so a rename of that field in
        // FirebaseDatabase fails with NoSuchFieldException.
        Field field = FirebaseDatabase.class.getDeclaredField("registrations");
        field.setAccessible(true);
        return ((List<?>) field.get(FirebaseDatabase.getInstance())).size();
    }
}
