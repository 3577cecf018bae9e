/*
 * Application subclass that sets up the process at start. It reads a JSON config asset into
 * ApplicationConfig and copies the client type, client id and branch id into static Constants
 * fields. It also tags Sentry with the logged-in user and starts OneSignal. For a logged-in user
 * it then watches that user's node under "users" in Firebase Realtime Database. When the node's
 * "transaction" flag is true, it asks the backend for the pending online transaction and opens
 * OnlinePaymentActivity. Otherwise it posts a sticky CloseOnlinePaymentEvent with the last stored
 * transaction id. The listener and the transaction id are instance fields that these callbacks and
 * removeFirebaseCheck share.
 */
package com.almedex.openbarapp.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.almedex.openbarapp.events.CloseOnlinePaymentEvent;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallbackNew;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.OnlineTransactionResponse;
import com.almedex.openbarapp.ui.wallet.OnlinePaymentActivity;
import com.almedex.openbarapp.util.ConfigParserUtil;
import com.almedex.openbarapp.util.Constants;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class App extends Application {

    /**
     * Set at the start of onCreate, so getInstance() returns null until the application object has
     * been created.
     */
    private static App applicationInstance;
    /**
     * Holds the listener that checkFirebaseTransaction registered most recently, so
     * removeFirebaseCheck can detach that same object. Each new call to checkFirebaseTransaction
     * overwrites it.
     */
    ValueEventListener valueEventListener;
    private static String pushId;
    /**
     * Stays 0 until a backend check succeeds. The close event sent when the flag reads false
     * carries whatever id was stored last.
     */
    private int transactionId;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationInstance = this;
        ButterKnife.setDebug(false);

        String configJson = ConfigParserUtil.getAssetJsonData(getApplicationContext());
        // Gson maps JSON keys onto the ApplicationConfig public fields of the same name. Keys
        // missing from the JSON leave a field at its default (null, 0 or false).
        ApplicationConfig config = new Gson().fromJson(configJson, ApplicationConfig.class);

        //Setup Sentry user info if user is already logged in
        if (UserDefault.getInstance().isLoggedIn()) {
            User sentryUser = new User();
            sentryUser.setId(UserDefault.getInstance().getUserId());
            Sentry.setUser(sentryUser);
        }

        Constants.ClientType = config.clientType;
        Constants.ClientId = config.clientId;
        Constants.BranchId = config.branchId;
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
        OneSignal.initWithContext(this, config.oneSignalAppId);

        // The watcher is registered here only if a user is already logged in. After a later login
        // this method has to be called again.
        checkFirebaseTransaction();
    }

    //Update Sentry user with the given user info
    public void updateSentryUserInfo(String userId, String userName) {
        // A null or empty id leaves the current Sentry user as it is. The username is attached
        // only when it is also non-empty.
        if (userId != null && !userId.isEmpty()) {
            User sentryUser = new User();
            sentryUser.setId(userId);

            if (userName != null && !userName.isEmpty()) {
                sentryUser.setUsername(userName);
            }

            Sentry.setUser(sentryUser);
        }
    }

    //Clear Sentry user info
    public void clearSentryUser() {
        Sentry.setUser(null);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static App getInstance() {
        return applicationInstance;
    }

    public static String getPushId() {
        // The id is cached after the first non-null result. A null result is not cached, so the
        // next call asks OneSignal again.
        if (pushId == null) {
            pushId = OneSignal.getUser().getPushSubscription().getId();
        }
        return pushId;
    }

    public void checkFirebaseTransaction() {
        if (UserDefault.getInstance().isLoggedIn()) {

            FirebaseDatabase database = FirebaseDatabase.getInstance();
            String userIdString = UserDefault.getInstance().getUserId();
            DatabaseReference users = database.getReference("users");
            DatabaseReference userReference = users.child(userIdString);

            // Firebase calls onDataChange once with the current data and again after every change
            // under the user node. A pending transaction can therefore open the payment screen at
            // any time while the listener is attached.
            valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // The node is read as a map. A missing node gives null, and then the callback
                    // does nothing.
                    Map<String, Object> map = (Map<String, Object>) snapshot.getValue();
                    if (map != null) {
                        Object object = map.get("transaction");
                        boolean hasPendingTransaction = false;
                        if (object != null) {
                            // The "transaction" child is read as a boolean. If it is absent, there
                            // is no pending transaction.
                            hasPendingTransaction = (boolean) object;
                        }
                        System.out.println("Test Bool:" + hasPendingTransaction);

                        if (hasPendingTransaction) {
                            checkOnlineTransaction();
                        } else {
                            // The event is posted sticky, so a subscriber that registers after
                            // this moment still receives the latest close event.
                            EventBus.getDefault().postSticky(new CloseOnlinePaymentEvent(transactionId));
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Sentry.captureException(new Exception("Firebase transaction check cancelled: " + error.getMessage()));
                }
            };

            userReference.addValueEventListener(valueEventListener);
        }
    }

    public void removeFirebaseCheck() {
        // Detaches by rebuilding the same "users/<id>" path that was used to register. Nothing
        // happens when no user is logged in or the stored id is null.
        if (UserDefault.getInstance().isLoggedIn()) {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            String userId = UserDefault.getInstance().getUserId();

            if (userId == null) {
                return;
            }

            DatabaseReference users = database.getReference("users");
            DatabaseReference userReference = users.child(userId);
            userReference.removeEventListener(valueEventListener);
        }
    }

    void checkOnlineTransaction() {
        String token = UserDefault.getInstance().getToken();
        // The stored token goes in a Bearer authorization value, sent together with the user id.
        Call<OnlineTransactionResponse> call = ServiceBuilder.getEndpoints().checkTransactions("Bearer " + token,
                UserDefault.getInstance().getUserId());
        call.enqueue(new NetworkCallbackNew<OnlineTransactionResponse>() {
            @Override
            public void onSuccess(OnlineTransactionResponse data) {
                // Only a "success" status stores the transaction id and opens the payment screen.
                // Any other status is dropped with no report.
                if (data.status.equals("success")) {
                    transactionId = data.transaction.id;
                    Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                    // NEW_TASK is required because the activity is started from the application
                    // context, which has no task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The whole response is passed as an intent extra, so
                    // OnlineTransactionResponse has to be Serializable or Parcelable.
                    intent.putExtra("OnlineTransactionResponse", data);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(BaseResponse errorResponse, Response<OnlineTransactionResponse> response) {
                Sentry.captureMessage("Online transaction check error: " + errorResponse.message);
            }
        });
    }
}
