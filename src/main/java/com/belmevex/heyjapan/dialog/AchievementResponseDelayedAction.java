package com.belmevex.heyjapan.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Moved from DelayedDialogAction mode 1: the delayed task of an AchievementResponse sheet (in no
 * file). Nothing creates that mode (BottomSheetSentenceLearned builds mode 0, DialogExplainQuestion
 * mode 2). The line is as it stood there.
 */
public final class AchievementResponseDelayedAction implements Runnable {
    public final BottomSheetDialogFragment owner;

    public AchievementResponseDelayedAction(BottomSheetDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
                ((AchievementResponse) this.owner).runDelayedTask();
    }
}
