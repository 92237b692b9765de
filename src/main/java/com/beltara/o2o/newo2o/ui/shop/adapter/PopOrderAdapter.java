package com.beltara.o2o.newo2o.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.shop.PopAllEntity;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 智能排序
 */
public class PopOrderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PopAllEntity> result;

    public PopOrderAdapter(Context context, ArrayList<PopAllEntity> result) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_pop_item, parent, false);
        TextView tv = ViewHolder.get(view, R.id.tv_name);
        ImageView img = ViewHolder.get(view, R.id.img);
        tv.setText(result.get(position).getName());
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
