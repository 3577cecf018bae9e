// Stand-in for com.ihsanbal.logging (LoggingInterceptor), which no reachable registry serves. It
// hands the logging on to okhttp3's HttpLoggingInterceptor, writing request lines under the
// request tag and response lines under the response tag at the chosen log priority;
// loggable(false) turns logging off.
package com.ihsanbal.logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {

    private final boolean loggable;
    private final Level level;
    private final int type;
    private final String requestTag;
    private final String responseTag;

    private LoggingInterceptor(Builder builder) {
        loggable = builder.loggable;
        level = builder.level;
        type = builder.type;
        requestTag = builder.requestTag;
        responseTag = builder.responseTag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!loggable) {
            return chain.proceed(chain.request());
        }
        // One logger per call: okhttp logs the request lines, runs the call, then logs the
        // response lines, all on this thread, and "<--" starts the response part.
        String[] tag = {requestTag};
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            if (message.startsWith("<--")) {
                tag[0] = responseTag;
            }
            Platform.get().log(type, tag[0] + ": " + message, null);
        });
        logging.setLevel(level.okhttpLevel);
        return logging.intercept(chain);
    }

    /**
     * Only these setters; the library's builder also has addHeader and addQueryParam, which are
     * absent here.
     */
    public static class Builder {
        private boolean loggable = true;
        private Level level = Level.BASIC;
        private int type = Platform.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The log priority, one of okhttp3.internal.platform.Platform's INFO or WARN. */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
