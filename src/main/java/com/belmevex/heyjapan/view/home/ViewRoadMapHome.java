/*
 * Draws a vertical zigzag "road map" of lesson segments and animates a green stroke along the
 * completed ones. initData builds one ObjectPath per item: a short opening line, then rows that
 * alternate direction, each joined to the next by cubic curves. Segments whose number is below
 * positionInListShowComplete are marked type 1 (completed); the rest are type 0. onDraw paints a
 * background stroke, then dashed or solid green strokes, then any overlay paths in
 * listPathActiveOnDraw. The public start methods add an overlay and drive an ObjectAnimator
 * through PHASE and setPhase, which reveals the overlay by shifting a dash as long as the path.
 * Both need onSizeChanged to have run first, since that is what calls initData.
 */
package com.belmevex.heyjapan.view.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.home.ObjectCubicTo;
import com.belmevex.heyjapan.model.home.ObjectLineTo;
import com.belmevex.heyjapan.model.home.ObjectPath;
import com.belmevex.heyjapan.model.home.ObjectPathPaint;
import com.belmevex.heyjapan.utils.instance.Preference;

import java.util.ArrayList;

/**
 * Width, item size, item count and top padding are fixed at construction; only
 * positionInListShowComplete changes later.
 */
public class ViewRoadMapHome extends View {
    private final int themeValue;
    private final int mViewWidth;
    private final int itemSize;
    private final int itemCount;
    private final int paddingTop;
    /**
     * Overlay paths drawn last, each with its own paint; the entry holding paintLineGreenAnimation
     * is the one the running animator reveals.
     */
    private ArrayList<ObjectPathPaint> listPathActiveOnDraw;
    /**
     * Segments in drawing order; because countPath starts at 0 and rises by one per segment, each
     * segment's countPath equals its index here.
     */
    ArrayList<ObjectPath> listPath = new ArrayList<>();
    private int countPath = 0;
    private ObjectAnimator animator;
    /**
     * Length of the path being animated, read by setPhase so that the dash and gap each span the
     * whole path.
     */
    private float lengthAnimation = 0;
    private static final Property<ViewRoadMapHome, Float> PHASE = new Property<ViewRoadMapHome, Float>(Float.class, "phase") {
        @Override
        public Float get(ViewRoadMapHome view) {
            // Always returns 0; the animators pass explicit start and end values, so only set is
            // used.
            return 0f;
        }

        @Override
        public void set(ViewRoadMapHome view, Float value) {
            view.setPhase(value);
        }
    };
    /**
     * Combined geometry of the completed segments covered by the first animation, from
     * indexPathStartAnimation through the last type 1 segment.
     */
    private Path pathAnimationGreen;
    /**
     * Field initializers, including these anonymous Paint blocks that call getContext(), run after
     * super(context), so the context is already set here.
     */
    Paint paintLine = new Paint() {{
        setStyle(Paint.Style.STROKE);
        setStrokeCap(Paint.Cap.ROUND);
        setAntiAlias(true);
    }};
    Paint paintLineBackground = new Paint() {{
        setStyle(Paint.Style.STROKE);
        setStrokeCap(Paint.Cap.ROUND);
        setAntiAlias(true);
        int color = ContextCompat.getColor(getContext(), R.color.colorWhite);
        setColor(color);
    }};
    Paint paintLineGreenAnimation = new Paint() {
        {
            int color = ContextCompat.getColor(getContext(), R.color.colorGreen);
            setStyle(Paint.Style.STROKE);
            setStrokeJoin(Paint.Join.ROUND);
            setStrokeCap(Paint.Cap.ROUND);
            setAntiAlias(true);
            setColor(color);
        }
    };
    /**
     * Same green as the animated paint but never given a dash effect, so paths using it always
     * show in full.
     */
    Paint paintGreenNew = new Paint() {
        {
            setStyle(Paint.Style.STROKE);
            setStrokeCap(Paint.Cap.ROUND);
            setAntiAlias(true);
            int color = ContextCompat.getColor(getContext(), R.color.colorGreen);
            setColor(color);
        }
    };
    /**
     * Segments before this index are drawn solid green in onDraw; from here on they are dashed and
     * left for the animated overlay.
     */
    private int indexPathStartAnimation = 0;
    /**
     * Count of completed segments, so segments with countPath below it get type 1; raised by
     * createPathWhenCompleteLesson.
     */
    private int positionInListShowComplete;

