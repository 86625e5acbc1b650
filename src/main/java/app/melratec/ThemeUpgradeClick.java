/*
 * Handles the upgrade and close actions of the theme dialog, chosen by kind.
 */
package app.melratec;

import app.callbacks3.ActionCallback;
import app.popup2.MelraTecDialog;

import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

public final class ThemeUpgradeClick implements ActionCallback {
    public final int kind;
    public final MelraTecDialog dialog;

    public ThemeUpgradeClick(MelraTecDialog melraTecDialog, int i) {
        this.kind = i;
        this.dialog = melraTecDialog;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                MelraTecDialog melraTecDialog = this.dialog;
                // Upgrade runs only while the dialog is attached to an activity, and the event is
                // logged first.
                if (melraTecDialog != null && melraTecDialog.getActivity() != null && melraTecDialog.isAdded()) {
                    AnalyticsManager.getInstance().trackEvent(null, "popup_themegalery_upgrade_click");
                    // Opens the premium screen on whichever of the two main activity classes hosts
                    // the dialog; any other host gets no premium screen, but the dialog is still
                    // dismissed.
                    if (melraTecDialog.getActivity() instanceof MainActivity) {
                        ((MainActivity) melraTecDialog.getActivity()).openPremium();
                    } else if (melraTecDialog.getActivity() instanceof OldMainActivity) {
                        ((OldMainActivity) melraTecDialog.getActivity()).openPremium();
                    }
                    melraTecDialog.dismiss();
                    return;
                }
                return;
            default:
                // Any kind other than 0 dismisses straight away, with none of the checks kind 0
                // makes.
                this.dialog.dismiss();
                return;
        }
    }
}
