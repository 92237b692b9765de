/*
 * Adapter listing search-history strings, one text row per entry, read straight from the list it
 * was given.
 */
package com.beltara.o2o.newo2o.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 搜索历史
 */
public class SearchDataAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> result;

    public SearchDataAdapter(Context context, ArrayList<String> result) {
        this.context = context;
        // 持有调用方的列表，调用方改动后 notifyDataSetChanged 即可
        this.result = result;
    }

    @Override
    public int getCount() {
        // A null list throws here; an empty list shows no rows.
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and sets the text at that position, so rows always show
        // the current list.
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_search_item, parent, false);
        TextView tv_name = ViewHolder.get(view, R.id.tv_name);
        tv_name.setText(result.get(position));
        return view;
    }
}
