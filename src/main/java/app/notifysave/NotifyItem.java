/*
 * Holds one saved row as three public string fields: id, dataJson and language. They can be read
 * directly or through the getters and setters. NotifyItemAdapter reads and writes the fields
 * directly, and id is the table's primary key.
 */
package app.notifysave;

public final class NotifyItem {
    public String id;
    public String dataJson;
    public String language;

    public NotifyItem() {
    }

    public NotifyItem(String id, String dataJson, String language) {
        this.id = id;
        this.dataJson = dataJson;
        this.language = language;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
