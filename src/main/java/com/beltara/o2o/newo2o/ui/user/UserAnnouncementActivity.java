/*
 * Lists notices in a ListView inside a RefreshLayout, 20 per page, and opens InformationActivity
 * for a tapped row. onRefresh loads page 1 and replaces the result list; onLoad requests the next
 * page and appends it. The adapter receives the result list in initView and is notified after each
 * change.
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
import com.beltara.o2o.newo2o.ui.user.adapter.UserAnnouncementAdapter;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.viewutils.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 公告列表（msgType "1"），每页 20 条。
 */
@ContentView(R.layout.activity_user_announcement)
public class UserAnnouncementActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.rl_refresh)
    RefreshLayout refreshLayout;
    private UserAnnouncementAdapter adapter;
    /**
     * pageindex is the last requested page. It steps back when a load-more page comes back empty.
     */
    private int pageindex, pagesize;
    private ArrayList<NotifyEntity> result = new ArrayList<>();

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            case Constans.LISTVIEW_REFRESH:
                refreshLayout.setRefreshing(false);
                result.clear();
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    result.addAll(JSON.parseArray((String) msg.obj, NotifyEntity.class));
                }
                adapter.notifyDataSetChanged();
                break;
            case Constans.LISTVIEW_DOWNLOAD:
                refreshLayout.setLoading(false);
                // An empty reply and an empty parsed page both mean the end was passed. pageindex
                // drops back, for example from 3 to 2, so the next load-more asks for page 3
                // again.
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    List<NotifyEntity> list = JSON.parseArray((String) msg.obj, NotifyEntity.class);
                    if (list == null || list.size() == 0) {
                        pageindex--;
                    } else {
                        result.addAll(list);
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
        initTitle("公告");
        adapter = new UserAnnouncementAdapter(context);
        adapter.setResult(result);
        listview.setAdapter(adapter);
    }

    @Override
    protected void setEvent() {
        refreshLayout.setRefreshListener(this);
        // The listener is attached first, so onRefresh is registered before this refresh call.
        refreshLayout.setRefesh();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes result directly. The "Message" type makes InformationActivity
                // show the message-detail title.
                startActivity(new Intent(context, InformationActivity.class).putExtra("id", result.get(position).getId())
                        .putExtra("type", "Message"));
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
        // "1" is the notice message type. onLoad reuses the page size set here.
        UserController.getInstance().queryNoticeList(handler, context, pageindex, pagesize, "1", Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoad() {
        // Fewer than 20 rows in total means the first page was short, so there is nothing more to
        // load; only the loading indicator is cleared.
        if (result.size() < 20) {
            refreshLayout.setLoading(false);
        } else {
            pageindex++;
            UserController.getInstance().queryNoticeList(handler, context, pageindex, pagesize, "1", Constans.LISTVIEW_DOWNLOAD);
        }
    }
}
