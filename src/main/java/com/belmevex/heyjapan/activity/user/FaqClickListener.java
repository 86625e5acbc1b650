/*
 * Click handler for FAQActivity. Mode 0 finishes the activity, and any other mode passes the
 * subject string and the stored country code to HeyJapanHelper.sendFeedbackEmail, just as the
 * "email" action of FaqActionCallback does.
 */
package com.belmevex.heyjapan.activity.user;

import com.belmevex.heyjapan.R;
import android.view.View;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class FaqClickListener implements View.OnClickListener {
    public final FAQActivity activity;
    public final int mode;

    public FaqClickListener(FAQActivity a, int m) {
        mode     = m;
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        FAQActivity a = activity;
        switch (mode) {
            case 0:
                a.finish();
                break;
            default:
                HeyJapanHelper.sendFeedbackEmail(a, a.getString(R.string.subject),
                        AppPreferences.getInstanceOrCreate(a).getCountryCode());
                break;
        }
    }
}
