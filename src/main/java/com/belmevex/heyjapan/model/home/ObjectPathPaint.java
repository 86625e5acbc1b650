package com.belmevex.heyjapan.model.home;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * An overlay drawn above the lesson road map: a path and the paint it is drawn with (the paint can
 * be swapped once its animation ends).
 */
public class ObjectPathPaint {
    private final Path path;
    private Paint paint;

    public ObjectPathPaint(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
