/*
 * Handles the word game prepare screen through one class that switches on an action code. execute
 * covers these codes: 0 closes the screen and logs it, 1 opens the rank screen, 2 starts the game,
 * 3 retries the ranking load, and 5 opens the upgrade sheet. Any other code clears the dialog
 * flag. onItem takes the ranking response and either updates the rank state or shows an error with
 * a retry button. The activity's isNavigating, ignoreNextClick and isDialogShowing flags are
 * shared across instances so that repeated clicks don't act twice.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import app.callbacks3.ActionCallback;
import app.callbacks3.ItemCallback;
import app.support3.AppHelpers;

import billing.FrameTier;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.gson.Gson;

import com.muddzdev.styleabletoast.StyleableToast;

public final class WordGamePrepareCallback implements ActionCallback, ItemCallback {
    public final int action;
    public final WordGamePrepareActivity activity;

    public WordGamePrepareCallback(WordGamePrepareActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void execute() {
        WordGamePrepareActivity activity = this.activity;
        switch (action) {
            case 0: {
                // The event is still logged after finish, because finish does not end this method.
                activity.finish();
                Bundle bundle = new Bundle();
                bundle.putString("number_game", String.valueOf(activity.gameId));
                AnalyticsManager.getInstance().trackEvent(bundle, "alphabetgame_back_click");
                break;
            }
            case 1: {
                // isNavigating is set and never cleared here, so only the first tap launches a
                // screen.
                if (!activity.isNavigating) {
                    activity.isNavigating = true;
                    Intent intent = new Intent(activity, WordGameRankActivity.class);
                    intent.putExtra("GAME_ID", activity.gameId);
                    activity.startActivity(intent);
                }
                break;
            }
            case 2: {
                // One pending ignored click is swallowed, and the flag is reset so the next tap
                // acts normally.
                if (activity.ignoreNextClick) {
                    activity.ignoreNextClick = false;
                } else if (activity.isLocked) {
                    if (!activity.isDialogShowing) {
                        activity.isDialogShowing = true;
                        // The dialog gets two callbacks. Code 5 opens the upgrade sheet, and code
                        // 6 falls to the default case and clears isDialogShowing, so the dialog
                        // can be shown again.
                        HeyJapanHelper.showDismissableDialog(activity, new WordGamePrepareCallback(activity, 5), new WordGamePrepareCallback(activity, 6));
                    }
                } else if (activity.wordsTest == null || activity.wordsTest.isEmpty() || activity.wordsAll == null || activity.wordsAll.isEmpty()) {
                    // The toast shows whenever either word list is null or empty.
                    StyleableToast.makeText(activity, activity.getString(R.string.text_no_connection_detected), Toast.LENGTH_SHORT, R.style.alertDialogTheme).show();
                } else if (!activity.isNavigating) {
                    activity.isNavigating = true;
                    Intent intent = new Intent(activity, WordGameActivity.class);
                    intent.putExtra("ID", activity.id);
                    intent.putExtra("GAME_ID", activity.gameId);
                    // Both lists travel as Gson JSON strings in the intent extras, and the game
                    // screen must parse them back.
                    intent.putExtra("WORDS_TEST", new Gson().toJson(activity.wordsTest));
                    intent.putExtra("WORDS_ALL", new Gson().toJson(activity.wordsAll));
                    activity.startActivity(intent);
                    // The prepare screen closes after launching the game, so going back skips it.
                    activity.finish();

                    boolean purchased = AppHelpers.isFeatureEnabled();
                    Bundle bundle = new Bundle();
                    // The label comes from AppHelpers.isFeatureEnabled: true logs "Hira" and false
                    // logs "Kata".
                    bundle.putString("alphabet_type", purchased ? "Hira" : "Kata");
                    AnalyticsManager.getInstance().trackEvent(bundle, "alphabetgame_start_click");
                }
                break;
            }
            case 3:
                // The error views are hidden before reloading, so a new failure shows them again.
                activity.tvError.setVisibility(View.GONE);
                activity.btnTryAgain.setVisibility(View.GONE);
                activity.loadRanking();
                break;
            case 5: {
                com.bumptech.glide.UiHelpers2.showUpgradeSheet(activity.getSupportFragmentManager(), FrameTier.PREMIUM, "word_game");
                break;
            }
            // Reached by code 6 from the dialog, and by any other unlisted code.
            default:
                activity.isDialogShowing = false;
                break;
        }
    }

    @Override
    public void onItem(Response response) {
        WordGamePrepareActivity activity = this.activity;
        activity.pbLoading.setVisibility(View.GONE);
        // Success means a non-null response with HTTP 200 and a non-null body. Anything else falls
        // through to the error display.
        if ((response != null) && (response.code() == 200)) {
                if (response.body() != null) {
                    WordGameLeadboardJSONObject res = (WordGameLeadboardJSONObject) response.body();
                    WordGameLeadboardJSONObject.Rank myRank = res.getMyRank();
                    // A missing rank counts as ranking 0, which calls updateRankState(false) and
                    // adds no tracking tag.
                    int ranking = myRank != null ? myRank.getRanking() : 0;
                    activity.updateRankState(ranking > 0);
                    if (ranking > 0) {
                        AppPreferences.getInstanceOrCreate(activity).addSyncTrackingTag("Attention_Game1");
                    }
                    return;
                }
        }
        // If checkConnection returns true, the message is the no-connection text. If it returns
        // false, the message is the generic error text.
        String message = RetrofitRouter.getInstance().checkConnection(activity) ? activity.getString(R.string.text_no_connection_detected) : activity.getString(R.string.text_somthing_wrong);
        activity.tvError.setVisibility(View.VISIBLE);
        activity.btnTryAgain.setVisibility(View.VISIBLE);
        activity.tvError.setText(message);

    }
}
