/*
 * Keeps a card row's views in step with its three variables through a dirty-flag bitmask. Each
 * setter stores its value, sets its own bit and asks ViewDataBinding for a rebind. executeBindings
 * then copies and clears the mask under the lock and updates only the views whose bits are set.
 * setVariable sends the generic ids from BR to the typed setters, so a caller can bind by id.
 */
package com.almedex.openbarapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.almedex.openbarapp.BR;
import com.almedex.openbarapp.R;

public class ItemCreditCardBindingImpl extends ItemCreditCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerView, 1);
        sViewsWithIds.put(R.id.cardTypeImageView, 2);
        sViewsWithIds.put(R.id.cardNameTextView, 3);
        sViewsWithIds.put(R.id.cardNumberTextView, 4);
        sViewsWithIds.put(R.id.checkImageView, 5);
        sViewsWithIds.put(R.id.lineView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCreditCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root LinearLayout in slot 0 and the six views with ids in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCreditCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, and every check in executeBindings includes it. The first pass
                // therefore sets all three views even if no setter ran; null values give empty
                // text and a hidden check mark.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing. A known id with a value of the wrong
        // type fails the cast with a ClassCastException.
        if (BR.cardName == variableId) {
            setCardName((String) variable);
        }
        else if (BR.cardNumber == variableId) {
            setCardNumber((String) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCardName(@Nullable String CardName) {
        this.mCardName = CardName;
        synchronized(this) {
            // OR-ing keeps bits that other setters set since the last pass, so several setters
            // before one pass all apply; for example, setCardName then setSelected leaves 0x5.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public void setCardNumber(@Nullable String CardNumber) {
        this.mCardNumber = CardNumber;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs while the views are
            // being updated sets a fresh bit, and its change gets its own pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each view is set when its variable changed or everything was invalidated (flag 3).
        if ((dirtyFlags & 0x9L) != 0) {
            this.cardNameTextView.setText(mCardName);
        }
        // 0xa is cardNumber (0x2) or the invalidate flag (0x8). After only setSelected the mask is
        // 0x4, so this test fails and the number text stays as it was.
        if ((dirtyFlags & 0xaL) != 0) {
            this.cardNumberTextView.setText(mCardNumber);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The check mark shows for a selected row only.
            this.checkImageView.setVisibility(Boolean.TRUE.equals(mSelected) ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardName
        flag 1 (0x2L): cardNumber
        flag 2 (0x4L): selected
        flag 3 (0x8L): null
    flag mapping end*/
}
