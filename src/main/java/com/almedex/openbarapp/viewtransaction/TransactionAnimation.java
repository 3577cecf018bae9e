/*
 * An immutable set of four animation resource ids, read through getters.
 */
package com.almedex.openbarapp.viewtransaction;

/**
 * The four animation resources of a fragment transaction, in the order of
 * FragmentTransaction.setCustomAnimations. 0 means no animation.
 */
public class TransactionAnimation {

    /**
     * A shared instance with all four ids at 0. Because the class has no mutable state, every
     * builder can share it.
     */
    public static final TransactionAnimation NO_ANIMATION = new TransactionAnimation(0, 0, 0, 0);

    /**
     * Final, so the values given to the constructor never change.
     */
    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    public TransactionAnimation(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
