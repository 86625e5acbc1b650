/*
 * Shows one test question page: it renders the question as HTML in a WebView, adds one tab and one
 * child ChoiceFragment per sub-question, plays the question audio, and slides in a tabbed
 * explanation panel. newInstance puts the plain arguments in a Bundle and the listeners in fields,
 * and onViewCreated parses the Question and loads it at once only for pages near the starting
 * page; loadData loads the others later. loadQuestion builds the HTML, queues remote images and
 * audio through loadListener, and each onFileDownloaded call counts down downloadCount until the
 * page can be rendered. showExplain builds the explanation panel on its first call, and
 * addGrammarTab and updateVocab change it after that.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.telveno.OpenFragment;
import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;
import app.util6.DataStore;
import android.graphics.drawable.GradientDrawable;
import app.events.persistence.ContentMappers;
import listeners.ChoiceSelectionListener;
import listeners.CompletionListener;
import listeners.LoadListener;
import listeners.ScoreListener;
import app.ui.screens.TabPagerAdapter;
import app.support3.AppHelpers;
import app.widget.support.BackgroundTask;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource;
import com.belmevex.heyjapan.new_jlpt.adapter.explain.VocabListAdapter;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.ExpainQuestionFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.GrammarQuestionFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.VocabListView;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.VocabQuestionFragment;
import com.belmevex.heyjapan.new_jlpt.model.ExplainAll;
import com.belmevex.heyjapan.new_jlpt.model.Question;
import com.belmevex.heyjapan.new_jlpt.model.QuestionContent;
import com.belmevex.heyjapan.new_jlpt.model.TitleExplain;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordReviewObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.GrammarJSONObject;
import com.belmevex.heyjapan.new_jlpt.utils.TranslateTokenUtils;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listeners live only in fields that newInstance sets, and the Bundle carries only primitives and
 * JSON strings, so a copy of this fragment re-created by the system from its arguments has no
 * listeners.
 */
