package com.belmevex.heyjapan.new_jlpt.model.explain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The kanji search answer of the dictionary lookups: one result per kanji with its meaning, on and
 * kun readings ("|"-separated), stroke count, JLPT levels, stroke-order image, a detail text
 * ("##" marks line breaks) and example words.
 */
public class KanjiJSONObject {
    private ArrayList<Result> results;

    public ArrayList<Result> getResults() {
        return results;
    }

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }

    public static class Result {
        private String kanji;
        private String mean;
        private String on;
        private String kun;
        private String detail;
        private String img;
        @SerializedName("stroke_count")
        private String strokeCount;
        private List<String> level;
        private ArrayList<Example> examples;

        public String getKanji() {
            return kanji;
        }

        public String getMean() {
            return mean;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        public String getOn() {
            return on;
        }

        public String getKun() {
            return kun;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getImg() {
            return img;
        }

        public String getStrokeCount() {
            return strokeCount;
        }

        public List<String> getLevel() {
            return level;
        }

        public ArrayList<Example> getExamples() {
            return examples;
        }
    }

    /** An example word: written form w, reading p and meaning m. */
    public static class Example {
        private String w;
        private String p;
        private String m;

        public String getW() {
            return w;
        }

        public String getP() {
            return p;
        }

        public String getM() {
            return m;
        }
    }
}
