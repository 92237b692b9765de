/*
 * Shows one status-filtered page list of comments in a pull-to-refresh recycler view, backed by a
 * single list that the adapter also holds. onRefresh asks ShopController for page 1 of 20 rows,
 * tagged LISTVIEW_REFRESH. onLoadMore asks for the next page, tagged LISTVIEW_DOWNLOAD. Both
 * answers come back through getMessage as JSON arrays: a refresh replaces the list and a page
 * appends to it. Store and goods ids are read from the host UserCommentActivity on every request,
 * so the fragment only works inside that activity.
 */
package com.beltara.o2o.newo2o.ui.shop;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseFragment;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.shop.CommendEntity;
import com.beltara.o2o.newo2o.https.ShopController;
import com.beltara.o2o.newo2o.ui.shop.adapter.UserCommentItemAdapter;
import com.beltara.o2o.newo2o.utils.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_user_comment_item)
public class UserCommentItemFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @ViewInject(R.id.recycle_view)
    XRecyclerView mRecycleView;
    private UserCommentItemAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    UserCommentActivity activity;
    //页码
    private int pageindex;
    //每页记录数
    private int pagesize;
    private String status = "";
    /**
     * Returns this so it can be chained after construction; the status is sent unchanged with
     * every request and stays empty unless set here.
     */
    public UserCommentItemFragment setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * This same instance is handed to the adapter in initView, so it must be cleared and filled in
     * place, never reassigned.
     */
    ArrayList<CommendEntity> result = new ArrayList<>();

    @Override
    protected void getMessage(Message message, int what) {
        switch (what) {
            //正常评论列表数据返回
            case Constans.LISTVIEW_REFRESH:
                mRecycleView.refreshComplete();
                // Clearing first makes a refresh replace the old rows; if parsing yields null, the
                // list is left empty.
                result.clear();
                List<CommendEntity> firstPage = JSON.parseArray((String) message.obj, CommendEntity.class);
                if (firstPage != null) {
                    result.addAll(firstPage);
                }
                mAdapter.notifyDataSetChanged();
                break;
            //正常评论列表分页数据
            case Constans.LISTVIEW_DOWNLOAD:
                mRecycleView.refreshComplete();
                List<CommendEntity> commendEntities = JSON.parseArray((String) message.obj, CommendEntity.class);
                // A null or empty page moves pageindex back, so the next load-more asks for the
                // same page again, e.g. page 3 empty sets pageindex back to 2 and the next
                // onLoadMore requests 3 again.
                if (commendEntities == null || commendEntities.size() == 0) {
                    pageindex--;
                    break;
                }
                result.addAll(commendEntities);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initView(View v) {
        mAdapter = new UserCommentItemAdapter(context, result);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setRefreshProgressStyle(0);
        mRecycleView.setLoadingMoreProgressStyle(22);
        mRecycleView.setLoadingListener(this);
        // The cast throws ClassCastException under any other activity; the reference is read on
        // each request for storeId and goodsId.
        activity= (UserCommentActivity) getActivity();
    }

    @Override
    protected void setEvent() {
    }

    @Override
    protected void initData() {
        mRecycleView.refresh();
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts paging from page 1 with 20 rows per page.
        pageindex = 1;
        pagesize = 20;
        ShopController.getInstance().getCommentList(handler, context, activity.storeId, activity.goodsId, status, pageindex, pagesize, Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoadMore() {
        // Fewer than 20 rows in total means the first page was not full, so no further page is
        // requested, e.g. 15 rows only ends the loading state.
        if (result.size() < 20) {
            mRecycleView.loadMoreComplete();
        } else {
            ++pageindex;
            ShopController.getInstance().getCommentList(handler, context, activity.storeId, activity.goodsId, status, pageindex, pagesize, Constans.LISTVIEW_DOWNLOAD);
        }
    }
}
