/*
 * Launches WebViewActivity directly with the title, url and button_disable extras, first with the
 * OK button and then without it. It checks the title, the url loaded into the WebView, and that
 * the OK button or the close icon finishes the activity. The url points at the server's
 * card-agreement contract page.
 */
package com.almedex.openbarapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** WebViewActivity shows the page of its url under its title; the OK button and the close icon return. */
public class WebPageTest extends WalletTestBase {

    @Test
    public void showsTitledPageAndBothControlsReturn() {
        // The /api/v1/ part of the base url is replaced, so the page is read from the server root.
        String url = api.baseUrl().replace("/api/v1/", "/pages/contract/card-agreement");
        WebViewActivity page = launch(WebViewActivity.class, page(url, false));
        assertEquals("Card storage agreement", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        View ok = page.findViewById(R.id.btnAccountRegistrationActivityCreateAccount);
        assertEquals(View.VISIBLE, ok.getVisibility());
        click(ok);
        assertTrue(page.isFinishing());

        // With button_disable true the OK button is GONE, and the close icon is the only way back.
        WebViewActivity noButton = launch(WebViewActivity.class, page(url, true));
        assertEquals(View.GONE, noButton.findViewById(R.id.btnAccountRegistrationActivityCreateAccount).getVisibility());
        click(noButton.findViewById(R.id.closeImageView));
        assertTrue(noButton.isFinishing());
    }

    private static Intent page(String url, boolean buttonDisabled) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "Card storage agreement").putExtra("url", url).putExtra("button_disable", buttonDisabled);
    }
}
