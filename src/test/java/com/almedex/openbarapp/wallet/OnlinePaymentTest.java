/*
 * Drives OnlinePaymentActivity for a merchant transaction created on the API server. start gives a
 * user a balance and a saved card, opens the home and attaches the Firebase check; the payment
 * screen then starts once a pending transaction exists. The screen lists the products and the
 * payment methods, with the balance as row 0 and the cards after it. Each test picks a row, pays,
 * confirms, then checks the status, balance and stars on the server. It also covers rejection by
 * the user, cancellation by the seller, a 3-D Secure answer, offline payment and a later balance
 * update.
 */
package com.almedex.openbarapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.ui.wallet.OnlinePaymentActivity;
import com.almedex.openbarapp.ui.wallet.OnlinePaymentCardItemsListAdapter;
import com.almedex.openbarapp.ui.wallet.PaymentVerifyActivity;

import apistub.ApiServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A merchant's pending online transaction, opened through the Firebase flag and paid, rejected or canceled. */
@Config(qualifiers = "w360dp-h800dp")
public class OnlinePaymentTest extends WalletTestBase {

    /**
     * Set by start and then read by each test for its id and stored values.
     */
    private ApiServer.User user;

    @Test
    public void pendingTransactionIsPaidWithTheBalance() {
        start(100, 2);
        // The user's id is sent as a string, with a total of 45 and two products.
        int id = api.createPendingTransaction(String.valueOf(user.id), "Beach Bar", 45, "Lemonade", "Fries");
        OnlinePaymentActivity pay = openPayment();

        assertEquals("Beach Bar", text(pay, R.id.merchantNameTextView));
        assertEquals("\u20ba 45", text(pay, R.id.totalAmountTV));
        assertEquals(str(R.string.make_payment) + "45 TL", text(pay, R.id.payButton));
        assertEquals(List.of("1 x Lemonade", "1 x Fries"), visibleTexts(pay.findViewById(R.id.transactionProductsRV)));
        RecyclerView methods = pay.findViewById(R.id.creditCardsList);
        // The balance row's texts serve as the failure message, so a mismatch shows what was
        // actually drawn.
        assertTrue(visibleTexts(methods.getChildAt(0)).toString(), visibleTexts(methods.getChildAt(0)).contains("\u20ba 100"));
        assertEquals(List.of("Daily", "411111******1111"), visibleTexts(methods.getChildAt(1)));

        // Row 0 is the balance.
        click(methods.getChildAt(0));
        click(pay.findViewById(R.id.payButton));
        // The confirmation text begins with the amount.
        confirm(awaitDialog("45" + str(R.string.payment_confirmation)));
        await("payment screen closed", pay::isFinishing);
        assertEquals("success", api.transaction(id).status);
        // 100 minus 45 leaves 55.
        assertEquals("55", balance(user));
        // Two stars plus the four earned gives 6, which matches the four-star message shown later.
        assertEquals(6, user.stars);

        confirm(awaitDialog(str(R.string.transaction_successful)));
        // The star dialog appears only after the success dialog has been confirmed.
        awaitDialog("4" + str(R.string.win_star));
    }

    /** Nothing chosen is refused; the balance when too low is refused by the server; a card then pays. */
    @Test
    public void balanceOrCardChoice() {
        // A balance of 10 is below the 45 charge.
        start(10, 0);
        int id = api.createPendingTransaction(String.valueOf(user.id), "Food Court", 45, "Burger");
        OnlinePaymentActivity pay = openPayment();
        click(pay.findViewById(R.id.payButton));
        // Paying with no row selected is refused before anything is sent.
        awaitDialog(str(R.string.please_add_select_card));

        payWith(pay, 0);
        // The refusal is the server's own message, and the transaction stays pending with the
        // balance unchanged.
        awaitDialog("Insufficient balance.");
        assertEquals("pending", api.transaction(id).status);
        assertEquals("10", balance(user));

        payWith(pay, 1);
        awaitDialog("The payment has been completed.");
        await("payment screen closed", pay::isFinishing);
        assertEquals("success", api.transaction(id).status);
        // Paying by card leaves the balance untouched.
        assertEquals("10", balance(user));
        awaitDialog(str(R.string.transaction_successful));
    }

