/*
 * Routes the actions of the word search preparation screen through one object that acts as action
 * callback, network result callback and yes/no toggle. The type given at construction picks the
 * branch execute takes; onToggled and onItem ignore it. Pressing play goes through execute type 6.
 * That may show an upgrade dialog built from types 3 and 4, or a continue dialog whose two buttons
 * reach onToggled through PrepareDialogClickListener. The class reads and writes the activity's
 * isUpgradeDialogShowing and isNavigating flags, and reads isAnimating, to block repeated actions.
 */
package wordsearch.listeners;

import com.belmevex.heyjapan.R;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import retrofit2.Response;

import billing.FrameTier;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchInstructionsActivity;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchPrepareActivity;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchRankActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchInforJSONObject;
import com.belmevex.heyjapan.utils.helper.WordSearchHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.github.ybq.android.spinkit.SpinKitView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.jlpt.handlers.DeferredUiAction;
import app.support3.AppHelpers;

import app.callbacks3.ActionCallback;
import app.callbacks3.ItemCallback;
import app.callbacks3.ToggleListener;

public final class PrepareActivityCallback implements ActionCallback, ItemCallback, ToggleListener {

    public final WordSearchPrepareActivity activity;
    /**
     * Selects the execute branch: 0, 1, 3, 4 and 6 to 12 are handled explicitly; any other value,
     * including 2 and 5, falls to the default and selects option 2.
     */
    public final int type;

    public PrepareActivityCallback(WordSearchPrepareActivity wordSearchPrepareActivity, int type) {
        this.type = type;
        this.activity = wordSearchPrepareActivity;
    }

    @Override // app.callbacks3.ToggleListener
    public void onToggled(boolean checked) {
        WordSearchPrepareActivity wordSearchPrepareActivity = this.activity;
        if (checked) {
            MediaPlayer mediaPlayer = wordSearchPrepareActivity.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            Intent intent = new Intent(wordSearchPrepareActivity, WordSearchPlayActivity.class);
            intent.putExtra("GAME_ID", wordSearchPrepareActivity.gameId);
            intent.putExtra("TYPE", wordSearchPrepareActivity.gameType);
            intent.putExtra("ROUND_COMPLETE", wordSearchPrepareActivity.roundComplete);
            wordSearchPrepareActivity.startActivity(intent);
            wordSearchPrepareActivity.finish();
            return;
        }
        WordSearchHelper.deleteRoundResultData(AppPreferences.getInstanceOrCreate(wordSearchPrepareActivity).getUserId(), wordSearchPrepareActivity.gameId);
        wordSearchPrepareActivity.startNewGame();
    }

