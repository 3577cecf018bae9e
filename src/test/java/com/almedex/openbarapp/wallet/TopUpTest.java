/*
 * Drives AddCreditActivity under Robolectric against the in-process ApiServer. Each test makes a
 * logged-in user with a given balance and opens the screen. It then picks an amount tier or a
 * custom amount and a saved card or iyzico, and presses the pay button (R.id.openScanner). Finally
 * it checks the dialog text, the balance held by the server and whether the screen finishes. The
 * private open helper must come before any row tap, because it waits until the balance text is
 * filled and the progress bar is hidden, so the card rows exist.
 */
package com.almedex.openbarapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.WebViewActivity;
import com.almedex.openbarapp.ui.dialogs.IyzicoDialog;
import com.almedex.openbarapp.ui.wallet.AddCreditActivity;
import com.almedex.openbarapp.ui.wallet.AddCreditCardActivity;
import com.almedex.openbarapp.ui.wallet.CreditInputDialog;
import com.almedex.openbarapp.ui.wallet.PaymentVerifyActivity;
import com.almedex.openbarapp.util.Constants;
import com.google.gson.JsonPrimitive;

import apistub.ApiServer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Topping up the wallet on AddCreditActivity. */
public class TopUpTest extends WalletTestBase {

    @Test
    public void savedCardTopUpGrowsTheBalance() {
        // Starting at 150, tier 2 adds 100, so the server balance becomes 250. Because 100 is
        // below ApiServer.THREE_D_SECURE_LIMIT (500), topUp credits at once and answers a message
        // instead of a 3-D Secure page.
        ApiServer.User user = newUser(150, 0);
        addCard(user, "Daily", "411111******1111", "visa");
        AddCreditActivity screen = open();

        click(screen.findViewById(R.id.priceTier2));
        assertAmount(screen, "100.0");
        // The card row is chosen through touch events rather than performClick, since tapRow sends
        // what RecyclerItemClickListener reacts to. Without a chosen card the pay button only
        // shows the select-card dialog, as paymentAnswerBranches checks.
        tapRow(screen.findViewById(R.id.creditCardsList), 0);
        click(screen.findViewById(R.id.openScanner));

        awaitDialog("Your balance has been topped up with 100 TL.");
        assertEquals("250", balance(user));
        await("screen closed on the new balance", screen::isFinishing);
    }

    /** Tiers 50/100/250 and a custom amount; an empty entry, "0" or no number keeps the amount. */
    @Test
    public void amountTiersAndCustomAmount() {
        newUser(0, 0);
        AddCreditActivity screen = open();
        // With no tier clicked, the amount is 50, the same as tier 1.
        assertAmount(screen, "50.0");
        click(screen.findViewById(R.id.priceTier3));
        assertAmount(screen, "250.0");
        click(screen.findViewById(R.id.priceTier1));
        assertAmount(screen, "50.0");

        // Each of these entries is refused and leaves the amount at 50: an empty text, zero, a
        // lone comma, and a text with two commas. The "12,5" entry below shows that a single comma
        // is read as the decimal point.
        for (String ignored : new String[]{"", "0", ",", "1,2,5"}) {
            enterCustomAmount(screen, ignored);
            assertAmount(screen, "50.0");
        }
        enterCustomAmount(screen, "12,5");
        assertAmount(screen, "12.5");
        // The custom tier's own caption changes to the accepted amount, followed by " TL".
        assertEquals("12.5 TL", text(screen, R.id.priceTierOther));
    }

