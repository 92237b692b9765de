/*
 * Lists a user's reward records in a ListView-style adapter. Each row shows the amount, the reward
 * type and a timestamp. Data arrives through setResult, and each getView call inflates a new row
 * and fills it from the entry at that index.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.user.UserRewardList;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

public class UserRewardAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setResult is called.
     */
    private ArrayList<UserRewardList> result = new ArrayList<>();
    private Context context;

    public UserRewardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the list reference without notifying; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setResult(ArrayList<UserRewardList> result) {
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
        View v = LayoutInflater.from(context).inflate(R.layout.viewholder_user_reward, viewGroup, false);
        TextView tv_money = ViewHolder.get(v, R.id.tv_money);
        TextView title = ViewHolder.get(v, R.id.title);
        TextView time = ViewHolder.get(v, R.id.time);

        // Prefixes the amount with "+￥", so a reward of 12.5 shows as "+￥12.5".
        tv_money.setText("+￥" + result.get(i).getRewardMoney());
        title.setText("" + result.get(i).getType());
        // Formats the time with DateUtil.getDateHMS, unlike the other adapters here, which use
        // getDate.
        time.setText(DateUtil.getDateHMS(result.get(i).getRewardTime()));

        return v;
    }
}
