package com.belmevex.heyjapan.view.word_search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The word-search board: a grid of letters (matrix, rowCount x columnCount) in which the round's
 * words lie in straight lines (across, down or diagonal, either direction). The player drags from a
 * first letter to a last one; the letters on that line are read and, when they spell an answer not
 * found yet, the line stays marked and the listener hears the word. answerList holds every word the
 * round accepts; wordList the ones shown in the title list (the rest are extra finds). The board is
 * filled by its screen (matrix, lists, sizes, then setupGrid and invalidate).
 */
public class WordSearchView extends View {

    /** Told about each finished drag. */
    public interface OnWordSearchedListener {
        /** A new answer was found; listed tells whether it is one of the title list's words. */
        void onWordSearched(String word, boolean listed);

        /** The dragged letters spell no answer (or one already found). */
        void onWordMissed(String letters);
    }

    private static final int[] FOUND_COLORS = {
        0x8078AB4F, 0x80F5A623, 0x804E9BFF, 0x80E8505B, 0x809B59B6, 0x8026B5A6
    };

    public char[][] matrix = new char[0][0];
    public List<String> answerList = new ArrayList<>();
    public List<String> wordList = new ArrayList<>();
    public int rowCount;
    public int columnCount;
    /** The cells of the drag in progress, each {row, column}. */
    public final ArrayList<int[]> selectedCells = new ArrayList<>();
    /** The answers found this round, in finding order. */
    public final ArrayList<String> foundAnswers = new ArrayList<>();
    /** For each found answer (same index), its first and last cell: {{row, col}, {row, col}}. */
    public final ArrayList<int[][]> foundPaths = new ArrayList<>();
    /** Set once every word of wordList is found; the board then takes no more drags. */
    public boolean isCompleted;

    private boolean rotate;
    private OnWordSearchedListener listener;
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cellWidth;
    private float cellHeight;
    private float originX;
    private float originY;
    private int[] startCell;

    public WordSearchView(Context context) {
        this(context, null);
    }

