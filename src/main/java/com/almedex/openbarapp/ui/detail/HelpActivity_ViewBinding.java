/*
 * Binds HelpActivity's views with ButterKnife. The constructor looks up webView and the cancel
 * icon under a root view and wires the icon to onBackPressedEmptyBackStack(). unbind() later drops
 * those references and may run only once.
 */
package com.almedex.openbarapp.ui.detail;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View view7f090198;

  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches the whole window, using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ivMoreInfoCancel, "method 'onBackPressedEmptyBackStack'");
    view7f090198 = view;
    // The debouncing listener ignores rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressedEmptyBackStack();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind() throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view7f090198.setOnClickListener(null);
    view7f090198 = null;
  }
}
