/*
 * Shows a list of orders in a RecyclerView, one row per OrderInfoEntity. The owner supplies the
 * list through setResult and a click listener through setOnItemClickListener. onCreateViewHolder
 * inflates a row and builds an OrderHolder that keeps the row's views and the listener.
 * onBindViewHolder then fills those views from the entity at that position, choosing the status
 * text and button labels from the order state. Taps on the row, its action button and its delete
 * button all reach the same listener with the tapped view, so the listener must tell them apart by
 * that view.
 */
package com.beltara.o2o.newo2o.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.viewutils.GlideRoundTransform;

import java.util.ArrayList;

public class MyOrderItemAdapter extends RecyclerView.Adapter<MyOrderItemAdapter.OrderHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setResult is called; passing null to setResult
     * would make getItemCount throw.
     */
    ArrayList<OrderInfoEntity> result = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * Call this before any rows are created: each OrderHolder copies the listener in its
     * constructor, so a later call does not reach holders that already exist.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Only swaps the list reference and does not notify the RecyclerView, so rows change only
     * after the caller triggers a refresh.
     */
    public void setResult(ArrayList<OrderInfoEntity> result) {
        this.result = result;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so onBindViewHolder can load images and read colors; RecyclerView always creates a
        // holder before binding one, so this is set by the time it is used.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_my_order, parent, false);
        return new OrderHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {

        holder.tv_order_title.setText("" + result.get(position).getMemberName());
        holder.tv_order_money.setText("总价 " + result.get(position).getTotalPrice() + "元");
        holder.tv_order_time.setText("下单时间 " + DateUtil.getDate(result.get(position).getCreatTime()));
        Glide.with(context).load(result.get(position).getIcon()).transform(new GlideRoundTransform(context)).into(holder.img);
        // Holders are recycled, so the delete button is hidden first and shown again only by state
        // 5 and the default case; each case also sets the action button's visibility itself.
        holder.tv_order_btn_del.setVisibility(View.GONE);
        // State 2 means awaiting payment, with a Pay button. State 3 means awaiting use, with a
        // View voucher code button. State 4 means awaiting review, with a Review button. State 5
        // shows the entity's own state text and only the delete button. Any other value is shown
        // as completed, with delete and Order again.
        switch (result.get(position).getOrderState()) {
            case 2:
                holder.tv_order_btn.setVisibility(View.VISIBLE);
                holder.tv_order_status.setText("待付款");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.textred));
                holder.tv_order_btn.setText("付款");
                break;
            case 3:
                holder.tv_order_btn.setVisibility(View.VISIBLE);
                holder.tv_order_status.setText("待使用");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.textred));
                holder.tv_order_btn.setText("查看劵码");
                break;
            case 4:
                holder.tv_order_btn.setVisibility(View.VISIBLE);
                holder.tv_order_status.setText("待评价");
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.textred));
                holder.tv_order_btn.setText("评价");
                break;
            case 5:
                holder.tv_order_status.setText("" + result.get(position).getState());
                holder.tv_order_status.setTextColor(context.getResources().getColor(R.color.textred));
                holder.tv_order_btn.setVisibility(View.GONE);
                holder.tv_order_btn_del.setVisibility(View.VISIBLE);
                break;
            default:
                holder.tv_order_btn_del.setVisibility(View.VISIBLE);
                holder.tv_order_btn.setVisibility(View.VISIBLE);
                holder.tv_order_status.setText("已完成");
                holder.tv_order_btn.setText("再来一单");
                break;
        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener onItemClick;
        private TextView tv_order_status;
        private TextView tv_order_title;
        private TextView tv_order_time;
        private TextView tv_order_btn_del;
        private TextView tv_order_btn;
        private TextView tv_order_money;
        private ImageView img;

        public OrderHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            tv_order_title = (TextView) itemView.findViewById(R.id.tv_order_title);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            tv_order_btn_del = (TextView) itemView.findViewById(R.id.tv_order_btn_del);
            tv_order_btn = (TextView) itemView.findViewById(R.id.tv_order_btn);
            tv_order_money = (TextView) itemView.findViewById(R.id.tv_order_money);
            img = (ImageView) itemView.findViewById(R.id.img);

            onItemClick = onItemClickListener;
            tv_order_btn.setOnClickListener(this);
            tv_order_btn_del.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The listener may be unset; if set, it gets the holder's position minus one, so the
            // row at position 2 reports 1.
            if (onItemClick != null) {
                onItemClick.onItemClick(view, getPosition() - 1);
            }
        }
    }
}
