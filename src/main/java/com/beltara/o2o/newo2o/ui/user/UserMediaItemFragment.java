/*
 * Sets up a vertical XRecyclerView backed by a UserMediaItemAdapter and registers this fragment
 * for its pull-to-refresh and load-more events. The refresh, load-more, data and message hooks
 * have empty bodies, so no code in this class puts items into the list.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseFragment;
import com.beltara.o2o.newo2o.ui.user.adapter.UserMediaItemAdapter;
import com.beltara.o2o.newo2o.utils.xrecyclerview.XRecyclerView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.frag_user_media_item)
public class UserMediaItemFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    private UserMediaItemAdapter mAdapter;

    /**
     * Defaults to an empty string. setStatus returns the fragment, so the value can be set in the
     * same expression that creates it.
     */
    private String status = "";
    @ViewInject(R.id.recycle_view)
    XRecyclerView mRecycleView;
    private LinearLayoutManager layoutManager;

    public UserMediaItemFragment setStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    protected void getMessage(Message msg, int what) {

    }

    @Override
    protected void initView(View view) {
        mAdapter =new UserMediaItemAdapter();
        layoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.setRefreshProgressStyle(0);
        mRecycleView.setLoadingMoreProgressStyle(22);
        // Registering this fragment as the listener sends pull-down and scroll-to-end events to
        // onRefresh and onLoadMore below.
        mRecycleView.setLoadingListener(this);
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
