package com.belmevex.heyjapan.model;

/**
 * One point of a drawn or sampled stroke (kanji drawing, handwriting replay), in view pixels.
 */
public class TextPoint {
    private final float x;
    private final float y;

    public TextPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "TextPoint(" + x + ", " + y + ")";
    }
}
