/*
 * Renders BranchModel rows for the venue lists, including PlaceSelectionActivity. Each holder
 * caches its views, binds the name, address and image, and reports a tap as an adapter position,
 * from which the owner reads the item back with getItem.
 */
package com.almedex.openbarapp.ui.cafe.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.leodroidcoder.genericadapter.BaseViewHolder;
import com.leodroidcoder.genericadapter.GenericRecyclerViewAdapter;
import com.leodroidcoder.genericadapter.OnRecyclerItemClickListener;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.network.model.BranchModel;

/**
 * Branch rows: image, name and address. A tap reports the row's position to the listener.
 */
public class CafeVenueListAdapter extends GenericRecyclerViewAdapter<BranchModel, OnRecyclerItemClickListener, CafeVenueListAdapter.VenueHolder> {

    public CafeVenueListAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public VenueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VenueHolder(inflate(R.layout.item_cafe_venue, parent), getListener());
    }

    public static class VenueHolder extends BaseViewHolder<BranchModel, OnRecyclerItemClickListener> {
        private final ImageView venueImageView;
        private final TextView venueNameTextView, venueAddressTextView;

        public VenueHolder(View v, OnRecyclerItemClickListener listener) {
            super(v, listener);
            venueImageView = v.findViewById(R.id.venueImageView);
            venueNameTextView = v.findViewById(R.id.venueNameTextView);
            venueAddressTextView = v.findViewById(R.id.venueAddressTextView);
            // A null listener leaves rows unclickable. The position is read at tap time, so it
            // stays correct after items shift; during a removal or before layout it is
            // RecyclerView.NO_POSITION, which is -1.
            if (listener != null) {
                v.setOnClickListener((View view) -> listener.onItemClick(getAdapterPosition()));
            }
        }

        @Override
        public void onBind(BranchModel item) {
            venueNameTextView.setText(item.name);
            venueAddressTextView.setText(item.address);
            // with(venueImageView) ties the load to the lifecycle of the view's host. into()
            // cancels any earlier load on the same view, so a recycled row never ends up showing
            // the previous branch's image.
            Glide.with(venueImageView).load(item.image).into(venueImageView);
        }
    }
}
