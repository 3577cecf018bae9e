// Stand-in for the Facebook SDK (com.facebook.GraphResponse): handed to Graph callbacks beside
// the answer.
package com.facebook;

public final class GraphResponse {

    /**
     * No getError or getJSONObject here.
     */
    GraphResponse() {
    }
}
