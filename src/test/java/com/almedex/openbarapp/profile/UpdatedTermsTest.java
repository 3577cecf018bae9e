/*
 * Checks the sheet that asks the user to accept updated terms on the home screen. The API server
 * marks contract types as required, and the home shows a bottom sheet after a three-second delay.
 * The sheet's text lists each term with a clickable link to that contract, and OK accepts them.
 * Links are found by locating a term's text in the spanned string and requiring exactly one span
 * over exactly that range.
 */
package com.almedex.openbarapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.membership.ContractActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import apistub.ApiServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Accepting updated terms on the home. */
public class UpdatedTermsTest extends ProfileTestBase {

    @Test
    public void sheetShowsTermsAfterThreeSecondsAndOkAcceptsThem() {
        ApiServer.User user = logInWatched(newUser("[\"sms\"]"));
        // Requires two contract types of this user, and the sheet lists them in this order.
        api.requireTerms(user.phone, "uyelik-sozlesmesi", "acik-riza-metni");
        startApp(WebviewFestivalHomepageActivity.class);
        awaitNetworkIdle();
        // No sheet shows before three seconds have passed, even once the network is idle.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        advanceClock(3);
        TextView text = awaitSheetText();
        // As the asserted text shows, the open-consent term is followed by a space and the other
        // terms by a comma and a space.
        assertEquals(string(R.string.terms_updated_desc_android,
                string(R.string.membership_rules) + ", " + string(R.string.open_consent_subtext) + " "), text.getText().toString());

        // Calling the span directly opens ContractActivity with that slug's contract link, with
        // English as the language.
        link(text, string(R.string.membership_rules)).onClick(text);
        assertEquals(host() + "/pages/contract/uyelik-sozlesmesi?Language=en",
                awaitStarted(ContractActivity.class).getStringExtra("webViewContractLink"));

        Dialog sheet = ShadowDialog.getLatestDialog();
        // OK closes the sheet at once, but the acceptance reaches the server later, which is why
        // the next step waits for it.
        tap(sheet.findViewById(R.id.btnOkey));
        assertFalse(sheet.isShowing());
        await("terms accepted", () -> api.userByPhone(user.phone).forceTerms.isEmpty());
        ApiServer.User saved = api.userByPhone(user.phone);
        // Accepting leaves the stored name and birthday as they were.
        assertEquals(user.name, saved.name);
        assertEquals("1990-03-07", saved.birthday);
    }

    /** Terms in the server's order, unknown types left out, each its own link to its own contract. */
    @Test
    public void termTextAndLinks() {
        ApiServer.User user = logInWatched(newUser("[\"sms\"]"));
        // kvkk appears neither in the expected text nor in the link map below, which is why only
        // four spans are expected.
        api.requireTerms(user.phone, "gizlilik-politikasi", "kvkk", "ticari-iletisim-izni", "acik-riza-metni", "uyelik-sozlesmesi");
        startApp(WebviewFestivalHomepageActivity.class);
        advanceClock(3);
        TextView text = awaitSheetText();
        // Insertion order follows the server's order, so the loop opens the links in the order
        // shown.
        Map<String, String> links = new LinkedHashMap<>();
        links.put(string(R.string.privacy_policy_subtext), "gizlilik-politikasi");
        links.put(string(R.string.commercial_com_subtext), "ticari-iletisim-izni");
        links.put(string(R.string.open_consent_subtext), "acik-riza-metni");
        links.put(string(R.string.membership_rules), "uyelik-sozlesmesi");
        assertEquals(string(R.string.terms_updated_desc_android, string(R.string.privacy_policy_subtext) + ", "
                        + string(R.string.commercial_com_subtext) + ", " + string(R.string.open_consent_subtext) + " "
                        + string(R.string.membership_rules) + ", "), text.getText().toString());
        // Exactly one clickable span for each shown term.
        assertEquals(4, ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class).length);
        for (Map.Entry<String, String> term : links.entrySet()) {
            link(text, term.getKey()).onClick(text);
            assertEquals(host() + "/pages/contract/" + term.getValue() + "?Language=en",
                    awaitStarted(ContractActivity.class).getStringExtra("webViewContractLink"));
        }
    }

    private static TextView awaitSheetText() {
        // The latest dialog must be a BottomSheetDialog that is showing; any other dialog does not
        // count.
        await("the terms sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdatesContract);
    }

    /** The link set on exactly this term's text. */
    private static ClickableSpan link(TextView text, String term) {
        Spanned spanned = (Spanned) text.getText();
        // indexOf takes the first occurrence. A missing term gives -1, and then the span
        // assertions below fail.
        int start = spanned.toString().indexOf(term);
        ClickableSpan[] spans = spanned.getSpans(start, start + term.length(), ClickableSpan.class);
        // The span must start and end exactly on the term and not spill into the separator.
        assertEquals(1, spans.length);
        assertEquals(start, spanned.getSpanStart(spans[0]));
        assertEquals(start + term.length(), spanned.getSpanEnd(spans[0]));
        return spans[0];
    }
}
