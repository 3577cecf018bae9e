package com.almedex.openbarapp.wallet;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import apistub.ApiServer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Job 20: the home's barcode tab shows the user's barcode from the server, readable by a scanner. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeTest extends WalletTestBase {

    @Test
    public void barcodeTabShowsTheUsersReadableBarcode() throws Exception {
        ApiServer.User user = newUser(0, 0);
        WebviewFestivalHomepageActivity home = openHome();
        click(home.findViewById(R.id.navigation_barcode));

        assertEquals(WebviewFestivalHomepageActivity.PAGE_BARCODE, ((ViewPager) home.findViewById(R.id.vpDashboardViewPager)).getCurrentItem());
        TextView text = home.findViewById(R.id.barcodeTextView);
        await("barcode", () -> user.barcode.contentEquals(text.getText()));

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.barcodeImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(user.barcode, new MultiFormatReader().decode(image).getText());
    }
}
