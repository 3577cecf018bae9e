/*
 * Renders ProfileItem rows in a RecyclerView and reports taps to a single EventClickListener. Each
 * item's id is returned as its view type, so onCreateViewHolder chooses the holder setup from the
 * id. Every accepted type inflates the same profile_action_item layout: type 1 marks the holder as
 * logout, and type 4 gets the notification icon with its divider hidden. setData replaces the
 * whole list; holders read their item back through getItemData at their adapter position.
 */
package com.almedex.openbarapp.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.almedex.openbarapp.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {




    /**
     * setData copies elements into this list, so later changes to the caller's list are not seen
     * here.
     */
    private List<ProfileItem> profileItems;
    private EventClickListener eventClickListener;

    public interface EventClickListener {
        void onEventClick(ProfileItem event, int position);
    }

    public void setEventClickListener(EventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    /**
     * These values must match the ProfileItem ids used by ProfileFragment, because getItemViewType
     * returns the id unchanged.
     */
    private final int NORMAL_ITEM = 0;
    private final int NOTIFICATION_ITEM = 4;


    private final int LOGOUT_ITEM = 1;

    public ProfileListAdapter() {
        profileItems = new ArrayList<>();
    }

    /**
     * The accepted types are 0, 1, 2 and 4. Any other id, such as 3, throws a RuntimeException
     * when its row is first created, so a new item id needs a case here. Type 2 (venue change)
     * falls through to the NORMAL_ITEM branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 2:
            case NORMAL_ITEM:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.profile_action_item, parent, false);
                return new NormalItemVH(view, false, viewType);

            case NOTIFICATION_ITEM:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.profile_action_item, parent, false);
                return new NormalItemVH(view, false, viewType);

            case LOGOUT_ITEM:


                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.profile_action_item, parent, false);
                return new NormalItemVH(view, true, viewType);





            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

        }

    }

    /**
     * Only the title is bound per position. The icon and divider are set once in the holder
     * constructor, which holds because RecyclerView reuses a holder only for rows of the same view
     * type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileItem item = getItemData(position);

        if (holder instanceof NormalItemVH) {
            ((NormalItemVH) holder).profileActionTextView.setText(item.itemTitle);

            System.out.println(item.itemTitle);


        }
    }

    /**
     * Clears the list, adds all the new items, then redraws every row with notifyDataSetChanged.
     * Passing null makes addAll throw NullPointerException after the old items are already
     * cleared.
     */
    public void setData(List<ProfileItem> data) {
        profileItems.clear();
        profileItems.addAll(data);
        notifyDataSetChanged();
    }

    private ProfileItem getItemData(int position) {
        return profileItems.get(position);

    }

    /**
     * For example, items with ids 0, 4 and 2 give view types 0, 4 and 2, each matched by a case in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return profileItems.get(position).id;
    }

    @Override
    public int getItemCount() {
        return profileItems.size();
    }


    public class NormalItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.profileActionTextView)
        TextView profileActionTextView;
        @BindView(R.id.bottomLine)
        LinearLayout bottomLine;
        @BindColor(R.color.colorPrimary)
        int lipstickColor;
        @BindView(R.id.ivItemIcon)
        ImageView ivItemIcon;

        boolean logoutItem;

        /**
         * ButterKnife.bind must run before the switch, because the switch uses ivItemIcon and
         * bottomLine. The holder is its own click listener for the whole row.
         */
        public NormalItemVH(View itemView, boolean logoutItem, int id) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.logoutItem = logoutItem;

            // Here id is the view type passed from onCreateViewHolder, which equals the item's id.
            switch (id) {


                case NOTIFICATION_ITEM:
                    ivItemIcon.setBackgroundResource(R.drawable.ic_notification_setting);
                    bottomLine.setVisibility(View.GONE);
                    break;


                // Types 0, 1 and 2 all get the user icon and keep the divider visible.
                default:
                    ivItemIcon.setBackgroundResource(R.drawable.ic_user);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set, and while the item has no position.
            if (eventClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The listener receives the item at the holder's current position together with
                // that position.
                eventClickListener.onEventClick(getItemData(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
