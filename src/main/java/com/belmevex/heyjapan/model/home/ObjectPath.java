package com.belmevex.heyjapan.model.home;

import android.graphics.Path;

/**
 * One segment of the lesson road map: its drawn path, its type (1 complete, 0 not yet; set to 1
 * when the road reaches it), its number
 * in build order, and the line and cubic pieces (entry and exit curve, either may be null) that
 * make it up.
 */
public class ObjectPath {
    private final Path path;
    private int type;
    private final int countPath;
    private final ObjectLineTo objectLineTo;
    private final ObjectCubicTo objectCubicStart;
    private final ObjectCubicTo objectCubicEnd;

    public ObjectPath(Path path, int type, int countPath, ObjectLineTo objectLineTo,
                      ObjectCubicTo objectCubicStart, ObjectCubicTo objectCubicEnd) {
        this.path = path;
        this.type = type;
        this.countPath = countPath;
        this.objectLineTo = objectLineTo;
        this.objectCubicStart = objectCubicStart;
        this.objectCubicEnd = objectCubicEnd;
    }

    public Path getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    /** Marks the segment complete (1) once the road has reached it. */
    public void setType(int type) {
        this.type = type;
    }

    public int getCountPath() {
        return countPath;
    }

    public ObjectLineTo getObjectLineTo() {
        return objectLineTo;
    }

    public ObjectCubicTo getObjectCubicStart() {
        return objectCubicStart;
    }

    public ObjectCubicTo getObjectCubicEnd() {
        return objectCubicEnd;
    }
}
