/*
 * Shows a help or FAQ web page in a WebView inside a non-fullscreen activity whose layout comes
 * from getLayoutId(). onCreate configures the WebView and loads the URL passed in the launching
 * Intent, and the cancel icon closes the screen.
 */
package com.almedex.openbarapp.ui.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView must already be bound when super.onCreate returns. JavaScript is switched on
        // before loadUrl so the first page load can run scripts.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Forwards the newer request-based callback into the four-argument overload, so
                // errors reported through either API level reach one handler.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        String faqAddress = getIntent().getStringExtra("faqAddress");
        webView.loadUrl(faqAddress);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @OnClick(R.id.ivMoreInfoCancel)
    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }
}
