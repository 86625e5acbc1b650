package views;

import android.content.Context;

/**
 * The gap of a fill-in sentence: a word column that shows an underscore until an answer is put
 * in. showAnswer with filled true shows the answer (its reading and romaji when given); with
 * filled false, or without a text, the gap is emptied again.
 */
public class BlankView extends WordView {
    private static final String EMPTY = "＿＿";

    public BlankView(Context context) {
        super(context);
        showAnswer(null, null, null, false);
    }

    public void showAnswer(String text, String kana, String romaji, boolean filled) {
        if (!filled || text == null) {
            kanaText.setText("");
            wordText.setText(EMPTY);
            romanjiText.setText("");
            return;
        }
        kanaText.setText(kana != null ? kana : "");
        wordText.setText(text);
        romanjiText.setText(romaji != null ? romaji.toLowerCase() : "");
    }
}
