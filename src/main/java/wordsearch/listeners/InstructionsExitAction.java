/*
 * Callback that finishes the word search instructions screen when run. Type 0 only finishes; any
 * other type also logs the "shibigame_play_click" event after finishing.
 */
package wordsearch.listeners;

import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchInstructionsActivity;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

public final class InstructionsExitAction implements ActionCallback {

    public final WordSearchInstructionsActivity activity;
    public final int type;

    public InstructionsExitAction(WordSearchInstructionsActivity instructionsActivity, int type) {
        this.type = type;
        this.activity = instructionsActivity;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        int type = this.type;
        WordSearchInstructionsActivity wordSearchInstructionsActivity = this.activity;
        switch (type) {
            case 0:
                wordSearchInstructionsActivity.finish();
                return;
            // Any nonzero type, not just 1, takes this branch.
            default:
                wordSearchInstructionsActivity.finish();
                AnalyticsManager.getInstance().trackEvent(null, "shibigame_play_click");
                return;
        }
    }
}