    @Test
    public void rejectingTellsTheServerAndTheHomeShowsIt() {
        start(100, 0);
        int id = api.createPendingTransaction(String.valueOf(user.id), "Main Stage", 30, "Ticket");
        OnlinePaymentActivity pay = openPayment();

        // The back arrow asks for confirmation before rejecting.
        click(pay.findViewById(R.id.ivCreateProfileActivityBack));
        confirm(awaitDialog(str(R.string.payment_transaction_canceled)));
        await("payment screen closed", pay::isFinishing);
        assertEquals("rejected", api.transaction(id).status);
        // Once the screen has closed, the home shows the user-canceled message.
        awaitDialog(str(R.string.transaction_canceled_by_user));
    }

    /** A card payment answered with 3-D Secure html opens PaymentVerifyActivity; the seller cancels meanwhile. */
    @Test
    public void threeDSecureAnswerThenSellerCancels() {
        // With zero balance and zero stars, the card row is the one used.
        start(0, 0);
        int id = api.createPendingTransaction(String.valueOf(user.id), "Beach Bar", 600, "Table");
        OnlinePaymentActivity pay = openPayment();

        payWith(pay, 1);
        Intent verify = awaitStarted(PaymentVerifyActivity.class);
        assertTrue(verify.getStringExtra("htmlData").contains("Amount: 600 TL"));
        // The transaction stays pending while verification is open.
        assertEquals("pending", api.transaction(id).status);

        // The seller's cancellation on the server closes the payment screen, and the home then
        // shows the seller message.
        api.cancelPendingTransaction(id);
        await("payment screen closed", pay::isFinishing);
        awaitDialog(str(R.string.transaction_canceled_by_seller));
    }

    /** Offline, a card or a balance payment asks the user to check rather than pay again. */
    @Test
    public void offlinePaymentAsksToCheck() {
        start(100, 0);
        int id = api.createPendingTransaction(String.valueOf(user.id), "Beach Bar", 45, "Lemonade");
        OnlinePaymentActivity pay = openPayment();
        goOffline();
        // The expected message is the two strings joined by a blank line.
        String check = str(R.string.error_occurred_checkout) + "\n\n" + str(R.string.contact_authorized_person);
        payWith(pay, 1);
        confirm(awaitDialog(check));
        // The first dialog is confirmed so that the second attempt can show its own.
        payWith(pay, 0);
        awaitDialog(check);
        // Neither attempt changed the transaction.
        assertEquals("pending", api.transaction(id).status);
    }

    /** A balance set after the rows are shown reaches the balance row on the next redraw. */
    @Test
    public void laterBalanceReachesTheShownBalanceRow() {
        start(100, 0);
        api.createPendingTransaction(String.valueOf(user.id), "Beach Bar", 45, "Lemonade");
        RecyclerView methods = openPayment().findViewById(R.id.creditCardsList);
        OnlinePaymentCardItemsListAdapter rows = (OnlinePaymentCardItemsListAdapter) methods.getAdapter();
        // Set directly on the adapter after the rows are drawn, and shown only by the redraw that
        // follows notifyDataSetChanged.
        rows.setMyBalance("\u20ba 55");
        rows.notifyDataSetChanged();
        idle();
        assertTrue(visibleTexts(methods.getChildAt(0)).contains("\u20ba 55"));
    }

    /** A logged-in user with a saved card on the home, whose Firebase check is attached as after a login. */
    private void start(int balance, int stars) {
        user = newUser(balance, stars);
        // The saved card becomes row 1, after the balance.
        addCard(user, "Daily", "411111******1111", "visa");
        openHome();
        // The check is attached after the home opens, as it is after a login.
        App.getInstance().checkFirebaseTransaction();
        idle();
    }

    private OnlinePaymentActivity openPayment() {
        // The intent the home started is launched as the real activity so the screen receives its
        // extras.
        OnlinePaymentActivity pay = launch(OnlinePaymentActivity.class, awaitStarted(OnlinePaymentActivity.class));
        RecyclerView methods = pay.findViewById(R.id.creditCardsList);
        // Balance and cards answer in either order; the balance row starts at the adapter's "\u20ba 0.00".
        await("balance row and cards", () -> methods.getChildCount() == 2
                && !visibleTexts(methods.getChildAt(0)).contains("\u20ba 0.00"));
        return pay;
    }

    /** Chooses the row (0 the balance, then the cards), pays and confirms. */
    private static void payWith(OnlinePaymentActivity pay, int method) {
        // Rows are clicked as views, so the list must already be laid out with that row present.
        click(((RecyclerView) pay.findViewById(R.id.creditCardsList)).getChildAt(method));
        click(pay.findViewById(R.id.payButton));
        confirm(awaitDialog(str(R.string.payment_confirmation)));
    }
}
