package com.belmevex.heyjapan.model;

/**
 * Row of `result_item_save`: one stored result (such as a question's grammar analysis) per id key.
 * The id field is its primary key.
 */
public final class ResultItem {
    private String id;
    private String dataJson;

    public ResultItem() {
    }

    public ResultItem(String id, String dataJson) {
        this.id = id;
        this.dataJson = dataJson;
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
}
