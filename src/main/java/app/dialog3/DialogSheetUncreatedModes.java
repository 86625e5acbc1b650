package app.dialog3;

import android.view.View;

import com.belmevex.heyjapan.dialog.BsDetailRankUser;
import com.belmevex.heyjapan.dialog.BsGetCertificateHeyJapan;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Modes 1 and 3 of app.dialog3.DialogSheetCallback, moved here beside it because nothing in the tree
 * creates them (it is built with modes 0, 4 and 5): the rank-user detail and certificate sheets, which are
 * in no file. The lines are as they stood there.
 */
public final class DialogSheetUncreatedModes extends BottomSheetBehavior.BottomSheetCallback {
    public final int mode;
    public final BottomSheetBehavior behavior;
    public final com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog;

    public DialogSheetUncreatedModes(com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog, BottomSheetBehavior behavior, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.behavior = behavior;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
    }

    @Override
    public final void onStateChanged(View view, int state) {
        switch (mode) {
            case 1:
                if (state == 4) {
                    behavior.setState(3);
                } else if (state == 5) {
                    ((BsDetailRankUser) dialog).dismiss();
                }
                return;
            case 3:
                if (state == 4) {
                    behavior.setState(3);
                } else if (state == 5) {
                    ((BsGetCertificateHeyJapan) dialog).dismiss();
                }
                return;
        }
    }
}
