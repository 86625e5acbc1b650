/*
 * Pre-renders six full-width road-map bitmaps, a pending and a done variant for each of the start,
 * left and right connectors. The constructor sizes and colors three stroke paints from the item
 * size and theme, then generateBitmap builds paths with createCubicRight and createCubicLeft and
 * draws them. A path is an optional entry curve, a horizontal line, and an exit curve that drops
 * three quarters of an item; RTL mirrors the x coordinates. Every bitmap is recyclerViewWidth wide
 * and 3*itemSize/2 tall, allocated once and returned as the same instance by the getters.
 */
package com.belmevex.heyjapan.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import androidx.core.content.ContextCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.home.ObjectCubicTo;

public class LessonHomeBitmapObject {

    /**
     * Dashed stroke for segments not yet done; its width, color and dash pattern are set in the
     * constructor.
     */
    private final Paint paintLine = new Paint() {
        {
            setStyle(Paint.Style.STROKE);
            setStrokeCap(Paint.Cap.ROUND);
            setAntiAlias(true);
        }
    };
    /**
     * Widest stroke, always drawn first under a path so the thinner line on top appears outlined.
     */
    private final Paint paintLineBackground = new Paint() {
        {
            setStyle(Paint.Style.STROKE);
            setStrokeCap(Paint.Cap.ROUND);
            setAntiAlias(true);
        }
    };
    /**
     * Solid green stroke for completed segments.
     */
    Paint paintDone = new Paint() {
        {
            setStyle(Paint.Style.STROKE);
            setStrokeCap(Paint.Cap.ROUND);
            setAntiAlias(true);
        }
    };

    private Bitmap bitmapPathStart, bitmapPathStartDone,
            bitmapPathLeft, bitmapPathLeftDone,
            bitmapPathRight, bitmapPathRightDone;

    public Bitmap getBitmapPathLeft() {
        return bitmapPathLeft;
    }

    public Bitmap getBitmapPathLeftDone() {
        return bitmapPathLeftDone;
    }

    public Bitmap getBitmapPathRight() {
        return bitmapPathRight;
    }

    public Bitmap getBitmapPathRightDone() {
        return bitmapPathRightDone;
    }

    public Bitmap getBitmapPathStart() {
        return bitmapPathStart;
    }

    public Bitmap getBitmapPathStartDone() {
        return bitmapPathStartDone;
    }

    public LessonHomeBitmapObject(Context context, int recyclerViewWidth, int itemSize, int themeID, boolean isRTL) {
        paintLineBackground.setColor(ContextCompat.getColor(context, themeID == 0 ? R.color.colorWhite : R.color.colorBlack_9));
        paintDone.setColor(ContextCompat.getColor(context, R.color.colorGreen));
        // Example with itemSize 99: background stroke 9, line and done strokes 3.96, dashes 12.375
        // on and 16.5 off.
        paintLineBackground.setStrokeWidth(itemSize / 11f);
        paintLine.setStrokeWidth(itemSize / 25f);
        paintLine.setColor(Color.parseColor(themeID == 0 ? "#DEDEDE" : "#999999"));
        paintLine.setPathEffect(new DashPathEffect(new float[]{itemSize / 8f, itemSize / 6f}, 0));
        paintDone.setStrokeWidth(itemSize / 25f);

        // Called last because drawing uses the paints configured above.
        generateBitmap(recyclerViewWidth, itemSize, isRTL);
    }

