/*
 * Plain holder for one wallet tile. It has no Gson annotations and keeps a Drawable, so it is
 * filled through the constructor only.
 */
package com.almedex.openbarapp.network.model;

import android.graphics.drawable.Drawable;

/**
 * One wallet box tile: id 0 and 1 pick the title colour in WalletBoxItemAdapter; total is the
 * badge count, shown when above zero.
 */
public class WalletBoxItemModel {

    public int id;
    public String typeName;
    public int typeIconId;
    public Drawable backgroundDrawable;
    /**
     * Private and set only in the constructor, so getTotal() always returns the value the tile was
     * built with.
     */
    private int total;

    public WalletBoxItemModel(int id, String typeName, int typeIconId, Drawable backgroundDrawable, int total) {
        this.id = id;
        this.typeName = typeName;
        this.typeIconId = typeIconId;
        this.backgroundDrawable = backgroundDrawable;
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
