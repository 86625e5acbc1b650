/*
 * Shows one sentence-meaning question: the arguments carry a JSON Content, whose question, kana
 * and romaji strings are cut into plain and <p>-marked segments, laid out as ItemFlowTextView_4
 * tiles in a FlowLayout, while the answer choices are shuffled into a RecyclerView. onViewCreated
 * must run setupUI first, because it fills quesList, kanaList, roList and creates flowTextList,
 * and initKuromojiText does nothing while that list is null. Tiles are built either character by
 * character from furigana markup, or from StringTagger tokens aligned to the kana by initTextView,
 * with a fallback to the first mode when that alignment throws. Choosing an answer enables Check,
 * which grades the choice, splits the explanation into marked parts and hands them to
 * checkListener. The question audio plays on open and on tap, and the speaker icon cycles while it
 * plays.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView_4;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

public class SentenceMeanFragment extends BaseFragment {

    /**
     * selectPos holds the answer position last reported by the adapter, or -1 while nothing is
     * chosen; countPlayAudio is -1 when the icon is idle, and otherwise a frame counter that
     * replaceImageSpeaker advances.
     */
    private int selectPos = -1, countPlayAudio = -1;
    /**
     * After setupUI, audio_url is never null: an empty string means the question has no audio. id
     * is the lesson id from the arguments, used to resolve the audio URL and in crash reports.
     */
    private String audio_url, id;

    private Activity activity;
    private Content content;
    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    private WordAnswerAdapter wordAnswerAdapter;
    private VoidCallback kuromojiCallback;

    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindView(R.id.fl_question) FlowLayout fl_question;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.rv_answer) RecyclerView rv_answer;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_gray) Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_4) Drawable bg_button_green_4;
    @BindDrawable(R.drawable.ic_speaker) Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2) Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3) Drawable ic_speaker_3;

    /**
     * Tiles currently in fl_question, in display order, so script and size changes can reach them;
     * it stays null until setupUI, and initKuromojiText checks for that.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Index i of each list describes the same segment, but the lists can differ in length, so
     * readers of kanaList and roList must check their size first.
     */
    private List<String> quesList, kanaList, roList;
    private WanaKanaJava wanaKanaJava;

    /**
     * Set once the tokenizer pass has finished and reset by setupUI, so a second tagger call for
     * the same question does not rebuild the tiles.
     */
    private boolean isKuromoji = false;

    /**
     * Reads the user id from the stored profile JSON, but only when signed in; a missing user or a
     * parse error gives -1, which callers use to leave the id out.
     */
    private int getIdUser() {
        if (preferenceHelper.getSignin() != 0) {
            Gson gson = new Gson();
            UserProfile userProfile = null;
            try {
                userProfile = gson.fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (userProfile != null && userProfile.getUser() != null) {
                    return userProfile.getUser().getId();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * The content JSON and id go into the bundle and survive re-creation of the fragment; the
     * three callbacks are set on the instance directly and do not.
     */
    public static SentenceMeanFragment newInstance(
            String content,
            CheckCallback listener,
            GrammarCallback grammarCallback,
            String id,
            VoidCallback kuromojiCallback
    ) {
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        bundle.putString("ID", id);
        SentenceMeanFragment sentenceMeanFragment = new SentenceMeanFragment();
        sentenceMeanFragment.setArguments(bundle);
        sentenceMeanFragment.setListener(listener, grammarCallback, kuromojiCallback);
        return sentenceMeanFragment;
    }

    /**
     * Only the two known host activities are kept; under any other host, activity stays null, and
     * the Check animation, initSizeText and reportCrash then do nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        }else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    /**
     * Clearing activity here lets delayed callbacks and animation blocks see that the fragment is
     * gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // On SCRIPT_SHOW, each question tile re-reads the three script visibility preferences; the
        // answer adapter is not touched here.
        if(event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW){
            if (flowTextList != null){
                for ( ItemFlowTextView_4 item : flowTextList ) {
                    item.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ButterKnife-bound views and drawables exist only after this bind, so setupUI must
        // run later, from onViewCreated.
        View view = inflater.inflate(R.layout.fragment_sentence_mean, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments setupUI never runs, the segment lists stay null and no tiles are
        // built.
        Bundle bundle = getArguments();
        if (bundle != null) {
            final String strContent = bundle.getString("CONTENT", "");
            Gson gson = new Gson();
            content = gson.fromJson(strContent, Content.class);
            id = bundle.getString("ID", "");
            setupUI(content);
        }
    }

    /**
     * Callbacks are held only in fields, so a fragment built by the system instead of newInstance
     * has all three null.
     */
    private void setListener(CheckCallback listener, GrammarCallback grammarCallback, VoidCallback kuromojiCallback){
        this.checkListener = listener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
    }

    private void setupUI(Content content) {

        // Theme value 0 selects the light card background; every other value selects the night
        // one.
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        // Check starts gray and hidden, fades in after 400 ms, and turns green only after
        // answerCallback sees the first selection.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            // If the fragment was detached during the delay, the button is still made visible, but
            // the animation is skipped because no context is left.
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // A null result from the URL conversion is mapped to "" below, so later code only has to
        // test isEmpty.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        wanaKanaJava = new WanaKanaJava(false);
        if (audio_url == null) audio_url = "";
        // The question audio plays automatically once on open; the tap handler in action replays
        // it.
        if (!audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }
        String question = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String ro = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        // If any one of the three strings has a Japanese full stop, it is added to the others that
        // lack it, so their last segments still pair up; e.g. question "これはペンです。" with kana
        // "これはぺんです" turns the kana into "これはぺんです。".
        if (question.contains("。") || kana.contains("。") || ro.contains("。")) {
            if (!question.contains("。")) question += "。";
            if (!kana.contains("。")) kana += "。";
            if (!ro.contains("。")) ro += "。";
        }

        // Repairs malformed tags in the source text before splitting: ">/p>" in romaji becomes
        // "</p>", an unterminated "</p" is closed, and a "p>" with no "<p>" gets its "<".
        if (ro.contains(">/p>")) {
            ro = ro.replaceFirst(">/p>", "</p>");
        }
        if (!question.contains("</p>") && question.contains("</p")) {
            question = question.replaceFirst("</p", "</p>");
        }
        if(!question.contains("<p>") && question.contains("p>")) {
            question = question.replaceFirst("p>", "<p>");
        }

        if (!kana.contains("</p>") && kana.contains("</p"))
            kana = kana.replaceFirst("</p", "</p>");

        // In kana, the second of two closing tags around は is turned into an opening tag, so the
        // next segment is marked again.
        if (kana.contains("</p>は</p>"))
            kana = kana.replaceFirst("</p>は</p>", "</p>は<p>");

        // This exact kana string is replaced whole by its corrected form.
        if (kana.equals("しらべ</p>られます</p>"))
            kana = "しらべ<p>られます</p>";

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();

        // Each pass emits the plain text before the next "<p>" (if there is any) and then the
        // whole tagged block, tags included, and keeps the trimmed rest; e.g. "私は<p>学生</p>です"
        // gives "私は" and "<p>学生</p>", and the leftover "です" is added after the loop.
        while (question.contains("<p>") && question.contains("</p>")) {
            if (question.indexOf("<p>") != 0) {
                quesList.add(question.substring(0, question.indexOf("<p>")));
                question = question.substring(question.indexOf("<p>")).trim();
            }
            quesList.add(question.substring(0, question.indexOf("</p>") + 4));
            question = question.substring(question.indexOf("</p>") + 4).trim();
        }
        if (!question.isEmpty()) {
            quesList.add(question);
        }

        // With opening tags but no closing tag, the second "<p>" is taken as the close:
        // "a<p>b<p>c" becomes "a<p>b</p>c"; when there is only one "<p>", startFix is -1 and
        // nothing changes.
        if (kana.contains("<p>") && !kana.contains("</p>")) {
            int startFix = kana.indexOf("<p>", kana.indexOf("<p>") + 1);
            if (startFix > 0) {
                kana = kana.substring(0, startFix) + "</p>" + kana.substring(startFix + 3);
            }
        }

        // Splits the kana the same way as the question, so kanaList index i lines up with quesList
        // index i whenever the markup agrees.
        while (kana.contains("<p>") && kana.contains("</p>")) {
            if (kana.indexOf("<p>") != 0) {
                kanaList.add(kana.substring(0, kana.indexOf("<p>")));
                kana = kana.substring(kana.indexOf("<p>")).trim();
            }
            kanaList.add(kana.substring(0, kana.indexOf("</p>") + 4));
            kana = kana.substring(kana.indexOf("</p>") + 4).trim();
        }
        if (!kana.isEmpty()) {
            kanaList.add(kana);
        }
        // Romaji is split the same way; it gets no tag repair of its own apart from the ">/p>" fix
        // above.
        while (ro.contains("<p>") && ro.contains("</p>")) {
            if (ro.indexOf("<p>") != 0) {
                roList.add(ro.substring(0, ro.indexOf("<p>")));
                ro = ro.substring(ro.indexOf("<p>")).trim();
            }
            roList.add(ro.substring(0, ro.indexOf("</p>") + 4));
            ro = ro.substring(ro.indexOf("</p>") + 4).trim();
        }
        if (!ro.isEmpty()) {
            roList.add(ro);
        }

        // flowTextList must exist and isKuromoji must be false before tiles are built, because
        // initKuromojiText returns early on a null list and skips the tagger pass once the flag is
        // set.
        flowTextList = new ArrayList<>();
        isKuromoji = false;

        // When a kuromojiCallback is given, it decides what happens next and no tiles are built
        // here; otherwise the tiles are built at once without a tokenizer.
        if (kuromojiCallback != null) kuromojiCallback.execute();
        else initKuromojiText(null);

        List<String> answerList = content.getAnswer();
        if (answerList == null) answerList = new ArrayList<>();
        int l = answerList.size();

        // Each answer keeps its original index i in its WordAnswerObject before the shuffle
        // changes the display order.
        List<WordAnswerObject> wordLists = new ArrayList<>();
        for (int i = 0; i < l; i++) {
            String word = answerList.get(i);
            wordLists.add(new WordAnswerObject(word, "", "", i));
        }
        Collections.shuffle(wordLists);
        rv_answer.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer NestedScrollView scrolls the answer list
        // together with the question.
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(
                wordLists,
                false,
                answerCallback,
                preferenceHelper.isShowJapanese(),
                preferenceHelper.isShowHira(),
                preferenceHelper.isShowRo(),
                0,
                preferenceHelper.getDifferenceSizeText(),
                activity,
                preferenceHelper.getThemeValue()
        );

        rv_answer.setAdapter(wordAnswerAdapter);
        // Passing 0 applies the stored size difference to the question tiles without changing the
        // preference; when the stored difference is also 0, it returns at once.
        initSizeText(0);
    }

    @OnClick({R.id.layout_queston, R.id.btn_check, R.id.btn_speaker})
    void action(View view) {
        switch (view.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker: {
                // The question layout and the speaker button both replay the audio, and do nothing
                // when the question has no audio.
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            }
            case R.id.btn_check: {

                // Check does nothing until an answer has been chosen.
                if (selectPos != -1) {
                    // The grading block is handed to AnimationHelper.ScaleAnimation as a callback
                    // with scale 0.96F, and it stops early if the fragment was detached by then.
                    AnimationHelper.ScaleAnimation(view, () -> {
                        if (activity == null) return;
                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {}
                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Check becomes invisible once its fade-out ends, and an invisible
                                // view no longer takes clicks.
                                btn_check.setVisibility(View.INVISIBLE);
                            }
                        });
                        btn_check.setAnimation(animation);
                        boolean correctAnswer = false;
                        // Answers are numbered from 1 as strings: with selectPos 2, the first
                        // correct-answer entry must be "3". A null or empty list, or a null first
                        // entry, leaves the answer wrong.
                        if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null) {
                            correctAnswer = String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0));
                        }
                        String explain_trim, romaji, example, mean;
                        explain_trim = romaji = example = mean = "";
                        String explain = content.getExplain();
                        if (explain != null && !explain.isEmpty()) {
                            explain_trim = explain;

                            // The explanation may hold one {{romaji}}, one [[example]] and one
                            // ((meaning)) span; each is pulled out and removed, e.g.
                            // "{{taberu}}[[食べる]]((to eat))note" gives romaji "taberu", example
                            // "食べる", mean "to eat" and explain_trim "note".
                            if (explain_trim.contains("{{") && explain_trim.contains("}}")) {
                                int start = explain_trim.indexOf("{{");
                                // Adding 2 keeps the closing braces in strTarget, so the removal
                                // below also deletes the markers.
                                int end = explain_trim.indexOf("}}") + 2;
                                String strTarget = explain_trim.substring(start, end);
                                romaji = strTarget.replace("{{", "").replace("}}", "");
                                // String.replace removes every copy of the span, while only the
                                // first copy was read into romaji.
                                explain_trim = explain_trim.replace(strTarget, "");
                            }

                            if (explain_trim.contains("[[") && explain_trim.contains("]]")) {
                                int start = explain_trim.indexOf("[[");
                                int end = explain_trim.indexOf("]]") + 2;
                                String strTarget = explain_trim.substring(start, end);
                                example = strTarget.replace("[[", "").replace("]]", "");
                                explain_trim = explain_trim.replace(strTarget, "");
                            }

                            if (explain_trim.contains("((") && explain_trim.contains("))")) {
                                int start = explain_trim.indexOf("((");
                                int end = explain_trim.indexOf("))") + 2;
                                String strTarget = explain_trim.substring(start, end);
                                mean = strTarget.replace("((", "").replace("))", "");
                                explain_trim = explain_trim.replace(strTarget, "");
                            }
                        }

                        // A page re-created from its arguments has no callback.
                        if (checkListener != null)
                            checkListener.execute(
                                correctAnswer,
                                romaji,
                                example,
                                mean,
                                explain_trim,
                                audio_url,
                                false,
                                content.getCountQuestion()
                        );
                    }, 0.96F);
                }
                break;
            }
        }
    }

    /**
     * Handles taps on question tiles: for each grammar entry in turn it compares the trimmed value
     * with the tapped word, then with google, then with custom, forwards the first match to
     * grammarCallback and stops. With no match, or no grammarCallback, nothing happens.
     */
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String value, String google, String custom) {
            if (grammarCallback == null) return;
            List<LessonJSONObject.Grammar> grammars = content.getGrammar();
            if (grammars != null && !grammars.isEmpty()) {
                for (LessonJSONObject.Grammar grammar : grammars) {
                    if (grammar.getValue().trim().equals(value)) {
                        // A match on the plain word is sent with its google reading as furigana
                        // markup when that reading is not empty; matches on google or custom send
                        // the entry's own value instead.
                        value = !google.isEmpty() ? StringHelper.stringToFurigana(value.trim(), google.trim()) : value;
                        grammarCallback.execute(value, grammar.getGrammar(), grammar.getExplainGrammar());
                        break;
                    } else if (grammar.getValue().trim().equals(google)) {
                        grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                        break;
                    } else if (grammar.getValue().trim().equals(custom)) {
                        grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                        break;
                    }
                }
            }

        }
    };

    /**
     * Tracks one selection: a repeat tap on the chosen answer does nothing; the first choice turns
     * Check green, and later choices unselect the previous one before selecting the new one.
     */
    private final IntergerCallback answerCallback = new IntergerCallback() {
        @Override
        public void execute(int position) {
            if (position == selectPos) return;
            if (selectPos == -1) {
                btn_check.setBackground(bg_button_green_4);
            } else {
                wordAnswerAdapter.unSelected(selectPos);
            }
            wordAnswerAdapter.setSelected(position);
            selectPos = position;
        }
    };

    /**
     * Starts the icon cycle only from the idle state, so repeated start notices during one
     * playback don't run a second 200 ms loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 makes the next replaceImageSpeaker frame restore the plain icon and stop
     * rescheduling; the scroll is posted so it runs after the pending layout.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };

    /**
     * Runs every 200 ms while audio plays; starting from 1, the counter goes 2, 3, 4, so the icons
     * shown are ic_speaker, ic_speaker_3, ic_speaker_2, and the cycle repeats.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
        countPlayAudio += 1;

        switch (countPlayAudio % 3) {
            case 0:
                btn_speaker.setImageDrawable(ic_speaker_3);
                break;
            case 1:
                btn_speaker.setImageDrawable(ic_speaker_2);
                break;
            case 2:
                btn_speaker.setImageDrawable(ic_speaker);
                break;
        }
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    /**
     * Sends a form-style report of a tokenizer alignment failure, naming the lesson, question
     * count and kind; the user id is added only when getIdUser finds a signed-in profile. The
     * request runs on the thread pool and its result is ignored.
     */
    private void reportCrash() {
        if (activity == null) return;
        String content = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ" + "_count_question = " + this.content.getCountQuestion() + "_(" + this.content.getKind() + "): _LOI CRASH Kuromoji";
        String params = "content=" + content + "&id_lesson=" + id;
        params = params + "&language=" + preferenceHelper.getLanguageDevice();
        params = params + "&version=56";

        if (getIdUser() != -1) {
            params = params + "&id_user=" + getIdUser();
        }
        new PostDataHelper("https://api.example/resapi/reports/report", null, result -> {
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Clears and rebuilds every question tile. A null tagger builds the tiles from furigana
     * markup, character by character; a tagger builds them from its tokens through initTextView,
     * at most once per setupUI.
     */
    public void initKuromojiText(StringTagger kuromojiTagger) {
        if (this.flowTextList == null) return;
        this.flowTextList.clear();
        this.fl_question.removeAllViews();

        int l_1 = this.quesList.size();
        int l_2 = this.kanaList.size();
        int l_3 = this.roList.size();

        if (kuromojiTagger == null) {
            for (int i = 0; i < l_1; i++) {
                String question = this.quesList.get(i);
                boolean hasBlock = false;
                // A tagged block becomes one tile with its whole text, reading and romaji, marked
                // with true; plain segments are cut into smaller tiles below.
                if (question.contains("<p>") && question.contains("</p>")) {
                    hasBlock = true;
                    question = question.replace("<p>", "").replace("</p>", "");
                }

                String kana = l_2 > i ? this.kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                // Spaces are removed from the romaji so that the per-tile romaji can be found in
                // it across word boundaries.
                String ro = l_3 > i ? this.roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";

                if (hasBlock) {
                    ItemFlowTextView_4 item = new ItemFlowTextView_4(
                            getContext(),
                            question,
                            kana,
                            ro,
                            true,
                            wordClickCallback,
                            preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(),
                            preferenceHelper.isShowRo(),
                            preferenceHelper.getThemeValue()
                    );
                    this.flowTextList.add(item);
                    this.fl_question.addView(item);
                } else {
                    String sentence_kana;
                    // With no kana, the question itself is scanned; otherwise the furigana result
                    // is scanned, with empty <rt></rt> pairs removed so those groups count as
                    // having no reading.
                    if (kana.isEmpty()) {
                        sentence_kana = question.trim();
                    } else {
                        sentence_kana = StringHelper.stringToFurigana(question.trim(), kana.trim());
                        sentence_kana = sentence_kana.replace("<rt></rt>", "");
                    }

                    // Text with no <ruby> group at all is wrapped in one group, so the loop below
                    // still runs once; when groups exist, only text inside them becomes tiles.
                    sentence_kana = !sentence_kana.contains("<ruby>") ? "<ruby>" + sentence_kana + "</ruby>" : sentence_kana;
                    // The lazy match takes each <ruby> group separately instead of one span from
                    // the first group to the last.
                    Pattern p = Pattern.compile("<ruby>.*?</ruby>");
                    Matcher m = p.matcher(sentence_kana);

                    String kanaBuffer;
                    // kanaBuffer is declared outside the group loop, so a small tsu or an unplaced
                    // long-vowel mark still pending at the end of one group is joined to the next
                    // group's first character.
                    kanaBuffer = "";
                    while (m.find()) {

                        String kanaRomaji;
                        String kanaWord = m.group();
                        kanaWord = kanaWord.replace("<ruby>", "").replace("</ruby>", "").trim();
                        // A group with a reading becomes one tile: base text, reading, and romaji
                        // made from the reading, or from the base text when the reading is empty.
                        if (kanaWord.contains("<rt>") && kanaWord.contains("</rt>")) {

                            String meaning = kanaWord.substring(0, kanaWord.indexOf("<rt>"));
                            kanaWord = kanaWord.substring(kanaWord.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");

                            kanaRomaji = wanaKanaJava.toRomaji(kanaWord.isEmpty() ? meaning : kanaWord).toLowerCase();
                            // Consuming the romaji up to the match end keeps later particle
                            // choices in line: with ro "watashiwa" and kanaRomaji "watashi", ro
                            // becomes "wa", and a following は then reads "wa".
                            if (ro.toLowerCase().contains(kanaRomaji)) {
                                ro = ro.substring(ro.toLowerCase().indexOf(kanaRomaji) + kanaRomaji.length()).trim();
                            }

                            ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(
                                    getContext(),
                                    meaning,
                                    kanaWord,
                                    kanaRomaji,
                                    false,
                                    wordClickCallback,
                                    preferenceHelper.isShowJapanese(),
                                    preferenceHelper.isShowHira(),
                                    preferenceHelper.isShowRo(),
                                    preferenceHelper.getThemeValue()
                            );
                            this.flowTextList.add(flowTextView);
                            this.fl_question.addView(flowTextView);
                        } else {

                            // A group without a reading is cut into one tile per syllable. In
                            // "きょう", き sees ょ next and waits, "きょ" then becomes one tile via the
                            // converter, and "う" becomes another.
                            int l = kanaWord.length();
                            for (int i1 = 0; i1 < l; i1++) {
                                char k = kanaWord.charAt(i1);
                                kanaBuffer += k;

                                // a following small ya/yu/yo belongs to the same syllable
                                if (i1 < l - 1) {
                                    switch (String.valueOf(kanaWord.charAt(i1 + 1))) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                    }
                                }

                                switch (kanaBuffer) {
                                    // a small tsu is kept in the buffer and joined with the next character
                                    case "っ":
                                        continue;
                                    // A long-vowel mark repeats the last letter of the previous
                                    // tile's romaji, e.g. "a" after "ra". With no previous tile,
                                    // or empty romaji, the mark stays in the buffer and joins the
                                    // next character.
                                    case "ー":
                                        if (this.flowTextList.size() > 0) {
                                            int headIndex = this.flowTextList.size() - 1;
                                            String first_romaji = this.flowTextList.get(headIndex).getRomaji();
                                            if (!first_romaji.isEmpty()) {
                                                kanaRomaji = String.valueOf(first_romaji.charAt(first_romaji.length() - 1));
                                            } else {
                                                continue;
                                            }
                                        } else {
                                            continue;
                                        }
                                        break;
                                    // These single characters get fixed romaji instead of the
                                    // converter's output; a longer buffer such as "きょ" falls
                                    // through to the converter.
                                    case "人":
                                        kanaRomaji = "hito";
                                        break;
                                    case "日":
                                        kanaRomaji = "ou";
                                        break;
                                    case "昨":
                                        kanaRomaji = "kin";
                                        break;
                                    case "私":
                                        kanaRomaji = "watashi";
                                        break;
                                    case "働":
                                        kanaRomaji = "hatara";
                                        break;
                                    case "は":
                                        // Particle readings are chosen from what is left of the
                                        // sentence romaji: は reads "wa" only when the rest begins
                                        // with "wa", and へ reads "e" only when it begins with "e".
                                        kanaRomaji = ro.indexOf("wa") == 0 ? "wa" : "ha";
                                        break;
                                    case "へ":
                                        if (ro.indexOf("e") == 0) {
                                            kanaRomaji = "e";
                                        } else {
                                            kanaRomaji = "he";
                                        }
                                        break;
                                    case "き":
                                        kanaRomaji = "ki";
                                        break;
                                    default:
                                        kanaRomaji = wanaKanaJava.toRomaji(kanaBuffer);
                                        break;
                                }
                                if (ro.toLowerCase().contains(kanaRomaji)) {
                                    ro = ro.substring(ro.toLowerCase().indexOf(kanaRomaji) + kanaRomaji.length()).trim();
                                }

                                ItemFlowTextView_4 flowTextView = new ItemFlowTextView_4(
                                        getContext(),
                                        kanaBuffer,
                                        "",
                                        kanaRomaji,
                                        false,
                                        wordClickCallback,
                                        preferenceHelper.isShowJapanese(),
                                        preferenceHelper.isShowHira(),
                                        preferenceHelper.isShowRo(),
                                        preferenceHelper.getThemeValue()
                                );
                                this.flowTextList.add(flowTextView);
                                this.fl_question.addView(flowTextView);

                                // The buffer is cleared only after a tile is emitted, so the
                                // continue paths above carry characters forward.
                                kanaBuffer = "";
                            }
                        }
                    }
                }
            }
        } else {
            // The tokenizer pass runs at most once per setupUI, since this flag is set after the loop.
            if (!isKuromoji) {
                for (int i = 0; i < l_1; i++) {
                    String question = this.quesList.get(i);
                    boolean hasBlock = false;
                    if (question.contains("<p>") && question.contains("</p>")) {
                        hasBlock = true;
                        question = question.replace("<p>", "").replace("</p>", "");
                    }

                    // Only the kana is bounds-checked here; roList.get(i) below is not, and an
                    // out-of-range romaji index lands in the catch like any other alignment
                    // failure.
                    String kana = l_2 > i ? this.kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                    List<Token> tagList = new ArrayList<>();
                    try {
                        // An IOException is only logged, and the tokens collected so far, possibly
                        // none, are still aligned.
                        kuromojiTagger.analyze(question, tagList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A "、" token is joined to the token before it and skipped, e.g. ["はい", "、",
                    // "そう"] becomes ["はい、", "そう"], so no tile is made of the comma alone.
                    ArrayList<String> tagBuilder = new ArrayList<>();
                    for (int i1 = 0; i1 < tagList.size(); ++i1) {
                        String katakanaTag = tagList.get(i1).getSurface();
                        String check = i1 + 1 < tagList.size() ? tagList.get(i1 + 1).getSurface() : "";
                        if (check.equals("、")) {
                            katakanaTag += "、";
                            i1 += 1;
                        }
                        tagBuilder.add(katakanaTag);
                    }

                    try {
                        this.initTextView(
                                question,
                                kana,
                                tagBuilder,
                                roList.get(i).replace(" ", ""),
                                hasBlock
                        );
                    } catch (IndexOutOfBoundsException e) {
                        // On an alignment failure the crash is reported, every tile is rebuilt
                        // without the tagger, and the loop stops; isKuromoji is still set below,
                        // so the tagger pass is not tried again.
                        Log.d("CHECK_OUT_INDEX", "LOI");
                        reportCrash();
                        // fall_back
                        initKuromojiText(null);
                        break;
                    }
                }
                this.isKuromoji = true;
            }
        }
    }

    /**
     * A valueChange of 0 applies the stored difference to the question tiles; a nonzero value
     * applies that step to tiles and answers and stores the new total, e.g. stored 2 and change 1
     * stores 3. It returns early without a host activity, or when both values are 0.
     */
    public void initSizeText(int valueChange) {

        if (activity == null || preferenceHelper.getDifferenceSizeText() == 0 && valueChange == 0)
            return;
        int differenceSizeText = preferenceHelper.getDifferenceSizeText();

        for (int i = 0; i < fl_question.getChildCount(); i++) {
            if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(valueChange, differenceSizeText);
            }
        }
        // Answers are resized only on a change, because the adapter already got the stored
        // difference when it was built in setupUI.
        if (valueChange != 0) {
            wordAnswerAdapter.updateTextSize(valueChange, differenceSizeText);
            preferenceHelper.setDifferenceSizeText(differenceSizeText + valueChange);
        }
    }

    /**
     * Aligns tokenizer tokens with the segment's kana, so that each surface token gets the reading
     * that belongs to it, then makes tiles with surface, reading and romaji while consuming the
     * sentence romaji left to right. For block segments, the whole original texts are also passed
     * to every tile.
     */
    public void initTextView(String question, String kana, ArrayList<String> arrTag, String ro, boolean thisIsBlock) {
        ArrayList<String> questionBuilder = new ArrayList<>();
        ArrayList<String> kanaBuilder = new ArrayList<>();
        String origin_question = null;
        String origin_kana = null;
        String origin_romaji = null;

        if (thisIsBlock) {
            ro = ro.replace("<p>", "").replace("</p>", "");
            origin_question = question;
            origin_kana = kana;
            origin_romaji = ro;
        }


        int lengTag = arrTag.size();
        String tag;
        // The first pass adds one surface to questionBuilder and one reading to kanaBuilder for
        // each token that is not merged forward; the last token always takes all the kana left.
        for (int i = 0; i < lengTag; i++) {
            tag = arrTag.get(i);
            if (i == lengTag - 1) {
                kanaBuilder.add(kana);
                kana = "";
            } else if (kana.contains(tag) && kana.indexOf(tag) == 0) {
                kanaBuilder.add(kana.substring(0, tag.length()));
                kana = kana.substring(tag.length());
            } else {
                // Otherwise the reading runs up to where the next token starts in the kana, e.g.
                // for question "私は学生", tokens ["私","は","学生"] and kana "わたしはがくせい", "私" gets "わたし"
                // and "は" then matches directly.
                if (i + 1 < lengTag && kana.contains(arrTag.get(i + 1))) {
                    String val = arrTag.get(i + 1);
                    int l = question.indexOf(val);
                    StringBuilder check = new StringBuilder(val);
                    // The anchor grows with the following question characters while the kana still
                    // contains it, so that a longer and rarer string decides the split point.
                    while (l + 1 < question.length() && kana.contains(check.toString() + question.charAt(l + 1))) {
                        check.append(question.charAt(l + 1));
                        l += 1;
                    }
                    int k = kana.indexOf(check.toString());
                    // A later copy of the anchor is used while the reading before it would be
                    // shorter than the surface token, on the rule that a reading is at least as
                    // long as its surface.
                    while (kana.indexOf(check.toString(), k + 1) != -1 && kana.substring(0, k).length() < tag.length()) {
                        k = kana.indexOf(check.toString(), k + 1);
                    }
                    String _k = kana.substring(0, k);
                    kana = kana.substring(_k.length());
                    kanaBuilder.add(_k);

                } else {
                    // When the next token is not in the kana either, the token is split at its
                    // last character that appears in the kana other than at the start: for "食べる"
                    // before "人" with kana "たべるひと", る splits it, "食べ" gets "たべ", and "る人" becomes
                    // the next token.
                    int k = -1;
                    String _v = null;
                    boolean isRemoveString = false;
                    for (int j = tag.length() - 1; j >= 0; j--) {
                        _v = String.valueOf(tag.charAt(j));
                        if (kana.contains(_v) && kana.indexOf(_v) != 0) {
                            isRemoveString = true;
                            int l = question.indexOf(_v);
                            StringBuilder check = new StringBuilder(_v);
                            while (l + 1 < question.length() && kana.contains(check.toString() + question.charAt(l + 1))) {
                                check.append(question.charAt(l + 1));
                                l += 1;
                            }
                            k = kana.indexOf(check.toString());
                            while (k != -1 && kana.substring(0, k).length() < tag.substring(0, tag.indexOf(_v)).length()) {
                                k = kana.indexOf(check.toString(), k + 1);
                            }
                            break;
                        }
                    }
                    // With no split point, the whole token is put in front of the next one and no
                    // entry is added for it; i + 1 is always in range here, because the last token
                    // takes the first branch.
                    if (!isRemoveString || k == -1) {
                        arrTag.set(i + 1, tag + arrTag.get(i + 1));
                        continue;
                    }
                    String _k = kana.substring(0, k);
                    kanaBuilder.add(_k);
                    kana = kana.substring(_k.length());
                    int _tag = tag.indexOf(_v);
                    arrTag.set(i + 1, tag.substring(_tag) + arrTag.get(i + 1));
                    tag = tag.substring(0, _tag);
                }
            }

            // The question is consumed by the surface taken, so the indexOf lookups above always
            // search the text that is still unplaced.
            questionBuilder.add(tag);
            question = question.substring(tag.length());

        }

        String kanaVal, word, romaji;
        // set when a word ends with a small tsu, so the next romaji doubles its first letter
        boolean canOneMore = false;

        if (questionBuilder.size() >= kanaBuilder.size()) {
            for (int i = 0; i < kanaBuilder.size(); i++) {
                tag = questionBuilder.get(i);
                kanaVal = kanaBuilder.get(i);
                // The romaji comes from the reading, or from the surface when the reading is
                // empty, as for punctuation.
                word = kanaVal.isEmpty() ? tag : kanaVal;
                // A leading quote in the remaining romaji is dropped before は, so the "wa" test
                // below sees the letters.
                if (word.equals("は") && ro.indexOf("\"") == 0) {
                    ro = ro.substring(1).trim();
                }

                switch (word) {
                    case "は":
                        romaji = ro.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        romaji = ro.indexOf("e") == 0 ? "e" : "he";
                        break;
                    case "を":
                        romaji = ro.indexOf("o") == 0 ? "o" : "wo";
                        break;
                    default:
                        romaji = wanaKanaJava.toRomaji(word);
                        break;
                }

                // A word ending in a small tsu doubles the next word's first letter, e.g. "te"
                // becomes "tte".
                if (canOneMore) {
                    romaji = romaji.charAt(0) + romaji;
                    canOneMore = false;
                }

                // For these characters, the converter's output for that character is replaced by a
                // fixed spelling, in ro (and in romaji for all but き and 私), so that the match
                // below can find the word.
                for (int j = 0; j < word.length(); j++) {

                    String key = String.valueOf(word.charAt(j));
                    switch (key) {
                        case "き":
                            ro = ro.replace(wanaKanaJava.toRomaji(key), "ki");
                            break;
                        case "っ":
                            if (j == word.length() - 1) {
                                canOneMore = true;
                            }
                            break;
                        case "人":
                            ro = ro.replace(wanaKanaJava.toRomaji(key), "hito");
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key), "hito");
                            break;
                        case "働":
                            ro = ro.replace(wanaKanaJava.toRomaji(key), "hatara");
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key), "hatara");
                            break;
                        case "日":
                            ro = ro.replace(wanaKanaJava.toRomaji(key), "ou");
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key), "ou");
                            break;
                        case "昨":
                            ro = ro.replace(wanaKanaJava.toRomaji(key), "kin");
                            romaji = romaji.replace(wanaKanaJava.toRomaji(key), "kin");
                            break;
                        case "私":
                            ro = ro.replace(wanaKanaJava.toRomaji(key), "watashi");
                            break;
                        default:
                            break;
                    }
                }

                // Normally ro is consumed past the match; if nothing matches, a reading with は
                // tries "wa" and "ha" in turn, and a reading with a long-vowel mark is romanised
                // again with the vowel written out.
                if (ro.toLowerCase().contains(romaji)) {
                    ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim().trim();
                } else if (kanaVal.contains("は")) {
                    if (ro.toLowerCase().contains(romaji.replace("ha", "wa"))) {
                        romaji = romaji.replace("ha", "wa");
                        ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim().trim();
                    } else if (ro.toLowerCase().contains(romaji.replace("wa", "ha"))) {
                        romaji = romaji.replace("wa", "ha");
                        ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim().trim();
                    }
                } else if (kanaVal.contains("ー")) {
                    StringBuilder strKey = new StringBuilder();
                    // Each piece before a mark is romanised and its last vowel repeated: "コーヒー"
                    // gives "ko"+"o"+"hi"+"i" = "koohii".
                    for (String c : kanaVal.split("ー")) {
                        strKey.append(wanaKanaJava.toRomaji(c));
                        int k = kanaVal.indexOf(c) + c.length();
                        if (k < kanaVal.length() && kanaVal.charAt(k) == 'ー' && k > 0) {
                            switch (strKey.charAt(strKey.length() - 1)) {
                                case 'a':
                                    strKey.append('a');
                                    break;
                                case 'e':
                                    strKey.append('e');
                                    break;
                                case 'i':
                                    strKey.append('i');
                                    break;
                                case 'o':
                                    strKey.append('o');
                                    break;
                                default:
                                    strKey.append(wanaKanaJava.toRomaji(String.valueOf(strKey.charAt(strKey.length() - 1))));
                                    break;
                            }
                        }
                    }
                    romaji = strKey.toString();
                    if (ro.toLowerCase().contains(romaji)) {
                        ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim().trim();
                    }
                }

                // Once the fragment loses its context, no further tiles are built for this
                // segment.
                if (getContext() == null) return;
                ItemFlowTextView_4 view;
                // Block tiles get the tap callback and the whole segment texts; token tiles
                // outside blocks get no tap callback, unlike the plain-text tiles built by
                // initKuromojiText.
                if (thisIsBlock) {
                    view = new ItemFlowTextView_4(
                            getContext(),
                            tag,
                            kanaVal,
                            romaji,
                            true,
                            wordClickCallback,
                            preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(),
                            preferenceHelper.isShowRo(),
                            preferenceHelper.getThemeValue(),
                            origin_question,
                            origin_kana,
                            origin_romaji
                    );
                } else {
                    view = new ItemFlowTextView_4(
                            getContext(),
                            tag,
                            kanaVal,
                            romaji,
                            false,
                            null,
                            preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(),
                            preferenceHelper.isShowRo(),
                            preferenceHelper.getThemeValue()
                    );
                }
                // The tile is recorded in flowTextList as well as added to the layout, so script
                // and size changes reach it later.
                this.flowTextList.add(view);

                fl_question.addView(view);
            }
        }
    }
}
