/*
 * Gson model of a branch as the server sends it. The venue adapter reads name, address and image,
 * and PlaceSelectionActivity stores the tapped one through UserDefault.
 */
package com.almedex.openbarapp.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One branch (venue) of the client. Serializable, since it is passed in intent extras.
 */
public class BranchModel implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("phone")
    @Expose
    public String phone;
    /**
     * Passed to Glide as the load model in CafeVenueListAdapter.
     */
    @SerializedName("image")
    @Expose
    public String image;
}
