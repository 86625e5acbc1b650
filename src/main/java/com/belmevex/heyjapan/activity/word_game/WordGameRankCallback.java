/*
 * Serves the rank screen through an action code. execute passes a WordGameRankRunnable to
 * runWhenReady: code 0 closes the screen, and any other code reloads the ranking. onItem hides the
 * progress bar and handles the ranking response. A non-empty leaderboard starts the animation
 * chain (RankAnimationListener, then LeaderboardAnimationEndListener) that fills the screen. An
 * empty one shows the empty view, and a failed request shows an error message.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import retrofit2.Response;

import app.callbacks3.ActionCallback;
import app.callbacks3.ItemCallback;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import java.util.List;

public final class WordGameRankCallback implements ActionCallback, ItemCallback {
    public final int action;
    public final WordGameRankActivity activity;

    public WordGameRankCallback(WordGameRankActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void execute() {
        switch (action) {
            case 0: {
                // Both cases defer to runWhenReady rather than acting directly.
                activity.runWhenReady(new WordGameRankRunnable(this.activity, 0));
                break;
            }
            default: {
                activity.runWhenReady(new WordGameRankRunnable(this.activity, 1));
                break;
            }
        }
    }

    @Override
    public void onItem(Response response) {
        WordGameRankActivity activity = this.activity;
        activity.binding.progressBar.setVisibility(View.GONE);
        // Only HTTP 200 with a non-null body counts as success. Null, other codes or an empty body
        // reach the error message.
        if (response != null && response.code() == 200) {
            if (response.body() != null) {
                WordGameLeadboardJSONObject result = (WordGameLeadboardJSONObject) response.body();
                List<WordGameLeadboardJSONObject.Leaderboard> leaderboard = result.getLeaderboard();
                // A null or empty leaderboard shows the empty view and returns without an error
                // message. The user's own rank is then not shown.
                if (leaderboard != null && !leaderboard.isEmpty()) {
                    Animation slideUp = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_up_animation);
                    slideUp.setAnimationListener(new RankAnimationListener(this.activity, leaderboard, result));
                    // The animation is only attached here, and RankAnimationListener drives the
                    // rest of the screen when its callbacks fire.
                    activity.binding.topRankLayout.setAnimation(slideUp);
                } else {
                    activity.binding.emptyView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        String message = RetrofitRouter.getInstance().checkConnection(activity) ? activity.getString(R.string.text_no_connection_detected) : activity.getString(R.string.text_somthing_wrong);
        activity.showErrorMessage(message);
    }
}
