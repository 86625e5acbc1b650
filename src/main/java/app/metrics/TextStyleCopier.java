/*
 * Builds a new TextView in the held Context that takes the source's colour, size, typeface,
 * gravity, spacing and font padding, but not its text or layout parameters.
 */
package app.metrics;

import android.content.Context;
import android.widget.TextView;

public final class TextStyleCopier {
    public final Context context;

    public TextStyleCopier(Context context) {
        this.context = context;
    }

    public final TextView copyStyle(TextView source) {
        TextView copy = new TextView(this.context);
        copy.setTextColor(source.getCurrentTextColor());
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getTextSize's pixel value; a scaled
        // unit would change the size.
        copy.setTextSize(0, source.getTextSize());
        copy.setTypeface(source.getTypeface());
        copy.setGravity(source.getGravity());
        copy.setLetterSpacing(source.getLetterSpacing());
        copy.setIncludeFontPadding(source.getIncludeFontPadding());
        copy.setLineSpacing(source.getLineSpacingExtra(), source.getLineSpacingMultiplier());
        // Copied only when positive, otherwise the copy keeps its own default line height.
        if (source.getLineHeight() > 0) {
            androidx.core.widget.TextViewCompat.setLineHeight(copy, source.getLineHeight());
        }
        return copy;
    }
}
