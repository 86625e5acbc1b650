package com.belmevex.heyjapan.activity.practice.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.tasks2.MultiRoleHandler;
import app.dispatch.MultiDelegate;
import executors.ResultContinuation;
import messaging.IntentHandler;
import review.ReviewData;
import com.belmevex.heyjapan.dialog.DialogActionHandler;
import com.belmevex.heyjapan.dialog.ReviewFlowListener;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Moved from ComposedTaskHandler: its ExoPlayer DefaultTrackSelector.TrackInfo.Factory role (library code R8
 * merged in), its in-app review OnCompleteListener role (MultiDelegate.launchReviewFlow with review.ReviewData)
 * and its FCM 402-retry Continuation role (messaging.IntentHandler). Nothing in the tree creates
 * ComposedTaskHandler in these roles (its one creator, PracticeQuestionFragment, uses it as an Rx error
 * consumer). The lines are as they stood there.
 */
final class ComposedTaskHandlerRoles implements OnCompleteListener, DefaultTrackSelector.TrackInfo.Factory, Continuation {

    public final Object target;
    public final Object argument;
    public final boolean flag;

    ComposedTaskHandlerRoles(Object target, Object argument, boolean flag) {
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override // com.google.android.exoplayer2.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int index, TrackGroup trackGroup, int[] formatSupport) {
        // Valid only when target is a DefaultTrackSelector and argument its Parameters. flag and
        // the three call arguments pass through unchanged.
        return DefaultTrackSelector.f((DefaultTrackSelector) this.target, (DefaultTrackSelector.Parameters) this.argument, this.flag, index, trackGroup, formatSupport);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        MultiDelegate multiDelegate = (MultiDelegate) this.target;
        Activity activity = (Activity) this.argument;
        if (task.isSuccessful()) {
            // The time is taken before the review flow starts and is handed to ReviewFlowListener
            // together with flag.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            multiDelegate.launchReviewFlow(activity, (ReviewData) task.getResult()).addOnCompleteListener(new ReviewFlowListener(elapsedRealtime, activity, this.flag));
            return;
        }
        // If the review request failed, the app store is opened instead.
        HeyJapanHelper.openAppStore(activity, new DialogActionHandler(activity, 4));
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        Context context = (Context) this.target;
        Intent intent = (Intent) this.argument;
        // Only a 402 result on Android O and later is retried through IntentHandler
        if (!PlatformVersion.isAtLeastO() || ((Integer) task.getResult()).intValue() != 402) {
            // Below Android O the version check short-circuits, so the result is never read. Any
            // result other than 402 also returns the original task unchanged.
            return task;
        }
        // On a 402 result, the task from processing the intent again replaces the original one.
        return IntentHandler.processIntent(context, intent, this.flag).continueWith(new ResultContinuation(0), new MultiRoleHandler(13));
    }
}
