package com.belmevex.heyjapan.model;

/**
 * Row of `data_app`: one cached JSON document per type key. The type field is its primary key.
 */
public final class DataItem {
    public String type;
    public String dataJson;

    public DataItem() {
    }

    public DataItem(String type, String dataJson) {
        this.type = type;
        this.dataJson = dataJson;
    }
}