    public ViewRoadMapHome(Context context, int themeValue, int itemSize, int itemCount, int paddingTop, int mViewWidth, int position) {
        super(context);
        this.themeValue = themeValue;
        this.mViewWidth = mViewWidth;
        this.itemSize = itemSize;
        this.itemCount = itemCount;
        this.positionInListShowComplete = position;
        this.paddingTop = paddingTop;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paintLineBackground.setStrokeWidth((float) itemSize / 11);
        paintLine.setStrokeWidth((float) itemSize / 25);
        // themeValue 0 picks one grey for the dashed line and any other value picks the other.
        paintLine.setColor(Color.parseColor(themeValue == 0 ? "#DEDEDE" : "#999999"));
        // Dashes are itemSize/8 long with itemSize/6 gaps, e.g. 12.5 px on and about 16.7 px off
        // for itemSize 100.
        paintLine.setPathEffect(new DashPathEffect(new float[]{(float) itemSize / 8, (float) itemSize / 6}, 0));
        paintLineGreenAnimation.setStrokeWidth((float) itemSize / 25);
        paintGreenNew.setStrokeWidth((float) itemSize / 25);
        // Geometry is rebuilt on every size change, which also clears the overlay list and
        // restarts segment numbering.
        initData();
    }

    private void initData() {
        this.listPath.clear();
        listPathActiveOnDraw = new ArrayList<>();
        pathAnimationGreen = new Path();
        countPath = 0;
        indexPathStartAnimation = 0;
        Point mDrawPoint = null;
        // When the device language preference is "ar", the whole map is mirrored and starts from
        // the right edge.
        boolean isArab = Preference.getInstance().getLanguageDevice().equals("ar");
        // Start sits half an item in from the edge and one item below the top padding, e.g. (50,
        // paddingTop + 100) for itemSize 100 without mirroring.
        Point startPoint = new Point(isArab ? mViewWidth - itemSize / 2 : itemSize / 2, paddingTop + itemSize);
        pathAnimationGreen.moveTo(startPoint.x, startPoint.y);
        for (int i = 0; i < itemCount; i++) {
            if (i == 0) {
                Path path = new Path();
                path.moveTo(startPoint.x, startPoint.y);
                // Segment 0 is only a short straight line out to one itemSize from the edge and
                // has no curves.
                Point newPoint = new Point(isArab ? mViewWidth - itemSize : itemSize, startPoint.y);
                path.lineTo(newPoint.x, newPoint.y);
                ObjectLineTo objectLineTo = new ObjectLineTo(startPoint, newPoint);
                // Same completion rule as in the cubic helpers; countPath is incremented as each
                // segment is stored.
                int type = countPath < positionInListShowComplete ? 1 : 0;
                ObjectPath objectPath = new ObjectPath(path, type, countPath++, objectLineTo, null, null);
                listPath.add(objectPath);
                mDrawPoint = startPoint;
            } else {
                // Odd items run away from the start edge and even items run back. Item 1 passes
                // isFirt, so it has no opening curve and its line starts from the map's start
                // point.
                if (i % 2 == 1) {
                    if (isArab) {
                        mDrawPoint = viewCubicLeft(mDrawPoint, i == 1);
                    } else {
                        mDrawPoint = viewCubicRight(mDrawPoint, i == 1);
                    }
                } else {
                    if (isArab) {
                        mDrawPoint = viewCubicRight(mDrawPoint, false);
                    } else {
                        mDrawPoint = viewCubicLeft(mDrawPoint, false);
                    }
                }
            }
        }
        if (listPath != null) {
            // the green animation starts at the third-last completed path
            int temp = 3;
            // Walks back from the end and stops at the third type 1 segment found. With 5
            // completed segments the index becomes 2; with 1 it becomes 0; with none it stays 0.
            for (int i = listPath.size() - 1; i >= 0; i--) {
                if (listPath.get(i).getType() == 1) {
                    temp--;
                    indexPathStartAnimation = i;
                }
                if (temp == 0) break;
            }
            // Discards the moveTo made before the loop, so the path starts at the first segment to
            // animate.
            pathAnimationGreen.reset();
            for (int i = indexPathStartAnimation; i < listPath.size(); i++) {
                ObjectPath objectPath = listPath.get(i);

                if (objectPath.getType() == 0) {
                    // Completed segments form a prefix of the list, so the first type 0 segment
                    // ends the animated path.
                    return;
                }
                if (objectPath.getObjectCubicStart() != null && objectPath.getObjectCubicStart().getPoint1() != null && objectPath.getObjectCubicStart().getPoint2() != null && objectPath.getObjectCubicStart().getPoint3() != null && objectPath.getObjectCubicStart().getPoint4() != null) {
                    // Only the first animated segment needs a moveTo; later ones continue from the
                    // end of the previous segment.
                    if (i == indexPathStartAnimation) {
                        Point point1 = objectPath.getObjectCubicStart().getPoint1();
                        pathAnimationGreen.moveTo(point1.x, point1.y);
                    }
                    Point point2 = objectPath.getObjectCubicStart().getPoint2();
                    Point point3 = objectPath.getObjectCubicStart().getPoint3();
                    Point point4 = objectPath.getObjectCubicStart().getPoint4();
                    // ObjectCubicTo holds start, end, first control and second control, so the
                    // controls (point3, point4) come before the end point (point2).
                    pathAnimationGreen.cubicTo(point3.x, point3.y, point4.x, point4.y, point2.x, point2.y);
                }

                if (objectPath.getObjectLineTo() != null && objectPath.getObjectLineTo().getPointStartPath() != null && objectPath.getObjectLineTo().getPointEndPath() != null) {
                    ObjectLineTo objectLineTo = objectPath.getObjectLineTo();
                    // Segments without an opening curve (segments 0 and 1) begin at their line
                    // start instead.
                    if (i == indexPathStartAnimation && objectPath.getObjectCubicStart() == null) {
                        pathAnimationGreen.moveTo(objectLineTo.getPointStartPath().x, objectLineTo.getPointStartPath().y);
                    }
                    pathAnimationGreen.lineTo(objectLineTo.getPointEndPath().x, objectLineTo.getPointEndPath().y);

                }

                if (objectPath.getObjectCubicEnd() != null && objectPath.getObjectCubicEnd().getPoint1() != null && objectPath.getObjectCubicEnd().getPoint2() != null && objectPath.getObjectCubicEnd().getPoint3() != null && objectPath.getObjectCubicEnd().getPoint4() != null) {
                    Point point2 = objectPath.getObjectCubicEnd().getPoint2();
                    Point point3 = objectPath.getObjectCubicEnd().getPoint3();
                    Point point4 = objectPath.getObjectCubicEnd().getPoint4();
                    pathAnimationGreen.cubicTo(point3.x, point3.y, point4.x, point4.y, point2.x, point2.y);
                }
            }
        }
    }

