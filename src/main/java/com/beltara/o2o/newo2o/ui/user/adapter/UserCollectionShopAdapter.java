/*
 * Shows a user's saved shops in a RecyclerView, one row per entry with icon, name, review count,
 * average spend and average rating. setDates swaps in the data list, and setOnItemClickListener
 * supplies the target for row taps. Each holder copies the listener in its constructor, so the
 * listener must be set before holders are created to reach them. onBindViewHolder reads the entry
 * at the bound position and writes formatted text and the rating into the holder's views.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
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

public class UserCollectionShopAdapter extends RecyclerView.Adapter<UserCollectionShopAdapter.UserCommentHolder> {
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
     * Keeps the caller's list by reference and does not notify; the caller must call a notify
     * method afterwards.
     */
    public void setDates(ArrayList<UserCollectEntity> result) {
        this.result = result;
    }

    @Override
    public UserCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_user_collection, parent, false);
        return new UserCommentHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(UserCommentHolder holder, int position) {
        // The xUtils image loader fetches the shop icon into the row's ImageView.
        x.image().bind(holder.img, result.get(position).getIcon());
        holder.tv_title.setText(result.get(position).getCollName());
        // Appends 评价 ("reviews") to the review count, so 35 shows as "35评价".
        holder.tv_evaluated.setText(result.get(position).getDPCount() + "评价");
        // Wraps the average spend as 人均 … 元 ("per person … yuan"), so 48 shows as "人均48元".
        holder.tv_refavgprice.setText("人均" + result.get(position).getAvgPrice() + "元");
        // setRating takes a float, so the average point is cast; for example an average of 4.5
        // fills four and a half stars on a five-star bar.
        holder.rating_bar.setRating((float) result.get(position).getAvgPoint());

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    // viewHolder
    class UserCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_title, tv_refavgprice, tv_order_status, tv_order_money, tv_evaluated;
        private ImageView img;
        private AppCompatRatingBar rating_bar;
        private OnItemClickListener onItemClick;

        public UserCommentHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_refavgprice = (TextView) itemView.findViewById(R.id.tv_refavgprice);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            rating_bar = (AppCompatRatingBar) itemView.findViewById(R.id.rating_bar);
            tv_order_money = (TextView) itemView.findViewById(R.id.tv_order_money);
            tv_evaluated = (TextView) itemView.findViewById(R.id.tv_evaluated);
            img = (ImageView) itemView.findViewById(R.id.img);

            this.onItemClick = onItemClickListener;
            // The whole row is the click target, so a tap anywhere in it reaches onClick.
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
