/*
 * Click handler shared by the survey dialog's two buttons and chosen by kind. The close button
 * only dismisses. The image logs a click, rewrites the show count, opens the survey link when
 * there is one and then dismisses.
 */
package app.survey;

import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class SurveyClickAction implements ActionCallback {
    public final int kind;
    public final SurveyDialog dialog;

    public SurveyClickAction(SurveyDialog surveyDialog, int i) {
        this.kind = i;
        this.dialog = surveyDialog;
    }

    @Override
    public final void execute() {
        // kind 0 closes the dialog, any other kind opens the survey link
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                AnalyticsManager.getInstance().trackEvent(null, "home_survey_" + this.dialog.name + "_click");
                AppPreferences appPreferences = AppPreferences.getInstance();
                String str = this.dialog.name;
                // Stores repeatCount + 1 with negatives floored to 0, so 2 gives 3 and -1 gives 1.
                // This replaces the count the dialog stored under the same key when it was shown.
                appPreferences.prefs.edit().putInt("count_show_survey" + str, Math.max(this.dialog.repeatCount, 0) + 1).apply();
                String str2 = this.dialog.url;
                if (str2 != null && !str2.isEmpty() && this.dialog.getActivity() != null) {
                    HeyJapanHelper.openUrl(this.dialog.getActivity(), this.dialog.url);
                }
                this.dialog.dismiss();
                return;
        }
    }
}
