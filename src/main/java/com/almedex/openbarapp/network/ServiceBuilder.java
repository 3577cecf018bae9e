package com.almedex.openbarapp.network;

public class ServiceBuilder {

    public static ServiceInterface getEndpoints(){
        // Creates a new service proxy on each call, all backed by the shared Retrofit instance.
        return NetworkModule.getNetworkInstance().getRetrofitInstance().create(ServiceInterface.class);
    }

}
