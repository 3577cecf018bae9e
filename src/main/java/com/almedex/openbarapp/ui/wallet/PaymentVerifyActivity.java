/*
 * Loads an HTML string from the Intent into a WebView with JavaScript and DOM storage turned on.
 * The close icon leaves the screen the same way the back key does.
 */
package com.almedex.openbarapp.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.almedex.openbarapp.R;

/**
 * Shows the bank's 3-D Secure page, given already decoded as the "htmlData" extra. It returns no
 * result: the screen that started it reloads its state when it resumes.
 */
public class PaymentVerifyActivity extends AppCompatActivity {

    WebView webView;
    ImageView closeActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_verify);

        webView = findViewById(R.id.webView);
        // The page posts its form with JavaScript, and the bank's pages that follow stay in this
        // WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // With a null base URL, the page's origin is about:blank, so only absolute URLs inside it
        // resolve.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("htmlData"), "text/html", "UTF-8", null);

        closeActivity = findViewById(R.id.closeImageView);
        closeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the close icon and the back key leave the screen
                // by the same path.
                onBackPressed();
            }
        });
    }
}
