/*
 * Lets a learner write a character stroke by stroke over a scaled drawing read from SVG text, and
 * judges each written stroke against the reference. loadSvg parses path data and offsets into
 * unscaled paths. onSizeChanged creates three screen-sized layer bitmaps and derives the scale.
 * onDraw scales the paths once, samples them into point lists, paints guides, animates accepted
 * strokes and a tracing hint, then stacks the layers. onTouchEvent records the user's points and,
 * on lift, compares five key points of each written stroke with the reference through
 * matchesStroke, while shared fields such as strokeIndex, hintState and livesLeft carry progress
 * between drawing and touch handling.
 */
package app.ui.motion;

import com.belmevex.heyjapan.R;
import app.dispatch5.DispatchTask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks3.ActionCallback;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;
import audio.LogUtil;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.LineStrokeObject;
import com.belmevex.heyjapan.model.TextPoint;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class HandWriteView extends View {
  /**
   * Largest angle in degrees allowed between a reference segment and a written segment, divided by
   * difficultLevel when used; onDraw resets it to 75 for one-stroke characters and to 60
   * otherwise.
   */
  public int angleLimit;
  public final ArrayList<Path> paths;
  public boolean canDraw;
  public ArrayList<TextPoint> currentPoints;
  public boolean loaded;
  public String contentReport;
  public int distanceLimit;
  public Canvas frontCanvas;
  public final Paint guidePaint;
  public final Path guidePath;
  public final Path hintPath;
  public Canvas hintCanvas;
  public final Path replayPath;
  /**
   * Attempts left for the current stroke; a miss outside guide or tutorial mode lowers it,
   * reaching 0 sets hintState to 2, and a match restores 3.
   */
  public int livesLeft;
  public boolean showCorrect;
  public final Paint strokePaint;
  public double difficultLevel;
  public ActionCallback writeStartListener;
  /**
   * 0 means ready for input, 1 means a stroke was accepted or a result is being shown, and 2 means
   * lives ran out and the tracing hint plays; any value above 0 makes onTouchEvent refuse touches.
   */
  public int hintState;
  public boolean measured;
  public final Path userPath;
  public float lastX;
  public float lastY;
  /**
   * Index of the next reference stroke the user must write; it equals strokes.size() once every
   * stroke is done.
   */
  public int strokeIndex;
  /**
   * The strokeIndex kept by restartWith across a reload, so that loadSvg can restore it while
   * animating is set.
   */
  public int savedStrokeIndex;
  /**
   * Reference strokes as sampled point lists in screen pixels, built in onDraw after scaling; null
   * until the first sampling.
   */
  public ArrayList<LineStrokeObject> strokes;
  public final ArrayList<TextPoint> transformPoints;
  /**
   * Distance along the current path that sampling has reached; reset to 0 after each path.
   */
  public float travelled;
  public boolean correctDone;
  /**
   * Index of the next point of the current stroke to add to the tracing hint; pointStep is how
   * many points each frame adds.
   */
  public int pointIndex;
  /**
   * Three screen-sized layers that onDraw stacks in this order: front holds guide outlines and
   * finished or replayed strokes, guide holds the tracing hint, and hint holds the user's ink, the
   * sliding accepted stroke and wrong strokes.
   */
  public Bitmap frontBitmap;
  public Bitmap guideBitmap;
  public Bitmap hintBitmap;
  public boolean guideMode;
  public ActionCallback completeListener;
  public boolean strokesDone;
  public boolean animating;
  /**
   * Written strokes collected in multi-stroke mode, in the order they were drawn.
   */
  public ArrayList<ArrayList<TextPoint>> userStrokeLists;
  public final Paint userPaint;
  /**
   * Start-point difference, written minus reference, stored by matchesStroke; onDraw moves it
   * toward 0 by 5 px per frame to slide the accepted stroke into place.
   */
  public float offsetX;
  public float offsetY;
  /**
   * Largest allowed ratio between the longer and the shorter total stroke length, before division
   * by difficultLevel.
   */
  public double lengthRatio;
  public final Paint replayPaint;
  public final PathMeasure pathMeasure;
  public final Matrix scaleMatrix;
  /**
   * scaled is true once the paths, offsets and paint widths have had scaleMatrix and scale
   * applied, so onDraw applies them only once per load; scale stays -1 until onSizeChanged sets
   * it.
   */
  public boolean scaled;
  public float scale;
  public String svgData;
  public boolean showTutorial;
  public final ArrayList<String> pathStrings;
  public final float[] position;
  public final float[] tangent;
  public ActionCallback wrongListener;
  public int pointStep;
  public final Paint tracePaint;
  public final Paint wrongPaint;
  /**
   * multiStroke collects every stroke before judging them together and turns off the per-stroke
   * hints; waitAfterTrace makes the tracing hint post a delayed task instead of drawing.
   */
  public boolean multiStroke;
  public boolean waitAfterTrace;

  /**
   * Sets default judging limits and three lives, and builds the paints, whose colours follow the
   * stored theme value. The 8 px widths hold only until the first onDraw replaces them with 4
   * times the scale, while the user's 28 px ink width stays fixed.
   */
  public HandWriteView(BaseActivity activity) {
    super(activity);
    loaded = false;
    strokeIndex = 0;
    savedStrokeIndex = 0;
    pointIndex = 0;
    measured = false;
    hintState = 0;
    canDraw = true;
    pointStep = 0;
    livesLeft = 3;
    offsetX = 0.0f;
    offsetY = 0.0f;
    showCorrect = false;
    correctDone = false;
    angleLimit = 60;
    lengthRatio = 3.0;
    distanceLimit = 300;
    showTutorial = false;
    guideMode = true;
    animating = false;
    waitAfterTrace = false;
    multiStroke = false;
    difficultLevel = 1.0;
    contentReport = "";
    strokesDone = false;
    System.currentTimeMillis();
    postInvalidate();
    hintPath = new Path();
    guidePath = new Path();
    replayPath = new Path();
    userPath = new Path();
    paths = new ArrayList<Path>();
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setColor(ContextCompat.getColor(activity,
        AppPreferences.getInstance().getThemeValue() == 0
            ? 2131099776
            : 2131099778));
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setStrokeWidth(8.0f);
    pathMeasure = new PathMeasure();
    travelled = 0.0f;
    position = new float[2];
    tangent = new float[2];
    scaleMatrix = new Matrix();
    pathStrings = new ArrayList<>();
    transformPoints = new ArrayList<>();
    scaled = false;
    scale = -1.0f;
    userPaint = new Paint();
    userPaint.setAntiAlias(true);
    userPaint.setDither(true);
    userPaint.setColor(ContextCompat.getColor(activity,
        AppPreferences.getInstance().getThemeValue() == 0
            ? 2131099776
            : 2131099778));
    userPaint.setStyle(Paint.Style.STROKE);
    userPaint.setStrokeJoin(Paint.Join.ROUND);
    userPaint.setStrokeCap(Paint.Cap.ROUND);
    userPaint.setStrokeWidth(28.0f);
    guidePaint = new Paint();
    guidePaint.setAntiAlias(true);
    guidePaint.setColor(ContextCompat.getColor(activity,
        AppPreferences.getInstance().getThemeValue() == 0 ? 2131099733
            : 2131099724));
    guidePaint.setStyle(Paint.Style.STROKE);
    guidePaint.setStrokeJoin(Paint.Join.ROUND);
    guidePaint.setStrokeCap(Paint.Cap.ROUND);
    guidePaint.setStrokeWidth(8.0f);
    replayPaint = new Paint();
    replayPaint.setAntiAlias(true);
    replayPaint.setColor(ContextCompat.getColor(activity, R.color.selected_color));
    replayPaint.setStyle(Paint.Style.STROKE);
    replayPaint.setStrokeJoin(Paint.Join.ROUND);
    replayPaint.setStrokeCap(Paint.Cap.ROUND);
    replayPaint.setStrokeWidth(8.0f);
    wrongPaint = new Paint();
    wrongPaint.setAntiAlias(true);
    wrongPaint.setColor(ContextCompat.getColor(activity, 2131099767));
    wrongPaint.setStyle(Paint.Style.STROKE);
    wrongPaint.setStrokeJoin(Paint.Join.ROUND);
    wrongPaint.setStrokeCap(Paint.Cap.ROUND);
    wrongPaint.setStrokeWidth(8.0f);
    tracePaint = new Paint();
    tracePaint.setAntiAlias(true);
    tracePaint.setColor(ContextCompat.getColor(activity,
        AppPreferences.getInstance().getThemeValue() == 0
            ? 2131099735
            : 2131099732));
    tracePaint.setStyle(Paint.Style.STROKE);
    tracePaint.setStrokeJoin(Paint.Join.ROUND);
    tracePaint.setStrokeCap(Paint.Cap.ROUND);
    tracePaint.setStrokeWidth(8.0f);
  }
  /**
   * Resets progress and layers, then parses the SVG text into unscaled paths for the next onDraw
   * to scale and sample; parse failures and running out of memory are logged and leave paths
   * empty.
   */
  public final void loadSvg(String svg, boolean showCorrect, boolean guideMode, boolean multiStroke) {
    svgData = svg;
    if (frontCanvas != null) {
      frontCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }
    if (hintCanvas != null) {
      hintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }
    // this.guideMode is read here before it is replaced below, so the trace is cleared when the
    // previous load was in guide or tutorial mode.
    if (this.guideMode || showTutorial) {
      pointIndex = 0;
      pointStep = 0;
      if (guideCanvas != null) {
        guideCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      }
      guidePath.reset();
    }
    travelled = 0.0f;
    hintState = 0;
    strokeIndex = 0;
    // The saved index is restored only while animating, so a reload from restartWith keeps its
    // place and every other load starts from stroke 0.
    if (savedStrokeIndex != 0) {
      if (animating) strokeIndex = savedStrokeIndex;
      savedStrokeIndex = 0;
    }
    hintPath.reset();
    guidePath.reset();
    strokesDone = false;
    measured = false;
    correctDone = false;
    paths.clear();
    pathStrings.clear();
    transformPoints.clear();
    this.showCorrect = showCorrect;
    this.guideMode = guideMode;
    this.multiStroke = multiStroke;
    userStrokeLists = new ArrayList<ArrayList<TextPoint>>();
    loaded = true;
    // Clearing scaled and measured makes the next onDraw scale the fresh paths and sample them
    // again.
    scaled = false;
    ByteArrayInputStream stream =
        new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8));
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder;
    try {
      builder = factory.newDocumentBuilder();
      Document document = builder.parse(stream);
      // Path data is searched in the root's first child node and offsets are read from the second;
      // whitespace text between elements would also count as child nodes.
      NodeList nodeList = document.getDocumentElement().getChildNodes();
      Node rootNode = nodeList.item(0);
      readTransforms(nodeList.item(1));
      collectPaths(rootNode);
      for (int i = 0; i < pathStrings.size(); i++) {
        String pathData = pathStrings.get(i);
        // Strings that PathParser cannot turn into a path give null and are skipped, so paths can
        // be shorter than pathStrings.
        Path path = PathParser.createPathFromPathData(pathData);
        if (path != null) {
          paths.add(path);
        }
      }
      LogUtil.log(Log.INFO, "pathArrayList in old draw view" + paths, "Kind11");
    } catch (ParserConfigurationException | OutOfMemoryError | SAXException | IOException e) {
      e.printStackTrace();
    }
    invalidate();
  }
  /**
   * Canvas over guideBitmap that holds the tracing hint; null until onSizeChanged and after
   * recycleBitmaps.
   */
  public Canvas guideCanvas;
  /**
   * Walks the tree depth first and takes the d attribute from each node without children, in
   * document order, so strokes keep their SVG order. A leaf that is not an Element, such as a text
   * node, throws ClassCastException, which is reported as an analytics event only when
   * contentReport is set.
   */
  public final void collectPaths(Node node) {
    if (!node.hasChildNodes()) {
      try {
        Element element = (Element) node;
        String d = element.getAttribute("d");
        pathStrings.add(d);
      } catch (ClassCastException e) {
        if (contentReport != null
            && !contentReport.isEmpty()
            && AnalyticsManager.getInstance() != null) {
          AnalyticsManager.getInstance()
              .trackEvent(null, "error_node_travel_" + contentReport);
        }
      }
    } else {
      NodeList children = node.getChildNodes();
      for (int i = 0; i < children.getLength(); i++)
        collectPaths(children.item(i));
    }
  }
  /**
   * Recycles each layer bitmap on its own, ignoring failures, and nulls the canvases so the null
   * checks in drawing and touch code skip them until onSizeChanged makes new ones.
   */
  public final void recycleBitmaps() {
    try {
      if (frontBitmap != null && !frontBitmap.isRecycled()) frontBitmap.recycle();
    } catch (Exception ignored) {
    }
    frontBitmap = null;
    try {
      if (guideBitmap != null && !guideBitmap.isRecycled()) guideBitmap.recycle();
    } catch (Exception ignored) {
    }
    guideBitmap = null;
    try {
      if (hintBitmap != null && !hintBitmap.isRecycled()) hintBitmap.recycle();
    } catch (Exception ignored) {
    }
    hintBitmap = null;
    frontCanvas = null;
    guideCanvas = null;
    hintCanvas = null;
  }
  /**
   * Reloads newSVG with showCorrect off while keeping progress: the current index is saved and
   * animating is set, so loadSvg restores the index and onDraw redraws the finished strokes.
   * Nothing happens before strokes are sampled or once all are written, and the new guide mode
   * comes from the showTutorial argument.
   */
  public final void restartWith(String newSVG, boolean showTutorial) {
    savedStrokeIndex = strokeIndex;
    this.guideMode = showTutorial;
    if (strokes != null && strokeIndex < strokes.size()) {
      animating = true;
      if (!this.guideMode && !this.showTutorial) {
        pointIndex = 0;
        pointStep = 0;
        if (guideCanvas != null) {
          guideCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        guidePath.reset();
      }
      loadSvg(newSVG, false, this.guideMode, multiStroke);
    }
  }
  /**
   * Reads each child's transform of the form matrix(1 0 0 1 X Y): stripping the prefix and the
   * closing parenthesis leaves "X Y", split at the last space, so matrix(1 0 0 1 12.5 30) gives
   * the point (12.5, 30). Children that are not elements or lack a space throw, are logged and are
   * skipped.
   */
  public final void readTransforms(Node transformAttribute) {
    NodeList nodeList = transformAttribute.getChildNodes();
    String transform;
    for (int i = 0; i < nodeList.getLength(); i++)
      try {
        Element el = (Element) nodeList.item(i);
        transform =
            el.getAttribute("transform")
                .replace("matrix(1 0 0 1 ", "")
                .replace(")", "");
        String x = transform.substring(0, transform.lastIndexOf(" "));
        String y = transform.substring(transform.lastIndexOf(" ") + 1);
        transformPoints.add(new TextPoint(Float.parseFloat(x), Float.parseFloat(y)));
      } catch (Exception e) {
        e.printStackTrace();
      }
  }
  @Override
  public final void onDetachedFromWindow() {
    // Frees the layer bitmaps when the view leaves its window.
    super.onDetachedFromWindow();
    recycleBitmaps();
  }
  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Runs once per load, after onSizeChanged has set scaleMatrix; stroke widths become 4 units of
    // the grid, so a scale of 10 gives 40 px.
    if (!scaled) {
      for (Path path : paths) path.transform(scaleMatrix);
      for (TextPoint p : transformPoints) {
        p.setX(p.getX() * scale);
        p.setY(p.getY() * scale);
      }
      strokePaint.setStrokeWidth(4f * scale);
      guidePaint.setStrokeWidth(4f * scale);
      replayPaint.setStrokeWidth(4f * scale);
      wrongPaint.setStrokeWidth(4f * scale);
      tracePaint.setStrokeWidth(4f * scale);
      scaled = true;
    }
    if (frontBitmap != null)
      canvas.drawBitmap(frontBitmap, 0f, 0f, new Paint(Paint.DITHER_FLAG));
    if (guideBitmap != null)
      canvas.drawBitmap(guideBitmap, 0f, 0f, new Paint(Paint.DITHER_FLAG));
    if (hintBitmap != null)
      canvas.drawBitmap(hintBitmap, 0f, 0f, new Paint(Paint.DITHER_FLAG));
    if (!measured) {
      // Sample each path into points along its length
      strokes = new ArrayList();
      ArrayList pointList = new ArrayList();
      for (Path path : paths) {
        pathMeasure.setPath(path, false);
        // Points are taken every 3 units in guide or tutorial mode and every 8 otherwise; each
        // point added is the one read before the step, so every list starts with the start point
        // twice and ends at the last sample short of the path's end.
        while (travelled < pathMeasure.getLength()) {
          pathMeasure.getPosTan(travelled, position, tangent);
          if (travelled == 0f) pointList.add(new TextPoint(position[0], position[1]));
          travelled += (guideMode || showTutorial) ? 3.0f : 8.0f;
          pointList.add(new TextPoint(position[0], position[1]));
        }
        strokes.add(new LineStrokeObject(pointList));
        pointList = new ArrayList();
        travelled = 0f;
      }
      measured = true;
    }
    // Runs once per load until strokesDone is set: it chooses looser limits for a single stroke,
    // draws every reference stroke as a guide outline in guide mode, and in showCorrect mode jumps
    // to the end and reports the whole character as correct.
    if (loaded && !strokesDone && strokes != null && !strokes.isEmpty()) {
      int size = strokes.size();
      if (size == 1) {
        angleLimit = 75;
        lengthRatio = 3.5;
        distanceLimit = 400;
      } else {
        angleLimit = 60;
        lengthRatio = 3.0;
        distanceLimit = 300;
      }
      for (int i = 0; i < size && i < strokes.size(); i++) {
        List<TextPoint> pointList = strokes.get(i).getPointList();
        if (guideMode) {
          float startX = pointList.get(0).getX();
          float startY = pointList.get(0).getY();
          replayPath.moveTo(startX, startY);
          for (TextPoint p : pointList) replayPath.lineTo(p.getX(), p.getY());
          if (frontCanvas != null) frontCanvas.drawPath(replayPath, guidePaint);
          replayPath.reset();
        }
        if (i == size - 1) {
          strokesDone = true;
          if (showCorrect) {
            strokeIndex = size;
            setCorrect(strokeIndex);
            showCorrect = false;
            correctDone = true;
          }
        }
      }
    }
    // After a reload from restartWith this redraws the strokes already finished, or reports the
    // character as correct when all of them were.
    if (loaded && strokesDone && animating) {
      if (strokeIndex == strokes.size()) {
        animating = false;
        setCorrect(strokes.size());
        showCorrect = false;
        correctDone = true;
      } else
        for (int i = 0; i < strokeIndex; i++) {
          List list = strokes.get(i).getPointList();
          int pointCount = list.size();
          hintPath.moveTo(
              ((TextPoint) list.get(0)).getX(), ((TextPoint) list.get(0)).getY());
          for (int j = 1; j < pointCount; j++)
            hintPath.lineTo(
                ((TextPoint) list.get(j)).getX(), ((TextPoint) list.get(j)).getY());
          frontCanvas.drawPath(hintPath, strokePaint);
          hintPath.reset();
          if (i == strokeIndex - 1) {
            animating = false;
          }
        }
    }
    if (!multiStroke) {
      // Slide animation for an accepted stroke: the stroke is drawn on the hint layer shifted by
      // the offset, and each frame moves each axis 5 px closer to 0, so (12, -3) becomes (7, -3),
      // then (2, -3).
      if (hintState == 1 && livesLeft > 0 && (offsetX != 0f || offsetY != 0f)) {
        if (strokes != null && strokeIndex < strokes.size()) {
          List pointList = strokes.get(strokeIndex).getPointList();
          int pointCount = pointList.size();
          hintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
          // Once both axes are within 5 px, the stroke is committed unshifted to the front layer,
          // hints reset and the next stroke becomes current; after the last stroke the character
          // is reported correct.
          if (Math.abs(offsetX) < 5f && Math.abs(offsetY) < 5f) {
            offsetX = 0f;
            offsetY = 0f;
            hintPath.moveTo(
                ((TextPoint) pointList.get(0)).getX(), ((TextPoint) pointList.get(0)).getY());
            for (int i = 1; i < pointCount; i++)
              hintPath.lineTo(
                  ((TextPoint) pointList.get(i)).getX(), ((TextPoint) pointList.get(i)).getY());
            frontCanvas.drawPath(hintPath, strokePaint);
            hintPath.reset();
            hintState = 0;
            strokeIndex++;
            int size = strokes.size();
            if (strokeIndex == size) setCorrect(size);
          } else {
            // Slide the stroke back towards its place by 5px per frame
            hintPath.moveTo(
                ((TextPoint) pointList.get(0)).getX() + offsetX,
                ((TextPoint) pointList.get(0)).getY() + offsetY);
            for (int i = 1; i < pointCount; i++)
              hintPath.lineTo(
                  ((TextPoint) pointList.get(i)).getX() + offsetX,
                  ((TextPoint) pointList.get(i)).getY() + offsetY);
            // An axis whose offset lies between -5 and 5 is left as it is; the check above ends
            // the slide once both axes are that close.
            if (offsetX > 0f) {
              if (offsetX >= 5f) offsetX -= 5f;
            } else if (offsetX <= -5f) offsetX += 5f;
            if (offsetY > 0f) {
              if (offsetY >= 5f) offsetY -= 5f;
            } else if (offsetY <= -5f) offsetY += 5f;
            hintCanvas.drawPath(hintPath, strokePaint);
            hintPath.reset();
          }
          invalidate();
        }
      }
      // The tracing hint plays when lives are used up outside guide mode, or in guide or tutorial
      // mode while no finger is down and no stroke is pending; && binds tighter than ||, which
      // gives these two cases.
      if (!guideMode && hintState == 2 && livesLeft == 0
          || (guideMode || showTutorial)
              && canDraw
              && hintState == 0) {
        if ((guideMode || showTutorial) && waitAfterTrace) {
          new Handler().postDelayed(new DispatchRunnable(this, 1), 700L);
          return;
        }
        if (strokes != null && strokeIndex < strokes.size()) {
          List pointList = strokes.get(strokeIndex).getPointList();
          int pointCount = pointList.size();
          // When the whole stroke has been traced, a delayed task is posted and this frame draws
          // nothing more.
          if (pointIndex >= pointCount) {
            new Handler().postDelayed(new DispatchRunnable(this, 2), 200L);
            return;
          }
          // The step grows with the square root of the point count in integer steps: 100 points
          // give 10 / 3 = 3 per frame and 16 points give 1. Below 9 points it is 0, is worked out
          // again each frame, and the single-point branch runs.
          if (pointStep == 0) pointStep = (int) Math.sqrt(pointCount) / 3;
          if (pointIndex == 0)
            guidePath.moveTo(
                ((TextPoint) pointList.get(pointIndex)).getX(),
                ((TextPoint) pointList.get(pointIndex)).getY());
          if (pointStep > 1) {
            for (int i = 0; i < pointStep; i++)
              if (pointIndex < pointCount) {
                guidePath.lineTo(
                    ((TextPoint) pointList.get(pointIndex)).getX(),
                    ((TextPoint) pointList.get(pointIndex)).getY());
                pointIndex++;
              }
          } else {
            guidePath.lineTo(
                ((TextPoint) pointList.get(pointIndex)).getX(),
                ((TextPoint) pointList.get(pointIndex)).getY());
            pointIndex++;
          }
          // Each frame redraws the growing path onto the guide layer and invalidates, which drives
          // the next frame of the trace.
          if (guideCanvas != null && guidePath != null) {
            guideCanvas.drawPath(guidePath, tracePaint);
            invalidate();
          }
        }
      }
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A wrap_content height swaps the parent's size for a large at-most bound, so the view is not
    // held to the incoming height.
    int height = heightMeasureSpec;
    if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
      height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, height);
    setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A zero or negative size drops all layers and leaves drawing to the null checks.
    if (w <= 0 || h <= 0) {
      recycleBitmaps();
      return;
    }
    boolean recreated = false;
    try {
      // All three layers are made again if any is missing or differs in size, so they always share
      // one size; if allocation fails, all of them are dropped.
      if (frontBitmap == null
          || frontBitmap.getWidth() != w
          || frontBitmap.getHeight() != h
          || guideBitmap == null
          || guideBitmap.getWidth() != w
          || guideBitmap.getHeight() != h
          || hintBitmap == null
          || hintBitmap.getWidth() != w
          || hintBitmap.getHeight() != h) {
        recycleBitmaps();
        frontBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        guideBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        hintBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frontCanvas = new Canvas(frontBitmap);
        guideCanvas = new Canvas(guideBitmap);
        hintCanvas = new Canvas(hintBitmap);
        recreated = true;
      }
    } catch (OutOfMemoryError | IllegalArgumentException e) {
      e.printStackTrace();
      recycleBitmaps();
    }
    // Stroke data is laid out on a 109-unit wide grid
    float newScale = w / 109.0f;
    // A new scale or new layers reload the stored SVG. That rebuilds unscaled paths and clears
    // scaled, so onDraw applies the new matrix once; a 545 px wide view, for example, gives a
    // scale of 5.
    if (this.scale != newScale || recreated) {
      this.scale = newScale;
      scaleMatrix.setScale(newScale, newScale);
      if (svgData != null && !svgData.isEmpty())
        loadSvg(svgData, showCorrect, guideMode, multiStroke);
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Touches are refused while a stroke slides into place, while a result is shown, or while the
    // hint traces after lives ran out.
    if (hintState > 0) return false;
    float x = event.getX(), y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (writeStartListener != null) writeStartListener.execute();
        // Touching down in single-stroke guide or tutorial mode clears the tracing hint and stops
        // it until the finger lifts.
        if ((guideMode || showTutorial) && !multiStroke) {
          pointIndex = 0;
          pointStep = 0;
          canDraw = false;
          if (guideCanvas != null) {
            guideCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
          }
          guidePath.reset();
        }
        currentPoints = new ArrayList<TextPoint>();
        currentPoints.add(new TextPoint(x, y));
        userPath.reset();
        userPath.moveTo(x, y);
        lastX = x;
        lastY = y;
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        if (hintCanvas != null) {
          float dx = Math.abs(x - lastX), dy = Math.abs(y - lastY);
          // A point is kept only after the finger moves 4 px or more on either axis, and only the
          // new segment is drawn onto the hint layer; with no hint layer nothing is recorded.
          if (dx >= 4.0f || dy >= 4.0f) {
            currentPoints.add(new TextPoint(x, y));
            userPath.lineTo(x, y);
            hintCanvas.drawPath(userPath, userPaint);
            userPath.reset();
            userPath.moveTo(x, y);
            lastX = x;
            lastY = y;
          }
        }
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        // A lift after every stroke is done only triggers the redraw.
        if (strokeIndex < strokes.size())
          if (multiStroke) {
            userStrokeLists.add(currentPoints);
            if (userStrokeLists.size() == strokes.size()) {
              if (hintCanvas != null) {
                hintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
              }
              ArrayList userStrokes = userStrokeLists;
              ArrayList strokes = this.strokes;
              boolean allCorrect = true;
              if (userStrokes.isEmpty() || strokes.isEmpty()) {
                allCorrect = false;
              } else {
                int userStrokesSize = userStrokes.size();
                for (int i = 0; i < userStrokesSize; i++)
                  if (!matchesStroke(
                      sampleKeyPoints(((LineStrokeObject) strokes.get(i)).getPointList()),
                      sampleKeyPoints((List) userStrokes.get(i)))) {
                    allCorrect = false;
                    break;
                  }
              }
              setHandWriteCorrect(allCorrect);
            }
          } else {
            // A match sets hintState to 1, which starts the slide in onDraw using the offset that
            // matchesStroke stored, and restores the lives; outside guide or tutorial mode a miss
            // costs a life.
            canDraw = true;
            if (matchesStroke(
                sampleKeyPoints(strokes.get(strokeIndex).getPointList()),
                sampleKeyPoints(currentPoints))) {
              hintState = 1;
              livesLeft = 3;
            } else if (!guideMode && !showTutorial) {
              if (livesLeft > 0) livesLeft--;
              if (livesLeft == 0) hintState = 2;
            }
            if (hintCanvas != null)
              hintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
          }
        invalidate();
        break;
    }
    return true;
  }

  public void setWriteStartListener(ActionCallback writeStartListener) {
    this.writeStartListener = writeStartListener;
  }
  public void setContentReport(String contentReport) {
    this.contentReport = contentReport;
  }
  public void setShowTutorial(boolean showTutorial) {
    this.showTutorial = showTutorial;
  }
  public void setDifficultLevel(double difficultLevel) {
    this.difficultLevel = difficultLevel;
  }
  /**
   * Marks a result as shown so touches are refused, then posts a task carrying the stroke number
   * after 200 ms.
   */
  private void setCorrect(int strokeNumber) {
    hintState = 1;
    new Handler().postDelayed(new DispatchTask(this, strokeNumber, 4), 200L);
  }
  /**
   * A correct answer redraws every reference stroke in the replay colour and calls
   * completeListener unless a correct result was already reported; with no front layer only the
   * listener is called. A wrong answer draws each written stroke in the wrong colour and posts a
   * task after 500 ms. Either way hintState 1 keeps touches refused.
   */
  private void setHandWriteCorrect(boolean isCorrect) {
    hintState = 1;
    if (isCorrect) {
      if (frontCanvas == null) {
        if (completeListener != null && !correctDone) completeListener.execute();
      } else {
        frontCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int size = strokes == null ? 0 : strokes.size();
        for (int i = 0; i < size; i++) {
          List<TextPoint> points = strokes.get(i).getPointList();
          if (points != null && !points.isEmpty()) {
            float startX = points.get(0).getX();
            float startY = points.get(0).getY();
            replayPath.moveTo(startX, startY);
            for (TextPoint p : points) replayPath.lineTo(p.getX(), p.getY());
            frontCanvas.drawPath(replayPath, replayPaint);
            replayPath.reset();
            invalidate();
          }
        }
        if (completeListener != null && !correctDone) completeListener.execute();
      }
      return;
    }
    int size = userStrokeLists == null ? 0 : userStrokeLists.size();
    for (int i = 0; i < size; i++) {
      List<TextPoint> points = userStrokeLists.get(i);
      if (points != null && !points.isEmpty()) {
        float startX = points.get(0).getX();
        float startY = points.get(0).getY();
        userPath.moveTo(startX, startY);
        for (TextPoint p : points) userPath.lineTo(p.getX(), p.getY());
        if (hintCanvas != null) hintCanvas.drawPath(userPath, wrongPaint);
        userPath.reset();
        invalidate();
      }
    }
    new Handler().postDelayed(new DispatchRunnable(this, 0), 500L);
  }
  /**
   * Both lists come from sampleKeyPoints and become four segment vectors. The stroke fails if a
   * segment is zero where the reference is not, if more than one segment turns beyond angleLimit /
   * difficultLevel degrees, if the longer total length reaches lengthRatio / difficultLevel times
   * the shorter, or if any key point lies over distanceLimit / difficultLevel px from its pair. A
   * difficultLevel of 2.0, for example, halves a 60 degree limit to 30.
   */
  public final boolean matchesStroke(ArrayList<TextPoint> original, ArrayList<TextPoint> written) {
    ArrayList origVec = toVectors(original);
    ArrayList writtenVec = toVectors(written);
    boolean canBeFalse = true;
    int index = 0;
    for (int size = origVec.size(); index < size; index++) {
      // loại bỏ cường độ
      TextPoint vor = (TextPoint) origVec.get(index);
      TextPoint vwr = (TextPoint) writtenVec.get(index);
      // Zero reference segments, as in a one-point stroke, are skipped and cannot fail.
      if (vor.getX() == 0.0f && vor.getY() == 0.0f) continue;
      else if (vwr.getX() == 0.0f && vwr.getY() == 0.0f) return false;
      else {
        double angle =
            Math.toDegrees(
                Math.acos(
                    (vor.getX() * vwr.getX() + vor.getY() * vwr.getY())
                        / (Math.sqrt(
                                Math.pow(vor.getX(), 2.0) + Math.pow(vor.getY(), 2.0))
                            * Math.sqrt(
                                Math.pow(vwr.getX(), 2.0)
                                    + Math.pow(vwr.getY(), 2.0)))));
        // The first segment beyond the angle limit is allowed; a second one returns false.
        if (angle > angleLimit / difficultLevel) {
          if (canBeFalse) {
            canBeFalse = false;
          } else {
            return false;
          }
        }
      }
    }
    double lo = 0.0;
    double lw = 0.0;
    Iterator<TextPoint> it = origVec.iterator();
    TextPoint vec;
    while (it.hasNext()) {
      vec = it.next();
      lo += Math.sqrt(Math.pow(vec.getX(), 2.0) + Math.pow(vec.getY(), 2.0));
    }
    for (Iterator<TextPoint> localIterator = writtenVec.iterator();
        localIterator.hasNext();
        lw += Math.sqrt(Math.pow(vec.getX(), 2.0) + Math.pow(vec.getY(), 2.0)))
      vec = localIterator.next();
    double min = Math.min(lo, lw);
    double max = Math.max(lo, lw);
    // With lengthRatio 3, difficultLevel 1 and a reference length of 100, a written length of 250
    // passes and 300 fails.
    if (lengthRatio / difficultLevel * min <= max) return false;
    index = 0;
    for (int size = original.size(); index < size; index++) {
      TextPoint vec1 = original.get(index);
      TextPoint vec2 = written.get(index);
      if (index == 0) {
        // The start-point difference is stored for the slide animation; it is set only after the
        // angle and length checks pass, and stays set even if a distance check then fails.
        offsetX = (vec2.getX() - vec1.getX());
        offsetY = (vec2.getY() - vec1.getY());
      }
      double distance =
          Math.sqrt(Math.pow(vec2.getX() - vec1.getX(), 2.0)
              + Math.pow(vec2.getY() - vec1.getY(), 2.0));
      if (distance > distanceLimit / difficultLevel) return false;
    }
    return true;
  }
  // First, quarter, middle, three-quarter and last points of a stroke
  public static ArrayList<TextPoint> sampleKeyPoints(List<TextPoint> points) {
    ArrayList<TextPoint> keyPoints = new ArrayList<TextPoint>();
    keyPoints.add(points.get(0));
    int size = points.size();
    // With 10 points, half is 5 and quarter is 3, giving indices 0, 2, 4, 6 and 9; a one-point
    // stroke gives index 0 five times, and an empty list throws.
    int half = (size + 1) / 2;
    int quarter = (half + 1) / 2;
    keyPoints.add(points.get(quarter - 1));
    keyPoints.add(points.get(half - 1));
    keyPoints.add(points.get(quarter - 1 + half - 1));
    keyPoints.add(points.get(size - 1));
    return keyPoints;
  }
  /**
   * Turns n points into n - 1 difference vectors from each point to the next, so five key points
   * give four vectors.
   */
  public static ArrayList<TextPoint> toVectors(ArrayList<TextPoint> points) {
    ArrayList<TextPoint> vectors = new ArrayList<TextPoint>();
    int size = points.size();
    for (int index = 0; index < size - 1; index++) {
      int next = index + 1;
      vectors.add(
          new TextPoint(
              points.get(next).getX() - points.get(index).getX(),
              points.get(next).getY() - points.get(index).getY()));
    }
    return vectors;
  }
  public void setCompleteListener(ActionCallback completeListener) {
    this.completeListener = completeListener;
  }
  public void setWrongListener(ActionCallback wrongListener) {
    this.wrongListener = wrongListener;
  }
}
