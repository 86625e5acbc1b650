/*
 * Implements VoidCallback for the DailogReviewPremium instance given at construction; each
 * execute() call runs that instance's
 * _lambda$onClick$4$com_belmevex_heyjapan_dialog_DailogReviewPremium method with no arguments.
 */
package com.belmevex.heyjapan.dialog;

import com.belmevex.heyjapan.listener.VoidCallback;

public final class DailogReviewPremium$$ExternalSyntheticLambda11 implements VoidCallback {
    public final DailogReviewPremium f$0;

    public DailogReviewPremium$$ExternalSyntheticLambda11(DailogReviewPremium dailogReviewPremium) {
        this.f$0 = dailogReviewPremium;
    }

    @Override // com.belmevex.heyjapan.listener.VoidCallback
    public final void execute() {
        this.f$0._lambda$onClick$4$com_belmevex_heyjapan_dialog_DailogReviewPremium();
    }
}
