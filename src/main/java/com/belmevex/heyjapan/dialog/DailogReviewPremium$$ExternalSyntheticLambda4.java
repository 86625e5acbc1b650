/*
 * Wraps a DailogReviewPremium instance as a Runnable; run() passes that instance to the static
 * method $r8$lambda$pOy0qwZd4SQqNGKzz_1LGKPxxFs of DailogReviewPremium.
 */
package com.belmevex.heyjapan.dialog;

public final class DailogReviewPremium$$ExternalSyntheticLambda4 implements Runnable {
    public final DailogReviewPremium f$0;

    public DailogReviewPremium$$ExternalSyntheticLambda4(DailogReviewPremium dailogReviewPremium) {
        this.f$0 = dailogReviewPremium;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DailogReviewPremium.$r8$lambda$pOy0qwZd4SQqNGKzz_1LGKPxxFs(this.f$0);
    }
}
