package com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.stroke.StrokeAnimationCompleteListener;
import app.stroke.StrokeAnimationEndListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A canvas for writing one character stroke by stroke over its reference strokes, given as an SVG
 * of {@code <path d="...">} elements (KanjiVG layout, viewBox 109 x 109 unless the SVG says
 * otherwise). Each finished stroke is checked against the next reference stroke the way the older
 * KanjiDrawView of this app checks it: five points taken along both strokes (start, quarter, half,
 * three quarters, end), the four segments between them may turn away from the reference by at most
 * 60 degrees (one segment may exceed it), the two lengths may differ by less than a factor of 3,
 * and each point must lie near its reference point (a share of the canvas, divided by the
 * difficulty level). A correct stroke slides onto its reference and is kept; a wrong one is shown
 * in red for 500 ms, and after three wrong strokes the next stroke is drawn as a hint. In
 * handwrite mode strokes are only collected and the whole character is judged once as many
 * strokes as the reference has are drawn.
 *
 * <p>Fields that the app's listeners (StrokeClearTask, StrokeAnimationCompleteListener,
 * StrokeAnimationEndListener, VisibilityAnimatorListener, BoardAnimatorUpdateListener) read and
 * write directly are public.
 */
public class StrokeDrawView extends View {
    private static final float ANGLE_LIMIT = 60f;
    private static final double LENGTH_RATIO = 3.0;
    /** Largest distance between a drawn point and its reference point, as a share of the canvas. */
    private static final float SPACE_RATIO = 0.3f;
    private static final int WRONG_BEFORE_HINT = 3;
    private static final int SAMPLES = 32;
    private static final float TOUCH_TOLERANCE = 4f;
    private static final long WRONG_SHOW_MS = 500L;
    private static final long COMPLETION_MS = 200L;
    private static final long HINT_MS = 700L;
    private static final long TUTORIAL_STROKE_MS = 600L;
    private static final Pattern PATH_DATA = Pattern.compile("\\sd\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern VIEW_BOX = Pattern.compile("viewBox\\s*=\\s*\"([^\"]*)\"");

    /** Reference strokes in SVG units, in writing order. */
    public final List<Path> strokes = new ArrayList<>();
    private final List<Path> scaledStrokes = new ArrayList<>();
    /** Per reference stroke, SAMPLES points (x, y pairs) evenly spaced along it, in view pixels. */
    private final List<float[]> strokeSamples = new ArrayList<>();
    private String svgData;
    private float viewBoxX = 0f, viewBoxY = 0f, viewBoxW = 109f, viewBoxH = 109f;
    private final Matrix scaleMatrix = new Matrix();
    private float scale = 1f;
    /** Scratch matrix for the completion slide. */
    public final Matrix tmpMatrix = new Matrix();
    private boolean strokesMeasured;
    private int pendingStrokeIndex = -1;

    public final List<Integer> completedStrokeIndices = new ArrayList<>();
    private int nextStrokeIndex;

    public final Path userPath = new Path();
    public final List<PointF> userPoints = new ArrayList<>();
    public final List<PointF> currentUserStroke = new ArrayList<>();
    /** Strokes kept as drawn (handwrite mode). */
    public final List<Path> completedUserStrokes = new ArrayList<>();
    private final List<List<PointF>> handwriteStrokes = new ArrayList<>();
    public final List<Path> wrongUserStrokes = new ArrayList<>();
    public boolean showingWrongStrokes;
    private boolean showWrongColor;
    private float lastX, lastY;

    public final Path hintPath = new Path();
    public boolean hintDrawing;
    private ValueAnimator hintAnimator;
    public final Path tutorialPath = new Path();
    public int tutorialIndex;
    public boolean tutorialDrawing;
    private boolean tutorialMode;
    private ValueAnimator tutorialAnimator;
    /** How long a hint stays drawn after its animation before it is cleared. */
    public long tutorialHoldMs = 1000L;
    public final Runnable tutorialRunnable = new Runnable() {
        @Override
        public void run() {
            hintDrawing = false;
            hintPath.reset();
            invalidate();
        }
    };
    public final Path completionPath = new Path();
    public boolean completionAnimating;
    public ValueAnimator strokeAnimator;
    private int tutorialAfterWrongCount;
    private int tutorialWrongBase;

