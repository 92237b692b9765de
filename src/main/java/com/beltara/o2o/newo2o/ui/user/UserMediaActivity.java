/*
 * Lists the member's promoted users and a count label, and opens the promotion screen from a
 * button. initDate attaches the adapter and then starts a refresh; onRefresh and onLoad ask
 * UserController for pages of 20. The replies come back through the base handler into getMessage.
 * Unlike the plain lists, each reply is a BaseEntity whose resultNo decides success, whose data
 * holds the rows and whose data_total fills the count label. pageIndex is the last page requested
 * and is stepped back when a next page fails or is empty.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.BaseEntity;
import com.beltara.o2o.newo2o.entities.user.MediaListEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.ui.user.adapter.UserMediaAdapter;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.viewutils.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_media)
public class UserMediaActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {
    @ViewInject(R.id.listview)
    private ListView listview;
    UserMediaAdapter adapter;
    @ViewInject(R.id.rl_refresh)
    RefreshLayout refreshLayout;
    /**
     * pageIndex starts at 1 here and is reset to 1 by each refresh.
     */
    private int pageSize=20,pageIndex=1;
    /**
     * Shared with the adapter by reference and only changed in place.
     */
    private ArrayList<MediaListEntity> mediaListEntities=new ArrayList<>();
    @ViewInject(R.id.tv_num)
    TextView tv_num;
    @Override
    protected void initView() {
        initTitle("自媒体");

    }

    @Override
    protected void getMessage(Message message, int what) {
        switch (what) {
            case Constans.LISTVIEW_REFRESH:
                refreshLayout.setRefreshing(false);
                // A null or empty body changes nothing besides stopping the refresh spinner.
                String result = (String) message.obj;
                if (!StringUtil.isNullOrEmpty(result)) {
                    BaseEntity baseEntity = JSON.parseObject(result, BaseEntity.class);
                    // resultNo "1" with non-empty data replaces the list and updates the count,
                    // while "1" with empty data keeps the old list. Code 998 and every other code
                    // show resultMsg as a short toast.
                    if (baseEntity.getResultNo().equals("1")) {
                        if(!TextUtils.isEmpty(baseEntity.getData())){
                            mediaListEntities.clear();
                            mediaListEntities.addAll(JSON.parseArray(baseEntity.getData(),MediaListEntity.class));
                            adapter.notifyDataSetChanged();
                            tv_num.setText("推广人数"+baseEntity.getData_total()+"人");
                        }
                    } else if (baseEntity.getResultNo().equals("998")) {
                        showShortToast(baseEntity.getResultMsg(),context);
                    }
                    else {
                        showShortToast(baseEntity.getResultMsg(),context);
                    }
                }

                break;
            case Constans.LISTVIEW_DOWNLOAD:
                refreshLayout.setLoading(false);
                String moreResult = (String) message.obj;
                if (!StringUtil.isNullOrEmpty(moreResult)) {
                    BaseEntity baseEntity = JSON.parseObject(moreResult, BaseEntity.class);
                    // A load-more reply that is not "1" shows no toast and steps pageIndex back.
                    if (baseEntity.getResultNo().equals("1")) {
                        if(TextUtils.isEmpty(baseEntity.getData())){
                            pageIndex--;
                        }else{
                            // An empty parsed page also steps back; for example, pageIndex raised
                            // to 3 with no rows returns to 2.
                            List<MediaListEntity> nList = JSON.parseArray(baseEntity.getData(),
                                    MediaListEntity.class);
                            if(nList==null || nList.size() ==0){
                                pageIndex--;
                            }else {
                                mediaListEntities.addAll(nList);
                                adapter.notifyDataSetChanged();
                                // The count label is rewritten from the data_total carried by each
                                // successful page.
                                tv_num.setText("推广人数"+baseEntity.getData_total()+"人");
                            }
                        }
                    } else {
                        pageIndex--;
                    }

                }
                break;
        }
    }

    @Override
    protected void setEvent() {
        // initView only sets the title; the adapter and the first refresh come from initDate.
        refreshLayout.setRefreshListener(this);
    }

    @Override
    protected void initDate() {
        adapter=new UserMediaAdapter(context);
        listview.setAdapter(adapter);
        adapter.setResult(mediaListEntities);
        // The adapter is attached before the refresh starts, so getMessage has an adapter to
        // notify when the first reply arrives.
        refreshLayout.setRefesh();
    }

    @Event({R.id.btn_popu})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_popu:// 推广
                // The button opens UserPopularizeActivity; it sends no request and leaves the list
                // as it is.
                startActivity(new Intent(context, UserPopularizeActivity.class));
                break;

        }
    }

    @Override
    public void onRefresh() {
        pageIndex=1;
        UserController.getInstance().getMediaList(handler,context,pageSize+"",pageIndex+"",Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoad() {
        // Fewer than 20 rows means no full page has come back, so loading stops without a request.
        if (mediaListEntities.size() < 20) {
            refreshLayout.setLoading(false);
        } else {
            pageIndex++;

            UserController.getInstance().getMediaList(handler,context,pageSize+"",pageIndex+"",Constans.LISTVIEW_DOWNLOAD);

            // The loading indicator is cleared right after the request is sent, before any reply.
            // getMessage clears it again when the reply arrives.
            refreshLayout.setLoading(false);
        }
    }
}
