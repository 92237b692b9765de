package com.beltara.o2o.newo2o.entities.user;

/**
 * 公告、消息、帮助。Content 为详情（GetNoticeDetail）里的 HTML 正文。
 */
public class NotifyEntity {

    private int Id;
    private String Title;
    private String Description;
    private String Content;
    private String Addtime;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String Addtime) {
        this.Addtime = Addtime;
    }
}
