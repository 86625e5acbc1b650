/*
 * Models a grammar lesson response: Gson fills a top-level Theorize block and an untyped Err
 * value, and Theorize holds the lesson's identifiers plus a list of Grammar entries. Each Grammar
 * is either grammar text or an ad placeholder, told apart by its TYPE, so one list can mix both
 * kinds for display. Grammar also carries a local isSave flag that is not part of the lesson
 * fields.
 */
package com.belmevex.heyjapan.new_jlpt.model;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public class TheoryGrammarLessonObject {
    /**
     * The JSON key is the capitalized Theorize, so a lowercase key would leave this field null.
     */
    @SerializedName("Theorize")
    private Theorize theorize;

    /**
     * No annotation, so Gson matches this field by its own name, Err; being Object, any JSON shape
     * is accepted and the caller must check the runtime type.
     */
    private Object Err;

    public void setTheorize(Theorize theorize) {
        this.theorize = theorize;
    }

    public void setErr(Object err) {
        Err = err;
    }

    public Object getErr() {
        return this.Err;
    }

    public Theorize getTheorize() {
        return this.theorize;
    }

    /**
     * type here is a String, distinct from the TYPE enum in Grammar.
     */
    public static class Theorize {
        private String id;
        private String id_lesson;
        private Integer id_count_lesson;
        private String type;
        private String language;

        /**
         * Starts null rather than empty, so getGrammars returns null when the JSON has no grammars
         * key and setGrammars was never called.
         */
        private List<Grammar> grammars = null;

        public static class Grammar {
            private String id_grammar;
            private String grammar;
            private String romaji;
            private String kanji;
            private String kana;
            private String explain_grammar;
            private String id_lesson;
            /**
             * null for entries made with the no-arg constructor until setType runs, so code
             * branching on getType must handle null besides GRAMMAR and NATIVE_ADS.
             */
            private TYPE type;
            private NativeAd nativeAds;

            public Grammar() {}

            /**
             * Sets only type and ad; the text fields stay null, so an entry built this way with
             * NATIVE_ADS carries an ad and no grammar text.
             */
            public Grammar(TYPE type, NativeAd nativeAds) {
                this.type = type;
                this.nativeAds = nativeAds;
            }

            /**
             * Starts false on every new Grammar, including those built by either constructor.
             */
            private boolean isSave = false;

            public boolean isSave() {
                return isSave;
            }

            public void setSave(boolean save) {
                isSave = save;
            }

            public String getId_grammar() {
                return id_grammar;
            }

            public void setId_grammar(String id_grammar) {
                this.id_grammar = id_grammar;
            }

            public String getGrammar() {
                return grammar;
            }

            public void setGrammar(String grammar) {
                this.grammar = grammar;
            }

            public String getRomaji() {
                return romaji;
            }

            public void setRomaji(String romaji) {
                this.romaji = romaji;
            }

            public String getKanji() {
                return kanji;
            }

            public void setKanji(String kanji) {
                this.kanji = kanji;
            }

            public String getKana() {
                return kana;
            }

            public void setKana(String kana) {
                this.kana = kana;
            }

            public String getExplainGrammar() {
                return explain_grammar;
            }

            public void setExplainGrammar(String explain_grammar) {
                this.explain_grammar = explain_grammar;
            }

            public enum TYPE {
                GRAMMAR, NATIVE_ADS
            }

            public TYPE getType() {
                return type;
            }

            public void setType(TYPE type) {
                this.type = type;
            }

            public NativeAd getNativeAds() {
                return nativeAds;
            }

            public void setNativeAds(NativeAd nativeAds) {
                this.nativeAds = nativeAds;
            }
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdLesson(String id_lesson) {
            this.id_lesson = id_lesson;
        }

        public void setIdCountLesson(Integer id_count_lesson) {
            this.id_count_lesson = id_count_lesson;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setGrammars(List<Grammar> grammars) {
            this.grammars = grammars;
        }

        public String getId() {
            return this.id;
        }

        public String getIdLesson() {
            return this.id_lesson;
        }

        /**
         * Integer, not int: this can be null, and unboxing a null result into an int throws
         * NullPointerException.
         */
        public Integer getIdCountLesson() {
            return this.id_count_lesson;
        }

        public String getType() {
            return this.type;
        }

        public String getLanguage() {
            return this.language;
        }

        public List<Grammar> getGrammars() {
            return this.grammars;
        }
    }
}
