/*
 * Runnable for the result screen's follow-up step: type 0 hides viewHolder and calls playAgain,
 * and any other type finishes the activity.
 */
package wordsearch.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchResultActivity;

public final class ResultRunnable implements Runnable {

    public final WordSearchResultActivity activity;
    public final int type;

    public ResultRunnable(WordSearchResultActivity wordSearchResultActivity, int type) {
        this.type = type;
        this.activity = wordSearchResultActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        WordSearchResultActivity wordSearchResultActivity = this.activity;
        switch (type) {
            case 0:
                wordSearchResultActivity.viewHolder.setVisibility(View.GONE);
                wordSearchResultActivity.playAgain();
                return;
            // Any nonzero type, not only 1, takes the finish branch.
            default:
                wordSearchResultActivity.finish();
                return;
        }
    }
}
