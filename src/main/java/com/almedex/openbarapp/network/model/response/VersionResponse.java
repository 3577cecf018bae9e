/*
 * Reply giving per-platform version numbers and a message.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionResponse implements Serializable {

    /**
     * Versions are ints, so they compare numerically: 12 is above 9, which string order would
     * reverse.
     */
    @SerializedName("ios")
    @Expose
    public int iosVersion;
    @SerializedName("android")
    @Expose
    public int androidVersion;
    @SerializedName("message")
    @Expose
    public String message;
}
