/*
 * Reuses the announcement list adapter unchanged and only passes the context through to it.
 */
package com.beltara.o2o.newo2o.ui.user.adapter;

import android.content.Context;

/**
 * 消息/帮助列表：行与公告列表相同（标题、简介、日期）。
 */
public class UserMessageAdapter extends UserAnnouncementAdapter {

    public UserMessageAdapter(Context context) {
        super(context);
    }
}
