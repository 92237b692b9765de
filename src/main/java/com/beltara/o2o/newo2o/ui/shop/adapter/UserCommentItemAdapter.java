/*
 * Binds comment entities to recycler rows, each showing a masked user name, formatted time,
 * rating, content, optional reply, avatar and a grid of images. The comment list is held by
 * reference, so the owning fragment fills it and then notifies. Each holder owns its own image
 * list and ImageAdapter, and binding refills that list from the comment's images. Item clicks are
 * passed to the listener with the adapter position minus one.
 */
package com.beltara.o2o.newo2o.ui.shop.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.utils.BaseUtils;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;
import com.beltara.o2o.newo2o.utils.viewutils.CircleImageView;
import com.beltara.o2o.newo2o.utils.viewutils.GlideRoundTransform;
import com.beltara.o2o.newo2o.utils.viewutils.NonScrollGridView;

import java.util.ArrayList;

public class UserCommentItemAdapter extends RecyclerView.Adapter<UserCommentItemAdapter.UserCommentHolder> {

    private Context context;

    /**
     * Replaced by the caller's list in the constructor, so rows always reflect that shared list.
     */
    ArrayList<CommendEntity> result = new ArrayList<>();


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public UserCommentItemAdapter(Context context, ArrayList<CommendEntity> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public UserCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter context is overwritten with the parent's, and ImageAdapter inflates and
        // loads through this same field.
        context = parent.getContext();
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_user_commend_list_item, parent,false);
        return new UserCommentHolder(contentView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(final UserCommentHolder holder, int position) {
        // The "_yc" marker is stripped and the name trimmed before the phone check, and a null
        // name throws here. Masking keeps characters 0-2 and 7-10, e.g. 13812345678 becomes
        // 138****5678, so a name that passes the check must be at least 11 characters.
        String userName = result.get(position).getDPUserName().replace("_yc", "").trim();
        // 手机号用户名中间四位打码
        if (BaseUtils.isChinaPhoneLegal(userName))
            userName = userName.substring(0, 3) + "****" + userName.substring(7, 11);
        holder.tv_nick_name.setText(userName);
        holder.tv_commend_time.setText(DateUtil.getDate(result.get(position).getDPTime()));
        // Clearing first keeps a recycled holder from showing the previous comment's images, and a
        // null image list would throw in addAll.
        holder.result.clear();
        holder.result.addAll(result.get(position).getDPImgList());
        holder.imageAdapter.notifyDataSetChanged();
        holder.tv_commend_content.setText(result.get(position).getDPContent());
        holder.rating_bar.setRating(result.get(position).getDPPoint() );
        if (result.get(position).getDPReplyItem() != null) {
            DPReplyItemBean dpReplyItemBean = result.get(position).getDPReplyItem();
            holder.layout_reply.setVisibility(View.VISIBLE);
            holder.tv_commend_reply.setText(dpReplyItemBean.getReplyUserName() + " : " + dpReplyItemBean.getReplyContent());
            // The reply author and colon are coloured with a font tag, and the reply content is
            // parsed as HTML along with it.
            holder.tv_commend_reply.setText(Html.fromHtml("<font color='#FF5063'>" + dpReplyItemBean.getReplyUserName() + " : </font>" + dpReplyItemBean.getReplyContent()));
        } else {
            // Hiding the section stops a recycled holder from showing an earlier comment's reply.
            holder.layout_reply.setVisibility(View.GONE);
        }
        // A null or empty avatar URL skips loading and clears the avatar the recycled holder
        // showed before.
        if (!TextUtils.isEmpty(result.get(position).getDPUserImg())) {
            Glide.with(context).load(result.get(position).getDPUserImg())
                    .into(holder.img);
        } else {
            Glide.clear(holder.img);
        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }


    /**
     * Holds one comment row's views and forwards clicks on the whole row to the listener it was
     * built with.
     */
    class UserCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView img;
        private TextView tv_nick_name, tv_commend_time, tv_commend_content, tv_commend_reply;
        //回复
        private View layout_reply;
        private NonScrollGridView gv_img;
        private AppCompatRatingBar rating_bar;
        private OnItemClickListener onItemClick;

        /**
         * Passed by reference to this holder's ImageAdapter, so refilling it in onBindViewHolder
         * and notifying updates the grid.
         */
        private ArrayList<ImgListEntity> result = new ArrayList<>();
        private ImageAdapter imageAdapter;

        public UserCommentHolder(View v, OnItemClickListener onItemClickListener) {
            super(v);
            img = (CircleImageView) v.findViewById(R.id.img);
            tv_nick_name = (TextView) v.findViewById(R.id.tv_nick_name);
            tv_commend_time = (TextView) v.findViewById(R.id.tv_commend_time);
            tv_commend_content = (TextView) v.findViewById(R.id.tv_commend_content);
            tv_commend_reply = (TextView) v.findViewById(R.id.tv_commend_reply);
            layout_reply = (View) v.findViewById(R.id.layout_reply);
            gv_img = (NonScrollGridView) v.findViewById(R.id.gv_img);
            rating_bar = (AppCompatRatingBar) v.findViewById(R.id.rating_bar);
            imageAdapter = new ImageAdapter(result);
            gv_img.setAdapter(imageAdapter);
            onItemClick = onItemClickListener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // Position 2 is reported as 1, and the first row as -1.
                onItemClick.onItemClick(view, getPosition() - 1);
            }
        }
    }

    /**
     * Fills the image grid, inflating a fresh cell on every call and loading each image with
     * rounded corners through the outer adapter's context.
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
            // Returns null for getItem and 0 for getItemId, so callers look images up in the list
            // directly.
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
