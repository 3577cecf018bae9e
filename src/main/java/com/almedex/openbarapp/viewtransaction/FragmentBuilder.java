/*
 * Holds the options of one fragment change, read through getters by whoever performs the
 * transaction. The fields start with defaults, so a reader always gets a value even for an option
 * nobody chose. The two enums pick between a plain fragment and a dialog, and between replacing
 * the container's content and adding on top of it.
 */
package com.almedex.openbarapp.viewtransaction;

import androidx.fragment.app.FragmentManager;

import com.almedex.openbarapp.base.FragmentTagInterface;

/**
 * Describes one fragment change for BaseActivity.showFragment. The fragment is a BaseFragment, or a
 * BaseDialogFragment with FragmentType.DIALOG. Unset options mean: the activity's own fragment
 * manager, a plain fragment, REPLACE, no animation, no back stack entry, back stack kept.
 */
public class FragmentBuilder {

    public enum FragmentType {
        FRAGMENT,
        DIALOG
    }

    public enum FragmentTransactionType {
        REPLACE,
        ADD
    }

    /**
     * Null until a fragment is given; isSetFragment reports that case, so callers can check it
     * before using getFragment.
     */
    private FragmentTagInterface fragment;
    /**
     * 0 until set; as a resource id, 0 names no container.
     */
    private int containerId;
    private FragmentManager fragmentManager;
    private FragmentType fragmentType = FragmentType.FRAGMENT;
    private FragmentTransactionType transactionType = FragmentTransactionType.REPLACE;
    private TransactionAnimation transactionAnimation = TransactionAnimation.NO_ANIMATION;
    /**
     * Both flags start false. The builder holds no rule about the case where both are true.
     */
    private boolean addToBackStack;
    private boolean clearBackStack;

    public FragmentTagInterface getFragment() {
        return fragment;
    }

    /**
     * False while no fragment is held; a builder in that state has nothing to show.
     */
    public boolean isSetFragment() {
        return fragment != null;
    }

    public int getContainerId() {
        return containerId;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public FragmentType getFragmentType() {
        return fragmentType;
    }

    public FragmentTransactionType getTransactionType() {
        return transactionType;
    }

    public TransactionAnimation getTransactionAnimation() {
        return transactionAnimation;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public boolean isClearBackStack() {
        return clearBackStack;
    }
}
