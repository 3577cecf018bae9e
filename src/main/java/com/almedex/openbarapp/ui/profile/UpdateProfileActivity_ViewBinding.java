/*
 * Connects UpdateProfileActivity to its layout. The constructor looks up each required view in the
 * source view and assigns the activity's seven view fields. It also attaches debounced click
 * listeners that call the handlers for birthday, gender, save, membership cancel and back. unbind
 * reverses this once by nulling the fields and detaching the listeners; a second call throws.
 */
package com.almedex.openbarapp.ui.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

public class UpdateProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private UpdateProfileActivity target;

    /**
     * Each view with a listener is kept here so unbind can detach it.
     */
    private View view7f09018a;

    private View view7f09011f;

    private View view7f090124;

    private View view7f09023d;

    private View view7f0902e3;

    public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
        // Without a source view, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent and uses this description to name the field
        // and method involved.
        view = Utils.findRequiredView(source, R.id.etBirthday, "field 'birthdayTextView' and method 'onBirthdayClicked'");
        target.birthdayTextView = Utils.castView(view, R.id.etBirthday, "field 'birthdayTextView'", TextInputEditText.class);
        view7f09011f = view;
        // The debouncing listener suppresses clicks that arrive in quick succession before calling
        // the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBirthdayClicked();
            }
        });
        // These four fields are bound only, with no click handler.
        target.etAccountRegistrationActivityPhone = Utils.findRequiredViewAsType(source, R.id.etAccountRegistrationActivityPhone, "field 'etAccountRegistrationActivityPhone'", TextInputEditText.class);
        target.etAccountRegistrationActivityPhoneCode = Utils.findRequiredViewAsType(source, R.id.etAccountRegistrationActivityPhoneCode, "field 'etAccountRegistrationActivityPhoneCode'", TextInputEditText.class);
        target.etNameSurname = Utils.findRequiredViewAsType(source, R.id.etNameSurname, "field 'etNameSurname'", TextInputEditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.etGender, "field 'etGender' and method 'onGenderClicked'");
        target.etGender = Utils.castView(view, R.id.etGender, "field 'etGender'", TextInputEditText.class);
        view7f090124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGenderClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.saveProfileButton, "field 'saveProfileButton' and method 'onSaveProfileButtonClicked'");
        target.saveProfileButton = Utils.castView(view, R.id.saveProfileButton, "field 'saveProfileButton'", IfButton.class);
        view7f09023d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveProfileButtonClicked();
            }
        });
        // The cancel and back views are not stored on the activity; only the listener fields here
        // keep them.
        view = Utils.findRequiredView(source, R.id.tvCancelMyMemberShip, "method 'cancelMemberShip'");
        view7f0902e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelMemberShip();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCreateProfileActivityBack, "method 'onIvCreateProfileActivityBackClicked'");
        view7f09018a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvCreateProfileActivityBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateProfileActivity target = this.target;
        // Bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.birthdayTextView = null;
        target.etAccountRegistrationActivityPhone = null;
        target.etAccountRegistrationActivityPhoneCode = null;
        target.etNameSurname = null;
        target.etEmail = null;
        target.etGender = null;
        target.saveProfileButton = null;

        // Removing the listeners stops the views from holding callbacks into the activity.
        view7f09011f.setOnClickListener(null);
        view7f09011f = null;
        view7f090124.setOnClickListener(null);
        view7f090124 = null;
        view7f09023d.setOnClickListener(null);
        view7f09023d = null;
        view7f0902e3.setOnClickListener(null);
        view7f0902e3 = null;
        view7f09018a.setOnClickListener(null);
        view7f09018a = null;
    }
}
