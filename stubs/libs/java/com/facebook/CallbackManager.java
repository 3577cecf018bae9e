// Stand-in for the Facebook SDK (com.facebook.CallbackManager). In the stand-in the login outcome
// reaches the callback straight from LoginManager, since no Facebook login screen runs; no
// activity result belongs to it.
package com.facebook;

import android.content.Intent;

public final class CallbackManager {

    private CallbackManager() {
    }

    /** Returns whether the result was a Facebook one: never, here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