    private void generateBitmap(int recyclerViewWidth, int itemSize, boolean isRTL) {
        // Multiplies before dividing in integer arithmetic; itemSize 100 gives 75.
        int height3x4 = 3 * itemSize * 1 / 4;

        //start bitmap
        Point point1 = new Point(isRTL ? (recyclerViewWidth - itemSize / 2) : itemSize / 2, height3x4);
        Point point2 = new Point((isRTL ? (recyclerViewWidth - itemSize) : itemSize), point1.y);

        Path pathHorizontal = new Path();

        pathHorizontal.moveTo(point1.x, point1.y);
        pathHorizontal.lineTo(point2.x, point2.y);

        Path horizontal2 = new Path();
        horizontal2.moveTo(point2.x, point2.y);
        horizontal2.lineTo((isRTL ? itemSize : (recyclerViewWidth - itemSize)), point2.y);

        // curve down toward the next row
        int curveStartX = isRTL ? itemSize : (recyclerViewWidth - itemSize);
        // The exit curve ends three quarters of an item sideways and down, matching
        // createCubicRight and createCubicLeft. With width 1000, itemSize 100 and no RTL:
        // curveStartX 900 and point3 (975,150).
        Point point3 = new Point(isRTL ? curveStartX - height3x4 : curveStartX + height3x4, point2.y + height3x4);
        horizontal2.cubicTo(isRTL ? curveStartX - 4 * itemSize / 9 : curveStartX + 4 * itemSize / 9, point2.y + itemSize / 64,
                isRTL ? point3.x + itemSize / 64 : point3.x - itemSize / 64, point3.y - 4 * itemSize / 9,
                point3.x, point3.y);

        Path pathDone;
        // With isStart true there is no entry curve: the path runs flat from point1 to the far
        // side and then curves down.
        if (!isRTL) pathDone = createCubicRight(point1, recyclerViewWidth, itemSize, true);
        else pathDone = createCubicLeft(point1, recyclerViewWidth, itemSize, true);

        // Draw order matters: the background goes under the full path, the green first stretch
        // comes next, and the dashed remainder is drawn on top.
        this.bitmapPathStart = Bitmap.createBitmap(recyclerViewWidth, 3 * itemSize / 2, Bitmap.Config.ARGB_8888);
        new Canvas(bitmapPathStart).drawPath(pathDone, paintLineBackground);
        new Canvas(bitmapPathStart).drawPath(pathHorizontal, paintDone);
        new Canvas(bitmapPathStart).drawPath(horizontal2, paintLine);

        // The done variant covers the whole path in green.
        this.bitmapPathStartDone = Bitmap.createBitmap(recyclerViewWidth, 3 * itemSize / 2, Bitmap.Config.ARGB_8888);
        new Canvas(bitmapPathStartDone).drawPath(pathDone, paintLineBackground);
        new Canvas(bitmapPathStartDone).drawPath(pathDone, paintDone);

        //left bitmap
        point1 = new Point(isRTL ? (recyclerViewWidth - (itemSize / 4)) : itemSize / 4, 0);
        if (!isRTL) pathDone = createCubicRight(point1, recyclerViewWidth, itemSize, false);
        else pathDone = createCubicLeft(point1, recyclerViewWidth, itemSize, false);

        this.bitmapPathLeft = Bitmap.createBitmap(recyclerViewWidth, 3 * itemSize / 2, Bitmap.Config.ARGB_8888);
        new Canvas(bitmapPathLeft).drawPath(pathDone, paintLineBackground);
        new Canvas(bitmapPathLeft).drawPath(pathDone, paintLine);

        this.bitmapPathLeftDone = Bitmap.createBitmap(recyclerViewWidth, 3 * itemSize / 2, Bitmap.Config.ARGB_8888);
        new Canvas(bitmapPathLeftDone).drawPath(pathDone, paintLineBackground);
        new Canvas(bitmapPathLeftDone).drawPath(pathDone, paintDone);

        //right bitmap
        point1 = new Point(!isRTL ? (recyclerViewWidth - (itemSize / 4)) : itemSize / 4, 0);
        if (!isRTL) pathDone = createCubicLeft(point1, recyclerViewWidth, itemSize, false);
        else pathDone = createCubicRight(point1, recyclerViewWidth, itemSize, false);

        this.bitmapPathRight = Bitmap.createBitmap(recyclerViewWidth, 3 * itemSize / 2, Bitmap.Config.ARGB_8888);
        new Canvas(bitmapPathRight).drawPath(pathDone, paintLineBackground);
        new Canvas(bitmapPathRight).drawPath(pathDone, paintLine);

        this.bitmapPathRightDone = Bitmap.createBitmap(recyclerViewWidth, 3 * itemSize / 2, Bitmap.Config.ARGB_8888);
        new Canvas(bitmapPathRightDone).drawPath(pathDone, paintLineBackground);
        new Canvas(bitmapPathRightDone).drawPath(pathDone, paintDone);
    }

