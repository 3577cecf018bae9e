/*
 * Sets WebViewFestivalDiscoverWebViewFragment's webView field from the fragment's view and clears
 * it in unbind, which throws on a second call.
 */
package com.almedex.openbarapp.ui.webviewfestival;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class WebViewFestivalDiscoverWebViewFragment_ViewBinding implements Unbinder {
  private WebViewFestivalDiscoverWebViewFragment target;

  @UiThread
  public WebViewFestivalDiscoverWebViewFragment_ViewBinding(WebViewFestivalDiscoverWebViewFragment target, View source) {
    this.target = target;

    // Throws if R.id.webView is missing under source or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFestivalDiscoverWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind finds null and throws.
    this.target = null;

    target.webView = null;
  }
}
