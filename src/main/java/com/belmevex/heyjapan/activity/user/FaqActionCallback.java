/*
 * Callback shared by two activities: onResult handles string actions from FAQActivity, while
 * onIdChanged and execute act on MoreHistoryUnitActivity. Each method casts the stored
 * BaseActivity to the type it needs, so calling a method meant for the other activity throws
 * ClassCastException.
 */
package com.belmevex.heyjapan.activity.user;

import com.belmevex.heyjapan.R;
import android.content.Intent;

import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextCallback;
import app.callbacks3.ValueListener;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class FaqActionCallback implements IdTextCallback, ActionCallback, ValueListener {
    public final BaseActivity activity;
    public FaqActionCallback(BaseActivity a) { activity = a; }

    @Override
    public void onResult(String action) {
        FAQActivity a = (FAQActivity) activity;
        // Unknown actions do nothing, and a null action makes the string switch throw
        // NullPointerException.
        switch (action) {
            case "premium":
                // Result code 112 is set before finish, so it is delivered as the closing
                // activity's result.
                a.setResult(112);
                a.finish();
                break;
            case "email":
                // The subject comes from a string resource and the country code from stored
                // preferences.
                HeyJapanHelper.sendFeedbackEmail(a, a.getString(R.string.subject),
                        AppPreferences.getInstanceOrCreate(a).getCountryCode());
                break;
            case "heyjapan_app":
                HeyJapanHelper.openAppStore(a, null);
                break;
            case "google_app":
                HeyJapanHelper.openUrl(a,
                        "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox");
                break;
        }
    }

    @Override
    public void onIdChanged(int unit, String keyId) {
        BaseActivity a = activity;
        // The cast only enforces the activity type. The intent carries the lesson id as "ID" and
        // the unit as "POS".
        Intent intent = new Intent((MoreHistoryUnitActivity) a, AnswerQuestionActivity.class);
        intent.putExtra("ID", keyId);
        intent.putExtra("POS", unit);
        a.startActivity(intent);
    }

    /**
     * execute only finishes the MoreHistoryUnitActivity.
     */
    @Override
    public void execute() {
        ((MoreHistoryUnitActivity) activity).finish();
    }
}
