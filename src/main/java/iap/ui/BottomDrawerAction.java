/*
 * Turns a click on the purchase bottom drawer into one of three callbacks held by an
 * IapBottomDrawerView. The callback is read from the view when execute runs, not when the action
 * is built, so a callback set after construction is still used.
 */
package iap.ui;

import app.callbacks3.ActionCallback;

import functions.NoArgFunction;

import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBottomDrawerView;

public final class BottomDrawerAction implements ActionCallback {

    public final int actionId;
    public final IapBottomDrawerView drawerView;

    /**
     * The view and id are fixed for the life of the action.
     */
    public BottomDrawerAction(IapBottomDrawerView view, int i) {
        this.actionId = i;
        this.drawerView = view;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        int actionId = this.actionId;
        IapBottomDrawerView drawerView = this.drawerView;
        // Id 0 runs the voucher callback, id 1 the buy callback, and every other id, including
        // negatives, runs the transfer callback.
        switch (actionId) {
            case 0:
                kotlin.jvm.functions.Function0<kotlin.Unit> onVoucherClick = drawerView.getOnVoucherClick();
                // A callback left unset (null) makes the click do nothing rather than fail.
                if (onVoucherClick != null) {
                    onVoucherClick.invoke();
                }
                break;
            case 1:
                kotlin.jvm.functions.Function0<kotlin.Unit> onBuyClick = drawerView.getOnBuyClick();
                if (onBuyClick != null) {
                    onBuyClick.invoke();
                }
                break;
            default:
                kotlin.jvm.functions.Function0<kotlin.Unit> onTransferClick = drawerView.getOnTransferClick();
                if (onTransferClick != null) {
                    onTransferClick.invoke();
                    break;
                }
                break;
        }
    }
}