    /**
     * With dash and gap both equal to pathLength, a phase offset of phase * pathLength leaves only
     * the first (1 - phase) of the path visible. For a 600 px path at phase 0.25 the offset is 150
     * and the first 450 px show; phase 1 hides it and phase 0 shows it all.
     */
    private PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[]{pathLength, pathLength},
                Math.max(phase * pathLength, offset));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listPath != null) {
            // The background pass runs over every segment first so that no segment's white border
            // covers a neighbour's line drawn later.
            for (int i = 0; i < listPath.size(); i++) {
                ObjectPath objectPath = listPath.get(i);
                if (objectPath != null && objectPath.getPath() != null) {
                    canvas.drawPath(objectPath.getPath(), paintLineBackground);

                }
            }
            for (int i = 0; i < listPath.size(); i++) {
                ObjectPath objectPath = listPath.get(i);
                if (objectPath != null && objectPath.getPath() != null) {
                    // Segments before the animation start stay solid green; the rest are dashed,
                    // with the green overlay drawn on top of any completed ones.
                    if (i < indexPathStartAnimation) {
                        canvas.drawPath(objectPath.getPath(), paintGreenNew);
                    } else {
                        canvas.drawPath(objectPath.getPath(), paintLine);
                    }
                }
            }
        }
        // Overlays are drawn last in insertion order, so the newest animated path sits above the
        // earlier ones.
        if (listPathActiveOnDraw != null) {
            for (ObjectPathPaint objectPathPaint : listPathActiveOnDraw) {
                if (objectPathPaint.getPath() != null && objectPathPaint.getPaint() != null)
                    canvas.drawPath(objectPathPaint.getPath(), objectPathPaint.getPaint());
            }
        }
    }

    /**
     * Adds one left-to-right row. For a non-first row it first curves down and right by 3/4 item
     * from the previous end, then runs a line to one item from the right edge, then curves down
     * and right by 3/4 item again. With itemSize 100 the integer offsets are 75, 44 and 1, so each
     * row ends 75 px right of and 75 px below its line end. The next row starts with another 75 px
     * drop, giving 150 px between rows.
     */
    private Point viewCubicRight(Point point, boolean isFirt) {
        Path path = new Path();
        path.moveTo(point.x, point.y);
        ObjectCubicTo objectCubicStart = null;
        if (!isFirt) {
            objectCubicStart = new ObjectCubicTo(new Point(point.x, point.y), new Point(point.x + itemSize * 3 / 4, point.y + itemSize * 3 / 4), new Point(point.x + itemSize / 64, point.y + itemSize * 4 / 9), new Point(point.x + itemSize * 3 / 4 - itemSize * 4 / 9, point.y + itemSize * 3 / 4 - itemSize / 64));
            path.cubicTo(point.x + itemSize / 64, point.y + itemSize * 4 / 9, point.x + itemSize * 3 / 4 - itemSize * 4 / 9, point.y + itemSize * 3 / 4 - itemSize / 64, point.x + itemSize * 3 / 4, point.y + itemSize * 3 / 4);
        }
        // The line starts at the end of the opening curve, or at the given point when there is
        // none.
        Point lineStart = objectCubicStart != null ? objectCubicStart.getPoint2() : point;
        Point newPoint = new Point(mViewWidth - itemSize, lineStart.y);
        path.lineTo(newPoint.x, newPoint.y);
        ObjectLineTo objectLineTo = new ObjectLineTo(lineStart, newPoint);
        // Closing curve from the line end: the first control is pulled along the row and the
        // second down toward the end, which rounds the corner.
        ObjectCubicTo cubicTo = new ObjectCubicTo(new Point(newPoint.x, newPoint.y), new Point(newPoint.x + itemSize * 3 / 4, newPoint.y + itemSize * 3 / 4), new Point(newPoint.x + itemSize * 4 / 9, newPoint.y + itemSize / 64), new Point(newPoint.x + itemSize * 3 / 4 - itemSize / 64, newPoint.y + itemSize * 3 / 4 - itemSize * 4 / 9));
        path.cubicTo(newPoint.x + (itemSize * 4 / 9), newPoint.y + itemSize / 64, newPoint.x + itemSize * 3 / 4 - itemSize / 64, newPoint.y + itemSize * 3 / 4 - itemSize * 4 / 9, newPoint.x + itemSize * 3 / 4, newPoint.y + itemSize * 3 / 4);
        int type = countPath < positionInListShowComplete ? 1 : 0;
        ObjectPath objectPath = new ObjectPath(path, type, countPath++, objectLineTo, objectCubicStart, cubicTo);
        listPath.add(objectPath);
        // The returned end point is the start of the next row's opening curve.
        return new Point(newPoint.x + itemSize * 3 / 4, newPoint.y + itemSize * 3 / 4);
    }

    /**
     * Mirror of viewCubicRight: the curves bend down and left and the line runs to x = itemSize.
     */
    private Point viewCubicLeft(Point point, boolean isFirt) {
        Path path = new Path();
        path.moveTo(point.x, point.y);
        ObjectCubicTo objectCubicStart = null;
        if (!isFirt) {
            objectCubicStart = new ObjectCubicTo(new Point(point.x, point.y), new Point(point.x - itemSize * 3 / 4, point.y + itemSize * 3 / 4), new Point(point.x - itemSize / 64, point.y + itemSize * 4 / 9), new Point(point.x - itemSize * 3 / 4 + itemSize * 4 / 9, point.y + itemSize * 3 / 4 - itemSize / 64));
            path.cubicTo(point.x - itemSize / 64, point.y + itemSize * 4 / 9, point.x - itemSize * 3 / 4 + itemSize * 4 / 9, point.y + itemSize * 3 / 4 - itemSize / 64, point.x - itemSize * 3 / 4, point.y + itemSize * 3 / 4);
        }

        Point lineStart = objectCubicStart != null ? objectCubicStart.getPoint2() : point;
        Point newPoint = new Point(itemSize, lineStart.y);
        path.lineTo(newPoint.x, newPoint.y);

        ObjectLineTo objectLineTo = new ObjectLineTo(lineStart, newPoint);

        ObjectCubicTo cubicTo = new ObjectCubicTo(new Point(newPoint.x, newPoint.y), new Point(newPoint.x - itemSize * 3 / 4, newPoint.y + itemSize * 3 / 4), new Point(newPoint.x - itemSize * 4 / 9, newPoint.y + itemSize / 64), new Point(newPoint.x - itemSize * 3 / 4 + itemSize / 64, newPoint.y + itemSize * 3 / 4 - itemSize * 4 / 9));
        path.cubicTo(newPoint.x - itemSize * 4 / 9, newPoint.y + itemSize / 64, newPoint.x - itemSize * 3 / 4 + (itemSize / 64), newPoint.y + itemSize * 3 / 4 - itemSize * 4 / 9, newPoint.x - itemSize * 3 / 4, newPoint.y + itemSize * 3 / 4);
        int type = countPath < positionInListShowComplete ? 1 : 0;
        ObjectPath objectPath = new ObjectPath(path, type, countPath++, objectLineTo, objectCubicStart, cubicTo);
        listPath.add(objectPath);
        return new Point(newPoint.x - itemSize * 3 / 4, newPoint.y + itemSize * 3 / 4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each row takes 1.5 items of height, plus 2 items of margin; e.g. 4 items of size 100
        // with padding 20 give 20 + 8 × 100 = 820. The width is fixed to mViewWidth whatever the
        // measure spec says.
        int height = (int) (paddingTop + (itemCount * 3.0f / 2.0f + 2.0f) * itemSize);
        setMeasuredDimension(mViewWidth, height);
    }

    public void startAnimationPathGreenFirst() {
        // Does nothing before initData has run.
        if (listPathActiveOnDraw != null && pathAnimationGreen != null) {
            for (ObjectPathPaint objectPathPaint : listPathActiveOnDraw) {
                // Matched by reference, so the same first-animation path is never added twice.
                if (objectPathPaint.getPath() != null && objectPathPaint.getPath() == pathAnimationGreen) {
                    return;
                }
            }

            // Cancelling the running animator stops it from changing paintLineGreenAnimation,
            // which this overlay also uses.
            if (animator != null) {
                animator.cancel();
            }

            listPathActiveOnDraw.add(new ObjectPathPaint(pathAnimationGreen, paintLineGreenAnimation));

            lengthAnimation = new PathMeasure(pathAnimationGreen, false).getLength();

            // Animates from hidden (1) to fully drawn (0) through setPhase, reached via the PHASE
            // property.
            animator = ObjectAnimator.ofFloat(this, PHASE, 1.0f, 0.0f);
            // 300 ms per completed segment up to 4, e.g. 900 ms for 3; otherwise 1000 ms.
            animator.setDuration(getDuration(positionInListShowComplete));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
            invalidate();
        }
    }

    /**
     * Called by the animators through the PHASE property.
     */
    private void setPhase(float phase) {
        // The offset argument is 0, so the visible part is set by phase alone.
        paintLineGreenAnimation.setPathEffect(createPathEffect(lengthAnimation, phase, 0.0f));
        invalidate();
    }

    /**
     * Joins every not-yet-completed segment numbered below newCountPathLesson into one new path,
     * marks them completed and animates it. Example: with 3 completed and a new count of 5,
     * segments 3 and 4 are joined and animated over 2000 ms.
     */
    public void createPathWhenCompleteLesson(int newCountPathLesson) {
        if (listPath == null || listPathActiveOnDraw == null) return;
        // Counts at or below the current completed count add nothing new.
        if (newCountPathLesson <= positionInListShowComplete) return;
        Path path = null;
        int i = 0;
        for (; i < listPath.size(); i++) {
            ObjectPath objectPath = listPath.get(i);
            // Segment numbers rise with the index, so the loop can stop at the first segment at or
            // past the new count; a count above the number of segments simply ends at the list
            // end.
            if (objectPath.getCountPath() < newCountPathLesson) {
                // Segments already completed are skipped but do not end the loop.
                if (objectPath.getType() == 0) {
                    if (objectPath.getObjectCubicStart() != null && objectPath.getObjectCubicStart().getPoint1() != null && objectPath.getObjectCubicStart().getPoint2() != null && objectPath.getObjectCubicStart().getPoint3() != null && objectPath.getObjectCubicStart().getPoint4() != null) {
                        Point point1 = objectPath.getObjectCubicStart().getPoint1();
                        Point point2 = objectPath.getObjectCubicStart().getPoint2();
                        Point point3 = objectPath.getObjectCubicStart().getPoint3();
                        Point point4 = objectPath.getObjectCubicStart().getPoint4();
                        // The first piece found opens the path with a moveTo; each later piece
                        // continues from the previous end point.
                        if (path == null) {
                            path = new Path();
                            path.moveTo(point1.x, point1.y);
                        }
                        path.cubicTo(point3.x, point3.y, point4.x, point4.y, point2.x, point2.y);
                    }

                    if (objectPath.getObjectLineTo() != null && objectPath.getObjectLineTo().getPointStartPath() != null && objectPath.getObjectLineTo().getPointEndPath() != null) {
                        ObjectLineTo objectLineTo = objectPath.getObjectLineTo();
                        if (path == null) {
                            path = new Path();
                            path.moveTo(objectLineTo.getPointStartPath().x, objectLineTo.getPointStartPath().y);
                        }
                        path.lineTo(objectLineTo.getPointEndPath().x, objectLineTo.getPointEndPath().y);
                    }

                    if (objectPath.getObjectCubicEnd() != null && objectPath.getObjectCubicEnd().getPoint1() != null && objectPath.getObjectCubicEnd().getPoint2() != null && objectPath.getObjectCubicEnd().getPoint3() != null && objectPath.getObjectCubicEnd().getPoint4() != null) {
                        Point point1 = objectPath.getObjectCubicEnd().getPoint1();
                        Point point2 = objectPath.getObjectCubicEnd().getPoint2();
                        Point point3 = objectPath.getObjectCubicEnd().getPoint3();
                        Point point4 = objectPath.getObjectCubicEnd().getPoint4();
                        if (path == null) {
                            path = new Path();
                            path.moveTo(point1.x, point1.y);
                        }
                        path.cubicTo(point3.x, point3.y, point4.x, point4.y, point2.x, point2.y);
                    }
                    // Marking the segment completed keeps a later call from adding it again.
                    listPath.get(i).setType(1);
                }
                continue;
            }
            break;
        }
        // the animation only runs when newly completed segments exist
        if (path != null) {
            // The animated paint is shared, so earlier animated overlays switch to the static
            // green paint; otherwise resetting the phase to 1 would hide them again.
            for (ObjectPathPaint objectPathPaint : listPathActiveOnDraw) {
                if (objectPathPaint.getPaint() == paintLineGreenAnimation) {
                    objectPathPaint.setPaint(paintGreenNew);
                }
            }
            listPathActiveOnDraw.add(new ObjectPathPaint(path, paintLineGreenAnimation));

            if (animator != null) {
                animator.cancel();
            }

            // The dash length must match the new path, or setPhase would reveal the wrong amount
            // of it.
            lengthAnimation = new PathMeasure(path, false).getLength();

            animator = ObjectAnimator.ofFloat(this, PHASE, 1.0f, 0.0f);
            // A single new segment animates in 800 ms, and a larger jump in 2000 ms.
            int duration = (newCountPathLesson - positionInListShowComplete) == 1 ? 800 : 2000;
            animator.setDuration(duration);
            // Updated together with the animation.
            positionInListShowComplete = newCountPathLesson;
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
            invalidate();
        }
    }

    /**
     * Duration grows by 300 ms per completed segment up to 4 (0 gives 0 ms, 4 gives 1200 ms); from
     * 5 on it stays at 1000 ms.
     */
    private long getDuration(int size) {
        if (size <= 4) return size * 300L;
        return 1000;
    }
}
