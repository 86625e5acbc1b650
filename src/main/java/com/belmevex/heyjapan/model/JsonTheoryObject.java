package com.belmevex.heyjapan.model;

import java.util.List;

/**
 * The theory attached to a question: a list of results. A question counts as having theory when
 * there is at least one result.
 */
public class JsonTheoryObject {
    private Theory theory;

    public Theory getTheory() {
        return theory;
    }

    public static class Theory {
        private List<Object> results;

        public List<Object> getResults() {
            return results;
        }
    }
}
