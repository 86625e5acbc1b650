/*
 * Gradient background data: parallel arrays of colors and their positions, stored as passed
 * without copying.
 */
package app.dialog;

public final class GradientColors extends android.support.v4.media.session.ShapeBackgrounds {

    public final float[] positions;

    public final int[] colors;

    public GradientColors(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
    }
}
