// Moved from SheetStateDebouncer kinds 1 and 2: Material's side-sheet and bottom-sheet settle tracker (onStateChanged
// posting the settle callback on the sheet's view, and the two constructors that build these kinds). Nothing in the
// tree creates SheetStateDebouncer with a SideSheetBehavior or a BottomSheetBehavior (only BelmeRiaJlptViewModel,
// with a coroutine scope: kind 0). The lines are as they stood there.
package belmeria;

import app.jlpt.handlers.DeferredUiAction;

import app.callback2.TaskRunner;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

final class SheetStateDebouncerSheetKinds {
    public final int kind;
    public final Object target;
    public final Object callback;
    public int stateCount;
    public boolean scheduled;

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

    public SheetStateDebouncerSheetKinds(SideSheetBehavior sideSheetBehavior) {
        this.kind = 1;
        this.target = sideSheetBehavior;
        this.callback = new DeferredUiAction(this, 3);
    }

    public SheetStateDebouncerSheetKinds(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 2;
        this.target = bottomSheetBehavior;
        this.callback = new TaskRunner(this, 18);
    }
}
