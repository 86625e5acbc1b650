/*
 * Maps a tap on the package tab view to one of five effects, chosen by an id fixed at
 * construction. Ids 0 and 1 switch the view's plan, and the other ids run listeners that the view
 * holds in fields. Listeners are read at execute time, so a listener assigned after construction
 * is still used.
 */
package iap.ui;

import billing.FrameTier;

import app.callbacks3.ActionCallback;

import functions.NoArgFunction;

import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView;

public final class PackageTabAction implements ActionCallback {

    public final int actionId;
    public final IapPackageTabView tabView;

    public PackageTabAction(IapPackageTabView view, int i) {
        this.actionId = i;
        this.tabView = view;
    }

    @Override
    public final void execute() {
        int actionId = this.actionId;
        IapPackageTabView view = this.tabView;
        // Id 0 selects PREMIUM and id 1 PLATINUM, both with true as the second argument; id 2 runs
        // the buy listener, id 3 the transfer listener, and every other id, including negatives
        // and ids above 3, the voucher listener.
        switch (actionId) {
            case 0:
                int i = IapPackageTabView.$stable;
                view.setPlan(FrameTier.PREMIUM, true);
                break;
            case 1:
                int i2 = IapPackageTabView.$stable;
                view.setPlan(FrameTier.PLATINUM, true);
                break;
            case 2:
                NoArgFunction onBuyClickListener = view.onBuyClickListener;
                // An unset listener makes the tap a no-op.
                if (onBuyClickListener != null) {
                    onBuyClickListener.invoke();
                    break;
                }
                break;
            case 3:
                NoArgFunction onTransferClickListener = view.onTransferClickListener;
                if (onTransferClickListener != null) {
                    onTransferClickListener.invoke();
                    break;
                }
                break;
            default:
                NoArgFunction onVoucherClickListener = view.onVoucherClickListener;
                if (onVoucherClickListener != null) {
                    onVoucherClickListener.invoke();
                    break;
                }
                break;
        }
    }
}
