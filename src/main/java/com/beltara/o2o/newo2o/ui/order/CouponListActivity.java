/*
 * Shows the vouchers of one order. initDate reads the orderId extra and asks OrderController to
 * load them. The reply comes back to getMessage as message 100003 carrying JSON text, which is
 * parsed into an OrderInfoEntity. Its member name, voucher list and code image then fill the
 * screen. The list's adapter is built in initView over decopnlListEntities, which getMessage
 * refills in place, so initView has to run before the reply is handled.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.entities.order.DecopnlListEntity;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.ui.order.adapter.PayCouponCodeAdapter;
import com.beltara.o2o.newo2o.utils.StringUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_coupon_list)
public class CouponListActivity extends BaseActivity {

    private String orderId;
    private OrderInfoEntity orderInfo;
    private PayCouponCodeAdapter couponCodeAdapter;
    /**
     * Shared with couponCodeAdapter by reference. It is cleared and refilled rather than replaced,
     * so the adapter keeps seeing the same list object.
     */
    private ArrayList<DecopnlListEntity> decopnlListEntities=new ArrayList<>();
    @ViewInject(R.id.tv_shop_name)
    TextView tv_shop_name;

    @ViewInject(R.id.img_code_url)
    ImageView img_code_url;
    @ViewInject(R.id.lv_coupon_code)
    ListView lv_coupon_code;
    @Override
    protected void getMessage(Message message, int what) {
        switch (what){
            case 100003:
                // Null or empty reply text leaves the whole screen unchanged.
                if(!StringUtil.isNullOrEmpty((String)message.obj)){
                    orderInfo= JSON.parseObject((String)message.obj,OrderInfoEntity.class);
                    tv_shop_name.setText(orderInfo.getMemberName());
                    // A null or empty voucher list keeps whatever entries were already shown. Only
                    // a non-empty list replaces them.
                    if(orderInfo.getDecopnlList()!=null&&orderInfo.getDecopnlList().size()>0){
                        decopnlListEntities.clear();
                        decopnlListEntities.addAll(orderInfo.getDecopnlList());
                        couponCodeAdapter.notifyDataSetChanged();
                    }
                    // The code image is loaded even when the voucher list was empty.
                    Glide.with(context).load(orderInfo.getDecopnUrl()).into(img_code_url);
                }
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle("消费劵");
        couponCodeAdapter=new PayCouponCodeAdapter(context);
        couponCodeAdapter.setResult(decopnlListEntities);
        lv_coupon_code.setAdapter(couponCodeAdapter);
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // Without an orderId extra no request is sent, and the screen keeps its empty list and
        // blank views.
        if(getIntent().hasExtra("orderId")){
            orderId=getIntent().getStringExtra("orderId");
            OrderController.getInstance().loadDouConList(handler,context,orderId);
        }
    }
}
