/*
 * Plain mutable holder for one FAQ entry: its position, title and text, three flags for which
 * contact options apply, and an isExtend flag. Every field has a matching getter and setter, and
 * no method checks or transforms values.
 */
package com.belmevex.heyjapan.model;

public class ObjectFAQ {

    private int pos;
    private String title;
    private String content;
    private boolean isContactEmail;
    private boolean isContactPhone;
    private boolean isContactMess;

    /**
     * Left out of the constructor, so every new entry starts with isExtend false until setExtend
     * is called; the other six fields are all set from constructor arguments.
     */
    private boolean isExtend = false;

    /**
     * Title and content are stored as given, so null is accepted and returned unchanged by the
     * getters.
     */
    public ObjectFAQ(int pos, String title, String content, boolean isContactEmail, boolean isContactPhone, boolean isContactMess) {
        this.pos = pos;
        this.title = title;
        this.content = content;
        this.isContactEmail = isContactEmail;
        this.isContactPhone = isContactPhone;
        this.isContactMess = isContactMess;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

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

    public boolean isContactEmail() {
        return isContactEmail;
    }

    public void setContactEmail(boolean contactEmail) {
        isContactEmail = contactEmail;
    }

    public boolean isContactPhone() {
        return isContactPhone;
    }

    public void setContactPhone(boolean contactPhone) {
        isContactPhone = contactPhone;
    }

    public boolean isContactMess() {
        return isContactMess;
    }

    public void setContactMess(boolean contactMess) {
        isContactMess = contactMess;
    }

    public boolean isExtend() {
        return isExtend;
    }

    public void setExtend(boolean extend) {
        isExtend = extend;
    }
}
