/*
 * Wires five required views of PrivacyAndPersonalDataActivity to its click handlers: four document
 * links and a back image. The constructor finds each view, attaches a DebouncingOnClickListener
 * that calls the matching method, and keeps the view in a field. unbind detaches those listeners
 * and fails with IllegalStateException when called a second time. The activity declares no bound
 * view fields, so unbind has no activity fields to clear.
 */
package com.almedex.openbarapp.ui.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class PrivacyAndPersonalDataActivity_ViewBinding implements Unbinder {
  private PrivacyAndPersonalDataActivity target;

  private View view7f0902f5;

  private View view7f090305;

  private View view7f0902f4;

  private View view7f0902e5;

  private View view7f090185;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * binding is made.
   */
  public PrivacyAndPersonalDataActivity_ViewBinding(PrivacyAndPersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyAndPersonalDataActivity_ViewBinding(final PrivacyAndPersonalDataActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The text names the method for that
    // message.
    view = Utils.findRequiredView(source, R.id.tvIndividualUserAgreement, "method 'showIndividualUserAgreement'");
    view7f0902f5 = view;
    // Debouncing drops taps that arrive before the previous click has been handled, so one
    // document is not opened twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIndividualUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'showPrivacyPolicy'");
    view7f090305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExpressConsentText, "method 'showExpressConsentText'");
    view7f0902f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExpressConsentText();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommercialCommunicationPermission, "method 'showCommercialCommunicationPermission'");
    view7f0902e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCommercialCommunicationPermission();
      }
    });
    // Bound like the links, but back only finishes the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is checked directly because no activity fields need clearing through a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the activity, and nulling the field drops the
    // view.
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;
    view7f090305.setOnClickListener(null);
    view7f090305 = null;
    view7f0902f4.setOnClickListener(null);
    view7f0902f4 = null;
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
  }
}
