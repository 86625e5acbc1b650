package com.belmevex.heyjapan.view.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;

import app.dispatch7.DispatchTask;
import com.belmevex.heyjapan.utils.video.ExoPlayerHelper;
import com.belmevex.heyjapan.utils.video.YouTubePlayerHelper;
import video.PlayerSeekBarListener;

/**
 * Video player view: a media3 PlayerView driven by an ExoPlayer (player type 2) with a seek bar
 * whose progress is a percentage of the video. An optional time range ends playback at
 * timeRangeEnd seconds. While playing, the position is polled every 200 ms (DispatchTask kind 25)
 * and passed to videoListeners; state changes go to playerListeners.
 */
public class DualVideoPlayerView extends FrameLayout {
    public static final int PLAYER_TYPE_NONE = 0;
    public static final int PLAYER_TYPE_EXO = 2;
    /** State sent to playerListeners when playback reaches the end of the time range. */
    public static final int STATE_RANGE_END = 6;

    private static final String TAG = "DualVideoPlayerView";

    /** Receives player states (media3 Player.STATE_* values, or STATE_RANGE_END). */
    public interface PlayerStateListener {
        void onPlayerStateChanged(int state);
    }

    /** Receives the polled playback position. */
    public interface VideoProgressListener {
        void onVideoProgress(long positionMs, long durationMs);
    }

    public final ArrayList<PlayerStateListener> playerListeners = new ArrayList<>();
    public final ArrayList<VideoProgressListener> videoListeners = new ArrayList<>();

    public int playerType = PLAYER_TYPE_NONE;
    /** End of the time range in seconds; 0 means no range. */
    public float timeRangeEnd;
    /** Duration of the loaded video in ms, known once the player is ready. */
    public long videoDuration;
    public boolean isUserSeeking;
    public boolean progressUpdating;
    public boolean isPlayerInitialized;
    public ExoPlayerHelper exoPlayerHelper;
    /** The YouTube web player of player type 1 (PlayerSeekBarListener seeks it in seconds). */
    public YouTubePlayerHelper youTubePlayerHelper;
    public final Handler pollHandler = new Handler(Looper.getMainLooper());

    private final DispatchTask progressTask = new DispatchTask(this, 25);
    private final PlayerView playerView;
    private final SeekBar seekBar;
    private boolean muted;

