/*
 * Holds one row of the lesson home list: the lessons for that row plus two layout flags. The
 * holders use itemLeft and itemStart to pick margins and the left, right or start roadmap bitmap.
 * Every field can be replaced through its setter.
 */
package com.belmevex.heyjapan.adapter.home;

import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;

import java.util.List;

public class LessonHomeItemObject {

    /**
     * LessonHomeSingleHolder reads only the first entry, and treats null or empty as nothing to
     * bind.
     */
    private List<LessonListJSONObject.Lesson> items;
    private boolean itemLeft, itemStart;

    public LessonHomeItemObject(List<LessonListJSONObject.Lesson> items, boolean itemLeft, boolean itemStart) {
        this.items = items;
        this.itemLeft = itemLeft;
        this.itemStart = itemStart;
    }

    public List<LessonListJSONObject.Lesson> getItems() {
        return items;
    }

    public boolean isItemLeft() {
        return itemLeft;
    }

    public boolean isItemStart() {
        return itemStart;
    }

    public void setItemLeft(boolean itemLeft) {
        this.itemLeft = itemLeft;
    }

    public void setItemStart(boolean itemStart) {
        this.itemStart = itemStart;
    }

    public void setItems(List<LessonListJSONObject.Lesson> items) {
        this.items = items;
    }
}
