package com.belmevex.heyjapan.activity.conversation;

import N9.t;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.util.UnstableApi;

import callbacks.RxCallback;

import com.belmevex.heyjapan.model.video.VideoListJSONObject;
import com.belmevex.heyjapan.utils.video.LocalRecordingsEvent;
import com.belmevex.heyjapan.utils.video.NoRecordingsEvent;
import com.belmevex.heyjapan.utils.video.RecordingHelper;
import com.belmevex.heyjapan.utils.video.ServerRecordingsEvent;
import com.belmevex.heyjapan.view.video.DualVideoPlayerView;

import databinding.ActivityVideoDubbingResultBinding;

import dubbing.DubbingCallback;
import dubbing.DubbingConsumer;
import dubbing.DubbingPlayerListener;
import dubbing.DubbingTask;
import dubbing.DubbingVideoListener;

import java.util.ArrayList;
import java.util.Locale;

import logging.TraceLogger;

import org.greenrobot.eventbus.ThreadMode;

import tasks.RecordingsTask;

@UnstableApi
public class VideoDubbingResultActivity extends k.i_2 {

    public static final int STATE_IDLE = 0;

    public ActivityVideoDubbingResultBinding binding;
    public DualVideoPlayerView playerView;
    public VideoListJSONObject.VideoObject video;
    public RecordingHelper recordings;
    public final Gg.a_2 disposables = new Gg.a_2(0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ConstraintLayout root;
        super.onCreate(savedInstanceState);
        View inflate = this.getLayoutInflater().inflate(0x7F0D0051, null, false);
        int id = 0x7F0A07EA;
        DualVideoPlayerView dualVideoPlayerView = (DualVideoPlayerView)t.h(0x7F0A07EA, inflate);
        if(dualVideoPlayerView == null) {
            // The layout must contain the dual player view; without it the activity fails here
            // rather than later.
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(id));
        }

        root = (ConstraintLayout)inflate;
        this.binding = new ActivityVideoDubbingResultBinding(root, dualVideoPlayerView, 0);
        this.setContentView(root);
        this.playerView = (DualVideoPlayerView)this.binding.playerView;
        DualVideoPlayerView playerView = this.playerView;
        DubbingPlayerListener playerListener = new DubbingPlayerListener(this, 1);
        ArrayList listeners = playerView.playerListeners;
        // The contains check keeps a repeated registration from adding the same listener twice.
        if(!listeners.contains(playerListener)) {
            listeners.add(playerListener);
        }

        DualVideoPlayerView playerView1 = this.playerView;
        DubbingVideoListener videoListener = new DubbingVideoListener(this);
        ArrayList videoListeners = playerView1.videoListeners;
        if(!videoListeners.contains(videoListener)) {
            videoListeners.add(videoListener);
        }

        // The player starts muted before any content is loaded.
        this.playerView.setMuted(true);

