/*
 * Runs one of several word-game steps, chosen by an integer mode, when the callback fires. Modes 0
 * and 4 restart the countdown from three, mode 1 closes the screen, and mode 2 speaks the text on
 * the back of the card. Any other mode schedules the move to the next item. All its effects go
 * through the WordGameActivity it holds.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.os.Handler;

import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class WordGameActionTask implements ActionCallback
{
    public final int mode;
    public final WordGameActivity activity;

    public WordGameActionTask(WordGameActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void execute()
    {
        int mode = this.mode;
        WordGameActivity activity = this.activity;
        switch (mode)
        {
            // Modes 0 and 4 share this branch.
            case 0:
            case 4:
                {
                    activity.countdown = 3;
                    activity.updateCountdown();
                }
                break;

            case 1:
                {
                    activity.finish();
                }
                break;

            case 2:
                {
                    String questionText = activity.tvWordBack.getText().toString();
                    // Playback is skipped when the card text is empty or converts to empty speech
                    // text. Because of the reassignment, playAudio receives the converted text,
                    // not the raw label.
                    if (!questionText.isEmpty() && !(questionText = activity.toSpeechText(questionText)).isEmpty()) {
                        HeyJapanHelper.playAudio(questionText, null, null);
                    }
                }
                break;

            // Mode 3 and any other mode not listed above land here. new Handler() binds to the
            // calling thread's Looper, so this path needs a Looper thread.
            default:
                {
                    // Moves on to the next item after a short pause
                    new Handler().postDelayed(new WordGameDelayedTask(activity, 2), 300L);
                }
        }
    }
}
