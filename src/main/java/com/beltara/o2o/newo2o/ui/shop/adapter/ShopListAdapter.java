/*
 * Renders shop rows for a list view, each showing a rating, name, optional label, per-person
 * price, distance and a rounded preview image. Distance is shown in kilometres above 1.0 and in
 * whole metres otherwise. A click on a row's item layout is passed to the optional listener
 * together with that row's position.
 */
package com.beltara.o2o.newo2o.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;
import com.beltara.o2o.newo2o.utils.viewutils.GlideRoundTransform;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShopListEntity> result = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list created with the field stays empty, since nothing in this class adds to it, so
     * getCount is 0 for adapters built this way.
     */
    public ShopListAdapter(Context context) {
        this.context = context;
    }

    public ShopListAdapter(Context context, ArrayList<ShopListEntity> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call with a null parent, so convertView is ignored and
        // the click listener below is created fresh with this row's position.
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_shop_list_item, null);
        View layout_item = ViewHolder.get(view, R.id.layout_item);
        // Until a listener is set, clicks do nothing.
        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(view, position);
            }
        });
        TextView tv_refavgprice = ViewHolder.get(view, R.id.tv_refavgprice);
        TextView tv_title = ViewHolder.get(view, R.id.tv_title);
        TextView tv_pj = ViewHolder.get(view, R.id.tv_pj);
        TextView tv_distance = ViewHolder.get(view, R.id.tv_distance);
        TextView tv_tag = ViewHolder.get(view, R.id.tv_tag);
        RatingBar rating_bar = ViewHolder.get(view, R.id.rating_bar);
        ImageView img = ViewHolder.get(view, R.id.img);


        // The average point is a double and is narrowed to float for the rating bar.
        rating_bar.setRating((float) result.get(position).getAvg_point());
        tv_title.setText(result.get(position).getName() + "");
        // A null or empty label blanks the tag so a missing label never shows as "null".
        if (StringUtil.isNullOrEmpty(result.get(position).getLabel())) {
            tv_tag.setText("");
        } else {
            tv_tag.setText(result.get(position).getLabel() + "");
        }

        // A per-person price of 45 shows as "人均45元".
        tv_refavgprice.setText("人均" + result.get(position).getRefavgprice() + "元");

        double distance = result.get(position).getDistance();
        // 2.3456 shows as "2.35 Km", while 0.4567 shows as "456 m" after truncation. Exactly 1.0
        // falls to metres as "1000 m". String.format uses the default locale, which may print a
        // comma as the decimal separator.
        if (distance > 1.0) {
            tv_distance.setText(String.format("%.2f", distance) + " Km");
        } else {
            tv_distance.setText((int) (distance * 1000) + " m");
        }

        Glide.with(context).load(result.get(position).getPreview())
                .transform(new GlideRoundTransform(context)).into(img);

        return view;
    }
}
