/*
 * Button action for a PaywallAdsOrUpgradeDialog: variant 0 is the watch-ads continue path, and any
 * other variant is the upgrade path. Each logs its click event, plus a second rewarded-ads event
 * when the dialog is in rewarded mode, before it acts.
 */
package app.lessons;

import app.callbacks3.ActionCallback;

public final class WatchAdsAction implements ActionCallback {
    public final int variant;
    public final PaywallAdsOrUpgradeDialog dialog;

    public WatchAdsAction(PaywallAdsOrUpgradeDialog paywallAdsOrUpgradeDialog, int variant) {
        this.variant = variant;
        this.dialog = paywallAdsOrUpgradeDialog;
    }

    public final void execute() {
        switch (this.variant) {
            case 0:
                PaywallAdsOrUpgradeDialog paywallAdsOrUpgradeDialog = this.dialog;
                paywallAdsOrUpgradeDialog.getAnalytics().getEvents().logEvent("dialog_watchads_continue_click", null);
                if (paywallAdsOrUpgradeDialog.isRewardedMode()) {
                    paywallAdsOrUpgradeDialog.getAnalytics().getEvents().logEvent("dialog_reward_ads_continue_click", null);
                }
                // The continue path does not dismiss here; it hands control to
                // handlePrimaryAction.
                paywallAdsOrUpgradeDialog.handlePrimaryAction();
                break;
            default:
                PaywallAdsOrUpgradeDialog paywallAdsOrUpgradeDialog2 = this.dialog;
                paywallAdsOrUpgradeDialog2.getAnalytics().getEvents().logEvent("dialog_watchads_upgrade_click", null);
                if (paywallAdsOrUpgradeDialog2.isRewardedMode()) {
                    paywallAdsOrUpgradeDialog2.getAnalytics().getEvents().logEvent("dialog_reward_ads_upgrade_click", null);
                }
                // Result code 1 is sent before dismiss, so it goes out while the dialog is still
                // showing.
                paywallAdsOrUpgradeDialog2.sendResult(1);
                paywallAdsOrUpgradeDialog2.dismiss();
                break;
        }
    }
}
