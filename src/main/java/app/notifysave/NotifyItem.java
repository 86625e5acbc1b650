package app.notifysave;

/**
 * Row of `notify_item_save`. The id field is its primary key.
 */
public final class NotifyItem {
    public String id;
    public String dataJson;
    public String language;
}
