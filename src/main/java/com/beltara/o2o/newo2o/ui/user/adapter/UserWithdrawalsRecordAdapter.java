/*
 * Shows withdrawal records as list rows, one per entry in the list passed to setResult, filling
 * each row with status, amount and time text. getCount tells the list how many rows to ask getView
 * for. getItem and getItemId return fixed values, so records can only be reached through the list
 * given to setResult. setResult swaps the list without notifying, so the caller must call
 * notifyDataSetChanged for the list to redraw.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.user.WithdrawalsRecordEntity;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

public class UserWithdrawalsRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setResult is called; setResult stores the caller's
     * list itself, so later changes the caller makes to it show up here.
     */
    private ArrayList<WithdrawalsRecordEntity> result = new ArrayList<>();
    public UserWithdrawalsRecordAdapter(Context context){
        this.context=context;
    }
    public void setResult(ArrayList<WithdrawalsRecordEntity> result) {
        this.result = result;
    }
    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not reused; inflating
        // against viewGroup with attachToRoot false keeps the parent's layout params without
        // adding the row to it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.viewholder_user_withdrawals_record,viewGroup,false);
        TextView tv_status = ViewHolder.get(rootView,R.id.tv_status);
        TextView tv_money = ViewHolder.get(rootView,R.id.tv_money);
        TextView tv_time = ViewHolder.get(rootView,R.id.tv_time);
        tv_status.setText(result.get(i).getStatus());
        tv_money.setText("本次提现的金额为："+result.get(i).getPayMoney()+"元");
        // With no payment time (null or empty per StringUtil), only the application time is shown;
        // otherwise the payment time text is appended right after it with no separator.
        if (StringUtil.isNullOrEmpty(result.get(i).getPayTime())){
            tv_time.setText("申请时间："+ DateUtil.getDateHMS(result.get(i).getApplyTime()));
        }
        else {
            tv_time.setText("申请时间："+ DateUtil.getDateHMS(result.get(i).getApplyTime())+"打款时间："+DateUtil.getDateHMS(result.get(i).getPayTime()));
        }
        return rootView;
    }
}
