package com.belmevex.heyjapan.model;

import java.util.List;

/**
 * One stroke of a character as the points sampled along it (KanjiDrawView, HandWriteView), in
 * drawing order.
 */
public class LineStrokeObject {
    private final List<TextPoint> pointList;

    public LineStrokeObject(List<TextPoint> pointList) {
        this.pointList = pointList;
    }

    public List<TextPoint> getPointList() {
        return pointList;
    }
}
