/*
 * Shows one notice or help entry. initView picks the title from the "type" extra, and initDate
 * asks UserController for the entry with the "id" extra. When the GetNoticeDetail_CODE reply
 * arrives, getMessage fills in the title, the formatted date and the HTML body; any other message
 * code is ignored.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.DateUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息/帮助详情。extras："id"（NotifyEntity.getId()），"type"（"Help" 或 "Message"）。
 */
@ContentView(R.layout.activity_information)
public class InformationActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_date)
    TextView tv_date;
    @ViewInject(R.id.webview)
    WebView webview;

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            // 详情：{Id, Title, Description, Content(HTML), Addtime}
            case Constans.GetNoticeDetail_CODE:
                JSONObject notice = JSON.parseObject((String) msg.obj);
                tv_title.setText(notice.getString("Title"));
                tv_date.setText(DateUtil.getDate(notice.getString("Addtime")));
                // Content is HTML, so it is rendered in the WebView with a null base URL rather
                // than shown as plain text.
                webview.loadDataWithBaseURL(null, notice.getString("Content"), "text/html", "utf-8", null);
                break;
        }
    }

    @Override
    protected void initView() {
        // Any type other than exactly "Help", including a missing extra, gets the message-detail
        // title.
        initTitle("Help".equals(getIntent().getStringExtra("type")) ? "使用帮助" : "消息详情");
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // If the "id" extra is missing, id 0 is requested.
        UserController.getInstance().queryNoticeInfo(handler, context, getIntent().getIntExtra("id", 0));
    }
}
