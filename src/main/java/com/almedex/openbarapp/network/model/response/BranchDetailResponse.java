/*
 * Reply that wraps a single BranchModel under the client_branch key, next to the BaseResponse
 * fields.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.BranchModel;

public class BranchDetailResponse extends BaseResponse {

    @SerializedName("client_branch")
    @Expose
    public BranchModel branchModel;
}
