package com.belmevex.heyjapan.activity.word_game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.word_game.WordGameItem;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.view.word_game.WordGameItemView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.callback2.AnimationTask;
import app.callbacks3.ActionCallback;
import butterknife.ButterKnife;
import unzip.RomajiConverter;

/**
 * The kana word game. After a 5-second opening count, each asked word is spoken (the character
 * repeats it on a tap) while four word tiles appear; the player has ANSWER_SECONDS to pick the
 * right one. The card then turns to show the word, its romaji and the result, and a 3-second count
 * leads to the next word. Only the time spent answering is clocked (AnimationTask 6 adds 100 ms
 * every 100 ms); at the end the score and that time go to WordGameRankActivity.
 *
 * countdown drives both counts: updateCountdown for the counts between words (WordGameAnimationListener
 * 1), continueCountdown for the answer time (WordGameAnimationListener 0); -1 means no count runs.
 */
public class WordGameActivity extends BaseActivity {
    static final int DEFAULT_GAME_ID = 3;
    /** Seconds the player has to pick a tile. */
    static final int ANSWER_SECONDS = 5;
    /** Tiles shown per word: the right one and up to three others. */
    static final int CHOICES = 4;
    /** Literal ids of the right and wrong result pictures. */
    static final int RESULT_CORRECT = 2131232574;
    static final int RESULT_WRONG = 2131232575;

    public ConstraintLayout layoutContainer;
    public TextView tvCount;
    public ImageView ivCharacter;
    public ProgressBar pbGame;
    public FrameLayout viewContent;
    public FrameLayout viewFront;
    public RelativeLayout viewBack;
    public TextView tvWordBack;
    public ImageView ivResultBack;
    public TextView tvPhoneticBack;
    public LinearLayout containerAdView;

    public String id;
    public int gameId;
    public ArrayList<String> wordsTest;
    public ArrayList<String> wordsAll;

