/*
 * RecyclerView adapter contract that adds replacing the typed item list through setData and
 * looking up an item by position through getItemData.
 */
package com.almedex.openbarapp.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<HolderType extends RecyclerView.ViewHolder, DataType> extends RecyclerView.Adapter<HolderType> {

    public abstract void setData(List<DataType> data);

    public abstract DataType getItemData(int position);
}
