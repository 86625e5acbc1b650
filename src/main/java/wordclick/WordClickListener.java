package wordclick;

import android.app.Activity;
import android.view.View;

import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;

/**
 * The speak button of HeyJapanHelper's word detail dialog (the tree creates it with kind 28 only):
 * reads the word aloud through SpeakTextHelper, which plays the cached audio or fetches it first.
 */
public final class WordClickListener implements View.OnClickListener {
    public final int kind;
    public final String word;
    public final Activity activity;

    public WordClickListener(int kind, String word, Activity activity) {
        this.kind = kind;
        this.word = word;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SpeakTextHelper.speak(activity, word);
    }
}
