/*
 * Plain bean for one notice, message or help item, holding an id, title, description and add time,
 * all passed through accessors with no checks.
 */
package com.beltara.o2o.newo2o.entities.user;

/**
 * 公告、消息、帮助。
 */
public class NotifyEntity {

    private int Id;
    private String Title;
    private String Description;
    /**
     * Add time is kept as the text received; nothing here parses or formats it.
     */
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

    public String getAddtime() {
        return Addtime;
    }

    public void setAddtime(String Addtime) {
        this.Addtime = Addtime;
    }
}
