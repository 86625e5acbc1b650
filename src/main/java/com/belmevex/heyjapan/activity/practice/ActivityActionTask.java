/*
 * Runnable that performs one of three screen actions chosen by type: 0 resumes the test on a
 * TestOutActivity, 1 sets reviewIndex to -10 on a UnitActivity and opens the premium upgrade
 * sheet, and any other value shows the next word on a WritingActivity. The activity passed in must
 * be the class its type expects, or run throws ClassCastException.
 */
package com.belmevex.heyjapan.activity.practice;

import billing.FrameTier;
import com.belmevex.heyjapan.activity.BaseActivity;

public final class ActivityActionTask implements Runnable {
    public final int type;
    public final BaseActivity activity;

    public ActivityActionTask(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                TestOutActivity testOutActivity = (TestOutActivity) this.activity;
                testOutActivity.continueTest();
                return;
            }
            case 1: {
                UnitActivity unitActivity = (UnitActivity) this.activity;
                unitActivity.reviewIndex = -10;
                com.bumptech.glide.UiHelpers2.showUpgradeSheet(unitActivity.getSupportFragmentManager(), FrameTier.PREMIUM, "unit_review_premium");
                return;
            }
            default: {
                WritingActivity writingActivity = (WritingActivity) this.activity;
                writingActivity.showNextWord();
                return;
            }
        }
    }
}
