package com.belmevex.heyjapan.new_jlpt.model.mazii;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A dictionary search answer for one word, as the theory screens read it: senses with synonyms,
 * opposite and related words, and short meanings. Written from its readers.
 */
public class ObjectMaziiSearchTypeWord {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private List<Synset> synsets;
        @SerializedName("opposite_word")
        private List<String> oppositeWord;
        @SerializedName("related_words")
        private RelatedWords relatedWords;
        private List<Mean> means;

        public List<Synset> getSynsets() {
            return synsets;
        }

        public List<String> getOppositeWord() {
            return oppositeWord;
        }

        public RelatedWords getRelatedWords() {
            return relatedWords;
        }

        public List<Mean> getMeans() {
            return means;
        }
    }

    public static class Synset {
        private List<Entry> entry;

        public List<Entry> getEntry() {
            return entry;
        }
    }

    public static class Entry {
        private List<String> synonym;

        public List<String> getSynonym() {
            return synonym;
        }
    }

    public static class RelatedWords {
        private List<String> word;

        public List<String> getWord() {
            return word;
        }
    }

    public static class Mean {
        private String mean;

        public String getMean() {
            return mean;
        }
    }
}