    public WordSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        letterPaint.setColor(Color.parseColor("#333333"));
        letterPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        cellPaint.setColor(Color.WHITE);
    }

    public void setTypeface(Typeface typeface) {
        letterPaint.setTypeface(typeface);
        invalidate();
    }

    public void setOnWordSearchedListener(OnWordSearchedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the board as turned a quarter (the screen rotates the view by -90 degrees); the letters
     * are then drawn turned back so they stay upright. Touches follow the view's own rotation.
     */
    public void setRotate(boolean rotate) {
        this.rotate = rotate;
        invalidate();
    }

    /** Lays the cells out over the view's current size: square cells, the grid centred. */
    public void setupGrid() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (rowCount <= 0 || columnCount <= 0 || width <= 0 || height <= 0) {
            cellWidth = 0;
            cellHeight = 0;
            return;
        }
        float cell = Math.min(width / (float) columnCount, height / (float) rowCount);
        cellWidth = cell;
        cellHeight = cell;
        originX = getPaddingLeft() + (width - cell * columnCount) / 2f;
        originY = getPaddingTop() + (height - cell * rowCount) / 2f;
        letterPaint.setTextSize(cell * 0.55f);
        linePaint.setStrokeWidth(cell * 0.8f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square board: as wide as allowed, as tall as wide unless the height is fixed.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
            ? MeasureSpec.getSize(heightMeasureSpec) : width;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupGrid();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cellWidth <= 0) {
            setupGrid();
            if (cellWidth <= 0) {
                return;
            }
        }
        for (int i = 0; i < foundPaths.size(); i++) {
            int[][] path = foundPaths.get(i);
            linePaint.setColor(FOUND_COLORS[i % FOUND_COLORS.length]);
            drawLine(canvas, path[0], path[1]);
        }
        if (!selectedCells.isEmpty()) {
            linePaint.setColor(0x80B0B0B0);
            drawLine(canvas, selectedCells.get(0), selectedCells.get(selectedCells.size() - 1));
        }
        Paint.FontMetrics metrics = letterPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        for (int row = 0; row < rowCount && row < matrix.length; row++) {
            for (int col = 0; col < columnCount && col < matrix[row].length; col++) {
                float cx = centerX(col);
                float cy = centerY(row);
                if (rotate) {
                    canvas.save();
                    canvas.rotate(90f, cx, cy);
                }
                canvas.drawText(String.valueOf(matrix[row][col]), cx, cy + baseline, letterPaint);
                if (rotate) {
                    canvas.restore();
                }
            }
        }
    }

    private void drawLine(Canvas canvas, int[] from, int[] to) {
        canvas.drawLine(centerX(from[1]), centerY(from[0]), centerX(to[1]), centerY(to[0]), linePaint);
    }

    private float centerX(int col) {
        return originX + (col + 0.5f) * cellWidth;
    }

    private float centerY(int row) {
        return originY + (row + 0.5f) * cellHeight;
    }

    /** The cell under a point, or null outside the grid. */
    private int[] cellAt(float x, float y) {
        if (cellWidth <= 0) {
            return null;
        }
        int col = (int) Math.floor((x - originX) / cellWidth);
        int row = (int) Math.floor((y - originY) / cellHeight);
        if (row < 0 || col < 0 || row >= rowCount || col >= columnCount) {
            return null;
        }
        return new int[]{row, col};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCompleted || rowCount == 0) {
            return false;
        }
        int[] cell = cellAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startCell = cell;
                selectedCells.clear();
                if (cell != null) {
                    selectedCells.add(cell);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return cell != null;
            case MotionEvent.ACTION_MOVE:
                if (startCell != null && cell != null) {
                    selectLine(startCell, cell);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (startCell != null) {
                    if (cell != null) {
                        selectLine(startCell, cell);
                    }
                    checkSelection();
                }
                startCell = null;
                selectedCells.clear();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                startCell = null;
                selectedCells.clear();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Selects the cells from start toward end along the nearest of the eight straight directions,
     * as far as end reaches along it.
     */
    private void selectLine(int[] start, int[] end) {
        int dr = end[0] - start[0];
        int dc = end[1] - start[1];
        int steps;
        int stepR;
        int stepC;
        if (dr == 0 || dc == 0 || Math.abs(dr) == Math.abs(dc)) {
            steps = Math.max(Math.abs(dr), Math.abs(dc));
            stepR = Integer.signum(dr);
            stepC = Integer.signum(dc);
        } else if (Math.abs(dr) > 2 * Math.abs(dc)) {
            steps = Math.abs(dr);
            stepR = Integer.signum(dr);
            stepC = 0;
        } else if (Math.abs(dc) > 2 * Math.abs(dr)) {
            steps = Math.abs(dc);
            stepR = 0;
            stepC = Integer.signum(dc);
        } else {
            steps = Math.min(Math.abs(dr), Math.abs(dc));
            stepR = Integer.signum(dr);
            stepC = Integer.signum(dc);
        }
        selectedCells.clear();
        for (int i = 0; i <= steps; i++) {
            int row = start[0] + i * stepR;
            int col = start[1] + i * stepC;
            if (row < 0 || col < 0 || row >= rowCount || col >= columnCount) {
                break;
            }
            selectedCells.add(new int[]{row, col});
        }
    }

    /** Reads the selected letters and records them when they spell a new answer. */
    private void checkSelection() {
        if (selectedCells.size() < 2) {
            return;
        }
        StringBuilder letters = new StringBuilder();
        for (int[] cell : selectedCells) {
            letters.append(matrix[cell[0]][cell[1]]);
        }
        String word = letters.toString();
        String reversed = letters.reverse().toString();
        String found = null;
        if (answerList.contains(word)) {
            found = word;
        } else if (answerList.contains(reversed)) {
            found = reversed;
        }
        if (found == null || foundAnswers.contains(found)) {
            if (listener != null) {
                listener.onWordMissed(word);
            }
            return;
        }
        foundAnswers.add(found);
        foundPaths.add(new int[][]{selectedCells.get(0), selectedCells.get(selectedCells.size() - 1)});
        boolean listed = wordList.contains(found);
        if (!wordList.isEmpty() && foundAnswers.containsAll(wordList)) {
            isCompleted = true;
        }
        if (listener != null) {
            listener.onWordSearched(found, listed);
        }
    }
}