    public boolean busy;
    private boolean done;
    public boolean handwriteMode;
    private boolean handwriteAutoFeedback = true;
    private boolean hintVisible = true;
    private boolean hintDashed = true;
    private float difficultLevel = 1f;

    private Function1<Object, ?> onStrokeStarted;
    private Function1<Object, ?> onWrongStroke;
    private Function1<Object, ?> onStrokeCompleted;
    private Function0<?> onShowTutorial;
    private Function0<?> onWrong;
    private Function0<?> onComplete;

    private final Paint ghostPaint = newStrokePaint(Color.rgb(0xDD, 0xDD, 0xDD));
    private final Paint strokePaint = newStrokePaint(Color.rgb(0x33, 0x33, 0x33));
    private final Paint userPaint = newStrokePaint(Color.rgb(0x33, 0x33, 0x33));
    private final Paint wrongPaint = newStrokePaint(Color.rgb(0xF4, 0x43, 0x36));
    private final Paint hintPaint = newStrokePaint(Color.rgb(0x4C, 0xAF, 0x50));

    private final Runnable clearWrongRunnable = new Runnable() {
        @Override
        public void run() {
            showingWrongStrokes = false;
            showWrongColor = false;
            wrongUserStrokes.clear();
            invalidate();
        }
    };

    public StrokeDrawView(Context context) {
        this(context, null);
    }

