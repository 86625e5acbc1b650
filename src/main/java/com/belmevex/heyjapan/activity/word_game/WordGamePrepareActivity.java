package com.belmevex.heyjapan.activity.word_game;

import dagger.hilt.android.AndroidEntryPoint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.DelayedPracticeTask;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;

import app.log.CronetDownloader;
import app.wordgame.filter.OptionCheckListener;
import billing.SubscriptionUtils;
import butterknife.ButterKnife;
import info.hoang8f.android.segmented.SegmentedGroup;
import unzip.RomajiConverter;

/**
 * Start screen of the kana word game. It takes the lesson's word lists ("WORDS_TEST" are asked,
 * "WORDS_ALL" give the wrong choices), lets the player pick hiragana or katakana, fetches the
 * spoken audio of the asked words into the speech cache, shows whether the player already has a
 * place in the ranking, and opens the game (WordGamePrepareCallback 2) or the ranking (1). Without
 * a subscription the start button offers the premium sheet instead.
 */
@AndroidEntryPoint(BaseActivity.class)
public class WordGamePrepareActivity extends Hilt_WordGamePrepareActivity {
    static final int DEFAULT_GAME_ID = 3;

    public ConstraintLayout layoutContainer;
    public SegmentedGroup switchHiraKata;
    public RadioButton btnHira;
    public RadioButton btnKata;
    public FrameLayout viewDesc;
    public TextView tvDesc;
    public ImageView ivCharacter;
    public ImageView ivStart;
    public ProgressBar pbLoading;
    public TextView tvError;
    public CardView btnTryAgain;
    public LinearLayout containerAdView;

    /** Lesson id, handed on to the game screen. */
    public String id;
    public int gameId;
    /** The words the game asks, in the script chosen on this screen. */
    public ArrayList<String> wordsTest;
    /** Every word of the lesson; the wrong choices are taken from here. */
    public ArrayList<String> wordsAll;
    /** Set when a screen is opened, so a double tap opens only one. */
    public boolean isNavigating;
    /** When set, the next start tap is swallowed and the flag cleared. */
    public boolean ignoreNextClick;
    /** True without a subscription: start then offers the premium sheet. */
    public boolean isLocked;
    public boolean isDialogShowing;

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_word_game_prepare);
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
                wordsTest = new Gson().fromJson(intent.getStringExtra("WORDS_TEST"), new WordListTypeToken().getType());
                wordsAll = new Gson().fromJson(intent.getStringExtra("WORDS_ALL"), new WordListTypeTokenAlt().getType());
            } catch (JsonSyntaxException e) {
                wordsTest = null;
                wordsAll = null;
            }
        }
        if (wordsTest == null) wordsTest = new ArrayList<>();
        if (wordsAll == null) wordsAll = new ArrayList<>();

        // Both lists are shown in the stored script from the start; OptionCheckListener converts
        // them again whenever the player switches.
        boolean isHira = AppPreferences.getInstanceOrCreate(this).isHiraAlphabet();
        RomajiConverter converter = new RomajiConverter(false);
        wordsTest.replaceAll(new KanaConverter(isHira, converter, 0));
        wordsAll.replaceAll(new KanaConverter(isHira, converter, 1));
        (isHira ? btnHira : btnKata).setChecked(true);
        switchHiraKata.setOnCheckedChangeListener(new OptionCheckListener(this, 1));

        tvError.setVisibility(View.GONE);
        btnTryAgain.setVisibility(View.GONE);
        loadRanking();

        if (!wordsTest.isEmpty()) {
            downloadResource(wordsTest.size(), 0, getFilesDir() + "/ja_v2", wordsTest.get(0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isNavigating = false;
        // Read again on every return, so a purchase made from the premium sheet unlocks at once.
        isLocked = !SubscriptionUtils.hasSubscription(AppPreferences.getInstanceOrCreate(this).prefs);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_zoom_fade_in, R.anim.anim_close_activity);
    }

    /** Click target of WordGamePrepareActivity_ViewBinding (start, try again, back, rank). */
    public void action(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_start) {
            new WordGamePrepareCallback(this, 2).execute();
        } else if (viewId == R.id.btn_try_again) {
            new WordGamePrepareCallback(this, 3).execute();
        } else if (viewId == R.id.btn_back) {
            new WordGamePrepareCallback(this, 0).execute();
        } else if (viewId == R.id.btn_rank) {
            new WordGamePrepareCallback(this, 1).execute();
        }
    }

    /**
     * Asks for the player's own place in this game's ranking; WordGamePrepareCallback.onItem
     * answers through updateRankState or shows the error views. Guests have no ranking.
     */
    public final void loadRanking() {
        String token = AppPreferences.getInstanceOrCreate(this).getAccessToken();
        if (token == null || token.isEmpty()) {
            pbLoading.setVisibility(View.GONE);
            updateRankState(false);
            return;
        }
        pbLoading.setVisibility(View.VISIBLE);
        RetrofitRouter.getInstance().fetchByType(gameId, 1, token, new WordGamePrepareCallback(this, 4));
    }

    /** Shows the description bubble only while the player has no place in the ranking yet. */
    public final void updateRankState(boolean ranked) {
        viewDesc.setVisibility(ranked ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the spoken audio of the asked word at index into folder (the speech cache, where the
     * game screen looks it up), then goes on with the next word through DelayedPracticeTask; a word
     * whose file is already there is skipped. Past the last of fileCount words it stops.
     */
    public final void downloadResource(int fileCount, int index, String folder, String previousWord) {
        if (isFinishing() || index >= fileCount || index >= wordsTest.size()) {
            return;
        }
        final String word = wordsTest.get(index);
        final String path = folder + "/" + word + ".mp3";
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            new Handler().post(new DelayedPracticeTask(this, folder, word, fileCount, index));
            return;
        }
        new File(folder).mkdirs();
        SpeakTextHelper.downloadAudio(word, url -> {
            if (url != null && !url.isEmpty()) {
                CronetDownloader.getInstance().start(getApplicationContext(), url, path);
            }
            runOnUiThread(new DelayedPracticeTask(this, folder, word, fileCount, index));
        });
    }
}
