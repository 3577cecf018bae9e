/*
 * Builds the wallet tab once in initViewProp, creating the box and transaction adapters. On every
 * resume it fetches the balance and the transaction list in two separate requests that use the
 * stored token. The balance reply sets the balance text and rebuilds the boxes with the new star
 * total; the transaction reply replaces the list. Tapping the top-up box opens AddCreditActivity,
 * and tapping a transaction flips its expanded flag and redraws that row. While visible, the
 * fragment takes back presses and sends the app to its root screen.
 */
package com.almedex.openbarapp.ui.wallet;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.leodroidcoder.genericadapter.OnRecyclerItemClickListener;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.adapters.TransactionsAdapter;
import com.almedex.openbarapp.adapters.WalletBoxItemAdapter;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.base.BaseFragment;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.Transaction;
import com.almedex.openbarapp.network.model.WalletBoxItemModel;
import com.almedex.openbarapp.network.model.response.BalanceResponse;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.util.DisplayUtils;
import com.almedex.openbarapp.util.EqualSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Wallet tab: the balance, the wallet boxes (top-up and stars) and the transaction history, whose
 * rows expand to show their products.
 */
public class WalletFragment extends BaseFragment {

    /**
     * Box ids; WalletBoxItemAdapter colours the title by them.
     */
    private static final int BOX_TOP_UP = 0;
    private static final int BOX_STARS = 1;

    @BindView(R.id.balanceTextView)
    TextView balanceTextView;
    @BindView(R.id.walletBoxRecyclerView)
    RecyclerView walletBoxRecyclerView;
    @BindView(R.id.transactionsRecyclerView)
    RecyclerView transactionsRecyclerView;

    /**
     * Both are created in initViewProp; their click listeners read items back from them by
     * position.
     */
    WalletBoxItemAdapter walletBoxItemAdapter;
    TransactionsAdapter transactionsAdapter;

    public WalletFragment() {
        // Required empty public constructor
    }

    public static WalletFragment newInstance() {
        Bundle bundle = new Bundle();
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        getBaseActivity().goToRoot();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded guards getBaseActivity, since the hint can be set before the fragment is
        // attached.
        if (isVisibleToUser && isAdded()) {
            getBaseActivity().setOnBackPressedListener(this);
        }
    }

    @Override
    public String getFragmentTag() {
        return getClass().getName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void initViewProp() {
        walletBoxItemAdapter = new WalletBoxItemAdapter(getContext(), new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the top-up box reacts; a tap on the stars box does nothing.
                if (walletBoxItemAdapter.getItem(position).id == BOX_TOP_UP) {
                    // Started from the activity, so the home's onActivityResult gets
                    // REQUEST_CODE_WALLET and brings this tab back.
                    Intent intent = new Intent(getContext(), AddCreditActivity.class);
                    getBaseActivity().startActivityForResult(intent, WebviewFestivalHomepageActivity.REQUEST_CODE_WALLET);
                }
            }
        });
        walletBoxRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // 5 dp is converted to whole pixels on the system display. HORIZONTAL gives every box a
        // left gap and only the last box a right gap.
        walletBoxRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(DisplayUtils.dpToPx(5), EqualSpacingItemDecoration.HORIZONTAL));
        walletBoxRecyclerView.setAdapter(walletBoxItemAdapter);
        // Both boxes show at once, with a star badge of 0 until the balance reply brings the real
        // total.
        setWalletBoxes(0);

        // A tapped row toggles its products; the flag lives on the item, see TransactionsAdapter.
        transactionsAdapter = new TransactionsAdapter(getContext(), new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Transaction item = transactionsAdapter.getItem(position);
                // The flag is flipped on the model itself, so the row keeps its state through
                // scrolling and rebinding.
                item.isExpanded = !item.isExpanded;
                // Rebinds only this row, so the rest of the list is not redrawn.
                transactionsAdapter.notifyItemChanged(position);
            }
        });
        transactionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        transactionsRecyclerView.setAdapter(transactionsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a top-up is seen on return from AddCreditActivity.
        requestData();
    }

    /**
     * The stars box shows the star total as its badge.
     */
    void setWalletBoxes(int starTotal) {
        List<WalletBoxItemModel> boxes = new ArrayList<>();
        // The list is rebuilt from scratch on each call, so the stars box shows only the latest
        // total; the top-up box's badge is always 0.
        boxes.add(new WalletBoxItemModel(BOX_TOP_UP, getResources().getString(R.string.balance_top_up),
                R.drawable.ic_mobile_wallet, getRoundedBackground(R.color.black), 0));
        boxes.add(new WalletBoxItemModel(BOX_STARS, getResources().getString(R.string.my_stars),
                R.drawable.ic_transaction_star, getRoundedBackground(R.color.light_black), starTotal));
        walletBoxItemAdapter.setItems(boxes);
    }

    public GradientDrawable getRoundedBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A 13 dp corner radius scaled by the context's display density, e.g. 39 px at 480 dpi
        // (480 / 160 = 3).
        gradientDrawable.setCornerRadius(DisplayUtils.convertDpToPixel(13.0F, getContext()));
        // color is a colour resource id, resolved here through the fragment's context.
        gradientDrawable.setColor(ContextCompat.getColor(getContext(), color));
        return gradientDrawable;
    }

    void requestData() {
        String token = UserDefault.getInstance().getToken();
        // The two requests are not ordered against each other, and each callback updates only its
        // own views.
        ServiceBuilder.getEndpoints().getBalance("Bearer " + token).enqueue(new NetworkCallback<BalanceResponse>() {
            @Override
            public void onSuccess(Response<BalanceResponse> response) {
                // The amount is shown as the server sent it, followed by " TL"; for example,
                // "125.50" becomes "125.50 TL".
                balanceTextView.setText(response.body().amount + " TL");
                // starTotal arrives as a string and is parsed into the int badge; for example,
                // "12" gives 12.
                setWalletBoxes(Integer.parseInt(response.body().starTotal));
            }

            @Override
            public void onError(BaseResponse error, Response<BalanceResponse> response) {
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

        ServiceBuilder.getEndpoints().getTransactions("Bearer " + token).enqueue(new NetworkCallback<List<Transaction>>() {
            @Override
            public void onSuccess(Response<List<Transaction>> response) {
                // The reply body replaces the adapter's items as a whole.
                transactionsAdapter.setItems(response.body());
            }

            @Override
            public void onError(BaseResponse error, Response<List<Transaction>> response) {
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
    protected boolean isListenBackPressed() {
        return false;
    }
}
