/*
 * RecyclerView adapter whose getItemCount always returns zero, so a RecyclerView using it shows no
 * items and never calls onCreateViewHolder or onBindViewHolder.
 */
package com.soldavel.ysaup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyOrderingRecycleAdapter extends RecyclerView.Adapter<MyOrderingRecycleAdapter.MyViewHolder> {

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Holder that only passes the item view to RecyclerView.ViewHolder and keeps no child views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
