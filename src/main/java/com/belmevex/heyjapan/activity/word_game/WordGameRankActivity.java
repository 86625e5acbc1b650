/*
 * Shows the word-game leaderboard, and first submits the player's result when one is passed in.
 * onCreate reads the game id, score and duration from intent extras, styles the window, and calls
 * loadRanking. loadRanking sends a submit request when the duration is above zero, and otherwise
 * sends a plain fetch. Responses go to TaggedDispatchCallback or WordGameRankCallback, each handed
 * this activity. setBindData fills one row's avatar, name, score and mm:ss time.
 */
package com.belmevex.heyjapan.activity.word_game;

import dagger.hilt.android.AndroidEntryPoint;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.activity.BaseActivity;
import app.helpers.StringHelpers;
import app.ui.binding.WordGameRankBinding;
import adconfig.InterstitialTrigger;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import de.hdodenhof.circleimageview.CircleImageView;

@AndroidEntryPoint(BaseActivity.class)
public class WordGameRankActivity extends Hilt_WordGameRankActivity {
    /**
     * Fallback for missing extras. A zero duration makes loadRanking skip the submit request and
     * only fetch.
     */
    static final int DEFAULT_VALUE = 0;

    public WordGameRankBinding binding;

    /**
     * Set from intent extras in onCreate. They stay zero when there is no intent.
     */
    public int gameId, testScore, testDuration;

    @Override
    public final void setupViews() {
        // onCreate uses binding only after super.onCreate returns, so this must have run by then.
        binding = WordGameRankBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public final void finish() {
        // The transition is set after super.finish so that it applies to this exit.
        super.finish();
        overridePendingTransition(R.anim.anim_zoom_fade_in, R.anim.anim_close_activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets content draw under a transparent status bar. The toolbar padding below makes room
        // for it.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        overridePendingTransition(R.anim.anim_zoom_fade_in, R.anim.anim_close_activity);

        Intent intent = getIntent();
        if (intent != null) {
            gameId = intent.getIntExtra("GAME_ID", DEFAULT_VALUE);
            testScore = intent.getIntExtra("TEST_SCORE", DEFAULT_VALUE);
            testDuration = intent.getIntExtra("TEST_DURATION", DEFAULT_VALUE);
        }

        loadRanking();

        // The toolbar's top padding equals the status bar height, because the layout extends under
        // the bar.
        binding.toolbar.setPadding(0, AppPreferences.createInstance(this).getStatusBarHeight(), 0, 0);
        // 72 dp converted to pixels for the current screen density, used as bottom padding.
        int px = (int) HeyJapanHelper.dpToPx(this, 72.0F);
        binding.contentLayout.setPadding(0, 0, 0, px);

        attachPresenter(InterstitialTrigger.WORD_GAME_RANK);

        // Back and retry use callback modes 0 and 1. Mode 2 receives the leaderboard response.
        binding.backButton.applyStyle(new WordGameRankCallback(this, 0));
        binding.retryButton.applyStyle(new WordGameRankCallback(this, 1));
    }

    public final void loadRanking() {
        String token = AppPreferences.createInstance(this).getAccessToken();
        // Without a stored access token, no request is sent and the error text and retry button
        // are shown instead.
        if (token.isEmpty()) {
            showErrorMessage(getString(R.string.something_went_wrong));
            return;
        }

        // A finished game submits its result before the ranking is shown
        if (testDuration > 0) {
            // Both request paths show the progress bar first. Nothing in this class hides it
            // again.
            binding.progressBar.setVisibility(View.VISIBLE);

            // The token is passed to the callback as well as to the request, with tag 2.
            RetrofitRouter.getInstance().fetchQuestions(gameId, testScore, testDuration, token,
                    new TaggedDispatchCallback(2, this, token));
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);

        // Plain fetch, used when there is no result to submit, with 100 as the second argument.
        RetrofitRouter.getInstance().fetchByType(gameId, 100, token, new WordGameRankCallback(this, 2));
    }

    /**
     * Only reveals and fills the views. Nothing here hides them again.
     */
    public final void showErrorMessage(String message) {
        binding.errorText.setVisibility(View.VISIBLE);
        binding.retryButton.setVisibility(View.VISIBLE);
        binding.errorText.setText(message);
    }

    public static void setBindData(WordGameRankActivity activity,
                                   WordGameLeadboardJSONObject.Leaderboard leadboard,
                                   ConstraintLayout clUser,
                                   TextView tvName,
                                   TextView tvScore,
                                   TextView tvOverTime,
                                   CircleImageView ivRank) {
        // A null or empty avatar falls back to the default image. Values containing avt_1 to avt_9
        // map to bundled drawables, checked in order, so a value containing avt_12 matches the
        // avt_1 check. Any other value is loaded with Glide.
        if (leadboard.getAvatar() != null && !leadboard.getAvatar().isEmpty()) {
            if (leadboard.getAvatar().contains("avt_1")) {
                ivRank.setImageResource(R.drawable.avt_1);
            } else if (leadboard.getAvatar().contains("avt_2")) {
                ivRank.setImageResource(R.drawable.avt_2);
            } else if (leadboard.getAvatar().contains("avt_3")) {
                ivRank.setImageResource(R.drawable.avt_3);
            } else if (leadboard.getAvatar().contains("avt_4")) {
                ivRank.setImageResource(R.drawable.avt_4);
            } else if (leadboard.getAvatar().contains("avt_5")) {
                ivRank.setImageResource(R.drawable.avt_5);
            } else if (leadboard.getAvatar().contains("avt_6")) {
                ivRank.setImageResource(R.drawable.avt_6);
            } else if (leadboard.getAvatar().contains("avt_7")) {
                ivRank.setImageResource(R.drawable.avt_7);
            } else if (leadboard.getAvatar().contains("avt_8")) {
                ivRank.setImageResource(R.drawable.avt_8);
            } else if (leadboard.getAvatar().contains("avt_9")) {
                ivRank.setImageResource(R.drawable.avt_9);
            } else {
                // Glide keeps the fetched data in the disk cache but skips the memory cache. The
                // default avatar shows until loading finishes.
                com.bumptech.glide.Glide.with(activity)
                        .load(leadboard.getAvatar())
                        .placeholder(R.drawable.avatar_default_1)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                        .skipMemoryCache(true)
                        .into(ivRank);
            }
        } else {
            ivRank.setImageResource(R.drawable.avatar_default_1);
        }

        tvName.setText(leadboard.getName());
        // Duration is in milliseconds, and the integer division drops any remainder. For example,
        // 125000 gives 125 seconds, minute 2 and second 5.
        int second = leadboard.getTestDuration() / 1000;
        int minute = second / 60;
        second = second % 60;
        // Each part below ten goes through concatIntString with "0". Parts of ten or more are
        // printed as they are.
        tvOverTime.setText((minute > 9 ? String.valueOf(minute) : StringHelpers.concatIntString(minute, "0"))
                + ":" + (second > 9 ? String.valueOf(second) : StringHelpers.concatIntString(second, "0")));
        tvScore.setText(String.valueOf(leadboard.getTestScore()));
        // setAnimation attaches the scale-in animation to the row instead of starting it at once.
        // ScaleInAnimationListener receives the row and the avatar view.
        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_scale_in);
        animation.setAnimationListener(new ScaleInAnimationListener(clUser, ivRank));
        clUser.setAnimation(animation);
    }
}
