// Stand-in for com.leodroidcoder generic-adapter (OnRecyclerItemClickListener), which no reachable
// registry serves.
package com.leodroidcoder.genericadapter;

public interface OnRecyclerItemClickListener {

    void onItemClick(int position);
}
