/*
 * Links `NewSMSConfirmationActivity`'s annotated fields and click methods to views in a view tree.
 * The constructor looks up each required view by id, stores it in the activity field, and attaches
 * debounced click listeners that call the send and back handlers. The two clickable views are also
 * kept in this object, so `unbind` can detach their listeners and clear every bound field.
 * `unbind` may be called only once.
 */
package com.almedex.openbarapp.ui.membership;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

public class NewSMSConfirmationActivity_ViewBinding implements Unbinder {
  private NewSMSConfirmationActivity target;

  private View btnSendView;

  private View ivBackView;

  public NewSMSConfirmationActivity_ViewBinding(NewSMSConfirmationActivity target) {
    // With no view given, the lookups search the activity's window decor view, which holds the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewSMSConfirmationActivity_ViewBinding(final NewSMSConfirmationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is of another type; the quoted field name
    // is used in that failure message.
    target.llSmsConfirmationPasswordContainer = Utils.findRequiredViewAsType(source, R.id.llSmsConfirmationPasswordContainer, "field 'llSmsConfirmationPasswordContainer'", LinearLayout.class);
    target.tvSmsConfirmationActivityInfo = Utils.findRequiredViewAsType(source, R.id.tvSmsConfirmationActivityInfo, "field 'tvSmsConfirmationActivityInfo'", TextView.class);
    target.sendAgainButtonTextView = Utils.findRequiredViewAsType(source, R.id.sendAgainButtonTextView, "field 'sendAgainButtonTextView'", TextView.class);
    target.timeCountDownTextView = Utils.findRequiredViewAsType(source, R.id.timeCountDownTextView, "field 'timeCountDownTextView'", TextView.class);
    // The send view is found once and used twice: cast into the field and kept in `btnSendView`,
    // so `unbind` can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnSmsConfirmationActivitySend, "field 'btnSmsConfirmationActivitySend' and method 'onBtnSmsConfirmationActivitySendClicked'");
    target.btnSmsConfirmationActivitySend = Utils.castView(view, R.id.btnSmsConfirmationActivitySend, "field 'btnSmsConfirmationActivitySend'", IfButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSmsConfirmationActivitySendClicked();
      }
    });
    target.smsCodeInput = Utils.findRequiredViewAsType(source, R.id.smsCodeInput, "field 'smsCodeInput'", PinEntryEditText.class);
    // The back image is only given a click handler, not a field, so it is kept solely in
    // `ivBackView` for `unbind`.
    view = Utils.findRequiredView(source, R.id.ivSmsConfirmationActivityBack, "method 'onIvSmsConfirmationActivityBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvSmsConfirmationActivityBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewSMSConfirmationActivity target = this.target;
    // A second call finds `target` already null and throws, so bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSmsConfirmationPasswordContainer = null;
    target.tvSmsConfirmationActivityInfo = null;
    target.sendAgainButtonTextView = null;
    target.timeCountDownTextView = null;
    target.btnSmsConfirmationActivitySend = null;
    target.smsCodeInput = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
