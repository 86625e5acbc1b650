package com.belmevex.heyjapan.model.theory;

/**
 * A vocabulary word the learner saved, kept in the favorite-word list (JSON in the preferences)
 * with the learner's note on it.
 */
public class TheoryFavoriteWord {
    private String id_word;
    private String word;
    private String kana;
    private String romaji;
    private String audio;
    private String note;

    public TheoryFavoriteWord(String id_word, String word, String kana, String romaji, String audio, String note) {
        this.id_word = id_word;
        this.word = word;
        this.kana = kana;
        this.romaji = romaji;
        this.audio = audio;
        this.note = note;
    }

    public String getId_word() {
        return id_word;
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

    public String getAudio() {
        return audio;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