        DubbingTask loadTask = new DubbingTask(this, 1);
        F9.b_2 loadSingle = new Pg.a_2(loadTask).z(Ug.e_2.b).o(Eg.b_2.a());
        DubbingConsumer onLoaded = new DubbingConsumer(this, 1);
        DubbingConsumer onLoadError = new DubbingConsumer(this, 2);
        Lg.c_2 loadObserver = new Lg.c_2(onLoaded, onLoadError);
        loadSingle.x(loadObserver);
        // Kept in disposables so onDestroy can drop the pending load along with the other
        // subscriptions.
        this.disposables.a(loadObserver);
    }

    @Override
    public final void onDestroy() {
        // The subscriptions are handled first, so that pending callbacks are dealt with before the
        // player is released below.
        Gg.a_2 disposables = this.disposables;
        if(disposables != null && !disposables.c) {
            this.disposables.c();
        }

        if(ui.d_2.b().e(this)) {
            ui.d_2.b().n(this);
        }

        if(this.recordings != null) {
            DubbingTask task = new DubbingTask(this, 4);
            Fg.c_2 completable = new Og.g_2(task).f(Ug.e_2.b);
            DubbingCallback firstCallback = new DubbingCallback(0);
            DubbingCallback secondCallback = new DubbingCallback(2);
            // Unlike in onPause and onResume, this observer is not added to disposables.
            completable.d(new Lg.e_2(firstCallback, secondCallback));
        }

        DualVideoPlayerView playerView = this.playerView;
        if(playerView != null) {
            // Teardown runs stop, reset, release in that order. The field is then nulled so the
            // null checks in onPause and onResume skip a released player.
            playerView.stop();
            playerView.reset();
            playerView.release();
            playerView.ready = false;
            this.playerView = null;
        }

        // The binding is dropped so the destroyed activity no longer holds the view tree.
        this.binding = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // playerView is null once onDestroy has run.
        DualVideoPlayerView playerView = this.playerView;
        if(playerView != null) {
            playerView.pause();
        }

        // The recording step runs only when recordings has been set; each lifecycle step uses a
        // different DubbingTask mode (0 pause, 3 resume, 4 destroy).
        if(this.recordings != null) {
            DubbingTask task = new DubbingTask(this, 0);
            Fg.c_2 completable = new Og.g_2(task).f(Ug.e_2.b);
            DubbingCallback firstCallback = new DubbingCallback(0);
            RxCallback secondCallback = new RxCallback(25);
            Lg.e_2 observer = new Lg.e_2(firstCallback, secondCallback);
            completable.d(observer);
            this.disposables.a(observer);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        DualVideoPlayerView playerView = this.playerView;
        if(playerView != null) {
            playerView.resume();
        }

        if(this.recordings != null) {
            DubbingTask task = new DubbingTask(this, 3);
            Fg.c_2 completable = new Og.g_2(task).f(Ug.e_2.b);
            DubbingCallback firstCallback = new DubbingCallback(0);
            DubbingCallback secondCallback = new DubbingCallback(1);
            Lg.e_2 observer = new Lg.e_2(firstCallback, secondCallback);
            completable.d(observer);
            this.disposables.a(observer);
        }
    }

    /**
     * Whole seconds, truncated: 125999 ms gives 125 s, printed "02:05". Minutes are not capped, so
     * 6000000 ms prints "100:00".
     */
    public static String formatDuration(long milliseconds) {
        int totalSeconds = (int)(milliseconds / 1000L);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        // Uses the default locale, so %02d may print that locale's digits rather than ASCII ones.
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @ui.k_2(threadMode = ThreadMode.MAIN)
    public void onLocalRecordingsLoaded(LocalRecordingsEvent event) {
        // Events for another video, or ones that arrive while video is still null, are ignored.
        if(this.video != null && this.video.getVideoId().equals(event.videoId)) {
            Log.d("VideoDubbingResult", "Received local recordings: " + event.recordings.size());
            RecordingsTask task = new RecordingsTask(4, this, event);
            F9.b_2 single = new Pg.a_2(task);
            Fg.g_2 scheduler = Ug.e_2.b;
            Pg.c_2 scheduled = single.z(scheduler).o(scheduler);
            DubbingConsumer consumer = new DubbingConsumer(this, 3);
            // The result is delivered on Eg.b_2.a(), while the task and its consumer step run on
            // Ug.e_2.b.
            F9.b_2 result = new Pg.c_2(scheduled, consumer, 2).o(Eg.b_2.a());
            RxCallback onSuccess = new RxCallback(28);
            RxCallback onError = new RxCallback(29);
            Lg.c_2 observer = new Lg.c_2(onSuccess, onError);
            result.x(observer);
            this.disposables.a(observer);
        }
    }

    @ui.k_2(threadMode = ThreadMode.MAIN)
    public void onNoRecordings(NoRecordingsEvent event) {
        // Only logs; no state changes when a video has no recordings.
        if(this.video != null && this.video.getVideoId().equals(event.videoId)) {
            TraceLogger.appendAndLog(new StringBuilder("No recordings found for video: "), event.videoId, "VideoDubbingResult");
        }
    }

    @ui.k_2(threadMode = ThreadMode.MAIN)
    public void onServerRecordingsLoaded(ServerRecordingsEvent event) {
        // This uses the same video filter as the local event, but a different RecordingsTask mode
        // (5) and consumer (0).
        if(this.video != null && this.video.getVideoId().equals(event.videoId)) {
            Log.d("VideoDubbingResult", "Received server recordings: " + event.recordings.size());
            RecordingsTask task = new RecordingsTask(5, this, event);
            F9.b_2 single = new Pg.a_2(task);
            Fg.g_2 scheduler = Ug.e_2.b;
            Pg.c_2 scheduled = single.z(scheduler).o(scheduler);
            DubbingConsumer consumer = new DubbingConsumer(this, 0);
            F9.b_2 result = new Pg.c_2(scheduled, consumer, 2).o(Eg.b_2.a());
            RxCallback onSuccess = new RxCallback(23);
            RxCallback onError = new RxCallback(24);
            Lg.c_2 observer = new Lg.c_2(onSuccess, onError);
            result.x(observer);
            this.disposables.a(observer);
        }
    }
}
