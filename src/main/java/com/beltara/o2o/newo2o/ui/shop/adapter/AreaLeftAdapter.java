/*
 * Feeds the left-hand business-area list. Each row shows an AreaEntity's areaName, or its name
 * when areaName is empty. The checked entry is drawn with a white background and red text, and the
 * others keep the normal text colour.
 */
package com.beltara.o2o.newo2o.ui.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.home.AreaEntity;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 商区 左边
 */
public class AreaLeftAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AreaEntity> result;

    public AreaLeftAdapter(Context context, ArrayList<AreaEntity> result) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so a row never carries a
        // background left over from another entry.
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_pop_area_left, parent, false);
        TextView tv = ViewHolder.get(view, R.id.tv_area);
        AreaEntity area = result.get(position);
        // 服务器的商区名在 areaName，第 0 行"全城"只有 name
        tv.setText(TextUtils.isEmpty(area.getAreaName()) ? area.getName() : area.getAreaName());
        if (area.isChecked()) {
            view.setBackgroundColor(Color.WHITE);
            tv.setTextColor(context.getResources().getColor(R.color.textred));
        } else {
            // Unchecked rows change only the text colour; their background stays as the layout
            // defines it.
            tv.setTextColor(context.getResources().getColor(R.color.text22));
        }
        return view;
    }
}
