package com.belmevex.heyjapan.model.db;

/**
 * Row of `data_word`: the stored JSON of one word (or grammar point, or stroke data) keyed by the
 * word text, which is the primary key; id is a second key the caller chooses.
 */
public final class WordItem {
    public String word;
    public String dataJson;
    public String id;

    public WordItem() {
    }

    public WordItem(String word, String dataJson, String id) {
        this.word = word;
        this.dataJson = dataJson;
        this.id = id;
    }
}
