/*
 * Reply author name and reply text, stored in the capitalised fields ReplyUserName and
 * ReplyContent, which the getters and setters mirror. Both are strings and stay null until set.
 */
package com.beltara.o2o.newo2o.entities.shop;

/**
 * 商家对点评的回复。
 */
public class DPReplyItemBean {

    private String ReplyUserName;
    private String ReplyContent;

    public String getReplyUserName() {
        return ReplyUserName;
    }

    public void setReplyUserName(String ReplyUserName) {
        this.ReplyUserName = ReplyUserName;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }
}
