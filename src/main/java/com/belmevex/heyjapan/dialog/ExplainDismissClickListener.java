/*
 * Click handler for a DialogExplainQuestion whose behaviour depends on the integer type. Type 0
 * dismisses the dialog and then runs its onClose callback, but does nothing at all when onClose is
 * null. Any other type only dismisses.
 */
package com.belmevex.heyjapan.dialog;

import android.view.View;

public final class ExplainDismissClickListener implements View.OnClickListener {
    public final int type;
    public final DialogExplainQuestion dialog;

    public ExplainDismissClickListener(DialogExplainQuestion dialogExplainQuestion, int type) {
        this.type = type;
        this.dialog = dialogExplainQuestion;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                if (this.dialog.onClose != null) {
                    this.dialog.dismiss();
                    this.dialog.onClose.execute();
                }
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
