package com.belmevex.heyjapan.new_jlpt.model.explain;

/**
 * One row of a verb's conjugation table: the form's name and the conjugated word.
 */
public class VerbObj {
    private final String name;
    private final String word;

    public VerbObj(String name, String word) {
        this.name = name;
        this.word = word;
    }

    public String getName() {
        return name;
    }

    public String getWord() {
        return word;
    }
}
