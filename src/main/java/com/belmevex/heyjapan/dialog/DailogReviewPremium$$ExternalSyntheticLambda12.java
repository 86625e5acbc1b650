/*
 * Implements VoidCallback for the DailogReviewPremium instance given at construction; every
 * execute() call forwards to its
 * _lambda$onClick$5$com_belmevex_heyjapan_dialog_DailogReviewPremium method, passing nothing.
 */
package com.belmevex.heyjapan.dialog;

import com.belmevex.heyjapan.listener.VoidCallback;

public final class DailogReviewPremium$$ExternalSyntheticLambda12 implements VoidCallback {
    public final DailogReviewPremium f$0;

    public DailogReviewPremium$$ExternalSyntheticLambda12(DailogReviewPremium dailogReviewPremium) {
        this.f$0 = dailogReviewPremium;
    }

    @Override // com.belmevex.heyjapan.listener.VoidCallback
    public final void execute() {
        this.f$0._lambda$onClick$5$com_belmevex_heyjapan_dialog_DailogReviewPremium();
    }
}
