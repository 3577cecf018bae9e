/*
 * Lists the user's saved cards, reusing OnlinePaymentCardItemsListAdapter's view holder for each
 * row, and marks at most one row as selected. The selection is the single index selectedPos. On
 * each bind, the row at that index gets the selected look, a hidden separator and isSelected true
 * on its model; every other row has all three cleared. The models therefore match the index only
 * after their rows have been rebound.
 */
package com.almedex.openbarapp.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.almedex.openbarapp.BR;
import com.almedex.openbarapp.network.model.response.CardModel;
import com.almedex.openbarapp.ui.wallet.OnlinePaymentCardItemsListAdapter.CardItemListViewHolder;
import java.util.List;

/**
 * The saved cards of the top-up screen, drawn by the online payment list's card rows. Row taps are
 * caught by the activity's RecyclerItemClickListener, which moves selectedPos.
 */
public class CardItemsListAdapter extends RecyclerView.Adapter<CardItemListViewHolder> {

    private List<CardModel> cards;
    private Context context;
    /**
     * -1 means nothing is selected yet. The activity writes this field directly when a row is
     * tapped.
     */
    public int selectedPos = -1;

    public CardItemsListAdapter(List<CardModel> list, Context context) {
        this.cards = list;
        this.context = context;
    }

    @Override
    public CardItemListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's own click callback does nothing; the selection changes only through
        // selectedPos.
        return CardItemListViewHolder.create(LayoutInflater.from(parent.getContext()), parent, clickedCard -> { });
    }

    @Override
    public void onBindViewHolder(CardItemListViewHolder viewHolder, int position) {
        // isSelected is written into the model before bindTo, because bindTo picks the row
        // background from it. The selected row hides its separator line.
        if (selectedPos == position) {
            viewHolder.binding.lineView.setVisibility(View.INVISIBLE);
            viewHolder.binding.setVariable(BR.selected, true);
            cards.get(position).isSelected = true;
        } else {
            viewHolder.binding.lineView.setVisibility(View.VISIBLE);
            viewHolder.binding.setVariable(BR.selected, false);
            // Clearing the flag here matters: a card that was selected before keeps isSelected
            // true until its row is bound again with a different selectedPos.
            cards.get(position).isSelected = false;
        }
        viewHolder.bindTo(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