public class QuestionFragment extends OpenFragment {
    /**
     * Index of this page in the pager. It is compared with posFragmentStart to decide whether to
     * load at once, and it is passed back in every listener callback.
     */
    public int posFragment;
    /**
     * Zero-based section index; loadQuestion adds one to it to choose the roman numeral in the
     * section header.
     */
    public int posTitle;
    /**
     * Set from question.getID() in loadQuestion. It prefixes the local file names of downloaded
     * media and goes to the report dialog.
     */
    public int questionId;
    /**
     * Passed through listener callbacks and into each WordReviewObject; showChoice has a parameter
     * of the same name that hides this field.
     */
    public int posTab;
    /**
     * When true, loadQuestion adds a section header before the question body.
     */
    public boolean isNewTitle;
    public Question question;
    public ActionCallback actionCallback;
    public LoadListener loadListener;
    public ChoiceSelectionListener choiceSelectionListener;
    public CompletionListener completionListener;
    /**
     * Two parallel lists with one entry per sub-question; resetChoices writes -1 into yourChoices
     * to clear an answer.
     */
    public ArrayList<Integer> yourChoices, correctAnswers;
    /**
     * isHistory turns on review behaviour: the answer tab is selected after the page loads,
     * background tasks 2 and 3 run, and the content height is measured. isLoaded stops a second
     * load.
     */
    public boolean isHistory, isLoaded = false;
    public AlphabetDataSource htmlSource;
    /**
     * Number of remote files still awaited. loadQuestion adds one for each http image or audio
     * link, onFileDownloaded subtracts one, and the page renders when it reaches zero.
     */
    public int downloadCount = 0;
    public String jsonChoice = "", jsonQuestion = "";
    /**
     * correctAnswerNumber is the tab index that onPageFinished selects in history mode;
     * posFragmentStart is the page the pager starts on.
     */
    public int correctAnswerNumber, posFragmentStart;
    /**
     * audioPath is the playable audio location, either a non-http link or the local copy of a
     * download. htmlContent is the question body without the template, kept so that
     * onFileDownloaded can render it later.
     */
    public String audioPath, htmlContent;
    /**
     * Pairs of target folder (title) and remote URL (content) that loadQuestion hands to
     * loadListener.
     */
    public ArrayList<TitleExplain> downloadItems;
    public ChoiceFragment choiceFragment;
    /**
     * Starts at -1; showChoice uses no custom animation while this value is negative.
     */
    public int currentChoicePos = -1;
    /**
     * A separate MyVocabCallback instance that is given to each ChoiceFragment; the vocabulary tab
     * gets vocabCallback instead.
     */
    public final MyVocabCallback choiceCallback = new MyVocabCallback(this);
    /**
     * 0 selects the light CSS classes and colours; any other value selects the night ones.
     */
    public int themeId;
    @BindColor(R.color.custom_green)
    int colorGreen;
    @BindColor(R.color.custom_green_8)
    int colorGreen_8;
    @BindView(R.id.layout_content_question)
    RelativeLayout layout_content_question;
    /** Height of layout_content_question, measured once on its first layout pass. */
    public int contentHeight;
    @BindView(R.id.btn_cancel_explain)
    ImageView btn_cancel_explain;
    @BindView(R.id.rl_explain)
    RelativeLayout rl_explain;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.view_seperate)
    View view_seperate;
    @BindView(R.id.btn_expand_explain)
    ImageView btn_expand_explain;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.nested_scrollView)
    NestedScrollView nested_scrollView;
    /**
     * Full height of the explanation panel. The half state animates to explainHeight / 2, so 800
     * gives 400.
     */
    public int explainHeight;
    /**
     * Together with isExplainExpanded this gives the panel state: both false means closed, open
     * alone means half, and expanded means full.
     */
    public boolean isExplainOpen = false;
    public boolean isExplainExpanded = false;
    @BindView(R.id.layout_explain)
    LinearLayout layout_explain;

    // Grammar
    public boolean isExplainCreated = false;
    /**
     * The last grammar JSON that passed the check in addGrammarTab; showExplain reads it when it
     * builds the panel.
     */
    public String grammarJson;
    public ArrayList<TitleExplain> explainTabs;
    /**
     * Stays null until showExplain builds the panel; addGrammarTab appends a tab only when this is
     * non-null.
     */
    public TabPagerAdapter explainAdapter;
    @BindString(R.string.current_language)
    String language;
    @BindString(R.string.current_language_code)
    String language_code;

    // Vocabulary
    public ScoreListener scoreListener;
    public ValueListener firstValueListener, secondValueListener;
    public VocabQuestionFragment vocabFragment;
    /**
     * When true, showChoice clears every answer before it shows a choice. resetChoices clears the
     * flag only when yourChoices exists.
     */
    public boolean isResetting = false;
    public final MyVocabCallback vocabCallback = new MyVocabCallback(this);
    /**
     * Cleared by releaseMediaPlayer; togglePlay calls start() only while this is true.
     */
    public boolean isPrepared = false;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    /**
     * One entry per content item in the app language, with the string "null" marking an item that
     * has no explanation.
     */
    public ArrayList<String> explains;
    /**
     * Raw list, serialised with Gson into the arguments of the vocabulary tab.
     */
    public ArrayList vocabs;

    // Audio player
    public boolean isPlaying = false;
    public MediaPlayer mediaPlayer;
    /**
     * Posted to the seek bar one second after playback starts.
     */
    public final SeekBarUpdater seekBarUpdater = new SeekBarUpdater(this);
    @BindView(R.id.audio_layout)
    LinearLayout audioLayout;
    @BindView(R.id.btn_play_pause)
    ImageButton btnPlayPause;
    @BindView(R.id.btn_backward_forward)
    ImageButton btnBackForward;
    @BindView(R.id.btn_fast_forward)
    ImageButton btnFastForward;
    @BindView(R.id.media_time)
    TextView mMediaTime;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.seek_bar_player)
    SeekBar mSeekBarPlayer;

    // String
    @BindString(R.string.question_number)
    String question_number;
    @BindString(R.string.paragraph)
    String paragraph;
    @BindString(R.string.translation)
    String translation;
    @BindString(R.string.explain_2)
    String explain_2;
    @BindString(R.string.grammar_2)
    String grammar_2;
    @BindString(R.string.vocabulary_2)
    String vocabulary_2;
    @BindString(R.string.subtitle)
    String subtitle;

    /**
     * Primitive and JSON arguments go into the Bundle so they survive re-creation; the listeners
     * are assigned directly to the new instance.
     */
    public static QuestionFragment newInstance(boolean isHistory, int posFragmentStart, int correctAnswerNumber,
                                               boolean isNewTitle, int posTitle, int posFragment, int posTab,
                                               String jsonChoice, String jsonQuestion, final ActionCallback actionCallback,
                                               LoadListener lOAD_LISTENER, ChoiceSelectionListener CHOICE_SELECTION_LISTENER,
                                               ScoreListener SCORE_LISTENER, ValueListener testActionListener,
                                               ValueListener testActionListener_2, CompletionListener completionListener) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle argument = new Bundle();
        argument.putBoolean("IS_NEW_TITLE", isNewTitle);
        argument.putInt("POS_TAB", posTab);
        argument.putInt("POS_TITLE", posTitle);
        argument.putInt("POS_FRAGMENT", posFragment);
        argument.putString("JSON_CHOICE", jsonChoice);
        argument.putString("JSON_QUESTION", jsonQuestion);
        argument.putBoolean("IS_HISTORY", isHistory);
        argument.putInt("CORRECT_ANSWER_NUMBER", correctAnswerNumber);
        argument.putInt("POS_FRAGMENT_START", posFragmentStart);
        fragment.setArguments(argument);
        fragment.actionCallback = actionCallback;
        fragment.loadListener = lOAD_LISTENER;
        fragment.choiceSelectionListener = CHOICE_SELECTION_LISTENER;
        fragment.scoreListener = SCORE_LISTENER;
        fragment.firstValueListener = testActionListener;
        fragment.secondValueListener = testActionListener_2;
        fragment.completionListener = completionListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.layout_question_jlpt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because the load below touches the bound views.
        ButterKnife.bind(this, view);
        // These are the fragment arguments, not a saved state. A missing key falls back to 0 or
        // false.
        Bundle savedInstance = getArguments();
        if (savedInstance != null) {
            isNewTitle = savedInstance.getBoolean("IS_NEW_TITLE", false);
            posFragment = savedInstance.getInt("POS_FRAGMENT", 0);
            posTab = savedInstance.getInt("POS_TAB", 0);
            posTitle = savedInstance.getInt("POS_TITLE", 0);
            correctAnswerNumber = savedInstance.getInt("CORRECT_ANSWER_NUMBER", 0);
            posFragmentStart = savedInstance.getInt("POS_FRAGMENT_START", 0);
            isHistory = savedInstance.getBoolean("IS_HISTORY", false);
            jsonChoice = savedInstance.getString("JSON_CHOICE");
            jsonQuestion = savedInstance.getString("JSON_QUESTION");
        }

        // Malformed JSON leaves question null, and then nothing loads here; loadData parses again
        // later.
        try {
            question = new Gson().fromJson(jsonQuestion, TypeToken.get(Question.class));
        } catch (JsonParseException ignored) {
            question = null;
        }

        if (question != null) {
            // Read before loadQuestion because the CSS classes it writes depend on the theme.
            themeId = AppPreferences.getInstance().getThemeValue();
            // Only the pages near the starting page are loaded right away
            if (!isLoaded && (posFragment == posFragmentStart || posFragment - 1 == posFragmentStart
                    || posFragment + 1 == posFragmentStart || posFragment + 2 == posFragmentStart)) {
                // Example: with posFragmentStart 5, pages 3, 4, 5 and 6 pass the test above. The
                // flag is set first so that a later loadData call does not load the page again.
                isLoaded = true;
                loadQuestion();
                // The tabs are created right after the WebView load starts, so they exist when
                // onPageFinished selects one.
                setupChoiceTabs(jsonChoice);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player before the fragment goes away, so audio does not keep playing.
        releaseMediaPlayer();
        super.onDestroy();
    }

    @OnClick({R.id.btn_expand_explain, R.id.btn_cancel_explain, R.id.btn_play_pause, R.id.btn_backward_forward, R.id.btn_fast_forward})
    public void action(View view) {
        switch (view.getId()) {
            case R.id.btn_expand_explain:
                // Toggles the panel between its full and half states.
                if (!isExplainExpanded) {
                    setExplainState(2);
                } else {
                    setExplainState(1);
                }
                break;
            case R.id.btn_cancel_explain:
                setExplainState(0);
                break;
            case R.id.btn_play_pause:
                togglePlay(!isPlaying);
                break;
            case R.id.btn_backward_forward:
                if (mediaPlayer != null)
                    ContentMappers.animatePressScale(view, new AudioSeekTask(this, 0), 0.94f);
                break;
            case R.id.btn_fast_forward:
                if (mediaPlayer != null)
                    ContentMappers.animatePressScale(view, new AudioSeekTask(this, 1), 0.94f);
                break;
        }
    }

    /**
     * type 0 closes the panel, 1 shows it half open and 2 shows it full. Nothing happens while the
     * fragment is not attached to an activity.
     */
    public final void setExplainState(int type) {
        if (getActivity() != null) {
            if (type == 1) {
                // Type 1: half expand
                if (!isExplainOpen) {
                    // Open
                    HeyJapanHelper.animateViewHeight(layout_explain, 0, explainHeight / 2, 200);
                    // Rounded background with a 16dp radius converted to pixels; at density 2 that
                    // is 32px.
                    layout_explain.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(getContext(), themeId == 0 ? R.color.quiz_question_finish : R.color.black_2, null, null,
                            null, null, null, 16f * getResources().getDisplayMetrics().density, 16f * getResources().getDisplayMetrics().density,
                            null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                    btn_expand_explain.startAnimation(HeyJapanHelper.loadFadeAnimation(getActivity(), true));
                    if (view_seperate != null)
                        view_seperate.setVisibility(View.VISIBLE);
                } else {
                    // When the panel is already half open, only the flags below are set again.
                    if (isExplainExpanded) {
                        // Full -> Half
                        btn_expand_explain.startAnimation(HeyJapanHelper.loadFadeAnimation(getActivity(), true));
                        HeyJapanHelper.animateViewHeight(layout_explain, explainHeight, explainHeight / 2, 200);
                        layout_explain.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(getContext(), themeId == 0 ? R.color.quiz_question_finish : R.color.black_2, null, null,
                                null, null, null, 16f * getResources().getDisplayMetrics().density, 16f * getResources().getDisplayMetrics().density,
                                null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                        btn_expand_explain.startAnimation(HeyJapanHelper.loadFadeAnimation(getActivity(), true));
                        if (view_seperate != null)
                            view_seperate.setVisibility(View.VISIBLE);
                    }
                }

                isExplainOpen = true;
                isExplainExpanded = false;
            } else if (type == 2) {
                // Type 2: expand
                HeyJapanHelper.animateViewHeight(layout_explain, explainHeight / 2, explainHeight, 200);
                // The full state uses a flat theme green in place of the rounded background of the
                // half state.
                layout_explain.setBackgroundColor(themeId == 0 ? colorGreen : colorGreen_8);
                btn_expand_explain.startAnimation(HeyJapanHelper.loadFadeAnimation(getActivity(), false));
                if (view_seperate != null)
                    view_seperate.setVisibility(View.VISIBLE);
                isExplainExpanded = true;
            } else if (type == 0) {
                // Type 0: close
                if (isExplainExpanded) {
                    // Full -> Collapse
                    HeyJapanHelper.animateViewHeight(layout_explain, explainHeight, 0, 400);
                    btn_expand_explain.startAnimation(HeyJapanHelper.loadFadeAnimation(getActivity(), true));
                } else if (isExplainOpen) {
                    // Half -> Collapse
                    HeyJapanHelper.animateViewHeight(layout_explain, explainHeight / 2, 0, 200);
                }
                isExplainExpanded = false;
                isExplainOpen = false;
                if (view_seperate != null)
                    view_seperate.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Records the requested state first. If no player exists yet and an audio path is known, it
     * creates one; because that player prepares asynchronously, isPrepared is still false and
     * start() is not reached in this same call.
     */
    public final void togglePlay(boolean iss) {
        isPlaying = iss;
        if (mediaPlayer == null && audioPath != null && !audioPath.isEmpty() && !isPrepared) {
            playAudio(audioPath);
        }
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying() && iss && isPrepared) {
                mediaPlayer.start();
                btnPlayPause.setImageResource(R.drawable.ic_pause_2);
                // The seek bar updater runs for the first time one second after start.
                mSeekBarPlayer.postDelayed(seekBarUpdater, 1000);
            } else if (mediaPlayer.isPlaying() && !iss) {
                mediaPlayer.pause();
                btnPlayPause.setImageResource(R.drawable.ic_play_2);
            }
        }
    }

    /**
     * Each step has its own try, so a failure in one step does not skip the rest; for example,
     * stop() in a wrong state throws IllegalStateException, and reset() and release() still run.
     * The listeners are cleared first so the player being released cannot call back into the
     * fragment.
     */
    public final void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnPreparedListener(null);
                    mediaPlayer.setOnErrorListener(null);
                } catch (Throwable ignored) {
                }
                try {
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                } catch (Throwable ignored) {
                }
                try {
                    mediaPlayer.reset();
                } catch (Throwable ignored) {
                }
                try {
                    mediaPlayer.release();
                } catch (Throwable ignored) {
                }
                mediaPlayer = null;
            }
        } catch (Throwable ignored) {
        }
        // Cleared even when no player existed, so the next togglePlay or loadData prepares a new
        // one.
        isPrepared = false;
        // Mode 4 of UiUpdateRunnable. It runs inline on the main looper, through the activity when
        // attached, or else is posted to whichever player view still exists; with none of these,
        // nothing is reset.
        UiUpdateRunnable resetRunnable = new UiUpdateRunnable(this, 4);
        // The player views are reset on the UI thread
        try {
            if (getActivity() != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    resetRunnable.run();
                } else {
                    getActivity().runOnUiThread(resetRunnable);
                }
            } else if (mSeekBarPlayer != null) {
                mSeekBarPlayer.post(resetRunnable);
            } else if (mMediaTime != null) {
                mMediaTime.post(resetRunnable);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Finds each anchor element with a non-greedy match, strips the tags to get the word, and
     * keeps only its first occurrence by searching a string of "(word)" markers. For example, two
     * anchors around "cat" give one entry. The pattern has no DOTALL flag, so an anchor that spans
     * a line break is not matched.
     */
    public final ArrayList<WordReviewObject> extractVocabs(String html) {
        ArrayList<WordReviewObject> vocabList = new ArrayList<>();
        StringBuilder addedWords = new StringBuilder();
        Matcher matcher = Pattern.compile("<a.*?</a>").matcher(html);
        while (matcher.find()) {
            String tag = matcher.group();
            String wordJson = "";
            String word = tag.replaceAll("<.*?>", "");
            if (!addedWords.toString().contains("(" + word + ")")) {
                addedWords.append("(").append(word).append(")");
                WordJSONObject wordObject = null;
                // A word missing from DataStore, or one whose lookup or parse fails, is still
                // added, with a null word object.
                if (DataStore.containsWord(word, language_code)) {
                    try {
                        wordJson = DataStore.getWordJson(word, language_code);
                    } catch (SQLiteException ignored) {
                    }
                    try {
                        wordObject = new Gson().fromJson(wordJson, TypeToken.get(WordJSONObject.class));
                    } catch (JsonParseException ignored) {
                    }
                }
                vocabList.add(new WordReviewObject(posTab, posFragment, word, wordObject));
            }
        }
        return vocabList;
    }

    /**
     * Releases any current player first, so there is at most one. Preparation is asynchronous, any
     * failure during setup releases the player again, and nothing happens when the fragment is
     * detached or the link is null.
     */
    public final void playAudio(String link) {
        if (getActivity() != null && link != null) {
            releaseMediaPlayer();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(getActivity(), Uri.parse(link));
                mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
                // Error handler mode 0 receives the link so it can act on this source.
                mediaPlayer.setOnErrorListener(new MediaErrorHandler(0, this, link));
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException | SecurityException | IOException ignored) {
                releaseMediaPlayer();
            } catch (Throwable ignored) {
                releaseMediaPlayer();
            }
        }
    }

    /**
     * Formats the current position as m:ss, or as h:mm:ss when the total duration is an hour or
     * more, so the clock keeps one shape throughout a track. Example: duration 3,700,000 ms and
     * position 65,000 ms give "0:01:05"; a 200,000 ms track at the same position gives "1:05".
     */
    public final void updateMediaTime() {
        if (mediaPlayer != null && mSeekBarPlayer != null && mSeekBarPlayer.getProgress() <= mSeekBarPlayer.getMax()
                && mSeekBarPlayer.getProgress() >= 0) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            String elapsedTime;
            int elapsedHours = (mediaPlayer.getDuration() / 3600000) % 24;
            int elapsedSeconds = (currentPosition / 1000) % 60;
            int elapsedMinutes = (currentPosition / 60000) % 60;
            int elapsedHours_2 = (currentPosition / 3600000) % 24;
            if (elapsedHours == 0) {
                elapsedTime = String.format(Locale.getDefault(), "%d:%02d",
                        elapsedMinutes,
                        elapsedSeconds);
            } else {
                elapsedTime = String.format(Locale.getDefault(), "%d:%02d:%02d",
                        elapsedHours_2, elapsedMinutes,
                        elapsedSeconds);
            }
            mMediaTime.setText(elapsedTime);
        }
    }

    /**
     * Builds one tab per entry in the correct answers. yourChoices comes from
     * TranslateTokenUtils.parseOrFillList with that count and the saved choice JSON.
     */
    public final void setupChoiceTabs(String jsonChoice) {
        correctAnswers = (ArrayList) question.getCorrectAnswers();
        int countChoice = correctAnswers.size();
        yourChoices = TranslateTokenUtils.parseOrFillList(countChoice, jsonChoice);

        for (int i_2 = 0; i_2 < countChoice; i_2++) {
            // The label uses a one-based index, so the second tab is formatted with 2.
            tab_layout.addTab(tab_layout.newTab().setText(String.format(question_number, i_2 + 1)));
        }

        // The first choice is shown before the tab listener is added, so this first display does
        // not pass through QuestionTabListener.
        showChoice(0);

        tab_layout.addOnTabSelectedListener(new QuestionTabListener(this));
    }

    /**
     * Does nothing unless both lists hold the index. Each call replaces frame_choice with a new
     * ChoiceFragment that carries the position, the user's choice, the correct answer and the
     * history flag.
     */
    public final void showChoice(int posTab) {
        if (yourChoices != null && correctAnswers != null && yourChoices.size() > posTab && correctAnswers.size() > posTab) {
            if (isResetting) resetChoices();
            int animResIn;
            // An index greater than currentChoicePos slides in with choice_in_left; any other
            // index uses choice_in_right.
            if (posTab > currentChoicePos) {
                animResIn = R.anim.choice_in_left;
            } else {
                animResIn = R.anim.choice_in_right;
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (currentChoicePos >= 0) {
                fragmentTransaction.setCustomAnimations(animResIn, 2130772008, animResIn, 2130772008);
            }
            int yourChoice = yourChoices.get(posTab);
            int correctAnswer = correctAnswers.get(posTab);
            ChoiceFragment fragment = new ChoiceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("POS", posTab);
            bundle.putInt("YOUR_CHOICE", yourChoice);
            bundle.putInt("CORRECT_ANSWER", correctAnswer);
            bundle.putBoolean("IS_HISTORY", isHistory);
            fragment.setArguments(bundle);
            fragment.listener = choiceCallback;
            choiceFragment = fragment;
            if (!fragment.isAdded()) {
                fragmentTransaction.replace(R.id.frame_choice, choiceFragment, null);
                // commitAllowingStateLoss lets the swap happen even after the state has been
                // saved, at the cost of losing it if the state is restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Opens the report dialog with the question id, the theme, the given credentials and a
     * signed-in flag, which is true when the stored user id is greater than 0.
     */
    public final void showReportDialog(String email, String accessToken) {
        if (getActivity() != null) {
            int theme = AppPreferences.getInstance().getThemeValue();
            int id = questionId;
            boolean isSignIn = AppPreferences.getInstance().getUserId() > 0;
            Bundle bundle = new Bundle();
            bundle.putInt("ID", id);
            bundle.putInt("THEME_ID", theme);
            bundle.putString("ACCESS_TOKEN", accessToken);
            bundle.putString("EMAIL_USER", email);
            bundle.putBoolean("SIGNIN", isSignIn);
            ReportJLPTDialogFragment fragment = new ReportJLPTDialogFragment();
            fragment.setArguments(bundle);
            if (!fragment.isAdded()) {
                fragment.show(getChildFragmentManager(), fragment.getTag());
            }
        }
    }

    /** Hands the choices shown now to the choice listener, so they are kept before the test ends. */
    public final void saveAnswer() {
        // Does nothing until setupChoiceTabs has filled yourChoices.
        if (choiceSelectionListener != null && yourChoices != null) {
            choiceSelectionListener.onChoiceSelected(posFragment, yourChoices, false);
        }
    }

    /**
     * Sets every answer to -1 and refreshes the choice fragment on screen. If yourChoices is null,
     * isResetting stays true, so the next showChoice tries the reset again.
     */
    public final void resetChoices() {
        isResetting = true;
        if (yourChoices != null) {
            for (int i_2 = 0; i_2 < yourChoices.size(); i_2++) {
                yourChoices.set(i_2, -1);
            }
            isResetting = false;
        }
        if (choiceFragment != null) {
            choiceFragment.userChoice = -1;
            choiceFragment.refresh();
        }
    }

    /**
     * Builds the question HTML and, in the same pass, a plain speech text. It queues remote media,
     * reports the speech text, renders the page or waits for downloads, gathers the explanations,
     * and in history mode starts its background work.
     */
    public final void loadQuestion() {
        Context context = getContext();
        AlphabetDataSource source = new AlphabetDataSource(1, false);
        source.payload = "";
        try {
            // If the asset cannot be read, the template stays empty and buildNewsHtml() gets no
            // template text.
            source.payload = StringHelper.getStringFromAsset(context, "question.html");
        } catch (IOException e) {
            e.printStackTrace();
        }
        htmlSource = source;
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(webViewClient);
        questionId = question.getID();
        // This local hides the field for the rest of the method; later code uses this.question
        // where it means the field.
        Question question = this.question;
        StringBuilder scriptContent = new StringBuilder();
        StringBuilder speechContent = new StringBuilder();
        // Reset for each load so that counts from an earlier load do not carry over.
        downloadItems = new ArrayList<>();
        downloadCount = 0;
        if (isNewTitle) {
            scriptContent.append(themeId == 0 ? "<div class='title_question_light'>" : "<div class='title_question_night'>");
            String titlePrefix;
            // posTitle + 1 from 2 to 15 picks a roman numeral; any other value falls to the
            // default, I. Example: posTitle 3 gives case 4, which is IV.
            switch (posTitle + 1) {
                case 2:
                    titlePrefix = "問題II: ";
                    break;
                case 3:
                    titlePrefix = "問題III: ";
                    break;
                case 4:
                    titlePrefix = "問題IV: ";
                    break;
                case 5:
                    titlePrefix = "問題V: ";
                    break;
                case 6:
                    titlePrefix = "問題VI: ";
                    break;
                case 7:
                    titlePrefix = "問題VII: ";
                    break;
                case 8:
                    titlePrefix = "問題VIII: ";
                    break;
                case 9:
                    titlePrefix = "問題IX: ";
                    break;
                case 10:
                    titlePrefix = "問題X: ";
                    break;
                case 11:
                    titlePrefix = "問題XI: ";
                    break;
                case 12:
                    titlePrefix = "問題XII: ";
                    break;
                case 13:
                    titlePrefix = "問題XIII: ";
                    break;
                case 14:
                    titlePrefix = "問題XIV: ";
                    break;
                case 15:
                    titlePrefix = "問題XV: ";
                    break;
                default:
                    titlePrefix = "問題I: ";
                    break;
            }
            scriptContent.append(titlePrefix).append(question.getTitle());
            scriptContent.append("</div>");
        }
        if (question.getGeneral() != null) {
            // The reading text is wrapped in an anchor coloured black or white by theme, and it is
            // added to the speech text followed by an ideographic full stop.
            if (question.getGeneral().getTxtRead() != null && !question.getGeneral().getTxtRead().isEmpty()) {
                scriptContent.append(themeId == 0 ? "<a style='color: #000000'>" : "<a style='color: #ffffff'>");
                scriptContent.append(question.getGeneral().getTxtRead()).append("</a>");
                speechContent.append(question.getGeneral().getTxtRead()).append("。");
            }
            if (question.getGeneral().getImage() != null && !question.getGeneral().getImage().isEmpty()) {
                String link = question.getGeneral().getImage().trim();
                if (getActivity() != null && link.indexOf("http") == 0) {
                    scriptContent.append("<img style='width: 90%' src=\"file://")
                            .append(getActivity().getFilesDir()).append("/")
                            .append("images_mytest").append("/")
                            .append(questionId).append("_")
                            .append(HeyJapanHelper.getFileNameFromUrl(link))
                            .append("\"/>");
                    downloadCount++;
                    downloadItems.add(new TitleExplain("images_mytest", link));
                } else {
                    scriptContent.append("<img style='width: 90%' src=\"").append(link).append("\"/>");
                }
            }
            // Remote audio is only queued here, and onFileDownloaded later sets audioPath.
            // Non-http audio is played at once.
            if (question.getGeneral().getAudio() != null && !question.getGeneral().getAudio().isEmpty()) {
                String link = question.getGeneral().getAudio();
                if (getActivity() != null && link.indexOf("http") == 0) {
                    downloadCount++;
                    downloadItems.add(new TitleExplain("audio_mytest", link));
                } else {
                    audioPath = link;
                    playAudio(link);
                }
            }
        }
        if (question.getContent() != null && !question.getContent().isEmpty()) {
            List<QuestionContent> questionContent = question.getContent();
            // Sub-question numbers 1, 2, ... appear only when there is more than one content item.
            int size_2 = questionContent.size(), iCorrect = 0;
            for (QuestionContent content : questionContent) {
                scriptContent.append(themeId == 0 ? "<div class='content_question_light'>" : "<div class='content_question_night'>")
                        .append(themeId == 0 ? "<p class='explain_question_light'>" : "<p class='explain_question_night'>");
                if (size_2 > 1) {
                    scriptContent.append(themeId == 0 ? "<div class='number-question-light'>" : "<div class='number-question-night'>")
                            .append(++iCorrect).append("</div>");
                }
                // A question text that is blank after trimming is written as nothing.
                scriptContent.append(content.getQuestion() == null || content.getQuestion().trim().isEmpty() ? "" : content.getQuestion())
                        .append("</p>");
                if (content.getQuestion() != null && !content.getQuestion().isEmpty())
                    speechContent.append(content.getQuestion()).append("。");
                if (content.getImage() != null && !content.getImage().isEmpty()) {
                    String link = content.getImage();
                    if (getActivity() != null && link.indexOf("http") == 0) {
                        scriptContent.append("<img style='width: 90%' src=\"file://")
                                .append(getActivity().getFilesDir()).append("/")
                                .append("images_mytest").append("/")
                                .append(questionId).append("_")
                                .append(HeyJapanHelper.getFileNameFromUrl(link))
                                .append("\"/>");
                        downloadCount++;
                        downloadItems.add(new TitleExplain("images_mytest", link));
                    } else {
                        scriptContent.append("<img style='width: 90%' src=\"").append(link).append("\"/>");
                    }
                }
                if (content.getAnswers() != null && !content.getAnswers().isEmpty()) {
                    int length = 0;
                    for (String item_2 : content.getAnswers()) {
                        // One outer paragraph wrapper is removed from each answer. "<p>A</p>" has
                        // 8 characters and becomes "A", while "<p></p>" has 7 and is kept as it
                        // is.
                        String regex_2 = item_2.trim();
                        if (regex_2.length() > 7 && regex_2.startsWith("<p>")) {
                            if (regex_2.substring(regex_2.length() - 4).equals("</p>")) {
                                regex_2 = regex_2.substring(3, regex_2.length() - 4);
                            }
                        }
                        // Answers are numbered from 1 within each content item.
                        scriptContent.append(themeId == 0 ? "<p class='questionMulti_light'>" : "<p class='questionMulti_night'>")
                                .append(++length).append(". ").append(regex_2).append("</p>");
                        speechContent.append(regex_2).append("。");
                    }
                }
                scriptContent.append("</div>");
            }
        }

        // Sent only when a listener exists and the kind passes check 2. Ruby readings in rt tags
        // are removed before all other tags, and doubled full stops are then collapsed.
        if (completionListener != null && HeyJapanHelper.isJlptKindSupported(2, question.getKind().toLowerCase())) {
            completionListener.onComplete(posTab, posFragment, questionId, speechContent.toString().replaceAll("<rt>.*?</rt>", "")
                    .replaceAll("<.*?>", "").replace("。。", "。"));
        }
        htmlContent = scriptContent.toString();
        if (isHistory) {
            // In history mode, AudioSeekTask mode 2 runs on the thread pool with the body HTML.
            new BackgroundTask(new AudioSeekTask(this, 2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, htmlContent, "");
        }
        // With nothing to download the page renders now. Otherwise each queued file is requested,
        // and onFileDownloaded renders the page when the last one arrives.
        if (downloadCount == 0) {
            webView.loadDataWithBaseURL(null, htmlSource.buildNewsHtml(htmlContent, "", ""), "text/html", "utf-8", null);
        } else {
            if (downloadItems != null && !downloadItems.isEmpty()) {
                for (TitleExplain titleExplain : downloadItems)
                    loadListener.onLoad(posFragment, posTab, questionId, titleExplain.getContent(), titleExplain.getTitle());
            }
        }

        explains = new ArrayList<>();
        // Gives one explanation slot per content item, in the same order as the sub-questions.
        for (int i = 0, len = this.question.getContent() == null ? 0 : this.question.getContent().size(); i < len; i++) {
            if (this.question.getContent().get(i).getExplainAll() != null) {
                ExplainAll explainAll = this.question.getContent().get(i).getExplainAll();
                // Stays "null" when neither the app language nor English has text.
                String explain = "null";
                // Falls back to English when the app language has no explanation
                switch (language) {
                    case "es":
                        if (explainAll.getEs() != null && !explainAll.getEs().isEmpty())
                            explain = explainAll.getEs();
                        else if (explainAll.getEn() != null && !explainAll.getEn().isEmpty())
                            explain = explainAll.getEn();
                        break;
                    case "fr":
                        if (explainAll.getFr() != null && !explainAll.getFr().isEmpty())
                            explain = explainAll.getFr();
                        else if (explainAll.getEn() != null && !explainAll.getEn().isEmpty())
                            explain = explainAll.getEn();
                        break;
                    case "id":
                        if (explainAll.getId() != null && !explainAll.getId().isEmpty())
                            explain = explainAll.getId();
                        else if (explainAll.getEn() != null && !explainAll.getEn().isEmpty())
                            explain = explainAll.getEn();
                        break;
                    case "ko":
                        if (explainAll.getKo() != null && !explainAll.getKo().isEmpty())
                            explain = explainAll.getKo();
                        else if (explainAll.getEn() != null && !explainAll.getEn().isEmpty())
                            explain = explainAll.getEn();
                        break;
                    case "ru":
                        if (explainAll.getRu() != null && !explainAll.getRu().isEmpty())
                            explain = explainAll.getRu();
                        else if (explainAll.getEn() != null && !explainAll.getEn().isEmpty())
                            explain = explainAll.getEn();
                        break;
                    case "vi":
                        if (explainAll.getVn() != null && !explainAll.getVn().isEmpty())
                            explain = explainAll.getVn();
                        else if (explainAll.getEn() != null && !explainAll.getEn().isEmpty())
                            explain = explainAll.getEn();
                        break;
                    case "zh-CN":
                        if (explainAll.getCN() != null && !explainAll.getCN().isEmpty())
                            explain = explainAll.getCN();
                        else if (explainAll.getCnAuto() != null && !explainAll.getCnAuto().isEmpty())
                            explain = explainAll.getCnAuto();
                        else if (explainAll.getEn() != null && !explainAll.getEn().isEmpty())
                            explain = explainAll.getEn();
                        break;
                    case "zh-TW":
                        if (explainAll.getTw() != null && !explainAll.getTw().isEmpty())
                            explain = explainAll.getTw();
                        else if (explainAll.getTwAuto() != null && !explainAll.getTwAuto().isEmpty())
                            explain = explainAll.getTwAuto();
                        else if (explainAll.getEn() != null && !explainAll.getEn().isEmpty())
                            explain = explainAll.getEn();
                        break;
                    default:
                        if (explainAll.getEn() != null && !explainAll.getEn().isEmpty())
                            explain = explainAll.getEn();
                        break;
                }
                explains.add(explain);
            } else {
                explains.add("null");
            }
        }

        // For kind 4 in history mode, the explanations are joined, task mode 3 runs on them, and
        // the listener gets the text without tags and cut at the first "----". For example,
        // "abc----def" becomes "abc".
        if (isHistory && HeyJapanHelper.isJlptKindSupported(4, this.question.getKind().toLowerCase()) && !explains.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String item_2 : explains) {
                if (!item_2.equals("null")) builder.append(item_2);
            }
            new BackgroundTask(new AudioSeekTask(this, 3)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, builder.toString(), "");
            if (completionListener != null) {
                String nameFileAudio = builder.toString().replaceAll("<rt>.*?</rt>", "")
                        .replaceAll("<.*?>", "");
                if (nameFileAudio.contains("----"))
                    nameFileAudio = nameFileAudio.substring(0, nameFileAudio.indexOf("----"));
                completionListener.onComplete(posTab, posFragment, questionId, nameFileAudio);
            }
        }
        // In history mode, the content height is measured once layout has run.
        if (isHistory)
            layout_content_question.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));
    }

    /**
     * Everything happens only when actionCallback is set, and that includes hiding the progress
     * bar.
     */
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (actionCallback != null) {
                pb_loading.setVisibility(View.GONE);
                // The check against the tab count keeps getTabAt from getting an index past the
                // last tab.
                if (isHistory && correctAnswerNumber < tab_layout.getTabCount()) {
                    TabLayout.Tab tab = tab_layout.getTabAt(correctAnswerNumber);
                    Objects.requireNonNull(tab);
                    tab.select();
                }
                actionCallback.execute();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * Loads a page that onViewCreated skipped. The JSON is parsed again if needed, and isLoaded
     * goes back to false on failure so that a later call can retry. Audio that is not prepared is
     * started again even on a page that was already loaded.
     */
    public final void loadData() {
        if (!isLoaded) {
            isLoaded = true;
            if (question != null) {
                loadQuestion();
                setupChoiceTabs(jsonChoice);
            } else {
                try {
                    question = new Gson().fromJson(jsonQuestion, TypeToken.get(Question.class));
                } catch (JsonParseException ignored) {
                    question = null;
                }
                if (question != null) {
                    isLoaded = true;
                    loadQuestion();
                    setupChoiceTabs(jsonChoice);
                } else {
                    isLoaded = false;
                }
            }
        }
        if (audioPath != null && !audioPath.isEmpty() && !isPrepared) {
            playAudio(audioPath);
        }
    }

    /**
     * Accepts the JSON only if the first grammar of the first group has an id. It stores the JSON
     * for a panel still to be built, and when the panel exists it appends a grammar tab to it now.
     */
    public final void addGrammarTab(String value) {
        GrammarJSONObject grammar = null;
        try {
            grammar = new Gson().fromJson(value, TypeToken.get(GrammarJSONObject.class));
        } catch (JsonParseException ignored) {
        }
        if (grammar != null && grammar.getGrammars() != null && grammar.getGrammars().size() > 0 &&
                grammar.getGrammars().get(0) != null && grammar.getGrammars().get(0).size() > 0 &&
                grammar.getGrammars().get(0).get(0).getId() != null && value != null) {
            grammarJson = value;
            if (explainAdapter != null) {
                Bundle bundle = AppHelpers.createStringBundle("GRAMMAR_JSON", value);
                GrammarQuestionFragment grammarExpaintion = new GrammarQuestionFragment();
                grammarExpaintion.setArguments(bundle);
                TabPagerAdapter adapter = explainAdapter;
                String title = grammar_2;
                // The adapter's own lists are changed in place, and notifyDataSetChanged then
                // shows the new tab.
                ArrayList fragments = adapter.fragments;
                if (fragments != null) {
                    fragments.add(grammarExpaintion);
                }
                ArrayList titles = adapter.titles;
                if (titles != null) {
                    titles.add(title);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Attaches the word data to the first vocabulary item whose word matches, refreshes only that
     * row, and stops. It does nothing before the vocabulary tab exists.
     */
    public final void updateVocab(String keySearch, WordJSONObject wordObject) {
        if (vocabFragment != null && vocabFragment.vocabAdapter != null) {
            VocabListAdapter adapter = vocabFragment.vocabAdapter;
            VocabListView viewExplainAdapter = vocabFragment.vocabListView;
            List<WordReviewObject> items = adapter.items;
            if (items != null) {
                int index = 0;
                for (WordReviewObject item : items) {
                    if (item.getWord().equals(keySearch)) {
                        item.setWordObject(wordObject);
                        viewExplainAdapter.refreshItem(index);
                        return;
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Example: one image and one mp3 set downloadCount to 2; the first callback brings it to 1 and
     * the second to 0, which renders the page and starts the audio.
     */
    public final void onFileDownloaded(String link) {
        downloadCount--;
        // A link that contains "mp3" points audioPath at the local copy in audio_mytest, named
        // with the same questionId prefix used for the download.
        if (link.contains("mp3") && getActivity() != null) {
            audioPath = getActivity().getFilesDir() + "/" + "audio_mytest" + "/" + questionId + "_" + HeyJapanHelper.getFileNameFromUrl(link);
        }
        if (downloadCount == 0) {
            webView.loadDataWithBaseURL(null, htmlSource.buildNewsHtml(htmlContent, "", ""), "text/html", "utf-8", null);
            if (audioPath != null)
                playAudio(audioPath);
        }
    }

    /**
     * Opens the panel halfway. The tabs, pager and adapter are built only on the first call; later
     * calls only reopen it.
     */
    public final void showExplain() {
        if (!isExplainOpen) {
            setExplainState(1);
            if (!isExplainCreated) {
                explainTabs = new ArrayList<>();
                for (int i = 0; i < explains.size(); i++) {
                    // With several explanations the tabs are numbered. A single one is titled
                    // subtitle for kind 4 and explain_2 otherwise.
                    String content = explains.size() > 1 ? String.format(question_number, (i + 1)) : HeyJapanHelper.isJlptKindSupported(4, question.getKind().toLowerCase()) ? subtitle : explain_2;

                    String value = explains.get(i);
                    explainTabs.add(new TitleExplain(content, value));
                }
                if (question.getGeneral() != null) {
                    // Adds the reading text in the app language, titled translation for kind 4 and
                    // paragraph otherwise. Languages without a case here, ko among them, use the
                    // English text.
                    switch (language) {
                        case "es":
                            if (question.getGeneral().getTextReadEs() != null && !question.getGeneral().getTextReadEs().isEmpty())
                                explainTabs.add(new TitleExplain(HeyJapanHelper.isJlptKindSupported(4, question.getKind().toLowerCase()) ? translation : paragraph,
                                        question.getGeneral().getTextReadEs()));
                            break;
                        case "fr":
                            if (question.getGeneral().getTextReadFr() != null && !question.getGeneral().getTextReadFr().isEmpty())
                                explainTabs.add(new TitleExplain(HeyJapanHelper.isJlptKindSupported(4, question.getKind().toLowerCase()) ? translation : paragraph,
                                        question.getGeneral().getTextReadFr()));
                            break;
                        case "id":
                            if (question.getGeneral().getTextReadId() != null && !question.getGeneral().getTextReadId().isEmpty())
                                explainTabs.add(new TitleExplain(HeyJapanHelper.isJlptKindSupported(4, question.getKind().toLowerCase()) ? translation : paragraph,
                                        question.getGeneral().getTextReadId()));
                            break;
                        case "ru":
                            if (question.getGeneral().getTextReadRu() != null && !question.getGeneral().getTextReadRu().isEmpty())
                                explainTabs.add(new TitleExplain(HeyJapanHelper.isJlptKindSupported(4, question.getKind().toLowerCase()) ? translation : paragraph,
                                        question.getGeneral().getTextReadRu()));
                            break;
                        case "vi":
                            if (question.getGeneral().getTextReadVn() != null && !question.getGeneral().getTextReadVn().isEmpty())
                                explainTabs.add(new TitleExplain(HeyJapanHelper.isJlptKindSupported(4, question.getKind().toLowerCase()) ? translation : paragraph,
                                        question.getGeneral().getTextReadVn()));
                            break;
                        case "zh-CN":
                            if (question.getGeneral().getTextReadCn() != null && !question.getGeneral().getTextReadCn().isEmpty())
                                explainTabs.add(new TitleExplain(HeyJapanHelper.isJlptKindSupported(4, question.getKind().toLowerCase()) ? translation : paragraph,
                                        question.getGeneral().getTextReadCn()));
                            break;
                        case "zh-TW":
                            if (question.getGeneral().getTextReadTw() != null && !question.getGeneral().getTextReadTw().isEmpty())
                                explainTabs.add(new TitleExplain(HeyJapanHelper.isJlptKindSupported(4, question.getKind().toLowerCase()) ? translation : paragraph,
                                        question.getGeneral().getTextReadTw()));
                            break;
                        default:
                            if (question.getGeneral().getTextReadEn() != null && !question.getGeneral().getTextReadEn().isEmpty())
                                explainTabs.add(new TitleExplain(HeyJapanHelper.isJlptKindSupported(4, question.getKind().toLowerCase()) ? translation : paragraph,
                                        question.getGeneral().getTextReadEn()));
                            break;
                    }
                }
                if (getContext() != null) {
                    // padding is 4dp in pixels, so the strip is 40dp tall with margins of 12dp
                    // left and 8dp right; at density 3 the height is 120px. It sits to the left of
                    // the expand button.
                    int padding = (int) HeyJapanHelper.dpToPx(getContext(), 4f);
                    RelativeLayout container = new RelativeLayout(getContext());
                    container.setId(R.id.container_vocab);
                    RelativeLayout.LayoutParams layoutParams_4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, padding * 10);
                    layoutParams_4.setMargins(padding * 3, 0, padding * 2, 0);
                    layoutParams_4.addRule(RelativeLayout.LEFT_OF, btn_expand_explain.getId());
                    container.setPadding(0, padding * 2, 0, 0);
                    container.setLayoutParams(layoutParams_4);
                    rl_explain.addView(container);

                    GrammarJSONObject grammar = null;
                    TabLayout tab_layout_2 = new TabLayout(getContext(), null);
                    tab_layout_2.setId(R.id.tab_vocab);

                    RelativeLayout.LayoutParams layoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    tab_layout_2.setLayoutParams(layoutParams_3);
                    tab_layout_2.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tab_layout_2.setTabTextColors(getResources().getColor(R.color.sub_title_black), getResources().getColor(R.color.sub_title_black));
                    tab_layout_2.setTabRippleColor(null);
                    tab_layout_2.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(getContext(), R.color.quiz_question_finish, null,
                            null, null, null, null, 16f * getResources().getDisplayMetrics().density, 16f * getResources().getDisplayMetrics().density,
                            null, null, GradientDrawable.Orientation.LEFT_RIGHT));

                    View space = new View(getContext());
                    // A line padding / 4, that is 1dp, tall, aligned to the bottom edge and both
                    // sides of the tab strip.
                    RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, padding / 4);
                    layoutParams_2.addRule(RelativeLayout.ALIGN_LEFT, tab_layout_2.getId());
                    layoutParams_2.addRule(RelativeLayout.ALIGN_RIGHT, tab_layout_2.getId());
                    layoutParams_2.addRule(RelativeLayout.ALIGN_BOTTOM, tab_layout_2.getId());
                    space.setLayoutParams(layoutParams_2);
                    space.setBackgroundColor(getResources().getColor(R.color.color_space));
                    container.addView(space);
                    container.addView(tab_layout_2);

                    ViewPager viewPager = new ViewPager(getContext());
                    viewPager.setId(R.id.viewPager_explain);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // The pager goes below the tab container and fills the rest of rl_explain.
                    layoutParams.addRule(RelativeLayout.BELOW, container.getId());
                    viewPager.setLayoutParams(layoutParams);
                    rl_explain.addView(viewPager);

                    ArrayList items = new ArrayList<>();
                    ArrayList itemTabs = new ArrayList<>();

                    ExpainQuestionFragment[] expainTabs = new ExpainQuestionFragment[explainTabs.size()];
                    for (int i = 0; i < explainTabs.size(); i++) {
                        String htmlExpaintion = explainTabs.get(i).getContent();
                        // Entries marked "null" are skipped, and so are all explanation tabs when
                        // the language code is "de".
                        if (!htmlExpaintion.equals("null") && !language_code.equals("de")) {
                            // The template is built with a white text colour and size 17 for the
                            // dark panel.
                            Bundle bundle = AppHelpers.createStringBundle("EXPLAIN_CONTENT", htmlSource.buildNewsHtml(htmlExpaintion, "rgba(255,255,255)", "17"));
                            ExpainQuestionFragment expainQuestionFragment = new ExpainQuestionFragment();
                            expainQuestionFragment.setArguments(bundle);
                            expainTabs[i] = expainQuestionFragment;
                            items.add(expainQuestionFragment);
                            itemTabs.add(explainTabs.get(i).getTitle());
                        }
                    }
                    // The vocabulary tab is added only when there are words and a network
                    // connection.
                    if (vocabs != null && !vocabs.isEmpty() && getActivity() != null && RetrofitRouter.getInstance().checkConnection(getActivity())) {
                        String vocabsJson = new Gson().toJson(vocabs);
                        Bundle bundle = new Bundle();
                        bundle.putString("VOCABS_JSON", vocabsJson);
                        bundle.putInt("POS_TAB", posTab);
                        VocabQuestionFragment vocabQuestionFragment = new VocabQuestionFragment();
                        vocabQuestionFragment.setArguments(bundle);
                        vocabQuestionFragment.scoreListener = scoreListener;
                        vocabQuestionFragment.firstValueListener = firstValueListener;
                        vocabQuestionFragment.secondValueListener = secondValueListener;
                        vocabQuestionFragment.vocabCallback = vocabCallback;
                        vocabFragment = vocabQuestionFragment;
                        items.add(vocabQuestionFragment);
                        itemTabs.add(vocabulary_2);
                    }

                    try {
                        // A null grammarJson gives a null result from Gson, and the check below
                        // then skips the grammar tab.
                        grammar = new Gson().fromJson(grammarJson, TypeToken.get(GrammarJSONObject.class));
                    } catch (JsonParseException ignored) {
                    }

                    if (grammar != null && grammar.getGrammars() != null && grammar.getGrammars().size() > 0 &&
                            grammar.getGrammars().get(0) != null && grammar.getGrammars().get(0).size() > 0 &&
                            grammar.getGrammars().get(0).get(0).getId() != null && grammarJson != null && getActivity() != null && RetrofitRouter.getInstance().checkConnection(getActivity())) {
                        Bundle bundle = AppHelpers.createStringBundle("GRAMMAR_JSON", grammarJson);
                        GrammarQuestionFragment grammarExpaintion = new GrammarQuestionFragment();
                        grammarExpaintion.setArguments(bundle);
                        items.add(grammarExpaintion);
                        itemTabs.add(grammar_2);
                    }

                    // Tab order: explanations, the translation, vocabulary, grammar; addGrammarTab
                    // may append one more later.
                    explainAdapter = new TabPagerAdapter(getChildFragmentManager(), items, itemTabs);
                    viewPager.setAdapter(explainAdapter);
                    // Pager and tab strip follow each other in both directions.
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout_2));
                    tab_layout_2.setupWithViewPager(viewPager);
                }
                // Set whether or not a context was available, so later calls do not try to build
                // the panel again.
                isExplainCreated = true;
            }
        }
    }
}
