/*
 * List adapter showing one page of shop categories, each row an icon resource and a name taken
 * from ShopTypeEntity.
 */
package com.beltara.o2o.newo2o.ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.home.ShopTypeEntity;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 店铺分类一页中的图标和名称
 */
public class ShopTypeAdapter extends BaseAdapter {
    /**
     * The caller's list is stored by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    private ArrayList<ShopTypeEntity> result;
    private Context context;

    public ShopTypeAdapter(ArrayList<ShopTypeEntity> result, Context context) {
        this.result = result;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count follows the list size: an empty list shows no rows and a null list throws
        // here.
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row view from viewholder_shop_type before filling it.
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_shop_type, parent, false);
        ImageView img = ViewHolder.get(view, R.id.img);
        TextView tv_name = ViewHolder.get(view, R.id.tv_name);
        // getIcon supplies an int that setImageResource uses as a drawable resource id.
        img.setImageResource(result.get(position).getIcon());
        tv_name.setText(result.get(position).getName());
        return view;
    }
}
