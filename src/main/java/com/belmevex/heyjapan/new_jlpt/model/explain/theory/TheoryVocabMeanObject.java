package com.belmevex.heyjapan.new_jlpt.model.explain.theory;

/** One entry of the JSON array in the theory database's mean column: a meaning and its word kind. */
public class TheoryVocabMeanObject {
    private String mean;
    private String kind;

    public String getMean() {
        return mean;
    }

    public String getKind() {
        return kind;
    }
}
