/*
 * Collects the segments of one rendered line of furigana text and keeps a running total of their
 * widths.
 */
package app.furigana;

import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

import java.util.ArrayList;

public final class Line {
    public final ArrayList segments;
    public final FuriganaTextView view;
    public float width;

    public Line(final FuriganaTextView view) {
        this.view = view;
        this.width = 0.0f;
        this.segments = new ArrayList();
    }

    public final void addSegment(final Segment segment) {
        this.segments.add(segment);
        // The width is summed as segments arrive and is never recomputed, so segments must not be
        // removed from the list directly.
        this.width += segment.width;
    }
}
