/*
 * Checks connectivity before each request moves down the OkHttp chain, so a request is either sent
 * unchanged or not sent at all.
 */
package com.almedex.openbarapp.network.interceptor;

import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.network.NetworkUtil;
import com.almedex.openbarapp.network.NoConnectivityException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stops a request before it is sent when no network is connected; the caller's onFailure then
 * gets a NoConnectivityException.
 */
public class ConnectionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The check comes before chain.proceed, so a device with no network opens no connection,
        // and the thrown exception ends the chain here.
        if (!NetworkUtil.isConnectedToNet(App.getInstance()))
            throw new NoConnectivityException();
        return chain.proceed(chain.request());
    }
}
