// Stand-in for the OneSignal push SDK (com.onesignal.OneSignal), which no reachable registry
// serves. No push service is reachable here, so no device ever registers: the push subscription id
// stays null and a permission request answers "not granted".
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.onesignal.debug.LogLevel;

import java.util.function.Consumer;

public final class OneSignal {

    private static final Debug debug = new Debug();
    private static final User user = new User();
    private static final Notifications notifications = new Notifications();

    private OneSignal() {
    }

    /** Nothing to set up: there is no push service to register with. */
    public static void initWithContext(Context context, String appId) {
    }

    public static Debug getDebug() {
        return debug;
    }

    public static User getUser() {
        return user;
    }

    public static Notifications getNotifications() {
        return notifications;
    }

    public static final class Debug {
        /** The stand-in writes no log, so the level changes nothing. */
        public void setLogLevel(LogLevel logLevel) {
        }
    }

    public static final class User {
        private final PushSubscription pushSubscription = new PushSubscription();

        public PushSubscription getPushSubscription() {
            return pushSubscription;
        }
    }

    public static final class PushSubscription {
        /** The id the push service gave this device: null, since no device registers here. */
        public String getId() {
            return null;
        }
    }

    public static final class Notifications {
        /** Answers on the main thread: the permission is not granted. */
        public void requestPermission(boolean fallbackToSettings, Consumer<ContinueResult<Boolean>> continuation) {
            new Handler(Looper.getMainLooper()).post(() -> continuation.accept(new ContinueResult<>(true, false)));
        }
    }
}
