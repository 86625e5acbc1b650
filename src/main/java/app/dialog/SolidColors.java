/*
 * Solid-color background data that keeps only the color array, stored by reference.
 */
package app.dialog;

public final class SolidColors extends android.support.v4.media.session.ShapeBackgrounds {

    public final int[] colors;

    public SolidColors(int[] colors, float[] positions) {
        this.colors = colors;
    }
}
