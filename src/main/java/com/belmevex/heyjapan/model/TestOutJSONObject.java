/*
 * Holds one Tests record, which pairs a list of Content items with a list of link strings; both
 * lists start null.
 */
package com.belmevex.heyjapan.model;

import java.util.List;

public class TestOutJSONObject {

    private Tests Tests;

    /**
     * Non-static inner class, so every Tests instance is tied to an enclosing TestOutJSONObject.
     */
    public class Tests {
        private List<Content> contents = null;
        private List<String> link_data = null;

        public List<Content> getContents() {
            return contents;
        }

        public void setContents(List<Content> contents) {
            this.contents = contents;
        }

        public List<String> getLinkData() {
            return link_data;
        }

        public void setLinkData(List<String> link_data) {
            this.link_data = link_data;
        }
    }

    public Tests getTests() {
        return Tests;
    }

    public void setTests(Tests tests) {
        Tests = tests;
    }
}
