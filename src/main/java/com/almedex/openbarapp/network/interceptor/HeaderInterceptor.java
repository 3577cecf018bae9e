/*
 * Copies each outgoing request with two fixed headers before passing it on, so no endpoint has to
 * set them itself.
 */
package com.almedex.openbarapp.network.interceptor;

import com.almedex.openbarapp.local.UserDefault;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every request carries: JSON answers, in the app's language.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set for that name instead of adding a second one.
        // The language is read from UserDefault on every request, so a change takes effect on the
        // next call.
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Accept-Language", UserDefault.getInstance().getLanguage())
                .build();
        return chain.proceed(request);
    }
}
