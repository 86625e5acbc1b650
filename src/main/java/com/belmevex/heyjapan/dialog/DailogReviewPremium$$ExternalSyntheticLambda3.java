/*
 * Wraps a DailogReviewPremium instance as a Runnable, so that each run() call invokes its
 * _lambda$setDataUpdated$12$com_belmevex_heyjapan_dialog_DailogReviewPremium method.
 */
package com.belmevex.heyjapan.dialog;

public final class DailogReviewPremium$$ExternalSyntheticLambda3 implements Runnable {
    public final DailogReviewPremium f$0;

    public DailogReviewPremium$$ExternalSyntheticLambda3(DailogReviewPremium dailogReviewPremium) {
        this.f$0 = dailogReviewPremium;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.f$0._lambda$setDataUpdated$12$com_belmevex_heyjapan_dialog_DailogReviewPremium();
    }
}
