/*
 * Binds the activity's five view fields and routes the back arrow and save button to their handler
 * methods through debounced click listeners. The one-argument constructor searches the window's
 * decor view, so it only finds views after the activity's content has been set. unbind nulls every
 * field, detaches both listeners and throws if called a second time.
 */
package com.almedex.openbarapp.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.widget.IfButton;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
    private UpdatePasswordActivity target;

    /**
     * Holds the back-arrow view so unbind can remove its click listener.
     */
    private View view7f09018a;

    /**
     * Holds the save-button view so unbind can remove its click listener.
     */
    private View view7f09023c;

    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once and then cast, so the same instance is stored in the field and
        // gets the listener. The description string names both the field and the method for the
        // exception raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.ivCreateProfileActivityBack, "field 'ivCreateProfileActivityBack' and method 'onIvCreateProfileActivityBackClicked'");
        target.ivCreateProfileActivityBack = Utils.castView(view, R.id.ivCreateProfileActivityBack, "field 'ivCreateProfileActivityBack'", ImageView.class);
        view7f09018a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvCreateProfileActivityBackClicked();
            }
        });
        // These three views have no click handlers, so only their typed lookups are needed.
        target.tvCreateProfileActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvCreateProfileActivityTitle, "field 'tvCreateProfileActivityTitle'", TextView.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", TextInputEditText.class);
        target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etCurrentPassword, "field 'etCurrentPassword'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.savePasswordButton, "field 'savePasswordButton' and method 'savePassword'");
        target.savePasswordButton = Utils.castView(view, R.id.savePasswordButton, "field 'savePasswordButton'", IfButton.class);
        view7f09023c = view;
        // Rapid repeated taps are dropped by the debouncing listener. A tap that comes after it
        // re-enables still calls savePassword again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.savePassword();
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePasswordActivity target = this.target;
        // A second call throws, so the activity must call unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCreateProfileActivityBack = null;
        target.tvCreateProfileActivityTitle = null;
        target.etNewPassword = null;
        target.etCurrentPassword = null;
        target.savePasswordButton = null;

        // Each listener is cleared before its reference is dropped, so the views stop holding the
        // listeners that captured target.
        view7f09018a.setOnClickListener(null);
        view7f09018a = null;
        view7f09023c.setOnClickListener(null);
        view7f09023c = null;
    }
}
