// Stand-in for com.ihsanbal.logging (Level), which no reachable registry serves: how much of each
// call is logged, mapped onto okhttp3's logging-interceptor levels.
package com.ihsanbal.logging;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Lacks the library's NONE, HEADERS and BODY.
 */
public enum Level {
    /** The request line and the response status line. */
    BASIC(HttpLoggingInterceptor.Level.BASIC);

    final HttpLoggingInterceptor.Level okhttpLevel;

    Level(HttpLoggingInterceptor.Level okhttpLevel) {
        this.okhttpLevel = okhttpLevel;
    }
}
