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

    /** Path of the stroke SVG file on the device; null until a screen sets it. */
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public StrokeObject(String word, String svg) {
        this.word = word;
        this.svg = svg;
    }
}
