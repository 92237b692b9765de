/*
 * Renders a list of review entries into RecyclerView rows, one layout per review. onBindViewHolder
 * fills each holder with the reviewer's name, avatar, date, rating and text. It also fills an
 * optional reply block and an optional shop block, and refreshes a nested grid of review images.
 * Each holder owns an image list that its ImageAdapter wraps, so binding refills that list in
 * place instead of replacing it. Each holder copies the OnItemClickListener when it is built, so
 * setOnItemClickListener only affects holders created after the call.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.shop.CommendEntity;
import com.beltara.o2o.newo2o.entities.shop.DPReplyItemBean;
import com.beltara.o2o.newo2o.entities.shop.ImgListEntity;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;
import com.beltara.o2o.newo2o.utils.viewutils.CircleImageView;
import com.beltara.o2o.newo2o.utils.viewutils.GlideRoundTransform;
import com.beltara.o2o.newo2o.utils.viewutils.NonScrollGridView;

import java.util.ArrayList;

public class MyCommendAdapter extends RecyclerView.Adapter<MyCommendAdapter.UserCommentHolder> {
    /**
     * Overwritten with the parent's context whenever a holder is created; the Glide calls and the
     * nested ImageAdapter read this field.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the caller's list by reference with no copy, so changes to that list only appear after
     * a notify call.
     */
    ArrayList<CommendEntity> result = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyCommendAdapter(Context context,ArrayList<CommendEntity> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public UserCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_my_commend, parent, false);
        return new UserCommentHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(UserCommentHolder holder, int position) {
        holder.tv_nick_name.setText(result.get(position).getDPUserName());
        holder.tv_commend_time.setText(DateUtil.getDate(result.get(position).getDPTime()));
        // holder.result is the same list the holder's ImageAdapter was built with. It is cleared
        // and refilled in place and then the grid is notified, because assigning a new list would
        // leave the grid showing the old images.
        holder.result.clear();
        holder.result.addAll(result.get(position).getDPImgList());
        holder.imageAdapter.notifyDataSetChanged();
        holder.tv_commend_content.setText(result.get(position).getDPContent());
        holder.rating_bar.setRating(result.get(position).getDPPoint());
        // The reply block is set to GONE when there is no reply, so a recycled row never keeps the
        // previous review's reply.
        if (result.get(position).getDPReplyItem() != null) {
            DPReplyItemBean dpReplyItemBean = result.get(position).getDPReplyItem();
            holder.layout_reply.setVisibility(View.VISIBLE);
            holder.tv_commend_reply.setText(dpReplyItemBean.getReplyUserName() + " : " + dpReplyItemBean.getReplyContent());
            // Wraps the reply author's name and the colon in a font tag so only that prefix is
            // coloured; for author A and content B the row reads "A : B" with "A : " in colour.
            holder.tv_commend_reply.setText(Html.fromHtml("<font color='#FF5063'>" + dpReplyItemBean.getReplyUserName() + " : " + "</font>" + dpReplyItemBean.getReplyContent()));
        } else {
            holder.layout_reply.setVisibility(View.GONE);
        }
        if (result.get(position).getGoodsItem() != null) {
            ShopListEntity shopListEntity = result.get(position).getGoodsItem();
            // Concatenating with an empty string always hands setText a String, so the text
            // overload is used whatever type the getter returns.
            holder.tv_shop_address.setText("" + shopListEntity.getAddress());
            holder.tv_shop_name.setText("" + shopListEntity.getName());
            holder.tv_shop_tags.setText("" + shopListEntity.getTags());
            Glide.with(context).load(shopListEntity.getIcon()).into(holder.img_shop);
        } else {// 复用的行不留上一条的商家
            holder.tv_shop_address.setText("");
            holder.tv_shop_name.setText("");
            holder.tv_shop_tags.setText("");
            // Glide.clear also cancels a load still pending for this view, so a late icon from an
            // earlier binding cannot land on the row.
            Glide.clear(holder.img_shop);
        }

        Glide.with(context).load(result.get(position).getDPUserImg()).into(holder.img);

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    // viewHolder
    class UserCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views are looked up once in the constructor and reused on every bind of this holder.
         */
        private TextView tv_nick_name, tv_shop_name, tv_shop_address, tv_shop_tags, tv_commend_time, tv_commend_content, tv_commend_reply;
        private CircleImageView img;
        private ImageView img_shop;
        private View layout_reply;
        private NonScrollGridView gv_img;
        private AppCompatRatingBar rating_bar;
        /**
         * Owned by this holder and shared with imageAdapter; only onBindViewHolder changes its
         * contents.
         */
        private ArrayList<ImgListEntity> result = new ArrayList<>();
        private OnItemClickListener onItemClick;
        private ImageAdapter imageAdapter;

        public UserCommentHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            img = (CircleImageView) itemView.findViewById(R.id.img);
            tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_shop_address = (TextView) itemView.findViewById(R.id.tv_shop_address);
            tv_shop_tags = (TextView) itemView.findViewById(R.id.tv_shop_tags);
            tv_commend_time = (TextView) itemView.findViewById(R.id.tv_commend_time);
            tv_commend_content = (TextView) itemView.findViewById(R.id.tv_commend_content);
            tv_commend_reply = (TextView) itemView.findViewById(R.id.tv_commend_reply);
            layout_reply = itemView.findViewById(R.id.layout_reply);
            img_shop = (ImageView) itemView.findViewById(R.id.img_shop);
            gv_img = (NonScrollGridView) itemView.findViewById(R.id.gv_img);
            rating_bar = (AppCompatRatingBar) itemView.findViewById(R.id.rating_bar);

            imageAdapter = new ImageAdapter(result);
            gv_img.setAdapter(imageAdapter);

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

    /**
     * Grid adapter for one review's images. It reads the outer adapter's context, which
     * onCreateViewHolder sets before any holder, and so any ImageAdapter, exists. getView inflates
     * a new item view on every call and loads the image through GlideRoundTransform.
     */
    private class ImageAdapter extends BaseAdapter {
        private ArrayList<ImgListEntity> result = new ArrayList<>();

        public ImageAdapter(ArrayList<ImgListEntity> result) {
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.viewholder_img_item, parent, false);
            ImageView img = ViewHolder.get(view, R.id.img);
            Glide.with(context).load(result.get(position).getImage())
                    .transform(new GlideRoundTransform(context))
                    .into(img);

            return view;
        }
    }
}
