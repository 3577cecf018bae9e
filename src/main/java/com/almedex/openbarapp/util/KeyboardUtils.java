/*
 * Best-effort soft keyboard helpers built on InputMethodManager; every exception is swallowed, so
 * a failed show or hide leaves the keyboard as it was with no error reported.
 */
package com.almedex.openbarapp.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
        // Does nothing.
    }

    public static void toggle(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Focus is requested first and the toggle is delayed 200 ms so the field holds focus by the
     * time the keyboard is toggled.
     */
    public static void toggle(final Context context, EditText editText) {
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public final void run() {
                KeyboardUtils.toggle(context);
            }
        }, 200L);
    }

    public static void showKeyboard(EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system
            // may decline to show the keyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {

        }
    }

    /**
     * The context must be an Activity whose window has a focused view; otherwise the cast or the
     * null focus throws inside the try and nothing is hidden.
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Uses the given view's window token, so it works from any attached view without needing the
     * focused one.
     */
    public static void hideKeyboard(View view, Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }
}
