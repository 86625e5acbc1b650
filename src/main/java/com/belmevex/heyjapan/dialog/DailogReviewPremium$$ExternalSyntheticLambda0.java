/*
 * Adapts View.OnTouchListener to a DailogReviewPremium instance by passing each touch's view and
 * event to its _lambda$setupViewPager$1$com_belmevex_heyjapan_dialog_DailogReviewPremium method
 * and returning that result as whether the touch was consumed.
 */
package com.belmevex.heyjapan.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class DailogReviewPremium$$ExternalSyntheticLambda0 implements View.OnTouchListener {
    public final DailogReviewPremium f$0;

    public DailogReviewPremium$$ExternalSyntheticLambda0(DailogReviewPremium dailogReviewPremium) {
        this.f$0 = dailogReviewPremium;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.f$0._lambda$setupViewPager$1$com_belmevex_heyjapan_dialog_DailogReviewPremium(view, motionEvent);
    }
}
