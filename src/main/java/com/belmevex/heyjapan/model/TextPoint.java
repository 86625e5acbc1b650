package com.belmevex.heyjapan.model;

/**
 * One point of a drawn or sampled stroke (kanji drawing, handwriting replay), in view pixels.
 */
public class TextPoint {
    private float x;
    private float y;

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

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "TextPoint(" + x + ", " + y + ")";
    }
}
