package com.belmevex.heyjapan.new_jlpt.model.explain.grammar;

import java.util.ArrayList;
import java.util.List;

/**
 * The grammar points found in a text: one list of matches per analysed chunk. Written from its
 * readers (the JLPT explanation screen and the grammar list).
 */
public class GrammarJSONObject {
    private List<List<Grammar>> grammars;

    public List<List<Grammar>> getGrammars() {
        return grammars;
    }

    public void setGrammars(List<List<Grammar>> grammars) {
        this.grammars = grammars;
    }

    public static class Grammar {
        private String id;
        private String title;
        private String level;
        private String category;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLevel() {
            return level;
        }

        public String getCategory() {
            return category;
        }
    }
}
