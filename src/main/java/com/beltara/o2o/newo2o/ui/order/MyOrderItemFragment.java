/*
 * Shows an order list filtered by a status, page by page, in a pull-to-refresh XRecyclerView. The
 * fragment is its own loading listener. onRefresh and onLoadMore request pages from
 * OrderController with a result code. The replies come back through getMessage, which replaces or
 * extends orderListEntities, the list the adapter was given in initView. pageIndex is the state
 * these paths share. Every request sends the current status, so setStatus should be called before
 * the list loads. setEvent routes row clicks by which view inside the row was tapped.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseFragment;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.order.OrderInfoEntity;
import com.beltara.o2o.newo2o.entities.require.AddDPDetailRequireEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.ui.order.adapter.MyOrderItemAdapter;
import com.beltara.o2o.newo2o.ui.shop.ShopDetailActivity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_my_order_item)
public class MyOrderItemFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @ViewInject(R.id.recycle_view)
    XRecyclerView mRecycleView;
    private LinearLayoutManager layoutManager;
    private MyOrderItemAdapter mAdapter;
    /**
     * Sent with each list request. The empty default is sent as-is when setStatus is never called.
     */
    private String status = "";
    /**
     * Page number starting at 1. onRefresh resets it to 1 and onLoadMore advances it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    ArrayList<OrderInfoEntity> orderListEntities = new ArrayList<>();
    private AddDPDetailRequireEntity requireEntity;

    public MyOrderItemFragment setStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    protected void getMessage(Message message, int what) {
        switch (what) {
            // Code 998 stops the refresh animation and empties the list without parsing anything,
            // so no orders are shown.
            case 998:
                mRecycleView.refreshComplete();
                orderListEntities.clear();
                mAdapter.notifyDataSetChanged();
                break;
            // LISTVIEW_REFRESH is the code onRefresh passes. The first page replaces the whole list
            // instead of being appended.
            case Constans.LISTVIEW_REFRESH:
                mRecycleView.refreshComplete();
                orderListEntities.clear();
                if (!TextUtils.isEmpty((String) message.obj)) {
                    orderListEntities.addAll(JSON.parseArray((String) message.obj, OrderInfoEntity.class));
                }
                mAdapter.notifyDataSetChanged();
                break;
            // LISTVIEW_DOWNLOAD is the code onLoadMore passes. An empty page undoes the increment
            // from onLoadMore, so the next load-more asks for the same page again.
            case Constans.LISTVIEW_DOWNLOAD:
                mRecycleView.loadMoreComplete();
                List<OrderInfoEntity> entities = JSON.parseArray((String) message.obj, OrderInfoEntity.class);
                // A null parse result and an empty page are treated the same way: no more data.
                if (entities == null || entities.size() == 0) {
                    pageIndex--;
                } else {
                    orderListEntities.addAll(entities);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            // After a delete succeeds, the whole list is refreshed rather than the row being
            // removed locally.
            case Constans.DeleteOrderByClient_CODE:
                Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
                mRecycleView.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View v) {
        mAdapter = new MyOrderItemAdapter();
        mAdapter.setResult(orderListEntities);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setRefreshProgressStyle(0); //设置下拉刷新样式
        mRecycleView.setLoadingMoreProgressStyle(22);//设置上拉加载更多样式
        mRecycleView.setLoadingListener(this);

    }

    @Override
    protected void setEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {


                // Clicks are told apart by view id. The action button routes by order state, the
                // delete button asks for confirmation first, and a tap anywhere else opens the
                // order detail.
                if (v.getId() == R.id.tv_order_btn) {
                    // States 2, 3 and 5 open the order detail by ordersn, and state 4 opens the
                    // evaluation screen. Any other state, e.g. 1, opens the shop page by storeId.
                    switch (orderListEntities.get(position).getOrderState()) {
                        case 2:
                            //订单详情
                            startActivity(new Intent(context, OrderDetailActivity.class).putExtra("ordersn", orderListEntities.get(position).getOrdersn()+""));
                            break;
                        case 3:
                            //订单详情
                            startActivity(new Intent(context, OrderDetailActivity.class).putExtra("ordersn", orderListEntities.get(position).getOrdersn()+""));
                            break;
                        case 4:
                            //跳到评论页面
                            requireEntity=new AddDPDetailRequireEntity();
                            requireEntity.setBaseId(orderListEntities.get(position).getBaseId());
                            requireEntity.setBaseType(orderListEntities.get(position).getBaseType());
                            requireEntity.setOrderId(orderListEntities.get(position).getId()+"");
                            requireEntity.setStoreId(orderListEntities.get(position).getStoreId());

                            startActivity(new Intent(context, SubmitEvaluateActivity.class).putExtra("requireEntity",requireEntity));
                            break;
                        case 5:
                            startActivity(new Intent(context, OrderDetailActivity.class).putExtra("ordersn", orderListEntities.get(position).getOrdersn()+""));
                            break;

                        default:
                            //跳到店铺
                            startActivity(new Intent(context, ShopDetailActivity.class).putExtra("storeId", orderListEntities.get(position).getStoreId()+""));
                            break;

                    }

                } else if (v.getId() == R.id.tv_order_btn_del) {
                    new AlertDialog(context, "提示！", "是否删除改订单！", new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            // The delete request is sent only when the positive button is pressed.
                            // Its reply arrives as DeleteOrderByClient_CODE.
                            if (isPositive) {
                                OrderController.getInstance().deleteOrder(handler, context, orderListEntities.get(position).getId()+"");
                            }
                        }
                    }).show();

                } else {
                    startActivity(new Intent(context, OrderDetailActivity.class).putExtra("ordersn", orderListEntities.get(position).getOrdersn()+""));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list each time the fragment resumes, so the orders are reloaded after
        // returning from the detail, evaluation or shop screens.
        mRecycleView.refresh();
    }

    @Override
    public void onRefresh() {
        // pageIndex goes back to 1 before the request, so a later load-more continues from page 2.
        pageIndex = 1;
        OrderController.getInstance().getOrderList(handler, context, status, pageIndex, pageSize, Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoadMore() {
        // Fewer than 20 loaded orders means the first page was not full, so no next page is
        // requested and the loading indicator is only stopped. For example, 12 orders stop here
        // while 20 orders request page 2. The literal 20 equals pageSize's starting value.
        if (orderListEntities.size() < 20) {
            mRecycleView.loadMoreComplete();
        } else {
            // pageIndex is advanced before the request and rolled back in the LISTVIEW_DOWNLOAD
            // branch if that page comes back empty.
            pageIndex++;
            OrderController.getInstance().getOrderList(handler, context, status, pageIndex, pageSize, Constans.LISTVIEW_DOWNLOAD);
        }
    }
}
