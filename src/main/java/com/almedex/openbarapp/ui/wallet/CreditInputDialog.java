/*
 * A dialog with no title, as wide as the screen and centred, holding one amount field and an OK
 * button. The caller builds it, sets a listener with setClickListener, calls show() and then
 * focus().
 */
package com.almedex.openbarapp.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.util.KeyboardUtils;

/**
 * Asks for a custom top-up amount. OK hands the typed text, as typed, to the listener and closes
 * the dialog; the caller decides what to do with an empty or zero entry.
 */
public class CreditInputDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public Button yesButton;
    public EditText amountEditText;
    /**
     * Null until setClickListener is called.
     */
    ClickListener clickListener;

    public CreditInputDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_credit_input);

        Window window = this.getWindow();
        // Set after the content so the dialog spans the screen width instead of wrapping its
        // content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        yesButton = (Button) findViewById(R.id.yesButton);
        amountEditText = (EditText) findViewById(R.id.amountEditText);

        yesButton.setOnClickListener(this);
    }

    /**
     * Focuses the amount field and opens the keyboard. The field is found only in onCreate, so
     * this must be called after show().
     */
    public void focus() {
        KeyboardUtils.toggle(context, amountEditText);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public CreditInputDialog setClickListener(CreditInputDialog.ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface ClickListener {
        void okeyClicked(String amount);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, OK simply closes the dialog and the entry is discarded.
        if (clickListener != null) {
            clickListener.okeyClicked(amountEditText.getText().toString());
        }
        dismiss();
    }
}
