package com.belmevex.heyjapan.activity.word_search_game;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.word_search.WordSearchRoundResultObject;
import com.belmevex.heyjapan.utils.helper.WordSearchHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import wordsearch.listeners.ResultActionAction;

/**
 * End of a word-search game (opened by the play screen with GAME_ID after the last round). The
 * rounds kept on the device (WordSearchHelper, per user and game) are sent to the server; once
 * stored, the screen shows the total score, the total time (mm:ss) and, per round, the words found,
 * plays the result sound and scales the result in. On failure it shows the error with a retry.
 * Rank opens the leaderboard; back closes the screen (through runWhenReady, the interstitial gate).
 */
public class WordSearchResultActivity extends BaseActivity {
    public ConstraintLayout layoutContainer;
    public LinearLayout viewHolder;
    public TextView tvError;
    public SpinKitView pbLoading;
    public ConstraintLayout viewResult;
    public TextView tvScore;
    public TextView tvTime;
    public TextView tvRound1;
    public TextView tvWord1;
    public TextView tvRound2;
    public TextView tvWord2;
    public TextView tvRound3;
    public TextView tvWord3;
    public CardView btnRank;
    public LinearLayout containerAdView;

    public int gameId;
    public MediaPlayer mediaPlayer;

    @Override
    public void setupViews() {
        setContentView(R.layout.activity_word_search_result);
        ButterKnife.bind(this);
        gameId = getIntent().getIntExtra("GAME_ID", 0);
        loadResult();
    }

    @Override
    public void handleBackPress() {
        new ResultActionAction(this, 0).execute();
    }

    /** Click target of WordSearchResultActivity_ViewBinding (rank, back, try again). */
    public void action(View view) {
        int id = view.getId();
        if (id == R.id.btn_rank) {
            new ResultActionAction(this, 2).execute();
        } else if (id == R.id.btn_back) {
            new ResultActionAction(this, 0).execute();
        } else if (id == R.id.btn_try_again) {
            loadResult();
        }
    }

    /** Runs next once the interstitial gate lets it (ResultActionAction's two exits). */
    public void proceed(Runnable next) {
        runWhenReady(next);
    }

    /** A new game: back to the prepare screen, which checks the turns left. */
    public void playAgain() {
        Intent intent = new Intent(this, WordSearchPrepareActivity.class);
        intent.putExtra("GAME_ID", gameId);
        startActivity(intent);
        finish();
    }

    public final void loadResult() {
        tvError.setVisibility(View.GONE);
        findViewById(R.id.btn_try_again).setVisibility(View.GONE);
        viewResult.setVisibility(View.INVISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        AppPreferences preferences = AppPreferences.getInstanceOrCreate(this);
        int userId = preferences.getUserId();
        List<WordSearchRoundResultObject> stored = WordSearchHelper.getRoundResultData(userId, gameId);
        final List<WordSearchRoundResultObject> results = stored != null ? stored : new ArrayList<>();
        NetworkHelper.getInstance().updateWordSearchResult(results, preferences.getAccessToken(),
            saved -> runOnUiThread(() -> showResult(saved, results, userId)));
    }

    public final void showResult(boolean saved, List<WordSearchRoundResultObject> results, int userId) {
        if (isFinishing()) {
            return;
        }
        pbLoading.setVisibility(View.GONE);
        if (!saved) {
            tvError.setText(getString(RetrofitRouter.getInstance().checkConnection(this)
                ? R.string.server_error : R.string.not_connection));
            tvError.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_try_again).setVisibility(View.VISIBLE);
            return;
        }
        int score = 0;
        int duration = 0;
        TextView[] titles = {tvRound1, tvRound2, tvRound3};
        TextView[] words = {tvWord1, tvWord2, tvWord3};
        for (WordSearchRoundResultObject result : results) {
            score += result.getScore();
            duration += result.getDuration();
            int round = result.getRound();
            Map<String, int[][]> answers = result.getAnswer();
            // A round's title and words show only for rounds 1 to 3 with at least one word found.
            if (round < 1 || round > 3 || answers == null || answers.isEmpty()) {
                continue;
            }
            titles[round - 1].setText(String.format(getString(R.string.round_number), round));
            titles[round - 1].setVisibility(View.VISIBLE);
            words[round - 1].setText(String.join("\n", answers.keySet()));
            words[round - 1].setVisibility(View.VISIBLE);
        }
        tvScore.setText(String.valueOf(score));
        int minutes = duration / 60;
        int seconds = duration % 60;
        tvTime.setText(String.format("%02d:%02d", minutes, seconds));
        // The game is stored on the server now; its rounds are dropped from the device.
        WordSearchHelper.deleteRoundResultData(userId, gameId);
        playResultSound();
        viewResult.setVisibility(View.VISIBLE);
        ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f, 1, 0.5f, 1, 0.5f);
        scale.setDuration(300L);
        viewResult.startAnimation(scale);
        viewHolder.setVisibility(View.VISIBLE);
        viewHolder.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
    }

    /** The player is made once; later calls rewind it. A sound that fails to load is skipped. */
    private void playResultSound() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                AssetFileDescriptor afd = getAssets().openFd("word_search/sound_result_word_search.mp3");
                try {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);
            } catch (IOException | IllegalStateException e) {
                mediaPlayer = null;
                return;
            }
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(0);
        }
        mediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
