/*
 * Shows one question as tappable word chips with optional kana and romaji, a shuffled list of
 * answer options, and a check button that reports whether the chosen option matches the first
 * correct-answer entry. onViewCreated parses the question JSON from the arguments and calls
 * setupUI, which plays the question audio, splits the question, kana and romaji into matching
 * segments, and fills the option adapter. Chips come from initKuromojiText: either a character and
 * ruby based fallback, or, when a tagger is supplied, morphological tokens aligned to kana and
 * romaji by initTextView. The segment lists and flowTextList are created in setupUI, so chip
 * building only works after it has run.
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
import android.widget.TextView;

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

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * The host activity is kept only when it is a QuestionsActivity or TestOutActivity; several
 * actions return early when no such host is attached.
 */
public class QuestionAnswerFragment extends BaseFragment {

    /**
     * ButterKnife fills these views in onCreateView; they stay null until then.
     */
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    /**
     * Three speaker frames are cycled while the question audio plays; gray marks the check button
     * before any option is chosen and green after one is, and the light or night card background
     * is chosen by the theme value.
     */
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    /**
     * Set in onAttach only for the two supported host activities and cleared in onDetach, so
     * callers check it for null before using it.
     */
    private Activity activity;
    private Content content;
    /**
     * Chips currently in fl_question, in display order; null until setupUI runs, which makes
     * initKuromojiText a no-op before then.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * The callbacks are set by newInstance and are not stored in the arguments, so a fragment
     * rebuilt from its arguments alone has them all null.
     */
    private CheckCallback checkListener;
    private WordAnswerAdapter wordAnswerAdapter;
    private GrammarCallback grammarCallback;
    private VoidCallback kuromojiCallback;
    /**
     * Question, kana and romaji split into segments, each either a whole <p>...</p> block or the
     * text around such blocks; entries with the same index describe the same segment.
     */
    private List<String> quesListAnswer, kanaListAnswer, roListAnswer;
    /**
     * selectPos is the position reported by the option callback, or -1 while nothing is chosen;
     * countPlayAudio is -1 when the speaker animation is idle and otherwise counts its frames.
     */
    private int selectPos = -1, audioSize, countPlayAudio = -1;
    /**
     * audio_url is the question audio, audioUrl the audio of the correct option passed on to the
     * check callback, and id the identifier read from the arguments and used to resolve audio
     * paths.
     */
    private String audio_url,  audioUrl,id;
    private List<String> audioList;
    private WanaKanaJava wanaKanaJava;
    /**
     * Becomes true after the first tokenized pass, so later calls that pass a tagger build nothing
     * new.
     */
    private boolean isKuromoji = false;
    /**
     * Runs when a chip is tapped: it walks the grammar entries in order and, within each entry,
     * tests the trimmed value against the chip's text, then its kana, then its romaji. The first
     * match is sent to the grammar callback and the search stops; for example, with entries "です"
     * and "は", tapping a chip whose kana is "は" reaches the second entry.
     */
    private final GrammarCallback wordClickCallback = (text, kana, romaji) -> {
        if (grammarCallback == null) return;
        List<LessonJSONObject.Grammar> listGrammar = content.getGrammar();
        if (listGrammar != null && !listGrammar.isEmpty()) {
            for (LessonJSONObject.Grammar grammar : listGrammar) {
                if (grammar.getValue().trim().equals(text)) {
                    String a = text;
                    // With a reading available the text is sent as furigana markup built from text
                    // and kana; otherwise the plain text is sent.
                    if (!kana.isEmpty()) {
                        a = StringHelper.stringToFurigana(text.trim(), kana.trim());
                    }
                    grammarCallback.execute(a, grammar.getGrammar(), grammar.getExplainGrammar());
                    return;
                }
                if (grammar.getValue().trim().equals(kana)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    return;
                }
                if (grammar.getValue().trim().equals(romaji)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    return;
                }
            }
        }
    };

    /**
     * Handles choosing an option: choosing the same option again does nothing. The first choice
     * turns the check button green, and a later choice clears the highlight on the previous one
     * before highlighting the new one.
     */
    private final IntergerCallback answerCallback = position -> {
        if (position == selectPos) return;
        if (selectPos == -1) {
            btn_check.setBackground(bg_button_green_4);
        } else {
            wordAnswerAdapter.unSelected(selectPos);
        }
        wordAnswerAdapter.setSelected(position);
        selectPos = position;
        String audioAnswer = "";
        // The audio list can be shorter than the option list; with four options and two clips,
        // positions 2 and 3 play nothing.
        if (audioSize > position) {
            audioAnswer = GlobalHelper.convertUrlData(getContext(), id, audioList.get(position));
        }
        if (!audioAnswer.isEmpty()) {
            GlobalHelper.playAudio(audioAnswer, null, null);
        }
    };

