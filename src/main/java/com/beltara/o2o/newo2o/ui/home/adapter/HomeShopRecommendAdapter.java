/*
 * Binds shop entries to RecyclerView rows. setDatas supplies the list and getItemCount reports its
 * size. onCreateViewHolder inflates a row and builds an OrderHolder. onBindViewHolder copies one
 * shop's name, label, preview image and average rating into that holder. Each holder is its row's
 * click listener and forwards clicks to the OnItemClickListener it was given when it was created.
 * For that reason setOnItemClickListener must be called before rows are created, or those rows
 * report no clicks.
 */
package com.beltara.o2o.newo2o.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.utils.StringUtil;

import java.util.ArrayList;

public class HomeShopRecommendAdapter extends RecyclerView.Adapter<HomeShopRecommendAdapter.OrderHolder> {

    private OnItemClickListener onItemClickListener;
    private ArrayList<ShopListEntity> result = new ArrayList<>();
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference without notifying observers, so the caller must call
     * notifyDataSetChanged for the rows to update.
     */
    public void setDatas(ArrayList<ShopListEntity> result) {
        this.result = result;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and used by onBindViewHolder for Glide. This works because
        // a holder is created before it is bound.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_shop_recommend, parent, false);
        return new OrderHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        holder.tv_name.setText("" + result.get(position).getName());
        // A null or empty label clears the label text rather than keeping text from a recycled
        // row.
        if (StringUtil.isNullOrEmpty(result.get(position).getLabel())) {
            holder.tv_lab.setText("");
        } else {
            holder.tv_lab.setText("" + result.get(position).getLabel());
        }
        Glide.with(context).load(result.get(position).getPreview()).into(holder.img);
        // The average point is cast to float because the rating bar takes a float rating.
        holder.rating_bar.setRating((float)result.get(position).getAvg_point());
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Looks up the row's views once in the constructor, so binding does not search the view tree
     * again.
     */
    class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_name, tv_lab, tv_order_status, tv_order_money;
        private ImageView img;
        private AppCompatRatingBar rating_bar;
        private OnItemClickListener onItemClick;

        public OrderHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_lab = (TextView) itemView.findViewById(R.id.tv_lab);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            tv_order_money = (TextView) itemView.findViewById(R.id.tv_order_money);
            img = (ImageView) itemView.findViewById(R.id.img);
            rating_bar = (AppCompatRatingBar) itemView.findViewById(R.id.rating_bar);
            onItemClick = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder created before any listener was set has a null onItemClick, and its clicks
            // are dropped.
            if (onItemClick != null) {
                // The index passed on is the holder's position minus one, e.g. the holder at
                // position 3 reports 2. The view passed on is the whole row.
                onItemClick.onItemClick(view, getPosition() - 1);
            }
        }
    }
}
