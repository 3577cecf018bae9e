/*
 * Checks the profile tab in two home layouts. The default home has two rows and a logout. The
 * ClientType 1 dashboard is reached through place selection and adds a venue-change row. The row
 * helper waits until a RecyclerView row is bound before returning it. Logout is checked by the
 * cleared tokens, the screen started next and the change in the Firebase listener count.
 */
package com.almedex.openbarapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.DashboardActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.placeselection.PlaceSelectionActivity;
import com.almedex.openbarapp.ui.profile.NotificationSettingsActivity;
import com.almedex.openbarapp.ui.profile.PrivacyAndPersonalDataActivity;
import com.almedex.openbarapp.ui.profile.UpdateProfileActivity;
import com.almedex.openbarapp.util.Constants;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import apistub.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The profile tab of the home. */
public class ProfileTabTest extends ProfileTestBase {

    @Test
    public void profileTabShowsNameOpensItsScreensAndLogsOut() throws Exception {
        ApiServer.User user = logInWatched(newUser("[\"sms\"]"));
        WebviewFestivalHomepageActivity home = openProfileTab(WebviewFestivalHomepageActivity.class);
        TextView name = home.findViewById(R.id.profileNameSurname);
        // The name arrives from the stub after the tab loads, so it is awaited.
        await("the user's name", () -> name.getText().toString().equals(user.name));

        RecyclerView rows = home.findViewById(R.id.profileRecyclerView);
        // The default client type shows two rows: profile update first, then notification
        // settings.
        assertEquals(2, rows.getAdapter().getItemCount());
        tap(row(rows, 0));
        awaitStarted(UpdateProfileActivity.class);
        tap(row(rows, 1));
        awaitStarted(NotificationSettingsActivity.class);
        tap(home.findViewById(R.id.tvPrivacy_and_personal_data));
        awaitStarted(PrivacyAndPersonalDataActivity.class);

        // The listener count is taken just before logout, which must remove exactly one listener.
        int listeners = firebaseListeners();
        tap(home.findViewById(R.id.cardViewCLoseBtn));
        Intent next = awaitStarted(WebviewFestivalHomepageActivity.class);
        // Logout restarts the home with CLEAR_TOP set and clears both tokens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(UserDefault.getInstance().getToken());
        assertNull(UserDefault.getInstance().getWebToken());
        assertEquals(listeners - 1, firebaseListeners());
    }

    @Test
    public void clientType1OffersVenueChangeAndLogsOutToPlaceSelection() throws Exception {
        Constants.ClientType = 1;
        logInWatched(newUser("[]"));
        // With ClientType 1 the start lands on place selection, and choosing the first branch
        // opens DashboardActivity.
        PlaceSelectionActivity places = startApp(PlaceSelectionActivity.class);
        RecyclerView branches = places.findViewById(R.id.recyclerView);
        tap(row(branches, 0));
        DashboardActivity home = launch(DashboardActivity.class, awaitStarted(DashboardActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        RecyclerView rows = home.findViewById(R.id.profileRecyclerView);
        // Row 2, the third row, is the venue change, identified by its label.
        View venueRow = row(rows, 2);
        assertEquals(string(R.string.change_venue),
                ((TextView) venueRow.findViewById(R.id.profileActionTextView)).getText().toString());

        // Drains every earlier start-for-result, so the next one read is the one the tap makes.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // drop the screens started before this tap
        }
        tap(venueRow);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PlaceSelectionActivity.class.getName(), started.intent.getComponent().getClassName());
        // The venue row starts place selection for a result with REQUEST_CODE_SELECT_PLACE and
        // change_tag set. Returning RESULT_OK then switches the dashboard to the discovery tab.
        assertEquals(WebviewFestivalHomepageActivity.REQUEST_CODE_SELECT_PLACE, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("change_tag", false));
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(R.id.navigation_discovery, ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());

        // Under this client type, logout goes back to place selection and clears the token.
        tap(home.findViewById(R.id.cardViewCLoseBtn));
        awaitStarted(PlaceSelectionActivity.class);
        assertNull(UserDefault.getInstance().getToken());
    }

    private static View row(RecyclerView rows, int position) {
        // Rows are bound during layout, so the view holder is awaited before its itemView is read;
        // reading it at once could return null.
        await("profile row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
