/*
 * Builds its whole view in the constructor: a FrameLayout with a half-transparent black background
 * that fills the dialog, and a wrap-content progress bar centred in it. Callers only need to show
 * and dismiss it.
 */
package com.almedex.openbarapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A full-screen, dimmed overlay with a spinning progress indicator in its centre, shown while a
 * request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // A translucent theme without a title bar, so the dimmed layer below is the only thing
        // drawn over the screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        // An alpha of 128 out of 255 is about 50 % opaque, so the screen behind stays visible but
        // darkened.
        root.setBackgroundColor(Color.argb(128, 0, 0, 0));
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // MATCH_PARENT in both directions makes the dimmed layer cover the whole dialog window.
        setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
