/*
 * Keeps a Material bottom-sheet dialog open until it is hidden. When the sheet's behavior reports
 * a collapse, the callback pushes it back to expanded; when the sheet is hidden, it dismisses the
 * dialog. One class serves six dialog types, chosen by the integer mode given at construction, and
 * the mode decides which class the stored dialog is cast to on dismissal. The caller must pair
 * each mode with a dialog of the matching class, or dismissal throws ClassCastException.
 */
package app.dialog3;

import android.view.View;

import com.belmevex.heyjapan.dialog.BsPaymentDeclined;
import com.belmevex.heyjapan.dialog.BsSeeMoreRankUser;
import com.belmevex.heyjapan.dialog.BsEarnAchievement;
import com.belmevex.heyjapan.dialog.BsDetailRankUser;
import com.belmevex.heyjapan.dialog.BsGetCertificateHeyJapan;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DialogSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * Selects the dialog class: 0 paywall, 1 rank-user detail, 2 achievement, 3 certificate, 4
     * payment declined, and any other value the see-more rank list.
     */
    public final int mode;
    public final BottomSheetBehavior behavior;
    public final com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog;

    public DialogSheetCallback(com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog, BottomSheetBehavior behavior, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.behavior = behavior;
    }

    /**
     * This constructor always uses mode 0, so the dialog must be a PaywallBottomSheet.
     */
    public DialogSheetCallback(BottomSheetBehavior behavior, PaywallBottomSheet dialog) {
        this.mode = 0;
        this.behavior = behavior;
        this.dialog = dialog;
    }

    /**
     * Slide progress is ignored; only settled states matter.
     */
    @Override
    public final void onSlide(View view, float slideOffset) {
    }

    // A collapsed sheet is expanded again; a hidden sheet dismisses its dialog.
    @Override
    public final void onStateChanged(View view, int state) {
        // The state values follow BottomSheetBehavior: 4 is collapsed, 5 is hidden and 3 is
        // expanded. Dragging and settling states fall through with no action.
        switch (mode) {
            case 0:
                if (state == 4) {
                    behavior.setState(3);
                } else if (state == 5) {
                    ((PaywallBottomSheet) dialog).dismiss();
                }
                return;
            case 1:
                if (state == 4) {
                    behavior.setState(3);
                } else if (state == 5) {
                    ((BsDetailRankUser) dialog).dismiss();
                }
                return;
            // Only mode 2 dismisses with dismissAllowingStateLoss, so its dismissal does not throw
            // if the host has already saved its state.
            case 2:
                if (state == 4) {
                    behavior.setState(3);
                } else if (state == 5) {
                    ((BsEarnAchievement) dialog).dismissAllowingStateLoss();
                }
                return;
            case 3:
                if (state == 4) {
                    behavior.setState(3);
                } else if (state == 5) {
                    ((BsGetCertificateHeyJapan) dialog).dismiss();
                }
                return;
            case 4:
                if (state == 4) {
                    behavior.setState(3);
                } else if (state == 5) {
                    ((BsPaymentDeclined) dialog).dismiss();
                }
                return;
            default:
                if (state == 4) {
                    behavior.setState(3);
                } else if (state == 5) {
                    ((BsSeeMoreRankUser) dialog).dismiss();
                }
                return;
        }
    }
}