    @Test
    public void iyzicoOpensItsPageAndConfirmsWithThePrice() throws Exception {
        ApiServer.User user = newUser(150, 0);
        AddCreditActivity screen = open();
        click(screen.findViewById(R.id.iyzicoView));
        click(screen.findViewById(R.id.openScanner));
        // With pay_with_iyzipay the server's topUp answers a url under /pages/iyzico/, and the
        // screen opens it for a result. That prefix is the API base url with its /api/v1/ part
        // swapped.
        await("iyzico page", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        String url = page.intent.getStringExtra("url");
        assertTrue(url, url.startsWith(api.baseUrl().replace("/api/v1/", "/pages/iyzico/")));
        assertTrue(page.intent.getBooleanExtra("button_disable", false));

        WebViewActivity web = launch(WebViewActivity.class, page.intent);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The page loads (the server completes the top-up) and reports success in its text.
        String text = get(url);
        // Progress 100 is what makes the activity evaluate JavaScript on the page. The callback is
        // given the page text encoded as a JSON string literal, which is the form
        // evaluateJavascript delivers, and the activity then finishes.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(new JsonPrimitive(text).toString());
        assertTrue(web.isFinishing());
        // The balance is 150 plus the default 50, giving 200. The credit already happened when get
        // opened the page, since the server runs the stored completion on the first request for
        // that key.
        assertEquals("200", balance(user));

        // The WebViewActivity's result is delivered to the screen with receiveResult, because the
        // two activities were launched separately. The IyzicoDialog that follows shows the default
        // amount, 50.0, after a currency sign.
        shadowOf(screen).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        IyzicoDialog dialog = (IyzicoDialog) ShadowDialog.getLatestDialog();
        assertEquals("\u20ba 50.0", dialog.priceText.getText().toString());
        click(dialog.yesButton);
        await("screen closed on the new balance", screen::isFinishing);
    }

    /** No card chosen; an html answer (3-D Secure) opens PaymentVerifyActivity; a refused card shows the bank answer. */
    @Test
    public void paymentAnswerBranches() throws Exception {
        ApiServer.User user = newUser(150, 0);
        ApiServer.Card card = addCard(user, "Daily", "411111******1111", "visa");
        AddCreditActivity screen = open();

        // No card row has been tapped yet, so the pay button is stopped at the select-card
        // message.
        click(screen.findViewById(R.id.openScanner));
        awaitDialog(str(R.string.please_add_select_card));

        tapRow(screen.findViewById(R.id.creditCardsList), 0);
        // 600 is at least THREE_D_SECURE_LIMIT, so topUp answers a Base64 html page instead of
        // crediting. The screen hands that page on already decoded as htmlData, as the contains
        // check shows. The balance stays 150 until the confirm link is opened.
        enterCustomAmount(screen, "600");
        click(screen.findViewById(R.id.openScanner));
        Intent verify = awaitStarted(PaymentVerifyActivity.class);
        String html = verify.getStringExtra("htmlData");
        assertTrue(html, html.contains("Amount: 600 TL"));
        PaymentVerifyActivity page = launch(PaymentVerifyActivity.class, verify);
        assertEquals(html, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        assertEquals("150", balance(user));
        // threeDSecure puts a single single-quoted href in the page, the confirm link. Opening it
        // runs the stored credit: 150 + 600 = 750.
        Matcher confirm = Pattern.compile("href='([^']+)'").matcher(html);
        assertTrue(confirm.find());
        get(confirm.group(1));
        assertEquals("750", balance(user));
        click(page.findViewById(R.id.closeImageView));
        assertTrue(page.isFinishing());

        // The card is removed under the server's lock, because the server reads user.cards inside
        // its synchronized handling. The screen still sends the old token, so card() throws 422
        // with "Please choose a saved card.". The dialog then shows the checkout error, the
        // bank-answer label and that message joined together.
        synchronized (api) {
            user.cards.remove(card);
        }
        click(screen.findViewById(R.id.priceTier1));
        click(screen.findViewById(R.id.openScanner));
        awaitDialog(str(R.string.error_occurred_checkout) + str(R.string.response_bank) + "Please choose a saved card.");
        // The refused payment leaves the balance at 750.
        assertEquals("750", balance(user));
    }

    /** A venue client (type 1) with no stored branch tops up with a card. */
    @Test
    public void venueClientWithoutBranchTopsUp() {
        // Constants.ClientType is a static field, set here before the screen opens. The top-up
        // still goes through with the default 50, as the message checks.
        Constants.ClientType = 1;
        ApiServer.User user = newUser(0, 0);
        addCard(user, "Daily", "411111******1111", "visa");
        AddCreditActivity screen = open();
        tapRow(screen.findViewById(R.id.creditCardsList), 0);
        click(screen.findViewById(R.id.openScanner));
        awaitDialog("Your balance has been topped up with 50 TL.");
    }

    /** Offline, a card top-up asks the user to check rather than pay again. */
    @Test
    public void offlineTopUpAsksToCheck() {
        ApiServer.User user = newUser(0, 0);
        addCard(user, "Daily", "411111******1111", "visa");
        AddCreditActivity screen = open();
        tapRow(screen.findViewById(R.id.creditCardsList), 0);
        // The connection is cut only after the card row is chosen, so only the payment request is
        // affected. The balance stays at 0, which shows that no payment was credited.
        goOffline();
        click(screen.findViewById(R.id.openScanner));
        awaitDialog(str(R.string.error_occurred_checkout) + "\n\n" + str(R.string.contact_authorized_person));
        assertEquals("0", balance(user));
    }

    /** An expired session: the balance answer has no body; the screen stays and a payment shows the refusal. */
    @Test
    public void expiredSessionKeepsTheScreen() {
        newUser(0, 0);
        // "expired" is not a token in the server's sessions, so every authenticated call gets 401
        // "Unauthenticated.". Plain launch is used because open() would wait for a balance text
        // that stays empty.
        UserDefault.getInstance().setToken("expired");
        AddCreditActivity screen = launch(AddCreditActivity.class);
        // iyzico needs no chosen card, so the pay request reaches the server, and the dialog shows
        // the server's 401 message.
        click(screen.findViewById(R.id.iyzicoView));
        click(screen.findViewById(R.id.openScanner));
        awaitDialog("Unauthenticated.");
        assertEquals("", text(screen, R.id.balanceTextView));
    }

    /** Choosing iyzico again rebuilds the card rows but adds their spacing (and tap handling) once. */
    @Test
    public void iyzicoChosenTwiceAddsTheSpacingOnce() {
        newUser(0, 0);
        AddCreditActivity screen = open();
        click(screen.findViewById(R.id.iyzicoView));
        click(screen.findViewById(R.id.iyzicoView));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.creditCardsList)).getItemDecorationCount());
    }

    /** "Add card" opens the card form; the card it stores appears in the list once it returns RESULT_OK. */
    @Test
    public void addedCardReloadsTheListOnlyOnResultOk() {
        newUser(0, 0);
        AddCreditActivity screen = open();
        RecyclerView cards = screen.findViewById(R.id.creditCardsList);
        click(screen.findViewById(R.id.addNewCardContainer));
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        // 1000 is the request code the screen uses when it starts the card form.
        assertEquals(1000, add.requestCode);

        AddCreditCardActivity form = launch(AddCreditCardActivity.class, add.intent);
        // The number starts with 5, so the server's addCard stores it as master_card with the
        // masked form 540061******0004. The alias "Weekend" becomes the card's name, because the
        // alias is not blank.
        fillCard(form, "5400610000000004", "1235", "123", "Ada Lovelace", "Weekend");
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        click(form.findViewById(R.id.saveCreditCardButton));
        confirm(awaitDialog(str(R.string.added_credit_cart)));

        // A cancelled result must not reload the list. It stays at 0 rows even though the server
        // already holds the new card.
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, cards.getAdapter().getItemCount());
        // The list is reloaded only when the form's own result code is passed back.
        shadowOf(screen).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        await("reloaded cards", () -> cards.getAdapter().getItemCount() == 1);
        idle();
        assertEquals(List.of("Weekend", "540061******0004"), visibleTexts(cards.getChildAt(0)));
        assertEquals(R.drawable.mastercard, WalletTest.resId(cards.getChildAt(0), R.id.cardTypeImageView));
    }

    /**
     * Waits for a non-empty balance text and a hidden progress bar, so the card list has loaded
     * before the test taps rows.
     */
    private AddCreditActivity open() {
        AddCreditActivity screen = launch(AddCreditActivity.class);
        TextView balance = screen.findViewById(R.id.balanceTextView);
        await("balance and cards", () -> balance.getText().length() > 0
                && screen.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        return screen;
    }

    /**
     * The caption is the upload string, then the amount as a decimal number ("50.0"), then "TL"
     * with no space before it.
     */
    private static void assertAmount(AddCreditActivity screen, String amount) {
        assertEquals(str(R.string.upload) + amount + "TL", text(screen, R.id.addCreditTextView));
    }

    /**
     * Opens the input dialog through the custom tier and presses yes. The dialog must close
     * whether the entry is accepted or refused.
     */
    private static void enterCustomAmount(AddCreditActivity screen, String amount) {
        click(screen.findViewById(R.id.priceTierOther));
        CreditInputDialog dialog = (CreditInputDialog) ShadowDialog.getLatestDialog();
        dialog.amountEditText.setText(amount);
        click(dialog.yesButton);
        assertFalse(dialog.isShowing());
    }
}
