package com.belmevex.heyjapan.model;

import java.util.List;

/**
 * The lesson ids of a test-out, passed between screens as JSON ({"ids": [...]}): ItemTestOutView
 * writes it, CompleteTestOutActivity reads it back to complete those lessons.
 */
public class IdsObject {
    private List<String> ids;

    public IdsObject() {
    }

    public IdsObject(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