    /** Index of the word on screen; -1 before the first one. */
    public int currentIndex = -1;
    public int countdown = -1;
    /** Set while the screen is stopped; the counts end at their next step. */
    public boolean stopped;
    /** 1 while the tiles take an answer, -1 once answered, 0 before the first word. */
    public int answerState;
    public int correctCount;
    /** Answering time so far, in milliseconds. */
    public long elapsedMillis;
    public final Handler timerHandler = new Handler();
    private AnimationTask timerTask;
    private boolean timerRunning;
    private boolean gameOver;
    private final RomajiConverter romajiConverter = new RomajiConverter(false);

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_word_game);
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("ID");
            gameId = intent.getIntExtra("GAME_ID", DEFAULT_GAME_ID);
            try {
                wordsTest = new Gson().fromJson(intent.getStringExtra("WORDS_TEST"), new WordListTypeToken2().getType());
                wordsAll = new Gson().fromJson(intent.getStringExtra("WORDS_ALL"), new WordListTypeTokenAlt2().getType());
            } catch (JsonSyntaxException e) {
                wordsTest = null;
                wordsAll = null;
            }
        }
        if (wordsTest == null) wordsTest = new ArrayList<>();
        if (wordsAll == null) wordsAll = new ArrayList<>();

        timerTask = new AnimationTask(this, 6);
        pbGame.setMax(Math.max(1, wordsTest.size()));
        pbGame.setProgress(0);
        viewBack.setVisibility(View.GONE);
        viewFront.setVisibility(View.VISIBLE);
        tvCount.setVisibility(View.INVISIBLE);

        // The opening count of 5 starts once the screen has settled.
        new Handler().postDelayed(new WordGameDelayedTask(this, 1), 500L);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        pauseTimer();
        // A step still running would count on when the screen returns; onRestart starts afresh.
        cancelCountStep();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        stopped = false;
        if (gameOver) return;
        if (answerState == 1) {
            // Back while a word waits for its answer: its time starts again.
            resumeTimer();
            countdown = ANSWER_SECONDS;
            continueCountdown();
        } else if (countdown > 0) {
            // Back during a count between words: the count restarts at 3.
            new WordGameActionTask(this, 4).execute();
        }
    }

    @Override
    public void onDestroy() {
        stopped = true;
        pauseTimer();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_zoom_fade_in, R.anim.anim_close_activity);
    }

    /** Click target of WordGameActivity_ViewBinding: the character repeats the word, back leaves. */
    public void action(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_character) {
            new WordGameActionTask(this, 2).execute();
        } else if (viewId == R.id.btn_back) {
            new WordGameActionTask(this, 1).execute();
        }
    }

    /**
     * One step of a count between words: shows countdown, and WordGameAnimationListener 1 counts
     * down when the step's animation ends. At 0 the next word follows (WordGameActionTask 3).
     */
    public final void updateCountdown() {
        if (countdown > 0) {
            showCountStep(new WordGameAnimationListener(this, 1));
        } else if (countdown == 0) {
            countdown = -1;
            tvCount.setVisibility(View.INVISIBLE);
            new WordGameActionTask(this, 3).execute();
        }
    }

    /**
     * One second of the answer time: shows countdown, and WordGameAnimationListener 0 counts down
     * when it ends. At 0 an unanswered word counts as wrong.
     */
    public final void continueCountdown() {
        if (answerState != 1) return;
        if (countdown > 0) {
            showCountStep(new WordGameAnimationListener(this, 0));
        } else {
            onWordSelected("", false);
        }
    }

    private void showCountStep(Animation.AnimationListener listener) {
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setText(String.valueOf(countdown));
        ScaleAnimation step = new ScaleAnimation(1.4f, 1f, 1.4f, 1f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        step.setDuration(1000);
        step.setAnimationListener(listener);
        tvCount.startAnimation(step);
    }

    /** Ends a running count step without letting its listener count on. */
    private void cancelCountStep() {
        Animation running = tvCount.getAnimation();
        if (running != null) {
            running.setAnimationListener(null);
            tvCount.clearAnimation();
        }
        tvCount.setVisibility(View.INVISIBLE);
    }

    /** Runs next unless the last word has been answered, in which case the game ends. */
    public final void runAction(ActionCallback next) {
        if (isFinishing() || gameOver) return;
        if (currentIndex + 1 >= wordsTest.size()) {
            finishGame();
        } else {
            next.execute();
        }
    }

    /** Shows the word at currentIndex with its tiles, speaks it and starts its answer time. */
    public final void showCurrentItem() {
        if (isFinishing() || gameOver) return;
        if (currentIndex >= wordsTest.size()) {
            finishGame();
            return;
        }
        String word = wordsTest.get(currentIndex);
        int textColor = ContextCompat.getColor(this, R.color.colorTextBlack);
        tvWordBack.setText(word);
        tvWordBack.setTextColor(textColor);
        tvPhoneticBack.setText(romajiConverter.toRomaji(word));
        tvPhoneticBack.setTextColor(textColor);
        viewBack.setVisibility(View.GONE);
        viewFront.setVisibility(View.VISIBLE);
        pbGame.setProgress(currentIndex);

        ArrayList<String> others = new ArrayList<>();
        for (String candidate : wordsAll) {
            if (candidate != null && !candidate.equals(word) && !others.contains(candidate)) {
                others.add(candidate);
            }
        }
        Collections.shuffle(others);
        ArrayList<WordGameItem> items = new ArrayList<>();
        items.add(new WordGameItem(word, true));
        for (int i = 0; i < others.size() && items.size() < CHOICES; i++) {
            items.add(new WordGameItem(others.get(i), false));
        }
        Collections.shuffle(items);

        viewContent.removeAllViews();
        int width = viewContent.getWidth() > 0 ? viewContent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = viewContent.getHeight() > 0 ? viewContent.getHeight() : width;
        int size = Math.min(width, height) / 2;
        int[] corners = {Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.END, Gravity.BOTTOM | Gravity.START, Gravity.BOTTOM | Gravity.END};
        for (int i = 0; i < items.size(); i++) {
            WordGameItemView tile = new WordGameItemView(this, size, items.get(i), this::onWordSelected);
            viewContent.addView(tile, new FrameLayout.LayoutParams(size, size, corners[i % corners.length]));
        }

        answerState = 1;
        if (!stopped) resumeTimer();
        new WordGameActionTask(this, 2).execute();
        countdown = ANSWER_SECONDS;
        continueCountdown();
    }

    /** A tile was picked (or the time ran out, with an empty word): marks the result. */
    public final void onWordSelected(String word, boolean isCorrect) {
        if (answerState != 1) return;
        answerState = -1;
        cancelCountStep();
        countdown = -1;
        pauseTimer();

        HeyJapanHelper.playSoundEffect(this, isCorrect ? "word_game/sound_correct.mp3" : "word_game/sound_incorrect.mp3");
        if (isCorrect) correctCount++;
        for (int i = 0; i < viewContent.getChildCount(); i++) {
            View child = viewContent.getChildAt(i);
            if (child instanceof WordGameItemView) {
                ((WordGameItemView) child).setWordSelected(word);
            }
        }
        int color = isCorrect ? ContextCompat.getColor(this, R.color.colorGreen) : Color.parseColor("#EF5350");
        tvWordBack.setTextColor(color);
        tvPhoneticBack.setTextColor(color);
        ivResultBack.setImageResource(isCorrect ? RESULT_CORRECT : RESULT_WRONG);
        onAnswered();
        // After a second the count to the next word starts (or the game ends).
        new Handler().postDelayed(new WordGameDelayedTask(this, 0), 1000L);
    }

    /** Turns the card to its back, which shows the word, its romaji and the result. */
    public final void onAnswered() {
        viewFront.setVisibility(View.GONE);
        viewBack.setVisibility(View.VISIBLE);
        pbGame.setProgress(currentIndex + 1);
    }

    /**
     * The spoken audio of text, as the prepare screen stored it in the speech cache; "" when it is
     * not there.
     */
    public final String toSpeechText(String text) {
        File file = new File(getFilesDir() + "/ja_v2/" + text + ".mp3");
        return file.exists() && file.length() > 0 ? file.getPath() : "";
    }

    private void resumeTimer() {
        if (!timerRunning) {
            timerRunning = true;
            timerHandler.postDelayed(timerTask, 100L);
        }
    }

    private void pauseTimer() {
        timerRunning = false;
        timerHandler.removeCallbacks(timerTask);
    }

    /** Sends the score and the answering time to the ranking screen, which submits them. */
    public final void finishGame() {
        if (gameOver) return;
        gameOver = true;
        pauseTimer();
        cancelCountStep();
        Intent intent = new Intent(this, WordGameRankActivity.class);
        intent.putExtra("GAME_ID", gameId);
        intent.putExtra("TEST_SCORE", correctCount);
        intent.putExtra("TEST_DURATION", (int) Math.max(1L, elapsedMillis));
        startActivity(intent);
        finish();
    }
}
