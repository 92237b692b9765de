/*
 * Lists the member's own reviews in an XRecyclerView with pull-to-refresh and load-more. onRefresh
 * restarts at page 1, and the LISTVIEW_REFRESH reply replaces the list. onLoadMore requests the
 * next page, and the LISTVIEW_DOWNLOAD reply appends it. The adapter is built once over the result
 * list, so each change to that list is followed by notifyDataSetChanged.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.shop.CommendEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.ui.user.adapter.MyCommendAdapter;
import com.beltara.o2o.newo2o.utils.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的评价。每页 20 条：LISTVIEW_REFRESH 为刷新，LISTVIEW_DOWNLOAD 为加载更多。
 */
@ContentView(R.layout.activity_my_comment)
public class MyCommentActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @ViewInject(R.id.recycle_view)
    XRecyclerView mRecycleView;
    private MyCommendAdapter mAdapter;
    private ArrayList<CommendEntity> result = new ArrayList<>();
    /**
     * pageindex is the last requested page. pagesize is set to 20 on every refresh and reused by
     * load-more.
     */
    private int pageindex, pagesize;

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            // Code 998 only stops the refresh indicator and leaves the list as it was.
            case 998:
                mRecycleView.refreshComplete();
                break;
            case Constans.LISTVIEW_REFRESH:
                mRecycleView.refreshComplete();
                result.clear();
                // An empty reply leaves the list cleared, so the screen shows no reviews.
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    result.addAll(JSON.parseArray((String) msg.obj, CommendEntity.class));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case Constans.LISTVIEW_DOWNLOAD:
                mRecycleView.loadMoreComplete();
                // A null page and an empty page are both treated as meaning there is no more data.
                List<CommendEntity> list = JSON.parseArray((String) msg.obj, CommendEntity.class);
                // 空页时页码退回，下次加载更多仍请求这一页
                if (list == null || list.size() == 0) {
                    pageindex--;
                } else {
                    result.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle("我的评价");
        mAdapter = new MyCommendAdapter(context, result);
        mRecycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setRefreshProgressStyle(0);
        mRecycleView.setLoadingMoreProgressStyle(22);
        mRecycleView.setLoadingListener(this);
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // The first load goes through the list's own refresh rather than a direct request.
        mRecycleView.refresh();
    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        pagesize = 20;
        UserController.getInstance().getCommentList(handler, context, pageindex, pagesize, Constans.LISTVIEW_REFRESH);
    }

    /**
     * Checks the total number of loaded rows, not the size of the last page. With 20 rows after
     * page 1, load-more asks for page 2; with 35 rows after page 2, it still asks for page 3, and
     * that reply decides whether pageindex stays.
     */
    @Override
    public void onLoadMore() {
        // 不足一页说明没有更多
        if (result.size() < 20) {
            mRecycleView.loadMoreComplete();
        } else {
            pageindex++;
            UserController.getInstance().getCommentList(handler, context, pageindex, pagesize, Constans.LISTVIEW_DOWNLOAD);
        }
    }
}
