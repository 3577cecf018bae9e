/*
 * Reply listing BranchModel entries under client_branches; the field has no @Expose, so it relies
 * on plain @SerializedName mapping.
 */
package com.almedex.openbarapp.network.model.response;

import com.google.gson.annotations.SerializedName;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.BranchModel;

import java.util.List;

public class ClientBranchListResponse extends BaseResponse {

    @SerializedName("client_branches")
    public List<BranchModel> clientBranches;

}
