package com.belmevex.heyjapan.view.item_question;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import app.furigana.Line;
import app.furigana.LineBuilder;
import app.furigana.Segment;

/**
 * Shows Japanese text with its readings above the kanji. The text is marked up with
 * {@code <ruby>漢字<rt>かんじ</rt></ruby>} or {@code {漢字;かんじ}} for readings, {@code <b>}, {@code <i>} and {@code <u>}
 * for style, and {@code <br>} or a line feed for a new line; other tags are dropped. Lines wrap
 * between characters, never inside a ruby group.
 */
public class FuriganaTextView extends View {
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint furiganaPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** Text size in pixels. */
    public float mTextSize;
    /** Reading size in pixels. */
    public float mFuriganaSize;
    /** Extra pixels between two lines. */
    public float lineSpacing;
    /** Extra pixels between two characters or ruby groups. */
    public float textSpacing;
    public String text = "";
    /** The parsed text: segments, with null standing for a forced line break. */
    private final ArrayList<Segment> segments = new ArrayList<>();
    private final ArrayList<Line> lines = new ArrayList<>();

    public FuriganaTextView(Context context) {
        this(context, null);
    }

    public FuriganaTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuriganaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics());
        mFuriganaSize = mTextSize / 2f;
        textPaint.setTextSize(mTextSize);
        furiganaPaint.setTextSize(mFuriganaSize);
        setTextColor(Color.BLACK);
    }

    public void setText(String value) {
        text = value != null ? value : "";
        rebuild();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        furiganaPaint.setColor(color);
        invalidate();
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        mTextSize = size;
        textPaint.setTextSize(size);
        rebuild();
    }

    public float getmTextSize() {
        return mTextSize;
    }

    public void setmTextSize(float size) {
        setTextSize(size);
    }

    public float getFuriganaSize() {
        return mFuriganaSize;
    }

    public void setFuriganaSize(float size) {
        mFuriganaSize = size;
        furiganaPaint.setTextSize(size);
        rebuild();
    }

    public void setmFuriganaSize(float size) {
        setFuriganaSize(size);
    }

    public void setLineSpacing(float spacing) {
        lineSpacing = spacing;
        requestLayout();
        invalidate();
    }

    public void setTextSpacing(float spacing) {
        textSpacing = spacing;
        requestLayout();
        invalidate();
    }

    /** Parses text again with the current paints, since segments measure themselves once. */
    private void rebuild() {
        segments.clear();
        LineBuilder run = new LineBuilder(this);
        String s = text;
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\n') {
                segments.add(null);
                i++;
                continue;
            }
            // "{base;reading}" is the ruby form that StringHelper.htlm2Furigana gives its callers.
            int group = c == '{' ? s.indexOf('}', i) : -1;
            if (group > 0 && s.indexOf(';', i) > i && s.indexOf(';', i) < group) {
                int semicolon = s.indexOf(';', i);
                addRuby(run, s.substring(i + 1, semicolon) + "<rt>" + s.substring(semicolon + 1, group) + "</rt>");
                i = group + 1;
                continue;
            }
            if (c == '<') {
                int close = s.indexOf('>', i);
                if (close < 0) {
                    addCharacter(run, c);
                    i++;
                    continue;
                }
                String tag = s.substring(i + 1, close).trim().toLowerCase();
                if (tag.equals("ruby")) {
                    int end = s.indexOf("</ruby>", close);
                    String body = end < 0 ? s.substring(close + 1) : s.substring(close + 1, end);
                    addRuby(run, body);
                    i = end < 0 ? s.length() : end + "</ruby>".length();
                    continue;
                }
                if (tag.equals("b")) run.bold = true;
                else if (tag.equals("/b")) run.bold = false;
                else if (tag.equals("i")) run.italic = true;
                else if (tag.equals("/i")) run.italic = false;
                else if (tag.equals("u")) run.underlined = true;
                else if (tag.equals("/u")) run.underlined = false;
                else if (tag.equals("br") || tag.equals("br/")) segments.add(null);
                i = close + 1;
                continue;
            }
            addCharacter(run, c);
            i++;
        }
        requestLayout();
        invalidate();
    }

    private void addCharacter(LineBuilder run, char c) {
        run.text = String.valueOf(c);
        segments.add(run.build());
    }

    /** body is "base<rt>reading</rt>"; several rt parts are joined. */
    private void addRuby(LineBuilder run, String body) {
        StringBuilder base = new StringBuilder();
        StringBuilder reading = new StringBuilder();
        int i = 0;
        while (i < body.length()) {
            int rt = body.indexOf("<rt>", i);
            if (rt < 0) {
                base.append(body.substring(i));
                break;
            }
            base.append(body, i, rt);
            int rtEnd = body.indexOf("</rt>", rt);
            if (rtEnd < 0) {
                reading.append(body.substring(rt + 4));
                break;
            }
            reading.append(body, rt + 4, rtEnd);
            i = rtEnd + 5;
        }
        String baseText = base.toString().replaceAll("<[^>]*>", "");
        String readingText = reading.toString().replaceAll("<[^>]*>", "");
        if (baseText.isEmpty()) return;
        segments.add(new Segment(this, baseText, readingText.isEmpty() ? null : readingText, run.bold, run.italic, run.underlined));
    }

    private float lineHeight() {
        Paint.FontMetrics text = textPaint.getFontMetrics();
        Paint.FontMetrics furigana = furiganaPaint.getFontMetrics();
        return (text.descent - text.ascent) + (furigana.descent - furigana.ascent) + lineSpacing;
    }

    /** Breaks the segments into lines no wider than maxWidth (no limit when it is 0 or less). */
    private void layoutLines(float maxWidth) {
        lines.clear();
        Line line = new Line(this);
        for (Segment segment : segments) {
            if (segment == null) {
                lines.add(line);
                line = new Line(this);
                continue;
            }
            float needed = segment.width + (line.segments.isEmpty() ? 0 : textSpacing);
            if (maxWidth > 0 && !line.segments.isEmpty() && lineWidth(line) + needed > maxWidth) {
                lines.add(line);
                line = new Line(this);
            }
            line.addSegment(segment);
        }
        if (!line.segments.isEmpty() || lines.isEmpty()) lines.add(line);
    }

    private float lineWidth(Line line) {
        return line.width + Math.max(0, line.segments.size() - 1) * textSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        float available = widthMode == MeasureSpec.UNSPECIFIED ? 0 : widthSize - getPaddingLeft() - getPaddingRight();
        layoutLines(available);
        float widest = 0;
        for (Line line : lines) widest = Math.max(widest, lineWidth(line));
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        int height = (int) Math.ceil(lines.size() * lineHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics furiganaMetrics = furiganaPaint.getFontMetrics();
        Paint.FontMetrics textMetrics = textPaint.getFontMetrics();
        float top = getPaddingTop();
        for (Line line : lines) {
            float furiganaBaseline = top - furiganaMetrics.ascent;
            float textBaseline = furiganaBaseline + furiganaMetrics.descent - textMetrics.ascent;
            float x = getPaddingLeft();
            for (Object item : line.segments) {
                Segment segment = (Segment) item;
                // The narrower of text and reading is centred over the wider one.
                float textX = x + (segment.width - segment.textWidth) / 2f;
                canvas.drawText(segment.text, textX, textBaseline, segment.textPaint);
                if (segment.furigana != null) {
                    float furiganaX = x + (segment.width - segment.furiganaWidth) / 2f;
                    canvas.drawText(segment.furigana, furiganaX, furiganaBaseline, segment.furiganaPaint);
                }
                x += segment.width + textSpacing;
            }
            top += lineHeight();
        }
    }
}
