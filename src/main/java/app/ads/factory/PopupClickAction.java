/*
 * Handles taps on a SalePopupDialog: index 0 just closes it. Any other index logs a popup_click
 * event, then acts on the dialog's action string by forwarding a value to its listener or opening
 * a URL, and closes the dialog afterwards.
 */
package app.ads.factory;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

public final class PopupClickAction implements ActionCallback {
    public final int index;
    public final SalePopupDialog popup;

    public PopupClickAction(SalePopupDialog salePopupDialog, int i) {
        this.index = i;
        this.popup = salePopupDialog;
    }

    @Override
    public final void execute() {
        switch (this.index) {
            case 0:
                this.popup.dismiss();
                return;
            default:
                AnalyticsManager.getInstance().logEvent(null, "popup_click");
                SalePopupDialog dialog = this.popup;
                String str = dialog.action;
                String str2 = dialog.subtitle;
                String str3 = dialog.label;
                MultiLambda onAction = dialog.listener;
                // Switching on a null action throws NullPointerException, so a non-zero index
                // needs action to be set. premium and platinum forward their own name, unknown
                // strings forward themselves, and a null listener makes those cases do nothing.
                switch (str) {
                    case "premium":
                        if (onAction != null) {
                            onAction.invoke("premium");
                            break;
                        }
                        break;
                    case "platinum":
                        if (onAction != null) {
                            onAction.invoke("platinum");
                            break;
                        }
                        break;
                    case "link":
                        // The link case opens the label field as the URL and does nothing when it
                        // is null or empty.
                        if (str3 != null && str3.length() != 0) {
                            HeyJapanHelper.openUrl(dialog.getContext(), str3);
                            break;
                        }
                        break;
                    case "package":
                        if (str2 != null && str2.length() != 0) {
                            // The package case treats subtitle as an application id and opens its
                            // Google Play details page; a null or empty subtitle skips it.
                            HeyJapanHelper.openUrl(dialog.getContext(), "https://play.google.com/store/apps/details?id=".concat(str2));
                            break;
                        }
                        break;
                    default:
                        if (onAction != null) {
                            onAction.invoke(str);
                            break;
                        }
                        break;
                }
                dialog.dismiss();
                return;
        }
    }
}
