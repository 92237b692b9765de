/*
 * Title and content of a push message. Being Serializable lets PushMessageReceiver put it into the
 * logout broadcast as an extra, and fastjson fills it through the setters.
 */
package com.beltara.o2o.newo2o.entities;

import java.io.Serializable;

/**
 * 推送消息（标题、内容），随 USER_LOGOUT 广播交给界面
 */
public class PushMessage implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
