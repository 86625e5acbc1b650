/*
 * Handles the end of the round-result overlay's show and hide animations and, after hiding, moves
 * the game on. Mode 0 makes the overlay visible once it has grown in. Other modes hide it and, if
 * the view has a host, remove the result view from the activity, then either start the next round
 * or open the result screen. The host is cast to WordSearchPlayActivity, so any other RoundHost
 * fails with ClassCastException.
 */
package app.wordsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.activity.word_search_game.WordSearchPlayActivity;
import com.belmevex.heyjapan.activity.word_search_game.WordSearchResultActivity;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

import app.wordgame.RoundHost;

public final class RoundEndAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final RoundResultView roundView;

    public RoundEndAnimationListener(RoundResultView roundView, int mode) {
        this.mode = mode;
        this.roundView = roundView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0: {
                RoundResultView host = roundView;
                host.isAnimating = false;
                ((ConstraintLayout) host.binding.overlayView).setVisibility(View.VISIBLE);
                break;
            }
            default: {
                RoundResultView host = roundView;
                host.isAnimating = false;
                ((ConstraintLayout) host.binding.overlayView).setVisibility(View.GONE);
                // A view built without a host only hides its overlay and never advances the game.
                RoundHost callback = host.host;
                if (callback != null) {
                    int currentRound = host.roundNumber;
                    boolean hasNext = host.hasMoreRounds;
                    WordSearchPlayActivity activity = (WordSearchPlayActivity) callback;

                    activity.layoutContainer.removeView(activity.roundResultView);

                    // Rounds stop at 3 even when more are flagged. For example, roundNumber 2 with
                    // hasMoreRounds starts round 3 and logs "round 3", while roundNumber 3 always
                    // opens the result screen.
                    if (hasNext && currentRound != 3) {
                        // The game view is detached before startRound so it can be added to the
                        // container again without still having a parent.
                        activity.layoutContainer.removeView(activity.gameView);
                        currentRound++;
                        activity.startRound(currentRound);

                        Bundle data = new Bundle();
                        data.putString("number_gameround", "round " + currentRound);
                        AnalyticsManager.getInstance().logEvent(data, "shibigame_next_round_click");
                    } else {
                        Intent intent = new Intent(activity, WordSearchResultActivity.class);
                        intent.putExtra("GAME_ID", activity.gameId);
                        activity.startActivity(intent);
                        // Finishing the play activity removes it from the back stack, so going
                        // back from the result screen does not return to the ended game.
                        activity.finish();
                        AnalyticsManager.getInstance().logEvent(null, "shibigame_endgame_click");
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
        }
    }
}
