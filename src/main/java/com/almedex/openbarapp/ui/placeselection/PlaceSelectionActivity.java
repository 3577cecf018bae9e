/*
 * Builds the branch list from one request, then waits for a tap. The tapped branch is written to
 * UserDefault, and the launching intent decides whether the screen reports back or opens the home;
 * the screen finishes in either case.
 */
package com.almedex.openbarapp.ui.placeselection;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leodroidcoder.genericadapter.OnRecyclerItemClickListener;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.ClientBranchListResponse;
import com.almedex.openbarapp.ui.DashboardActivity;
import com.almedex.openbarapp.ui.cafe.adapters.CafeVenueListAdapter;
import com.almedex.openbarapp.util.Constants;

import retrofit2.Response;

/**
 * Start of ClientType 1: lists the client's branches and stores the chosen one. Opened with
 * "change_tag" it returns RESULT_OK to the home; otherwise it opens DashboardActivity.
 */
public class PlaceSelectionActivity extends BaseActivity {

    /**
     * A field rather than a local, because the anonymous listener below reads it and a local
     * cannot be used inside its own initializer. It is assigned before any row exists, so a tap
     * always finds it set.
     */
    CafeVenueListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new CafeVenueListAdapter(this, new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stored before anything else happens, so SplashActivity finds a branch and skips
                // this screen on the next launch.
                UserDefault.getInstance().setSelectedBranch(adapter.getItem(position));
                // Only the presence of the extra matters, not its value. The result carries no
                // data intent, so the chosen branch is available only through UserDefault.
                if (getIntent().hasExtra("change_tag")) {
                    setResult(RESULT_OK);
                } else {
                    startActivity(new Intent(PlaceSelectionActivity.this, DashboardActivity.class));
                }
                // Runs on both paths: the caller receives its result once this screen finishes,
                // and back from the newly opened home does not return here.
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached while still empty; rows appear once the request fills it.
        recyclerView.setAdapter(adapter);

        ServiceBuilder.getEndpoints().getBranches(Constants.ClientId).enqueue(new NetworkCallback<ClientBranchListResponse>() {
            @Override
            public void onSuccess(Response<ClientBranchListResponse> response) {
                // Hands the server's branch list to the adapter; this is the only place its items
                // are set.
                adapter.setItems(response.body().clientBranches);
            }

            @Override
            public void onError(BaseResponse baseResponse, Response<ClientBranchListResponse> response) {
            }

            @Override
            public void onConnectionFail() {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_selection;
    }

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }
}
