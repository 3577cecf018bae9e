package com.almedex.openbarapp.network;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;

import java.io.IOException;

public class NoConnectivityException
        extends IOException {

    @Override
    public String getMessage() {
        // Looked up each time it is asked for, so it follows the current locale's resources.
        return App.getInstance().getString(R.string.internet_connection_error);
    }
}
