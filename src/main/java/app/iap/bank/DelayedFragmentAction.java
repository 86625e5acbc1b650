/*
 * Runnable that performs one of three deferred actions on a VoucherDialog, chosen by variant.
 * Variant 0 passes the error layout button to BaseDecoderUtils.setGone, 1 dismisses the dialog,
 * and any other value asks the input method to show the keyboard for the voucher field. Each
 * branch returns without doing anything when the binding, view, context or service it needs is
 * absent, so the runnable may run after the dialog's view is gone.
 */
package app.iap.bank;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.common.BaseDecoderUtils;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class DelayedFragmentAction implements Runnable {
    public final int variant;
    public final VoucherDialog dialog;

    public DelayedFragmentAction(VoucherDialog voucherDialog, int variant) {
        this.variant = variant;
        this.dialog = voucherDialog;
    }

    public final void run() {
        InputMethodManager imm = null;
        switch (this.variant) {
            case 0:
                // When getBindingOrNull returns null, or the binding has no error layout, this
                // branch ends without touching any view.
                VoucherDialogBinding screenVariantBinding = this.dialog.getBindingOrNull();
                if (screenVariantBinding != null) {
                    LinearButton button = screenVariantBinding.getLayoutError();
                    if (button != null) {
                        BaseDecoderUtils.setGone(button);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                VoucherDialog voucherDialog = this.dialog;
                // Dismiss is called only while the fragment is added, since a run posted earlier
                // may arrive after the dialog has already been removed.
                if (voucherDialog.isAdded()) {
                    voucherDialog.dismiss();
                    return;
                }
                return;
            default:
                VoucherDialog voucherDialog2 = this.dialog;
                VoucherDialogBinding screenVariantBinding2 = voucherDialog2.getBindingOrNull();
                if (screenVariantBinding2 != null) {
                    EditText editText = screenVariantBinding2.getVoucherInput();
                    if (editText != null) {
                        Context context = voucherDialog2.getContext();
                        Object requireSystemService = null;
                        if (context != null) {
                            // The context is null once the fragment is detached; imm then stays
                            // null and the keyboard request is skipped, as it is when the service
                            // is not an InputMethodManager.
                            requireSystemService = context.getSystemService("input_method");
                        }
                        if (requireSystemService instanceof InputMethodManager) {
                            imm = (InputMethodManager) requireSystemService;
                        }
                        if (imm != null) {
                            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                            imm.showSoftInput(editText, 1);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
