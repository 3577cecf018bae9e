/*
 * Wires NotificationPermissionActivity's layout to its tvDesc field and to four click handlers.
 * The constructor finds each required view and attaches a DebouncingOnClickListener that forwards
 * to the matching method. It keeps every clickable view in a field so unbind can detach the
 * listeners later. unbind works once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.almedex.openbarapp.ui.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class NotificationPermissionActivity_ViewBinding implements Unbinder {
  private NotificationPermissionActivity target;

  private View view7f090188;

  private View view7f0902e6;

  private View view7f0900bd;

  private View view7f0900be;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public NotificationPermissionActivity_ViewBinding(NotificationPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationPermissionActivity_ViewBinding(final NotificationPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that message.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
    view7f090188 = view;
    // The debouncing listener ignores extra taps that arrive before the previous click has been
    // processed. This keeps one quick double tap from calling a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContract, "method 'onClickContract'");
    view7f0902e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContract();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewCancel, "method 'onClickCancel'");
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardViewPermission, "method 'onClickPermission'");
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPermission();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the activity's view field is nulled through
    // it.
    NotificationPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;

    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
  }
}
