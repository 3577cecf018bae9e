/*
 * Binds the fragment's webView field to the R.id.webView view and clears it again on unbind; a
 * second unbind throws.
 */
package com.almedex.openbarapp.ui.cafe;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class CafeDiscoverWebViewFragment_ViewBinding implements Unbinder {
  private CafeDiscoverWebViewFragment target;

  @UiThread
  public CafeDiscoverWebViewFragment_ViewBinding(CafeDiscoverWebViewFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a WebView, so a layout
    // change shows up at bind time rather than on first use.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeDiscoverWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
