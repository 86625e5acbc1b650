package belmeria;

import app.jlpt.handlers.DeferredUiAction;

import app.callback2.TaskRunner;

import app.reminder.BelmeRiaCoroutine;

import alphabet.challenge.ChallengeContinuation;

import kotlinx.coroutines.CoroutineScope;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

/**
 * kind is fixed by the constructor: 0 wraps a coroutine scope for scheduleUpdate, 1 a side sheet,
 * 2 a bottom sheet.
 */
public final class SheetStateDebouncer {
    public final int kind;
    public final Object callback;
    public boolean scheduled;
    public Object target;
    public int stateCount;

    public SheetStateDebouncer(CoroutineScope coroutineScopeHolder) {
        this.kind = 0;
        this.callback = coroutineScopeHolder;
    }

    /**
     * Records the latest state and posts at most one callback. Further changes made before the
     * flag clears only overwrite stateCount.
     */
    public void onStateChanged(int i) {
        switch (this.kind) {
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                Reference reference = sideSheetBehavior.p;
                // Nothing is recorded when the sheet's view reference is unset or already cleared.
                if (reference == null || reference.get() == null) {
                    return;
                }
                this.stateCount = i;
                // Once a callback is posted, later calls only update stateCount until scheduled is
                // cleared.
                if (this.scheduled) {
                    return;
                }
                ((View) sideSheetBehavior.p.get()).postOnAnimation((DeferredUiAction) this.callback);
                this.scheduled = true;
                break;
            // Every kind other than 1 takes the bottom-sheet path.
            default:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                Reference reference2 = bottomSheetBehavior.W_3;
                if (reference2 == null || reference2.get() == null) {
                    return;
                }
                this.stateCount = i;
                if (this.scheduled) {
                    return;
                }
                ((View) bottomSheetBehavior.W_3.get()).postOnAnimation((TaskRunner) this.callback);
                this.scheduled = true;
                break;
        }
    }

    public void scheduleUpdate(boolean z, kotlin.jvm.functions.Function2 function2) {
        kotlinx.coroutines.Job runningJob;
        // With z set and the last job still active, only note that another update is wanted and
        // keep that job.
        if (z && (runningJob = (bp.w0_2) this.target) != null && runningJob.isActive()) {
            this.scheduled = true;
            return;
        }
        this.scheduled = false;
        kotlinx.coroutines.Job previousJob = (bp.w0_2) this.target;
        if (previousJob != null) {
            previousJob.c(null);
        }
        // Counts launches and is raised before each new job starts.
        this.stateCount++;
        bp.w0_2 launchedJob = bp.C_2.w((CoroutineScope) this.callback, null, new BelmeRiaCoroutine(function2, z, null), 3);
        // target holds the newest job, so the next call checks this one.
        this.target = launchedJob;
        launchedJob.C(new ChallengeContinuation(this, launchedJob, function2));
    }

    public SheetStateDebouncer(SideSheetBehavior sideSheetBehavior) {
        this.kind = 1;
        this.target = sideSheetBehavior;
        this.callback = new DeferredUiAction(this, 3);
    }

    public SheetStateDebouncer(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 2;
        this.target = bottomSheetBehavior;
        this.callback = new TaskRunner(this, 18);
    }
}
