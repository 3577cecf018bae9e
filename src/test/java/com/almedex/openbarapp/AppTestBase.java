/*
 * Shared setup and helpers for the app's Robolectric tests. Before each test, pointAppAt rebuilds
 * the app's Retrofit against the local API server, which starts once and is shared by every test
 * in the JVM. Network answers arrive on server threads, but their callbacks only run when the main
 * looper idles, so tests use await or awaitStarted to let them through. After each test,
 * clearProcessState wipes the static caches and test hooks, so no test sees another test's login,
 * database or tabs.
 */
package com.almedex.openbarapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkModule;
import com.almedex.openbarapp.util.Constants;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.google.firebase.database.FirebaseDatabase;

import apistub.ApiServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * Runs the app under Robolectric against the API replacement (stubs/api) on this machine. Retrofit
 * delivers its callbacks on the main thread on a device; here the same is done with a callback
 * executor on the main looper. Process-wide state of the app (static caches) is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The phone number of the demo user; logIn and the API look the user up by it.
     */
    protected static final String DEMO_PHONE = "+905321234567";
    /**
     * Static so the server survives from one test to the next; it starts lazily on first use.
     */
    protected static ApiServer api;

    @Before
    public void pointAppAtApi() throws Exception {
        if (api == null) {
            api = ApiServer.start();
        }
        pointAppAt(api);
    }

    /** Sets the app's API base URL setting to the server and rebuilds the app's Retrofit with it. */
    protected static void pointAppAt(ApiServer server) throws Exception {
        // The base URL is passed through a system property; it must be set before the Retrofit
        // instance is rebuilt below.
        System.setProperty("api.base.url", server.baseUrl());
        Field retrofit = NetworkModule.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // Nulls the cached Retrofit, so that getNetworkInstance builds a new one with the URL set
        // above.
        retrofit.set(null, null);
        Retrofit built = NetworkModule.getNetworkInstance().getRetrofitInstance();
        // Replaces it with a copy whose callback executor posts to the main looper. Callbacks then
        // run only when the test idles that looper, as in await, and not on the thread where the
        // answer arrived.
        retrofit.set(null, built.newBuilder()
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command)).build());
    }

    @After
    public void clearProcessState() throws Exception {
        clearStatics(UserDefault.class);
        clearStatics(FirebaseDatabase.class);
        clearStatics(EventBus.class);
        // A plain static int that clearStatics skips, so it is reset here by hand to the first
        // tab.
        Constants.latestTabIndex = 0;
        // Clears the test hooks for the login and "me" results, so one test's faked results cannot
        // reach the next.
        LoginManager.setTestResult(null);
        GraphRequest.setTestMeResponse(null);
    }

    /**
     * Nulls a static field only when it is not final, not primitive, and its name is not all upper
     * case. For example, a field named instance is cleared, while USER_DEFAULT and TAG keep their
     * values.
     */
    private static void clearStatics(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Cached values only: constant-style names (USER_DEFAULT, TAG) keep their values.
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
                    && !field.getName().equals(field.getName().toUpperCase())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** Logs the user in the way the SMS confirmation stores it, with a token the API issued. */
    protected ApiServer.User logIn(String phone) {
        ApiServer.User user = api.userByPhone(phone);
        // Writes the same three values a real login stores: the API's token for the phone, the
        // user's web token and the user id as text.
        UserDefault.getInstance().setToken(api.tokenFor(phone));
        UserDefault.getInstance().setWebToken(user.webToken);
        UserDefault.getInstance().setUserId(String.valueOf(user.id));
        return user;
    }

    /** Runs the main looper until the condition holds, while the API answers on its own threads. */
    protected static void await(String what, BooleanSupplier condition) {
        // A 10 second deadline; when it passes, the test fails and names what it was waiting for.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs everything posted to the main looper, including the Retrofit callbacks,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short sleep gives the server threads time to answer before the next round of
                // idling.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the next activity started anywhere in the app and returns its intent. */
    protected static Intent awaitStarted(Class<? extends Activity> type) {
        await(type.getSimpleName() + " started", () -> {
            // Peeks without consuming, and only at the next started activity. If a different
            // activity was started first, this wait times out.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(type.getName());
        });
        // Consumes the intent that matched, so the next wait sees the activity after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Takes the device off every network; Robolectric gives the next test its networks back. */
    protected static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible, so its
        // views are ready to use.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What a browser does with the url: loads it, here as text. */
    protected static String get(String url) throws IOException {
        // Reads the whole body and decodes it as UTF-8; a failed request throws IOException.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The texts a person sees on the screen, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with all its children, whether it is INVISIBLE or
        // GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so the list holds only texts that show something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
