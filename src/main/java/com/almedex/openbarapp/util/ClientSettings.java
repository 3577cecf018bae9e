/*
 * Process-wide singleton holding no state of its own: both accessors delegate to UserDefault, so
 * getClient returns whatever was last stored there through setClient.
 */
package com.almedex.openbarapp.util;

import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.model.response.ClientResponse;

public class ClientSettings {
    private final static ClientSettings instance = new ClientSettings();

    private ClientSettings() {}

    public static ClientSettings getInstance() {
        return instance;
    }

    public void setClient(ClientResponse.Client client){
        UserDefault.getInstance().setClient(client);
    }

    public ClientResponse.Client getClient(){
        return UserDefault.getInstance().getClient();
    }
}
