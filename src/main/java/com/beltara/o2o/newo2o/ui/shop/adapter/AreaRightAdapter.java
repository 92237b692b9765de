/*
 * Renders area rows for a list view, each showing the area name and its store count. A checked
 * entity shows its marker image with red text, and an unchecked one hides the marker and uses gray
 * text. The list is held by reference, so changes to checked flags show after the caller notifies
 * the adapter.
 */
package com.beltara.o2o.newo2o.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.home.AreaEntity;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 商区 右边
 */

public class AreaRightAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AreaEntity> result = new ArrayList<>();

    public AreaRightAdapter(Context context, ArrayList<AreaEntity> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than the entity, so click handlers must index the caller's list
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // from recycled rows.
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_pop_area_right, parent, false);
        TextView tv = ViewHolder.get(view, R.id.tv_area);
        TextView tv_num = ViewHolder.get(view, R.id.tv_num);
        // Concatenating with "" shows "null" for a null name instead of throwing.
        tv.setText("" + result.get(position).getAreaName());
        tv_num.setText(result.get(position).getStoreCount() + "");
        ImageView img = ViewHolder.get(view, R.id.img);
        if (result.get(position).isChecked()) {
            img.setVisibility(View.VISIBLE);
            tv.setTextColor(context.getResources().getColor(R.color.textred));
        } else {
            img.setVisibility(View.GONE);
            tv.setTextColor(context.getResources().getColor(R.color.text22));
        }
        return view;
    }
}
