// Stand-in for the Facebook SDK (com.facebook.GraphRequest). No Graph API is reachable: the "me"
// answer is the one a test gave with setTestMeResponse, cut to the requested "fields"; without
// one the callback gets null, as after a failed request.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static JSONObject testMeResponse;

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    /** For tests: what the Graph "me" request answers from now on (null: no answer). */
    public static void setTestMeResponse(JSONObject me) {
        testMeResponse = me;
    }

    /**
     * The access token is ignored; every request is answered from the test response.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread. */
    public void executeAsync() {
        // Unlike the SDK, which returns a GraphRequestAsyncTask, nothing is returned, and the
        // GraphResponse never holds an error, even when the answer is null.
        JSONObject answer = testMeResponse == null ? null : selectFields(testMeResponse, parameters.getString("fields"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer, new GraphResponse()));
    }

    private static JSONObject selectFields(JSONObject me, String fields) {
        if (fields == null) {
            return me;
        }
        JSONObject selected = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                if (me.has(field.trim())) {
                    selected.put(field.trim(), me.get(field.trim()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return selected;
    }
}
