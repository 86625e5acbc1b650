package com.belmevex.heyjapan.new_jlpt.model;

import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A lesson's theory vocabulary as the server sends it: the lesson id and its words. The word
 * counterpart of TheoryGrammarLessonObject; written from its readers.
 */
public class TheoryWordLessonObject {
    @SerializedName("Theorize")
    private Theorize theorize;

    public Theorize getTheorize() {
        return theorize;
    }

    public void setTheorize(Theorize theorize) {
        this.theorize = theorize;
    }

    public static class Theorize {
        private String id;
        private String id_lesson;
        private String type;
        private String language;
        private List<Word> words;

        public String getId() {
            return id;
        }

        public String getIdLesson() {
            return id_lesson;
        }

        public String getType() {
            return type;
        }

        public String getLanguage() {
            return language;
        }

        public List<Word> getWords() {
            return words;
        }

        public void setWords(List<Word> words) {
            this.words = words;
        }

        /** The older screens' name for getWords. */
        public List<Word> getWordList() {
            return words;
        }

        /** One list entry: a vocabulary word, or a native ad slot, told apart by type. */
        public static class Word {
            public enum TYPE {
                VOCABULARY, NATIVE_ADS
            }

            private String id_word;
            private String word;
            private String kana;
            private String romaji;
            private String mean;
            private String audio;
            private String id_lesson;
            private String string_notes;
            private List<Result> results;
            private ObjectMaziiSearchTypeWord typeWordSearchMazii;
            private transient NativeAd nativeAds;
            private TYPE type;
            private boolean isSave = false;

            public Word() {}

            public Word(TYPE type, NativeAd nativeAds) {
                this.type = type;
                this.nativeAds = nativeAds;
            }

            public String getId_word() {
                return id_word;
            }

            public void setId_word(String id_word) {
                this.id_word = id_word;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public String getKana() {
                return kana;
            }

            public void setKana(String kana) {
                this.kana = kana;
            }

            public String getRomaji() {
                return romaji;
            }

            public void setRomaji(String romaji) {
                this.romaji = romaji;
            }

            public String getMean() {
                return mean;
            }

            public void setMean(String mean) {
                this.mean = mean;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public String getId_lesson() {
                return id_lesson;
            }

            public void setId_lesson(String id_lesson) {
                this.id_lesson = id_lesson;
            }

            public String getString_notes() {
                return string_notes;
            }

            public void setString_notes(String string_notes) {
                this.string_notes = string_notes;
            }

            public List<Result> getResults() {
                return results;
            }

            public void setResults(List<Result> results) {
                this.results = results;
            }

            public ObjectMaziiSearchTypeWord getTypeWordSearchMazii() {
                return typeWordSearchMazii;
            }

            public void setTypeWordSearchMazii(ObjectMaziiSearchTypeWord typeWordSearchMazii) {
                this.typeWordSearchMazii = typeWordSearchMazii;
            }

            public NativeAd getNativeAds() {
                return nativeAds;
            }

            public void setNativeAds(NativeAd nativeAds) {
                this.nativeAds = nativeAds;
            }

            public TYPE getType() {
                return type;
            }

            public void setType(TYPE type) {
                this.type = type;
            }

            public boolean isSave() {
                return isSave;
            }

            public void setSave(boolean save) {
                isSave = save;
            }
        }
    }
}
