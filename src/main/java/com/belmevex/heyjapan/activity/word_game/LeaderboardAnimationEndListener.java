/*
 * Runs when the slide-up animation on the user's own rank row finishes, and fills the rank screen
 * from the data held by the RankAnimationListener that created it. It sets up the leaderboard list
 * and binds the first three entries to the podium slots. If the response carries a positive
 * ranking, it fills the user's own row with rank, avatar, name, time and score. It then posts a
 * TaskDispatcher (built with this listener and code 16) to run after 600 ms and adds a sync
 * tracking tag. onAnimationStart makes that row visible first, so the slide-up can be seen.
 */
package com.belmevex.heyjapan.activity.word_game;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.helpers.StringHelpers;
import app.leaderboard.LeaderboardAdapter;
import app.task3.TaskDispatcher;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class LeaderboardAnimationEndListener implements Animation.AnimationListener {
    public final RankAnimationListener source;

    public LeaderboardAnimationEndListener(RankAnimationListener source) {
        this.source = source;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RankAnimationListener source = this.source;
        LeaderboardAdapter adapter = new LeaderboardAdapter(source.leaderboard);
        WordGameRankActivity activity = source.activity;
        activity.binding.rankList.setHasFixedSize(true);
        activity.binding.rankList.setLayoutManager(new LinearLayoutManager(activity));
        activity.binding.rankList.setAdapter(adapter);
        int size = source.leaderboard.size();
        // The checks are nested, so the slots fill in order. A list of two entries binds the first
        // and second slots and leaves the third untouched.
        if (size >= 1) {
            WordGameLeadboardJSONObject.Leaderboard record1 = (WordGameLeadboardJSONObject.Leaderboard) source.leaderboard.get(0);
            WordGameRankActivity.setBindData(activity, record1, activity.binding.firstRankLayout, activity.binding.firstNameText, activity.binding.firstScoreText, activity.binding.firstTimeText, activity.binding.firstAvatarImage);
            if (size >= 2) {
                WordGameLeadboardJSONObject.Leaderboard record2 = (WordGameLeadboardJSONObject.Leaderboard) source.leaderboard.get(1);
                WordGameRankActivity.setBindData(activity, record2, activity.binding.secondRankLayout, activity.binding.secondNameText, activity.binding.secondScoreText, activity.binding.secondTimeText, activity.binding.secondAvatarImage);
                if (size >= 3) {
                    WordGameLeadboardJSONObject.Leaderboard record3 = (WordGameLeadboardJSONObject.Leaderboard) source.leaderboard.get(2);
                    WordGameRankActivity.setBindData(activity, record3, activity.binding.thirdRankLayout, activity.binding.thirdNameText, activity.binding.thirdScoreText, activity.binding.thirdTimeText, activity.binding.thirdAvatarImage);
                }
            }
        }

        WordGameLeadboardJSONObject.Rank myRank = source.response.getMyRank();
        // The whole own-rank block runs only for a non-null rank with a ranking above zero.
        // Otherwise the row keeps its layout defaults, and neither the delayed task nor the
        // tracking tag happens.
        if ((myRank != null) && myRank.getRanking() > 0) {
            int ranking = myRank.getRanking();
            // Rankings are capped for display. For example, 1234567 shows as "999999+", and 42
            // shows as "42".
            activity.binding.myRankText.setText((ranking > 999999) ? "999999+" : String.valueOf(ranking));
            String avatarName = myRank.getAvatar();
            if (avatarName != null && !avatarName.isEmpty()) {
                // These are substring checks tested from avt_1 to avt_9, and the first match picks
                // the bundled drawable.
                if (avatarName.contains("avt_1")) {
                    activity.binding.myAvatarImage.setImageResource(R.drawable.avt_1);
                } else if (avatarName.contains("avt_2")) {
                    activity.binding.myAvatarImage.setImageResource(R.drawable.avt_2);
                } else if (avatarName.contains("avt_3")) {
                    activity.binding.myAvatarImage.setImageResource(R.drawable.avt_3);
                } else if (avatarName.contains("avt_4")) {
                    activity.binding.myAvatarImage.setImageResource(R.drawable.avt_4);
                } else if (avatarName.contains("avt_5")) {
                    activity.binding.myAvatarImage.setImageResource(R.drawable.avt_5);
                } else if (avatarName.contains("avt_6")) {
                    activity.binding.myAvatarImage.setImageResource(R.drawable.avt_6);
                } else if (avatarName.contains("avt_7")) {
                    activity.binding.myAvatarImage.setImageResource(R.drawable.avt_7);
                } else if (avatarName.contains("avt_8")) {
                    activity.binding.myAvatarImage.setImageResource(R.drawable.avt_8);
                } else if (avatarName.contains("avt_9")) {
                    activity.binding.myAvatarImage.setImageResource(R.drawable.avt_9);
                } else {
                    // Any other non-empty avatar string is handed to Glide as an image source. The
                    // default avatar shows while it loads, the source data is disk-cached and the
                    // memory cache is skipped.
                    com.bumptech.glide.Glide.with(activity)
                            .load(avatarName)
                            .placeholder(R.drawable.avt_default)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                            .skipMemoryCache(true)
                            .into(activity.binding.myAvatarImage);
                }
            } else {
                // A null or empty avatar name falls back to the default drawable.
                activity.binding.myAvatarImage.setImageResource(R.drawable.avt_default);
            }
            activity.binding.myNameText.setText(myRank.getName());
            // The duration is in milliseconds and is cut to whole seconds before splitting. For
            // example, 754000 gives 754 s, which is 12 min and 34 s, shown as "12:34".
            // Single-digit parts go through StringHelpers.concatIntString with "0".
            int maj = myRank.getTestDuration() / 1000;
            int min = maj / 60;
            int sec = maj % 60;
            String text = (min > 9 ? String.valueOf(min) : StringHelpers.concatIntString(min, "0")) + ":" + (sec > 9 ? String.valueOf(sec) : StringHelpers.concatIntString(sec, "0"));
            activity.binding.myTimeText.setText(text);
            activity.binding.myScoreText.setText(String.valueOf(myRank.getTestScore()));

            new Handler().postDelayed(new TaskDispatcher(this, 16), 600L);
            AppPreferences.getInstance().addSyncTrackingTag("Attention_Game1");
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.source.activity.binding.myRankLayout.setVisibility(View.VISIBLE);
    }

}
