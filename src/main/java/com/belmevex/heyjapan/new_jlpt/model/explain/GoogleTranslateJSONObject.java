package com.belmevex.heyjapan.new_jlpt.model.explain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The translate_a/single answer (dj=1 form) as the word lookups read it: sentence translations and
 * readings, dictionary entries by part of speech, related words and synonym sets.
 */
public class GoogleTranslateJSONObject {
    private List<Sentence> sentences;
    private List<Dict> dict;
    @SerializedName("related_words")
    private RelatedWords relatedWords;
    private ArrayList<Synset> synsets;

    public List<Sentence> getSentences() {
        return sentences;
    }

    public List<Dict> getDict() {
        return dict;
    }

    public RelatedWords getRelatedWords() {
        return relatedWords;
    }

    public ArrayList<Synset> getSynsets() {
        return synsets;
    }

    public static class Sentence {
        private String trans;
        @SerializedName("src_translit")
        private String srcTranslit;

        public String getTrans() {
            return trans;
        }

        public String getSrcTranslit() {
            return srcTranslit;
        }
    }

    public static class Dict {
        private String pos;
        private List<String> terms;

        public String getPos() {
            return pos;
        }

        public List<String> getTerms() {
            return terms;
        }
    }

    public static class RelatedWords {
        private List<String> word;

        public List<String> getWord() {
            return word;
        }
    }

    /** One synonym set; the word screens keep it with the looked-up word. */
    public static class Synset {
        private String pos;

        public String getPos() {
            return pos;
        }
    }
}
