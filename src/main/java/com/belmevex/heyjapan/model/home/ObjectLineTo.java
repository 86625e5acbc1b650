package com.belmevex.heyjapan.model.home;

import android.graphics.Point;

/**
 * One straight piece of the lesson road map path, from its start point to its end point.
 */
public class ObjectLineTo {
    private final Point pointStartPath;
    private final Point pointEndPath;

    public ObjectLineTo(Point pointStartPath, Point pointEndPath) {
        this.pointStartPath = pointStartPath;
        this.pointEndPath = pointEndPath;
    }

    public Point getPointStartPath() {
        return pointStartPath;
    }

    public Point getPointEndPath() {
        return pointEndPath;
    }
}
