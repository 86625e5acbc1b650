package app.input;

import android.text.InputFilter;
import android.text.Spanned;

import app.collections.CollectionUtils;

import com.bumptech.glide.CommonHelpers;

/**
 * Drops every typed character that is not a letter or digit, not accepted by CommonHelpers.isSpace, and not in
 * TopicClassifier.punctuationChars.
 */
public final class SanitizingInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        char c;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = start; i < end; ++i) {
            c = source.charAt(i);
            if (!(Character.isLetterOrDigit(c) || CommonHelpers.isSpace(c) || CollectionUtils.contains(TopicClassifier.allowedPunctuation, c))) continue;
            stringBuilder.append(c);
        }
        // Nothing was removed, so the original input is accepted as is.
        if (stringBuilder.length() == end - start) {
            return null;
        }
        // Otherwise only the kept characters replace the inserted range, as a plain String with no
        // spans.
        return stringBuilder.toString();
    }
}
