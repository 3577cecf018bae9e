/*
 * RecyclerView asks getItemOffsets for every child during layout. This decoration only fills in
 * the Rect and draws nothing.
 */
package com.almedex.openbarapp.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same spacing around every item of a list: the outer edges get the full spacing and
 * neighbouring items share one spacing between them.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spacing;
    private final int displayMode;

    /**
     * spacing is in pixels; displayMode is HORIZONTAL or VERTICAL.
     */
    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // Only the last item closes the far edge. Every other item leaves that edge to the next
        // item's leading gap, so the gap between two items is spacing, not twice spacing.
        boolean last = position == itemCount - 1;
        if (displayMode == HORIZONTAL) {
            outRect.left = spacing;
            // For example, horizontal with spacing 10 and three items gives lefts 10, 10, 10 and
            // rights 0, 0, 10, so there are 10 px before, between and after the items.
            outRect.right = last ? spacing : 0;
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = last ? spacing : 0;
        }
    }
}
