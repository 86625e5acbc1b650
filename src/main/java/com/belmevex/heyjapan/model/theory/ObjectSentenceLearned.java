package com.belmevex.heyjapan.model.theory;

/**
 * A sentence the learner has met in a lesson, with its kana, romaji, meaning and audio, kept in the
 * learned-sentence list (JSON in the preferences).
 */
public class ObjectSentenceLearned {
    private String text;
    private String kana;
    private String romaji;
    private String mean;
    private String audio;

    public ObjectSentenceLearned(String text, String kana, String romaji, String mean, String audio) {
        this.text = text;
        this.kana = kana;
        this.romaji = romaji;
        this.mean = mean;
        this.audio = audio;
    }

    public String getText() {
        return text;
    }

    public String getKana() {
        return kana;
    }

    public String getRomaji() {
        return romaji;
    }

    public String getMean() {
        return mean;
    }

    public String getAudio() {
        return audio;
    }
}
