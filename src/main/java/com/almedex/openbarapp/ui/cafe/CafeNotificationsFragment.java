/*
 * Shows notifications fetched with the stored user token in a pull-to-refresh list, with a
 * placeholder text when there are none. onViewCreated builds an empty adapter, connects the
 * refresh gesture, adds a divider that skips the last row, then calls getData once. getData sends
 * the token and the client ID to the notifications endpoint. On success it replaces the adapter's
 * items and stops the refresh spinner. On failure it only stops the spinner and leaves the
 * previous rows. Back presses send the activity to its root.
 */
package com.almedex.openbarapp.ui.cafe;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.base.BaseFragment;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.NotificationResponse;
import com.almedex.openbarapp.ui.cafe.adapters.CafeNotificationListAdapter;
import com.almedex.openbarapp.util.Constants;

import java.util.List;

import retrofit2.Response;

public class CafeNotificationsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.placeholderTextView)
    TextView placeholderTextView;
    /**
     * Created in onViewCreated with no items, and given the fetched list by getData on every
     * successful response.
     */
    CafeNotificationListAdapter adapter;

    public CafeNotificationsFragment() {
        // Required empty public constructor
    }

    public static CafeNotificationsFragment newInstance() {
        Bundle bundle=new Bundle();
        CafeNotificationsFragment fragment=new CafeNotificationsFragment();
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
        // Only a visible, attached fragment registers itself; isAdded guards against a hint that
        // comes before a host exists.
        if (isVisibleToUser && isAdded()) {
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
        return R.layout.fragment_cafe_notifications;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter=new CafeNotificationListAdapter(getContext(),null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Each pull calls getData again. Every callback path of that request clears the spinner
        // this gesture shows.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // The last row gets no gap below it. With 5 items, position 4 equals
                // getItemCount() - 1, so its offsets are emptied, while positions 0 to 3 keep the
                // divider's space. A view with no adapter position gives -1, which matches only
                // when the list is empty.
                int position = parent.getChildAdapterPosition(view);

                if (position == parent.getAdapter().getItemCount() - 1) {

                    outRect.setEmpty();

                } else {

                    super.getItemOffsets(outRect, view, parent, state);

                }
            }
        };

        // The horizontal_divider drawable replaces the default divider and sets how much space
        // each non-last row gets.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.horizontal_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // This first load does not set the refresh spinner, and showLoading and hideLoading are
        // empty, so it runs with no indicator.
        getData();


    }
    public void getData(){
        String token = UserDefault.getInstance().getToken();
        // The header is "Bearer " followed by the stored token. The call is asynchronous, and its
        // results touch this fragment's views when they arrive.
        ServiceBuilder.getEndpoints().getNotifications("Bearer " + token, Constants.ClientId).enqueue(new NetworkCallback<List<NotificationResponse>>() {
            @Override
            public void onSuccess(Response<List<NotificationResponse>> response) {
                // An empty list shows the placeholder. Both branches still hand the list to the
                // adapter, so old rows are cleared when the server returns none.
                if(response.body().isEmpty()){
                    placeholderTextView.setVisibility(View.VISIBLE);
                    adapter.setItems(response.body());
                    swipeContainer.setRefreshing(false);
                } else {
                    placeholderTextView.setVisibility(View.GONE);
                    adapter.setItems(response.body());
                    swipeContainer.setRefreshing(false);
                }
            }

            @Override
            public void onConnectionFail() {
                // Connection and server failures only stop the spinner; the placeholder and the
                // earlier rows stay as they were.
                swipeContainer.setRefreshing(false);
            }

            @Override
            public void onError(BaseResponse baseResponse, Response<List<NotificationResponse>> response) {
                swipeContainer.setRefreshing(false);
            }

            // The loading hooks are empty, so NetworkCallback shows nothing of its own for this
            // request.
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
