/*
 * Binds MembershipDashboardActivity's views from a root view and wires its three sign-in taps,
 * then undoes this in unbind. The one-argument constructor uses the window's decor view as root.
 * Ten views go into the activity's fields, while the three tappable views are kept only here,
 * because the activity reaches them only through its click methods. unbind nulls the activity's
 * fields and then detaches the listeners through those kept references, and it can run once only.
 */
package com.almedex.openbarapp.ui.membership;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.MutedVideoView;

public class MembershipDashboardActivity_ViewBinding implements Unbinder {
  private MembershipDashboardActivity target;

  /**
   * Holds the Facebook sign-up view so unbind can detach its listener.
   */
  private View view7f090150;

  /**
   * Holds the email or phone sign-up view so unbind can detach its listener.
   */
  private View view7f09014f;

  /**
   * Holds the login text view so unbind can detach its listener.
   */
  private View view7f0902ff;

  public MembershipDashboardActivity_ViewBinding(MembershipDashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MembershipDashboardActivity_ViewBinding(final MembershipDashboardActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed, so a missing id or a view of another class fails here
    // rather than later in the activity.
    target.vvMembershipDashboardActivity = Utils.findRequiredViewAsType(source, R.id.vvMembershipDashboardActivity, "field 'vvMembershipDashboardActivity'", MutedVideoView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.coverImageView, "field 'coverImageView'", ImageView.class);
    target.ivMembershipDashboardActivityLogo = Utils.findRequiredViewAsType(source, R.id.ivMembershipDashboardActivityLogo, "field 'ivMembershipDashboardActivityLogo'", ImageView.class);
    target.cvLng = Utils.findRequiredViewAsType(source, R.id.cvLng, "field 'cvLng'", MaterialCardView.class);
    target.tvLng = Utils.findRequiredViewAsType(source, R.id.tvLng, "field 'tvLng'", TextView.class);
    target.cvSelectLanguage = Utils.findRequiredViewAsType(source, R.id.cvSelectLanguage, "field 'cvSelectLanguage'", MaterialCardView.class);
    target.wrapperTr = Utils.findRequiredViewAsType(source, R.id.wrapperTr, "field 'wrapperTr'", ConstraintLayout.class);
    target.wrapperEn = Utils.findRequiredViewAsType(source, R.id.wrapperEn, "field 'wrapperEn'", ConstraintLayout.class);
    target.ivSelectTr = Utils.findRequiredViewAsType(source, R.id.ivSelectTr, "field 'ivSelectTr'", ImageView.class);
    target.ivSelectEn = Utils.findRequiredViewAsType(source, R.id.ivSelectEn, "field 'ivSelectEn'", ImageView.class);
    // Found without a cast, because only its click is bound and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ibMembershipDashboardActivitySignUpFacebookBtn, "method 'onIbMembershipDashboardActivitySignUpFacebookBtnClicked'");
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbMembershipDashboardActivitySignUpFacebookBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibMembershipDashboardActivitySignUpEmailPhoneBtn, "method 'onIbMembershipDashboardActivitySignUpEmailPhoneBtnClicked'");
    view7f09014f = view;
    // Taps forward to the activity's email or phone sign-up handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbMembershipDashboardActivitySignUpEmailPhoneBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMembershipDashboardActivityLoginBtn, "method 'onTvMembershipDashboardActivityLoginBtnClicked'");
    view7f0902ff = view;
    // Taps forward to the handler that opens LoginActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvMembershipDashboardActivityLoginBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MembershipDashboardActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vvMembershipDashboardActivity = null;
    target.coverImageView = null;
    target.ivMembershipDashboardActivityLogo = null;
    target.cvLng = null;
    target.tvLng = null;
    target.cvSelectLanguage = null;
    target.wrapperTr = null;
    target.wrapperEn = null;
    target.ivSelectTr = null;
    target.ivSelectEn = null;

    // Listeners are removed through this object's own references, which unbind then drops.
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
  }
}