    private final Player.Listener exoListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_READY && exoPlayerHelper != null && exoPlayerHelper.player != null) {
                long duration = exoPlayerHelper.player.getDuration();
                if (duration > 0) {
                    videoDuration = duration;
                }
            }
            dispatchPlayerState(playbackState);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // The screen stays on only while the video plays.
            setKeepScreenOn(isPlaying);
            if (isPlaying) {
                if (!progressUpdating) {
                    startProgressUpdates();
                }
            } else {
                stopProgressUpdates();
            }
        }
    };

    public DualVideoPlayerView(Context context) {
        this(context, null);
    }

    public DualVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DualVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerView = new PlayerView(context);
        playerView.setUseController(false);
        addView(playerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setVideoUrl(String url) {
        loadVideo(url, 0L, 0.0f);
    }

    /** Loads [url] limited to a range given as "HH:MM:SS,mmm"; a null or unreadable bound is 0. */
    public void setVideoUrl(String url, String startTime, String endTime) {
        long startMs = parseTimeMs(startTime);
        long endMs = parseTimeMs(endTime);
        Log.d(TAG, "setVideoUrl range " + startMs + "ms to " + endMs + "ms");
        loadVideo(url, startMs, endMs > startMs ? endMs / 1000.0f : 0.0f);
    }

    private void loadVideo(String url, long startMs, float rangeEnd) {
        if (exoPlayerHelper == null) {
            exoPlayerHelper = new ExoPlayerHelper(getContext());
            exoPlayerHelper.player.addListener(exoListener);
            playerView.setPlayer(exoPlayerHelper.player);
        }
        ExoPlayer player = exoPlayerHelper.player;
        playerType = PLAYER_TYPE_EXO;
        timeRangeEnd = rangeEnd;
        videoDuration = 0L;
        player.setVolume(muted ? 0.0f : 1.0f);
        player.setMediaItem(MediaItem.fromUri(url), startMs);
        player.prepare();
        isPlayerInitialized = true;
    }

    private static long parseTimeMs(String time) {
        if (time == null) {
            return 0L;
        }
        try {
            String[] parts = time.trim().replace(',', '.').split(":");
            double seconds = 0.0;
            for (String part : parts) {
                seconds = seconds * 60.0 + Double.parseDouble(part);
            }
            return (long) (seconds * 1000.0);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Unreadable time: " + time);
            return 0L;
        }
    }

    public void seekTo(long positionMs) {
        if (exoPlayerHelper != null) {
            exoPlayerHelper.seekTo(positionMs);
        }
    }

    public void resumePlayback() {
        if (exoPlayerHelper != null && exoPlayerHelper.player != null) {
            exoPlayerHelper.player.play();
        }
    }

    public void pausePlayback() {
        if (exoPlayerHelper != null && exoPlayerHelper.player != null) {
            exoPlayerHelper.player.pause();
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (exoPlayerHelper != null && exoPlayerHelper.player != null) {
            exoPlayerHelper.player.setVolume(muted ? 0.0f : 1.0f);
        }
    }

    public void stopPlayer() {
        stopProgressUpdates();
        if (exoPlayerHelper != null && exoPlayerHelper.player != null) {
            exoPlayerHelper.player.stop();
        }
    }

    public void releaseWakeLock() {
        setKeepScreenOn(false);
    }

    public void releasePlayer() {
        stopProgressUpdates();
        playerView.setPlayer(null);
        if (exoPlayerHelper != null) {
            if (exoPlayerHelper.player != null) {
                exoPlayerHelper.player.removeListener(exoListener);
            }
            exoPlayerHelper.release();
            exoPlayerHelper = null;
        }
        playerType = PLAYER_TYPE_NONE;
    }

    public void startProgressUpdates() {
        progressUpdating = true;
        pollHandler.removeCallbacks(progressTask);
        pollHandler.post(progressTask);
    }

    public void stopProgressUpdates() {
        progressUpdating = false;
        pollHandler.removeCallbacks(progressTask);
    }

    public void dispatchPlayerState(int state) {
        for (PlayerStateListener listener : new ArrayList<>(playerListeners)) {
            listener.onPlayerStateChanged(state);
        }
    }

    /**
     * Passes a polled position to videoListeners. Reaching [rangeEnd] seconds (when positive)
     * pauses playback and sends STATE_RANGE_END.
     */
    public void onPlaybackPosition(long positionMs, float rangeEnd) {
        for (VideoProgressListener listener : new ArrayList<>(videoListeners)) {
            listener.onVideoProgress(positionMs, videoDuration);
        }
        if (rangeEnd > 0.0f && positionMs >= (long) (rangeEnd * 1000.0f)) {
            Log.d(TAG, "Reached end of range at " + positionMs + "ms");
            pausePlayback();
            dispatchPlayerState(STATE_RANGE_END);
        }
    }

    /** Moves the seek bar to the current position unless the user is dragging it. */
    public static void refreshOverlay(DualVideoPlayerView view) {
        if (view.isUserSeeking || view.videoDuration <= 0 || view.exoPlayerHelper == null
                || view.exoPlayerHelper.player == null) {
            return;
        }
        long position = view.exoPlayerHelper.player.getCurrentPosition();
        view.seekBar.setProgress((int) Math.min(100L, position * 100L / view.videoDuration));
    }

    public static void logSeekInfo(DualVideoPlayerView view, int progress) {
        Log.d(TAG, "Seek bar released at " + progress + "%, player type: " + view.playerType
                + ", duration: " + view.videoDuration + "ms, range end: " + view.timeRangeEnd + "s");
    }

    /** The first WebView in [view]'s hierarchy, or null. */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
