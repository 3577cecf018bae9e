package com.almedex.openbarapp.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.almedex.openbarapp.network.interceptor.ConnectionInterceptor;
import com.almedex.openbarapp.network.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit instance, built on first use and shared by ServiceBuilder and ErrorConverter.
 */
public final class NetworkModule {

    private static NetworkModule networkModule;
    private static Retrofit retrofit;

    public static NetworkModule getNetworkInstance(){
        if(networkModule == null)
            networkModule = new NetworkModule();
        return networkModule;
    }

    private NetworkModule(){}

    public Retrofit getRetrofitInstance(){
        if(retrofit == null)
            retrofit = provideRetrofit();
        return retrofit;
    }

    private Gson provideGson(){
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    private LoggingInterceptor provideLogInterceptor(){
        return new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .request("Request")
                .response("Response")
                .build();
    }

    private ConnectionInterceptor provideConnectionInterceptor(){
        return new ConnectionInterceptor();
    }

    private OkHttpClient provideOkHttpClient(LoggingInterceptor loggingInterceptor){
        // Interceptors run in the order they are added: connection check, then headers, then
        // logging. If the connection interceptor stops a request, the later ones never see it.
        return new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .addInterceptor(provideConnectionInterceptor())
                .addInterceptor(provideHeaderInterceptor())
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .cache(null)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    private HeaderInterceptor provideHeaderInterceptor(){
        return new HeaderInterceptor();
    }


    private Retrofit provideRetrofit(){
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .baseUrl(System.getProperty("api.base.url", "https://api.service.example/api/v1/"))
                .client(provideOkHttpClient(provideLogInterceptor()))
                .build();
    }


}
