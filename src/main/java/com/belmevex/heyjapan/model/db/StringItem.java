package com.belmevex.heyjapan.model.db;

/**
 * Row of `data_string`: one stored JSON string per id key. The id field is its primary key.
 */
public final class StringItem {
    public String id;
    public String dataJson;

    public StringItem() {
    }

    public StringItem(String id, String dataJson) {
        this.id = id;
        this.dataJson = dataJson;
    }
}
