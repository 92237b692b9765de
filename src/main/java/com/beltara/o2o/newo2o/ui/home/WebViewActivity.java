/*
 * Activity that shows a web page in a WebView with JavaScript turned on and a title taken from the
 * intent.
 */
package com.beltara.o2o.newo2o.ui.home;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 网页：显示 "url" 的页面；标题取 "title"，店铺的 3D 全景（带 "3D"）为"3D全景"
 */
@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {
    @ViewInject(R.id.webview)
    WebView webView;

    @Override
    protected void initView() {
        // Any 3D extra wins whatever its value; otherwise the title extra is used, and a missing
        // title becomes an empty string.
        String title = getIntent().hasExtra("3D") ? "3D全景" : getIntent().getStringExtra("title");
        initTitle(title == null ? "" : title);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本界面打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // The url extra is loaded exactly as given, with no checks.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void getMessage(Message msg, int what) {

    }
}
