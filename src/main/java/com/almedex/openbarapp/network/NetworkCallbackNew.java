package com.almedex.openbarapp.network;

import com.almedex.openbarapp.network.model.BaseResponse;

import io.sentry.Sentry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no loading hooks and no 401 handling. Every API error and transport failure is reported to
 * Sentry.
 */
public abstract class NetworkCallbackNew<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // body() can be null for a successful response with no content.
            onSuccess(response.body());
        } else {
            BaseResponse error = ErrorConverter.parseError(response);
            Sentry.captureMessage("API Error: " + error.message + " - URL: " + call.request().url());
            onError(error, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        System.out.println("Error: " + t.getMessage());
        System.out.println("Test onFailure:"+t.getMessage()+" "+t.getLocalizedMessage()+" "+t.toString());
        // Failures are only reported, so subclasses get no callback for them.
        Sentry.captureException(t);
    }

    public abstract void onSuccess(T body);
    public abstract void onError(BaseResponse error, Response<T> response);
}
