package com.belmevex.heyjapan.new_jlpt.model.explain.theory;

/** One dictionary row of the theory database (table javi): word, reading, meaning JSON, kanji. */
public class Theory {
    private String word;
    private String phonetic;
    private String mean;
    private String han;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getHan() {
        return han;
    }

    public void setHan(String han) {
        this.han = han;
    }
}
