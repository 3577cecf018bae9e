/*
 * Base class for dialog fragments. It inflates the subclass layout, binds its ButterKnife views
 * and unbinds them when the view is destroyed. The dialog it creates has no title bar. When
 * isListenBackPressed() returns true, back presses go to onBackPress() instead of the default
 * dismiss.
 */
package com.almedex.openbarapp.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment implements FragmentTagInterface {

    private Unbinder unbinder;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root= (ViewGroup) inflater.inflate(getLayoutId(), container);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }
    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The anonymous Dialog subclass is what lets each fragment intercept back presses. Passing
        // getTheme() keeps any theme that was set through setStyle.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (isListenBackPressed()) {
                    onBackPress();
                }else{
                    super.onBackPressed();
                }
            }
        };
        // requestFeature has to run before the dialog's content is set, which is why it is called
        // here, at creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    protected abstract boolean isListenBackPressed();

    protected abstract void onBackPress();
}
