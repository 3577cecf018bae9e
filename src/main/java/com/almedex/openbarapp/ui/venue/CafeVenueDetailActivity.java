/*
 * Fills a detail screen from the BranchModel passed in the starting Intent under
 * "branch_model_tagx". The name, address and phone go into text views, and Glide loads the image.
 * The back icon calls finish(), and the back key goes through onBackPressedEmptyBackStack, so both
 * close the screen.
 */
package com.almedex.openbarapp.ui.venue;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.network.model.BranchModel;

/**
 * Shows the branch given as "branch_model_tagx": image, name, address and phone.
 */
public class CafeVenueDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BranchModel branch = (BranchModel) getIntent().getSerializableExtra("branch_model_tagx");
        ((TextView) findViewById(R.id.nameTextView)).setText(branch.name);
        ((TextView) findViewById(R.id.addressTextView)).setText(branch.address);
        ((TextView) findViewById(R.id.phoneTextView)).setText(branch.phone);
        // Glide loads branch.image off the main thread and is tied to this activity's lifecycle,
        // so the image appears after the text does.
        Glide.with(this).load(branch.image).into((ImageView) findViewById(R.id.imageView));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cafe_venue_detail;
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
