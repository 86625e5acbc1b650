/*
 * Adapts Integer2Callback to a DailogReviewPremium instance; each execute call passes both
 * integers, in the same order, to that instance's
 * _lambda$new$9$com_belmevex_heyjapan_dialog_DailogReviewPremium method.
 */
package com.belmevex.heyjapan.dialog;

import com.belmevex.heyjapan.listener.Integer2Callback;

public final class DailogReviewPremium$$ExternalSyntheticLambda5 implements Integer2Callback {
    public final DailogReviewPremium f$0;

    public DailogReviewPremium$$ExternalSyntheticLambda5(DailogReviewPremium dailogReviewPremium) {
        this.f$0 = dailogReviewPremium;
    }

    @Override // com.belmevex.heyjapan.listener.Integer2Callback
    public final void execute(int i, int i2) {
        this.f$0._lambda$new$9$com_belmevex_heyjapan_dialog_DailogReviewPremium(i, i2);
    }
}
