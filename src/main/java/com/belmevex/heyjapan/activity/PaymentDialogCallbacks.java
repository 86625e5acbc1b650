/*
 * Handles payment dialog outcomes for a BaseActivity. A dismissed premium dialog reruns the
 * activity's onSetup, and a transfer choice opens the report-payment bottom sheet. That sheet's
 * option index either starts a feedback email about the payment error or opens a messaging link.
 */
package com.belmevex.heyjapan.activity;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.dialog.BottomSheetReportPayment;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.callbacks3.IndexListener;
import app.callbacks3.StringPairListener;

public final class PaymentDialogCallbacks implements StringPairListener, IndexListener {
    public final BaseActivity activity;
    public PaymentDialogCallbacks(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPairSelected(String str, String str2) {
        // A null key is ignored, as is any key other than the two handled; the second string is
        // not read.
        if (str != null) {
            boolean zEquals = str.equals("dialog_premium_dismiss");
            BaseActivity baseActivity = this.activity;
            if (!zEquals) {
                if (str.equals("transfer")) {
                    // The sheet reports its choice to onIndexSelected of a new instance bound to
                    // the same activity, and takes its theme value from preferences.
                    BottomSheetReportPayment bottomSheetReportPayment = BottomSheetReportPayment.newInstance(1, new PaymentDialogCallbacks(baseActivity)::onIndexSelected, AppPreferences.getInstanceOrCreate(baseActivity).getThemeValue());
                    try {
                        if (bottomSheetReportPayment.isAdded()) {
                            return;
                        }
                        bottomSheetReportPayment.show(baseActivity.getSupportFragmentManager(), bottomSheetReportPayment.getTag());
                        return;
                    } catch (IllegalStateException unused) {
                        return;
                    }
                }
                return;
            }
            baseActivity.onSetup();
        }
    }

    @Override
    public final void onIndexSelected(int i) {
        BaseActivity baseActivity = this.activity;
        // Index 0 sends feedback, 1 opens the link, and any other index does nothing.
        if (i != 0) {
            if (i != 1) {
                return;
            }
            HeyJapanHelper.openUrl(baseActivity, "https://m.me/sample.page");
        } else {
            HeyJapanHelper.sendFeedbackEmail(baseActivity, baseActivity.getString(R.string.title_error_payment), AppPreferences.getInstanceOrCreate(baseActivity).getCountryCode());
        }
    }
}
