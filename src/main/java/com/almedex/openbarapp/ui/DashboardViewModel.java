/*
 * Shares two LiveData values between the parts of the home screen that hold this ViewModel. The
 * fields are package-private so they can be observed directly. The setters use setValue, so they
 * must be called on the main thread, and an observer that starts later receives the latest value.
 */
package com.almedex.openbarapp.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.almedex.openbarapp.network.model.BranchModel;

/**
 * Holds the branch shown by the home screen: the branch itself and its detail.
 */
public class DashboardViewModel extends ViewModel {

    final MutableLiveData<BranchModel> branchModel = new MutableLiveData<>();
    final MutableLiveData<BranchModel> branchDetailModel = new MutableLiveData<>();

    public void setBranchModelValue(BranchModel branch) {
        branchModel.setValue(branch);
    }

    public void setBranchDetailModelValue(BranchModel branch) {
        branchDetailModel.setValue(branch);
    }
}
