package com.belmevex.heyjapan.model.home;

import android.graphics.Point;

/**
 * One cubic piece of the lesson road map path: start, end, first and second control point, in
 * that order (callers draw it with cubicTo(point3, point4, point2) after moveTo(point1)).
 */
public class ObjectCubicTo {
    private final Point point1;
    private final Point point2;
    private final Point point3;
    private final Point point4;

    public ObjectCubicTo(Point point1, Point point2, Point point3, Point point4) {
        this.point1 = point1;
        this.point2 = point2;
        this.point3 = point3;
        this.point4 = point4;
    }

    public Point getPoint1() {
        return point1;
    }

    public Point getPoint2() {
        return point2;
    }

    public Point getPoint3() {
        return point3;
    }

    public Point getPoint4() {
        return point4;
    }
}
