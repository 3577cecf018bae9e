/*
 * Generated ButterKnife binder that assigns CafeNotificationsFragment's list, refresh container
 * and placeholder text from the inflated layout. unbind nulls those fields again, so the fragment
 * keeps no views after unbinding.
 */
package com.almedex.openbarapp.ui.cafe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class CafeNotificationsFragment_ViewBinding implements Unbinder {
  private CafeNotificationsFragment target;

  @UiThread
  public CafeNotificationsFragment_ViewBinding(CafeNotificationsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.placeholderTextView = Utils.findRequiredViewAsType(source, R.id.placeholderTextView, "field 'placeholderTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeNotificationsFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeContainer = null;
    target.placeholderTextView = null;
  }
}
