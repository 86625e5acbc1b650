/*
 * Wraps a DailogReviewPremium$7 listener as a Runnable, so that each run() call invokes its
 * _lambda$onAnimationEnd$0$com_belmevex_heyjapan_dialog_DailogReviewPremium$7 method.
 */
package com.belmevex.heyjapan.dialog;

public final class DailogReviewPremium$7$$ExternalSyntheticLambda0 implements Runnable {
    public final DailogReviewPremium$7 f$0;

    public DailogReviewPremium$7$$ExternalSyntheticLambda0(DailogReviewPremium$7 listener) {
        this.f$0 = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.f$0._lambda$onAnimationEnd$0$com_belmevex_heyjapan_dialog_DailogReviewPremium$7();
    }
}
