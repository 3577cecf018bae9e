/*
 * Covers AddCreditCardActivity. Typing into the number, expiry, CVV and name fields updates a card
 * preview and moves focus on; the preview flips to its back for the CVV. Save runs its checks one
 * at a time. When all pass, the API server stores a masked number, and confirming the dialog
 * finishes the screen with RESULT_OK. It also checks the masks, the brand logo picked from the
 * first digit, the CVV length tied to that digit, and an offline save. Each test creates its user
 * with zero balance and zero stars.
 */
package com.almedex.openbarapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.wallet.AddCreditCardActivity;
import com.almedex.openbarapp.widget.IfButton;

import apistub.ApiServer;

import java.time.Duration;

import org.junit.Test;

/** Adding a credit card on AddCreditCardActivity. */
public class AddCardTest extends WalletTestBase {

    @Test
    public void validCardIsStoredAndReturnsOk() {
        ApiServer.User user = newUser(0, 0);
        AddCreditCardActivity screen = launch(AddCreditCardActivity.class);
        EditText number = screen.findViewById(R.id.creditCardEditText);
        // The number field has focus first, so the automatic move to the expiry field can be seen.
        number.requestFocus();
        number.setText("4111111111111111");
        // The preview groups the number in fours.
        assertEquals("4111 1111 1111 1111", text(screen, R.id.cardNumber));
        // A leading 4 picks the visa logo.
        assertEquals(R.drawable.visa, logo(screen));
        assertTrue(screen.findViewById(R.id.dateEditText).hasFocus());

        // Four digits appear as MM/YY in the preview.
        type(screen, R.id.dateEditText, "1235");
        assertEquals("12/35", text(screen, R.id.expireDate));
        assertTrue(screen.findViewById(R.id.cvvEditText).hasFocus());
        // Focusing the CVV flips the preview to its back.
        assertCardSide(screen, R.id.cardBackContainer, R.id.cardFrontContainer);

        type(screen, R.id.cvvEditText, "123");
        assertEquals("123", text(screen, R.id.cvvField));
        assertTrue(screen.findViewById(R.id.nameSurnameEditText).hasFocus());
        // Leaving the CVV flips the preview to the front again.
        assertCardSide(screen, R.id.cardFrontContainer, R.id.cardBackContainer);

        fillCard(screen, null, null, null, "Ada Lovelace", "Daily");
        assertEquals("Ada Lovelace", text(screen, R.id.cardNameSurname));
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        // Save needs the checkbox ticked; without it the first check refuses with must_save_card,
        // as checksRunInTheirOrder shows.
        click(screen.findViewById(R.id.saveCreditCardButton));

        Dialog saved = awaitDialog(str(R.string.added_credit_cart));
        assertEquals(1, user.cards.size());
        // Only the first six and last four digits are stored; the middle is masked.
        assertEquals("411111******1111", user.cards.get(0).number);
        assertEquals("Daily", user.cards.get(0).name);
        // Confirming the success dialog sets RESULT_OK and finishes the screen.
        confirm(saved);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** The checks run in their order, each shown alone; the server's refusal shows its own error. */
    @Test
    public void checksRunInTheirOrder() {
        ApiServer.User user = newUser(0, 0);
        AddCreditCardActivity screen = launch(AddCreditCardActivity.class);
        View save = screen.findViewById(R.id.saveCreditCardButton);
        // Number, date and CVV are filled, the holder name is one word and the card name is empty,
        // so the later checks have something to fail.
        fillCard(screen, "5400610000000004", "1335", "123", "Ada", null);

        // The order is: checkbox, empty field, expiry date, card name, then holder's full name.
        // Each step fixes only the failing field so that the next check can show.
        saveShows(save, R.string.must_save_card);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        type(screen, R.id.nameSurnameEditText, "");
        saveShows(save, R.string.please_fill_all);
        type(screen, R.id.nameSurnameEditText, "Ada");
        // The date 1335 has month 13, so the expiry check refuses it.
        saveShows(save, R.string.please_input_expiration_date);
        // A valid month with a past year passes the local check; the server refuses it at the end.
        type(screen, R.id.dateEditText, "0120");
        saveShows(save, R.string.credit_cart_name_error);
        type(screen, R.id.cardNameEditText, "Daily");
        // A holder name of one word is refused, while two words pass.
        saveShows(save, R.string.credit_cart_fullname_error);
        type(screen, R.id.nameSurnameEditText, "Ada Lovelace");
        // Valid here, but the server refuses the expired date.
        saveShows(save, R.string.error_added_credit_cart);
        // Nothing is stored and no result is set, so the result stays canceled.
        assertEquals(0, user.cards.size());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /** A mask counts only while it is filled; the logo and the CVV length follow the first digit. */
    @Test
    public void masksAndBrand() {
        newUser(0, 0);
        AddCreditCardActivity screen = launch(AddCreditCardActivity.class);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        fillCard(screen, "4111111111111111", "1235", "123", "Ada Lovelace", "Daily");
        // Fifteen digits after a leading 4 do not fill that brand's mask.
        type(screen, R.id.creditCardEditText, "411111111111111");
        assertEquals("4111 1111 1111 111", text(screen, R.id.cardNumber));
        click(screen.findViewById(R.id.saveCreditCardButton));
        // An unfilled mask counts as an empty field.
        awaitDialog(str(R.string.please_fill_all));

        type(screen, R.id.creditCardEditText, "5");
        assertEquals(R.drawable.mastercard, logo(screen));
        type(screen, R.id.creditCardEditText, "9");
        assertEquals(R.drawable.troy, logo(screen));
        type(screen, R.id.creditCardEditText, "3");
        assertEquals(R.drawable.amex, logo(screen));
        // With a leading 3 the CVV holds four digits and the fifth is dropped; after a leading 4
        // it holds three.
        type(screen, R.id.cvvEditText, "12345");
        assertEquals("1234", text(screen, R.id.cvvField));
        type(screen, R.id.creditCardEditText, "4");
        assertEquals(R.drawable.visa, logo(screen));
        type(screen, R.id.cvvEditText, "12345");
        assertEquals("123", text(screen, R.id.cvvField));
        type(screen, R.id.creditCardEditText, "6");
        // A leading 6 matches no brand, so the logo drawable is cleared.
        assertNull(((ImageView) screen.findViewById(R.id.cardLogoImageView)).getDrawable());
    }

    /** A 15-digit number with a leading 3 (4-digit CVV) is complete and stored. */
    @Test
    public void fifteenDigitCardWithLeadingThreeIsStored() {
        ApiServer.User user = newUser(0, 0);
        AddCreditCardActivity screen = launch(AddCreditCardActivity.class);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        // Fifteen digits with a leading 3 fill that brand's mask, and four CVV digits are
        // accepted.
        fillCard(screen, "378282246310005", "1235", "1234", "Ada Lovelace", "Travel");
        click(screen.findViewById(R.id.saveCreditCardButton));
        awaitDialog(str(R.string.added_credit_cart));
        // The stored form keeps six and four digits with six stars between them, even though only
        // five digits are hidden here.
        assertEquals("378282******0005", user.cards.get(0).number);
    }

    /** Offline, saving tells of the connection and gives the button back. */
    @Test
    public void offlineSaveShowsTheConnectionError() {
        newUser(0, 0);
        AddCreditCardActivity screen = launch(AddCreditCardActivity.class);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        fillCard(screen, "4111111111111111", "1235", "123", "Ada Lovelace", "Daily");
        goOffline();
        click(screen.findViewById(R.id.saveCreditCardButton));
        awaitDialog(str(R.string.internet_connection_error));
        // The inner IfButton's validity shows whether the save button was given back after the
        // error.
        assertTrue(((IfButton) screen.findViewById(R.id.saveCreditCardButtonInner)).isValid());
    }

    private static int logo(Activity screen) {
        // Resolves the drawable to the resource it was created from, so it can be compared with
        // R.drawable constants.
        return shadowOf(((ImageView) screen.findViewById(R.id.cardLogoImageView)).getDrawable()).getCreatedFromResId();
    }

    private static void saveShows(View save, int message) {
        click(save);
        awaitDialog(str(message));
    }

    /** After the two 300 ms halves of the flip, one side of the card preview shows and the other is hidden. */
    private static void assertCardSide(Activity screen, int shown, int hidden) {
        // 700 ms covers both 300 ms halves with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(hidden).getVisibility());
    }
}
