/*
 * Listens to the slide-up on the top-rank layout, which is the first step of the rank screen's
 * animation chain. When it starts, the top layout is shown. When it ends, the highlight view grows
 * from the middle, and a second slide-up is attached to the user's own rank row. That second
 * animation's listener gets this object, so it can read the activity, leaderboard and response
 * stored here.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;

import java.util.List;

public final class RankAnimationListener implements Animation.AnimationListener {
    public final WordGameRankActivity activity;
    /**
     * These are raw-typed leaderboard entries, which LeaderboardAnimationEndListener casts back to
     * WordGameLeadboardJSONObject.Leaderboard when it reads them.
     */
    public final List leaderboard;
    public final WordGameLeadboardJSONObject response;

    public RankAnimationListener(WordGameRankActivity activity, List leaderboard, WordGameLeadboardJSONObject response) {
        this.activity = activity;
        this.leaderboard = leaderboard;
        this.response = response;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        WordGameRankActivity activity = this.activity;
        Animation slideUp = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.grow_from_middle);
        activity.binding.highlightView.setVisibility(View.VISIBLE);
        activity.binding.highlightView.startAnimation(slideUp);

        Animation slideUp2 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_up_animation);
        // Passing this listener hands the stored leaderboard and response to the final step of the
        // chain.
        slideUp2.setAnimationListener(new LeaderboardAnimationEndListener(this));
        activity.binding.myRankLayout.setAnimation(slideUp2);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.activity.binding.topRankLayout.setVisibility(View.VISIBLE);
    }

}
