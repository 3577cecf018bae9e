/*
 * Starts the cafe home (client type 2) and checks its five pages, in order, together with the web
 * app loaded in the first page. As a guest, the test walks the venue tab: it loads three branches,
 * opens one and checks its details. It then drives the web app's bridge, whose calls switch tabs
 * or ask for membership. A second test checks that the bridge does nothing once the web view shows
 * a page of another origin.
 */
package com.almedex.openbarapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.model.BranchModel;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.cafe.CafeDiscoverWebViewFragment;
import com.almedex.openbarapp.ui.cafe.CafeNotificationsFragment;
import com.almedex.openbarapp.ui.cafe.CafeVenueFragment;
import com.almedex.openbarapp.ui.membership.MembershipDashboardActivity;
import com.almedex.openbarapp.ui.profile.ProfileFragment;
import com.almedex.openbarapp.ui.venue.CafeVenueDetailActivity;
import com.almedex.openbarapp.ui.wallet.WalletFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.junit.Test;

/** The cafe home (client type 2), its web app switching tabs, the venue list (open to guests) and a venue. */
public class CafeHomeTest extends HomeTestBase {

    @Test
    public void cafeHomeSwitchesTabsAndShowsVenues() throws Exception {
        CafeHomepageActivity home = startHome(2, CafeHomepageActivity.class);
        // The pager's pages in index order; index 2 is the venue list and index 3 the wallet.
        Class<?>[] kinds = {CafeDiscoverWebViewFragment.class, CafeNotificationsFragment.class, CafeVenueFragment.class,
                WalletFragment.class, ProfileFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], page(home, i).getClass());
        }
        // The cafe's discover page loads the web app URL with no query added.
        assertEquals(webAppUrl(), shadowOf(webView(page(home, 0))).getLastLoadedUrl());
        MenuItem venueTab = ((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu().findItem(R.id.navigation_barcode);
        // The tab item with the barcode id carries the venues icon.
        assertEquals(R.drawable.ic_nav_venues, shadowOf(venueTab.getIcon()).getCreatedFromResId());

        // A guest: the venue list opens by its tab, the wallet asks for membership and is reopened after login.
        tapTab(home, R.id.navigation_barcode);
        assertEquals(2, pager(home).getCurrentItem());
        // For a guest, the venue tab starts no other activity; the list is open without
        // membership.
        assertNull(nextStarted());
        View venues = page(home, 2).requireView();
        RecyclerView list = venues.findViewById(R.id.recyclerView);
        // Waits until the API's three branches are laid out as rows.
        await("branches", () -> list.getChildCount() == 3);
        assertTrue(visibleTexts(list).containsAll(List.of("Main Stage", "Beach Bar", "Food Court")));
        await("client cover and logo", () -> ((ImageView) venues.findViewById(R.id.coverImageView)).getDrawable() != null
                && ((ImageView) venues.findViewById(R.id.logoImageView)).getDrawable() != null);

        tapRow(list, "Beach Bar");
        Intent detail = awaitStarted(CafeVenueDetailActivity.class);
        // The row tapped is branch 16, passed to the detail screen in the extra below.
        assertEquals(16, ((BranchModel) detail.getSerializableExtra("branch_model_tagx")).id);
        CafeVenueDetailActivity venue = launch(CafeVenueDetailActivity.class, detail);
        // The detail screen shows exactly the name, the address and the phone, in that order.
        assertEquals(List.of("Beach Bar", "Festival Park, Shore", "+902120000016"),
                visibleTexts(venue.findViewById(android.R.id.content)));

        CafeDiscoverWebViewFragment.EventPayProWebInterface web =
                (CafeDiscoverWebViewFragment.EventPayProWebInterface) webInterface(page(home, 0));
        // Back to the root before the bridge calls, so the tab switch below comes from openVenue
        // alone.
        home.goToRoot();
        fromPage(web::openVenue);
        await("venue tab", () -> pager(home).getCurrentItem() == 2);
        // A guest's wallet request starts membership and leaves the pager on the venue tab.
        fromPage(web::openWallet);
        awaitStarted(MembershipDashboardActivity.class);
        assertEquals(2, pager(home).getCurrentItem());

        logInDemo();
        // After login, a freshly launched home opens the wallet (page 3), the tab the guest asked
        // for.
        assertEquals(3, pager(launch(CafeHomepageActivity.class)).getCurrentItem());
    }

    /** A link led the web view to a foreign page: the web app's bridge does nothing for that page. */
    @Test
    public void webAppBridgeIgnoresForeignPage() throws Exception {
        CafeHomepageActivity home = startHome(2, CafeHomepageActivity.class);
        CafeDiscoverWebViewFragment.EventPayProWebInterface web =
                (CafeDiscoverWebViewFragment.EventPayProWebInterface) webInterface(page(home, 0));
        // Loads a page of another origin into the same web view, as a followed link would.
        webView(page(home, 0)).loadUrl("https://elsewhere.example/");
        fromPage(web::openVenue);
        fromPage(() -> web.authUser("https://elsewhere.example/next"));
        // An always-true condition returns after one idle pass, which runs whatever the bridge
        // calls posted.
        await("bridge calls handled", () -> true);
        assertEquals(0, pager(home).getCurrentItem());
        assertNull(nextStarted());
        // authUser from the foreign page stored no return URL.
        assertNull(UserDefault.getInstance().getReturnUrlWebView());
    }
}
