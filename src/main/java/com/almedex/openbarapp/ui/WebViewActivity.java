/*
 * Shows a web page in a WebView and closes with an OK result once the page's text reports success.
 * onCreate reads the title, url and button_disable extras from the launching intent. It sends load
 * errors and JavaScript console errors to Sentry as messages. On each progress change it reads the
 * page body's text, and at 100 with both status and success present it returns RESULT_OK with
 * iyzicoSuccess set to true. The button and the close icon leave through onBackPressed instead.
 */
package com.almedex.openbarapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

import io.sentry.Sentry;
import io.sentry.protocol.Request;

public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    TextView titleTextView;
    ImageView closeActivity;
    IfButton btnAccountRegistrationActivityCreateAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.webView);
        titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText(getIntent().getStringExtra("title"));
        btnAccountRegistrationActivityCreateAccount = findViewById(R.id.btnAccountRegistrationActivityCreateAccount);

        // Without the extra the default false keeps the button visible; the listener below is
        // attached either way.
        Boolean isButtonDisabled = getIntent().getBooleanExtra("button_disable", false);
        if (isButtonDisabled) {
            btnAccountRegistrationActivityCreateAccount.setVisibility(View.GONE);
        }

        btnAccountRegistrationActivityCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

// JavaScript'i etkinleştir
        webView.getSettings().setJavaScriptEnabled(true);
        // Without DOM storage the page's localStorage and sessionStorage are unavailable.
        webView.getSettings().setDomStorageEnabled(true);

// Hataları dinlemek için WebViewClient ekle
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This runs for any failed resource, not only the main page, so each failure sends
                // one Sentry message with the error's description and code.
                super.onReceivedError(view, request, error);
                Request req = new Request();
                req.setUrl(request.getUrl().toString());
                req.setMethod(request.getMethod());
                String message = "WebView Error: " + error.getDescription() + " - Code: " + error.getErrorCode();
                Sentry.captureMessage(message);
            }
        });

// JavaScript konsolundan gelen hataları dinlemek için WebChromeClient ekle
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The result arrives JSON-encoded: body text {"status":"success"} comes back as
                // "{\"status\":\"success\"}", which passes both plain substring checks. The script
                // runs at every progress step but acts only when newProgress is 100.
                webView.evaluateJavascript("document.body.innerText", jsonValue -> {
                    if (newProgress == 100 && jsonValue.contains("status") && jsonValue.contains("success")) {
                        // Sonuç başarılı, bir intent döndürebiliriz.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("iyzicoSuccess", true);
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                });
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Only ERROR-level messages go to Sentry; every message still reaches the default
                // handling below.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    String message = String.format(
                            "JavaScript Error: %s - Line: %d - Source: %s",
                            consoleMessage.message(),
                            consoleMessage.lineNumber(),
                            consoleMessage.sourceId()
                    );
                    Sentry.captureMessage(message);
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });

// WebView'e URL yüklemek için
        webView.loadUrl(getIntent().getStringExtra("url"));


        closeActivity = findViewById(R.id.closeImageView);
        closeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public interface OnCompletedListener
    {
        void oncompleted(String result);
    }

}
