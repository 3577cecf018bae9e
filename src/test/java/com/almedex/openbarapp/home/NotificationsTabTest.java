/*
 * Checks that the notifications tab of client type 3's home shows the empty placeholder when there
 * are no notifications. It then adds two notifications on the server and checks that a
 * pull-to-refresh lists them and hides the placeholder. The server is started and the app pointed
 * at it before each test, and it is stopped after each test, so clearing and adding notifications
 * touches only this server.
 */
package com.almedex.openbarapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.util.Constants;

import apistub.ApiServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The notifications tab. It empties the client's notifications, so it runs against a server
 * of its own and leaves the shared one as seeded.
 */
public class NotificationsTabTest extends HomeTestBase {

    private ApiServer own;

    @Before
    public void pointAppAtOwnServer() throws Exception {
        own = ApiServer.start();
        pointAppAt(own);
    }

    @After
    public void stopOwnServer() {
        own.stop();
    }

    @Test
    public void notificationsListPlaceholderAndPullToRefresh() throws Exception {
        // Emptied before startHome so the tab's first load already sees no notifications.
        own.clearNotifications(Constants.ClientId);
        WebviewFestivalHomepageActivity home = startHome(3, WebviewFestivalHomepageActivity.class);
        tapTab(home, R.id.navigation_notifications);
        assertEquals(WebviewFestivalHomepageActivity.PAGE_NOTIFICATIONS, pager(home).getCurrentItem());
        View tab = page(home, WebviewFestivalHomepageActivity.PAGE_NOTIFICATIONS).requireView();
        View placeholder = tab.findViewById(R.id.placeholderTextView);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        await("empty placeholder", () -> placeholder.getVisibility() == View.VISIBLE);
        // The placeholder's text must be the first visible text in the whole tab.
        assertEquals(home.getString(R.string.no_notifications), visibleTexts(tab).get(0));

        own.addNotification(Constants.ClientId, "Gates open", "Gates open at 16:00.");
        own.addNotification(Constants.ClientId, "Double stars", "Double stars at the Beach Bar.");
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_container);
        // This turns the spinner on, as a real pull would. The await below then requires the
        // refresh's load to turn it off again, so a refresh that never completes fails the test.
        swipe.setRefreshing(true);
        pull(swipe);
        // Both conditions must hold at once: exactly the two added rows, and no spinner.
        await("refreshed list", () -> list.getChildCount() == 2 && !swipe.isRefreshing());
        assertEquals(View.GONE, placeholder.getVisibility());
        assertTrue(visibleTexts(list).containsAll(
                java.util.List.of("Gates open", "Gates open at 16:00.", "Double stars", "Double stars at the Beach Bar.")));
    }

    /** What the SwipeRefreshLayout does when the user pulls the list down far enough. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The listener set through setOnRefreshListener is stored in this private library field.
        // Calling it directly skips the drag gesture, and the call fails with NoSuchFieldException
        // if the field is absent or with NullPointerException if no listener was set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
