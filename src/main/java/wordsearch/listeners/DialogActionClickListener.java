/*
 * Click handler for a dialog button that, for its fixed type, runs an optional callback and closes
 * the dialog. onClick switches on type: most cases execute the callback, when present, and then
 * dismiss. Some cases first log a named analytics event, one hands both to an animated press, and
 * one dismisses first and runs the callback later. The type is chosen at construction, and the
 * two-argument constructor fixes it to 9.
 */
package wordsearch.listeners;

import android.os.Handler;
import android.view.View;

import app.callbacks3.ActionCallback;
import app.events.persistence.ContentMappers;
import androidx.appcompat.app.AlertDialog;

import com.belmevex.heyjapan.activity.DelayedAction;
import com.belmevex.heyjapan.utils.helper.DialogActionRunnable;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

public final class DialogActionClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final ActionCallback callback;
    /**
     * Selects the branch in onClick; values outside 0 to 12 take the default branch, which behaves
     * like cases 4, 6, 8 and 12.
     */
    public final int type;

    public DialogActionClickListener(ActionCallback actionCallback, AlertDialog appDialog, int type) {
        this.type = type;
        this.callback = actionCallback;
        this.dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        AlertDialog appDialog = this.dialog;
        ActionCallback actionCallback = this.callback;
        switch (type) {
            // Cases 0, 3 and 10 call the callback without a null check, so they require a non-null
            // callback.
            case 0:
                actionCallback.execute();
                appDialog.dismiss();
                return;
            case 1:
                // Cases 1, 2, 7 and 11 log their event before running the callback, so the event
                // is recorded even if the callback throws.
                AnalyticsManager.getInstance().trackEvent(null, "popup_rating_2_click");
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
            case 2:
                AnalyticsManager.getInstance().trackEvent(null, "popup_rating_3_click");
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
            case 3:
                actionCallback.execute();
                appDialog.dismiss();
                return;
            case 4:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
            case 5:
                // The dialog is not dismissed here. The callback and dialog go to a
                // DialogActionRunnable of type 4, which is passed to animatePressScale with a
                // scale of 0.96.
                ContentMappers.animatePressScale(view, new DialogActionRunnable(actionCallback, appDialog, 4), 0.96f);
                return;
            case 6:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
            case 7:
                AnalyticsManager.getInstance().trackEvent(null, "popup_dubvideo_click");
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
            case 8:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
            case 9:
                // The dialog is dismissed first. A DelayedAction of type 2 wrapping the callback
                // is then posted 100 ms later on a Handler bound to the calling thread's looper.
                appDialog.dismiss();
                new Handler().postDelayed(new DelayedAction(2, actionCallback), 100L);
                return;
            case 10:
                actionCallback.execute();
                appDialog.dismiss();
                return;
            case 11:
                AnalyticsManager.getInstance().trackEvent(null, "popup_rating_4_click");
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
            case 12:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
            default:
                if (actionCallback != null) {
                    actionCallback.execute();
                }
                appDialog.dismiss();
                return;
        }
    }

    /**
     * Fixes type to 9, so a click dismisses at once and defers the callback by 100 ms.
     */
    public DialogActionClickListener(AlertDialog appDialog, ActionCallback actionCallback) {
        this.type = 9;
        this.dialog = appDialog;
        this.callback = actionCallback;
    }
}
