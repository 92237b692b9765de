/*
 * Shows the member's coupons in a ListView inside a RefreshLayout, paging 20 at a time through
 * UserController. setEvent registers this activity as the refresh listener and starts a refresh.
 * onRefresh and onLoad send requests whose replies reach getMessage through the base handler. The
 * result list is shared with the adapter and only changed in place.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.user.YouHuiEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.ui.user.adapter.UserCouponAdapter;
import com.beltara.o2o.newo2o.utils.viewutils.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的优惠券
 */
@ContentView(R.layout.activity_user_message)
public class UserCouponActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {
    @ViewInject(R.id.listview)
    private ListView listview;
    private UserCouponAdapter adapter;
    /**
     * pageIndex is the last page requested. onLoad raises it before a request, and an empty reply
     * lowers it again.
     */
    private int pageSize=20,pageIndex=1;
    ArrayList<YouHuiEntity> result = new ArrayList<>();
    @ViewInject(R.id.rl_refresh)
    RefreshLayout refreshLayout;
    @Override
    protected void initView() {
        initTitle("我的优惠劵");
        adapter=new UserCouponAdapter(context);
        listview.setAdapter(adapter);
        adapter.setResult(result);
    }

    @Override
    protected void setEvent() {
        refreshLayout.setRefreshListener(this);
        refreshLayout.setRefesh();
    }


    @Override
    protected void getMessage(Message message, int what) {
        switch (what){
            case Constans.LISTVIEW_REFRESH:
                // Unlike the load-more branch, an empty refresh reply keeps the current list on
                // screen instead of clearing it.
                if(!TextUtils.isEmpty((String)message.obj)){
                    result.clear();
                    result.addAll( JSON.parseArray((String)message.obj, YouHuiEntity.class));
                    adapter.notifyDataSetChanged();
                }
                break;
            case Constans.LISTVIEW_DOWNLOAD:
                refreshLayout.setLoading(false);
                // Both an empty body and a body that parses to no coupons step pageIndex back, so
                // the next load-more retries that page.
                if(TextUtils.isEmpty((String)message.obj)) {
                    pageIndex--;
                }else{
                    List<YouHuiEntity> yhList = JSON.parseArray((String)message.obj, YouHuiEntity.class);
                    if(yhList ==null || yhList.size()==0){
                        pageIndex--;
                    }else{
                        result.addAll(yhList);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onRefresh() {
        pageIndex=1;
        UserController.getInstance().queryUserYouHuiList(handler,context,pageSize+"",pageIndex+"",Constans.LISTVIEW_REFRESH);
        // The refresh indicator is stopped as soon as the request goes out, not when the reply
        // arrives.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // A list shorter than 20 rows never had a full page, so loading just stops; for example,
        // 20 rows requests page 2.
        if (result.size() < 20) {
            refreshLayout.setLoading(false);

        } else {
            pageIndex++;
            UserController.getInstance().queryUserYouHuiList(handler,context,pageSize+"",pageIndex+"",Constans.LISTVIEW_DOWNLOAD);
        }
    }
}
