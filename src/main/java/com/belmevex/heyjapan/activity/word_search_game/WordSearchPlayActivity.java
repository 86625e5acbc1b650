package com.belmevex.heyjapan.activity.word_search_game;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.databinding.DialogWordSearchQuitBinding;
import com.belmevex.heyjapan.listener.word_search.WordSearchPlayCallback;
import com.belmevex.heyjapan.model.word_game.word_search.WordSearchMatrixJSONObject;
import com.belmevex.heyjapan.utils.helper.WordSearchHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.Preference;

import java.util.List;
import java.util.Map;

import app.callbacks3.ActionCallback;
import app.wordgame.RoundHost;
import app.wordsearch.RoundEndAnimationListener;
import app.wordsearch.RoundResultView;
import app.wordsearch.RoundStartAnimationListener;
import app.wordsearch.WordSearchGameView;
import app.wordsearch.WordSearchStartView;
import butterknife.ButterKnife;
import wordsearch.listeners.PlayBackAction;

/**
 * The word-search game: three rounds (GAME_ID, TYPE = the script, ROUND_COMPLETE = rounds already
 * played of a continued game). Each round starts on WordSearchStartView (which loads the round's
 * grid and starts it: RoundStartAnimationListener puts the board, gameView, in its place). When a
 * round ends the round is kept on the device (WordSearchHelper, per user and game) and the round
 * result overlay shows; hiding it (RoundEndAnimationListener) starts the next round, or after the
 * third opens the result screen. Back asks before leaving a game in progress.
 */
public class WordSearchPlayActivity extends BaseActivity implements RoundHost, WordSearchPlayCallback {
    public static final int LAST_ROUND = 3;

    public ConstraintLayout layoutContainer;
    public LinearLayout containerAdView;

    public int gameId;
    public String gameType = "kanji";
    public int currentRound = 1;
    /** The analytics parameters of this game (its script). */
    public final Bundle eventBundle = new Bundle();
    public WordSearchStartView startView;
    public WordSearchGameView gameView;
    public RoundResultView roundResultView;
    public MediaPlayer startSoundPlayer;

    @Override
    public void setupViews() {
        setContentView(R.layout.activity_word_search_play);
        ButterKnife.bind(this);
        // The board is sized from the kept screen height (the sign-in screens keep it); kept here when absent.
        if (AppPreferences.getInstanceOrCreate(this).getScreenHeight() == 0) {
            Preference.getInstance(this).setScreenHeight(getResources().getDisplayMetrics().heightPixels);
        }
        gameId = getIntent().getIntExtra("GAME_ID", 0);
        String type = getIntent().getStringExtra("TYPE");
        if (type != null) {
            gameType = type;
        }
        eventBundle.putString("game_modes", gameType);
        int played = getIntent().getIntExtra("ROUND_COMPLETE", 0);
        startRound(Math.min(played + 1, LAST_ROUND));
    }

    @Override
    public void handleBackPress() {
        handleBackAction(this, new PlayBackAction(this, 0));
    }

    /** Click target of WordSearchPlayActivity_ViewBinding (back). */
    public void action(View view) {
        if (view.getId() == R.id.btn_back) {
            handleBackAction(this, new PlayBackAction(this, 0));
        }
    }

    /** Asks whether to quit the game (the rounds played so far stay kept); quitting runs action. */
    public static void handleBackAction(WordSearchPlayActivity activity, ActionCallback action) {
        DialogWordSearchQuitBinding quit = DialogWordSearchQuitBinding.inflate(LayoutInflater.from(activity));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(quit.getRoot()).create();
        quit.btnContinue.setOnClickListener(v -> dialog.dismiss());
        quit.btnQuit.setOnClickListener(v -> {
            dialog.dismiss();
            action.execute();
        });
        dialog.show();
    }

    /** Puts the start card of round number round on the screen; it loads that round's grid. */
    public void startRound(int round) {
        currentRound = round;
        startView = new WordSearchStartView(this, gameId, gameType, this);
        layoutContainer.addView(startView, new ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The round is sent with the matrix request; the start card's fade-in ends in
        // RoundStartAnimationListener 0, which shows the round text and loads the round's grid.
        startView.attemptCount = round;
        Animation intro = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        intro.setAnimationListener(new RoundStartAnimationListener(startView, 0));
        startView.startAnimation(intro);
    }

    @Override
    public void startRound(WordSearchMatrixJSONObject wordSearch) {
        if (gameView != null) {
            gameView.gameLogKey = wordSearch.getGameLogKey();
        }
    }

    /**
     * A round ended: it is kept (score = answers found, duration = seconds used, each found word's
     * cells) and the round result overlay scales in.
     */
    @Override
    public void completeRound(int score, int foundWords, List<String> listWordsFound, List<String> wordsMissed,
                              boolean isWin, Map<String, int[][]> listIndexWordCorrect, String orientation) {
        int userId = AppPreferences.getInstanceOrCreate(this).getUserId();
        String logKey = gameView != null ? gameView.gameLogKey : "";
        int duration = gameView != null ? gameView.elapsedSeconds() : 0;
        WordSearchHelper.saveRoundResult(userId, gameId, logKey, gameType, currentRound, score, duration,
            listIndexWordCorrect);
        nextRound(currentRound, currentRound >= LAST_ROUND);
    }

    /** Shows the round result overlay; hiding it moves on (RoundEndAnimationListener 1). */
    @Override
    public void nextRound(int countCurrentRound, boolean isFinished) {
        RoundResultView view = new RoundResultView(this, this);
        view.roundNumber = countCurrentRound;
        view.hasMoreRounds = !isFinished;
        roundResultView = view;
        layoutContainer.addView(view, new ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.isAnimating = true;
        ScaleAnimation show = new ScaleAnimation(0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        show.setDuration(300L);
        show.setAnimationListener(new RoundEndAnimationListener(view, 0));
        view.showAnimation = show;
        view.startAnimation(show);
    }

    @Override
    public void onDestroy() {
        if (gameView != null) {
            gameView.release();
        }
        if (startSoundPlayer != null) {
            startSoundPlayer.release();
            startSoundPlayer = null;
        }
        super.onDestroy();
    }
}
