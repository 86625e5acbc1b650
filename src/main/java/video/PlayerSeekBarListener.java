/*
 * Seek bar listener for a DualVideoPlayerView that treats progress as a percentage (it divides by
 * 100) and seeks the active player. Touch start marks the view as seeking and stops progress
 * updates; touch end computes the target, seeks, clears the flag and restarts updates unless they
 * already run. Player type 1 seeks the YouTube helper in seconds, limited to the time range end
 * when one is set; player type 2 seeks the ExoPlayer helper in milliseconds over the full
 * videoDuration. Mid-drag progress changes do not seek.
 */
package video;

import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;

import app.jlpt.handlers.DeferredUiAction;
import com.belmevex.heyjapan.view.video.DualVideoPlayerView;
import svg.util.SvgUtils;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DualVideoPlayerView playerView;

    public PlayerSeekBarListener(DualVideoPlayerView dualVideoPlayerView) {
        this.playerView = dualVideoPlayerView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && this.playerView.playerType == 1) {
            DualVideoPlayerView dualVideoPlayerView = this.playerView;
            if (dualVideoPlayerView.timeRangeEnd > 0.0f) {
                int playerTypeNone = DualVideoPlayerView.PLAYER_TYPE_NONE;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.playerView.isUserSeeking = true;
        this.playerView.stopProgressUpdates();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long seekPositionMs;
        String message;
        int progress = seekBar.getProgress();
        DualVideoPlayerView dualVideoPlayerView = this.playerView;
        // The range end is read before logSeekInfo runs and used for the whole seek.
        float rangeEnd = dualVideoPlayerView.timeRangeEnd;
        DualVideoPlayerView.logSeekInfo(dualVideoPlayerView, progress);
        boolean atRangeEnd = false;
        // Range mode: the target is progress percent of rangeEnd seconds, in ms; e.g. progress 50
        // with rangeEnd 20 gives 10000 ms, while progress 100 gives 20000 ms, which reaches
        // rangeEnd and sets atRangeEnd.
        if (dualVideoPlayerView.playerType == 1 && rangeEnd > 0.0f) {
            float targetMs = progress / 100.0f * ((rangeEnd - 0.0f) * 1000.0f) + 0.0f;
            if (targetMs / 1000.0f >= rangeEnd) {
                atRangeEnd = true;
            }
            // The min keeps the target at or below rangeEnd*1000 ms, and the long cast drops
            // fractional milliseconds.
            seekPositionMs = (long) Math.min(targetMs, rangeEnd * 1000.0f);
            StringBuilder sb = new StringBuilder("Seeking within restricted range: ");
            sb.append(progress);
            sb.append("% of range 0.0s to ");
            sb.append(rangeEnd);
            sb.append("s = ");
            sb.append(seekPositionMs / 1000.0f);
            sb.append("s");
            sb.append(atRangeEnd ? " (at or beyond end time)" : "");
            message = sb.toString();
        } else {
            // Full-length mode, used for player type 2 or when no range end is set: e.g. progress
            // 25 of a 120000 ms video gives 30000 ms.
            seekPositionMs = (long) ((progress / 100.0d) * dualVideoPlayerView.videoDuration);
            StringBuilder positionBuilder = SvgUtils.newStringBuilderWithLong("Seeking to position: ", seekPositionMs, "ms, video duration: ");
            positionBuilder.append(dualVideoPlayerView.videoDuration);
            positionBuilder.append("ms, seekbar progress: ");
            positionBuilder.append(progress);
            message = positionBuilder.toString();
        }
        Log.d("DualVideoPlayerView", message);
        int playerType = dualVideoPlayerView.playerType;
        if (playerType == 1) {
            if (dualVideoPlayerView.youTubePlayerHelper != null) {
                float seconds = ((float) seekPositionMs) / 1000.0f;
                // With a range end, seconds is clamped into 0..rangeEnd; without one the YouTube
                // helper gets the unclamped value.
                if (rangeEnd > 0.0f) {
                    seconds = Math.max(0.0f, Math.min(rangeEnd, seconds));
                }
                Log.d("DualVideoPlayerView", "YouTube seeking to: " + seconds + " seconds" + (atRangeEnd ? " (at/beyond end time)" : ""));
                dualVideoPlayerView.youTubePlayerHelper.seekTo(seconds);
                if (atRangeEnd) {
                    // A no-argument Handler uses the current thread's Looper, so the
                    // DeferredUiAction with code 15 runs on this thread 100 ms after the seek at
                    // the range end.
                    new Handler().postDelayed(new DeferredUiAction(this, 15), 100L);
                }
            }
        } else if (playerType == 2 && dualVideoPlayerView.exoPlayerHelper != null) {
            // A zero target with nonzero progress means the product truncated to 0, as when
            // videoDuration is 0, so the seek is skipped and an error is logged instead.
            if (seekPositionMs > 0 || progress == 0) {
                Log.d("DualVideoPlayerView", "ExoPlayer seeking to: " + seekPositionMs + "ms");
                dualVideoPlayerView.exoPlayerHelper.seekTo(seekPositionMs);
            } else {
                Log.e("DualVideoPlayerView", "Not seeking to 0 when seekbar progress is not 0 - possible duration issue");
            }
        }
        // The seeking flag is cleared on every path, whether or not a seek happened, before
        // updates are considered.
        dualVideoPlayerView.isUserSeeking = false;
        if (dualVideoPlayerView.progressUpdating) {
            return;
        }
        dualVideoPlayerView.startProgressUpdates();
    }
}
