/*
 * Draws an animated gradient band over its bounds. onBoundsChange caches the bounds at the origin,
 * calls updateShader to build a linear or radial gradient sized from the config, then tries to
 * start the animator. draw reads the animator's fraction, rotates the shader by the tilt and
 * translates it along the configured direction before filling the rect. paint, bounds, matrix and
 * animator are shared across these calls, so the shader exists only after a nonzero-sized bounds
 * change with a config set.
 */
package animation;

import app.dispatch.HashUtils;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ShimmerDrawable extends Drawable {
    public ShimmerConfig config;
    public final AnimationUpdateDispatcher updateListener = new AnimationUpdateDispatcher(this, 0);
    public ValueAnimator animator = null;
    public final Paint paint = new Paint();
    /**
     * Bounds shifted to the origin (0,0); draw uses this copy, not getBounds().
     */
    public final Rect bounds = new Rect();
    public final Matrix matrix = new Matrix();

    public ShimmerDrawable() {
        this.paint.setAntiAlias(true);
    }

    /**
     * Does nothing unless there is an animator that has not yet started, a config with autoStart
     * set and an attached Callback, so it can be called repeatedly.
     */
    public final void startAnimation() {
        ShimmerConfig config;
        ValueAnimator animator = this.animator;
        if (animator == null || animator.isStarted() || (config = this.config) == null || !config.autoStart || getCallback() == null) {
            return;
        }
        this.animator.start();
    }

    public final void updateShader() {
        Shader shader;
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Zero-sized bounds skip the rebuild, leaving any earlier shader in the paint.
        if (width == 0 || height == 0) {
            return;
        }
        ShimmerConfig config = this.config;
        if (config == null) {
            return;
        }
        // A positive fixed size wins; otherwise the size is ratio times bounds, so a widthRatio of
        // 0.5 on 300px wide bounds gives 150.
        int tileWidth = config.fixedWidth;
        if (tileWidth <= 0) {
            tileWidth = Math.round(config.widthRatio * width);
        }
        int tileHeight = config.fixedHeight;
        if (tileHeight <= 0) {
            tileHeight = Math.round(config.heightRatio * height);
        }
        if (config.shape == 1) {
            float cx = tileWidth / 2.0f;
            float cy = tileHeight / 2.0f;
            // The radius is the larger tile side divided by √2, so a 100x100 tile gives about
            // 70.7.
            Shader shader2 = new RadialGradient(cx, cy, (float) (Math.max(tileWidth, tileHeight) / Math.sqrt(2.0d)), config.colors, config.positions, Shader.TileMode.CLAMP);
            shader = shader2;
        } else {
            // Directions 1 and 3 run the gradient vertically, the others horizontally
            boolean vertical = config.direction == 1 || config.direction == 3;
            // Horizontal gradients end at (tileWidth, 0), vertical ones at (0, tileHeight).
            float x2 = vertical ? 0 : tileWidth;
            float y2 = vertical ? tileHeight : 0;
            shader = new LinearGradient(0.0f, 0.0f, x2, y2, config.colors, config.positions, Shader.TileMode.CLAMP);
        }
        this.paint.setShader(shader);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        ShimmerConfig config = this.config;
        if (config == null) {
            return;
        }
        // With no shader there is nothing to position; updateShader sets one only for nonzero
        // bounds with a config.
        Shader shader = this.paint.getShader();
        if (shader == null) {
            return;
        }
        float tanTilt = (float) Math.tan(Math.toRadians(this.config.tilt));
        int width = this.bounds.width();
        int height = this.bounds.height();
        // Travel adds the extra reach caused by the tilt: at a tilt of 45 the tan is 1, so a
        // 200x100 rect gives travelY 300 and travelX 300.
        float travelY = height + (width * tanTilt);
        float travelX = width + (height * tanTilt);
        float offsetX = 0.0f;
        float offsetY;
        // Without an animator the fraction stays 0.
        float fraction = 0.0f;
        ValueAnimator animator = this.animator;
        if (animator != null) {
            fraction = animator.getAnimatedFraction();
        }
        // The direction picks the axis and the order of the endpoints passed to
        // HashUtils.interpolate; cases 1 and 3 move on Y, the others on X.
        switch (this.config.direction) {
            case 1:
                offsetY = HashUtils.interpolate(travelY, -travelY, fraction, -travelY);
                break;
            case 2:
                offsetX = HashUtils.interpolate(-travelX, travelX, fraction, travelX);
                offsetY = 0.0f;
                break;
            case 3:
                offsetY = HashUtils.interpolate(-travelY, travelY, fraction, travelY);
                break;
            default:
                offsetX = HashUtils.interpolate(travelX, -travelX, fraction, -travelX);
                offsetY = 0.0f;
                break;
        }
        // Rotation is about the rect center, and postTranslate applies the offset after that
        // rotation.
        this.matrix.reset();
        this.matrix.setRotate(this.config.tilt, this.bounds.width() / 2.0f, this.bounds.height() / 2.0f);
        this.matrix.postTranslate(offsetX, offsetY);
        shader.setLocalMatrix(this.matrix);
        canvas.drawRect(this.bounds, this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        ShimmerConfig config = this.config;
        // The values -1 and -3 are PixelFormat.OPAQUE and PixelFormat.TRANSLUCENT; a missing
        // config counts as opaque.
        return (config == null || !(config.translucent || config.alphaHighlight)) ? -1 : -3;
    }

    /**
     * Caches the new size at the origin, rebuilds the shader for it, then starts the animator if
     * the conditions in startAnimation hold.
     */
    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int width = bounds.width();
        int height = bounds.height();
        this.bounds.set(0, 0, width, height);
        updateShader();
        startAnimation();
    }

    /**
     * The requested alpha is ignored; the paint's alpha is never changed here.
     */
    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter cf) {
    }
}
