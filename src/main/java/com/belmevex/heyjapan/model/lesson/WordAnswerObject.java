package com.belmevex.heyjapan.model.lesson;

/**
 * One answer choice of a word question: its text with the kana and romaji readings (either may be
 * empty), its position among the choices, and whether the learner has picked it.
 */
public class WordAnswerObject {
    private String word;
    private String kana;
    private String romaji;
    private int pos;
    private boolean selected;

    public WordAnswerObject(String word, String kana, String romaji, int pos) {
        this.word = word;
        this.kana = kana;
        this.romaji = romaji;
        this.pos = pos;
    }

    public String getWord() {
        return word;
    }

    public String getKana() {
        return kana;
    }

    public String getRomaji() {
        return romaji;
    }

    public int getPos() {
        return pos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
