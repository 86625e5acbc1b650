/*
 * Shows the result screen for a dubbed video: onCreate builds the view binding, attaches dubbing
 * listeners to a dual video player, mutes it, and runs a load task on an IO thread whose result
 * arrives on the main thread. Once the recordings helper is set, pause, resume and destroy each
 * start a background recording task through a Completable on Schedulers.io(). EventBus events for
 * local and server recordings are handled only when their video id matches the current video; they
 * are processed on IO and finished on the main thread. The subscriptions made in onCreate,
 * onPause, onResume and the event handlers are all collected in one CompositeDisposable so
 * onDestroy can cancel pending work before the player is released.
 */
package com.belmevex.heyjapan.activity.conversation;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tasks.RecordingsTask;

@UnstableApi
public class VideoDubbingResultActivity extends AppCompatActivity {

    public static final int STATE_IDLE = 0;

    public ActivityVideoDubbingResultBinding binding;
    public DualVideoPlayerView playerView;
    public VideoListJSONObject.VideoObject video;
    /**
     * Stays null until set outside these lifecycle methods; onPause, onResume and onDestroy skip
     * their recording tasks while it is null.
     */
    public RecordingHelper recordings;
    /**
     * Disposed once, in onDestroy; after that RxJava disposes anything added to it straight away.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ConstraintLayout root;
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and searched by hand for the player view; if
        // that view is missing, the screen fails at once with the view's resource name in the
        // message.
        View inflate = this.getLayoutInflater().inflate(0x7F0D0051, null, false);
        int id = 0x7F0A07EA;
        DualVideoPlayerView dualVideoPlayerView = (DualVideoPlayerView)ViewBindings.findChildViewById(inflate, 0x7F0A07EA);
        if(dualVideoPlayerView == null) {
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(id));
        }

        root = (ConstraintLayout)inflate;
        this.binding = new ActivityVideoDubbingResultBinding(root, dualVideoPlayerView, 0);
        this.setContentView(root);
        this.playerView = (DualVideoPlayerView)this.binding.playerView;
        DualVideoPlayerView playerView = this.playerView;
        DubbingPlayerListener playerListener = new DubbingPlayerListener(this, 1);
        ArrayList listeners = playerView.playerListeners;
        // The contains check depends on the listener's equals, so it only blocks a listener that
        // compares equal to one already in the player's list.
        if(!listeners.contains(playerListener)) {
            listeners.add(playerListener);
        }

        DualVideoPlayerView playerView1 = this.playerView;
        DubbingVideoListener videoListener = new DubbingVideoListener(this);
        ArrayList videoListeners = playerView1.videoListeners;
        if(!videoListeners.contains(videoListener)) {
            videoListeners.add(videoListener);
        }

        // Playback starts muted.
        this.playerView.setMuted(true);

        DubbingTask loadTask = new DubbingTask(this, 1);
        // The load callable runs on Schedulers.io(); its value or error is handed to the two
        // consumers on the main thread.
        Single loadSingle = Single.fromCallable(loadTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DubbingConsumer onLoaded = new DubbingConsumer(this, 1);
        DubbingConsumer onLoadError = new DubbingConsumer(this, 2);
        ConsumerSingleObserver loadObserver = new ConsumerSingleObserver(onLoaded, onLoadError);
        loadSingle.subscribe(loadObserver);
        // Tracking the observer lets onDestroy cancel a load still in flight, so neither consumer
        // runs after teardown.
        this.disposables.add(loadObserver);
    }

    @Override
    public final void onDestroy() {
        CompositeDisposable disposables = this.disposables;
        // Disposing first stops pending loads, event processing and recording tasks from
        // delivering into the activity while it is torn down.
        if(disposables != null && !disposables.isDisposed()) {
            this.disposables.dispose();
        }

        // The isRegistered guard means unregister runs only when this activity is registered.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if(this.recordings != null) {
            DubbingTask task = new DubbingTask(this, 4);
            Completable completable = Completable.fromAction(task).subscribeOn(Schedulers.io());
            DubbingCallback firstCallback = new DubbingCallback(0);
            DubbingCallback secondCallback = new DubbingCallback(2);
            // This task is not added to disposables, which were disposed a few lines above; adding
            // it there would cancel it at once, so it is left to run on Schedulers.io().
            completable.subscribe(new CallbackCompletableObserver(firstCallback, secondCallback));
        }

        DualVideoPlayerView playerView = this.playerView;
        // Teardown runs stop, reset, release, then clears ready and drops the reference, so later
        // lifecycle code finds null and skips the player.
        if(playerView != null) {
            playerView.stop();
            playerView.reset();
            playerView.release();
            playerView.ready = false;
            this.playerView = null;
        }

        // Clearing the binding keeps the destroyed view tree from being held by this field.
        this.binding = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        DualVideoPlayerView playerView = this.playerView;
        if(playerView != null) {
            // The player pauses before any recording work is queued.
            playerView.pause();
        }

        // Recording work starts only once recordings is set; the task runs on Schedulers.io() and
        // is tracked so onDestroy can cancel it.
        if(this.recordings != null) {
            DubbingTask task = new DubbingTask(this, 0);
            Completable completable = Completable.fromAction(task).subscribeOn(Schedulers.io());
            DubbingCallback firstCallback = new DubbingCallback(0);
            RxCallback secondCallback = new RxCallback(25);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(firstCallback, secondCallback);
            completable.subscribe(observer);
            this.disposables.add(observer);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        DualVideoPlayerView playerView = this.playerView;
        if(playerView != null) {
            // Same order as onPause: the player resumes first, then its own recording task runs in
            // the background with a different error callback from the pause path.
            playerView.resume();
        }

        if(this.recordings != null) {
            DubbingTask task = new DubbingTask(this, 3);
            Completable completable = Completable.fromAction(task).subscribeOn(Schedulers.io());
            DubbingCallback firstCallback = new DubbingCallback(0);
            DubbingCallback secondCallback = new DubbingCallback(1);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(firstCallback, secondCallback);
            completable.subscribe(observer);
            this.disposables.add(observer);
        }
    }

    /**
     * Integer division drops the sub-second part, and minutes are not capped at 59: 3,725,000 ms
     * gives 3725 s, which is 62 minutes and 5 seconds, formatted as "62:05"; 125,000 ms gives
     * "02:05".
     */
    public static String formatDuration(long milliseconds) {
        int totalSeconds = (int)(milliseconds / 1000L);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalRecordingsLoaded(LocalRecordingsEvent event) {
        // Events for other videos, or events that arrive before video is set, are ignored.
        if(this.video != null && this.video.getVideoId().equals(event.videoId)) {
            Log.d("VideoDubbingResult", "Received local recordings: " + event.recordings.size());
            RecordingsTask task = new RecordingsTask(4, this, event);
            Single single = Single.fromCallable(task);
            Scheduler scheduler = Schedulers.io();
            Single scheduled = single.subscribeOn(scheduler).observeOn(scheduler);
            DubbingConsumer consumer = new DubbingConsumer(this, 3);
            // The result is delivered on the main thread, while the task and its consumer step run on
            // Schedulers.io().
            Single result = scheduled.doOnSuccess(consumer).observeOn(AndroidSchedulers.mainThread());
            RxCallback onSuccess = new RxCallback(28);
            RxCallback onError = new RxCallback(29);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            result.subscribe(observer);
            // Tracked so onDestroy cancels processing that has not finished.
            this.disposables.add(observer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoRecordings(NoRecordingsEvent event) {
        // A matching event is only logged; no player or recordings state changes.
        if(this.video != null && this.video.getVideoId().equals(event.videoId)) {
            TraceLogger.appendAndLog(new StringBuilder("No recordings found for video: "), event.videoId, "VideoDubbingResult");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerRecordingsLoaded(ServerRecordingsEvent event) {
        // Runs the same pipeline as local recordings, with its own task variant, consumer and
        // callbacks; the consumer step here also runs on Schedulers.io() before the result moves
        // to the main thread.
        if(this.video != null && this.video.getVideoId().equals(event.videoId)) {
            Log.d("VideoDubbingResult", "Received server recordings: " + event.recordings.size());
            RecordingsTask task = new RecordingsTask(5, this, event);
            Single single = Single.fromCallable(task);
            Scheduler scheduler = Schedulers.io();
            Single scheduled = single.subscribeOn(scheduler).observeOn(scheduler);
            DubbingConsumer consumer = new DubbingConsumer(this, 0);
            Single result = scheduled.doOnSuccess(consumer).observeOn(AndroidSchedulers.mainThread());
            RxCallback onSuccess = new RxCallback(23);
            RxCallback onError = new RxCallback(24);
            ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
            result.subscribe(observer);
            this.disposables.add(observer);
        }
    }
}
