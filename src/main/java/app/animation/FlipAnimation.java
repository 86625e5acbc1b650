package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A card-flip turn: rotates the view from fromDegrees to toDegrees around its centre (centerX,
 * centerY) in 3D, as WordCardViewHolder turns a word card over (the outgoing face to the edge, then
 * the incoming face back from the opposite edge). scaleMode 2 shrinks the face a little while it
 * turns away, 1 grows it back to full size while it turns in; rotationMode 1 turns about the
 * vertical axis (left-right), any other value about the horizontal axis.
 */
public final class FlipAnimation extends Animation {

    /** The smallest scale a face reaches at the edge of the turn. */
    private static final float EDGE_SCALE = 0.75f;

    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public final int scaleMode;
    public int rotationMode = 1;

    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, int scaleMode) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleMode = scaleMode;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        if (rotationMode == 1) {
            camera.rotateY(degrees);
        } else {
            camera.rotateX(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        float scale;
        if (scaleMode == 2) {
            scale = 1f - (1f - EDGE_SCALE) * interpolatedTime;
        } else if (scaleMode == 1) {
            scale = EDGE_SCALE + (1f - EDGE_SCALE) * interpolatedTime;
        } else {
            scale = 1f;
        }
        matrix.postScale(scale, scale, centerX, centerY);
    }
}
