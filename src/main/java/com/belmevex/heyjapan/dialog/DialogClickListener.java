/*
 * Handles a click on a bottom sheet according to its mode. Mode 0 dismisses the owner as a
 * LessonTopicDialog, and any other mode does nothing.
 */
package com.belmevex.heyjapan.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.events.persistence.ContentMappers;

public final class DialogClickListener implements View.OnClickListener {
    public final BottomSheetDialogFragment owner;
    public final int mode;

    public DialogClickListener(BottomSheetDialogFragment baseBottomSheetFragment, int i) {
        this.mode = i;
        this.owner = baseBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        // The owner is cast only in mode 0, so pairing mode 0 with another fragment type throws
        // ClassCastException.
        switch (mode) {
            case 0:
                ((LessonTopicDialog) this.owner).dismiss();
                return;
            // modes 1, 2 and the default branch moved to com.belmevex.heyjapan.dialog.SheetPressClickListener (nothing creates them: LessonTopicDialog builds mode 0 only).
        }
    }
}
