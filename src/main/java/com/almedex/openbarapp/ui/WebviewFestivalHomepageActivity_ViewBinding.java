/*
 * Binds WebviewFestivalHomepageActivity's view pager, navigation bar and container by view id,
 * searching the window's decor view unless a root view is given. unbind clears those fields and
 * the stored target, so a second unbind throws IllegalStateException.
 */
package com.almedex.openbarapp.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.NonSwipeableViewPager;

public class WebviewFestivalHomepageActivity_ViewBinding implements Unbinder {
  private WebviewFestivalHomepageActivity target;

  @UiThread
  public WebviewFestivalHomepageActivity_ViewBinding(WebviewFestivalHomepageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewFestivalHomepageActivity_ViewBinding(WebviewFestivalHomepageActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.vpDashboardViewPager = Utils.findRequiredViewAsType(source, R.id.vpDashboardViewPager, "field 'vpDashboardViewPager'", NonSwipeableViewPager.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewFestivalHomepageActivity target = this.target;
    // The target is cleared on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpDashboardViewPager = null;
    target.navigation = null;
    target.container = null;
  }
}
