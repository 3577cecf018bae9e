/*
 * Receives the back presses that BaseActivity sends away from its default handling.
 */
package com.almedex.openbarapp.base;

public interface OnBackPressListener {
    void onBackPressed();
}
