// Stand-in for the Facebook SDK (com.facebook.login.LoginManager). Facebook sign-in is a sign-in
// service not reachable here: a login succeeds only with the result a test set through
// setTestResult, and otherwise reports cancel, as when the user backs out of the login screen.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {

    private static LoginManager instance;
    private static LoginResult testResult;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** For tests: the outcome of the next logins (null: the user cancels). */
    public static void setTestResult(LoginResult result) {
        testResult = result;
    }

    /**
     * callbackManager is ignored, where the SDK registers the callback with it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Reports the outcome to the registered callback on the main thread. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Activity and permissions are ignored and no login screen starts, unlike the SDK.
        FacebookCallback<LoginResult> target = callback;
        LoginResult result = testResult;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                target.onSuccess(result);
            } else {
                target.onCancel();
            }
        });
    }
}
