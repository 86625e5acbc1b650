/*
 * Runs a rank screen step chosen by an action code. Code 0 finishes the activity, and any other
 * code hides the error text and retry button, then reloads the ranking.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.view.View;

public final class WordGameRankRunnable implements Runnable {
    public final int action;
    public final WordGameRankActivity activity;

    public WordGameRankRunnable(WordGameRankActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default: {
                WordGameRankActivity activity = this.activity;
                // The error views are hidden first, so a fresh failure from loadRanking can show
                // them again.
                activity.binding.errorText.setVisibility(View.GONE);
                activity.binding.retryButton.setVisibility(View.GONE);
                activity.loadRanking();
                break;
            }
        }
    }
}
