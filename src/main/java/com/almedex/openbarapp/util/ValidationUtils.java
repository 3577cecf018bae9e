/*
 * Static input checks that hold no state.
 */
package com.almedex.openbarapp.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input checks shared by the membership and profile forms.
 */
public final class ValidationUtils {

    /**
     * Not instantiable; only the static method is used.
     */
    private ValidationUtils() {
    }

    /**
     * True for a non-empty address of the form name@domain.tld ("a@b.co"); false for null, "" or
     * text without "@" and a domain.
     */
    public static boolean isValidEmail(CharSequence email) {
        // The emptiness check comes first, so null and "" return false before the pattern is
        // consulted.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
