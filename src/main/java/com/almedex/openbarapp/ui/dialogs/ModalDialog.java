/*
 * Reusable confirm and alert dialog with a title, description, icon and yes/no buttons, restyled
 * by ModalType. onCreate inflates the layout and finds every view, so the chainable setters work
 * only after show() has run onCreate. A click on either button reports to the optional
 * ClickListener and then dismisses the dialog.
 */
package com.almedex.openbarapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.util.DisplayUtils;

public class ModalDialog extends Dialog implements android.view.View.OnClickListener {

    public Context context;
    public Dialog d;
    public Button yesButton, noButton;
    public TextView titleText, descriptionText;
    public ImageView iconImageView;
    ClickListener clickListener;
    private ConstraintLayout backgroundLayout;

    public ModalDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView because window features cannot be requested once content
        // exists. The transparent decor view then lets the rounded background's corners show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_modal);
        getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));

        Window window = this.getWindow();
        // The window is full width, sized to its content in height, and centered.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        yesButton = (Button) findViewById(R.id.yesButton);
        noButton = (Button) findViewById(R.id.noButton);
        titleText = (TextView) findViewById(R.id.titleText);
        descriptionText = (TextView) findViewById(R.id.descriptionText);
        iconImageView = (ImageView) findViewById(R.id.iconImageView);
        backgroundLayout = (ConstraintLayout) findViewById(R.id.dialogBackground);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

    }

    /**
     * Overloads Dialog.setTitle(CharSequence) with a String version that writes to titleText, not
     * the window title. titleText is null before onCreate.
     */
    public ModalDialog setTitle(String title) {
        this.titleText.setText(title);
        return this;
    }

    public ModalDialog setDescription(String description) {
        this.descriptionText.setText(description);
        return this;
    }

    public ModalDialog setYesButtonText(String buttonText) {
        this.yesButton.setText(buttonText);
        return this;
    }

    public ModalDialog setNoButtonText(String buttonText) {
        this.noButton.setText(buttonText);
        return this;
    }

    public ModalDialog setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Each type restyles the same views. ERROR shows the error icon on a rouge background with a
     * single light-black yes button. NORMAL shows the info icon on white with both buttons
     * visible: a pale no button and a black yes button. POSITIVE shows a check icon on teal with
     * only the yes button. Any other value, including null, leaves the views unchanged.
     */
    public ModalDialog setModalType(ModalType type) {
        if (type == ModalType.ERROR) {
            iconImageView.setImageResource(R.drawable.ic_error_icon);
            noButton.setVisibility(View.GONE);
            backgroundLayout.setBackground(getRoundedBackground(R.color.rouge, 13));
            yesButton.setBackground(getRoundedBackground(R.color.light_black, 5));
            yesButton.setTextColor(context.getResources().getColor(R.color.white));
            titleText.setTextColor(context.getResources().getColor(R.color.orange_yellow));
            descriptionText.setTextColor(context.getResources().getColor(R.color.white));
            backgroundLayout.setBackground(getRoundedBackground(R.color.rouge, 13));
        } else if (type == ModalType.NORMAL) {
            iconImageView.setImageResource(R.drawable.ic_info_icon);
            // Made visible again because an earlier ERROR or POSITIVE call on the same dialog may
            // have hidden it.
            noButton.setVisibility(View.VISIBLE);
            noButton.setBackground(getRoundedBackground(R.color.very_light_pink3, 5));
            noButton.setTextColor(context.getResources().getColor(R.color.black));
            yesButton.setBackground(getRoundedBackground(R.color.black, 5));
            yesButton.setTextColor(context.getResources().getColor(R.color.white));
            titleText.setTextColor(context.getResources().getColor(R.color.black));
            descriptionText.setTextColor(context.getResources().getColor(R.color.black));
            backgroundLayout.setBackground(getRoundedBackground(R.color.white, 13));
        } else if (type == ModalType.POSITIVE) {
            noButton.setVisibility(View.GONE);
            iconImageView.setImageResource(R.drawable.ic_check_beyaz);
            yesButton.setBackground(getRoundedBackground(R.color.light_black, 5));
            yesButton.setTextColor(context.getResources().getColor(R.color.white));
            titleText.setTextColor(context.getResources().getColor(R.color.white));
            descriptionText.setTextColor(context.getResources().getColor(R.color.white));
            backgroundLayout.setBackground(getRoundedBackground(R.color.greenish_teal, 13));
        }

        return this;
    }

    /**
     * Selects the styling that setModalType applies.
     */
    public enum ModalType {
        ERROR,
        NORMAL,
        POSITIVE,
    }

    /**
     * Same rounded drawable builder as the other dialogs: color is a color resource id, and radius
     * is passed through DisplayUtils.convertDpToPixel. For example, setModalType uses 13 for the
     * card and 5 for the buttons.
     */
    public GradientDrawable getRoundedBackground(int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtils.convertDpToPixel(radius, context));
        gradientDrawable.setColor(ContextCompat.getColor(context, color));
        return gradientDrawable;
    }


    /**
     * okeyClicked fires for the yes button and cancelClicked for the no button, each just before
     * the dialog closes.
     */
    public interface ClickListener {
        void okeyClicked();
        void cancelClicked();
    }


    @Override
    public void onClick(View v) {
        // The buttons are told apart by view id. A null listener is skipped, but the dialog still
        // dismisses on any click.
        switch (v.getId()) {
            case R.id.noButton:
                if(clickListener != null) {
                    clickListener.cancelClicked();
                }
                dismiss();
                break;
            case R.id.yesButton:
                if(clickListener != null) {
                    clickListener.okeyClicked();
                }
                dismiss();
                break;
        }

        dismiss();
    }
}
