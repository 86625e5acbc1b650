/*
 * Wraps one word, its tab and list positions, and its word data object as a row for a multi-type
 * list adapter through MultiItemEntity. getItemType returns the constant 1, so every
 * WordReviewObject reports the same view type. All four fields are set by the constructor and can
 * be changed by the setters.
 */
package com.belmevex.heyjapan.new_jlpt.model.explain;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WordReviewObject implements MultiItemEntity {
    private int tabPos, pos;
    private String word;
    private WordJSONObject wordObject;

    public WordReviewObject(int tabPos, int pos, String word, WordJSONObject wordObject) {
        this.tabPos = tabPos;
        this.pos = pos;
        this.word = word;
        this.wordObject = wordObject;
    }

    /**
     * Always 1, whatever the fields hold; an adapter must register its layout for type 1 for these
     * rows to show.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public WordJSONObject getWordObject() {
        return wordObject;
    }

    public int getPos() {
        return pos;
    }

    public String getWord() {
        return word;
    }

    public int getTabPos() {
        return tabPos;
    }

    public void setTabPos(int tabPos) {
        this.tabPos = tabPos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordObject(WordJSONObject wordObject) {
        this.wordObject = wordObject;
    }
}
