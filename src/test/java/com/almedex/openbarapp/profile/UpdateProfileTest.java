/*
 * Exercises UpdateProfileActivity. The form is filled from the logged-in user's stored profile,
 * edited through text fields, a gender list and a date picker, and saved to the API server.
 * Invalid emails and an offline save are refused and leave the server copy as it was. It also
 * checks where the birthday picker opens when no birthday is stored, and the cancel-membership
 * flow, which deletes the account, clears both stored tokens and removes one Firebase listener.
 * Each test waits for the form to fill before touching it, because the profile arrives after
 * launch.
 */
package com.almedex.openbarapp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.ui.profile.UpdateProfileActivity;
import com.almedex.openbarapp.widget.IfButton;

import apistub.ApiServer;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Edit personal info and cancel membership. */
public class UpdateProfileTest extends ProfileTestBase {

    @Test
    public void formIsFilledFromProfileAndChangesAreSaved() {
        ApiServer.User user = logInWatched(newUser("[]"));
        UpdateProfileActivity screen = launch(UpdateProfileActivity.class);
        // Waits on the name field because the profile loads after launch; the other fields are
        // read only once it shows.
        await("the form", () -> text(screen, R.id.etNameSurname).equals(user.name));
        assertEquals(user.email, text(screen, R.id.etEmail));
        assertEquals("+90", text(screen, R.id.etAccountRegistrationActivityPhoneCode));
        // The phone field holds the number without its first three characters, and the code field
        // shows those as +90.
        assertEquals(user.phone.substring(3), text(screen, R.id.etAccountRegistrationActivityPhone));
        assertEquals(string(R.string.female), text(screen, R.id.etGender));
        // The stored 1990-03-07 is shown as day, full month name and year.
        assertEquals("07 March 1990", text(screen, R.id.etBirthday));

        ((TextView) screen.findViewById(R.id.etNameSurname)).setText("Ayla Kaya");
        ((TextView) screen.findViewById(R.id.etEmail)).setText("ayla.kaya@example.com");
        tap(screen.findViewById(R.id.etGender));
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the gender list is male, as both the next assertion and the saved value show.
        genders.getListView().performItemClick(null, 0, 0);
        assertEquals(string(R.string.male), text(screen, R.id.etGender));
        tap(screen.findViewById(R.id.etBirthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 is January; the screen then shows 15 January
        // 2000 and the server stores 2000-01-15.
        picker.updateDate(2000, 0, 15);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("15 January 2000", text(screen, R.id.etBirthday));

        tap(screen.findViewById(R.id.saveProfileButton));
        // Waiting for the success modal means the save round trip is done before the server copy
        // is read.
        ModalDialog done = awaitModal(string(R.string.profile_updated_successfuly));
        ApiServer.User saved = api.userByPhone(user.phone);
        assertEquals("Ayla Kaya", saved.name);
        assertEquals("ayla.kaya@example.com", saved.email);
        assertEquals("male", saved.gender);
        assertEquals("2000-01-15", saved.birthday);
        tap(done.yesButton);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void invalidEmailIsRefusedBeforeSending() {
        ApiServer.User user = logInWatched(newUser("[]"));
        UpdateProfileActivity screen = launch(UpdateProfileActivity.class);
        await("the form", () -> text(screen, R.id.etEmail).equals(user.email));
        // Each of these is refused with the same message: empty, blank, no at-sign, nothing after
        // the at-sign, no dot in the domain, and a space inside.
        for (String email : new String[]{"", "   ", "ayla", "ayla@", "ayla@example", "ayla kaya@example.com"}) {
            ((TextView) screen.findViewById(R.id.etEmail)).setText(email);
            tap(screen.findViewById(R.id.saveProfileButton));
            awaitModal(string(R.string.input_valid_email)).dismiss();
        }
        // Idling first lets any stray save land before the stored email is compared.
        awaitNetworkIdle();
        assertEquals(user.email, api.userByPhone(user.phone).email);
    }

    @Test
    public void saveWithoutConnectionIsShownAndTheButtonComesBack() {
        ApiServer.User user = logInWatched(newUser("[]"));
        UpdateProfileActivity screen = launch(UpdateProfileActivity.class);
        await("the form", () -> text(screen, R.id.etEmail).equals(user.email));
        goOffline();
        tap(screen.findViewById(R.id.saveProfileButton));
        awaitModal(string(R.string.internet_connection_error));
        // The save button is valid again once the connection error has shown.
        assertTrue(((IfButton) screen.findViewById(R.id.saveProfileButton)).isValid());
    }

    /** An empty birthday is no birthday: the picker opens eighteen years back, not on today. */
    @Test
    public void emptyBirthdayOpensThePickerEighteenYearsBack() {
        ApiServer.User user = newUser("[]");
        // An empty string rather than null, so the screen has to treat a blank birthday as
        // missing.
        user.birthday = "";
        logInWatched(user);
        UpdateProfileActivity screen = launch(UpdateProfileActivity.class);
        await("the form", () -> text(screen, R.id.etEmail).equals(user.email));
        tap(screen.findViewById(R.id.etBirthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only the year is compared, so the check does not depend on the day or month the clock
        // reads.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18, picker.getDatePicker().getYear());
    }

    @Test
    public void cancelMembershipAsksThenClosesTheAccountAndLogsOut() throws Exception {
        ApiServer.User user = logInWatched(newUser("[]"));
        UpdateProfileActivity screen = launch(UpdateProfileActivity.class);
        tap(screen.findViewById(R.id.tvCancelMyMemberShip));
        ModalDialog confirm = awaitModal(string(R.string.cancel_membership_desc));
        assertEquals(string(R.string.give_up), confirm.noButton.getText().toString());
        // Giving up must leave the account on the server.
        tap(confirm.noButton);
        awaitNetworkIdle();
        assertNotNull(api.userByPhone(user.phone));

        tap(screen.findViewById(R.id.tvCancelMyMemberShip));
        // Counted while the confirmation is open but before it is accepted, so the drop of exactly
        // one comes from the cancellation alone.
        int listeners = firebaseListeners();
        tap(awaitModal(string(R.string.cancel_membership_desc)).yesButton);
        // Cancellation ends on the home screen.
        awaitStarted(WebviewFestivalHomepageActivity.class);
        assertNull(api.userByPhone(user.phone));
        assertNull(UserDefault.getInstance().getToken());
        assertNull(UserDefault.getInstance().getWebToken());
        assertEquals(listeners - 1, firebaseListeners());
    }

    /**
     * Reads the shown text of a TextView on the given activity as a plain String.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
