/*
 * Covers client type 1, whose splash opens PlaceSelectionActivity. Tapping a branch there stores
 * it, finishes the list and opens DashboardActivity, and any later splash goes straight to the
 * dashboard. Changing venue from the profile tab starts the place list for a result. The test
 * hands that result back by hand and then checks that the dashboard shows the new branch on its
 * first tab.
 */
package com.almedex.openbarapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.DashboardActivity;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.placeselection.PlaceSelectionActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Place selection and the dashboard of client type 1. */
public class PlaceSelectionTest extends HomeTestBase {

    @Test
    public void chosenBranchIsStoredAndOpensDashboardOnEveryStart() {
        PlaceSelectionActivity places = startHome(1, PlaceSelectionActivity.class);
        RecyclerView list = places.findViewById(R.id.recyclerView);
        // The shared server must be seeded with exactly these three branches for the wait to end.
        await("branches", () -> list.getChildCount() == 3);
        assertTrue(visibleTexts(list).containsAll(List.of("Main Stage", "Beach Bar", "Food Court")));

        tapRow(list, "Beach Bar");
        // Checked before the dashboard is awaited, which shows that the tap alone already
        // persisted the selection.
        assertEquals(16, UserDefault.getInstance().getSelectedBranch().id);
        awaitStarted(DashboardActivity.class);
        assertTrue(places.isFinishing());

        // A second splash with a branch already stored must skip the list entirely; that is the
        // "every start" the test name refers to.
        launch(SplashActivity.class);
        awaitStarted(DashboardActivity.class);
    }

    @Test
    public void changeVenueFromProfileReturnsTheNewBranchToTheHome() throws Exception {
        logInDemo();
        tapRow(startHome(1, PlaceSelectionActivity.class).findViewById(R.id.recyclerView), "Main Stage");
        // The dashboard is built from the intent the place list started, so it carries whatever
        // that list passed on.
        DashboardActivity home = launch(DashboardActivity.class, awaitStarted(DashboardActivity.class));
        // The view model's branch stays null until the detail for the chosen branch has loaded.
        await("branch detail", () -> branchShown(home) != null);

        tapTab(home, R.id.navigation_profile);
        RecyclerView profileRows = page(home, WebviewFestivalHomepageActivity.PAGE_PROFILE).requireView()
                .findViewById(R.id.profileRecyclerView);
        tapRow(profileRows, home.getString(R.string.change_venue));
        // The shadow only records startActivityForResult and runs nothing, so the test must launch
        // the place list itself.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(WebviewFestivalHomepageActivity.REQUEST_CODE_SELECT_PLACE, request.requestCode);
        assertEquals(PlaceSelectionActivity.class.getName(), request.intent.getComponent().getClassName());

        // Launched from the recorded intent so it gets the same extras as a real start for result.
        PlaceSelectionActivity change = launch(PlaceSelectionActivity.class, request.intent);
        tapRow(change.findViewById(R.id.recyclerView), "Food Court");
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The new choice overwrites the branch stored by the first list.
        assertEquals(17, UserDefault.getInstance().getSelectedBranch().id);

        // Delivers the result by hand in place of the framework. The shadow matches request.intent
        // to the recorded request code and calls the home's onActivityResult with it.
        shadowOf(home).receiveResult(request.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        await("home on its first tab", () -> pager(home).getCurrentItem() == WebviewFestivalHomepageActivity.PAGE_DISCOVERY);
        assertEquals(R.id.navigation_discovery, ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());
        // The dashboard now holds the branch from the second choice, not the one it opened with.
        assertEquals(17, branchShown(home).id);
    }

}
