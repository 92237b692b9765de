/*
 * Fills a ListView-style list with notices, showing each one's title, description and formatted
 * date. The list starts empty and is swapped in through setResult. Each getView call inflates a
 * fresh row and fills it from the entry at that index.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.user.NotifyEntity;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

public class UserAnnouncementAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 until setResult is called.
     */
    private ArrayList<NotifyEntity> result = new ArrayList<>();
    private Context context;

    public UserAnnouncementAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without notifying; the caller must call notifyDataSetChanged
     * afterwards for the list to redraw.
     */
    public void setResult(ArrayList<NotifyEntity> result) {
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so no text from an earlier row can carry over.
        View v = LayoutInflater.from(context).inflate(R.layout.viewholder_user_announcement, viewGroup, false);
        TextView tv_title = ViewHolder.get(v, R.id.tv_title);
        TextView tv_content = ViewHolder.get(v, R.id.tv_content);
        TextView tv_date = ViewHolder.get(v, R.id.tv_date);

        tv_title.setText(result.get(i).getTitle());
        tv_content.setText(result.get(i).getDescription());
        // The raw add time is turned into display text by DateUtil.getDate.
        tv_date.setText(DateUtil.getDate(result.get(i).getAddtime()));

        return v;
    }
}
