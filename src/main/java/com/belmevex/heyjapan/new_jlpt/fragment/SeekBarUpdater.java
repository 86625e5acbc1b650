/*
 * Moves a QuestionFragment's seek bar to the player position. While the player keeps playing, it
 * reposts fragment.seekBarUpdater every second and refreshes the time text. The loop stops once
 * playback stops or the bar or player is null.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.widget.ProgressBar;

public final class SeekBarUpdater implements Runnable {

    public final QuestionFragment fragment;

    public SeekBarUpdater(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        QuestionFragment fragment = this.fragment;
        ProgressBar progressBar = fragment.mSeekBarPlayer;
        if (progressBar != null && fragment.mediaPlayer != null) {
            progressBar.setProgress(fragment.mediaPlayer.getCurrentPosition());
            if (fragment.mediaPlayer.isPlaying()) {
                progressBar = fragment.mSeekBarPlayer;
                // It reposts the fragment's field rather than this instance, so the loop continues
                // only through whatever that field holds.
                progressBar.postDelayed(fragment.seekBarUpdater, 1000);
                fragment.updateMediaTime();
            }
        }
    }

}
