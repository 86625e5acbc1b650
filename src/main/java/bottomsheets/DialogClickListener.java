/*
 * Click handler for a VideoBottomSheet whose action code picks the behavior. Code 0 closes the
 * sheet at once, and any other code closes it only after the sheet reports finished. In both cases
 * the sheet is dismissed first, and then the callback, if one is set, receives the sheet's
 * completed value.
 */
package bottomsheets;

import alphabet.challenge.ChallengeContinuation;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final VideoBottomSheet dialog;

    public DialogClickListener(VideoBottomSheet videoBottomSheet, int i) {
        this.action = i;
        this.dialog = videoBottomSheet;
    }

    public final void onClick(View view) {
        VideoBottomSheet videoBottomSheet = this.dialog;
        switch (this.action) {
            case 0:
                videoBottomSheet.dismiss();
                ChallengeContinuation challengeContinuation = videoBottomSheet.getCallback();
                if (challengeContinuation != null) {
                    challengeContinuation.invoke(videoBottomSheet.getCompleted());
                    return;
                }
                return;
            default:
                // Clicks that arrive before getFinished() is true are ignored, and the sheet stays
                // open.
                if (videoBottomSheet.getFinished()) {
                    videoBottomSheet.dismiss();
                    ChallengeContinuation challengeContinuation2 = videoBottomSheet.getCallback();
                    if (challengeContinuation2 != null) {
                        challengeContinuation2.invoke(videoBottomSheet.getCompleted());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
