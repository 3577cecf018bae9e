/*
 * Shows HTML-formatted text passed in the launching Intent under MORE_INFO_TAG, in a
 * non-fullscreen activity that its cancel icon closes.
 */
package com.almedex.openbarapp.ui.detail;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;

public class MoreInfoActivity extends BaseActivity {

    /**
     * Intent extra key that callers use to pass the HTML text.
     */
    public static final String MORE_INFO_TAG = "more_info";

    @BindView(R.id.tvMoreInfoText)
    TextView tvMoreInfoText;

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String moreInfo = getIntent().getStringExtra(MORE_INFO_TAG);
        // Html.fromHtml turns the markup into styled text, so tags in the extra render as
        // formatting rather than as literal text.
        tvMoreInfoText.setText(Html.fromHtml(moreInfo));
    }

    @OnClick(R.id.ivMoreInfoCancel)
    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }
}
