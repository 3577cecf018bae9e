/*
 * Builds its content in code: a centred TextView and, over it, a 24 dp indeterminate progress bar.
 * Both are tinted white by default, and setColor changes them together. The XML attributes are
 * read once in the constructor and passed to setButtonState. That method is the one place where
 * the state, the enabled flag, the alpha and the visibility of both children are kept in step.
 */
package com.almedex.openbarapp.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.util.DisplayUtils;

/**
 * The app's action button: a text, or a progress indicator in its place, on the primary colour.
 * VALID is enabled; INVALID is dimmed and disabled; PROGRESS shows the indicator and is disabled,
 * so neither of the last two reacts to taps. Screens still ask isValid() before acting.
 * <p>
 * XML: app:buttonText (the text) and app:buttonState (valid, the default, invalid or progress).
 */
public class IfButton extends FrameLayout {

    public enum ButtonState {
        VALID,
        INVALID,
        PROGRESS
    }

    private final TextView textView;
    private final ProgressBar progressBar;
    private ButtonState buttonState;

    public IfButton(Context context) {
        this(context, null);
    }

    public IfButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in the layout is kept.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        // The dp values are turned into pixels for the current display, e.g. 12 dp becomes 36 px
        // at a density of 3.
        int paddingVertical = (int) DisplayUtils.convertDpToPixel(12, context);
        int paddingHorizontal = (int) DisplayUtils.convertDpToPixel(16, context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // The text spans the full width and centres itself, so the whole button area shows it
        // centred.
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // A fixed 24 dp square, centred over the text, so the indicator never changes the button's
        // size.
        int progressSize = (int) DisplayUtils.convertDpToPixel(24, context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // White, to match the default text colour; setColor later recolours both together.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        addView(progressBar, new LayoutParams(progressSize, progressSize, Gravity.CENTER));

        // The attributes must be read after both children exist, because setButtonState below
        // touches them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IfButton);
        textView.setText(a.getText(R.styleable.IfButton_buttonText));
        // The attribute's integer is used as an index into the enum: 0 is VALID (also the default
        // when the attribute is absent), 1 is INVALID and 2 is PROGRESS. Any value outside 0 to 2
        // throws ArrayIndexOutOfBoundsException.
        setButtonState(ButtonState.values()[a.getInt(R.styleable.IfButton_buttonState, 0)]);
        // Returns the TypedArray to the system; it must not be read after this line.
        a.recycle();
    }

    public void setButtonState(ButtonState buttonState) {
        this.buttonState = buttonState;
        // Only VALID enables the view; INVALID and PROGRESS both disable it.
        setEnabled(buttonState == ButtonState.VALID);
        setAlpha(buttonState == ButtonState.INVALID ? 0.5f : 1f);
        // The text becomes INVISIBLE, not GONE, while the indicator shows. It still takes up its
        // space, so the button keeps its height during PROGRESS.
        textView.setVisibility(buttonState == ButtonState.PROGRESS ? INVISIBLE : VISIBLE);
        progressBar.setVisibility(buttonState == ButtonState.PROGRESS ? VISIBLE : GONE);
    }

    /**
     * Reads the stored state, not the enabled flag, so it matches the last setButtonState call.
     */
    public boolean isValid() {
        return buttonState == ButtonState.VALID;
    }

    /**
     * Colour of the text and of the progress indicator (a colour value, e.g. Color.WHITE, not a
     * resource id).
     */
    public void setColor(int color) {
        textView.setTextColor(color);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
