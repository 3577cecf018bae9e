package com.almedex.openbarapp.ui;

/**
 * Home of ClientType 1, for the branch chosen on PlaceSelectionActivity: the festival home's tabs.
 * The profile's "change venue" row brings another branch back under REQUEST_CODE_SELECT_PLACE.
 */
public class DashboardActivity extends WebviewFestivalHomepageActivity {
}
