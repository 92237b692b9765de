/*
 * Declares an activity that only inflates activity_order_paid; each lifecycle hook it overrides is
 * empty, so it has no data or event handling of its own.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.os.Message;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_order_paid)
public class OrderPaidActivity extends BaseActivity{
    @Override
    protected void getMessage(Message msg, int type) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {

    }
}