    public StrokeDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateGhostEffect();
    }

    private static Paint newStrokePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(8f);
        return paint;
    }

    // ---- data -----------------------------------------------------------------------------

    public void setSvgData(String svg) {
        svgData = svg;
    }

    public String getSvgData() {
        return svgData;
    }

    /** Loads the reference strokes of one character; progress and hints are left to the caller. */
    public void setStrokeSvg(String svg) {
        setSvgData(svg);
        strokes.clear();
        viewBoxX = 0f;
        viewBoxY = 0f;
        viewBoxW = 109f;
        viewBoxH = 109f;
        if (svg != null) {
            Matcher box = VIEW_BOX.matcher(svg);
            if (box.find()) {
                String[] parts = box.group(1).trim().split("[\\s,]+");
                if (parts.length == 4) {
                    try {
                        viewBoxX = Float.parseFloat(parts[0]);
                        viewBoxY = Float.parseFloat(parts[1]);
                        viewBoxW = Float.parseFloat(parts[2]);
                        viewBoxH = Float.parseFloat(parts[3]);
                    } catch (NumberFormatException ignored) {
                        viewBoxX = 0f;
                        viewBoxY = 0f;
                        viewBoxW = 109f;
                        viewBoxH = 109f;
                    }
                }
            }
            Matcher m = PATH_DATA.matcher(" " + svg);
            while (m.find()) {
                Path path = null;
                try {
                    path = PathParser.createPathFromPathData(m.group(1));
                } catch (RuntimeException ignored) {
                    // A malformed path is skipped rather than failing the whole character.
                }
                if (path != null) strokes.add(path);
            }
        }
        strokesMeasured = false;
        updateScale();
        measureStrokes();
        invalidate();
    }

    public int getStrokeCount() {
        return strokes.size();
    }

    /** Fits the SVG's view box into the view, centred, keeping its aspect ratio. */
    public void updateScale() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0f || h <= 0f || viewBoxW <= 0f || viewBoxH <= 0f) return;
        scale = Math.min(w / viewBoxW, h / viewBoxH);
        float dx = getPaddingLeft() + (w - viewBoxW * scale) / 2f - viewBoxX * scale;
        float dy = getPaddingTop() + (h - viewBoxH * scale) / 2f - viewBoxY * scale;
        scaleMatrix.setScale(scale, scale);
        scaleMatrix.postTranslate(dx, dy);
        // KanjiVG draws its strokes 3 units wide.
        float width = Math.max(4f, 3f * scale);
        ghostPaint.setStrokeWidth(width);
        strokePaint.setStrokeWidth(width);
        userPaint.setStrokeWidth(width);
        wrongPaint.setStrokeWidth(width);
        hintPaint.setStrokeWidth(width);
        updateGhostEffect();
    }

    /** Scales the reference strokes to the view and samples them; needs the view to be laid out. */
    public void measureStrokes() {
        scaledStrokes.clear();
        strokeSamples.clear();
        if (getWidth() <= 0 || getHeight() <= 0) {
            strokesMeasured = false;
            return;
        }
        for (Path stroke : strokes) {
            Path scaled = new Path();
            stroke.transform(scaleMatrix, scaled);
            scaledStrokes.add(scaled);
            strokeSamples.add(samplePath(scaled));
        }
        strokesMeasured = true;
        if (pendingStrokeIndex >= 0) {
            int index = pendingStrokeIndex;
            pendingStrokeIndex = -1;
            restoreProgress(index);
        }
    }

    public boolean getStrokesMeasured() {
        return strokesMeasured;
    }

    public void setPendingStrokeIndex(int index) {
        pendingStrokeIndex = index;
    }

    /** Marks the first {@code count} strokes as written. */
    public void restoreProgress(int count) {
        int n = Math.max(0, Math.min(count, strokes.size()));
        completedStrokeIndices.clear();
        for (int i = 0; i < n; i++) completedStrokeIndices.add(i);
        nextStrokeIndex = n;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateScale();
        measureStrokes();
    }

    // ---- state ----------------------------------------------------------------------------

    public boolean isDone() {
        return done;
    }

    /**
     * Shows the character written through (every stroke drawn, once the strokes are measured: callers defer
     * this to the layout), as the complete-word page's given strokes and a finished word show.
     */
    public void setDone(boolean done) {
        this.done = done;
        if (strokesMeasured) restoreProgress(strokes.size());
        else pendingStrokeIndex = strokes.size();
        invalidate();
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public List<Integer> getCompletedStrokeIndices() {
        return completedStrokeIndices;
    }

    public int getCompletedStrokeCount() {
        return handwriteMode && !done ? handwriteStrokes.size() : completedStrokeIndices.size();
    }

    public void setNextStrokeIndex(int index) {
        nextStrokeIndex = index;
    }

    public boolean getTutorialMode() {
        return tutorialMode;
    }

    public boolean getCompletionAnimating() {
        return completionAnimating;
    }

    public ValueAnimator getHintAnimator() {
        return hintAnimator;
    }

    public Path getHintPath() {
        return hintPath;
    }

    public Path getUserPath() {
        return userPath;
    }

    public List<PointF> getUserPoints() {
        return userPoints;
    }

    public void setHintDrawing(boolean drawing) {
        hintDrawing = drawing;
    }

    public void setShowWrongColor(boolean show) {
        showWrongColor = show;
    }

    public int getTutorialAfterWrongCount() {
        return tutorialAfterWrongCount;
    }

    /** Wrong strokes counted before this value do not count towards the next hint. */
    public void setTutorialWrongBase(int base) {
        tutorialWrongBase = base;
    }

    public void setTutorialHoldMs(long ms) {
        tutorialHoldMs = ms;
    }

    /** Higher levels allow less distance between a drawn stroke and its reference. */
    public void setDifficultLevel(float level) {
        difficultLevel = level > 0f ? level : 1f;
    }

    /** Shows or hides the reference strokes as a light ghost under the writing. */
    public void setHintVisible(boolean visible) {
        hintVisible = visible;
        invalidate();
    }

    public void setHintDashed(boolean dashed) {
        hintDashed = dashed;
        updateGhostEffect();
        invalidate();
    }

    public void setHandwriteMode(boolean handwrite) {
        handwriteMode = handwrite;
    }

    /** In handwrite mode: whether a wrong character is shown in red and cleared by the view. */
    public void setHandwriteAutoFeedback(boolean autoFeedback) {
        handwriteAutoFeedback = autoFeedback;
    }

    public void setOnStrokeStarted(Function1<Object, ?> callback) {
        onStrokeStarted = callback;
    }

    /** Called with the drawn points (a List of PointF) of each wrong stroke. */
    public void setOnWrongStroke(Function1<Object, ?> callback) {
        onWrongStroke = callback;
    }

    /** Called with the index of each stroke written correctly. */
    public void setOnStrokeCompleted(Function1<Object, ?> callback) {
        onStrokeCompleted = callback;
    }

    public void setOnShowTutorial(Function0<?> callback) {
        onShowTutorial = callback;
    }

    public void setOnWrong(Function0<?> callback) {
        onWrong = callback;
    }

    public void setOnComplete(Function0<?> callback) {
        onComplete = callback;
    }

    private void updateGhostEffect() {
        float w = ghostPaint.getStrokeWidth();
        ghostPaint.setPathEffect(hintDashed ? new DashPathEffect(new float[]{w * 1.5f, w * 1.5f}, 0f) : null);
    }

    /** Stops every animation and forgets what was written; the reference strokes stay. */
    public void clearProgress() {
        cancelAnimators();
        removeCallbacks(clearWrongRunnable);
        removeCallbacks(tutorialRunnable);
        completedStrokeIndices.clear();
        nextStrokeIndex = 0;
        userPath.reset();
        userPoints.clear();
        currentUserStroke.clear();
        completedUserStrokes.clear();
        handwriteStrokes.clear();
        wrongUserStrokes.clear();
        showingWrongStrokes = false;
        showWrongColor = false;
        hintDrawing = false;
        hintPath.reset();
        tutorialDrawing = false;
        tutorialPath.reset();
        tutorialMode = false;
        completionAnimating = false;
        completionPath.reset();
        tutorialWrongBase = tutorialAfterWrongCount;
        done = false;
        busy = false;
        invalidate();
    }

    /** clearProgress, and the reference strokes must be measured again. */
    public void resetState() {
        clearProgress();
        pendingStrokeIndex = -1;
        scaledStrokes.clear();
        strokeSamples.clear();
        strokesMeasured = false;
    }

    private void cancelAnimators() {
        if (hintAnimator != null) {
            ValueAnimator a = hintAnimator;
            hintAnimator = null;
            a.removeAllListeners();
            a.cancel();
        }
        if (tutorialAnimator != null) {
            ValueAnimator a = tutorialAnimator;
            tutorialAnimator = null;
            a.removeAllListeners();
            a.cancel();
        }
        if (strokeAnimator != null) {
            ValueAnimator a = strokeAnimator;
            strokeAnimator = null;
            a.removeAllListeners();
            a.cancel();
        }
    }

    /**
     * Ends a running completion slide at once (its stroke then counts as written). Returns whether
     * one was running.
     */
    public boolean cancelCompletionAnimation() {
        ValueAnimator a = strokeAnimator;
        if (a != null && a.isRunning()) {
            // Cancelling still calls onAnimationEnd, which records the stroke.
            a.cancel();
            return true;
        }
        return false;
    }

    // ---- hint and tutorial -----------------------------------------------------------------

    /** Draws the next reference stroke growing from its start, then clears it after the hold. */
    private void showHint() {
        int index = nextStrokeIndex;
        if (index < 0 || index >= scaledStrokes.size()) return;
        final PathMeasure measure = new PathMeasure(scaledStrokes.get(index), false);
        final float length = measure.getLength();
        hintDrawing = true;
        busy = true;
        hintPath.reset();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(HINT_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hintPath.reset();
                measure.getSegment(0f, length * (Float) animation.getAnimatedValue(), hintPath, true);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hintAnimator == animation) hintAnimator = null;
                busy = false;
                // A positive hold keeps the hint drawn that long; otherwise it goes at once.
                if (tutorialHoldMs > 0L) {
                    postDelayed(tutorialRunnable, tutorialHoldMs);
                } else {
                    hintDrawing = false;
                    hintPath.reset();
                }
                invalidate();
            }
        });
        hintAnimator = animator;
        animator.start();
    }

    /** Writes the whole character stroke by stroke, then calls {@code callback}. */
    public void startTutorial(Function0<?> callback) {
        if (scaledStrokes.isEmpty()) {
            if (callback != null) callback.invoke();
            return;
        }
        cancelAnimators();
        removeCallbacks(tutorialRunnable);
        hintDrawing = false;
        hintPath.reset();
        userPath.reset();
        userPoints.clear();
        completedStrokeIndices.clear();
        tutorialIndex = 0;
        tutorialMode = true;
        busy = true;
        if (onShowTutorial != null) onShowTutorial.invoke();
        animateTutorialStroke(callback);
    }

    /** Animates tutorial stroke tutorialIndex; StrokeAnimationCompleteListener chains the next one. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void animateTutorialStroke(Function0 onComplete) {
        if (tutorialIndex >= scaledStrokes.size()) {
            tutorialMode = false;
            tutorialDrawing = false;
            tutorialPath.reset();
            tutorialAnimator = null;
            busy = false;
            nextStrokeIndex = completedStrokeIndices.size();
            invalidate();
            if (onComplete != null) onComplete.invoke();
            return;
        }
        final PathMeasure measure = new PathMeasure(scaledStrokes.get(tutorialIndex), false);
        final float length = measure.getLength();
        tutorialDrawing = true;
        tutorialPath.reset();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TUTORIAL_STROKE_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tutorialPath.reset();
                measure.getSegment(0f, length * (Float) animation.getAnimatedValue(), tutorialPath, true);
                invalidate();
            }
        });
        animator.addListener(new StrokeAnimationCompleteListener(this, tutorialIndex, onComplete));
        tutorialAnimator = animator;
        animator.start();
    }

    // ---- writing ---------------------------------------------------------------------------

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || busy || done || tutorialMode || strokes.isEmpty()) return false;
        if (!handwriteMode && nextStrokeIndex >= scaledStrokes.size()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (showingWrongStrokes) {
                    removeCallbacks(clearWrongRunnable);
                    clearWrongRunnable.run();
                }
                showWrongColor = false;
                userPath.reset();
                userPath.moveTo(x, y);
                userPoints.clear();
                currentUserStroke.clear();
                PointF p = new PointF(x, y);
                userPoints.add(p);
                currentUserStroke.add(p);
                lastX = x;
                lastY = y;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (onStrokeStarted != null) onStrokeStarted.invoke(nextStrokeIndex);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (Math.abs(x - lastX) >= TOUCH_TOLERANCE || Math.abs(y - lastY) >= TOUCH_TOLERANCE) {
                    userPath.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                    PointF p = new PointF(x, y);
                    userPoints.add(p);
                    currentUserStroke.add(p);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                userPath.lineTo(x, y);
                PointF p = new PointF(x, y);
                userPoints.add(p);
                currentUserStroke.add(p);
                finishStroke();
                return true;
            }
            default:
                return true;
        }
    }

    private void finishStroke() {
        List<PointF> points = new ArrayList<>(userPoints);
        if (points.size() < 2 || pathLength(points) < TOUCH_TOLERANCE) {
            // A tap is not a stroke.
            userPath.reset();
            userPoints.clear();
            currentUserStroke.clear();
            invalidate();
            return;
        }
        if (handwriteMode) {
            finishHandwriteStroke(points);
            return;
        }
        int index = nextStrokeIndex;
        if (matches(index, points)) {
            float[] ref = strokeSamples.get(index);
            PointF start = points.get(0);
            startCompletion(index, ref[0] - start.x, ref[1] - start.y);
        } else {
            tutorialAfterWrongCount++;
            wrongUserStrokes.add(new Path(userPath));
            showingWrongStrokes = true;
            showWrongColor = true;
            removeCallbacks(clearWrongRunnable);
            postDelayed(clearWrongRunnable, WRONG_SHOW_MS);
            if (onWrongStroke != null) onWrongStroke.invoke(points);
            if (onWrong != null) onWrong.invoke();
            if (tutorialAfterWrongCount - tutorialWrongBase >= WRONG_BEFORE_HINT) {
                tutorialWrongBase = tutorialAfterWrongCount;
                showHint();
            }
        }
        userPath.reset();
        userPoints.clear();
        currentUserStroke.clear();
        invalidate();
    }

    private void finishHandwriteStroke(List<PointF> points) {
        handwriteStrokes.add(points);
        completedUserStrokes.add(new Path(userPath));
        userPath.reset();
        userPoints.clear();
        currentUserStroke.clear();
        int drawn = handwriteStrokes.size();
        if (onStrokeCompleted != null) onStrokeCompleted.invoke(drawn - 1);
        if (drawn >= strokeSamples.size()) {
            boolean correct = !strokeSamples.isEmpty();
            for (int i = 0; i < strokeSamples.size() && correct; i++) {
                correct = matches(i, handwriteStrokes.get(i));
            }
            if (correct) {
                restoreProgress(strokeSamples.size());
                completedUserStrokes.clear();
                handwriteStrokes.clear();
                done = true;
                if (onComplete != null) onComplete.invoke();
            } else {
                tutorialAfterWrongCount++;
                if (handwriteAutoFeedback) {
                    wrongUserStrokes.addAll(completedUserStrokes);
                    showingWrongStrokes = true;
                    showWrongColor = true;
                    completedUserStrokes.clear();
                    handwriteStrokes.clear();
                    removeCallbacks(clearWrongRunnable);
                    postDelayed(clearWrongRunnable, WRONG_SHOW_MS);
                }
                if (onWrong != null) onWrong.invoke();
            }
        }
        invalidate();
    }

    /** Slides the written stroke onto reference stroke {@code index}, then records it. */
    private void startCompletion(final int index, final float offsetX, final float offsetY) {
        final Path reference = scaledStrokes.get(index);
        completionAnimating = true;
        busy = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(COMPLETION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                // At t 0 the reference sits where the stroke was drawn; at 1 in its own place.
                tmpMatrix.reset();
                tmpMatrix.setTranslate(-offsetX * (1f - t), -offsetY * (1f - t));
                completionPath.reset();
                completionPath.addPath(reference, tmpMatrix);
                invalidate();
            }
        });
        animator.addListener(new StrokeAnimationEndListener(this, animator, new Function0<Object>() {
            @Override
            public Object invoke() {
                onStrokeWritten(index);
                return kotlin.Unit.INSTANCE;
            }
        }));
        strokeAnimator = animator;
        animator.start();
    }

    private void onStrokeWritten(int index) {
        if (!completedStrokeIndices.contains(index)) completedStrokeIndices.add(index);
        nextStrokeIndex = index + 1;
        if (onStrokeCompleted != null) onStrokeCompleted.invoke(index);
        if (nextStrokeIndex >= scaledStrokes.size()) {
            done = true;
            if (onComplete != null) onComplete.invoke();
        }
        invalidate();
    }

    // ---- checking --------------------------------------------------------------------------

    private boolean matches(int index, List<PointF> drawn) {
        if (index < 0 || index >= strokeSamples.size()) return false;
        float[] ref = pickFive(strokeSamples.get(index));
        float[] user = pickFive(samplePoints(drawn));
        float[] refVec = toVectors(ref);
        float[] userVec = toVectors(user);
        return checkAngles(refVec, userVec) && checkLength(refVec, userVec) && checkSpace(ref, user);
    }

    private boolean checkAngles(float[] ref, float[] user) {
        boolean allowance = true;
        for (int i = 0; i + 1 < ref.length; i += 2) {
            float rx = ref[i], ry = ref[i + 1], ux = user[i], uy = user[i + 1];
            // A zero reference segment is skipped; a zero drawn segment has no direction.
            if (rx == 0f && ry == 0f) continue;
            if (ux == 0f && uy == 0f) return false;
            double cos = (rx * ux + ry * uy) / (Math.hypot(rx, ry) * Math.hypot(ux, uy));
            double angle = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, cos))));
            if (angle > ANGLE_LIMIT) {
                if (allowance) allowance = false;
                else return false;
            }
        }
        return true;
    }

    private boolean checkLength(float[] ref, float[] user) {
        double a = 0, b = 0;
        for (int i = 0; i + 1 < ref.length; i += 2) {
            a += Math.hypot(ref[i], ref[i + 1]);
            b += Math.hypot(user[i], user[i + 1]);
        }
        return Math.min(a, b) * LENGTH_RATIO > Math.max(a, b);
    }

    private boolean checkSpace(float[] ref, float[] user) {
        float size = Math.min(getWidth(), getHeight());
        float limit = SPACE_RATIO * size / difficultLevel;
        for (int i = 0; i + 1 < ref.length; i += 2) {
            if (Math.hypot(user[i] - ref[i], user[i + 1] - ref[i + 1]) > limit) return false;
        }
        return true;
    }

    /** Start, quarter, half, three quarters and end of SAMPLES evenly spaced points. */
    private static float[] pickFive(float[] samples) {
        int n = samples.length / 2;
        int[] at = {0, (n - 1) / 4, (n - 1) / 2, (3 * (n - 1)) / 4, n - 1};
        float[] out = new float[10];
        for (int i = 0; i < 5; i++) {
            out[2 * i] = samples[2 * at[i]];
            out[2 * i + 1] = samples[2 * at[i] + 1];
        }
        return out;
    }

    private static float[] toVectors(float[] points) {
        float[] out = new float[points.length - 2];
        for (int i = 0; i + 3 < points.length; i += 2) {
            out[i] = points[i + 2] - points[i];
            out[i + 1] = points[i + 3] - points[i + 1];
        }
        return out;
    }

    private static float[] samplePath(Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        float[] out = new float[SAMPLES * 2];
        float[] pos = new float[2];
        for (int i = 0; i < SAMPLES; i++) {
            measure.getPosTan(length * i / (SAMPLES - 1), pos, null);
            out[2 * i] = pos[0];
            out[2 * i + 1] = pos[1];
        }
        return out;
    }

    private static float pathLength(List<PointF> points) {
        float length = 0f;
        for (int i = 1; i < points.size(); i++) {
            length += (float) Math.hypot(points.get(i).x - points.get(i - 1).x, points.get(i).y - points.get(i - 1).y);
        }
        return length;
    }

    /** SAMPLES points evenly spaced along a drawn polyline. */
    private static float[] samplePoints(List<PointF> points) {
        float[] out = new float[SAMPLES * 2];
        float total = pathLength(points);
        int seg = 1;
        float walked = 0f;
        for (int i = 0; i < SAMPLES; i++) {
            float target = total * i / (SAMPLES - 1);
            while (seg < points.size() - 1) {
                PointF a = points.get(seg - 1), b = points.get(seg);
                float len = (float) Math.hypot(b.x - a.x, b.y - a.y);
                if (walked + len >= target) break;
                walked += len;
                seg++;
            }
            PointF a = points.get(seg - 1), b = points.get(Math.min(seg, points.size() - 1));
            float len = (float) Math.hypot(b.x - a.x, b.y - a.y);
            float f = len > 0f ? Math.max(0f, Math.min(1f, (target - walked) / len)) : 0f;
            out[2 * i] = a.x + (b.x - a.x) * f;
            out[2 * i + 1] = a.y + (b.y - a.y) * f;
        }
        return out;
    }

    // ---- drawing ---------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hintVisible) {
            for (Path stroke : scaledStrokes) canvas.drawPath(stroke, ghostPaint);
        }
        for (Integer index : completedStrokeIndices) {
            if (index != null && index >= 0 && index < scaledStrokes.size()) {
                canvas.drawPath(scaledStrokes.get(index), strokePaint);
            }
        }
        for (Path path : completedUserStrokes) canvas.drawPath(path, userPaint);
        if (showingWrongStrokes) {
            for (Path path : wrongUserStrokes) canvas.drawPath(path, showWrongColor ? wrongPaint : userPaint);
        }
        if (completionAnimating) canvas.drawPath(completionPath, strokePaint);
        if (tutorialDrawing) canvas.drawPath(tutorialPath, hintPaint);
        if (hintDrawing) canvas.drawPath(hintPath, hintPaint);
        canvas.drawPath(userPath, userPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimators();
        removeCallbacks(clearWrongRunnable);
        removeCallbacks(tutorialRunnable);
        completionAnimating = false;
        tutorialMode = false;
        busy = false;
        super.onDetachedFromWindow();
    }
}
