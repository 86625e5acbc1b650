/*
 * Starts a MediaPlayer as soon as it finishes preparing. idx 0, 1 and 2 only start playback. Any
 * other idx first posts an InitTask(14) to SpeakTextHelper's main handler and then starts
 * playback.
 */
package app.platinum.pron;

import android.media.MediaPlayer;
import android.os.Handler;

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;

import app.startup.InitTask;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int idx;

    public PlayerPreparedListener(int idx) {
        this.idx = idx;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        switch (idx) {
            case 0: {
                int i = PlatinumTouchpointSentenceDetailActivity.DEFAULT_FLAGS;
                player.start();
                return;
            }
            case 1: {
                player.start();
                return;
            }
            case 2: {
                int i3 = VideoDetailActivity.INITIAL_INDEX;
                player.start();
                return;
            }
            default: {
                Handler mainHandler = SpeakTextHelper.mainHandler;
                // post only queues the task; it runs on the handler's looper, not inside this
                // callback.
                InitTask task = new InitTask(14);
                mainHandler.post(task);
                player.start();
                return;
            }
        }
    }
}
