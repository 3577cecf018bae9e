/*
 * Each time the fragment resumes, it asks the server for the signed-in user's barcode, sending the
 * stored token as a Bearer header. It then writes the code text into a text view and draws the
 * code as a CODE_128 bitmap. While visible, the fragment registers as the activity's back-press
 * listener, and back returns to the root screen. The error, connection and loading callbacks do
 * nothing, so on failure the views keep what they showed before.
 */
package com.almedex.openbarapp.ui.wallet;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.base.BaseFragment;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.BarcodeResponse;

import retrofit2.Response;

/**
 * Shows the user's barcode as a CODE_128 image with its text below.
 */
public class BarcodeFragment extends BaseFragment {

    @BindView(R.id.barcodeImageView)
    ImageView barcodeImageView;
    @BindView(R.id.barcodeTextView)
    TextView barcodeTextView;

    public BarcodeFragment() {
        // Required empty public constructor
    }

    /**
     * The empty arguments Bundle is set so that the fragment always has one.
     */
    public static BarcodeFragment newInstance() {
        Bundle bundle = new Bundle();
        BarcodeFragment fragment = new BarcodeFragment();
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
        // isAdded guards the activity lookup, because ViewPager can set the hint before the
        // fragment is attached, when there is no activity to register with.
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
        return R.layout.fragment_barcode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, so the code is fetched again whenever the screen comes back.
        requestBarcode();
    }

    void requestBarcode() {
        String token = UserDefault.getInstance().getToken();
        ServiceBuilder.getEndpoints().getBarcode("Bearer " + token).enqueue(new NetworkCallback<BarcodeResponse>() {
            @Override
            public void onSuccess(Response<BarcodeResponse> response) {
                barcodeTextView.setText(response.body().barcode);
                // Asks for 600 by 200 pixels, though zxing may return a wider matrix when the code
                // needs more columns. When encoding fails, setImageBitmap receives null, which
                // clears the image.
                barcodeImageView.setImageBitmap(createBarcodeBitmap(response.body().barcode, 600, 200));
            }

            @Override
            public void onError(BaseResponse error, Response<BarcodeResponse> response) {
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

    /**
     * Black bars on white, width x height pixels; null when zxing cannot encode the text.
     */
    static Bitmap createBarcodeBitmap(String text, int width, int height) {
        try {
            // The matrix can be wider than requested, so the loops and the bitmap use its own
            // width and height.
            BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, width, height);
            // One int per pixel, row after row: pixel (x, y) is at index y * width + x. For
            // example, (3, 1) in a 600-wide matrix is index 603.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            // The stride equals the matrix width because the rows are packed with no padding
            // between them.
            bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    @Override
    protected void initViewProp() {

    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }
}
