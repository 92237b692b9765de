/*
 * Lists withdrawal records in pages of 20, kept in one list, result. Start-up and pull-to-refresh
 * load page 1 as LISTVIEW_REFRESH and replace the list. Load-more asks for the next page as
 * LISTVIEW_DOWNLOAD and appends it. An empty page steps pageindex back, so the next load-more asks
 * for that page again.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.os.Message;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.user.WithdrawalsRecordEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.ui.user.adapter.UserWithdrawalsRecordAdapter;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.viewutils.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_withdrawals_record)
public class UserWithdrawalsRecordActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {
    @Override
    protected void getMessage(Message msg, int what) {
        switch (what){
            case Constans.LISTVIEW_REFRESH:
                refreshLayout.setRefreshing(false);
                // A refresh replaces the whole list. An empty or null reply leaves it empty.
                result.clear();
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    result.addAll(JSON.parseArray((String) msg.obj, WithdrawalsRecordEntity.class));
                }
                adapter.notifyDataSetChanged();
                break;

            case Constans.LISTVIEW_DOWNLOAD:
                refreshLayout.setLoading(false);
                if (!StringUtil.isNullOrEmpty((String) msg.obj)){
                    List<WithdrawalsRecordEntity> records = JSON.parseArray((String) msg.obj, WithdrawalsRecordEntity.class);
                    // An empty page undoes the increment made in onLoad, so the next load-more
                    // asks for the same page again.
                    if (records == null || records.size() == 0) {
                        pageindex--;
                    } else {
                        result.addAll(records);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    pageindex--;
                }
                break;

        }
    }

    @ViewInject(R.id.listview)
    private ListView listview;
    private UserWithdrawalsRecordAdapter adapter;

    private int pageindex = 1;
    private int pagesize = 20;

    @ViewInject(R.id.rl_refresh)
    RefreshLayout refreshLayout;

    @Override
    protected void initView() {
        initTitle("提现记录");

        adapter = new UserWithdrawalsRecordAdapter(context);
        // result is handed over once and afterwards only changed in place, never reassigned, with
        // notifyDataSetChanged after each change.
        adapter.setResult(result);
        listview.setAdapter(adapter);

    }

    @Override
    protected void setEvent() {
        refreshLayout.setRefreshListener(this);
    }

    @Override
    protected void initDate() {
        // The first page is loaded once at start and handled as LISTVIEW_REFRESH.
        UserController.getInstance().Loadusermoney(handler,context,pageindex,pagesize,Constans.LISTVIEW_REFRESH);
    }


    private ArrayList<WithdrawalsRecordEntity> result = new ArrayList<>();
    @Override
    public void onRefresh() {
        // Goes back to page 1, so later load-more requests continue from page 2.
        pageindex = 1;
        pagesize = 20;
        UserController.getInstance().Loadusermoney(handler,context,pageindex,pagesize,Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoad() {
        // Fewer than 20 records means no further page exists. This 20 must match pagesize. With
        // exactly 20 loaded, load-more requests page 2 as LISTVIEW_DOWNLOAD.
        if (result.size()<20){
            refreshLayout.setLoading(false);
        }else {
            // The page number advances before the reply arrives. LISTVIEW_DOWNLOAD steps it back
            // if the page is empty.
            pageindex++;
            UserController.getInstance().Loadusermoney(handler,context,pageindex,pagesize,Constans.LISTVIEW_DOWNLOAD);
        }
    }
}