    /**
     * Starts the speaker animation only when it is idle, so a replay during playback does not
     * start a second animation loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Resetting the counter makes the next animation tick restore the static icon and stop
     * rescheduling; the scroll is posted so it runs after pending layout.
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

    public QuestionAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the signed-in user's id parsed from the stored profile JSON, or -1 when signed out,
     * when the JSON is malformed, or when it has no user.
     */
    private int getIdUser() {
        if (preferenceHelper.getSignin() != 0) {
            try {
                UserProfile userProfile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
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
     * Content and id go into the arguments bundle, which survives recreation; the callbacks are
     * set only on this instance.
     */
    public static QuestionAnswerFragment newInstance(String content_str, CheckCallback checkListener,
                                                     GrammarCallback grammarCallback, String id,
                                                     VoidCallback kuromojiCallback) {
        Bundle args = new Bundle();
        args.putString("CONTENT", content_str);
        args.putString("ID", id);
        QuestionAnswerFragment fragment = new QuestionAnswerFragment();
        fragment.setArguments(args);
        fragment.setListener(checkListener, grammarCallback, kuromojiCallback);
        return fragment;
    }

    /**
     * Reschedules itself every 200 ms while countPlayAudio is not -1. After onStartAudio sets 1,
     * the ticks raise it to 2, 3, 4 and so on, showing ic_speaker, ic_speaker_3 and ic_speaker_2
     * in a loop. Once onFinishAudio sets -1, the next tick shows ic_speaker and posts nothing
     * more.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
        } else {
            countPlayAudio++;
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
    }

    /**
     * Sends a text report with the id, question count and kind, the device language and the user
     * id when known, on the thread-pool executor; the result is ignored. It is called when
     * tokenized chip building fails.
     */
    private void reportCrash() {
        if (activity == null) return;
        String content_report = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = " + content.getCountQuestion() +
                "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        String data = "content=" + content_report + "&id_lesson=" + id
                + "&language=" + preferenceHelper.getLanguageDevice() + "&version=56";
        if (getIdUser() != -1) {
            data += "&id_user=" + getIdUser();
        }
        new PostDataHelper("https://api.example/resapi/reports/report", null, result -> {
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    private void setListener(CheckCallback checkListener, GrammarCallback grammarCallback, VoidCallback kuromojiCallback) {
        this.checkListener = checkListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
    }

    /**
     * Resets the view for a fresh question: title visibility and card background come from
     * preferences, and the check button starts gray and hidden.
     */
    private void setupUI(Content content) {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);

        // Shows the check button after 400 ms; the fade-in is skipped if the fragment has lost its
        // context by then.
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // The question audio plays automatically when a path resolves to a non-empty URL, driving
        // the speaker animation through the start and finish callbacks.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
        if (!audio_url.isEmpty()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }

        wanaKanaJava = new WanaKanaJava(false);
        String ques = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kanaQuestion = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romanjiQuestion = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";

        // If any of the three texts contains a Japanese full stop, one is appended to those
        // lacking it, keeping the three texts parallel for segment splitting and romaji matching.
        if (ques.contains("。") || kanaQuestion.contains("。") || romanjiQuestion.contains("。")) {
            ques = ques.contains("。") ? ques : ques + "。";
            kanaQuestion = kanaQuestion.contains("。") ? kanaQuestion : kanaQuestion + "。";
            romanjiQuestion = romanjiQuestion.contains("。") ? romanjiQuestion : romanjiQuestion + "。";
        }
        quesListAnswer = new ArrayList<>();
        kanaListAnswer = new ArrayList<>();
        roListAnswer = new ArrayList<>();
        flowTextList = new ArrayList<>();

        // One underscore per visible character: "<p>ab</p>c" loses its tags to become "abc" and
        // shows "___".
        int numberQuestion = ques.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder a = new StringBuilder();
        for (int j = 0; j < numberQuestion; j++) {
            a.append("_");
        }
        tv_answer.setText(a.toString());

        // Splits on the first <p> and </p> each pass, so "AB<p>CD</p>EF" gives "AB", "<p>CD</p>"
        // and then the leftover "EF" added below; the loop needs both tags present.
        while (ques.contains("<p>") && ques.contains("</p>")) {
            if (ques.indexOf("<p>") != 0) {
                quesListAnswer.add(ques.substring(0, ques.indexOf("<p>")));
                ques = ques.substring(ques.indexOf("<p>")).trim();
            }
            quesListAnswer.add(ques.substring(0, ques.indexOf("</p>") + 4));
            ques = ques.substring(ques.indexOf("</p>") + 4).trim();
        }
        if (!ques.isEmpty()) {
            quesListAnswer.add(ques);
        }
        // Same split for the kana text, so its segments line up by index with the question
        // segments.
        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
            if (kanaQuestion.indexOf("<p>") != 0) {
                kanaListAnswer.add(kanaQuestion.substring(0, kanaQuestion.indexOf("<p>")));
                kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("<p>")).trim();
            }
            kanaListAnswer.add(kanaQuestion.substring(0, kanaQuestion.indexOf("</p>") + 4));
            kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("</p>") + 4).trim();
        }
        if (!kanaQuestion.isEmpty()) {
            kanaListAnswer.add(kanaQuestion);
        }

        // Same split for the romaji text.
        while (romanjiQuestion.contains("<p>") && romanjiQuestion.contains("</p>")) {
            if (romanjiQuestion.indexOf("<p>") != 0) {
                roListAnswer.add(romanjiQuestion.substring(0, romanjiQuestion.indexOf("<p>")));
                romanjiQuestion = romanjiQuestion.substring(romanjiQuestion.indexOf("<p>")).trim();
            }
            roListAnswer.add(romanjiQuestion.substring(0, romanjiQuestion.indexOf("</p>") + 4));
            romanjiQuestion = romanjiQuestion.substring(romanjiQuestion.indexOf("</p>") + 4).trim();
        }

        if (!romanjiQuestion.isEmpty()) {
            roListAnswer.add(romanjiQuestion);
        }
        // With a host callback, chip building is left to that callback; otherwise chips are built
        // now without a tokenizer.
        if (kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        // Missing lists count as empty; the answer list decides how many options exist, and
        // shorter kana or romaji lists leave "" for the extra options.
        List<String> listAnswer = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int loopA = listAnswer.size();
        List<String> listRomanjiAnswer = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int loopR = listRomanjiAnswer.size();
        List<String> listAnswerKana = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        int loopK = listAnswerKana.size();
        audioList = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        audioSize = audioList.size();
        // The first correct-answer entry is read as a 1-based option number; a missing or
        // unparsable entry leaves 0, which means no correct-answer audio.
        int correctAnswer = 0;
        try {
            if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()) {
                correctAnswer = Integer.parseInt(content.getCorectAnswer().get(0));
            }
        } catch (NumberFormatException e) {

        }

        // With correct answer "2" and three clips, audioList.get(1) is used; "4" with three clips
        // gives an empty URL.
        if (correctAnswer > 0 && audioSize >= correctAnswer) {
            audioUrl = GlobalHelper.convertUrlData(getContext(), id, audioList.get(correctAnswer - 1));
        } else {
            audioUrl = "";
        }

        // Each option keeps its index from the source lists before the display order is shuffled.
        List<WordAnswerObject> wordAnswerList = new ArrayList<>();
        for (int i = 0; i < loopA; i++) {
            wordAnswerList.add(new WordAnswerObject(listAnswer.get(i),
                    loopK > i ? listAnswerKana.get(i) : "",
                    loopR > i ? listRomanjiAnswer.get(i) : "", i));

        }
        Collections.shuffle(wordAnswerList);

        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(wordAnswerList, true,
                this.answerCallback, preferenceHelper.isShowJapanese(),
                preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), 0,
                preferenceHelper.getDifferenceSizeText(), activity, preferenceHelper.getThemeValue());
        rv_answer.setAdapter(wordAnswerAdapter);
        // An amount of 0 applies the stored text-size offset to the new chips without changing the
        // stored value.
        initSizeText(0);
    }

    /**
     * Handles the check button, and the question card and speaker icon that both replay the
     * question audio.
     */
    @OnClick({R.id.btn_check, R.id.layout_queston, R.id.btn_speaker})
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // The check is ignored until an option has been chosen.
                if (selectPos == -1) return;
                // After the press animation the button fades out and becomes invisible, then the
                // result is computed and sent.
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (activity == null) return;
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    btn_check.setAnimation(anim);

                    // Compares as strings, so selectPos 1 matches a correct-answer entry "2" but
                    // not "02".
                    boolean check = content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()
                            && content.getCorectAnswer().get(0) != null && String.valueOf(selectPos + 1)
                            .equals(content.getCorectAnswer().get(0));
                    String explain = "", title="", url_video = "", url_video_slow = "";
                    String contentExplain = content.getExplain();
                    // The explanation may embed markers: {{...}} gives the slow video URL, [[...]]
                    // the video URL and ((...)) the title. Each first marker is cut out, and what
                    // remains is the explanation; "((T))[[v]]Hi" yields title "T", video "v" and
                    // explanation "Hi".
                    if (contentExplain != null && !contentExplain.isEmpty()) {
                        if (contentExplain.contains("{{") && contentExplain.contains("}}")) {
                            String explainVideoSlow = contentExplain.substring(contentExplain.indexOf("{{"),
                                    contentExplain.indexOf("}}") + 2);
                            url_video_slow = explainVideoSlow.replace("{{", "").replace("}}", "");
                            contentExplain = contentExplain.replace(explainVideoSlow, "");
                        }
                        if (contentExplain.contains("[[") && contentExplain.contains("]]")) {
                            String explainVideo = contentExplain.substring(contentExplain.indexOf("[["), contentExplain.indexOf("]]") + 2);
                            url_video = explainVideo.replace("[[", "").replace("]]", "");
                            contentExplain = contentExplain.replace(explainVideo, "");
                        }
                        if (contentExplain.contains("((") && contentExplain.contains("))")) {
                            String explainTitle = contentExplain.substring(contentExplain.indexOf("(("), contentExplain.indexOf("))") + 2);
                            title = explainTitle.replace("((", "").replace("))", "");
                            contentExplain = contentExplain.replace(explainTitle, "");
                        }
                        explain = contentExplain;
                    }
                    // A page re-created from its arguments has no callback.
                    if (checkListener != null)
                        checkListener.execute(check, url_video_slow, url_video, title, explain, audioUrl, false, content.getCountQuestion());
                }, 0.96f);
                break;
            // Replays the question audio only when a URL was resolved in setupUI.
            case R.id.btn_speaker:
            case R.id.layout_queston:
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
        }
    }

    /**
     * Builds the question chips. A null tagger runs the fallback, which splits text by ruby groups
     * and kana characters; a non-null tagger runs morphological tokenizing once. Every call starts
     * by removing the current chips.
     */
    public void initKuromojiText(StringTagger tagger) {
        if (flowTextList == null) return;
        flowTextList.clear();
        fl_question.removeAllViews();

        int loop = quesListAnswer.size();
        int loopK = kanaListAnswer.size();
        int loopR = roListAnswer.size();
        if (tagger == null) {
            for (int i = 0; i < loop; i++) {
                String ques = quesListAnswer.get(i);
                boolean isParagraph = false;
                // A paragraph segment becomes a single chip holding the whole paragraph.
                if (ques.contains("<p>") && ques.contains("</p>")) {
                    ques = ques.replace("<p>", "").replace("</p>", "");
                    isParagraph = true;
                }
                String kana = loopK > i ? kanaListAnswer.get(i).replace("<p>", "")
                        .replace("</p>", "") : "";
                String romaji = loopR > i ? roListAnswer.get(i).replace("<p>", "")
                        .replace("</p>", "") : "";

                if (isParagraph) {
                    ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(),
                            ques, kana, romaji, true,
                            wordClickCallback,
                            preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                            preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                    flowTextList.add(itemFlowTextView);
                    fl_question.addView(itemFlowTextView);

                } else {
                    // Builds ruby markup from text and kana and drops empty readings; text with no
                    // ruby is wrapped as one group so the pattern below always finds at least one
                    // match.
                    String string = kana.isEmpty() ? ques.trim() : StringHelper.stringToFurigana(ques.trim(),
                            kana.trim()).replace("<rt></rt>", "");
                    if (!string.contains("<ruby>")) {
                        string = "<ruby>" + string + "</ruby>";
                    }
                    // The pattern is non-greedy, so each <ruby>...</ruby> group is matched
                    // separately.
                    String pattern = "<ruby>.*?</ruby>";
                    Pattern p = Pattern.compile(pattern);
                    Matcher m = p.matcher(string);
                    String replacement = "";
                    while (m.find()) {
                        String text = m.group().replace("<ruby>", "")
                                .replace("</ruby>", "").trim();
                        // A group with a reading becomes one chip. Its romaji comes from the
                        // reading, or from the base text when the reading is empty, and the
                        // sentence romaji is cut just past the first match.
                        if (text.contains("<rt>") && text.contains("</rt>")) {
                            String oldText = text.substring(0, text.indexOf("<rt>"));
                            String newText = text.substring(text.indexOf("<rt>"))
                                    .replace("<rt>", "").replace("</rt>", "");
                            String romanji = newText.isEmpty()
                                    ? wanaKanaJava.toRomaji(oldText).toLowerCase()
                                    : wanaKanaJava.toRomaji(newText).toLowerCase();
                            // With remaining romaji "watashi wa" and chip romaji "watashi", the
                            // remainder becomes "wa", so the next chip matches from there.
                            if (romaji.toLowerCase().contains(romanji)) {
                                int index = romaji.toLowerCase().indexOf(romanji);
                                romaji = romaji.substring(index + romanji.length()).trim();
                            }
                            ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(),
                                    oldText, newText, romanji, false,
                                    wordClickCallback,
                                    preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                                    preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                            flowTextList.add(itemFlowTextView);
                            fl_question.addView(itemFlowTextView);
                        } else {
                            // A group without a reading becomes one chip per kana, with a small
                            // ya, yu or yo joined to the character before it: in "きょう", き waits
                            // for ょ and gives "きょ", then "う".
                            String newString = "";
                            for (int j = 0; j < text.length(); j++) {
                                newString += text.charAt(j);
                                if (j < text.length() - 1 && (String.valueOf(text.charAt(j + 1)).equals("ゃ")
                                        || String.valueOf(text.charAt(j + 1)).equals("ゅ")
                                        || String.valueOf(text.charAt(j + 1)).equals("ょ"))) {
                                    continue;
                                }
                                // "e" is only read by the へ case: へ stays "e" when the remaining
                                // romaji starts with "e" and becomes "he" otherwise.
                                String romanji = "e";
                                switch (newString) {
                                    // Skipping without clearing newString joins っ to the next
                                    // character, so "っと" becomes one chip.
                                    case "っ":
                                        continue;
                                    // A long-vowel mark repeats the last letter of the previous
                                    // chip's romaji, so after "ko" it becomes "o"; with no
                                    // previous chip or empty romaji it is joined to the next
                                    // character.
                                    case "ー":
                                        if (flowTextList.size() <= 0) continue;
                                        romanji = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (!romanji.isEmpty()) {
                                            romanji = String.valueOf(romanji.charAt(romanji.length() - 1));
                                        } else {
                                            continue;
                                        }
                                        break;
                                    case "へ":
                                        if (romaji.indexOf(romanji) != 0) {
                                            romanji = "he";
                                        }
                                        break;
                                    // は is read "wa" when the remaining sentence romaji starts
                                    // with "wa", as for the topic particle, and "ha" otherwise.
                                    case "は":
                                        romanji = romaji.indexOf("wa") == 0 ? "wa" : "ha";
                                        break;
                                    default:
                                        romanji = wanaKanaJava.toRomaji(newString);
                                        break;
                                }
                                // Consumes the matched romaji so each later chip searches only the
                                // text after it.
                                if (romaji.toLowerCase().contains(romanji)) {
                                    int index = romaji.toLowerCase().indexOf(romanji);
                                    romaji = romaji.substring(index + romanji.length()).trim();
                                }
                                ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(),
                                        newString, "", romanji, false, wordClickCallback,
                                        preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                                        preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                                flowTextList.add(itemFlowTextView);
                                fl_question.addView(itemFlowTextView);
                                newString = "";
                            }
                        }
                    }
                }
            }
        } else {
            // The tokenized pass runs once; isKuromoji is set after the loop even when it stops
            // early on an error.
            if (!isKuromoji) {
                for (int i = 0; i < loop; i++) {
                    String ques = quesListAnswer.get(i);
                    boolean isParagraph = false;
                    if (ques.contains("<p>") && ques.contains("</p>")) {
                        ques = ques.replace("<p>", "").replace("</p>", "");
                        isParagraph = true;
                    }
                    String kana = loopK > i ? kanaListAnswer.get(i).replace("<p>", "")
                            .replace("</p>", "") : "";
                    List<Token> tokens = new ArrayList<>();
                    try {
                        // A tagger is taken from SenFactory for every segment; an IOException
                        // leaves the token list empty for that segment.
                        tagger = SenFactory.getStringTagger(null);
                        tagger.analyze(ques, tokens);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A following "、" token is merged into the one before it, so ["私", "、", "学生"]
                    // becomes ["私、", "学生"].
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i1 = 0, tokensSize = tokens.size(); i1 < tokensSize; i1++) {
                        String string = tokens.get(i1).getSurface();
                        if (i1 + 1 < tokens.size() && tokens.get(i1 + 1).getSurface().equals("、")) {
                            string += "、";
                            i1++;
                        }
                        strings.add(string);
                    }
                    // Spaces are removed from the romaji before matching. An index error here, or
                    // from a substring inside initTextView, sends a report, rebuilds all chips
                    // with the fallback and ends the loop.
                    try {
                        String romaji = roListAnswer.get(i).replace(" ", "");
                        initTextView(ques, kana, strings, romaji, isParagraph);
                    } catch (IndexOutOfBoundsException e) {
                        Log.d("CHECK_OUT_INDEX", "LOI");
                        reportCrash();
                        initKuromojiText(null);
                        break;
                    }
                }
                isKuromoji = true;
            }
        }
    }

    /**
     * Applies a size change to every chip, using the stored offset as the base. A nonzero amount
     * also resizes the options and stores offset plus amount; with an offset of 2 and an amount of
     * 1, 3 is stored. With both zero nothing changes.
     */
    public void initSizeText(int amount) {
        if (activity == null) return;
        int differenceSizeText = preferenceHelper.getDifferenceSizeText();
        if (differenceSizeText != 0 || amount != 0) {
            int differenceSize = differenceSizeText;
            for (int i = 0; i < fl_question.getChildCount(); i++) {
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                    ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(amount, differenceSize);
                }
            }
            if (amount != 0) {
                wordAnswerAdapter.updateTextSize(amount, differenceSize);
                preferenceHelper.setDifferenceSizeText(differenceSize + amount);
            }
        }
    }

    /**
     * Aligns tokenizer output with the kana reading to produce parallel lists of surface text and
     * reading, then gives each pair its romaji by consuming the sentence romaji from the front and
     * adds one chip per pair. The tango list is changed as it is walked, because split-off parts
     * are pushed onto the next token.
     */
    public void initTextView(String ques, String kana, ArrayList<String> tango, String romanji,
                             boolean isParagraph) {
        ArrayList<String> ques_listTango = new ArrayList<>();
        ArrayList<String> kana_listTango = new ArrayList<>();
        String ques_old = null, kana_old = null, romaji_old = null;
        // For a paragraph the full original texts are kept so every chip can carry the whole
        // paragraph.
        if (isParagraph) {
            ques_old = ques;
            kana_old = kana;
            romanji = romanji.replace("<p>", "").replace("</p>", "");
            romaji_old = romanji;
        }

        int t = tango.size();
        for (int q = 0; q < t; q++) {
            String string = tango.get(q);
            // The last token takes all the kana that is left.
            if (q == t - 1) {
                kana_listTango.add(kana);
                kana = "";
                ques_listTango.add(string);
                ques = ques.substring(string.length());
                continue;
            }

            // A token found at the very start of the kana is pure kana, and its reading is the
            // same length: "は" against "はがくせい" takes "は".
            if (kana.contains(string) && kana.indexOf(string) == 0) {
                kana_listTango.add(kana.substring(0, string.length()));
                kana = kana.substring(string.length());
                ques_listTango.add(string);
                ques = ques.substring(string.length());
            } else {
                if (q + 1 < t) {
                    // When the next token appears in the kana, a run starting at the next token is
                    // grown while it still appears in the kana. Then the first occurrence of that
                    // run with at least the current token's length of kana before it is found. For
                    // "学生", "です" with kana "がくせいです" the reading is "がくせい".
                    if (kana.contains(tango.get(q + 1))) {
                        boolean isExist = true;
                        String str = tango.get(q + 1);
                        int i = ques.indexOf(str);
                        StringBuilder stringBuilder = new StringBuilder(str);
                        while (++i < ques.length() && isExist) {
                            String item = stringBuilder.toString() + ques.charAt(i);
                            if (kana.contains(item)) {
                                stringBuilder.append(ques.charAt(i));
                            } else {
                                isExist = false;
                            }
                        }
                        isExist = true;
                        int index = kana.indexOf(stringBuilder.toString());
                        while (kana.indexOf(stringBuilder.toString(), index + 1) != -1 && isExist) {
                            String a = kana.substring(0, index);
                            if (a.length() >= string.length()) {
                                isExist = false;
                            } else {
                                index = kana.indexOf(stringBuilder.toString(), index + 1);
                            }
                        }
                        kana_listTango.add(kana.substring(0, index));
                        kana = kana.substring(kana.substring(0, index).length());
                        ques_listTango.add(string);
                        ques = ques.substring(string.length());
                    } else {
                        // Otherwise the current token's characters are scanned from the end for
                        // one that appears in the kana but not at its start, as trailing kana
                        // after a kanji stem does. The kana before that point becomes the stem's
                        // reading.
                        boolean isFound = false;
                        String str1 = "";
                        int k = string.length() - 1;
                        int index = -1;
                        while (k >= 0) {
                            str1 = String.valueOf(string.charAt(k));
                            if (kana.contains(str1) && kana.indexOf(str1) != 0) {
                                isFound = true;
                                boolean isExist = true;
                                String str = str1;
                                int i = ques.indexOf(str);
                                StringBuilder stringBuilder = new StringBuilder(str);
                                while (++i < ques.length() && isExist) {
                                    String item = stringBuilder.toString() + ques.charAt(i);
                                    if (kana.contains(item)) {
                                        stringBuilder.append(ques.charAt(i));
                                    } else {
                                        isExist = false;
                                    }
                                }
                                isExist = true;
                                index = kana.indexOf(stringBuilder.toString());
                                while (index != -1 && isExist) {
                                    String a = kana.substring(0, index);
                                    if (a.length() >= string.substring(0, string.indexOf(str1)).length()) {
                                        isExist = false;
                                    } else {
                                        index = kana.indexOf(stringBuilder.toString(), index + 1);
                                    }
                                }
                                break;
                            } else {
                                isFound = false;
                            }
                            k--;
                        }
                        // For "高い" before "山" with kana "たかいやま", "い" is found at index 2: "高" gets
                        // "たか" and the next token becomes "い山". When nothing is found, the whole
                        // token is joined onto the next one and gets no entry.
                        if (isFound && index != -1) {
                            kana_listTango.add(kana.substring(0, index));
                            kana = kana.substring(kana.substring(0, index).length());
                            tango.set(q + 1, string.substring(string.indexOf(str1))
                                    + tango.get(q + 1));
                            string = string.substring(0, string.indexOf(str1));

                            ques_listTango.add(string);
                            ques = ques.substring(string.length());
                        } else {
                            tango.set(q + 1, string + tango.get(q + 1));
                        }
                    }
                } else {
                    kana_listTango.add(kana.substring(0, string.length()));
                    kana = kana.substring(string.length());
                    ques_listTango.add(string);
                    ques = ques.substring(string.length());
                }
            }
        }
        // Chips are built only when there are at least as many surfaces as readings, one per
        // reading.
        if (ques_listTango.size() >= kana_listTango.size()) {
            // set when the previous word ends in っ, doubling the next word's first consonant
            boolean hasDoubleConsonants = false;
            for (int j = 0; j < kana_listTango.size(); j++) {
                String text = ques_listTango.get(j);
                String kanji = kana_listTango.get(j);
                String newString = "";
                // Romaji comes from the reading when there is one, otherwise from the surface
                // text.
                if (!kanji.isEmpty()) {
                    newString = kanji;
                } else {
                    newString = text;
                }
                String roma_tango;
                // As particles, は and へ take "wa" and "e" only when the remaining sentence romaji
                // starts with those letters.
                switch (newString) {
                    case "は":
                        roma_tango = romanji.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        roma_tango = romanji.indexOf("e") == 0 ? "e" : "he";
                        break;
                    default:
                        roma_tango = wanaKanaJava.toRomaji(newString);
                        break;
                }
                // After a token ending in っ, the first letter is doubled, so "te" becomes "tte".
                if (hasDoubleConsonants) {
                    String d = String.valueOf(roma_tango.charAt(0));
                    roma_tango = d + roma_tango;
                    hasDoubleConsonants = false;
                }

                // For a few specific characters the converter's output is replaced with fixed
                // strings in the sentence romaji, and for some also in the token romaji, so the
                // prefix match below lines up.
                for (int i = 0; i < newString.length(); i++) {
                    String item = String.valueOf(newString.charAt(i));
                    switch (item) {
                        case "人":
                            romanji = romanji.replace(wanaKanaJava.toRomaji(item), "hito");
                            roma_tango = roma_tango.replace(wanaKanaJava.toRomaji(item), "hito");
                            break;
                        case "働":
                            romanji = romanji.replace(wanaKanaJava.toRomaji(item), "hatara");
                            roma_tango = roma_tango.replace(wanaKanaJava.toRomaji(item), "hatara");
                            break;
                        case "昨":
                            romanji = romanji.replace(wanaKanaJava.toRomaji(item), "kin");
                            roma_tango = roma_tango.replace(wanaKanaJava.toRomaji(item), "kin");
                            break;
                        case "日":
                            romanji = romanji.replace(wanaKanaJava.toRomaji(item), "ou");
                            roma_tango = roma_tango.replace(wanaKanaJava.toRomaji(item), "ou");
                            break;
                        case "私":
                            romanji = romanji.replace(wanaKanaJava.toRomaji(item), "watashi");
                            break;
                        // The flag is set only when っ is the last character, so it applies to the
                        // following token.
                        case "っ":
                            if (i == newString.length() - 1) {
                                hasDoubleConsonants = true;
                            }
                            break;
                        case "き":
                            String r = wanaKanaJava.toRomaji(item);
                            romanji = romanji.replace(r, "ki");
                            break;
                        default:
                            break;
                    }

                }
                // Cuts the sentence romaji just past the first match of the token's romaji:
                // "gakusei desu" minus "gakusei" leaves "desu".
                if (romanji.toLowerCase().contains(roma_tango)) {
                    int index = romanji.toLowerCase().indexOf(roma_tango);
                    romanji = romanji.substring(index + roma_tango.length()).trim();
                    romanji = romanji.trim();
                } else {
                    // A reading containing は is retried with "ha" and "wa" swapped in either
                    // direction before giving up on consuming.
                    if (kanji.contains("は")) {
                        if (romanji.toLowerCase().contains(roma_tango.replace("ha", "wa"))) {
                            roma_tango = roma_tango.replace("ha", "wa");
                            int index = romanji.toLowerCase().indexOf(roma_tango);
                            romanji = romanji.substring(index + roma_tango.length()).trim();
                            romanji = romanji.trim();
                        } else if (romanji.toLowerCase().contains(roma_tango.replace("wa", "ha"))) {
                            roma_tango = roma_tango.replace("wa", "ha");
                            int index = romanji.toLowerCase().indexOf(roma_tango);
                            romanji = romanji.substring(index + roma_tango.length()).trim();
                            romanji = romanji.trim();
                        }
                    } else {
                        // A reading with a long-vowel mark is rebuilt piece by piece, repeating
                        // a/i/e/o before each mark. With the converter returning "ko" and "hi",
                        // "コーヒー" becomes "koohii".
                        if (kanji.contains("ー")) {
                            String[] as = kanji.split("ー");
                            StringBuilder hiragana = new StringBuilder();
                            for (String value : as) {
                                hiragana.append(wanaKanaJava.toRomaji(value));
                                int index = kanji.indexOf(value) + value.length();
                                if (index < kanji.length() &&
                                        kanji.charAt(index) == 'ー' && index > 0) {
                                    char s = hiragana.charAt(hiragana.length() - 1);
                                    switch (s) {
                                        case 'a':
                                            hiragana.append('a');
                                            break;
                                        case 'i':
                                            hiragana.append('i');
                                            break;
                                        case 'e':
                                            hiragana.append('e');
                                            break;
                                        case 'o':
                                            hiragana.append('o');
                                            break;
                                        default:
                                            hiragana.append(wanaKanaJava.toRomaji(String.valueOf(hiragana.charAt(hiragana.length() - 1))));
                                            break;
                                    }
                                }
                            }
                            roma_tango = hiragana.toString();
                            if (romanji.toLowerCase().contains(roma_tango)) {
                                int index = romanji.toLowerCase().indexOf(roma_tango);
                                romanji = romanji.substring(index + roma_tango.length()).trim();
                                romanji = romanji.trim();
                            }
                        }
                    }
                }
                // Stops adding chips once the fragment has lost its context.
                if (getContext() == null) return;
                // Paragraph chips also carry the full original paragraph text, reading and romaji.
                ItemFlowTextView_4 itemFlowTextView =
                        isParagraph ? new ItemFlowTextView_4(getContext(), text, kanji, roma_tango,
                                true, wordClickCallback,
                                preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                                preferenceHelper.isShowRo(), preferenceHelper.getThemeValue(), ques_old, kana_old, romaji_old) :
                                new ItemFlowTextView_4(getContext(), text, kanji, roma_tango,
                                        false, wordClickCallback,
                                        preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(),
                                        preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());

                flowTextList.add(itemFlowTextView);
                fl_question.addView(itemFlowTextView);
            }
        }
    }

    /**
     * Only the two supported activity types are kept; any other host leaves activity null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }
    }

    /**
     * Binds the ButterKnife fields and click handlers to the inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_answer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Dropping the activity reference makes later callbacks and delayed work return early.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * On a script visibility change, reapplies the Japanese, hiragana and romaji settings to every
     * chip and to the options.
     */
    @Override
    public void onLessonEvent(EventLessonHelper eventLessonHelper) {
        super.onLessonEvent(eventLessonHelper);
        if (eventLessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 item : flowTextList) {
                    item.setScript(preferenceHelper.isShowJapanese(),
                            preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
                }
            }
            if (wordAnswerAdapter != null)
                wordAnswerAdapter.setScript(preferenceHelper.isShowJapanese(),
                        preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
        }
    }

    /**
     * Without arguments nothing is parsed or set up, and the views stay empty.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            String content_str = b.getString("CONTENT", "");
            content = new Gson().fromJson(content_str, Content.class);
            id = b.getString("ID", "");
            setupUI(content);
        }
    }

    /**
     * Reapplies the title visibility preference, for changes made while the question is showing.
     */
    public void setShowTitle() {
        txt_title.setVisibility(preferenceHelper.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }
}
