/*
 * Binds the contract screen's web view, title text, close icon and OK button into ContractActivity
 * fields by id, with no click handlers attached. unbind clears those fields and may be called only
 * once.
 */
package com.almedex.openbarapp.ui.membership;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

public class ContractActivity_ViewBinding implements Unbinder {
  private ContractActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must be in place
   * first.
   */
  public ContractActivity_ViewBinding(ContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContractActivity_ViewBinding(ContractActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", IfButton.class);
  }

  @Override
  public void unbind() {
    ContractActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.btnOk = null;
  }
}
