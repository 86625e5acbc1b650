/*
 * Runnable for delayed game steps. Mode 0 runs the countdown-reset action through the activity,
 * and mode 1 starts a countdown from five. Any other mode advances currentIndex by one and shows
 * that item.
 */
package com.belmevex.heyjapan.activity.word_game;

public final class WordGameDelayedTask implements Runnable {
    public final int mode;
    public final WordGameActivity activity;

    public WordGameDelayedTask(WordGameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        WordGameActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.runAction(new WordGameActionTask(activity, 0));
                break;
            case 1:
                activity.countdown = 5;
                activity.updateCountdown();
                break;
            default:
                // The index is incremented before showCurrentItem so that the redraw reads the new
                // position.
                activity.currentIndex++;
                activity.showCurrentItem();
        }
    }
}
