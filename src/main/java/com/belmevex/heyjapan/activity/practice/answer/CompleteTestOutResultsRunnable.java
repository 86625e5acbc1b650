package com.belmevex.heyjapan.activity.practice.answer;

import android.widget.Toast;
import java.util.ArrayList;

/**
 * Moved from DispatchRunnable mode 0: applies the test-out results on a CompleteTestOutActivity of
 * this package (in no file) and finishes its pending tasks. Nothing creates that mode. The lines
 * are as they stood there.
 */
public final class CompleteTestOutResultsRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public CompleteTestOutResultsRunnable(Object object, Object object2, Object object3, int n) {
        this.mode = n;
        this.target = object;
        this.firstArg = object2;
        this.secondArg = object3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                CompleteTestOutActivity completeTestOutActivity = (CompleteTestOutActivity)this.target;
                ArrayList arrayList = (ArrayList)this.firstArg;
                ArrayList arrayList2 = (ArrayList)this.secondArg;
                boolean[] blArray = completeTestOutActivity.taskCompleted;
                // Nothing is touched, including the toast, once the activity is finishing or
                // destroyed.
                if (completeTestOutActivity.isFinishing() || completeTestOutActivity.isDestroyed()) return;
                completeTestOutActivity.setLoading(false);
                // Results are applied only while task 0 is still pending, so a repeated run does
                // not apply them twice.
                if (!blArray[0]) {
                    completeTestOutActivity.applyResults(arrayList, arrayList2);
                }
                // Report an error once if any task has not completed
                for (boolean bl : blArray) {
                    if (bl) continue;
                    // The break limits this to one toast per run, however many tasks are pending.
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(completeTestOutActivity, 2131952307, 0).show();
                    break;
                }
                // Both flags are forced to true so that checkTasksCompleted sees everything done
                // and later runs skip applyResults.
                blArray[0] = true;
                blArray[1] = true;
                completeTestOutActivity.checkTasksCompleted();
                return;
            }
        }
    }
}
