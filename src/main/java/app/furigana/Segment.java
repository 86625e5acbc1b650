/*
 * Measures one piece of text, with optional furigana above it, using style-adjusted copies of the
 * owning view's paints. Its width is the wider of the text and the furigana. When furigana exists,
 * it also computes a per-character gap for spreading the narrower string across that width.
 */
package app.furigana;

import android.text.TextPaint;

import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class Segment {
    public final String furigana;
    public float furiganaWidth;
    public TextPaint furiganaPaint;
    public float gap;
    public final float textWidth;
    public TextPaint textPaint;
    public final String text;
    public final FuriganaTextView view;
    public final float width;

    public Segment(final FuriganaTextView view, final String text, final String furigana, final boolean bold, final boolean italic, final boolean underlineText) {
        this.view = view;
        this.text = text;
        this.furigana = furigana;
        if (this.textPaint == null) {
            // The copy lets bold, underline and skew change for this segment without changing the
            // view's shared paint.
            this.textPaint = new TextPaint(view.textPaint);
        }
        this.textPaint.setFakeBoldText(bold);
        this.textPaint.setUnderlineText(underlineText);
        // A negative skew slants the glyphs to the right, which imitates italic. Furigana uses the
        // same skew so that both rows lean together.
        this.textPaint.setTextSkewX(italic ? -0.35f : 0.0f);
        this.textWidth = this.textPaint.measureText(text);
        if (furigana != null) {
            if (this.furiganaPaint == null) {
                this.furiganaPaint = new TextPaint(view.furiganaPaint);
            }
            this.furiganaPaint.setFakeBoldText(bold);
            this.furiganaPaint.setTextSkewX(italic ? -0.35f : 0.0f);
            this.furiganaWidth = this.furiganaPaint.measureText(furigana);
            // The width difference is spread over the longer string's characters. For example,
            // text 40 wide with 2 characters and furigana 60 wide with 3 characters gives 20/3 ≈
            // 6.67.
            this.gap = Math.abs(this.textWidth - this.furiganaWidth) / Math.max(text.length(), furigana.length());
            this.width = Math.max(this.textWidth, this.furiganaWidth);
            return;
        }
        this.width = this.textWidth;
    }
}
