/*
 * Connects ProfileFragment's view fields to views found under a given root, and routes taps on the
 * privacy text to onClickPrivacyAndPersonalData. Each lookup fails with an exception naming the
 * field if the id is absent or the view has the wrong type. The constructor must run before the
 * fragment touches those fields. unbind reverses both steps and may run only once.
 */
package com.almedex.openbarapp.ui.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.almedex.openbarapp.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    /**
     * Keeps the clicked view so unbind can detach its listener from that same instance.
     */
    private View view7f090306;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        target.profileTitle = Utils.findRequiredViewAsType(source, R.id.profileTitle, "field 'profileTitle'", TextView.class);
        target.profileNameSurname = Utils.findRequiredViewAsType(source, R.id.profileNameSurname, "field 'profileNameSurname'", TextView.class);
        target.profileRecyclerView = Utils.findRequiredViewAsType(source, R.id.profileRecyclerView, "field 'profileRecyclerView'", RecyclerView.class);
        target.cardViewCLoseBtn = Utils.findRequiredViewAsType(source, R.id.cardViewCLoseBtn, "field 'cardViewCLoseBtn'", MaterialCardView.class);
        View view;
        // The privacy view is found once as a plain View and then cast, so one instance backs both
        // the field and the click handler. The description string names the field and the method,
        // so a missing view reports what needed it.
        view = Utils.findRequiredView(source, R.id.tvPrivacy_and_personal_data, "field 'privacyAndPersonalDataText' and method 'onClickPrivacyAndPersonalData'");
        target.privacyAndPersonalDataText = Utils.castView(view, R.id.tvPrivacy_and_personal_data, "field 'privacyAndPersonalDataText'", TextView.class);
        view7f090306 = view;
        // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself,
        // so a rapid double tap opens the privacy screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrivacyAndPersonalData();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second call throws, so the owner must call unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileTitle = null;
        target.profileNameSurname = null;
        target.profileRecyclerView = null;
        target.cardViewCLoseBtn = null;
        target.privacyAndPersonalDataText = null;

        // Clearing the listener first means the view no longer holds the anonymous listener that
        // captured target.
        view7f090306.setOnClickListener(null);
        view7f090306 = null;
    }
}
