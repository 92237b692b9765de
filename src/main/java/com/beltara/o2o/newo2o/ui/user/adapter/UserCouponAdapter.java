/*
 * Lists a user's coupons in a ListView-style adapter. Each row shows name, amount, usage note and
 * validity range. Data arrives through setResult, and each getView call inflates a fresh row and
 * fills it from the entry at that index.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.user.YouHuiEntity;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

public class UserCouponAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setResult is called.
     */
    ArrayList<YouHuiEntity> result = new ArrayList<>();
    private Context context;

    public UserCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the list reference without notifying; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setResult(ArrayList<YouHuiEntity> result) {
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
        View v = LayoutInflater.from(context).inflate(R.layout.viewholder_user_coupon, viewGroup, false);

        TextView title = ViewHolder.get(v, R.id.title);
        TextView time = ViewHolder.get(v, R.id.time);
        TextView tv_money = ViewHolder.get(v, R.id.tv_money);
        TextView tv_content = ViewHolder.get(v, R.id.tv_content);


        // Concatenating with an empty string makes each argument a String, so setText takes its
        // text overload and never treats a number as a resource id.
        title.setText("" + result.get(i).getName());
        tv_money.setText("" + result.get(i).getYouHuiPrice());
        tv_content.setText("" + result.get(i).getUseRemark());
        // Joins the formatted start and end dates with 至 ("to"), giving "start至end".
        time.setText(DateUtil.getDate(result.get(i).getBetinTime()) + "至" + DateUtil.getDate(result.get(i).getEndTime()));

        return v;
    }
}
