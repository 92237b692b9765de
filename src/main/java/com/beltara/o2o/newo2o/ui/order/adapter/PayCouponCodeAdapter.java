package com.beltara.o2o.newo2o.ui.order.adapter;

import android.content.Context;

/**
 * 支付结果和消费劵页的券码：行与订单详情里的券码相同
 */
public class PayCouponCodeAdapter extends CouponCodeAdapter {

    /**
     * Adds nothing to CouponCodeAdapter; rows, data and setResult all come from the parent.
     */
    public PayCouponCodeAdapter(Context context) {
        super(context);
    }
}
