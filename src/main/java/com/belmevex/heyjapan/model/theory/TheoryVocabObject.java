package com.belmevex.heyjapan.model.theory;

/** One row of the theory vocabulary tables (TheoryVocabDB): id, word, reading, meaning, level. */
public class TheoryVocabObject {
    private final int id;
    private final String word;
    private final String phonetic;
    private final String mean;
    private final int level;

    public TheoryVocabObject(int id, String word, String phonetic, String mean, int level) {
        this.id = id;
        this.word = word;
        this.phonetic = phonetic;
        this.mean = mean;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getMean() {
        return mean;
    }

    public int getLevel() {
        return level;
    }
}
