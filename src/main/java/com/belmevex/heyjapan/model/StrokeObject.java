package com.belmevex.heyjapan.model;

/**
 * The only constructor needs both values. The SVG is stored as given.
 */
public class StrokeObject {
    private String word;
    private String svg;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSvg() {
        return svg;
    }

    public void setSvg(String svg) {
        this.svg = svg;
    }

    public StrokeObject(String word, String svg) {
        this.word = word;
        this.svg = svg;
    }
}
