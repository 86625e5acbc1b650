package com.belmevex.heyjapan.activity.word_search_game;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.List;

import butterknife.ButterKnife;
import wordsearch.listeners.PrepareActivityCallback;
import wordsearch.listeners.PrepareAnimationListener;

/**
 * The word-search start screen (GAME_ID). It asks the server how many games are left
 * (PrepareActivityCallback 2 receives the answer) and counts the rounds of an unfinished game kept
 * on the device. Play then offers the upgrade when no turn is left, continue-or-restart when a game
 * is half played, or else opens the mode panel (kanji, hiragana, romaji) whose play button starts
 * the game in the chosen script. Rank and instructions open their screens; back closes.
 * Every tap goes through PrepareActivityCallback by type.
 */
public class WordSearchPrepareActivity extends BaseActivity {
    public ConstraintLayout layoutContainer;
    public View viewStatusBar;
    public ImageView btnPlay;
    public View bgMode;
    public ConstraintLayout viewMode;
    public TextView btnModeKanji;
    public TextView btnModeHira;
    public TextView btnModeRomaji;
    public SpinKitView pbLoading;
    public TextView tvError;
    public CardView btnTryAgain;
    public LinearLayout containerAdView;

    public int gameId;
    /** The script of the half-played game ("kanji", "hiragana" or "romaji"), sent on continue. */
    public String gameType = "kanji";
    /** The script chosen in the mode panel: 0 kanji, 1 hiragana, 2 romaji. */
    public int mode;
    /** Rounds of this game already played and kept on the device. */
    public int roundComplete;
    public boolean outOfTurns;
    public boolean isUpgradeDialogShowing;
    public boolean isNavigating;
    public boolean isAnimating;
    public MediaPlayer mediaPlayer;
    public Animation panelAnimation;

    @Override
    public void setupViews() {
        setContentView(R.layout.activity_word_search_prepeare);
        ButterKnife.bind(this);
        gameId = getIntent().getIntExtra("GAME_ID", 0);
        panelAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        bgMode.setVisibility(View.GONE);
        viewMode.setVisibility(View.GONE);
        selectOption(0);
        loadGameInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when rank or instructions opened; cleared on the way back so they open again.
        isNavigating = false;
    }

    @Override
    public void handleBackPress() {
        if (viewMode.getVisibility() == View.VISIBLE) {
            new PrepareActivityCallback(this, 10).execute();
        } else {
            new PrepareActivityCallback(this, 0).execute();
        }
    }

    /** Click target of WordSearchPrepareActivity_ViewBinding; each view maps to its callback type. */
    public void action(View view) {
        int id = view.getId();
        int type;
        if (id == R.id.btn_back) {
            type = 0;
        } else if (id == R.id.btn_try_again) {
            type = 1;
        } else if (id == R.id.btn_play) {
            type = 6;
        } else if (id == R.id.btn_instructions) {
            type = 7;
        } else if (id == R.id.btn_rank) {
            type = 8;
        } else if (id == R.id.btn_mode_play) {
            type = 9;
        } else if (id == R.id.bg_mode) {
            type = 10;
        } else if (id == R.id.btn_mode_kanji) {
            type = 11;
        } else if (id == R.id.btn_mode_hira) {
            type = 12;
        } else if (id == R.id.btn_mode_romaji) {
            type = 13;
        } else {
            // The panel itself takes taps so they do not reach the background under it.
            return;
        }
        new PrepareActivityCallback(this, type).execute();
    }

    public final void loadGameInfo() {
        tvError.setVisibility(View.GONE);
        btnTryAgain.setVisibility(View.GONE);
        btnPlay.setVisibility(View.INVISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        String token = AppPreferences.getInstanceOrCreate(this).getAccessToken();
        RetrofitRouter.getInstance().fetchByLevel(gameId, token, new PrepareActivityCallback(this, 2));
    }

    /** The server's answer: whether the turns are used up; also counts the rounds kept here. */
    public final void onGameInfoLoaded(boolean noTurnsLeft) {
        outOfTurns = noTurnsLeft;
        List<WordSearchRoundResultObject> rounds = WordSearchHelper.getRoundResultData(
            AppPreferences.getInstanceOrCreate(this).getUserId(), gameId);
        roundComplete = rounds == null ? 0 : rounds.size();
        if (rounds != null && !rounds.isEmpty() && rounds.get(rounds.size() - 1).getType() != null) {
            gameType = rounds.get(rounds.size() - 1).getType();
        }
        btnPlay.setVisibility(View.VISIBLE);
        btnPlay.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
    }

    public final void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
        btnTryAgain.setVisibility(View.VISIBLE);
    }

    /** A new game: the mode panel slides in over the dimmed background. */
    public final void startNewGame() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        Animation open = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        open.setAnimationListener(new PrepareAnimationListener(this, 0));
        viewMode.startAnimation(open);
    }

    /** Slides the mode panel out; the listener hides it and the background when done. */
    public final void closePanel() {
        if (viewMode.getVisibility() != View.VISIBLE) {
            return;
        }
        isAnimating = true;
        Animation close = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        close.setAnimationListener(new PrepareAnimationListener(this, 2));
        viewMode.startAnimation(close);
    }

    /** Marks the chosen script in the mode panel. */
    public final void selectOption(int option) {
        mode = option;
        btnModeKanji.setSelected(option == 0);
        btnModeHira.setSelected(option == 1);
        btnModeRomaji.setSelected(option == 2);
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
