/*
 * Turns NotificationResponse items into rows through GenericRecyclerViewAdapter. The adapter
 * inflates item_cafe_notification for each holder, and each holder looks up its three text views
 * once and fills them on every bind.
 */
package com.almedex.openbarapp.ui.cafe.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leodroidcoder.genericadapter.BaseViewHolder;
import com.leodroidcoder.genericadapter.GenericRecyclerViewAdapter;
import com.leodroidcoder.genericadapter.OnRecyclerItemClickListener;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.network.model.response.NotificationResponse;

/**
 * Notification rows: title, text and the server's creation time as sent.
 */
public class CafeNotificationListAdapter extends GenericRecyclerViewAdapter<NotificationResponse, OnRecyclerItemClickListener, CafeNotificationListAdapter.NotificationHolder> {

    public CafeNotificationListAdapter(Context context, OnRecyclerItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getListener() passes the adapter's listener to each holder; this holder attaches no
        // click handler of its own.
        return new NotificationHolder(inflate(R.layout.item_cafe_notification, parent), getListener());
    }

    public static class NotificationHolder extends BaseViewHolder<NotificationResponse, OnRecyclerItemClickListener> {
        private final TextView titleTextView, messageTextView, dateTextView;

        public NotificationHolder(View v, OnRecyclerItemClickListener listener) {
            super(v, listener);
            // The lookups happen once per holder, so a holder reused for another item only has its
            // text reset in onBind.
            titleTextView = v.findViewById(R.id.titleTextView);
            messageTextView = v.findViewById(R.id.messageTextView);
            dateTextView = v.findViewById(R.id.dateTextView);
        }

        @Override
        public void onBind(NotificationResponse item) {
            titleTextView.setText(item.messageTitle);
            messageTextView.setText(item.messageText);
            // A null field clears the TextView, because TextView shows null as empty text, so a
            // reused row never keeps a previous item's date.
            dateTextView.setText(item.createdAt);
        }
    }
}
