// Stand-in for OneSignal (com.onesignal.Continue), which no reachable registry serves: turns a
// callback into the continuation that OneSignal's asynchronous calls complete.
package com.onesignal;

import java.util.function.Consumer;

public final class Continue {

    private Continue() {
    }

    /**
     * Returns a Consumer, not OneSignal's Continuation.
     */
    public static <R> Consumer<ContinueResult<R>> with(Consumer<ContinueResult<R>> onFinished) {
        return onFinished;
    }
}
