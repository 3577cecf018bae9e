/*
 * Supplies only a layout, a non-fullscreen flag and default back handling to BaseActivity; all
 * list behaviour comes from the fragment in that layout.
 */
package com.almedex.openbarapp.ui.profile;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;

/**
 * The notifications list: its layout hosts CafeNotificationsFragment.
 */
public class NotificationPanelActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_panel;
    }

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }
}
