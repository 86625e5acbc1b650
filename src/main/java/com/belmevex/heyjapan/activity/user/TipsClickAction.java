/*
 * Action for MoreTipsLearningActivity. Mode 0 finishes the activity, and any other mode opens an
 * external page picked by the language string resource and logs the "account_tips_more_click"
 * event through AnalyticsManager.
 */
package com.belmevex.heyjapan.activity.user;

import com.belmevex.heyjapan.R;
import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

public final class TipsClickAction implements ActionCallback {
    public final MoreTipsLearningActivity activity;
    public final int mode;

    public TipsClickAction(MoreTipsLearningActivity a, int m) {
        mode     = m;
        activity = a;
    }

    @Override
    public final void execute() {
        MoreTipsLearningActivity a = activity;
        switch (mode) {
            case 0:
                a.finish();
                return;
            default:
                String url;
                String language = a.getString(R.string.language);
                // "vn" and "ko" each map to their own page, and every other language value,
                // including unexpected ones, uses the default page.
                switch (language) {
                    case "vn":
                        url = "https://www.facebook.com/SampleAppVN";
                        break;
                    case "ko":
                        url = "https://www.instagram.com/sample_app_kr/";
                        break;
                    default:
                        url = "https://www.instagram.com/sample_app_jp/";
                        break;
                }
                HeyJapanHelper.openUrl(a, url);
                // The event is tracked after openUrl returns, with a null first argument.
                AnalyticsManager.getInstance().trackEvent(null,
                        "account_tips_more_click");
                return;
        }
    }
}
