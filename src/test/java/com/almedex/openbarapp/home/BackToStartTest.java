/*
 * For each of the three client types in turn, these tests start the home with a session and end
 * it: once with a token the server rejects, once through the profile's logout button. Each run
 * must restart that type's start screen with FLAG_ACTIVITY_CLEAR_TOP and leave no token or web
 * token behind.
 */
package com.almedex.openbarapp.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.model.BranchModel;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.DashboardActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.placeselection.PlaceSelectionActivity;
import com.almedex.openbarapp.util.Constants;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;

/** A session the server no longer knows, and a logout, lead back to the start screen of each client type. */
public class BackToStartTest extends HomeTestBase {

    /** Per client type: its home, and the screen a lost session starts again at. */
    private static final Class<?>[][] TYPES = {
            {DashboardActivity.class, PlaceSelectionActivity.class},
            {CafeHomepageActivity.class, CafeHomepageActivity.class},
            {WebviewFestivalHomepageActivity.class, WebviewFestivalHomepageActivity.class}};

    /**
     * A branch with id 15 is selected before each test, so every home has one to show.
     */
    @Before
    public void branchChosen() {
        BranchModel branch = new BranchModel();
        branch.id = 15;
        UserDefault.getInstance().setSelectedBranch(branch);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unauthorisedAnswerEndsSessionAndRestartsEachTypesStart() {
        // Client types are 1 to 3, so type - 1 is the row in TYPES.
        for (int type = 1; type <= 3; type++) {
            Constants.ClientType = type;
            // A token the server does not know, so the profile check answers 401.
            UserDefault.getInstance().setToken("token-the-server-does-not-know");
            UserDefault.getInstance().setWebToken("web-token");
            startHome(type, (Class<Activity>) TYPES[type - 1][0]);
            // Drops the intents started while the home opened, so awaitStarted below sees only the
            // restart.
            clearStarted();
            // The home checks the profile 3 s after it opens; the server answers 401.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent start = awaitStarted((Class<Activity>) TYPES[type - 1][1]);
            // CLEAR_TOP must be set, so that the restart leaves no screen of the old session on
            // the stack.
            assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertFalse(UserDefault.getInstance().isLoggedIn());
            assertNull(UserDefault.getInstance().getWebToken());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void logoutEndsSessionAndRestartsEachTypesStart() {
        for (int type = 1; type <= 3; type++) {
            // Logs in again on every round, because the previous round's logout cleared the
            // session.
            logInDemo();
            Activity home = startHome(type, (Class<Activity>) TYPES[type - 1][0]);
            tapTab(home, R.id.navigation_profile);
            // The profile page has the same index in each type's home, so the festival constant is
            // used for all three.
            page(home, WebviewFestivalHomepageActivity.PAGE_PROFILE).requireView().findViewById(R.id.cardViewCLoseBtn).performClick();
            Intent start = awaitStarted((Class<Activity>) TYPES[type - 1][1]);
            assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertFalse(UserDefault.getInstance().isLoggedIn());
            assertNull(UserDefault.getInstance().getWebToken());
        }
    }
}
