// Stand-in for redmadrobot input-mask (MaskedTextChangedListener), which no reachable registry
// serves. A TextWatcher that formats the digits typed into a field by a mask such as
// "[0000] [0000] [0000] [0000]" or "[00]/[00]": inside square brackets each 0 takes one digit,
// everything outside them is written as it stands between the digits. After each change the
// listener gets whether every digit is there, the digits alone and the formatted text.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);

        /** Part of the listener's contract; as a TextWatcher this stand-in never calls it. */
        void onFocusChange(View view, boolean hasFocus);
    }

    private final String format;
    private final EditText field;
    private final ValueListener valueListener;
    private boolean formatting;
    private int digitsBeforeCaret;

    public MaskedTextChangedListener(String format, EditText field, ValueListener valueListener) {
        this.format = format;
        this.field = field;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!formatting) {
            digitsBeforeCaret = digits(s.subSequence(0, start + count)).length();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = digits(s);
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        StringBuilder literals = new StringBuilder();
        int slots = 0;
        boolean inBlock = false;
        for (char c : format.toCharArray()) {
            if (c == '[') {
                inBlock = true;
            } else if (c == ']') {
                inBlock = false;
            } else if (inBlock && c == '0') {
                slots++;
                if (extracted.length() < digits.length()) {
                    char digit = digits.charAt(extracted.length());
                    formatted.append(literals).append(digit);
                    literals.setLength(0);
                    extracted.append(digit);
                }
            } else {
                // Inside brackets only 0 makes a slot in this stub, so 9, A and other mask symbols
                // there are written out as literal text, unlike input-mask, which reads them as
                // optional digits, letters and so on.
                literals.append(c);
            }
        }

        formatting = true;
        if (!formatted.toString().contentEquals(s)) {
            s.replace(0, s.length(), formatted);
        }
        formatting = false;
        field.setSelection(caretAfterDigits(field.getText(), digitsBeforeCaret));

        valueListener.onTextChanged(extracted.length() == slots, extracted.toString(), formatted.toString());
    }

    private static String digits(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /** The position just after the count-th digit of text (its end when it has fewer). */
    private static int caretAfterDigits(CharSequence text, int count) {
        int position = 0;
        for (int seen = 0; position < text.length() && seen < count; position++) {
            char c = text.charAt(position);
            if (c >= '0' && c <= '9') {
                seen++;
            }
        }
        return position;
    }
}
