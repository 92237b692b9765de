/*
 * Lists help articles in a ListView inside a RefreshLayout and opens one in InformationActivity
 * when it is tapped. setEvent registers this activity as the refresh listener and starts a
 * refresh. onRefresh and onLoad ask UserController for notice type "3", and the replies return
 * through the base handler to getMessage. There, result is cleared or extended for the adapter
 * that shares it. pageindex is the last page requested and is stepped back when a next page brings
 * nothing.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.user.NotifyEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.ui.user.adapter.UserMessageAdapter;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.viewutils.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_help)
public class UserHelpActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {
    @ViewInject(R.id.listview)
    private ListView listview;
    private UserMessageAdapter adapter;
    /**
     * The same list object is given to the adapter in initView, so the handler's clear and addAll
     * show up after notifyDataSetChanged.
     */
    private ArrayList<NotifyEntity> result=new ArrayList<>();
    /**
     * Both start at 0 and are set only by onRefresh. onLoad sends nothing before result holds 20
     * rows, so pagesize is set before any load-more request.
     */
    private int pagesize,pageindex;
    @ViewInject(R.id.rl_refresh)
    RefreshLayout refreshLayout;

    @Override
    protected void getMessage(Message message, int what) {
        switch (what) {
            case Constans.LISTVIEW_REFRESH:
                // A refresh always empties the list, even when the reply body is null or empty.
                refreshLayout.setRefreshing(false);
                result.clear();
                if (!StringUtil.isNullOrEmpty((String) message.obj)) {
                    result.addAll(JSON.parseArray((String) message.obj,
                            NotifyEntity.class));
                }
                adapter.notifyDataSetChanged();
                break;
            case Constans.LISTVIEW_DOWNLOAD:
                refreshLayout.setLoading(false);
                // An empty reply or an empty parsed page steps pageindex back.
                if (!StringUtil.isNullOrEmpty((String) message.obj)) {
                    List<NotifyEntity> lstNotifyEntities = JSON.parseArray((String) message.obj,
                            NotifyEntity.class);
                    if (lstNotifyEntities == null || lstNotifyEntities.size() == 0) {
                        pageindex--;
                    } else {
                        result.addAll(lstNotifyEntities);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    pageindex--;
                }
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle("使用帮助");
        adapter=new UserMessageAdapter(context);
        adapter.setResult(result);
        listview.setAdapter(adapter);
    }

    @Override
    protected void setEvent() {
        refreshLayout.setRefreshListener(this);
        refreshLayout.setRefesh();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The article id comes from the tapped row of result, and the type extra is the
                // fixed value "Help".
                startActivity(new Intent(context,InformationActivity.class).
                        putExtra("id",result.get(position).getId()).
                        putExtra("type","Help"));
            }
        });
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        pagesize = 20;
        // Every refresh restarts at page 1 with 20 rows; unlike the other lists here, page number
        // and size are passed as ints.
        UserController.getInstance().queryNoticeList(handler, context, pageindex, pagesize, "3", Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoad() {
        // With fewer than 20 rows, no full page has arrived, so loading stops without a request;
        // for example, 40 rows after two pages asks for page 3.
        if (result.size() < 20) {
            refreshLayout.setLoading(false);

        } else {
            pageindex++;
            UserController.getInstance().queryNoticeList(handler, context, pageindex, pagesize, "3", Constans.LISTVIEW_DOWNLOAD);
        }
    }
}
