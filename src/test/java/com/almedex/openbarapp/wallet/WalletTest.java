package com.almedex.openbarapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.wallet.AddCreditActivity;
import com.google.gson.JsonParser;

import apistub.ApiServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Job 21: the wallet tab shows balance, stars, boxes and the history, and opens the top-up. */
public class WalletTest extends WalletTestBase {

    private static final String PURCHASE = "{'type':'Transaction','date':'2024-07-12 19:40:00','total_amount':'45','payment_type':1,"
            + "'total_star':'4','merchant':{'id':7,'name':'Beach Bar'},'transaction_products':"
            + "[{'name':'Lemonade','quantity':2,'price':'15','star':'2'},{'name':'Fries','quantity':1,'price':'15'}]}";

    @Test
    public void walletTabShowsBalanceStarsHistoryAndOpensTopUp() {
        ApiServer.User user = newUser(150, 12);
        history(user, "{'type':'Payment','date':'2024-07-12 17:05:09','total_amount':'200','transaction_source_id':1}", PURCHASE);
        WebviewFestivalHomepageActivity home = openHome();
        click(home.findViewById(R.id.navigation_wallet));
        ViewPager pager = home.findViewById(R.id.vpDashboardViewPager);
        assertEquals(WebviewFestivalHomepageActivity.PAGE_WALLET, pager.getCurrentItem());

        TextView balance = home.findViewById(R.id.balanceTextView);
        await("balance", () -> balance.getText().toString().equals("150 TL"));
        RecyclerView boxes = home.findViewById(R.id.walletBoxRecyclerView);
        idle();
        assertEquals(List.of(home.getString(R.string.balance_top_up)), visibleTexts(row(boxes, 0)));
        assertEquals(List.of("12", home.getString(R.string.my_stars)), visibleTexts(row(boxes, 1)));

        RecyclerView history = home.findViewById(R.id.transactionsRecyclerView);
        await("history", () -> history.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Beach Bar", "19:40", "-45 ₺", home.getString(R.string.mobile_wallet_balance)), visibleTexts(row(history, 0)));
        assertEquals(List.of(home.getString(R.string.balance_top_up), "17:05", "+200 ₺", home.getString(R.string.loading_point),
                home.getString(R.string.cash)), visibleTexts(row(history, 1)));

        click(row(history, 0));
        List<String> expanded = visibleTexts(row(history, 0));
        assertTrue(expanded.toString(), expanded.containsAll(List.of("2 x Lemonade", "2", "1 x Fries")));
        assertEquals(View.GONE, ((RecyclerView) row(history, 0).findViewById(R.id.recyclerView)).getChildAt(1)
                .findViewById(R.id.imageView18).getVisibility());

        // The top-up box opens AddCreditActivity for the home's result, which brings the wallet tab back.
        click(row(boxes, 0));
        ShadowActivity.IntentForResult topUp = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddCreditActivity.class.getName(), topUp.intent.getComponent().getClassName());
        assertEquals(WebviewFestivalHomepageActivity.REQUEST_CODE_WALLET, topUp.requestCode);
        home.goToRoot();
        shadowOf(home).receiveResult(topUp.intent, Activity.RESULT_CANCELED, null);
        assertEquals(WebviewFestivalHomepageActivity.PAGE_WALLET, pager.getCurrentItem());
    }

    /** The row kinds of the history: sign, title, colour, payment method line, stars and products. */
    @Test
    public void historyRowKinds() {
        ApiServer.User user = newUser(0, 0);
        history(user,
                "{'type':'Payment','date':'2024-07-01 10:00:00','total_amount':'12.5','transaction_source_id':0,'card_name':'Daily','card_masked':'540061******0004'}",
                "{'type':'Payment','date':'2024-07-01 11:00:00','total_amount':'50','transaction_source_id':5}",
                "{'type':'Refund','date':'2024-07-01 12:00:00','total_amount':'5','transaction_source_id':2,'description':'Broken glass'}",
                "{'type':'Transaction','date':'2024-07-01 13:00:00','total_amount':'30','payment_type':2,'online_payment_card_name':'Daily',"
                        + "'online_payment_card':'411111******1111','merchant':{'name':'Food Court'},'transaction_products':[]}",
                "{'type':'Transaction','date':'2024-07-01 14:00:00','total_amount':'0','payment_type':3,'total_star':'-40','merchant':{'name':'Main Stage'}}",
                "{'type':'Transaction','date':'2024-07-01 15:00:00','total_amount':'20','payment_type':4,'transaction_type':2,'merchant':{'name':'Beach Bar'}}");
        WebviewFestivalHomepageActivity home = openHome();
        click(home.findViewById(R.id.navigation_wallet));
        RecyclerView history = home.findViewById(R.id.transactionsRecyclerView);
        await("history", () -> history.getAdapter().getItemCount() == 6);

        // Newest first: general payment in cash at the merchant, expanded without products.
        click(row(history, 0));
        assertEquals(List.of("Beach Bar", "15:00", "-20 ₺", home.getString(R.string.payment_member_merchant), home.getString(R.string.cash),
                home.getString(R.string.general_payment)), visibleTexts(row(history, 0)).subList(0, 6));
        assertEquals(View.VISIBLE, row(history, 0).findViewById(R.id.bottomLayout).getVisibility());
        // A star payment shows the star count with the star icon.
        assertEquals(List.of("Main Stage", "14:00", "-40", home.getString(R.string.pay_star)), visibleTexts(row(history, 1)));
        assertEquals(View.VISIBLE, row(history, 1).findViewById(R.id.starImageView).getVisibility());
        // A card purchase with no products, expanded: the spinner stays.
        click(row(history, 2));
        assertEquals(List.of("Food Court", "13:00", "-30 ₺", "Daily", "411111******1111"), visibleTexts(row(history, 2)));
        assertEquals(View.VISIBLE, row(history, 2).findViewById(R.id.progressBar).getVisibility());
        assertEquals(R.drawable.visa, resId(row(history, 2), R.id.transactionTypeImageView));
        assertEquals(List.of(home.getString(R.string.refund), "12:00", "-5 ₺", home.getString(R.string.cash_or_money_transfer),
                home.getString(R.string.physical_card), "Broken glass"), visibleTexts(row(history, 3)));
        assertEquals(List.of(home.getString(R.string.balance_top_up), "11:00", "+50 ₺", home.getString(R.string.iyzico_transcation_text)),
                visibleTexts(row(history, 4)));
        assertEquals(View.VISIBLE, row(history, 4).findViewById(R.id.iyzicoImageView).getVisibility());
        assertEquals(View.GONE, row(history, 4).findViewById(R.id.transactionTypeImageView).getVisibility());
        assertEquals(List.of(home.getString(R.string.balance_top_up), "10:00", "+12.5 ₺", "Daily", "540061******0004"),
                visibleTexts(row(history, 5)));
        assertEquals(R.drawable.mastercard, resId(row(history, 5), R.id.transactionTypeImageView));
    }

    private static void history(ApiServer.User user, String... rows) {
        synchronized (api) {
            for (String row : rows) {
                user.history.add(JsonParser.parseString(row).getAsJsonObject());
            }
        }
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    static int resId(View row, int imageViewId) {
        return shadowOf(((ImageView) row.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }
}
