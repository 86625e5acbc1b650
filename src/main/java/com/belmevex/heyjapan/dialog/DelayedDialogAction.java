/*
 * Runs a deferred step for a bottom sheet, with the mode choosing the step. Mode 0 makes the
 * vocabulary list of a BottomSheetSentenceLearned visible and animates it in from the bottom. Any
 * other mode calls runDelayedTask on a DialogExplainQuestion.
 */
package com.belmevex.heyjapan.dialog;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.belmevex.heyjapan.R;

public final class DelayedDialogAction implements Runnable {
    /**
     * Its concrete type must match the mode because run casts it; a mismatch throws
     * ClassCastException.
     */
    public final BottomSheetDialogFragment owner;
    public final int mode;

    public DelayedDialogAction(BottomSheetDialogFragment ownerRef, int i) {
        this.mode = i;
        this.owner = ownerRef;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                BottomSheetSentenceLearned sheet = (BottomSheetSentenceLearned) this.owner;
                // The animation is loaded from the activity, so once the sheet is detached the
                // list is still shown, only without animation.
                if (sheet.getActivity() != null) {
                    sheet.recycle_vocabulary.setVisibility(View.VISIBLE);
                    sheet.recycle_vocabulary.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(sheet.getActivity(), R.anim.layout_animation_from_bottom));
                    sheet.recycle_vocabulary.scheduleLayoutAnimation();
                } else {
                    sheet.recycle_vocabulary.setVisibility(View.VISIBLE);
                }
                return;
            // mode 1 moved to com.belmevex.heyjapan.dialog.AchievementResponseDelayedAction (nothing creates it).
            default:
                ((DialogExplainQuestion) this.owner).runDelayedTask();
                return;
        }
    }
}
