/*
 * Shows one status's collected shops in an XRecyclerView and opens a shop detail screen when a row
 * is tapped. initData starts the recycler's refresh; onRefresh and onLoadMore request a page from
 * UserController with a request code. The reply comes back through the base handler into
 * getMessage, which fills the result list shared with the adapter. The status passed to setStatus
 * goes out with every request, so it has to be set before the first refresh. pageindex is the last
 * page requested and is stepped back when a next page has no rows.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseFragment;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.user.UserCollectEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.ui.shop.ShopDetailActivity;
import com.beltara.o2o.newo2o.ui.user.adapter.UserCollectionShopAdapter;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Lists collected shops for one status. Pages of 20 come back through the shared handler: request
 * code LISTVIEW_REFRESH is a refresh and LISTVIEW_DOWNLOAD is the next page.
 */
@ContentView(R.layout.frag_user_comment_item)
public class UserCollectionShopFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Assigned only in onRefresh. onLoadMore requests nothing until result holds 20 or more rows,
     * so pagesize is already set whenever it is used.
     */
    private int pageindex, pagesize;
    /**
     * Shared by reference with the adapter through setDates. It is cleared and appended rather
     * than replaced, so the adapter's view of it stays current.
     */
    ArrayList<UserCollectEntity> result = new ArrayList<>();
    private String status = "";
    /**
     * Returns this so the call can follow the constructor in one expression.
     */
    public UserCollectionShopFragment setStatus(String status) {
        this.status = status;
        return this;
    }

    @ViewInject(R.id.recycle_view)
    XRecyclerView mRecycleView;
    private UserCollectionShopAdapter mAdapter;

    private LinearLayoutManager layoutManager;

    public UserCollectionShopFragment() {

    }

    @Override
    protected void getMessage(Message message, int what) {
        switch (what) {
            // Request code 998 only ends the refresh indicator; the list is not touched.
            case 998:
                mRecycleView.refreshComplete();
                break;
            case Constans.LISTVIEW_REFRESH:
                mRecycleView.refreshComplete();
                // A refresh reply always clears the old rows first, so a null or empty body ends
                // with an empty list.
                result.clear();
                if (!StringUtil.isNullOrEmpty((String) message.obj)) {
                    result.addAll(JSON.parseArray((String) message.obj,
                            UserCollectEntity.class));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case Constans.LISTVIEW_DOWNLOAD:
                mRecycleView.refreshComplete();
                // An empty parsed page lowers pageindex again, so the page that came back empty is
                // asked for once more on the next load-more; for example, 4 goes back to 3.
                List<UserCollectEntity> lstCollectEntities = JSON.parseArray((String) message.obj,
                        UserCollectEntity.class);
                if (lstCollectEntities == null || lstCollectEntities.size() == 0) {
                    pageindex--;
                } else {
                    result.addAll(lstCollectEntities);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View v) {

        mAdapter = new UserCollectionShopAdapter();
        mAdapter.setDates(result);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
        // 设置刷新风格
        mRecycleView.setRefreshProgressStyle(0);
        mRecycleView.setLoadingMoreProgressStyle(22);
        // Gestures on the recycler are routed to onRefresh and onLoadMore here.
        mRecycleView.setLoadingListener(this);
    }

    @Override
    protected void setEvent() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The shop's getBaseId, not getStoreId, is sent as the storeId extra, converted to
                // a String.
                startActivity(new Intent(context, ShopDetailActivity.class).
                        putExtra("storeId", result.get(position).getBaseId() + ""));
            }
        });
    }

    @Override
    protected void initData() {
        mRecycleView.refresh();
    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        // Each refresh starts over at page 1 with a page size of 20.
        pagesize = 20;
        UserController.getInstance().getUserCollList(handler, context, status, pagesize + "", pageindex + "", Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoadMore() {
        // Fewer than 20 rows in total means no page so far was full, so loading stops without a
        // request. For example, 60 rows after three full pages asks for page 4.
        if (result.size() < 20) {
            mRecycleView.refreshComplete();

        } else {
            pageindex++;
            UserController.getInstance().getUserCollList(handler, context, status, pagesize + "", pageindex + "", Constans.LISTVIEW_DOWNLOAD);
        }
    }
}
