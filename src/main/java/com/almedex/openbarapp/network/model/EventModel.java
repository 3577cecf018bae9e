/*
 * Gson model with only id and name; a missing key leaves id at 0 and name null.
 */
package com.almedex.openbarapp.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An event of the client.
 */
public class EventModel implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
}
