/*
 * Shows a centered, rounded teal dialog with a price line and a description in which one
 * sub-phrase is highlighted. onCreate builds the window and finds the views, so setPrice works
 * only once show() has run onCreate; setClickListener can be called at any time. The yes button
 * notifies the optional listener and then closes the dialog.
 */
package com.almedex.openbarapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.util.DisplayUtils;

public class IyzicoDialog extends Dialog implements android.view.View.OnClickListener {

    public Context context;
    public Dialog d;
    public Button yesButton;
    public TextView priceText, descriptionText;
    ClickListener clickListener;
    private ConstraintLayout backgroundLayout;

    public IyzicoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_iyzico_modal);
        // A transparent decor view lets the rounded corners of dialogBackground show instead of a
        // rectangular window frame.
        getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));

        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        yesButton = (Button) findViewById(R.id.yesButton);
        priceText = (TextView) findViewById(R.id.priceText);
        descriptionText = (TextView) findViewById(R.id.descriptionText);
        backgroundLayout = (ConstraintLayout) findViewById(R.id.dialogBackground);

        yesButton.setOnClickListener(this);

        backgroundLayout.setBackground(getRoundedBackground(R.color.greenish_teal, 13));

        String fullDescription = context.getString(R.string.iyzico_success_desc);

        // Create a SpannableString for the full description
        SpannableString spannableString = new SpannableString(fullDescription);

        int colorImportant = Color.parseColor("#FFE67B");
        int colorDesc = Color.parseColor("#FFFFFF");

        // Find the start and end indices of the subdescription text
        int subdescriptionStart = fullDescription.indexOf(context.getString(R.string.iyzico_success_subdesc));
        // Example: if the full text is "Pay ok, card saved" and the sub-phrase is "card saved",
        // start is 8 and end is 18. Then [8,18) gets the yellow span, [0,8) gets white, and
        // [18,18) is empty. EXCLUSIVE_EXCLUSIVE keeps text later inserted at a span's edges out of
        // that span.
        int subdescriptionEnd = subdescriptionStart + context.getString(R.string.iyzico_success_subdesc).length();
// Apply the highlight color to the subdescription text
        spannableString.setSpan(new ForegroundColorSpan(colorImportant), subdescriptionStart, subdescriptionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
// Apply white to the rest of the text
        spannableString.setSpan(new ForegroundColorSpan(colorDesc), 0, subdescriptionStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Before subdescription
        spannableString.setSpan(new ForegroundColorSpan(colorDesc), subdescriptionEnd, fullDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // After subdescription

// Set the SpannableString to your TextView
        descriptionText.setText(spannableString);
    }

    /**
     * Builds a solid rounded drawable. color is a color resource id resolved through
     * ContextCompat.getColor, not an ARGB value. radius goes through DisplayUtils.convertDpToPixel
     * before it is set as the corner radius.
     */
    public GradientDrawable getRoundedBackground(int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtils.convertDpToPixel(radius, context));
        gradientDrawable.setColor(ContextCompat.getColor(context, color));
        return gradientDrawable;
    }

    /**
     * Needs priceText from onCreate, so if called before show() the view is still null. Returns
     * this for chaining.
     */
    public IyzicoDialog setPrice(String price) {
        this.priceText.setText(price);
        return this;
    }

    public IyzicoDialog setClickListener(IyzicoDialog.ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface ClickListener {
        void okeyClicked();
    }


    @Override
    public void onClick(View v) {
        // Every click reaches the final dismiss(). Only the yes button also calls the listener
        // first, and a null listener is skipped.
        switch (v.getId()) {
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
