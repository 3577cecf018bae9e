/*
 * Connects AddCreditActivity to the views of its layout with ButterKnife. The constructor looks up
 * each required view by id, stores it in the activity's fields and attaches debounced click
 * listeners that forward to makePayment or onViewClicked. unbind reverses this: it clears the
 * activity's fields and detaches every listener the constructor set. The binding keeps the
 * clickable views in its own fields because unbind still needs them after the activity's
 * references are gone, and unbind may run only once per binding.
 */
package com.almedex.openbarapp.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almedex.openbarapp.R;

public class AddCreditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the binding as already released.
   */
  private AddCreditActivity target;

  /**
   * The clickable views are kept here, not read back from the activity, so unbind can remove their
   * listeners; backButton has no activity field, so this copy is its only reference.
   */
  private View openScannerView;

  private View priceTierOtherView;

  private View priceTier3View;

  private View priceTier2View;

  private View priceTier1View;

  private View backButtonView;

  public AddCreditActivity_ViewBinding(AddCreditActivity target) {
    // Uses the window's decor view as the search root, so every id below must be found somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AddCreditActivity_ViewBinding(final AddCreditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.currentCredit = Utils.findRequiredViewAsType(source, R.id.balanceTextView, "field 'currentCredit'", TextView.class);
    target.latestDate = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'latestDate'", TextView.class);
    target.creditCardsList = Utils.findRequiredViewAsType(source, R.id.creditCardsList, "field 'creditCardsList'", RecyclerView.class);
    target.iyzicoView = Utils.findRequiredViewAsType(source, R.id.iyzicoView, "field 'iyzicoView'", ConstraintLayout.class);
    target.iyzicoIcon = Utils.findRequiredViewAsType(source, R.id.ivIyzico, "field 'iyzicoIcon'", ImageView.class);
    target.iyzicoCheckIcon = Utils.findRequiredViewAsType(source, R.id.iyzicoCheckIcon, "field 'iyzicoCheckIcon'", ImageView.class);
    target.iyzicoLineView = Utils.findRequiredViewAsType(source, R.id.iyzicoLineView, "field 'iyzicoLineView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.openScanner, "field 'openScanner' and method 'makePayment'");
    target.openScanner = Utils.castView(view, R.id.openScanner, "field 'openScanner'", ConstraintLayout.class);
    openScannerView = view;
    // The debouncing listener lets one tap through and drops repeats that arrive before it resets,
    // so a fast double tap calls makePayment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makePayment();
      }
    });
    target.addNewCardContainer = Utils.findRequiredViewAsType(source, R.id.addNewCardContainer, "field 'addNewCardContainer'", ConstraintLayout.class);
    target.creditCardsListContainer = Utils.findRequiredViewAsType(source, R.id.creditCardsListContainer, "field 'creditCardsListContainer'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.addCreditTextView = Utils.findRequiredViewAsType(source, R.id.addCreditTextView, "field 'addCreditTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.priceTierOther, "field 'priceTierOther' and method 'onViewClicked'");
    target.priceTierOther = Utils.castView(view, R.id.priceTierOther, "field 'priceTierOther'", Button.class);
    priceTierOtherView = view;
    // All four price tier buttons share onViewClicked and pass the clicked view, so the activity
    // tells the tiers apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.priceTier3, "field 'priceTier3' and method 'onViewClicked'");
    target.priceTier3 = Utils.castView(view, R.id.priceTier3, "field 'priceTier3'", Button.class);
    priceTier3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.priceTier2, "field 'priceTier2' and method 'onViewClicked'");
    target.priceTier2 = Utils.castView(view, R.id.priceTier2, "field 'priceTier2'", Button.class);
    priceTier2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.priceTier1, "field 'priceTier1' and method 'onViewClicked'");
    target.priceTier1 = Utils.castView(view, R.id.priceTier1, "field 'priceTier1'", Button.class);
    priceTier1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    // backButton is bound only for its click and calls the no-argument onViewClicked, which is a
    // separate overload from the tier handler.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddCreditActivity target = this.target;
    // A second call finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after release.
    target.currentCredit = null;
    target.latestDate = null;
    target.creditCardsList = null;
    target.iyzicoView = null;
    target.iyzicoIcon = null;
    target.iyzicoCheckIcon = null;
    target.iyzicoLineView = null;
    target.openScanner = null;
    target.addNewCardContainer = null;
    target.creditCardsListContainer = null;
    target.progressBar = null;
    target.addCreditTextView = null;
    target.priceTierOther = null;
    target.priceTier3 = null;
    target.priceTier2 = null;
    target.priceTier1 = null;
    target.progressBar2 = null;

    // Removing each listener drops the anonymous class that captures the activity, so these views
    // no longer keep the activity reachable.
    openScannerView.setOnClickListener(null);
    openScannerView = null;
    priceTierOtherView.setOnClickListener(null);
    priceTierOtherView = null;
    priceTier3View.setOnClickListener(null);
    priceTier3View = null;
    priceTier2View.setOnClickListener(null);
    priceTier2View = null;
    priceTier1View.setOnClickListener(null);
    priceTier1View = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
