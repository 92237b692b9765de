/*
 * Callback that lets callers adjust the share parameters separately for each platform.
 */
package com.beltara.o2o.newo2o.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    /**
     * 按平台自定义分享参数
     */
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