    /**
     * Example with point1 (25,0), itemSize 100, width 1000 and isStart false: entry curve to
     * (100,75), line to (900,75), exit curve to (975,150), which is exactly the bitmap height.
     */
    private Path createCubicRight(Point point1, int recyclerViewWidth, int itemSize, boolean isStart) {
        ObjectCubicTo objectCubicTo = null;

        Path path = new Path();
        path.moveTo(point1.x, point1.y);
        if (!isStart) {
            Point point2 = new Point(point1.x + 3 * itemSize * 1 / 4, point1.y + 3 * itemSize * 1 / 4);
            int controlPoint1X = point1.x + 1 * itemSize / 64, controlPoint1Y = point1.y + 4 * itemSize / 9;
            int controlPoint2X = point2.x - 4 * itemSize / 9, controlPoint2Y = point2.y - 1 * itemSize / 64;
            path.cubicTo(controlPoint1X, controlPoint1Y, controlPoint2X, controlPoint2Y, point2.x, point2.y);

            // Holds the entry curve so that its end point can serve as the start of the line.
            objectCubicTo = new ObjectCubicTo(new Point(point1.x, point1.y), point2, new Point(controlPoint1X, controlPoint1Y), new Point(controlPoint2X, controlPoint2Y));
        }

        // Without an entry curve, the line starts at point1.
        Point lineStart = objectCubicTo != null ? objectCubicTo.getPoint2() : point1;
        Point point3 = new Point(recyclerViewWidth - itemSize, lineStart.y);
        path.lineTo(point3.x, point3.y);

        Point point4 = new Point(point3.x + 3 * itemSize * 1 / 4, point3.y + 3 * itemSize * 1 / 4);
        int controlPoint3X = point3.x + 4 * itemSize / 9, controlPoint3Y = point3.y + 1 * itemSize / 64;
        int controlPoint4X = point4.x - 1 * itemSize / 64, controlPoint4Y = point4.y - 4 * itemSize / 9;

        path.cubicTo(controlPoint3X, controlPoint3Y, controlPoint4X, controlPoint4Y, point4.x, point4.y);

        return path;
    }

    /**
     * Mirror of createCubicRight: the line ends one item from the left edge. For example, point1
     * (975,0) curves to (900,75), runs to (100,75) and exits at (25,150).
     */
    private Path createCubicLeft(Point point1, int recyclerViewWidth, int itemSize, boolean isStart) {
        ObjectCubicTo objectCubicTo = null;

        Path path = new Path();
        path.moveTo(point1.x, point1.y);
        if (!isStart) {
            Point point2 = new Point(point1.x - 3 * itemSize * 1 / 4, point1.y + 3 * itemSize * 1 / 4);
            int controlPoint1X = point1.x - 1 * itemSize / 64, controlPoint1Y = point1.y + 4 * itemSize / 9;
            int controlPoint2X = point2.x + 4 * itemSize / 9, controlPoint2Y = point2.y - 1 * itemSize / 64;
            path.cubicTo(controlPoint1X, controlPoint1Y, controlPoint2X, controlPoint2Y, point2.x, point2.y);

            objectCubicTo = new ObjectCubicTo(new Point(point1.x, point1.y), point2, new Point(controlPoint1X, controlPoint1Y), new Point(controlPoint2X, controlPoint2Y));
        }

        Point lineStart = objectCubicTo != null ? objectCubicTo.getPoint2() : point1;
        Point point3 = new Point(itemSize, lineStart.y);
        path.lineTo(point3.x, point3.y);

        Point point4 = new Point(point3.x - 3 * itemSize * 1 / 4, point3.y + 3 * itemSize * 1 / 4);
        int controlPoint3X = point3.x - 4 * itemSize / 9, controlPoint3Y = point3.y + 1 * itemSize / 64;
        int controlPoint4X = point4.x + 1 * itemSize / 64, controlPoint4Y = point4.y - 4 * itemSize / 9;

        path.cubicTo(controlPoint3X, controlPoint3Y, controlPoint4X, controlPoint4Y, point4.x, point4.y);

        return path;
    }

}
