/*
 * Reuses the festival home but supplies its own pager pages and replaces the bottom navigation
 * listener. Selecting the retitled barcode item moves the pager straight to the venue page, and
 * every other item is handed to the inherited listener.
 */
package com.almedex.openbarapp.ui;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.cafe.CafeDiscoverWebViewFragment;
import com.almedex.openbarapp.ui.cafe.CafeNotificationsFragment;
import com.almedex.openbarapp.ui.cafe.CafeVenueFragment;
import com.almedex.openbarapp.ui.profile.ProfileFragment;
import com.almedex.openbarapp.ui.wallet.WalletFragment;

/**
 * Home of ClientType 2: the festival home with the cafe discover web app on the first tab and the
 * venue list on the third (the menu's barcode item, retitled). The venue list needs no login; the
 * other tabs go through the festival home's listener and keep its login gate.
 */
public class CafeHomepageActivity extends WebviewFestivalHomepageActivity {

    @Override
    protected void setupViewPager() {
        // Only the title and icon change. The id stays navigation_barcode, and both the listener
        // below and goToVenue match on it.
        navigation.getMenu().findItem(R.id.navigation_barcode).setTitle(R.string.venues).setIcon(R.drawable.ic_nav_venues);
        navigation.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() != R.id.navigation_barcode) {
                return mOnNavigationItemSelectedListener.onNavigationItemSelected(item);
            }
            // PAGE_BARCODE must be the index of CafeVenueFragment in the add order below, which
            // puts it third. Returning true makes the bottom bar show the item as selected.
            vpDashboardViewPager.setCurrentItem(PAGE_BARCODE);
            return true;
        });
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The add order fixes the page indices: 0 discover, 1 notifications, 2 venues, 3 wallet, 4
        // profile.
        adapter.addFragment(CafeDiscoverWebViewFragment.newInstance());
        adapter.addFragment(CafeNotificationsFragment.newInstance());
        adapter.addFragment(CafeVenueFragment.newInstance());
        adapter.addFragment(WalletFragment.newInstance());
        adapter.addFragment(ProfileFragment.newInstance());
        vpDashboardViewPager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every page alive once it is created, so switching
        // tabs never rebuilds a fragment.
        vpDashboardViewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void goToVenue() {
        // Selecting the item fires the listener set above, which moves the pager. Setting the
        // pager directly would leave the bar highlighting the old tab.
        navigation.setSelectedItemId(R.id.navigation_barcode);
    }
}
