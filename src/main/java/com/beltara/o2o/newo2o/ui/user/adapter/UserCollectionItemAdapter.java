/*
 * Shows a user's saved deal items in a RecyclerView, one row per entry with icon, name, price and
 * sold count. setDates swaps in the data list and setOnItemClickListener supplies the click
 * target. Each holder copies the listener when it is built, so the listener should be set before
 * the first holders are created. Binding reads the entry at the given position and writes it
 * straight into the holder's views.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.user.UserCollectEntity;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;

import java.util.ArrayList;

import org.xutils.x;

public class UserCollectionItemAdapter extends RecyclerView.Adapter<UserCollectionItemAdapter.UserCommentHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty, so getItemCount is 0 until setDates is called.
     */
    ArrayList<UserCollectEntity> result = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list by reference and does not notify; the caller must call a notify
     * method for the change to show.
     */
    public void setDates(ArrayList<UserCollectEntity> result) {
        this.result = result;
    }

    @Override
    public UserCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_my_clt_groupon, parent, false);
        return new UserCommentHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(UserCommentHolder holder, int position) {
        // The xUtils image loader fetches the icon from the given address into the holder's
        // ImageView.
        x.image().bind(holder.img, result.get(position).getIcon());
        holder.tv_bulk_name.setText(result.get(position).getCollName());
        // Appends the currency unit 元 to the price, so a price of 29.9 shows as "29.9元".
        holder.tv_bulk_unit_price.setText(result.get(position).getPrice() + "元");
        // Prefixes the sold count with 已售 ("sold"), so 120 shows as "已售120".
        holder.tv_bulk_sold.setText("已售" + result.get(position).getSellCount());
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    // viewHolder
    class UserCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_bulk_name, tv_bulk_unit_price, tv_bulk_sold, tv_order_money;
        private ImageView img;
        private OnItemClickListener onItemClick;

        public UserCommentHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            tv_bulk_name = (TextView) itemView.findViewById(R.id.tv_bulk_name);
            tv_bulk_unit_price = (TextView) itemView.findViewById(R.id.tv_bulk_unit_price);
            tv_bulk_sold = (TextView) itemView.findViewById(R.id.tv_bulk_sold);
            tv_order_money = (TextView) itemView.findViewById(R.id.tv_order_money);
            // The image view has the id iv_img in this layout, unlike the img id used by the other
            // adapters here.
            img = (ImageView) itemView.findViewById(R.id.iv_img);

            this.onItemClick = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener receives the holder's position minus one, so the row at position 3 is
            // reported as 2.
            if (onItemClick != null)
                onItemClick.onItemClick(v, getPosition() - 1);
        }
    }
}
