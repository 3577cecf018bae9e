/*
 * Opens each privacy row and checks the contract link passed to ContractActivity, then checks that
 * the page's WebView loads exactly that link before closing it. Also checks that the help screen
 * loads its FAQ address and that the more-info screen shows its HTML as plain text.
 */
package com.almedex.openbarapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.detail.HelpActivity;
import com.almedex.openbarapp.ui.detail.MoreInfoActivity;
import com.almedex.openbarapp.ui.membership.ContractActivity;
import com.almedex.openbarapp.ui.profile.PrivacyAndPersonalDataActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Privacy and personal data links, the contract page, help and more info. */
public class PrivacyAndContractTest extends ProfileTestBase {

    @Test
    public void eachLinkOpensItsContractWhichClosesOnCloseAndOk() {
        loadClientSettings();
        PrivacyAndPersonalDataActivity screen = launch(PrivacyAndPersonalDataActivity.class);
        int[] rows = {R.id.tvIndividualUserAgreement, R.id.tvPrivacyPolicy, R.id.tvExpressConsentText,
                R.id.tvCommercialCommunicationPermission};
        // rows and pages are parallel arrays: row i opens the contract page at index i, and the
        // link is built as host + /pages/contract/ + page + ?Language=en.
        String[] pages = {"uyelik-sozlesmesi", "gizlilik-politikasi", "acik-riza-metni", "ticari-iletisim-izni"};
        for (int i = 0; i < rows.length; i++) {
            tap(screen.findViewById(rows[i]));
            Intent contract = awaitStarted(ContractActivity.class);
            String link = host() + "/pages/contract/" + pages[i] + "?Language=en";
            assertEquals(link, contract.getStringExtra("webViewContractLink"));

            ContractActivity page = launch(ContractActivity.class, contract);
            assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            // Even rows close with the icon and odd rows with OK, so both exits are exercised:
            // rows 0 and 2 use ivClose, rows 1 and 3 use btnOk.
            tap(page.findViewById(i % 2 == 0 ? R.id.ivClose : R.id.btnOk));
            assertTrue(page.isFinishing());
        }
        tap(screen.findViewById(R.id.ivBack));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpLoadsTheFaqAndMoreInfoShowsItsText() {
        String faq = host() + "/pages/faq";
        HelpActivity help = launch(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("faqAddress", faq));
        // The FAQ address given in the extra must be loaded unchanged.
        assertEquals(faq, shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(help.findViewById(R.id.ivMoreInfoCancel));
        assertTrue(help.isFinishing());

        MoreInfoActivity info = launch(MoreInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreInfoActivity.class)
                .putExtra(MoreInfoActivity.MORE_INFO_TAG, "Gates open at <b>16:00</b>."));
        // The extra is HTML, and the text view shows it without tags, so <b>16:00</b> reads as
        // 16:00.
        assertEquals("Gates open at 16:00.", ((TextView) info.findViewById(R.id.tvMoreInfoText)).getText().toString());
        tap(info.findViewById(R.id.ivMoreInfoCancel));
        assertTrue(info.isFinishing());
    }
}
