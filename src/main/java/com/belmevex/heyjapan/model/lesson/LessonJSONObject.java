package com.belmevex.heyjapan.model.lesson;

import com.belmevex.heyjapan.model.Content;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One lesson as the server sends it: its units, each a list of questions, and the grammar points
 * that questions refer to.
 */
public class LessonJSONObject {
    private Lessons lessons;

    public Lessons getLessons() {
        return lessons;
    }

    public static class Lessons {
        private List<Unit> units;
        // The lesson data version and the address of its packed data, under the names
        // LessonDetailModel reads from the same lesson object.
        private int version;
        @SerializedName("link_data")
        private String linkData;

        public List<Unit> getUnits() {
            return units;
        }

        public int getVersion() {
            return version;
        }

        public String getLinkData() {
            return linkData;
        }
    }

    /**
     * A unit: its title, an optional tag (for example "practice") and its questions.
     */
    public static class Unit {
        private String unit;
        private String tag;
        private List<Content> content;

        public Unit(String unit, List<Content> content) {
            this.unit = unit;
            this.content = content;
        }

        public String getUnit() {
            return unit;
        }

        public String getTag() {
            return tag;
        }

        public List<Content> getContent() {
            return content;
        }
    }

    /**
     * A grammar point: the text it matches in a question, its kanji, the pattern and its
     * explanation.
     */
    public static class Grammar {
        private String value;
        private String kanji;
        private String grammar;
        private String explain_grammar;

        public String getValue() {
            return value;
        }

        public String getKanji() {
            return kanji;
        }

        public String getGrammar() {
            return grammar;
        }

        public String getExplainGrammar() {
            return explain_grammar;
        }
    }
}
