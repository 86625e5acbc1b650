/*
 * Runs kanji stroke-order practice: init parses an SVG string into stroke paths, onDraw scales
 * them to the view width and samples each into a point list, and touch input is checked stroke by
 * stroke against those lists. Drawing goes onto three offscreen bitmaps made in onSizeChanged: one
 * for hints and accepted or finished strokes, one for the animated guide stroke, and one for the
 * live finger trace. onDraw composites them in that order. Progress is a state machine kept in
 * fields, chiefly isTouchUp, numStroke and checkDrawWrong. touch_up moves it forward, and onDraw
 * calls invalidate to animate the snap of an accepted stroke or the replay of the next stroke. The
 * host is told through the scroll callback while a finger is down and through the complete
 * listener when the character is finished.
 */
package com.belmevex.heyjapan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import androidx.core.graphics.PathParser;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.LineStrokeObject;
import com.belmevex.heyjapan.model.TextPoint;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class KanjiDrawView extends View {
    private BooleanCallback enableScrollViewCallBack;
    /**
     * Minimum movement in pixels along either axis before touch_move keeps a new point. A move
     * from (100,100) to (102,103) is dropped; a move to (100,105) is kept.
     */
    private static final float TOUCH_TOLERANCE = 4;
    Context context;
    /**
     * Layers in draw order. mBitmap holds hint strokes, accepted strokes and the green result.
     * mBitmapTutorial holds the animated guide stroke. mBitmapFinger holds the live trace, the
     * sliding snap animation and red handwriting errors.
     */
    private Bitmap mBitmap, mBitmapTutorial, mBitmapFinger;
    private Canvas mCanvas, mCanvasTutorial, mCanvasFinger;
    private final Path mPath, mPathTutorial, mPathHint, mPathFinger;
    private final ArrayList<Path> pathArrayList;
    private final Paint mPaint, mPaintFinger, mPaintHint, mPaintCorrect, mPaintIncorrect, mPaintTutorial;
    private final PathMeasure measure;
    /**
     * Running arc-length position used while sampling paths in onDraw; it is set back to 0 after
     * each path and by clear.
     */
    private float distance;
    private final float pos[];
    private final float tan[];
    private final Matrix scaleMatrix;
    /**
     * Pixels per SVG unit, computed once in onMeasure as width / 109 while it is still negative;
     * -1 marks not yet measured.
     */
    private float scaleUnit;
    /**
     * Raw d strings from the SVG in document order; init turns them into pathArrayList, and their
     * order becomes stroke order.
     */
    private final ArrayList<String> listPath;
    /**
     * Positions read from the second SVG child; they are scaled together with the paths on the
     * first draw after init.
     */
    private final ArrayList<TextPoint> textPointArrayList;
    private boolean isScalePath;
    private boolean isRunning = false;
    long startTime;
    /**
     * numStroke is the index of the next stroke to draw, which equals the count accepted so far.
     * numStrokeDraw saves that progress across the re-init done by showHintStroke, so clear can
     * restore it.
     */
    int numStroke = 0, numStrokeDraw = 0;
    private float mX, mY;
    /**
     * Sampled points per stroke in pixel coordinates, rebuilt by onDraw after each clear; list
     * index is stroke order.
     */
    private List<LineStrokeObject> lineStrokeList;
    private List<TextPoint> pointList; // Liệt kê tất cả các điểm đã vẽ
    private List<List<TextPoint>> handwritePointList; // list đường chưa hoàn thiện khi vẽ tự do
    private int posPoint = 0;
    /**
     * isConvertPath marks lineStrokeList as built from the current paths. isTouchTutorial is false
     * only while a finger is down in hint mode, and it gates the guide replay.
     */
    private boolean isConvertPath = false, isTouchTutorial = true;
    // 0: drawing, 1: stroke accepted, 2: too many wrong attempts
    private int isTouchUp = 0;
    private int jump = 0;
    /**
     * Wrong attempts left before the guide replays in non-hint mode. It is reset to 3 on a correct
     * stroke and never goes below 0.
     */
    private int checkDrawWrong = 3;
    /**
     * Offset of the drawn stroke's first sample from the template's, drawn minus template, set by
     * checkSpace; onDraw shrinks it to slide an accepted stroke into place.
     */
    private float x_space = 0, y_space = 0;
    private boolean isComplete = false, didComplete = false;
    /**
     * Tolerances used by checkAngleVector (degrees), checkLenghVector (length ratio) and
     * checkSpace (pixels); onDraw loosens them for single-stroke characters.
     */
    private int angleLine = 60;
    private double lengthLine = 3.0;
    private int spaceLine = 300;
    /**
     * isDrawShowHint asks onDraw to repaint the already accepted strokes after showHintStroke
     * re-inits. isDelay adds a 700 ms pause between guide replays.
     */
    private boolean isShowHintStroke = true, isDrawShowHint = false, isDelay = false;
    private boolean isHandwrite = false;
    /**
     * Set once the hint pass in onDraw reaches the last stroke, so that pass runs once per init or
     * clear.
     */
    private boolean stop = false;
    private VoidCallback completeListener;

    /**
     * A theme of 0 picks the dark stroke colours; any other value picks the light ones. The widths
     * set here are replaced by 4 * scaleUnit on the first draw after init, except the finger
     * paint, which keeps 28 px.
     */
    public KanjiDrawView(Context context, int theme) {
        super(context);
        this.context = context;
        startTime = System.currentTimeMillis();
        postInvalidate();
        // SVG path
        mPath = new Path();
        mPathTutorial = new Path();
        mPathHint = new Path();
        mPathFinger = new Path();

        pathArrayList = new ArrayList<>();
        // Common paint
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(this.context.getResources().getColor(theme == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(8);

        measure = new PathMeasure();
        distance = 0;
        pos = new float[2];
        tan = new float[2];

        scaleMatrix = new Matrix();
        listPath = new ArrayList<>();
        textPointArrayList = new ArrayList<>();
        isScalePath = false;
        scaleUnit = -1;

        // Finger paint
        mPaintFinger = new Paint();
        mPaintFinger.setAntiAlias(true);
        mPaintFinger.setDither(true);
        mPaintFinger.setColor(this.context.getResources().getColor(R.color.colorTextBlack));
        mPaintFinger.setStyle(Paint.Style.STROKE);
        mPaintFinger.setStrokeJoin(Paint.Join.ROUND);
        mPaintFinger.setStrokeCap(Paint.Cap.ROUND);
        mPaintFinger.setStrokeWidth(28);

        // Hint paint
        mPaintHint = new Paint();
        mPaintHint.setAntiAlias(true);
        mPaintHint.setColor(this.context.getResources().getColor(theme == 0 ? R.color.colorGray_4 : R.color.colorGray_11));
        mPaintHint.setStyle(Paint.Style.STROKE);
        mPaintHint.setStrokeJoin(Paint.Join.ROUND);
        mPaintHint.setStrokeCap(Paint.Cap.ROUND);
        mPaintHint.setStrokeWidth(8);

        // Correct paint
        mPaintCorrect = new Paint();
        mPaintCorrect.setAntiAlias(true);
        mPaintCorrect.setColor(this.context.getResources().getColor(R.color.colorGreen));
        mPaintCorrect.setStyle(Paint.Style.STROKE);
        mPaintCorrect.setStrokeJoin(Paint.Join.ROUND);
        mPaintCorrect.setStrokeCap(Paint.Cap.ROUND);
        mPaintCorrect.setStrokeWidth(8);

        // Incorrect paint
        mPaintIncorrect = new Paint();
        mPaintIncorrect.setAntiAlias(true);
        mPaintIncorrect.setColor(this.context.getResources().getColor(R.color.colorRed_2));
        mPaintIncorrect.setStyle(Paint.Style.STROKE);
        mPaintIncorrect.setStrokeJoin(Paint.Join.ROUND);
        mPaintIncorrect.setStrokeCap(Paint.Cap.ROUND);
        mPaintIncorrect.setStrokeWidth(8);

        // Tutorial paint
        mPaintTutorial = new Paint();
        mPaintTutorial.setAntiAlias(true);
        mPaintTutorial.setColor(this.context.getResources().getColor(theme == 0 ? R.color.colorGray_6 : R.color.colorGray_3));
        mPaintTutorial.setStyle(Paint.Style.STROKE);
        mPaintTutorial.setStrokeJoin(Paint.Join.ROUND);
        mPaintTutorial.setStrokeCap(Paint.Cap.ROUND);
        mPaintTutorial.setStrokeWidth(8);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            // New transparent bitmaps are made on every size change, so anything drawn on the old
            // ones is lost. An OutOfMemoryError skips the canvas assignments and leaves the
            // earlier canvases in place, or null on first layout.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmapTutorial = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmapFinger = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            mCanvas = new Canvas(mBitmap);
            mCanvasTutorial = new Canvas(mBitmapTutorial);
            mCanvasFinger = new Canvas(mBitmapFinger);

        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs once per init, since init sets isScalePath false and rebuilds the paths, so each
        // path is scaled from SVG units to pixels exactly once. On a 545 px wide view scaleUnit is
        // 5, a point at (20, 30) moves to (100, 150), and strokes become 20 px wide.
        if (!isScalePath) {
            for (Path path : pathArrayList) {
                path.transform(scaleMatrix);
            }
            for (TextPoint textPoint : textPointArrayList) {
                textPoint.setX(textPoint.getX() * scaleUnit);
                textPoint.setY(textPoint.getY() * scaleUnit);
            }
            mPaint.setStrokeWidth(4 * scaleUnit);
            mPaintHint.setStrokeWidth(4 * scaleUnit);
            mPaintCorrect.setStrokeWidth(4 * scaleUnit);
            mPaintIncorrect.setStrokeWidth(4 * scaleUnit);
            mPaintTutorial.setStrokeWidth(4 * scaleUnit);

            isScalePath = true;
        }
        if (mBitmap != null)
            canvas.drawBitmap(mBitmap, 0, 0, new Paint(Paint.DITHER_FLAG));
        if (mBitmapTutorial != null)
            canvas.drawBitmap(mBitmapTutorial, 0, 0, new Paint(Paint.DITHER_FLAG));
        if (mBitmapFinger != null)
            canvas.drawBitmap(mBitmapFinger, 0, 0, new Paint(Paint.DITHER_FLAG));

        // Samples each path every 3 px when hints are shown, or every 8 px otherwise. pos is read
        // before distance grows, so the start point is stored twice and the exact end is not
        // stored. A 20 px path with step 8 yields points at 0, 0, 8 and 16.
        if (!isConvertPath) {
            lineStrokeList = new ArrayList<>();
            List<TextPoint> textPointList = new ArrayList<>();
            for (Path path : pathArrayList) {
                measure.setPath(path, false);
                while (distance < measure.getLength()) {
                    measure.getPosTan(distance, pos, tan);
                    if (distance == 0) {
                        textPointList.add(new TextPoint(pos[0], pos[1]));
                    }
                    distance += isShowHintStroke ? 3 : 8;
                    textPointList.add(new TextPoint(pos[0], pos[1]));
                }
                lineStrokeList.add(new LineStrokeObject(textPointList));
                textPointList = new ArrayList<>();
                distance = 0;
            }
            isConvertPath = true;
        }

        if (isRunning && !stop) {
            if (lineStrokeList != null && !lineStrokeList.isEmpty()) {
                // SHOW HINT STROKE
                int totalStroke = lineStrokeList.size();
                if (totalStroke == 1) {
                    angleLine = 75;
                    lengthLine = 3.5;
                    spaceLine = 400;
                } else {
                    angleLine = 60;
                    lengthLine = 3.0;
                    spaceLine = 300;
                }
                for (int i = 0; i < totalStroke; i++) {
                    if (i < lineStrokeList.size()) {
                        List<TextPoint> strokes = lineStrokeList.get(i).getPointList();
                        // Hints go onto the main bitmap, so they stay under later drawing until
                        // clear wipes it.
                        if (isShowHintStroke) {
                            mPathHint.moveTo(strokes.get(0).getX(), strokes.get(0).getY());
                            for (TextPoint position : strokes) {
                                mPathHint.lineTo(position.getX(), position.getY());
                            }
                            if (mCanvas != null)
                                mCanvas.drawPath(mPathHint, mPaintHint);
                            mPathHint.reset();
                        }
                        // Reaching the last stroke ends this pass. With isComplete from init,
                        // every stroke is marked accepted and shown correct. didComplete is set
                        // right after setCorrect, before its 200 ms delay ends, so the complete
                        // listener is not called on this path.
                        if (i == totalStroke - 1) {
                            stop = true;
                            if (isComplete) {
                                numStroke = totalStroke;
                                setCorrect(numStroke);
                                isComplete = false;
                                didComplete = true;
                            }
                        }
                    }
                }
            }
        }

        // Runs after a showHintStroke re-init, once clear has restored numStroke. The first
        // numStroke strokes are repainted in the normal colour because clear wiped them. If all
        // strokes were already accepted, the character is shown correct instead, again without
        // calling the listener.
        if (isRunning && stop && isDrawShowHint) {
            if (numStroke == lineStrokeList.size()) {
                isDrawShowHint = false;
                setCorrect(lineStrokeList.size());
                isComplete = false;
                didComplete = true;
            } else {
                isDrawShowHint = false;
                for (int i = 0; i < numStroke; i++) {
                    List<TextPoint> textPointList = lineStrokeList.get(i).getPointList();

                    int size = textPointList.size();
                    mPath.moveTo(textPointList.get(0).getX(), textPointList.get(0).getY());
                    for (int j = 1; j < size; j++) {
                        mPath.lineTo(textPointList.get(j).getX(), textPointList.get(j).getY());
                    }
                    mCanvas.drawPath(mPath, mPaint);
                    mPath.reset();
                    if (i == numStroke - 1) isDrawShowHint = false;
                }
            }
        }

        // Handwrite mode has no per-stroke snap or guide animation; touch_up judges it once all
        // strokes are drawn.
        if (isHandwrite) return;

        // Snap animation for a stroke accepted in touch_up. Each frame draws the template stroke
        // shifted by the offset on the cleared finger layer, then moves each axis 5 px toward
        // zero; an axis already within 5 px stays put. Offset (12, -7) is drawn at (12, -7), then
        // at (7, -2), then committed.
        if (isTouchUp == 1 && checkDrawWrong > 0 && (x_space != 0 || y_space != 0)) {
            if (lineStrokeList != null && numStroke < lineStrokeList.size()) {
                List<TextPoint> textPointList = lineStrokeList.get(numStroke).getPointList();
                int size = textPointList.size();
                mCanvasFinger.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (Math.abs(x_space) < 5 && Math.abs(y_space) < 5) {
                    // Both axes are under 5 px, so the stroke is drawn at its template position on
                    // the main layer, touch is re-enabled and numStroke advances.
                    x_space = 0; y_space = 0;
                    mPath.moveTo(textPointList.get(0).getX(), textPointList.get(0).getY());
                    for (int j = 1; j < size; j++) {
                        mPath.lineTo(textPointList.get(j).getX(), textPointList.get(j).getY());
                    }
                    mCanvas.drawPath(mPath, mPaint);
                    mPath.reset();
                    isTouchUp = 0;
                    numStroke++;
                    int totalStroke = lineStrokeList.size();
                    // Finishing the last stroke by touch leaves didComplete false, so setCorrect
                    // will call the complete listener.
                    if (numStroke == totalStroke) {
                        setCorrect(totalStroke);
                    }
                } else {
                    // slide the stroke step by step toward its target position
                    mPath.moveTo(textPointList.get(0).getX() + x_space, textPointList.get(0).getY() + y_space);
                    for (int j = 1; j < size; j++) {
                        mPath.lineTo(textPointList.get(j).getX() + x_space, textPointList.get(j).getY() + y_space);
                    }
                    x_space = x_space > 0 ? (x_space >= 5 ? x_space - 5 : x_space) : (x_space <= -5 ? x_space + 5 : x_space);
                    y_space = y_space > 0 ? (y_space >= 5 ? y_space - 5 : y_space) : (y_space <= -5 ? y_space + 5 : y_space);
                    mCanvasFinger.drawPath(mPath, mPaint);
                    mPath.reset();
                }
                invalidate();
            }
        }

        // Guide replay of the current stroke on the tutorial layer. In hint mode it runs whenever
        // no stroke is being drawn or judged; otherwise it runs only after three wrong attempts
        // have set isTouchUp to 2.
        if ((!isShowHintStroke && isTouchUp == 2 && checkDrawWrong == 0)
                || (isShowHintStroke && isTouchTutorial && isTouchUp == 0)) {
            if (isShowHintStroke && isDelay) {
                new Handler().postDelayed(() -> {
                    isDelay = false;
                    invalidate();
                }, 700);
            } else {
                if (lineStrokeList != null && numStroke < lineStrokeList.size()) {
                    List<TextPoint> textPointList = lineStrokeList.get(numStroke).getPointList();
                    int size = textPointList.size();
                    // The whole stroke has been traced. 200 ms later the layer is wiped, the trace
                    // restarts from point 0 with isDelay set, and isTouchUp returns to 0 so touch
                    // works again after a failure replay. checkDrawWrong stays 0, so in non-hint
                    // mode one more miss replays the guide again.
                    if (posPoint >= size) {
                        new Handler().postDelayed(() -> {
                            posPoint = 0; jump = 0;
                            isDelay = true;
                            mCanvasTutorial.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            mPathTutorial.reset();
                            isTouchUp = 0;
                            invalidate();
                        }, 200);
                    } else {
                        if (jump == 0) {
                            // Points advanced per frame, computed once per replay as
                            // floor(sqrt(size)) / 3. 100 points give 3 per frame, 36 give 2, and
                            // 20 give 1, which falls to the single-point branch below.
                            int sqrtSize = (int)Math.sqrt(size);
                            jump = sqrtSize/3;
                        }

                        if (posPoint == 0) {
                            mPathTutorial.moveTo(textPointList.get(posPoint).getX(), textPointList.get(posPoint).getY());
                        }

                        if (jump > 1) {
                            for (int i = 0; i < jump; i++) {
                                if (posPoint < size) {
                                    mPathTutorial.lineTo(textPointList.get(posPoint).getX(), textPointList.get(posPoint).getY());
                                    posPoint++;
                                }
                            }
                        } else {
                            if (mPathTutorial != null) {
                                mPathTutorial.lineTo(textPointList.get(posPoint).getX(), textPointList.get(posPoint).getY());
                                posPoint++;
                            }
                        }

                        // This invalidate keeps onDraw running frame after frame until posPoint
                        // reaches the end.
                        if (mCanvasTutorial != null) {
                            mCanvasTutorial.drawPath(mPathTutorial, mPaintTutorial);
                            invalidate();
                        }
                    }
                }
            }
        }
    }

    // collect the "d" attribute of every leaf node, recursively
    public void nodeTravel(Node node) {
        // Depth-first, so d strings are appended in document order. Every node without children is
        // cast to Element, so this subtree must hold only element leaves.
        if (node.hasChildNodes()) {
            NodeList nodeList = node.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node childNode = nodeList.item(i);
                nodeTravel(childNode);
            }
        } else {
            Element element = (Element) node;
            listPath.add(element.getAttribute("d"));
        }
    }

    // read the position of each child from its "transform" attribute
    public void textTravel(Node node) {
        // A child that is not an element, or whose transform does not parse, throws inside the
        // try. It is skipped after its stack trace prints, so the list gets one point per parsable
        // child.
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            try {
                Node childNode = nodeList.item(i);
                Element element = (Element) childNode;
                textPointArrayList.add(stringToTextPoint(element.getAttribute("transform")));
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Expects the form matrix(1 0 0 1 X Y). The prefix and closing parenthesis are removed and the
     * rest is split at the last space, so "matrix(1 0 0 1 12.5 30)" gives (12.5, 30). Other forms
     * throw from substring or Float.parseFloat.
     */
    public TextPoint stringToTextPoint(String text) {
        String temp = text.replace("matrix(1 0 0 1 ", "");
        temp = temp.replace(")", "");
        String head = temp.substring(0, temp.lastIndexOf(" "));
        String sub = temp.substring(temp.lastIndexOf(" ") + 1);
        return new TextPoint(Float.parseFloat(head), Float.parseFloat(sub));
    }

    // Init
    public void init(String svg, boolean isComplete, boolean isShowHintStroke, boolean isHandwrite) {
        // clear runs before the new flags are assigned, so it still sees the previous
        // isShowHintStroke. Resetting isScalePath here, and isConvertPath via clear, makes the
        // next onDraw scale and resample the new paths.
        clear();
        pathArrayList.clear();
        listPath.clear();
        textPointArrayList.clear();
        this.isComplete = isComplete;
        this.isShowHintStroke = isShowHintStroke;
        this.isHandwrite = isHandwrite;
        handwritePointList = new ArrayList<>();
        isRunning = true;
        isScalePath = false;
        ByteArrayInputStream stream = new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8));
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(stream);
            Node node = doc.getDocumentElement();
            NodeList nodeList = node.getChildNodes();
            // Children are picked by position among all child nodes of the root: the second is
            // read as positioned text and the first as the stroke path tree. A parse failure is
            // printed and leaves the lists empty or partly filled.
            Node textNode = nodeList.item(1);
            node = nodeList.item(0);
            textTravel(textNode);
            nodeTravel(node);

            for (int i = 0; i < listPath.size(); i++) {
                Path path = PathParser.createPathFromPathData(listPath.get(i));
                // A d string that gives a null path is dropped, which shifts the stroke indices of
                // the ones after it.
                if (path != null) {
                    pathArrayList.add(path);
                }
            }
        } catch (ParserConfigurationException | OutOfMemoryError | SAXException | IOException e) {
            e.printStackTrace();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a WRAP_CONTENT height, the parent's height spec is replaced by an AT_MOST spec of
        // Integer.MAX_VALUE >> 2 before View's default measuring.
        if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = getMeasuredWidth();
        setMeasuredDimension(desiredWidth, getMeasuredHeight());
        // Fixed at the first measure so that 109 SVG units span the width; 1090 px gives 10. Later
        // width changes do not rescale.
        if (scaleUnit < 0) {
            scaleUnit = desiredWidth / 109.0f;
            scaleMatrix.setScale(scaleUnit, scaleUnit);
        }
    }

    public void clear() {
        if (mCanvas != null)
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (mCanvasFinger != null)
            mCanvasFinger.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The guide layer is wiped only in hint mode, though its path is reset below in any case.
        if (isShowHintStroke) {
            posPoint = 0; jump = 0;
            if (mCanvasTutorial != null)
                mCanvasTutorial.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mPathTutorial.reset();
        }
        distance = 0;
        isTouchUp = 0;
        numStroke = 0;
        // numStroke goes back to 0 unless showHintStroke saved progress and set isDrawShowHint, in
        // which case the saved count comes back. numStrokeDraw is zeroed either way.
        if (numStrokeDraw != 0) {
            numStroke = isDrawShowHint ? numStrokeDraw : numStroke;
            numStrokeDraw = 0;
        }
        mPath.reset();
        mPathTutorial.reset();
        // Clearing stop and isConvertPath makes the next onDraw resample the strokes and repaint
        // the hints.
        stop = false;
        isConvertPath = false;
        didComplete = false;
    }

    private void touch_start(float x, float y) {
        // In hint mode a new touch stops the guide replay. isTouchTutorial false keeps onDraw from
        // restarting it until touch_up.
        if (isShowHintStroke && !isHandwrite) {
            posPoint = 0; jump = 0;
            isTouchTutorial = false;
            if (mCanvasTutorial != null)
                mCanvasTutorial.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mPathTutorial.reset();
        }
        // Each touch starts a fresh point list, which touch_up judges against the template.
        pointList = new ArrayList<>();
        pointList.add(new TextPoint(x, y));
        mPathFinger.reset();
        mPathFinger.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        // Only the segment since the last kept point is drawn, then the path restarts there. The
        // finger bitmap accumulates the trace while mPathFinger stays one segment long.
        if (mCanvasFinger == null) return;
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            pointList.add(new TextPoint(x, y));
            mPathFinger.lineTo(x, y);
            mCanvasFinger.drawPath(mPathFinger, mPaintFinger);
            mPathFinger.reset();
            mPathFinger.moveTo(x, y);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        // Ignored once every stroke has been accepted.
        if (numStroke >= lineStrokeList.size()) return;
        // Handwrite mode collects whole strokes without judging them. When as many have been drawn
        // as the character has, all are judged at once and the trace is wiped.
        if (isHandwrite) {
            handwritePointList.add(pointList);
            if (handwritePointList.size() == lineStrokeList.size()) {
                if (mCanvasFinger != null)
                    mCanvasFinger.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                setHandWriteCorrect(checkHandwriteCorrect(handwritePointList, lineStrokeList));
            }
            return;
        }
        isTouchTutorial = true;
        // The template stroke and the drawn stroke are each reduced to five points before
        // comparison.
        boolean correct = checkLineCorrect(convertListPoint(lineStrokeList.get(numStroke).getPointList()), convertListPoint(pointList));
        // A pass sets isTouchUp to 1, which blocks touch and starts the snap animation in onDraw.
        // In non-hint mode a miss costs one of three attempts, and the third miss sets isTouchUp
        // to 2 to block touch and play the guide. In hint mode misses are unlimited.
        if (correct) {
            isTouchUp = 1;
            checkDrawWrong = 3;
        } else {
            if (!isShowHintStroke) {
                if (checkDrawWrong > 0) checkDrawWrong--;
                if (checkDrawWrong == 0) isTouchUp = 2;
            }
        }
        if (mCanvasFinger != null)
            mCanvasFinger.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    private boolean checkLineCorrect(List<TextPoint> src1, List<TextPoint> src2) {
        // Both lists are expected in the five-point form, which gives four segment vectors each.
        // The && order means checkSpace, which records the snap offset, runs only after the angle
        // and length tests pass.
        List<TextPoint> firstVector = convertVector(src1);
        List<TextPoint> secondVector = convertVector(src2);
        // compare segment angles, total length and distance between matching points
        return (checkAngleVector(firstVector, secondVector)
                && checkLenghVector(firstVector, secondVector)
                && checkSpace(src1, src2));
    }

    private boolean checkHandwriteCorrect(List<List<TextPoint>> src1, List<LineStrokeObject> src2) {
        // Pairs the i-th drawn stroke with the i-th template stroke, so strokes must be drawn in
        // order, and stops at the first mismatch. It iterates over the drawn count, which touch_up
        // only lets reach the template count.
        if (src1.isEmpty() || src2.isEmpty()) return false;
        int size = src1.size();
        for(int i=0;i<size;i++) {
            List<TextPoint> line1 = convertListPoint(src2.get(i).getPointList());
            List<TextPoint> line2 = convertListPoint(src1.get(i));
            if (!checkLineCorrect(line1, line2))
                return false;
        }
        return true;
    }

    private boolean checkAngleVector(List<TextPoint> src1, List<TextPoint> src2) {
        // Compares segment directions pairwise using the angle acos(a·b / (|a||b|)) in degrees. A
        // zero template segment is skipped; short strokes can produce one because the sampler
        // stores the start point twice. A zero drawn segment against a non-zero one fails. One
        // segment may exceed angleLine and a second one fails; template (10, 0) against drawn (0,
        // 10) gives 90°, which uses up that allowance.
        double angle, tich_vo_huong;
        int size = src1.size();
        boolean allow = true;
        for (int i = 0; i < size; i++) {
            TextPoint point1 = src1.get(i);
            TextPoint point2 = src2.get(i);
            if (point1.getX() == 0 && point1.getY() == 0) {
                continue;
            }
            if (point2.getX() == 0 && point2.getY() == 0) {
                return false;
            }
            tich_vo_huong = point1.getX() * point2.getX() + point1.getY() * point2.getY();
            angle = Math.toDegrees(Math.acos(tich_vo_huong / (Math.sqrt(Math.pow(point1.getX(), 2) + Math.pow(point1.getY(), 2)) * Math.sqrt(Math.pow(point2.getX(), 2) + Math.pow(point2.getY(), 2))))); // rad -> do
            if (angle > angleLine) {
                if (allow) allow = false;
                else return false;
            }
        }
        return true;
    }

    private boolean checkLenghVector(List<TextPoint> src1, List<TextPoint> src2) {
        // Sums the segment lengths of each stroke and passes when the shorter total times
        // lengthLine exceeds the longer. At ratio 3.0, a 100 px template accepts drawn totals
        // above 100/3 px and below 300 px.
        double length1 = 0;
        double length2 = 0;
        for (TextPoint point1 : src1) {
            length1 += Math.sqrt(Math.pow(point1.getX(), 2) + Math.pow(point1.getY(), 2));
        }
        for (TextPoint point2 : src2) {
            length2 += Math.sqrt(Math.pow(point2.getX(), 2) + Math.pow(point2.getY(), 2));
        }
        return (Math.min(length1, length2) * lengthLine > Math.max(length1, length2));
    }

    private boolean checkSpace(List<TextPoint> src1, List<TextPoint> src2) {
        // Fails when any pair of matching points is farther apart than spaceLine pixels. The first
        // pair's offset is stored before any early return.
        TextPoint point1, point2;
        double deltaDis;
        int size = src1.size();
        for (int i = 0; i < size; i++) {
            point1 = src1.get(i);
            point2 = src2.get(i);
            if (i == 0) {
                x_space = point2.getX() - point1.getX();
                y_space = point2.getY() - point1.getY();
            }

            deltaDis = Math.sqrt(Math.pow(point2.getX() - point1.getX(), 2) + Math.pow(point2.getY() - point1.getY(), 2));
            if (deltaDis > spaceLine) {
                return false;
            }
        }
        return true;
    }

    private List<TextPoint> convertVector(List<TextPoint> textPointList) {
        // n points become n - 1 difference vectors, so five points give four.
        List<TextPoint> vector = new ArrayList<>();
        int size = textPointList.size();
        for (int i = 0; i < size - 1; i++) {
            vector.add(new TextPoint(textPointList.get(i + 1).getX() - textPointList.get(i).getX(), textPointList.get(i + 1).getY() - textPointList.get(i).getY()));
        }
        return vector;
    }

    private List<TextPoint> convertListPoint(List<TextPoint> textPointList) {
        // Picks the start, roughly the quarter, half and three-quarter points, and the end, by
        // index. For size 10, s12 = 5 and s14 = 3, giving indices 0, 2, 4, 6 and 9. For size 1
        // every pick is index 0, and an empty list throws on get(0).
        List<TextPoint> data = new ArrayList<>();
        data.add(textPointList.get(0));
        int size = textPointList.size();
        int s12 = (size + 1) / 2;            // vi tri trung diem path1
        int s14 = (s12 + 1) / 2;             // vi tri 1/4 path1
        data.add(textPointList.get(s14 - 1));
        data.add(textPointList.get(s12 - 1));
        data.add(textPointList.get(s14 + s12 - 2));
        data.add(textPointList.get(size - 1));
        return data;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are refused while isTouchUp is above 0: during the snap animation, the failure
        // replay, or the shown result. Returning false on ACTION_DOWN also stops the rest of that
        // gesture from reaching this view.
        if (isTouchUp > 0) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (enableScrollViewCallBack != null) enableScrollViewCallBack.execute(false);
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                if (enableScrollViewCallBack != null) enableScrollViewCallBack.execute(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (enableScrollViewCallBack != null) enableScrollViewCallBack.execute(true);
                break;
        }
        return true;
    }

    private void setCorrect(int totalStroke) {
        // Touch is blocked at once and stays blocked until clear or init sets isTouchUp back to 0.
        isTouchUp = 1;
        // After 200 ms the main layer is wiped and the first totalStroke strokes are repainted in
        // the correct colour. An IndexOutOfBoundsException, such as when lineStrokeList has
        // meanwhile been rebuilt with fewer strokes, ends the loop early. The listener fires only
        // if didComplete is still false when the delay ends.
        new Handler().postDelayed(() -> {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (int i = 0; i < totalStroke; i++) {
                try {
                    List<TextPoint> textPointList = lineStrokeList.get(i).getPointList();
                    mPathHint.moveTo(textPointList.get(0).getX(), textPointList.get(0).getY());
                    for (TextPoint position : textPointList) {
                        mPathHint.lineTo(position.getX(), position.getY());
                    }
                    mCanvas.drawPath(mPathHint, mPaintCorrect);
                    mPathHint.reset();
                    invalidate();
                } catch (IndexOutOfBoundsException ignore) {
                    break;
                }
            }
            if (completeListener != null && !didComplete) completeListener.execute();
        }, 200);
    }

    private void setHandWriteCorrect(boolean isCorrect) {
        isTouchUp = 1;
        // On success every template stroke is repainted in the correct colour and touch stays
        // blocked.
        if (isCorrect) {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int totalStroke = lineStrokeList.size();
            for (int i = 0; i < totalStroke; i++) {
                List<TextPoint> textPointList = lineStrokeList.get(i).getPointList();
                mPathHint.moveTo(textPointList.get(0).getX(), textPointList.get(0).getY());
                for (TextPoint position : textPointList) {
                    mPathHint.lineTo(position.getX(), position.getY());
                }
                mCanvas.drawPath(mPathHint, mPaintCorrect);
                mPathHint.reset();
                invalidate();
            }
            if (completeListener != null && !didComplete) completeListener.execute();
        } else {
            // On failure the user's strokes are painted red on the finger layer. 500 ms later
            // touch returns and the collected strokes and red trace are cleared, so the whole
            // character is redrawn from its first stroke.
            int totalStroke = handwritePointList.size();
            for (int i = 0; i < totalStroke; i++) {
                List<TextPoint> textPointList = handwritePointList.get(i);
                mPathFinger.moveTo(textPointList.get(0).getX(), textPointList.get(0).getY());
                for (TextPoint position : textPointList) {
                    mPathFinger.lineTo(position.getX(), position.getY());
                }
                mCanvasFinger.drawPath(mPathFinger, mPaintIncorrect);
                mPathFinger.reset();
                invalidate();
            }
            new Handler().postDelayed(() -> {
                isTouchUp = 0;
                handwritePointList.clear();
                mCanvasFinger.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                invalidate();
            }, 500);
        }
    }

    // API
    public void showHintStroke(String svg, boolean isShowHintStroke) {
        // Progress is saved here because the clear inside init zeroes numStroke; clear restores it
        // since isDrawShowHint is set below.
        numStrokeDraw = numStroke;
        this.isShowHintStroke = isShowHintStroke;
        // If every stroke is already accepted, nothing is re-initialised and only the hint flag
        // changes. Otherwise the character is re-parsed from svg with isComplete false and the
        // current handwrite mode, and onDraw repaints the accepted strokes.
        if (lineStrokeList != null && numStrokeDraw < lineStrokeList.size()) {
            isDrawShowHint = true;
            if (!this.isShowHintStroke) {
                posPoint = 0; jump = 0;
                if (mCanvasTutorial != null)
                    mCanvasTutorial.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                mPathTutorial.reset();
            }
            init(svg, false, isShowHintStroke, isHandwrite);
        }
    }

    /**
     * The host's scroll container is told to stop scrolling while a stroke is drawn (false on touch
     * down) and to scroll again when the finger lifts (true on up or cancel).
     */
    public void setEnableScrollViewCallBack(BooleanCallback enableScrollViewCallBack) {
        this.enableScrollViewCallBack = enableScrollViewCallBack;
    }

    public void setCompleteListener(VoidCallback completeListener) {
        // Called from setCorrect after the last stroke is finished by touch, and from
        // setHandWriteCorrect on a correct handwritten character, in both cases only while
        // didComplete is false.
        this.completeListener = completeListener;
    }

}
