/*
 * Adapts StringCallback to a DailogReviewPremium instance; each execute call hands its string
 * unchanged to that instance's
 * _lambda$setUserUpgrade$11$com_belmevex_heyjapan_dialog_DailogReviewPremium method.
 */
package com.belmevex.heyjapan.dialog;

import com.belmevex.heyjapan.listener.StringCallback;

public final class DailogReviewPremium$$ExternalSyntheticLambda8 implements StringCallback {
    public final DailogReviewPremium f$0;

    public DailogReviewPremium$$ExternalSyntheticLambda8(DailogReviewPremium dailogReviewPremium) {
        this.f$0 = dailogReviewPremium;
    }

    @Override // com.belmevex.heyjapan.listener.StringCallback
    public final void execute(String str) {
        this.f$0._lambda$setUserUpgrade$11$com_belmevex_heyjapan_dialog_DailogReviewPremium(str);
    }
}
