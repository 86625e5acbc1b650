/*
 * Drives the countdown by lowering the activity's shared countdown field each time an animation
 * ends, then asking the activity for the next tick. Action 0 continues through continueCountdown,
 * and every other action goes through updateCountdown. Both paths check the activity's stopped
 * flag first, so setting that flag ends the chain once the running animation finishes. Start and
 * repeat events do nothing.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.view.animation.Animation;

public final class WordGameAnimationListener implements Animation.AnimationListener
{
    public final int action;
    public final WordGameActivity activity;

    public WordGameAnimationListener(WordGameActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    private final void ignoreCountdownStart(Animation animation) {}

    private final void ignoreCountdownRepeat(Animation animation) {}

    private final void ignoreStepStart(Animation animation) {}

    private final void ignoreStepRepeat(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Each finished animation counts one step down unless the game was stopped
        switch (action)
        {
            // This branch decrements whatever the current value is, with no lower bound.
            case 0:
                {
                    final WordGameActivity gameActivity = activity;
                    if (!gameActivity.stopped)
                    {
                        gameActivity.countdown -= 1;
                        gameActivity.continueCountdown();
                    }
                }
                return;

            default:
                {
                    final WordGameActivity gameActivity = activity;
                    // A countdown of -1 stops further decrements on this path, as does the stopped
                    // flag.
                    if (gameActivity.countdown != -1 && !gameActivity.stopped)
                    {
                        gameActivity.countdown -= 1;
                        gameActivity.updateCountdown();
                    }
                }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
        // Every action falls to default, so repeats are ignored.
        switch (action)
        {
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        switch (action)
        {
            default:
                return;
        }
    }
}
