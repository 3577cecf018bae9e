/*
 * Generated ButterKnife binder that assigns CafeVenueFragment's cover image, logo and branch list
 * from the inflated layout. unbind nulls those fields again, so the fragment keeps no views after
 * unbinding.
 */
package com.almedex.openbarapp.ui.cafe;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class CafeVenueFragment_ViewBinding implements Unbinder {
  private CafeVenueFragment target;

  @UiThread
  public CafeVenueFragment_ViewBinding(CafeVenueFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type.
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.coverImageView, "field 'coverImageView'", ImageView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeVenueFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImageView = null;
    target.logoImageView = null;
    target.recyclerView = null;
  }
}
