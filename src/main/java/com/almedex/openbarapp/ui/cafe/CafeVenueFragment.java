/*
 * Shows the client's cover image and logo above a list of its branches, and opens
 * CafeVenueDetailActivity for a tapped branch. onViewCreated builds the adapter with its click
 * handler and adds a divider that skips the last row. It then loads both images from
 * ClientSettings with Glide and requests the branches for Constants.ClientId. A successful
 * response fills the adapter. Failures are ignored and leave the list empty. Back presses send the
 * activity to its root.
 */
package com.almedex.openbarapp.ui.cafe;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.leodroidcoder.genericadapter.OnRecyclerItemClickListener;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.base.BaseFragment;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.ClientBranchListResponse;
import com.almedex.openbarapp.ui.cafe.adapters.CafeVenueListAdapter;
import com.almedex.openbarapp.ui.venue.CafeVenueDetailActivity;
import com.almedex.openbarapp.util.ClientSettings;
import com.almedex.openbarapp.util.Constants;

import retrofit2.Response;

public class CafeVenueFragment extends BaseFragment {

    @BindView(R.id.coverImageView)
    ImageView coverImageView;
    @BindView(R.id.logoImageView)
    ImageView logoImageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Filled only from the branches response; the click handler reads the tapped item back from it
     * by position.
     */
    CafeVenueListAdapter cafeVenueListAdapter;
    public CafeVenueFragment() {
        // Required empty public constructor
    }

    public static CafeVenueFragment newInstance() {
        Bundle bundle=new Bundle();
        CafeVenueFragment fragment=new CafeVenueFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Returns the activity to its root screen instead of popping just this fragment.
        getBaseActivity().goToRoot();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            // Registers as the back-press listener only when the fragment is visible and already
            // has a host activity.
            getBaseActivity().setOnBackPressedListener(this);
        }
    }

    @Override
    public String getFragmentTag() {
        return getClass().getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cafe_venue;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cafeVenueListAdapter=new CafeVenueListAdapter(getContext(), new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent=new Intent(getContext(), CafeVenueDetailActivity.class);
                // The tapped branch goes under the key "branch_model_tagx", and
                // CafeVenueDetailActivity has to read it with that exact key.
                intent.putExtra("branch_model_tagx",cafeVenueListAdapter.getItem(i));
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(cafeVenueListAdapter);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Same rule as the notifications list: with 3 branches, only position 2 gets empty
                // offsets, so no divider space follows the last row.
                int position = parent.getChildAdapterPosition(view);

                if (position == parent.getAdapter().getItemCount() - 1) {

                    outRect.setEmpty();

                } else {

                    super.getItemOffsets(outRect, view, parent, state);

                }
            }
        };

        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.horizontal_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Glide.with(this) ties both image loads to this fragment's lifecycle, so they are paused
        // and cleared along with it.
        Glide.with(this).load(ClientSettings.getInstance().getClient().coverImage).into(coverImageView);
        Glide.with(this).load(ClientSettings.getInstance().getClient().logoUrl).into(logoImageView);
        // Branches are requested with only the client ID and no user token, and the response
        // arrives asynchronously.
        ServiceBuilder.getEndpoints().getBranches(Constants.ClientId).enqueue(new NetworkCallback<ClientBranchListResponse>() {
            @Override
            public void onSuccess(Response<ClientBranchListResponse> response) {
                // Replaces the adapter's items with the response's clientBranches list.
                cafeVenueListAdapter.setItems(response.body().clientBranches);

            }

            // Lost connections and server errors are not reported, so the list stays as it was,
            // which is empty on the first load.
            @Override
            public void onConnectionFail() {

            }

            @Override
            public void onError(BaseResponse baseResponse, Response<ClientBranchListResponse> response) {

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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViewProp() {

    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }
}
