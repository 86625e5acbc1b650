/*
 * Callback for the word search result screen actions. Types 0 and 1 hand a ResultRunnable to the
 * activity's proceed method, and any other type opens the leaderboard screen directly.
 */
package wordsearch.listeners;

import android.content.Intent;

import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchRankActivity;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchResultActivity;

public final class ResultActionAction implements ActionCallback {

    public final WordSearchResultActivity activity;
    public final int type;

    public ResultActionAction(WordSearchResultActivity wordSearchResultActivity, int type) {
        this.type = type;
        this.activity = wordSearchResultActivity;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        int type = this.type;
        WordSearchResultActivity wordSearchResultActivity = this.activity;
        switch (type) {
            case 0:
                // The runnable types are crossed. Action type 0 passes ResultRunnable type 1,
                // which finishes the screen, and action type 1 passes type 0, which hides
                // viewHolder and plays again.
                wordSearchResultActivity.proceed(new ResultRunnable(wordSearchResultActivity, 1));
                return;
            case 1:
                wordSearchResultActivity.proceed(new ResultRunnable(wordSearchResultActivity, 0));
                return;
            default:
                wordSearchResultActivity.startActivity(new Intent(wordSearchResultActivity, WordSearchRankActivity.class));
                return;
        }
    }
}
