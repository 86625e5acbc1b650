/*
 * Click listener that forwards every click to the ConfirmResetPassActivity's action method. Both
 * switch branches make the same call, so the stored int has no effect on behaviour.
 */
package app.ui.reset;

import android.view.View;

import clicks.ViewClickListener;
import com.belmevex.heyjapan.activity.infor_user.ConfirmResetPassActivity;

public final class ResetClickListener extends ViewClickListener {
    public final ConfirmResetPassActivity activity;
    public final int labelResId;

    public ResetClickListener(ConfirmResetPassActivity confirmResetPassActivity, int i) {
        super();
        this.labelResId = i;
        this.activity = confirmResetPassActivity;
    }

    @Override // clicks.ViewClickListener
    public void onClick(View view) {
        // Case 0 and default are identical; any labelResId ends in activity.action(view).
        switch (this.labelResId) {
            case 0:
                this.activity.action(view);
                return;
            default:
                this.activity.action(view);
                return;
        }
    }
}
