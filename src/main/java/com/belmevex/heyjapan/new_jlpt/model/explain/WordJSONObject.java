package com.belmevex.heyjapan.new_jlpt.model.explain;

import java.util.ArrayList;
import java.util.List;

/**
 * A word lookup result: the entries found for a query, with their readings and meanings. The word
 * screens fill it from the dictionary database, the dictionary service or Google Translate.
 */
public class WordJSONObject {
    private List<Datum> data;
    private String wordOrigin;
    private boolean hasMatchesWord;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public String getWordOrigin() {
        return wordOrigin;
    }

    public void setWordOrigin(String wordOrigin) {
        this.wordOrigin = wordOrigin;
    }

    public boolean isHasMatchesWord() {
        return hasMatchesWord;
    }

    /**
     * Flags each entry whose word or reading equals the query, moves the flagged entries to the
     * front (keeping their order) and records whether any was found.
     */
    public void sortAndCheckMatches(String query) {
        hasMatchesWord = false;
        if (data == null) return;
        List<Datum> matched = new ArrayList<>();
        List<Datum> others = new ArrayList<>();
        for (Datum datum : data) {
            boolean matches = query != null && (query.equals(datum.getWord()) || query.equals(datum.getPhonetic()));
            datum.setMatches(matches);
            (matches ? matched : others).add(datum);
        }
        hasMatchesWord = !matched.isEmpty();
        matched.addAll(others);
        data = matched;
    }

    public static class Datum {
        private boolean matches;
        private String id;
        private String word;
        private String phonetic;
        private ArrayList<Mean> means;
        private ArrayList<GoogleTranslateJSONObject.Synset> synsetArrayList;

        public Datum() {}

        public Datum(boolean matches, String id, String word, String phonetic, ArrayList<Mean> means) {
            this.matches = matches;
            this.id = id;
            this.word = word;
            this.phonetic = phonetic;
            this.means = means;
        }

        public boolean isMatches() {
            return matches;
        }

        public void setMatches(boolean matches) {
            this.matches = matches;
        }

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

        public ArrayList<Mean> getMeans() {
            return means;
        }

        public void setMeans(ArrayList<Mean> means) {
            this.means = means;
        }

        public ArrayList<GoogleTranslateJSONObject.Synset> getSynsetArrayList() {
            return synsetArrayList;
        }

        public void setSynsetArrayList(ArrayList<GoogleTranslateJSONObject.Synset> synsetArrayList) {
            this.synsetArrayList = synsetArrayList;
        }
    }

    public static class Mean {
        private String mean;
        private String kind;

        public Mean(String mean, String kind) {
            this.mean = mean;
            this.kind = kind;
        }

        public String getMean() {
            return mean;
        }

        public String getKind() {
            return kind;
        }
    }
}
