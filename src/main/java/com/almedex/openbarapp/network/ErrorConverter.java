package com.almedex.openbarapp.network;

import com.almedex.openbarapp.network.model.BaseResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorConverter {
    /**
     * Parses a failed response's error body with the same Gson converter Retrofit uses for normal
     * bodies.
     */
    public static BaseResponse parseError(Response<?> response) {
        Converter<ResponseBody, BaseResponse> converter =
                NetworkModule.getNetworkInstance().getRetrofitInstance().responseBodyConverter(BaseResponse.class, new Annotation[0]);

        BaseResponse error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            // An IOException gives an empty BaseResponse instead of propagating.
            return new BaseResponse();
        }

        return error;
    }
}
