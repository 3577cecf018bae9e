/*
 * Shows a centered, rounded notice with an icon, a description and a single black yes button that
 * only closes the dialog. onCreate builds everything, so setDescription must come after show(). No
 * click listener is offered.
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

import androidx.core.content.ContextCompat;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.util.DisplayUtils;

public class StarEarnedModalDialog extends Dialog implements android.view.View.OnClickListener {

    public Context context;
    public Dialog d;
    public Button yesButton;
    public TextView descriptionText;
    public ImageView iconImageView;

    public StarEarnedModalDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added. The transparent decor view keeps the window's own frame from showing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_star_earned_modal);
        getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));

        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        yesButton = (Button) findViewById(R.id.yesButton);
        descriptionText = (TextView) findViewById(R.id.descriptionText);
        iconImageView = (ImageView) findViewById(R.id.iconImageView);

        yesButton.setOnClickListener(this);
        // Styling is fixed here rather than chosen by a type. 5 is the corner radius handed to
        // getRoundedBackground, and R.color.black is a resource id, not a color value.
        yesButton.setBackground(getRoundedBackground(R.color.black, 5));
        yesButton.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * descriptionText is assigned in onCreate, so calling this before show() hits a null view.
     */
    public StarEarnedModalDialog setDescription(String description) {
        this.descriptionText.setText(description);
        return this;
    }


    public GradientDrawable getRoundedBackground(int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtils.convertDpToPixel(radius, context));
        gradientDrawable.setColor(ContextCompat.getColor(context, color));
        return gradientDrawable;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog. The yes case adds nothing beyond the closing
        // dismiss().
        switch (v.getId()) {
            case R.id.yesButton:
                dismiss();
                break;
        }

        dismiss();
    }
}
