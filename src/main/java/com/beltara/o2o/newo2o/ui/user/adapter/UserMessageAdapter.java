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

/**
 * 消息/帮助列表：标题、简介、日期（与公告行相同）。
 */
public class UserMessageAdapter extends BaseAdapter {
    private ArrayList<NotifyEntity> result = new ArrayList<>();
    private Context context;

    public UserMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保存列表引用，调用方修改后自行 notifyDataSetChanged。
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
        return result.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.viewholder_user_announcement, viewGroup, false);
        }
        TextView tv_title = ViewHolder.get(view, R.id.tv_title);
        TextView tv_content = ViewHolder.get(view, R.id.tv_content);
        TextView tv_date = ViewHolder.get(view, R.id.tv_date);

        tv_title.setText(result.get(i).getTitle());
        tv_content.setText(result.get(i).getDescription());
        tv_date.setText(DateUtil.getDate(result.get(i).getAddtime()));
        return view;
    }
}
