package com.almedex.openbarapp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public class NetworkUtil {

    private NetworkUtil(){}

    /**
     * Returns true as soon as any known network reports being connected. Returns false when there
     * are no networks.
     */
    public static boolean isConnectedToNet(Context context){
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        if (networks == null || networks.length == 0)
            return false;
        for (Network network : networks){
            NetworkInfo networkInfo = cm.getNetworkInfo(network);
            isConnected = networkInfo != null && networkInfo.isConnected();
            if(isConnected)
                return true;
        }
        // Reached only when no network is connected, so this is always false here.
        return isConnected;
    }
}