    @Override
    public void execute() {
        int type = this.type;
        WordSearchPrepareActivity wordSearchPrepareActivity = this.activity;
        switch (type) {
            case 0:
                wordSearchPrepareActivity.finish();
                return;
            case 1:
                // Type 1 is a retry: it hides the error text and the retry button, then reloads
                // the game info.
                wordSearchPrepareActivity.tvError.setVisibility(View.GONE);
                wordSearchPrepareActivity.btnTryAgain.setVisibility(View.GONE);
                wordSearchPrepareActivity.loadGameInfo();
                return;
            case 3:
                // Type 3 opens the premium upgrade sheet tagged "word_search_game".
                com.bumptech.glide.UiHelpers2.showUpgradeSheet(wordSearchPrepareActivity.getSupportFragmentManager(), FrameTier.PREMIUM, "word_search_game");
                return;
            case 4:
                // Clearing the flag lets the next play press show the upgrade dialog again.
                wordSearchPrepareActivity.isUpgradeDialogShowing = false;
                return;
            case 6:
                // The play press is logged first, then one of three paths is taken. Out of turns
                // shows the upgrade dialog, a positive roundComplete offers to continue, and
                // otherwise a new game starts. For example, roundComplete 2 with turns left shows
                // the continue dialog, while 0 starts at once.
                AnalyticsManager.getInstance().trackEvent(null, "shibigame_play_click");
                if (wordSearchPrepareActivity.outOfTurns) {
                    // The flag stops a second press from stacking another upgrade dialog. It stays
                    // set until a type 4 callback runs; one is passed to the dialog alongside the
                    // type 3 upgrade action.
                    if (wordSearchPrepareActivity.isUpgradeDialogShowing) {
                        return;
                    }
                    wordSearchPrepareActivity.isUpgradeDialogShowing = true;
                    HeyJapanHelper.showDismissableDialog(wordSearchPrepareActivity, new PrepareActivityCallback(wordSearchPrepareActivity, 3), new PrepareActivityCallback(wordSearchPrepareActivity, 4));
                    return;
                } else if (wordSearchPrepareActivity.roundComplete > 0) {
                    // Only onToggled is used on this callback, so its type 5 has no effect on the
                    // dialog buttons.
                    PrepareActivityCallback prepareActivityCallback = new PrepareActivityCallback(wordSearchPrepareActivity, 5);
                    final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(wordSearchPrepareActivity, 2132018924);
                    final View root = wordSearchPrepareActivity.getLayoutInflater().inflate(2131558770, null, false);
                    // binds the dialog's views, reporting the first id that is missing
                    int missingId = 2131362030;
                    TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362030);
                    if (textButton != null) {
                        missingId = R.id.continue_card;
                        CardView continueCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.continue_card);
                        if (continueCard != null) {
                            missingId = R.id.tv_title_145d;
                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.tv_title_145d);
                            if (textView != null) {
                                dialogBuilder.setView((CardView) root);
                                final AlertDialog dialog = dialogBuilder.create();
                                // The window background is set only when the dialog has a window.
                                if (dialog.getWindow() != null) {
                                    AppHelpers.setWindowBackgroundColor(0, dialog.getWindow());
                                }
                                // The continue card maps to PrepareDialogClickListener type 0,
                                // which resumes through onToggled(true). The text button maps to
                                // type 1, which restarts through onToggled(false). Both also
                                // dismiss the dialog.
                                continueCard.setOnClickListener(new PrepareDialogClickListener(prepareActivityCallback, dialog, 0));
                                textButton.setOnClickListener(new PrepareDialogClickListener(prepareActivityCallback, dialog, 1));
                                dialog.show();
                                return;
                            }
                        }
                    }
                    // Reached only when a view lookup returned null; missingId then holds the id
                    // of the first view not found.
                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                } else {
                    wordSearchPrepareActivity.startNewGame();
                    return;
                }
            case 7:
                // isNavigating blocks a second screen launch from repeated taps; it is set here
                // and not cleared anywhere in this class.
                if (wordSearchPrepareActivity.isNavigating) {
                    return;
                }
                wordSearchPrepareActivity.isNavigating = true;
                wordSearchPrepareActivity.startActivity(new Intent(wordSearchPrepareActivity, WordSearchInstructionsActivity.class));
                AnalyticsManager.getInstance().trackEvent(null, "shibigame_instruction_click");
                return;
            case 8:
                if (wordSearchPrepareActivity.isNavigating) {
                    return;
                }
                wordSearchPrepareActivity.isNavigating = true;
                wordSearchPrepareActivity.startActivity(new Intent(wordSearchPrepareActivity, WordSearchRankActivity.class));
                AnalyticsManager.getInstance().trackEvent(null, "shibigame_leaderboard_click");
                return;
            case 9:
                // Ignored while isAnimating is set. Otherwise the panel closes and music pauses at
                // once, and a WordSearchDeferredAction of type 8 runs 500 ms later on a Handler
                // bound to the calling thread's looper.
                if (wordSearchPrepareActivity.isAnimating) {
                    return;
                }
                wordSearchPrepareActivity.closePanel();
                MediaPlayer mediaPlayer = wordSearchPrepareActivity.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                new Handler().postDelayed(new com.belmevex.heyjapan.activity.word_search_game.WordSearchDeferredAction(wordSearchPrepareActivity, 8), 500L);
                return;
            case 10:
                wordSearchPrepareActivity.closePanel();
                return;
            case 11:
                // Types 11 and 12 select options 0 and 1; every unlisted type selects option 2.
                wordSearchPrepareActivity.selectOption(0);
                return;
            case 12:
                wordSearchPrepareActivity.selectOption(1);
                return;
            default:
                wordSearchPrepareActivity.selectOption(2);
                return;
        }
    }

    @Override
    public void onItem(Response item) {
        WordSearchPrepareActivity wordSearchPrepareActivity = this.activity;
        // The loading indicator is hidden on every outcome, success or error.
        wordSearchPrepareActivity.pbLoading.setVisibility(View.GONE);
        // Success requires a non-null response, HTTP 200 and a non-null body. The body is cast to
        // WordSearchInforJSONObject, and a turnRemain of 0 is reported as true. A 404 response, or
        // a 200 with a null body, goes to showError below.
        if (item != null && item.code() == 200) {
            Object obj = item.body();
            if (obj != null) {
                wordSearchPrepareActivity.onGameInfoLoaded(((WordSearchInforJSONObject) obj).getTurnRemain() == 0);
                return;
            }
        }
        // The message depends on checkConnection: R.string.message2 when it returns true, the
        // other string resource when it returns false.
        wordSearchPrepareActivity.showError(wordSearchPrepareActivity.getString(RetrofitRouter.getInstance().checkConnection(wordSearchPrepareActivity) ? R.string.message2 : 2131953432));
    }
}
