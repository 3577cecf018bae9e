package com.almedex.openbarapp.ui;

import android.content.Intent;

import com.almedex.openbarapp.ui.placeselection.PlaceSelectionActivity;

/**
 * Home of ClientType 1, for the branch chosen on PlaceSelectionActivity: the festival home's tabs.
 * Its venue is the chosen branch, so goToVenue lets the user choose another one; the result comes
 * back to onActivityResult under REQUEST_CODE_SELECT_PLACE.
 */
public class DashboardActivity extends WebviewFestivalHomepageActivity {

    @Override
    public void goToVenue() {
        Intent intent = new Intent(this, PlaceSelectionActivity.class);
        intent.putExtra("change_tag", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PLACE);
    }
}
