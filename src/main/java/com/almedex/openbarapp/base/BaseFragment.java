/*
 * Base class for screen fragments. It inflates the subclass layout without attaching it, binds the
 * ButterKnife views and then calls initViewProp(), so subclasses configure views that are already
 * bound. A fragment whose isListenBackPressed() returns true registers itself with the host
 * BaseActivity, which then sends every back press to that fragment.
 */
package com.almedex.openbarapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment implements OnBackPressListener, FragmentTagInterface {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        injectViews(root);
        initViewProp();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isListenBackPressed()) {
            // getBaseActivity casts the host, so a fragment that listens for back presses has to
            // be hosted by a BaseActivity.
            getBaseActivity().setOnBackPressedListener(this);
        }
    }

    private void injectViews(ViewGroup root) {
        unbinder = ButterKnife.bind(this, root);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected abstract int getLayoutId();

    protected abstract void initViewProp();

    protected abstract boolean isListenBackPressed();
}
