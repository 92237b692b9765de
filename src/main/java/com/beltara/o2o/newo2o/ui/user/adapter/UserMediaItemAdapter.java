/*
 * Binds promoted-member records to RecyclerView rows, showing a masked user name, registration
 * date, member type label, score and avatar. The caller passes its list in with setResult and
 * notifies the adapter itself. onBindViewHolder reads that list by position, and MediaHolder looks
 * up the row's child views once, so binding only sets values.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.user.ImgListEntity;
import com.beltara.o2o.newo2o.entities.user.MediaListEntity;
import com.beltara.o2o.newo2o.utils.BaseUtils;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.viewutils.CircleImageView;

import java.util.ArrayList;

/**
 * 推广会员列表（RecyclerView 版）：名称、注册日期、会员类型、积分、头像。
 */
public class UserMediaItemAdapter extends RecyclerView.Adapter<UserMediaItemAdapter.MediaHolder> {
    /**
     * Indexed directly by USERTYPE, so slot 0 is a blank pad and types 1 to 4 map straight to the
     * four labels.
     */
    private static final String[] TYPES = {"", "消费股东", "会员店", "企业合伙人", "个人合伙人"};
    /**
     * Starts as an empty list, so getItemCount returns 0 until setResult is called.
     */
    private ArrayList<MediaListEntity> result = new ArrayList<>();

    /**
     * 保存列表引用，调用方修改后自行 notifyDataSetChanged。
     */
    public void setResult(ArrayList<MediaListEntity> result) {
        // The list is kept by reference, not copied, so any later change the caller makes is what
        // the next bind sees.
        this.result = result;
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_user_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        MediaListEntity entity = result.get(position);
        // 与 UserMediaAdapter 相同：去掉 "_yc"，手机号中间四位打码
        String userName = entity.getUSERNAME().replace("_yc", "").trim();
        // The phone check guarantees exactly 11 digits, so substring(7, 11) stays in range. For
        // example, "13812345678_yc" becomes "13812345678" and then "138****5678". Names that are
        // not phone numbers are shown unmasked.
        if (BaseUtils.isChinaPhoneLegal(userName))
            userName = userName.substring(0, 3) + "****" + userName.substring(7, 11);
        holder.tv_name.setText(userName);
        holder.tv_time.setText("" + DateUtil.getDate(entity.getCREATTIME()));
        int type = entity.getUSERTYPE();
        // Any type outside 1 to 4, including 0, shows an empty label instead of indexing past the
        // array.
        holder.tv_type.setText(type >= 1 && type <= 4 ? TYPES[type] : "");
        holder.tv_code.setText("" + entity.getSCORE());
        // 头像取第一张 "TXTP" 图片；行会复用，先清掉上一次的头像
        Glide.clear(holder.img);
        // If there is no image list, or no TXTP image in it, the avatar stays cleared.
        if (entity.getImgList() != null) {
            for (ImgListEntity img : entity.getImgList()) {
                if ("TXTP".equals(img.getImgtype())) {
                    Glide.with(holder.itemView.getContext()).load(img.getImage()).into(holder.img);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    class MediaHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_time, tv_type, tv_code;
        private CircleImageView img;

        public MediaHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            img = (CircleImageView) itemView.findViewById(R.id.img);
        }
    }
}
