package com.belmevex.heyjapan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws the strokes of a character from its stroke SVG (the "d" path of every stroke, in a
 * 109 x 109 box unless the SVG gives its own viewBox), scaled to fit the view and centred, in one
 * color. setSvgContent, drawSvg and init are the names the different screens use for the same
 * thing; clear removes the strokes.
 */
public class SVGCanvasView extends View {
    private static final Pattern PATH_DATA = Pattern.compile("\\sd=\"([^\"]+)\"");
    private static final Pattern VIEW_BOX = Pattern.compile("viewBox=\"\\s*([-\\d.]+)[\\s,]+([-\\d.]+)[\\s,]+([\\d.]+)[\\s,]+([\\d.]+)\\s*\"");

    private final List<Path> paths = new ArrayList<>();
    private final Path drawPath = new Path();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float boxLeft = 0f;
    private float boxTop = 0f;
    private float boxWidth = 109f;
    private float boxHeight = 109f;

    public SVGCanvasView(Context context) {
        super(context);
        initPaint();
    }

    public SVGCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SVGCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xFF000000);
    }

    public void setSvgContent(String svg) {
        paths.clear();
        boxLeft = 0f;
        boxTop = 0f;
        boxWidth = 109f;
        boxHeight = 109f;
        if (svg != null && !svg.isEmpty()) {
            Matcher box = VIEW_BOX.matcher(svg);
            if (box.find()) {
                try {
                    float w = Float.parseFloat(box.group(3));
                    float h = Float.parseFloat(box.group(4));
                    if (w > 0 && h > 0) {
                        boxLeft = Float.parseFloat(box.group(1));
                        boxTop = Float.parseFloat(box.group(2));
                        boxWidth = w;
                        boxHeight = h;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            Matcher m = PATH_DATA.matcher(svg);
            while (m.find()) {
                try {
                    Path path = PathParser.createPathFromPathData(m.group(1));
                    if (path != null) paths.add(path);
                } catch (RuntimeException ignored) {
                    // A path that does not parse is left out; the other strokes still show.
                }
            }
        }
        invalidate();
    }

    public void drawSvg(String svg) {
        setSvgContent(svg);
    }

    public void init(String svg) {
        setSvgContent(svg);
    }

    public void clear() {
        paths.clear();
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paths.isEmpty()) return;
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availW <= 0 || availH <= 0) return;
        float scale = Math.min(availW / boxWidth, availH / boxHeight);
        float dx = getPaddingLeft() + (availW - boxWidth * scale) / 2f - boxLeft * scale;
        float dy = getPaddingTop() + (availH - boxHeight * scale) / 2f - boxTop * scale;
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        // Strokes 3 units wide in the SVG box, as the stroke SVGs are drawn.
        paint.setStrokeWidth(3f * scale);
        for (Path path : paths) {
            path.transform(matrix, drawPath);
            canvas.drawPath(drawPath, paint);
        }
    }
}
