package com.belmevex.heyjapan.dialog;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.events.persistence.ContentMappers;

/**
 * Moved from DialogClickListener modes 1 and 2 and its default branch: the press of the certificate
 * sheet (BsGetCertificateHeyJapan) and of the theory vocabulary sheet (BsTheoryVocabFragment), each
 * handed to DialogActionHandler, and the close of DialogOverViewHistoryQuestion. None of those
 * sheets is in any file and nothing creates these modes (LessonTopicDialog builds mode 0 only). The
 * lines are as they stood there.
 */
public final class SheetPressClickListener implements View.OnClickListener {
    public final BottomSheetDialogFragment owner;
    public final int mode;

    public SheetPressClickListener(BottomSheetDialogFragment baseBottomSheetFragment, int i) {
        this.mode = i;
        this.owner = baseBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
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
