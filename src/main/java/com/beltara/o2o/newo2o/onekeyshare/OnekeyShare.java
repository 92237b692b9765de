/*
 * Facade that gathers share content and extra buttons into one OnekeyShareThemeImpl and then opens
 * its panel. Each setter writes straight into the impl's ShareParams, list or flags, so calls made
 * before a platform is tapped decide what that platform receives. Nothing is reset between shows,
 * so a reused instance keeps its earlier content and custom buttons.
 */
package com.beltara.o2o.newo2o.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * 一键分享：收集分享内容和自定义按钮，show 打开分享面板（经典主题）
 */
public class OnekeyShare {
    /**
     * One impl per facade; every setter and show act on this same object.
     */
    private final OnekeyShareThemeImpl impl = new OnekeyShareThemeImpl();

    public void setTitle(String title) {
        impl.shareParams.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        impl.shareParams.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        impl.shareParams.setText(text);
    }

    public void setUrl(String url) {
        impl.shareParams.setUrl(url);
    }

    public void setComment(String comment) {
        impl.shareParams.setComment(comment);
    }

    public void setImageUrl(String imageUrl) {
        impl.shareParams.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        impl.shareParams.setImagePath(imagePath);
    }

    public void setSite(String site) {
        impl.shareParams.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        impl.shareParams.setSiteUrl(siteUrl);
    }

    /** 面板上加一个自定义按钮 */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        // Custom buttons are appended in call order and appear after all platforms; calling this
        // twice adds two buttons.
        CustomerLogo customerLogo = new CustomerLogo();
        customerLogo.logo = logo;
        customerLogo.label = label;
        customerLogo.listener = listener;
        impl.customerLogos.add(customerLogo);
    }

    /** 授权时不用客户端 SSO */
    public void disableSSOWhenAuthorize() {
        impl.disableSSO = true;
    }

    /** 分享结果回调（点选平台时读取，show 之后设置也有效） */
    public void setCallback(PlatformActionListener callback) {
        impl.callback = callback;
    }

    public void show(Context context) {
        impl.show(context);
    }
}
