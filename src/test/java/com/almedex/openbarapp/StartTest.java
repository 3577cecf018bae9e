/*
 * Launches the splash screen, waits for it to start the festival home, and checks the settings it
 * stored from the API. It then opens the home itself, checks its five tabs, prints its visible
 * texts and saves a screenshot. NATIVE graphics mode makes the draw into the bitmap produce real
 * pixels.
 */
package com.almedex.openbarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.util.ClientSettings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher loads the client settings and opens the home of the client type. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void launcherStoresClientSettingsAndOpensFestivalHome() throws Exception {
        // The splash loads the settings from the API; awaitStarted idles the looper until the home
        // is started.
        launch(SplashActivity.class);
        Intent home = awaitStarted(WebviewFestivalHomepageActivity.class);

        // The client's name, as stored by the splash in both caches.
        assertEquals("Openbar Festival", ClientSettings.getInstance().getClient().name);
        assertEquals("Openbar Festival", UserDefault.getInstance().getAppName());
        assertNotNull(UserDefault.getInstance().getPrivacyPolicy());
        assertNotNull(UserDefault.getInstance().getMembershipAgreement());
        assertNotNull(UserDefault.getInstance().getCommercialCommunicationPermission());
        assertNotNull(UserDefault.getInstance().getExpressConsentText());

        // The started intent is only recorded under Robolectric, so the home is built from it
        // here.
        Activity screen = Robolectric.buildActivity(WebviewFestivalHomepageActivity.class, home).setup().get();
        BottomNavigationView navigation = screen.findViewById(R.id.navigation);
        // The festival home's bottom bar has five tabs.
        assertEquals(5, navigation.getMenu().size());
        show(screen);
    }

    /** Prints the screen reached and writes its screenshot to target/start.png. */
    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Visible texts: " + visibleTexts(root));
        // The bitmap has the decor view's laid-out size, which is set because setup has already
        // run.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if the target folder does not exist, this throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
