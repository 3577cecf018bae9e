/*
 * Starts the festival home (client type 3) and checks its five tabs, pages and the branch it
 * shows. The tests then drive the discover web app's bridge, both as a guest and logged in. Other
 * tests cover the login gate on tabs 2 to 4, which stores the tab in Constants.latestTabIndex and
 * reopens it once after login. Further cases check the return URL, which is loaded only from the
 * web app's origin, and that the bridge ignores a foreign page. The last test checks that an
 * openMap answer arriving after the home is destroyed is dropped.
 */
package com.almedex.openbarapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkModule;
import com.almedex.openbarapp.network.model.BranchModel;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.cafe.CafeNotificationsFragment;
import com.almedex.openbarapp.ui.membership.MembershipDashboardActivity;
import com.almedex.openbarapp.ui.profile.ProfileFragment;
import com.almedex.openbarapp.ui.venue.CafeVenueDetailActivity;
import com.almedex.openbarapp.ui.wallet.BarcodeFragment;
import com.almedex.openbarapp.ui.wallet.WalletFragment;
import com.almedex.openbarapp.ui.webviewfestival.WebViewFestivalDiscoverWebViewFragment;
import com.almedex.openbarapp.ui.webviewfestival.WebViewFestivalDiscoverWebViewFragment.EventPayProWebInterface;
import com.almedex.openbarapp.util.Constants;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import apistub.ApiServer;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity.*;

/** The festival home (client type 3), its login gate and its discover web app. */
public class FestivalHomeTest extends HomeTestBase {

    @Test
    public void festivalHomeTabsGateAndWebAppInterface() throws Exception {
        WebviewFestivalHomepageActivity home = startHome(3, WebviewFestivalHomepageActivity.class);

        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu();
        int[] items = {R.id.navigation_discovery, R.id.navigation_notifications, R.id.navigation_barcode,
                R.id.navigation_wallet, R.id.navigation_profile};
        // The PAGE_ constants give each tab's position, both in the menu and in the pager.
        int[] pages = {PAGE_DISCOVERY, PAGE_NOTIFICATIONS, PAGE_BARCODE, PAGE_WALLET, PAGE_PROFILE};
        Class<?>[] kinds = {WebViewFestivalDiscoverWebViewFragment.class, CafeNotificationsFragment.class,
                BarcodeFragment.class, WalletFragment.class, ProfileFragment.class};
        assertEquals(5, tabs.size());
        for (int i = 0; i < 5; i++) {
            // The menu item at each page's position has that tab's id, so tab and page indexes
            // agree.
            assertEquals(items[i], tabs.getItem(pages[i]).getItemId());
            assertEquals(kinds[i], page(home, pages[i]).getClass());
        }
        // The branch is loaded from the API after the home opens, so the test waits for it first.
        await("branch detail in the view model", () -> branchShown(home) != null);
        assertEquals(Constants.BranchId, branchShown(home).id);
        assertEquals("Main Stage", branchShown(home).name);

        // Logged out: the web app without a token; its wallet button asks for membership instead.
        assertEquals(webAppUrl() + "?language=en", shadowOf(webView(page(home, PAGE_DISCOVERY))).getLastLoadedUrl());
        EventPayProWebInterface web = (EventPayProWebInterface) webInterface(page(home, PAGE_DISCOVERY));
        fromPage(web::openWallet);
        awaitStarted(MembershipDashboardActivity.class);
        // The requested tab is stored for after login, while the pager stays on discovery.
        assertEquals(PAGE_WALLET, Constants.latestTabIndex);
        assertEquals(PAGE_DISCOVERY, pager(home).getCurrentItem());

        // A path on the web app's own origin, so it counts as a return URL from that origin.
        String returnUrl = webAppUrl() + "/tickets";
        fromPage(() -> web.authUser(returnUrl));
        awaitStarted(MembershipDashboardActivity.class);
        // authUser stores the URL and opens membership; it is not loaded now.
        assertEquals(returnUrl, UserDefault.getInstance().getReturnUrlWebView());

        fromPage(() -> web.openWebpage("https://tickets.example/festival"));
        // A foreign link opens outside the app, as an ACTION_VIEW intent with the URL as its data.
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://tickets.example/festival", page.getDataString());

        fromPage(() -> web.callPhone("+902120000015"));
        // callPhone opens the dialler with a tel URI and does not place the call.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("+902120000015", call.getData().getSchemeSpecificPart());

        // openMap fetches branch 16 from the API first, so the detail screen starts only when the
        // answer arrives.
        fromPage(() -> web.openMap("16"));
        Intent map = awaitStarted(CafeVenueDetailActivity.class);
        assertEquals("Beach Bar", ((BranchModel) map.getSerializableExtra("branch_model_tagx")).name);
        CafeVenueDetailActivity venue = launch(CafeVenueDetailActivity.class, map);
        assertTrue(visibleTexts(venue.getWindow().getDecorView()).contains("Festival Park, Shore"));

        // The festival home has no venue tab: openVenue leaves the page as it is.
        fromPage(web::openVenue);
        // One idle pass lets the bridge call run before the checks.
        await("openVenue handled", () -> true);
        assertNull(nextStarted());
        assertEquals(PAGE_DISCOVERY, pager(home).getCurrentItem());
    }

