/*
 * Decides whether the stored survey config may be shown now, and records when its named trigger
 * condition has occurred. getActiveSurvey returns the config only after every gate passes.
 * markSurveyCondition sets the flag that the last gate reads.
 */
package com.belmevex.heyjapan.utils.instance;

import billing.SubscriptionUtils;
import com.belmevex.heyjapan.model.remote_config.SurveyConfigObject;

public abstract class SurveyHelper {

    public static SurveyConfigObject getActiveSurvey() {
        SurveyConfigObject config = AppPreferences.getInstance().getSurveyConfig();
        if (config == null || !config.isActive()) return null;
        if (config.getName() == null || config.getName().isEmpty()) return null;
        // While the app is still on its first open, only configs marked first-open pass; after
        // that, every config passes this gate.
        if ((config.isFirstOpen() && AppPreferences.getInstance().isFirstOpenApp()) ||
                !AppPreferences.getInstance().isFirstOpenApp()) {
            // Either the config targets everyone, or its premium flag must equal the user's
            // subscription state.
            if (config.isAll() || (config.isPremium() == SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs))) {
                if (config.getSurvey() == null) return null;
                // Negative repeats allow unlimited shows, at most one per 24 hours (86,400,000 ms)
                // of server time. A last show that was never recorded reads as 0 and passes.
                if (config.getRepeats() < 0) {
                    if (AppPreferences.getInstance().getCountShowSurvey(config.getName()) > 0 &&
                            AppPreferences.getInstance().getTimeStampServer() - AppPreferences.getInstance().prefs.getLong("last_time_show_survey" + config.getName(), 0) < 1000 * 60 * 60 * 24)
                        return null;
                } else if (config.getRepeats() == 0) {
                    // Zero repeats allow a single show.
                    if (AppPreferences.getInstance().getCountShowSurvey(config.getName()) > 0)
                        return null;
                } else {
                    // A shown count above repeats blocks, so repeats 2 allows counts 0, 1 and 2.
                    // That is three shows, each still 24 hours apart.
                    if (AppPreferences.getInstance().getCountShowSurvey(config.getName()) > config.getRepeats())
                        return null;
                    if (AppPreferences.getInstance().getCountShowSurvey(config.getName()) > 0 &&
                            AppPreferences.getInstance().getTimeStampServer() - AppPreferences.getInstance().prefs.getLong("last_time_show_survey" + config.getName(), 0) < 1000 * 60 * 60 * 24)
                        return null;
                }
                // This gate needs the flag that markSurveyCondition stores under
                // "survey_condition" + name + condition.
                if (config.getCondition() != null && !config.getCondition().isEmpty()) {
                    if (!AppPreferences.getInstance().prefs.getBoolean("survey_condition" + config.getName() + config.getCondition(), false)) {
                        return null;
                    }
                }
                return config;
            }
        }
        return null;
    }

    public static void markSurveyCondition(String condition) {
        if (condition == null || condition.isEmpty()) return;
        SurveyConfigObject config = AppPreferences.getInstance().getSurveyConfig();
        if (config == null || !config.isActive()) return;
        if (config.getName() == null || config.getName().isEmpty()) return;
        // Records only the config's own condition, and only while the config is active, named and
        // has a survey. A flag that is already set is left as it is.
        if (config.getCondition() != null && !config.getCondition().isEmpty() && config.getCondition().equals(condition)) {
            if (!AppPreferences.getInstance().prefs.getBoolean("survey_condition" + config.getName() + condition, false)) {
                if (config.getSurvey() == null) return;
                AppPreferences.getInstance().prefs.edit().putBoolean("survey_condition" + config.getName() + condition, true).apply();
            }
        }
    }
}
