/*
 * Builds a custom alert dialog. Chained setters store the title, message, icon, up to two button
 * labels and listeners, and a cancellable flag, and create() copies them into an inflated layout.
 * The string-resource overloads resolve their text right away through the activity. Every setter
 * has to run before create(), because later changes do not reach a dialog that already exists.
 * Each button click runs its optional listener first and then dismisses the dialog. If no
 * secondary text is given, the second button is hidden.
 */
package com.almedex.openbarapp.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.almedex.openbarapp.R;

public class AlertDialogBuilder {
    private Activity context;
    private String title;
    private String message;
    /**
     * -1 means "no icon". While the field still holds -1, create() leaves the image view exactly
     * as the layout inflated it.
     */
    private int icon = -1;
    private String primaryButtonText;
    private String secondaryButtonText;
    private View.OnClickListener primaryButtonListener;
    private View.OnClickListener secondaryButtonListener;
    /**
     * The default is false, so a dialog from this builder cannot be dismissed with back or an
     * outside tap unless setCancellable(true) is called.
     */
    private boolean cancellable;

    public AlertDialogBuilder(Activity context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(@StringRes int titleId) {
        this.title = context.getString(titleId);
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(@StringRes int messageId) {
        this.message = context.getString(messageId);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setIcon(int iconRes) {
        this.icon = iconRes;
        return this;
    }

    /**
     * A null listener still gives a working button, because the click handler in create() skips
     * the listener and only dismisses.
     */
    public AlertDialogBuilder setPrimaryButton(String primaryButtonText,
                                               @Nullable View.OnClickListener listener) {
        this.primaryButtonListener = listener;
        this.primaryButtonText = primaryButtonText;
        return this;
    }

    public AlertDialogBuilder setSecondaryButton(String secondaryButtonText, @Nullable View.OnClickListener listener) {
        this.secondaryButtonListener = listener;
        this.secondaryButtonText = secondaryButtonText;
        return this;
    }

    public AlertDialogBuilder setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The view is inflated with a null parent because the builder attaches it to the dialog
        // window itself.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(cancellable);

        ImageView ivIcon = dialogView.findViewById(R.id.ivAlertIcon);
        TextView tvTitle = dialogView.findViewById(R.id.tvAlertTitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvAlertText);
        AppCompatButton btnSecondary = dialogView.findViewById(R.id.btnAlertSecondary);
        AppCompatButton btnPrimary = dialogView.findViewById(R.id.btnAlertPrimary);

        tvTitle.setText(this.title);
        tvMessage.setText(this.message);
        btnPrimary.setText(this.primaryButtonText);
        btnSecondary.setText(this.secondaryButtonText);
        if (icon != -1) {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(context, icon));
        }

        // The dialog is created before the click handlers are set because each handler captures
        // this instance to call dismiss() on it.
        AlertDialog alertDialog = builder.create();

        btnPrimary.setOnClickListener(v -> {
            if (primaryButtonListener != null) {
                primaryButtonListener.onClick(v);
            }
            alertDialog.dismiss();
        });

        // The check looks at the text, not the listener. Text with a null listener shows a button
        // that only dismisses. Null text hides the button even when a listener was supplied.
        if (secondaryButtonText != null) {
            // if secondary button set it and handle click
            btnSecondary.setOnClickListener(v -> {
                if (secondaryButtonListener != null) {
                    secondaryButtonListener.onClick(v);
                }
                alertDialog.dismiss();
            });
        } else {
            btnSecondary.setVisibility(View.GONE);
        }

        return alertDialog;
    }
}
