/*
 * Checks the barcode and wallet tabs of WebviewFestivalHomepageActivity against data placed in
 * ApiServer. Tests add history rows to the server before opening the home, switch tabs through the
 * bottom navigation and wait for the lists to load. They then compare the visible texts of each
 * RecyclerView row, read through row, which scrolls the row into view first, and compare icons
 * through resId. Two tests keep an ActivityController, so that pause and resume make the home
 * fetch again after the server state is changed.
 */
package com.almedex.openbarapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.SplashActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.wallet.AddCreditActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import apistub.ApiServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The home's barcode and wallet tabs. */
public class WalletTest extends WalletTestBase {

    /**
     * A purchase of 45 paid with payment_type 1, earning 4 stars in total, with two products;
     * Fries has no star. The single quotes parse because Gson's JsonParser reads leniently.
     */
    private static final String PURCHASE = "{'type':'Transaction','date':'2024-07-12 19:40:00','total_amount':'45','payment_type':1,"
            + "'total_star':'4','merchant':{'name':'Beach Bar'},'transaction_products':"
            + "[{'name':'Lemonade','quantity':2,'star':'2'},{'name':'Fries','quantity':1}]}";

    /** The barcode tab shows the user's barcode from the server, readable by a scanner. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barcodeTabShowsTheUsersReadableBarcode() throws Exception {
        ApiServer.User user = newUser(0, 0);
        WebviewFestivalHomepageActivity home = openHome();
        click(home.findViewById(R.id.navigation_barcode));

        assertEquals(WebviewFestivalHomepageActivity.PAGE_BARCODE, ((ViewPager) home.findViewById(R.id.vpDashboardViewPager)).getCurrentItem());
        TextView text = home.findViewById(R.id.barcodeTextView);
        // The server makes the barcode from "869" and the user id padded to nine digits, so user 7
        // gets 869000000007.
        await("barcode", () -> user.barcode.contentEquals(text.getText()));

        // The bitmap's ARGB pixels are copied into a luminance source, binarized, and decoded by
        // trying every zxing format. Equality with the server's barcode proves the image itself
        // encodes it, not only the text view.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.barcodeImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(user.barcode, new MultiFormatReader().decode(image).getText());
    }

    /** Balance, stars, boxes and the history; the top-up box opens AddCreditActivity. */
    @Test
    public void walletTabShowsBalanceStarsHistoryAndOpensTopUp() {
        ApiServer.User user = newUser(150, 12);
        // The server answers wallet/transactions in reverse order of adding, so PURCHASE, added
        // last, becomes row 0 and the 200 top-up row 1.
        history(user, "{'type':'Payment','date':'2024-07-12 17:05:09','total_amount':'200','transaction_source_id':1}", PURCHASE);
        WebviewFestivalHomepageActivity home = openHome();
        click(home.findViewById(R.id.navigation_wallet));
        ViewPager pager = home.findViewById(R.id.vpDashboardViewPager);
        assertEquals(WebviewFestivalHomepageActivity.PAGE_WALLET, pager.getCurrentItem());

        TextView balance = home.findViewById(R.id.balanceTextView);
        // The server sends the amount without trailing zeros, so the text is "150 TL".
        await("balance", () -> balance.getText().toString().equals("150 TL"));
        RecyclerView boxes = home.findViewById(R.id.walletBoxRecyclerView);
        idle();
        // Box 0 is the top-up box with only its label. Box 1 shows the star total 12 above its
        // label.
        assertEquals(List.of(str(R.string.balance_top_up)), visibleTexts(row(boxes, 0)));
        assertEquals(List.of("12", str(R.string.my_stars)), visibleTexts(row(boxes, 1)));

        RecyclerView history = home.findViewById(R.id.transactionsRecyclerView);
        await("history", () -> history.getAdapter().getItemCount() == 2);
        // A purchase shows the merchant, the time taken from its date, the amount with a minus
        // sign and "₺", and a payment method line. The source 1 top-up shows "+200" with the
        // loading-point and cash lines.
        assertEquals(List.of("Beach Bar", "19:40", "-45 ₺", str(R.string.mobile_wallet_balance)), visibleTexts(row(history, 0)));
        assertEquals(List.of(str(R.string.balance_top_up), "17:05", "+200 ₺", str(R.string.loading_point),
                str(R.string.cash)), visibleTexts(row(history, 1)));

        click(row(history, 0));
        List<String> expanded = visibleTexts(row(history, 0));
        // Expanding adds each product as "quantity x name", plus the star value "2" for Lemonade.
        // Fries has none, so it adds no star text.
        assertTrue(expanded.toString(), expanded.containsAll(List.of("2 x Lemonade", "2", "1 x Fries")));

        // The top-up box opens AddCreditActivity for the home's result, which brings the wallet tab back.
        click(row(boxes, 0));
        ShadowActivity.IntentForResult topUp = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddCreditActivity.class.getName(), topUp.intent.getComponent().getClassName());
        assertEquals(WebviewFestivalHomepageActivity.REQUEST_CODE_WALLET, topUp.requestCode);
        // goToRoot is called before the cancelled result is delivered. The pager must still be on
        // PAGE_WALLET afterwards, because the result for REQUEST_CODE_WALLET brings the wallet tab
        // back.
        home.goToRoot();
        shadowOf(home).receiveResult(topUp.intent, Activity.RESULT_CANCELED, null);
        assertEquals(WebviewFestivalHomepageActivity.PAGE_WALLET, pager.getCurrentItem());
    }

    /** The row kinds of the history: sign, title, colour, payment method line, stars and products. */
    @Test
    public void historyRowKinds() {
        ApiServer.User user = newUser(0, 0);
        // None of these rows has a date, so history gives them hours 10 to 15 by their index. The
        // list shows the last added first, so row 0 is the 15:00 general payment and row 5 the
        // 10:00 card top-up.
        history(user,
                "{'type':'Payment','total_amount':'12.5','transaction_source_id':0,'card_name':'Daily','card_masked':'540061******0004'}",
                "{'type':'Payment','total_amount':'50','transaction_source_id':5}",
                "{'type':'Refund','total_amount':'5','transaction_source_id':2,'description':'Broken glass'}",
                "{'type':'Transaction','total_amount':'30','payment_type':2,'online_payment_card_name':'Daily',"
                        + "'online_payment_card':'411111******1111','merchant':{'name':'Food Court'},'transaction_products':[]}",
                "{'type':'Transaction','total_amount':'0','payment_type':3,'total_star':'-40','merchant':{'name':'Main Stage'}}",
                "{'type':'Transaction','total_amount':'20','payment_type':4,'transaction_type':2,'merchant':{'name':'Beach Bar'}}");
        WebviewFestivalHomepageActivity home = openHome();
        click(home.findViewById(R.id.navigation_wallet));
        RecyclerView history = home.findViewById(R.id.transactionsRecyclerView);
        await("history", () -> history.getAdapter().getItemCount() == 6);

        // Newest first: general payment in cash at the merchant, expanded without products.
        click(row(history, 0));
        // payment_type 4 with transaction_type 2 gives the member-merchant, cash and
        // general-payment lines. subList keeps the first six texts, since the expanded row can
        // show more.
        assertEquals(List.of("Beach Bar", "15:00", "-20 ₺", str(R.string.payment_member_merchant), str(R.string.cash),
                str(R.string.general_payment)), visibleTexts(row(history, 0)).subList(0, 6));
        assertEquals(View.VISIBLE, row(history, 0).findViewById(R.id.bottomLayout).getVisibility());
        // A star payment shows the star count with the star icon.
        assertEquals(List.of("Main Stage", "14:00", "-40", str(R.string.pay_star)), visibleTexts(row(history, 1)));
        assertEquals(View.VISIBLE, row(history, 1).findViewById(R.id.starImageView).getVisibility());
        // A card purchase with no products, expanded: the spinner stays.
        click(row(history, 2));
        assertEquals(List.of("Food Court", "13:00", "-30 ₺", "Daily", "411111******1111"), visibleTexts(row(history, 2)));
        assertEquals(View.VISIBLE, row(history, 2).findViewById(R.id.progressBar).getVisibility());
        assertEquals(R.drawable.visa, resId(row(history, 2), R.id.transactionTypeImageView));
        // A Refund is shown with a minus sign. Source 2 gives the cash-or-transfer and
        // physical-card lines, followed by the description.
        assertEquals(List.of(str(R.string.refund), "12:00", "-5 ₺", str(R.string.cash_or_money_transfer),
                str(R.string.physical_card), "Broken glass"), visibleTexts(row(history, 3)));
        // Source 5 is the one the server's iyzico credit writes. That row shows the iyzico icon
        // and hides the card-type icon.
        assertEquals(List.of(str(R.string.balance_top_up), "11:00", "+50 ₺", str(R.string.iyzico_transcation_text)),
                visibleTexts(row(history, 4)));
        assertEquals(View.VISIBLE, row(history, 4).findViewById(R.id.iyzicoImageView).getVisibility());
        assertEquals(View.GONE, row(history, 4).findViewById(R.id.transactionTypeImageView).getVisibility());
        // A card top-up (source 0) keeps the decimal in "+12.5 ₺" and shows the card's name and
        // masked number.
        assertEquals(List.of(str(R.string.balance_top_up), "10:00", "+12.5 ₺", "Daily", "540061******0004"),
                visibleTexts(row(history, 5)));
        assertEquals(R.drawable.mastercard, resId(row(history, 5), R.id.transactionTypeImageView));
    }

    /** A card top-up drawn in the view that showed an iyzico row (the list reloaded on return) shows its number. */
    @Test
    public void cardTopUpAfterAnIyzicoRowShowsItsMaskedNumber() {
        ApiServer.User user = newUser(0, 0);
        // The history starts with a single iyzico row, whose view has its card-type icon hidden.
        history(user, "{'type':'Payment','total_amount':'100','transaction_source_id':5}");
        launch(SplashActivity.class);
        ActivityController<WebviewFestivalHomepageActivity> home = Robolectric.buildActivity(
                WebviewFestivalHomepageActivity.class, awaitStarted(WebviewFestivalHomepageActivity.class)).setup();
        click(home.get().findViewById(R.id.navigation_wallet));
        RecyclerView history = home.get().findViewById(R.id.transactionsRecyclerView);
        await("iyzico row", () -> history.getAdapter().getItemCount() == 1);

        // The card row is added after the first load, so on the reload it comes first and may be
        // drawn in the view that held the iyzico row. Its date is given only to fix the shown time
        // at 11:00.
        history(user, "{'type':'Payment','date':'2024-07-01 11:00:00','total_amount':'50','transaction_source_id':0,"
                + "'card_name':'Market Visa','card_masked':'455359******6101'}");
        // Pausing and resuming the same controller makes the home fetch the history again.
        home.pause().resume();
        await("card row", () -> history.getAdapter().getItemCount() == 2);
        assertEquals(List.of(str(R.string.balance_top_up), "11:00", "+50 ₺", "Market Visa", "455359******6101"),
                visibleTexts(row(history, 0)));
    }

    /** A star total that drops to zero clears the stars box's badge when the wallet is back. */
    @Test
    public void starsBadgeGoesWhenTheTotalDropsToZero() {
        ApiServer.User user = newUser(0, 12);
        launch(SplashActivity.class);
        ActivityController<WebviewFestivalHomepageActivity> home = Robolectric.buildActivity(
                WebviewFestivalHomepageActivity.class, awaitStarted(WebviewFestivalHomepageActivity.class)).setup();
        click(home.get().findViewById(R.id.navigation_wallet));
        RecyclerView boxes = home.get().findViewById(R.id.walletBoxRecyclerView);
        await("badge", () -> visibleTexts(row(boxes, 1)).contains("12"));
        // The star total is changed directly on the server's user. After resume the balance answer
        // carries star_total "0", and the stars box must then show only its label.
        user.stars = 0;
        home.pause().resume();
        await("no badge", () -> visibleTexts(row(boxes, 1)).equals(List.of(str(R.string.my_stars))));
    }

    /** Adds rows to the user's history; a row without a date gets 2024-07-01 10:00, 11:00, ... by its place. */
    private static void history(ApiServer.User user, String... rows) {
        // The lock is the server's own monitor, so these rows are added while no request is
        // reading the history.
        synchronized (api) {
            for (int i = 0; i < rows.length; i++) {
                JsonObject row = JsonParser.parseString(rows[i]).getAsJsonObject();
                if (!row.has("date")) {
                    // Hours follow the index, so the third row (i = 2) gets 12:00:00.
                    row.addProperty("date", "2024-07-01 " + (10 + i) + ":00:00");
                }
                user.history.add(row);
            }
        }
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first gives the layout manager a laid-out view at that position;
        // findViewByPosition returns null for a position that is not laid out.
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    static int resId(View row, int imageViewId) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from,
        // which tests compare with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }
}
