package com.belmevex.heyjapan.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.events.persistence.ContentMappers;

/**
 * The mode decides the owner's type: 0 for LessonTopicDialog, 1 for BsGetCertificateHeyJapan, 2
 * for BsTheoryVocabFragment, and any other value for DialogOverViewHistoryQuestion. A wrong
 * pairing throws ClassCastException.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final BottomSheetDialogFragment owner;
    public final int mode;

    public DialogClickListener(BottomSheetDialogFragment baseBottomSheetFragment, int i) {
        this.mode = i;
        this.owner = baseBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((LessonTopicDialog) this.owner).dismiss();
                return;
            case 1:
                BsGetCertificateHeyJapan certificate = (BsGetCertificateHeyJapan) this.owner;

                // Press animation scaled to 0.98; the follow-up is handed to DialogActionHandler
                // mode 0.
                ContentMappers.animatePressScale(view, new DialogActionHandler(certificate, 0), 0.98F);

                return;
            case 2:
                BsTheoryVocabFragment vocabFragment = (BsTheoryVocabFragment) this.owner;

                // A deeper 0.92 press scale, with DialogActionHandler mode 2.
                ContentMappers.animatePressScale(view, new DialogActionHandler(vocabFragment, 2), 0.92F);
                return;
            default:
                ((DialogOverViewHistoryQuestion) this.owner).dismiss();
        }
    }
}
