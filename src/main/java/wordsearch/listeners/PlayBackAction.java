/*
 * Callback that finishes the word search play screen when run. Type 0 also logs
 * "shibigame_back_click" with the current round; other types only finish.
 */
package wordsearch.listeners;

import android.os.Bundle;

import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

public final class PlayBackAction implements ActionCallback {

    public final WordSearchPlayActivity activity;
    public final int type;

    public PlayBackAction(WordSearchPlayActivity wordSearchPlayActivity, int type) {
        this.type = type;
        this.activity = wordSearchPlayActivity;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        int type = this.type;
        WordSearchPlayActivity wordSearchPlayActivity = this.activity;
        switch (type) {
            case 0:
                wordSearchPlayActivity.finish();
                // The round is read from the activity after finish, which only schedules closing;
                // a currentRound of 3 is sent as "number_gameround" = "round 3".
                Bundle bundle = new Bundle();
                bundle.putString("number_gameround", "round " + wordSearchPlayActivity.currentRound);
                AnalyticsManager.getInstance().trackEvent(bundle, "shibigame_back_click");
                return;
            default:
                wordSearchPlayActivity.finish();
                return;
        }
    }
}
