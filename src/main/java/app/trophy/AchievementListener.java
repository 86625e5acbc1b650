/*
 * Callback interface through which the trophy code reports user clicks, stop events and dialog
 * requests to an implementer.
 */
package app.trophy;

import app.dialog3.LimitType;

import com.belmevex.heyjapan.model.AchievementJSONObject;

public interface AchievementListener {
    void onPremiumClicked();
    void onStop2();
    void onAchievementClicked(AchievementJSONObject achievement, int position);
    void onDialogRequested(LimitType limitStatus);
}
