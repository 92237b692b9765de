/*
 * Lists member entries in a ListView-style adapter. Each row shows a display name, creation date,
 * a type label chosen from a numeric code, a score and an avatar. Data arrives through setResult.
 * Each getView call inflates a fresh row, masks a name that passes the phone-number check, and
 * loads the first image tagged TXTP as the avatar.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.user.ImgListEntity;
import com.beltara.o2o.newo2o.entities.user.MediaListEntity;
import com.beltara.o2o.newo2o.utils.BaseUtils;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;
import com.beltara.o2o.newo2o.utils.viewutils.CircleImageView;

import java.util.ArrayList;

public class UserMediaAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setResult is called.
     */
    private ArrayList<MediaListEntity> result = new ArrayList<>();
    private Context context;

    public UserMediaAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the list reference without notifying; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setResult(ArrayList<MediaListEntity> result) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_user_media_item, parent, false);
        TextView tv_name = ViewHolder.get(view, R.id.tv_name);
        TextView tv_time = ViewHolder.get(view, R.id.tv_time);
        TextView tv_type = ViewHolder.get(view, R.id.tv_type);
        TextView tv_code = ViewHolder.get(view, R.id.tv_code);
        CircleImageView img = ViewHolder.get(view, R.id.img);

        // Removes every occurrence of "_yc" and then trims surrounding whitespace before the name
        // is checked or shown.
        String userName = result.get(position).getUSERNAME().replace("_yc", "").trim();
        // mask the middle digits of a phone number
        if (BaseUtils.isChinaPhoneLegal(userName))
            userName = userName.substring(0, 3) + "****" + userName.substring(7, 11);

        tv_name.setText(userName);
        tv_time.setText("" + DateUtil.getDate(result.get(position).getCREATTIME()));

        // Codes 1 to 4 map to fixed labels, and any other code leaves tv_type with the text from
        // the freshly inflated layout.
        switch (result.get(position).getUSERTYPE()) {
            case 1:
                tv_type.setText("消费股东");
                break;

            case 2:
                tv_type.setText("会员店");
                break;
            case 3:
                tv_type.setText("企业合伙人");
                break;
            case 4:
                tv_type.setText("个人合伙人");
                break;
        }

        // The empty-string prefix makes the score a String so setText does not read it as a
        // resource id.
        tv_code.setText("" + result.get(position).getSCORE());

        // Only the first image whose type is TXTP is loaded, because of the break; with no such
        // image the avatar keeps its layout default.
        if (result.get(position).getImgList() != null) {
            for (int i = 0; i < result.get(position).getImgList().size(); i++) {
                ImgListEntity imgListEntity = result.get(position).getImgList().get(i);
                if (imgListEntity.getImgtype().equals("TXTP")) {
                    Glide.with(context).load(imgListEntity.getImage()).into(img);
                    break;
                }
            }
        }


        return view;
    }
}