    @Test
    public void loggedInWebAppGetsWebTokenAndOpensWallet() throws Exception {
        // The user is read before logging in, for the web token expected in the URL.
        ApiServer.User user = api.userByPhone(DEMO_PHONE);
        logInDemo();
        WebviewFestivalHomepageActivity home = startHome(3, WebviewFestivalHomepageActivity.class);

        // Logged in, the web token comes before the language in the query.
        assertEquals(webAppUrl() + "?webToken=" + user.webToken + "&language=en",
                shadowOf(webView(page(home, PAGE_DISCOVERY))).getLastLoadedUrl());
        fromPage(((EventPayProWebInterface) webInterface(page(home, PAGE_DISCOVERY)))::openWallet);
        // Logged in, openWallet switches tabs within the home and asks for no membership.
        await("wallet tab", () -> pager(home).getCurrentItem() == PAGE_WALLET);
        assertEquals(R.id.navigation_wallet, ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());
        assertNull(nextStarted());
    }

    /** The page's Log in button: after login the discover tab reloads the page with the web token, and the page greets the user. */
    @Test
    public void webAppLogInReturnsToThePageThatGreetsTheUser() throws Exception {
        WebviewFestivalHomepageActivity guest = startHome(3, WebviewFestivalHomepageActivity.class);
        String loaded = shadowOf(webView(page(guest, PAGE_DISCOVERY))).getLastLoadedUrl();
        // The guest's page, fetched from the server, greets without a name.
        assertEquals("Welcome", greeting(loaded));
        // The return URL is worked out from the page's own Log in button, as the page would pass
        // it.
        String returnUrl = logInButtonArgument(loaded);
        fromPage(() -> ((EventPayProWebInterface) webInterface(page(guest, PAGE_DISCOVERY))).authUser(returnUrl));
        awaitStarted(MembershipDashboardActivity.class);

        // Logs in the way the SMS confirmation would, and relaunches the home.
        ApiServer.User user = logIn(DEMO_PHONE);
        WebviewFestivalHomepageActivity home = launch(WebviewFestivalHomepageActivity.class);
        assertEquals("Hello, " + user.name, greeting(shadowOf(webView(page(home, PAGE_DISCOVERY))).getLastLoadedUrl()));
    }

    private static String greeting(String pageUrl) throws IOException {
        // Non-greedy, so the match stops at the first closing tag after the greeting.
        Matcher greeting = Pattern.compile("<p id='greeting'>(.*?)</p>").matcher(get(pageUrl));
        assertTrue(greeting.find());
        return greeting.group(1);
    }

    /** What the page's Log in button hands authUser: its location expression, as a browser evaluates it on that page. */
    private static String logInButtonArgument(String pageUrl) throws IOException {
        // Captures the authUser argument up to the first closing bracket, so the expression must
        // contain no brackets.
        Matcher call = Pattern.compile("authUser\\(([^)]*)\\)").matcher(get(pageUrl));
        assertTrue(call.find());
        URL url = new URL(pageUrl);
        Map<String, String> location = Map.of("location.href", pageUrl, "location.pathname", url.getPath(),
                "location.origin", url.getProtocol() + "://" + url.getAuthority());
        StringBuilder value = new StringBuilder();
        // Each term between plus signs is looked up and the values are joined. For a page at /app,
        // location.origin + location.pathname gives the origin followed by /app. A term not in the
        // map adds the text null.
        for (String part : call.group(1).split("\\+")) {
            value.append(location.get(part.trim()));
        }
        return value.toString();
    }

