/*
 * Shared helpers for the home screen tests. startHome sets the static client type, runs the splash
 * screen, and then launches whichever home the splash started, from that same intent. Every later
 * helper reads state from that launched activity: its ViewPager pages, a page's WebView bridge
 * object, its tabs and list rows, and its DashboardViewModel. Each helper that clicks something
 * idles the main looper afterwards, so the click's posted work has run before the caller asserts.
 * branchShown reads a private field by reflection, so renaming that field breaks it.
 */
package com.almedex.openbarapp.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almedex.openbarapp.AppTestBase;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.network.model.BranchModel;
import com.almedex.openbarapp.ui.DashboardViewModel;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.util.Constants;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the home screen tests: start a client type's home from the launcher, reach its pages. */
abstract class HomeTestBase extends AppTestBase {

    /** Starts the app as the given client type and opens the home the launcher asks for. */
    protected <T extends Activity> T startHome(int clientType, Class<T> home) {
        // Set before the splash launches so the splash sees it. The field is static, so the value
        // also stays in force for any later test until another startHome overwrites it.
        Constants.ClientType = clientType;
        launch(SplashActivity.class);
        // Launching from the intent the splash actually started keeps any extras the splash put on
        // it.
        T screen = launch(home, awaitStarted(home));
        // Homes without a dashboard pager, such as PlaceSelectionActivity, pass at once because
        // findViewById returns null. Otherwise the wait ends only when the pager holds one child
        // per adapter page.
        await("home laid out", () -> pager(screen) == null || pager(screen).getChildCount() == pager(screen).getAdapter().getCount());
        return screen;
    }

    /** Logged in as after the SMS confirmation, which also attaches the Firebase transaction check. */
    protected void logInDemo() {
        logIn(DEMO_PHONE);
        ((App) RuntimeEnvironment.getApplication()).checkFirebaseTransaction();
    }

    /**
     * Returns null when the activity's layout has no such view, and startHome's wait relies on
     * that.
     */
    protected static ViewPager pager(Activity home) {
        return home.findViewById(R.id.vpDashboardViewPager);
    }

    protected static Fragment page(Activity home, int index) {
        // Callers use requireView on the result, which works only if getItem returns the fragment
        // already attached to the pager rather than a fresh, unattached one.
        return ((FragmentPagerAdapter) pager(home).getAdapter()).getItem(index);
    }

    protected static WebView webView(Fragment page) {
        // requireView throws IllegalStateException while the page has no view yet, so call this
        // only after startHome's layout wait.
        return page.requireView().findViewById(R.id.webView);
    }

    /** The web app's "EventPayProWebInterface" object of a discover page. */
    protected static Object webInterface(Fragment page) {
        // Robolectric's shadow returns what the page registered through addJavascriptInterface
        // under this name, and null if it registered nothing.
        return shadowOf(webView(page)).getJavascriptInterface("EventPayProWebInterface");
    }

    /** Runs a call the way the WebView makes it: on its own (JavaScript) thread, not the main thread. */
    protected static void fromPage(Runnable call) throws InterruptedException {
        // An exception thrown by call ends only this thread and is not rethrown by join, so
        // callers must assert on the call's effects afterwards.
        Thread thread = new Thread(call, "JavaBridge");
        thread.start();
        thread.join();
    }

    /** The client's web app URL, as the API replacement serves it. */
    protected static String webAppUrl() {
        return api.baseUrl().replace("/api/v1/", "/webapp/" + Constants.ClientId);
    }

    /** A tap on a bottom navigation tab. */
    protected static void tapTab(Activity home, int itemId) {
        // The idle runs the tab switch that the click posted, so the pager's current item has
        // changed by the time this returns.
        home.findViewById(itemId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A tap on the list row that shows the text. */
    protected static void tapRow(RecyclerView list, String text) {
        // Rows bind asynchronously, so this waits first. Only children currently laid out are
        // searched, so a row scrolled out of view is never found.
        await("row " + text, () -> rowWith(list, text) != null);
        rowWith(list, text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match must be exact, since List.contains compares with equals against each
            // visible text under the row.
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // A null result tells tapRow's await to keep polling.
        return null;
    }

    /** The branch the home's DashboardViewModel holds. */
    @SuppressWarnings("unchecked")
    protected static BranchModel branchShown(FragmentActivity home) {
        try {
            // NoSuchFieldException here, for example after the field is renamed, surfaces as an
            // AssertionError.
            Field field = DashboardViewModel.class.getDeclaredField("branchModel");
            field.setAccessible(true);
            // ViewModelProviders.of(home) returns the instance scoped to the activity, so this
            // reads the home's own model. The value stays null until the branch has loaded, which
            // is why callers await it.
            return ((LiveData<BranchModel>) field.get(ViewModelProviders.of(home).get(DashboardViewModel.class))).getValue();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Forgets the activities started so far. */
    protected static void clearStarted() {
        // Each call removes and returns the oldest recorded start, so the loop ends once the queue
        // is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    protected static Intent nextStarted() {
        // The returned intent is consumed, so a second call returns the next start, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
