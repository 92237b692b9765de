/*
 * Gathers share content in fields and opens the OnekeyShare platform picker with it. The picker
 * also gets an extra copy-link entry that puts uri on the clipboard. The constructors only fill
 * fields. showShare sends title, uri (as both title link and link), text, comment, imageUrl and
 * siteUri, with the app name as the site name. showShareImg sends a local image path with uri,
 * comment and site data. Both methods read context, so an instance must have a non-null context
 * before either is called.
 */
package com.beltara.o2o.newo2o.onekeyshare;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.beltara.o2o.newo2o.R;

import java.util.HashMap;

public class ShareUtils {
    /**
     * Each text field starts as an empty string, so any value a constructor skips reaches the
     * share dialog as "" rather than null.
     */
    String uri="";
    String titleUri="";
    String title="";
    String text="";
    String comment = "";
    String  siteUri = "";
    String imageUrl = "";
    Context context;

    /**
     * Leaves context null, so it has to be assigned before showShare or showShareImg runs.
     */
    public ShareUtils() {
    }

    public ShareUtils(Context context,String title) {
        this.context = context;
        this.title=title;
    }

    /**
     * 标题链接使用分享链接
     */
    public ShareUtils(Context context, String uri, String title, String text) {
        this.context = context;
        this.uri = uri;
        this.title=title;
        this.titleUri= uri;
        // Null or empty text is skipped and the field keeps its default. For example, text null
        // ends in setText("") rather than setText(null).
        if (!TextUtils.isEmpty(text)) {
            this.text=text;
        }
    }

    /**
     * 分享标题链接和封面图片
     */
    public ShareUtils(Context context, String uri, String title, String text,String imageUrl) {
        this.context = context;
        this.uri = uri;
        this.title=title;
        this.titleUri= uri;
        this.imageUrl = imageUrl;
        if (!TextUtils.isEmpty(text)) {
            this.text=text;
        }
    }

    /**
     * Unlike the shorter constructors, this one stores each argument exactly as given, null
     * included. It keeps titleUri separate from uri instead of copying uri into it.
     */
    public ShareUtils(Context context,String title, String uri, String titleUri,String siteUri,String comment,String text,String imageUrl) {
        this.context = context;
        this.title=title;
        this.uri = uri;
        this.titleUri=titleUri;
        this.siteUri=siteUri;
        this.comment=comment;
        this.text=text;
        this.imageUrl=imageUrl;
    }

    public void showShare() {
        OnekeyShare oks = new OnekeyShare();

        // The copy-link icon is decoded from resources again on every call.
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icons_fuzhi);
        String label = "复制链接";
        // The handler reads the uri field when tapped, not when it is built, so a value assigned
        // to uri after showShare is what gets copied.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                // The short toast shows the link itself, and the long toast after the copy
                // confirms it went to the clipboard.
                Toast.makeText(context, uri, Toast.LENGTH_SHORT).show();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(uri);
                Toast.makeText(context, "已经复制到系统粘贴板", Toast.LENGTH_LONG).show();
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(title);

        // 标题链接
        oks.setTitleUrl(uri);
        // 分享内容的文字描述
        oks.setText(text);
        // 分享链接
        oks.setUrl(uri);
        // 评论
        oks.setComment(comment);
        // 网络图片的地址
        oks.setImageUrl(imageUrl);
        // 分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // 分享此内容的网站地址
        oks.setSiteUrl(siteUri);

        // 启动分享GUI
        oks.show(context);

        // The listener is registered after show(context). The completion, error and cancel
        // handlers are empty, so share results are not acted on here.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 分享图片
     */
    public void showShareImg(String imgPath) {
        // Builds the same picker and copy-link entry as showShare, but sets no title, title link,
        // text or image URL.
        OnekeyShare oks = new OnekeyShare();

        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icons_fuzhi);
        String label = "复制链接";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(context, uri, Toast.LENGTH_SHORT).show();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(uri);
                Toast.makeText(context, "已经复制到系统粘贴板", Toast.LENGTH_LONG).show();
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // imgPath is passed as a file path, unlike imageUrl in showShare, which is a network
        // address.
        oks.setImagePath(imgPath);
        oks.setUrl(uri);
        oks.setComment(comment);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(siteUri);

        // 启动分享GUI
        oks.show(context);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

}