    /** The login gate: tabs 2-4 store their index and ask for membership; after login the tab opens once. */
    @Test
    public void gatedTabIsReopenedOnceAfterLogin() throws Exception {
        // Each pair is the tab's menu id and its page index: barcode, wallet and profile.
        int[][] gated = {{R.id.navigation_barcode, PAGE_BARCODE}, {R.id.navigation_wallet, PAGE_WALLET},
                {R.id.navigation_profile, PAGE_PROFILE}};
        WebviewFestivalHomepageActivity loggedOut = startHome(3, WebviewFestivalHomepageActivity.class);
        for (int[] tab : gated) {
            // The previous round's login is undone, so every tap meets the gate as a guest.
            UserDefault.getInstance().setToken(null);
            tapTab(loggedOut, tab[0]);
            assertEquals(MembershipDashboardActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(tab[1], Constants.latestTabIndex);
            // The gate does not move the pager; the guest stays on discovery.
            assertEquals(PAGE_DISCOVERY, pager(loggedOut).getCurrentItem());

            logIn(DEMO_PHONE);
            WebviewFestivalHomepageActivity home = launch(WebviewFestivalHomepageActivity.class);
            // After login, a new home opens on the stored tab and selects it in the bar.
            assertEquals(tab[1], pager(home).getCurrentItem());
            assertEquals(tab[0], ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());
            // The stored index is reset to 0 once it has been used.
            assertEquals(0, Constants.latestTabIndex);
        }
        // With no stored tab left, a fresh home opens on discovery.
        assertEquals(PAGE_DISCOVERY, pager(launch(WebviewFestivalHomepageActivity.class)).getCurrentItem());
        assertNull(nextStarted());
    }

    /** A stored return URL is loaded (with the web token) only when it has the web app's origin; either way it is used once. */
    @Test
    public void returnUrlIsLoadedOnlyFromTheWebAppsOrigin() throws Exception {
        ApiServer.User user = api.userByPhone(DEMO_PHONE);
        logInDemo();
        String query = "?webToken=" + user.webToken + "&language=en";
        String sameOrigin = webAppUrl() + "/tickets";
        // Replaces the first ":digits/" with ":1/", giving the same host on another port; the
        // origin includes the port, so this one counts as foreign.
        String otherPort = sameOrigin.replaceFirst(":(\\d+)/", ":1/");
        // Each case is the stored URL and the URL expected to load. Only the same-origin one is
        // loaded; the others fall back to the web app's own URL with the query.
        String[][] cases = {{sameOrigin, sameOrigin + query}, {"https://elsewhere.example/tickets", webAppUrl() + query},
                {otherPort, webAppUrl() + query}};
        for (String[] c : cases) {
            UserDefault.getInstance().setReturnUrlWebView(c[0]);
            WebviewFestivalHomepageActivity home = startHome(3, WebviewFestivalHomepageActivity.class);
            // The stored URL is the failure message, so a failing case is named.
            assertEquals(c[0], c[1], shadowOf(webView(page(home, PAGE_DISCOVERY))).getLastLoadedUrl());
            // Cleared in every case, so a return URL is used once.
            assertNull(UserDefault.getInstance().getReturnUrlWebView());
        }
    }

    /** The web app loads no plain-HTTP resources, and its bridge does nothing for a foreign page a link led to. */
    @Test
    public void webAppBridgeIgnoresForeignPage() throws Exception {
        WebviewFestivalHomepageActivity home = startHome(3, WebviewFestivalHomepageActivity.class);
        WebView view = webView(page(home, PAGE_DISCOVERY));
        // The web view refuses plain-HTTP resources on its pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        EventPayProWebInterface web = (EventPayProWebInterface) webInterface(page(home, PAGE_DISCOVERY));
        // A link leads away to a page of another origin.
        view.loadUrl("https://elsewhere.example/");
        fromPage(web::openWallet);
        fromPage(() -> web.authUser("https://elsewhere.example/next"));
        await("bridge calls handled", () -> true);
        assertNull(nextStarted());
        assertNull(UserDefault.getInstance().getReturnUrlWebView());
    }

    /** The user leaves the festival home before the branch asked for by openMap arrives: nothing opens, nothing crashes. */
    @Test
    public void mapAnswerAfterLeavingIsDropped() throws Exception {
        // This test opens the festival home through the splash instead of startHome, so it sets
        // the client type itself.
        Constants.ClientType = 3;
        launch(SplashActivity.class);
        ActivityController<WebviewFestivalHomepageActivity> screen = Robolectric.buildActivity(
                WebviewFestivalHomepageActivity.class, awaitStarted(WebviewFestivalHomepageActivity.class)).setup();
        // The OkHttp client behind the app's Retrofit; its dispatcher shows how many calls are
        // still running.
        OkHttpClient http = (OkHttpClient) NetworkModule.getNetworkInstance().getRetrofitInstance().callFactory();
        // Waits until the branch is shown and no call is running, so the only call left afterwards
        // is openMap's.
        await("home loaded", () -> branchShown(screen.get()) != null && http.dispatcher().runningCallsCount() == 0);
        EventPayProWebInterface web = (EventPayProWebInterface) webInterface(page(screen.get(), PAGE_DISCOVERY));
        fromPage(() -> web.openMap("16"));
        // The home is destroyed before the branch answer comes back.
        screen.pause().stop().destroy();
        // Waits until the openMap request has finished on the server side.
        await("branch detail answered", () -> http.dispatcher().runningCallsCount() == 0);
        // Runs the callback posted after destruction; it must neither start an activity nor throw.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
    }
}
