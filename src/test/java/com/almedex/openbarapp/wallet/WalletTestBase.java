/*
 * Helpers shared by the wallet tests, built on AppTestBase and its ApiServer instance api. newUser
 * adds a server user with a random phone number and logs in as that user. The static helpers then
 * act on views and run the main looper for 20 ms after each action, so posted work and click
 * debouncing settle before the next assertion. awaitDialog polls the shown dialogs until one of
 * them contains the text.
 */
package com.almedex.openbarapp.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almedex.openbarapp.AppTestBase;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;

import apistub.ApiServer;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Random;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the wallet and payment tests: a fresh logged-in user per test, taps, dialogs. */
abstract class WalletTestBase extends AppTestBase {

    private static final Random RANDOM = new Random();

    /** A new user of the seeded client with this balance and star total, logged in. */
    ApiServer.User newUser(int balance, int stars) {
        // The random suffix is zero-padded to seven digits, so 42 gives +905490000042 and every
        // phone number has the same length.
        String phone = String.format("+90549%07d", RANDOM.nextInt(10_000_000));
        // The e-mail is made from the phone number without its "+".
        ApiServer.User user = api.addUser("Ada Lovelace", phone, phone.substring(1) + "@example.com", null);
        // Balance and stars are set on the server's user object, which addUser has already placed
        // in the seeded client.
        user.balance = new BigDecimal(balance);
        user.stars = stars;
        logIn(phone);
        return user;
    }

    /** The user's balance on the server, as plain text ("12.5", "200"). */
    static String balance(ApiServer.User user) {
        // stripTrailingZeros turns 250.00 into 250, and toPlainString keeps it "250" rather than
        // "2.5E+2".
        return api.balance(user.phone).stripTrailingZeros().toPlainString();
    }

    /** The home, reached from the launcher, which loads the client settings. */
    static WebviewFestivalHomepageActivity openHome() {
        launch(SplashActivity.class);
        // The home is launched with the intent SplashActivity started, so it gets the same extras
        // as in the app.
        return launch(WebviewFestivalHomepageActivity.class, awaitStarted(WebviewFestivalHomepageActivity.class));
    }

    /** A saved card on the server, as the card form would store it. */
    static ApiServer.Card addCard(ApiServer.User user, String name, String masked, String association) {
        ApiServer.Card card = new ApiServer.Card();
        // The token only needs to differ from the user's other card tokens, because the server
        // finds a card by exact token equality.
        card.token = "tok-" + RANDOM.nextInt(1_000_000);
        card.name = name;
        card.number = masked;
        card.association = association;
        synchronized (api) {
            user.cards.add(card);
        }
        return card;
    }

    /** Clicks and lets the main looper run (also re-arms ButterKnife's debounced clicks). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Fills the card form; a null value leaves its field as it is. */
    static void fillCard(Activity form, String number, String date, String cvv, String holder, String alias) {
        int[] fields = {R.id.creditCardEditText, R.id.dateEditText, R.id.cvvEditText, R.id.nameSurnameEditText, R.id.cardNameEditText};
        String[] values = {number, date, cvv, holder, alias};
        for (int i = 0; i < fields.length; i++) {
            if (values[i] != null) {
                type(form, fields[i], values[i]);
            }
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types into a field (the whole text, as a paste). */
    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        idle();
    }

    static void idle() {
        // idleFor moves the looper clock forward 20 ms and runs every task due within that time,
        // including short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A finger tap on the row, as RecyclerItemClickListener sees it. */
    static void tapRow(RecyclerView list, int position) {
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // The tap point is the row's centre in the list's coordinates. The down and up events, 50
        // ms apart at the same point, read as a single tap.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Waits for a showing dialog (of any screen) with the text and returns it. */
    static Dialog awaitDialog(String text) {
        Dialog[] found = new Dialog[1];
        await("dialog with \"" + text + "\"", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only dialogs that are still showing are checked, and contains is used, so the
                // text may be part of a longer line. The match is passed out of the lambda through
                // the one-element array.
                if (dialog.isShowing() && visibleTexts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text))) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Presses the dialog's yes button. */
    static void confirm(Dialog dialog) {
        click(dialog.findViewById(R.id.yesButton));
    }
}
