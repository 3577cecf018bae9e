/*
 * Implements the balance row's binding with a three-bit dirty mask: bit 0 for the balance text,
 * bit 1 for selection and bit 2 for a full redraw. Setters store their value, set their bit and
 * request a rebind. executeBindings copies and clears the mask under the lock, then updates only
 * the views whose bits are set.
 */
package com.almedex.openbarapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.almedex.openbarapp.BR;
import com.almedex.openbarapp.R;

public class ItemMyBalanceBindingImpl extends ItemMyBalanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerView, 1);
        sViewsWithIds.put(R.id.myBalanceTV, 2);
        sViewsWithIds.put(R.id.checkImageView, 3);
        sViewsWithIds.put(R.id.lineView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMyBalanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root in slot 0 and the four views with ids in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMyBalanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 is part of both checks in executeBindings, so the first pass sets the
                // text and the check mark even if no setter was called. With null values the text
                // is empty and the mark is hidden.
                mDirtyFlags = 0x4L;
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
        // BR.cardName or BR.cardNumber reach the else branch and return false, because this row
        // has no such variables.
        if (BR.myBalance == variableId) {
            setMyBalance((String) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMyBalance(@Nullable String MyBalance) {
        this.mMyBalance = MyBalance;
        synchronized(this) {
            // Bits add up until the next pass; for example, setMyBalance then setSelected gives
            // 0x3, and both views update in a single pass.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // Taking a copy and clearing the mask under the lock lets a setter that runs during
            // the updates below set a new bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each view is set when its variable changed or everything was invalidated (flag 2).
        if ((dirtyFlags & 0x5L) != 0) {
            this.myBalanceTV.setText(mMyBalance);
        }
        // 0x6 is selected (0x2) or invalidate (0x4). After only setMyBalance the mask is 0x1, so
        // the check mark is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            // The check mark shows for a selected row only.
            this.checkImageView.setVisibility(Boolean.TRUE.equals(mSelected) ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myBalance
        flag 1 (0x2L): selected
        flag 2 (0x4L): null
    flag mapping end*/
}
