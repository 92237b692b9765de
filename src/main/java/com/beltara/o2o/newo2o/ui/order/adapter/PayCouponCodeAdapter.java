package com.beltara.o2o.newo2o.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.order.DecopnlListEntity;
import com.beltara.o2o.newo2o.utils.DateUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 支付结果和消费劵页的券码：券码、状态、有效期
 */
public class PayCouponCodeAdapter extends BaseAdapter {
    ArrayList<DecopnlListEntity> result = new ArrayList<>();
    private Context context;

    public PayCouponCodeAdapter(Context context) {
        this.context = context;
    }

    public void setResult(ArrayList<DecopnlListEntity> result) {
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
            view = LayoutInflater.from(context).inflate(R.layout.viewholder_pay_coupon_code, viewGroup, false);
        }
        TextView tv_coupon_number = ViewHolder.get(view, R.id.tv_coupon_number);
        TextView tv_coupon_state = ViewHolder.get(view, R.id.tv_coupon_state);
        TextView tv_valid_time = ViewHolder.get(view, R.id.tv_valid_time);

        tv_coupon_number.setText("券码：" + result.get(i).getDecopnNumeber());
        tv_coupon_state.setText(result.get(i).getDecopnState());
        tv_valid_time.setText("有效期至 " + DateUtil.getDate(result.get(i).getValidityTime()));
        return view;
    }
}
