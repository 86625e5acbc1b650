/*
 * Builds plain-text segments from the text and style flags it currently holds. build() passes null
 * furigana, so the segment's width is just its text width.
 */
package app.furigana;

import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class LineBuilder {
    public boolean bold;
    public boolean italic;
    public String text;
    public boolean underlined;
    public final FuriganaTextView view;

    public LineBuilder(final FuriganaTextView view) {
        this.view = view;
        this.text = "";
        this.bold = false;
        this.italic = false;
        this.underlined = false;
    }

    public final Segment build() {
        final Segment segment = new Segment(this.view, this.text, null, this.bold, this.italic, this.underlined);
        // Only the text is cleared after building. The bold, italic and underline flags carry over
        // to the next segment until they are changed.
        this.text = "";
        return segment;
    }
}
