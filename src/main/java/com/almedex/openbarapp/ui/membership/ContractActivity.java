/*
 * Loads one contract page into a WebView. The URL comes only from the launching intent, and the
 * client is set before loadUrl so that its callback also runs for the first load.
 */
package com.almedex.openbarapp.ui.membership;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.widget.IfButton;

/**
 * Shows the contract page given as "webViewContractLink", titled with the page's title. The close
 * icon and the OK button both close the screen.
 */
public class ContractActivity extends BaseActivity {

    /**
     * These views are used right after super.onCreate, so they must already be bound when it
     * returns.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.btnOk)
    IfButton btnOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting any WebViewClient also keeps link taps inside this WebView instead of passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, so a link followed inside the view also retitles
                // the header.
                tvTitle.setText(view.getTitle());
            }
        });
        // getStringExtra returns null when the extra is missing.
        webView.loadUrl(getIntent().getStringExtra("webViewContractLink"));
        ivClose.setOnClickListener(v -> finish());
        btnOk.setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract;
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
