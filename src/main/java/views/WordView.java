package views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One word of a sentence row: the kana reading above, the word, and the romaji below, centred in
 * a vertical column. Callers fill the three texts.
 */
public class WordView extends LinearLayout {
    public final TextView kanaText;
    public final TextView wordText;
    public final TextView romanjiText;

    public WordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        kanaText = line(context, 11f);
        wordText = line(context, 18f);
        romanjiText = line(context, 11f);
        addView(kanaText);
        addView(wordText);
        addView(romanjiText);
    }

    private static TextView line(Context context, float sizeSp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        return view;
    }
}
