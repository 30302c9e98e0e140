/*
 * Drives the category column of OrderActivity. Each row shows a Food's typeName and a count badge
 * taken from activity.getSelectedGroupCountByTypeId. A row gets an icon and the red text color
 * when its rightListItemTypeId equals selectTypeId. Row clicks pass that id back to
 * activity.leftListItemClick, which decides what happens next.
 */
package com.soldavel.ysaup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavel.ysaup.R;
import com.soldavel.ysaup.activity.OrderActivity;
import com.soldavel.ysaup.bean.ordering.Food;

import java.util.List;

public class LetfRecycleAdapter extends RecyclerView.Adapter<LetfRecycleAdapter.ViewHolder> {
    private OrderActivity activity;
    private LayoutInflater inflater;
    private List<Food> list;
    /**
     * Set from outside. Rows show a new value only after they are rebound, for example through
     * notifyDataSetChanged.
     */
    public int selectTypeId;
    public LetfRecycleAdapter(OrderActivity context, List<Food> list) {
        this.activity=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        if(list==null) return 0;
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconIv;
        TextView typeNameTv,countTv;
        /**
         * Set by bindData and read by onClick, so a recycled holder reports the item it was last
         * bound to.
         */
        Food item;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv=(ImageView)itemView.findViewById(R.id.tvIcon);
            typeNameTv=(TextView)itemView.findViewById(R.id.tvType);
            countTv=(TextView)itemView.findViewById(R.id.tvCount);
            itemView.setOnClickListener(this);
        }

        public void bindData(Food item){
            this.item=item;
            typeNameTv.setText(item.typeName);
            // The count is asked from the activity on every bind, so the badge is only as current
            // as the last rebind.
            int count=activity.getSelectedGroupCountByTypeId(item.rightListItemTypeId);
            if(count<1){
                countTv.setVisibility(View.GONE);
            }else{
                countTv.setVisibility(View.VISIBLE);
            }
            // The text is set even when the badge is hidden, so a recycled row already holds the
            // right number when it is shown again.
            countTv.setText(String.valueOf(count));

            if(item.rightListItemTypeId==selectTypeId){
                iconIv.setVisibility(View.VISIBLE);
                typeNameTv.setTextColor(activity.getResources().getColor(R.color.red_select_color));
            }else{
                iconIv.setVisibility(View.GONE);
                typeNameTv.setTextColor(activity.getResources().getColor(R.color.normal_select_color));
            }
        }

        @Override
        public void onClick(View view) {
            activity.leftListItemClick(item.rightListItemTypeId);
        }
    }
}
