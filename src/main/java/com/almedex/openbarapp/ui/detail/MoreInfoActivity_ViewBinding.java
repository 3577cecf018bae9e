/*
 * Binds MoreInfoActivity's text view and cancel icon with ButterKnife and routes icon taps to
 * onBackPressedEmptyBackStack(). unbind() releases them and may be called only once.
 */
package com.almedex.openbarapp.ui.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class MoreInfoActivity_ViewBinding implements Unbinder {
  private MoreInfoActivity target;

  /**
   * Kept so that unbind() can remove the click listener from the cancel icon.
   */
  private View view7f090198;

  public MoreInfoActivity_ViewBinding(MoreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreInfoActivity_ViewBinding(final MoreInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is not a TextView.
    target.tvMoreInfoText = Utils.findRequiredViewAsType(source, R.id.tvMoreInfoText, "field 'tvMoreInfoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMoreInfoCancel, "method 'onBackPressedEmptyBackStack'");
    view7f090198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressedEmptyBackStack();
      }
    });
  }

  @Override
  public void unbind() {
    MoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreInfoText = null;

    // Clearing the listener stops the icon's view from keeping the activity reachable after
    // unbinding.
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
  }
}
