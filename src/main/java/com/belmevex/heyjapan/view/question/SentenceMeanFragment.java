/*
 * Shows one sentence-meaning question: a Japanese sentence laid out word by word with optional
 * kana and romaji lines, a shuffled list of answer choices and a check button. When the view
 * attaches, setupUI splits the question text, kana and romaji on <p>…</p> tags into parallel
 * segment lists and starts the question audio. It then either builds the word items itself or runs
 * the supplied callback, after which initKuromojiText can be called with a tagger. initTextView
 * aligns tagger words with the kana reading and consumes the romaji string word by word. Picking
 * an answer arms the check button, whose click grades the choice and passes hint, grammar, note
 * and explanation to the check callback.
 */
package com.belmevex.heyjapan.view.question;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * A BaseRelativeLayout used as a question screen; only the constructor taking json and callbacks
 * fills content, activity and the callbacks.
 */
public class SentenceMeanFragment extends BaseRelativeLayout {

    /**
     * Cast from the constructor's context and used as the key for every Preference lookup and as
     * the context for animations and word items; the XML constructors leave it null, and several
     * methods return early when it is.
     */
    private Activity activity;
    private Content content;
    /**
     * id identifies the lesson for audio URL building and crash reports; audio_url is set in
     * setupUI and replaced by "" there when null.
     */
    private String id, audio_url;
    private WanaKanaJava wanaKanaJava;
    private WordAnswerAdapter wordAnswerAdapter;
    /**
     * Parallel segment lists built in setupUI from the question, kana and romaji strings; entry i
     * of each is expected to describe the same segment, and tagged segments keep their <p>…</p>
     * wrapper.
     */
    private List<String> quesList, kanaList, roList;
    /**
     * Word items shown in fl_question, in display order; null until setupUI runs, which is what
     * initKuromojiText checks first.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * selectPos is the last position reported by the answer adapter, -1 until one is picked;
     * countPlayAudio is -1 while no audio plays and otherwise counts icon frames for
     * replaceImageSpeaker.
     */
    private int selectPos = -1, countPlayAudio = -1;
    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    private VoidCallback kuromojiCallback, onStartAudio, onFinishAudio;
    private ActionShowDetailWord showDialogDetailWord;
    /**
     * Set once a tagger-based layout has been built, or once its fallback ran, so later tagger
     * calls leave the items alone.
     */
    private boolean isKuromoji = false;
    /**
     * Running index passed to consecutive furigana-tagged items in initTextView; kept across calls
     * and reset to 0 by any untagged item.
     */
    private int valueTextColorGrammar = 0;

    /**
     * Speaker frames cycled by replaceImageSpeaker, followed by light and night backgrounds chosen
     * by whether the theme value is 0.
     */
    @BindDrawable(R.drawable.ic_speaker) Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2) Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3) Drawable ic_speaker_3;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_green_30_night) Drawable bg_green_30_night;
    @BindDrawable(R.drawable.bg_button_gray) Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;

    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindView(R.id.fl_question) FlowLayout fl_question;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.rv_answer) RecyclerView rv_answer;
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;

    public SentenceMeanFragment(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    public SentenceMeanFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates and binds the views before any field is set; setupUI waits for onAttachedToWindow.
     * The context must be an Activity or the cast throws ClassCastException, and json is parsed
     * with Gson into the Content that drives the whole view.
     */
    public SentenceMeanFragment(Context context, String json, CheckCallback checkListener, GrammarCallback grammarCallback, String id, VoidCallback kuromojiCallback, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();

        this.activity = (Activity) context;
        this.content = new Gson().fromJson(json, Content.class);
        this.id = id;
        this.checkListener = checkListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    private void initView(){
        View rootView = inflate(getContext(), R.layout.fragment_sentence_mean, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Each attach rebuilds the UI from content, recreating the segment lists, adapter and word
     * items and replaying audio when enabled.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupUI(this.content);
    }

    /**
     * Handles taps on a word by reporting the first grammar entry whose trimmed value equals the
     * word, its kana or its alternate form. On a word match with non-empty kana, the word is first
     * turned into furigana markup by StringHelper.stringToFurigana; kana and alternate matches
     * pass the grammar value itself. A null list, an empty list or no match reports nothing.
     */
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String word, String hiragana, String alternate) {

            List<LessonJSONObject.Grammar> grammarList = content.getGrammar();

            if (grammarList != null && !grammarList.isEmpty()){
                for (LessonJSONObject.Grammar grammar : grammarList){
                    if (grammar.getValue().trim().equals(word)){
                        if (!hiragana.isEmpty()){
                            word = StringHelper.stringToFurigana(word.trim(), hiragana.trim());
                        }
                        grammarCallback.execute(word, grammar.getGrammar(), grammar.getExplainGrammar());

                        break;
                    } else if (grammar.getValue().trim().equals(hiragana)){
                        grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());

                        break;
                    } else if (grammar.getValue().trim().equals(alternate)){
                        grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());

                        break;
                    }
                }
            }
        }
    };

    /**
     * Builds the whole question UI from content; it must run before initKuromojiText, which relies
     * on the segment lists and the flowTextList created here.
     */
    private void setupUI(Content content){
        card_queston.setBackground(Preference.getInstance(activity).getThemeValue() == 0 ?
                bg_button_white_5_light : bg_button_white_5_night
        );
        // Gray until answerCallback receives the first selection and swaps in the green
        // background.
        btn_check.setBackground(bg_button_gray);

        // The check button is hidden, then shown 400 ms later; the delayed runnable shows it even
        // when activity is null but only animates it when activity is set.
        btn_check.setVisibility(INVISIBLE);
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(VISIBLE);
            if (activity == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // The URL depends on the lesson id, the question's audio entry and the voice stored in
        // Preference.
        audio_url = GlobalHelper.convertUrlData(activity, id, content.getAudioQuestion(), Preference.getInstance(activity).getValueVoice());

        wanaKanaJava = new WanaKanaJava(false);

        // Starts the icon animation only when none is running, so repeated play calls do not stack
        // extra 200 ms loops.
        onStartAudio = () -> {
            if (countPlayAudio == -1){
                countPlayAudio = 1;
                replaceImageSpeaker();
            }
        };
        // Setting the counter back to -1 makes the next replaceImageSpeaker tick restore the plain
        // icon and stop; the scroll is posted so it runs after pending layout.
        onFinishAudio = () -> {
            countPlayAudio = -1;
            scroll_view.post(new Runnable() {
                @Override
                public void run() {
                    scroll_view.fullScroll(View.FOCUS_DOWN);
                }
            });
        };

        // Normalised to "" so both this check and the click handler can call isEmpty; audio only
        // auto-plays when the lesson-audio preference is on.
        if (audio_url == null) audio_url = "";
        if (!audio_url.isEmpty() && Preference.getInstance(activity).isAudioLesson())
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);

        // Missing texts become "", which leaves the matching segment list empty after splitting.
        String ques = content.getTextQuestion() != null ?
                content.getTextQuestion().trim() : "";
        String kana = content.getKanaQuestion() != null ?
                content.getKanaQuestion().trim() : "";
        String ro = content.getRomajiQuestion() != null ?
                content.getRomajiQuestion().trim() : "";

        // If any of the three texts has the full stop, it is appended to those lacking it, so each
        // text ends with a matching final segment.
        if (ques.contains("。") || kana.contains("。") || ro.contains("。")){
            if (!ques.contains("。")){
                ques += "。";
            }
            if (!kana.contains("。")){
                kana += "。";
            }
            if (!ro.contains("。")){
                ro += "。";
            }
        }

        // Repairs malformed tags: a romaji closing tag written as ">/p>" becomes "</p>".
        if (ro.contains(">/p>")){
            ro = ro.replaceFirst(">/p>", "</p>");
        }

        // An unterminated "</p" gets its ">", and when no "<p>" exists the first "p>" is rewritten
        // to "<p>".
        if (!ques.contains("</p>") && ques.contains("</p")){
            ques = ques.replaceFirst("</p", "</p>");
        }
        if (!ques.contains("<p>") && ques.contains("p>")){
            ques = ques.replaceFirst("p>", "<p>");
        }

        // The kana gets the same closing-tag repair; in "</p>は</p>" the second tag becomes an
        // opening one, and one exact kana string is replaced whole with balanced tags.
        if (!kana.contains("</p>") && kana.contains("</p")){
            kana = kana.replaceFirst("</p", "</p>");
        }
        if (kana.contains("</p>は</p>")){
            kana = kana.replaceFirst("</p>は</p>", "</p>は<p>");
        }
        if (kana.equals("しらべ</p>られます</p>")){
            kana = "しらべ<p>られます</p>";
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();

        // Splits into untagged runs and "<p>…</p>" chunks, keeping the tags on chunks:
        // "今日<p>は</p>いい" gives "今日", then "<p>は</p>", and the trailing "いい" is added after the
        // loop. Each pass expects the first "<p>" to come before the first "</p>".
        while (ques.contains("<p>") && ques.contains("</p>")) {
            int start = ques.indexOf("<p>");
            if (start != 0){
                String sub = ques.substring(0, ques.indexOf("<p>"));
                quesList.add(sub);
                ques = ques.substring(ques.indexOf("<p>")).trim();
            }
            quesList.add(ques.substring(0, ques.indexOf("</p>") + 4));
            ques = ques.substring(ques.indexOf("</p>") + 4).trim();
        }
        if (!ques.isEmpty()){
            quesList.add(ques);
        }

        // When the kana has openings but no closing tag, the second "<p>" becomes "</p>":
        // "a<p>b<p>c" turns into "a<p>b</p>c". With a single "<p>" the search returns -1 and
        // nothing changes.
        if (kana.contains("<p>") && !kana.contains("</p>")){
            int end = kana.indexOf("<p>", kana.indexOf("<p>") + 1);
            if (end > 0){
                String firstTag = kana.substring(0, end);
                kana = firstTag + "</p>" + kana.substring(end + 3);
            }
        }
        // Same split as for the question, so kanaList index i lines up with quesList index i when
        // both texts are tagged alike.
        while (kana.contains("<p>") && kana.contains("</p>")) {
            int start = kana.indexOf("<p>");
            if (start != 0){
                String sub = kana.substring(0, kana.indexOf("<p>"));
                kanaList.add(sub);
                kana = kana.substring(kana.indexOf("<p>")).trim();
            }
            kanaList.add(kana.substring(0, kana.indexOf("</p>") + 4));
            kana = kana.substring(kana.indexOf("</p>") + 4).trim();
        }
        if (!kana.isEmpty()){
            kanaList.add(kana);
        }

        // Same split for the romaji text.
        while (ro.contains("<p>") && ro.contains("</p>")) {
            int start = ro.indexOf("<p>");
            if (start != 0){
                String sub = ro.substring(0, ro.indexOf("<p>"));
                roList.add(sub);
                ro = ro.substring(ro.indexOf("<p>")).trim();
            }
            roList.add(ro.substring(0, ro.indexOf("</p>") + 4));
            ro = ro.substring(ro.indexOf("</p>") + 4).trim();
        }
        if (!ro.isEmpty()){
            roList.add(ro);
        }

        // A fresh list and a cleared flag let a rebuilt UI accept a tagger-based layout again.
        flowTextList = new ArrayList<>();
        isKuromoji = false;

        // With a callback, this method builds no word items and only runs it; without one, the
        // plain character-based layout is built at once.
        if (kuromojiCallback != null)
            kuromojiCallback.execute();
        else {
            initKuromojiText(null);
        }

        // Each answer keeps its original index inside WordAnswerObject before the shuffle, so the
        // display order is random while that index travels with the object.
        List<String> answerList = content.getAnswer();
        if (answerList == null) answerList = new ArrayList<>();
        int size = answerList.size();
        List<WordAnswerObject> answerObjects = new ArrayList<>();
        for (int i = 0; i < size; i++){
            String answer = answerList.get(i);
            answerObjects.add(new WordAnswerObject(answer, "", "", i));
        }
        Collections.shuffle(answerObjects);

        // Nested scrolling is off so the outer scroll_view does the scrolling.
        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter reports taps to answerCallback; display flags, text size offset and theme
        // come from Preference.
        wordAnswerAdapter = new WordAnswerAdapter(answerObjects, false, answerCallback,
                Preference.getInstance(activity).isShowJapanese(), Preference.getInstance(activity).isShowHira(),
                Preference.getInstance(activity).isShowRo(), 0,
                Preference.getInstance(activity).getDifferenceSizeText(),
                activity,
                Preference.getInstance(activity).getThemeValue(), null);
        rv_answer.setAdapter(wordAnswerAdapter);
    }

    /**
     * Routes the three clickable views: the check button grades the selection, while the speaker
     * and the question layout replay the audio.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_speaker, R.id.btn_check, R.id.layout_queston})
    void action(View view){
        switch (view.getId()){
            case R.id.btn_check:
                // Nothing happens until an answer is selected.
                if (selectPos == -1) return;

                // Grading runs in the callback given to the scale animation; the check button then
                // fades out and is hidden when the fade ends.
                AnimationHelper.ScaleAnimation(view,
                        () -> {
                            if (activity == null) return;
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    btn_check.setVisibility(INVISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            btn_check.setAnimation(animation);

                            // The choice is right when selectPos + 1, as text, equals the first
                            // correct answer, so a stored "2" matches selectPos 1; a null or empty
                            // answer list leaves it false.
                            final boolean[] result = {false};
                            if (content.getCorectAnswer() != null &&
                                    !content.getCorectAnswer().isEmpty() &&
                                    content.getCorectAnswer().get(0) != null){
                                result[0] = String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0));
                            }
                            // Explanation markup is split apart: the first {{…}} becomes the hint,
                            // [[…]] the grammar and ((…)) the note, each removed from the text.
                            // Example: "A{{h}}B[[g]]" gives hint "h", gram "g" and explain "AB". A
                            // null or empty explanation becomes "".
                            String explain = content.getExplain(), hint = "", gram = "", note = "";

                            if (explain != null && !explain.isEmpty()){
                                if (explain.contains("{{") && explain.contains("}}")){
                                    // The tag spans from the first opening pair to the first
                                    // closing pair; replace then removes every copy of that exact
                                    // tag text.
                                    String hintTag = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                    hint = hintTag.replace("{{", "").replace("}}", "");
                                    explain = explain.replace(hintTag, "");
                                }
                                if (explain.contains("[[") && explain.contains("]]")){
                                    String gramTag = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                    gram = gramTag.replace("[[", "").replace("]]", "");
                                    explain = explain.replace(gramTag, "");
                                }
                                if (explain.contains("((") && explain.contains("))")){
                                    String noteTag = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                    note = noteTag.replace("((", "").replace("))", "");
                                    explain = explain.replace(noteTag, "");
                                }
                            } else {
                                explain = "";
                            }

                            // selectPos itself, not selectPos + 1, is sent as the chosen answer.
                            checkListener.execute(result[0], hint, gram, note, explain, audio_url, false, content.getCountQuestion(),
                                    String.valueOf(selectPos)
                            );
                        }, 0.96f);
                break;
            case R.id.btn_speaker:
            // Replays only when a URL exists and lesson audio is enabled, reusing the same start
            // and finish handlers.
            case R.id.layout_queston:
                if (!audio_url.isEmpty() && Preference.getInstance(activity).isAudioLesson())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
        }
    }

    /**
     * While countPlayAudio is not -1, advances the counter and reschedules itself every 200 ms,
     * showing ic_speaker, ic_speaker_3 and ic_speaker_2 as the counter goes 2, 3, 4. Once
     * onFinishAudio sets -1, the next tick shows ic_speaker and the loop stops.
     */
    private void replaceImageSpeaker(){
        if (countPlayAudio == -1){
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
        countPlayAudio++;
        switch (countPlayAudio % 3){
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
     * A repeated tap on the current choice is ignored; the first choice turns the check button
     * green, and later ones unselect the previous position before selecting the new one.
     */
    private final IntegerCallback answerCallback = new IntegerCallback() {
        @Override
        public void execute(int position) {
            if (position == selectPos){
                return;
            }
            if (selectPos == -1){
                btn_check.setBackground(Preference.getInstance(activity).getThemeValue() == 0 ?
                        bg_green_30_light : bg_green_30_night
                );
            } else {
                wordAnswerAdapter.unSelected(selectPos);
            }
            wordAnswerAdapter.setSelected(position);
            selectPos = position;
        }
    };

    /**
     * Builds word items for all segments, either from kana and romaji character by character when
     * tagger is null, or from tagger words through initTextView. It returns before setupUI has
     * created flowTextList, and a tagger call does nothing once a tagger layout exists; a null
     * call rebuilds. Existing items and views are cleared first, so calls replace rather than
     * append.
     */
    public void initKuromojiText(StringTagger tagger){
        if (flowTextList == null) return;
        if (tagger != null && isKuromoji) return;

        flowTextList.clear();
        fl_question.removeAllViews();

        int sizeQues = quesList.size(),
                sizeKana = kanaList.size(),
                sizeRo = roList.size();

        // Plain path: a segment tagged with <p> becomes one furigana item with its full kana and
        // romaji; other segments are cut into ruby words or single kana.
        if (tagger == null){
            for (int i = 0; i < sizeQues; i++){
                String question = quesList.get(i);
                boolean onFurigana = false;

                if (question.contains("<p>") && question.contains("</p>")){
                    question = question.replace("<p>", "").replace("</p>", "");
                    onFurigana = true;
                }

                String hiragana = "";

                // The kana and romaji lists may be shorter than the question list, and missing
                // entries become ""; spaces are removed from the romaji so it can be consumed as
                // one run.
                if (sizeKana > i){
                    hiragana = kanaList.get(i).replace("<p>", "").replace("</p>", "");
                }

                String romaji = "";

                if (sizeRo > i){
                    romaji = roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "");
                }

                if (onFurigana){
                    ItemFlowTextView_4 item = new ItemFlowTextView_4(activity, question, hiragana, romaji, true, wordClickCallback,
                            Preference.getInstance(activity).isShowJapanese(), Preference.getInstance(activity).isShowHira(), Preference.getInstance(activity).isShowRo(), Preference.getInstance(activity).getThemeValue()
                    );
                    flowTextList.add(item);
                    fl_question.addView(item);
                } else {
                    // Untagged text with a reading is passed to StringHelper.stringToFurigana,
                    // whose result the loop below reads as <ruby>word<rt>reading</rt></ruby>
                    // groups; empty readings are dropped, and text without any ruby is wrapped as
                    // one group so the matcher finds it.
                    String furigana;
                    if (hiragana.isEmpty()){
                        furigana = question.trim();
                    } else {
                        furigana = StringHelper.stringToFurigana(question.trim(), hiragana.trim()).replace(
                                "<rt></rt>", ""
                        );
                    }

                    if (!furigana.contains("<ruby>")){
                        furigana = "<ruby>" + furigana + "</ruby>";
                    }

                    // The non-greedy match takes one ruby group at a time; a group with a reading
                    // gives one item holding word, reading and romaji.
                    Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(furigana);
                    String kanaText = "";

                    while (matcher.find()) {
                        String s = matcher.group(0).replace("<ruby>", "").replace("</ruby>", "").trim();
                        if (s.contains("<rt>") && s.contains("</rt>")){
                            String word = s.substring(0, s.indexOf("<rt>"));
                            String hana = s.substring(s.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String ro = hana.isEmpty() ? word : hana;
                            ro = wanaKanaJava.toRomaji(ro).toLowerCase();
                            // romaji works as a cursor over the segment's romaji: each matched
                            // piece and everything before it is cut off, so later checks such as
                            // the は test see only what follows.
                            if (romaji.toLowerCase().contains(ro)){
                                int index = romaji.toLowerCase().indexOf(ro);
                                romaji = romaji.substring(index + ro.length()).trim();
                            }
                            ItemFlowTextView_4 item = new ItemFlowTextView_4(activity, word, hana, ro, false, wordClickCallback,
                                    Preference.getInstance(activity).isShowJapanese(), Preference.getInstance(activity).isShowHira(), Preference.getInstance(activity).isShowRo(), Preference.getInstance(activity).getThemeValue()
                            );
                            flowTextList.add(item);
                            fl_question.addView(item);
                        } else {
                            // A group without a reading is split into kana; kanaText collects
                            // characters until an item is emitted. A character followed by ゃ, ゅ or
                            // ょ is held so the pair forms one item, giving "きょ" rather than "き"
                            // and "ょ".
                            for (int j = 0; j < s.length(); j++) {
                                String str = String.valueOf(s.charAt(j));
                                kanaText += str;

                                if (j < s.length() - 1){
                                    String nextStr = String.valueOf(s.charAt(j + 1));
                                    switch (nextStr) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                    }
                                }

                                // Fixed readings for some characters; continue inside this switch
                                // moves to the next character without emitting and keeps kanaText,
                                // so "っ" joins the following kana, as in "って".
                                switch (kanaText) {
                                    // は reads "wa" only when the remaining romaji starts with
                                    // "wa".
                                    case "は":
                                        str = "ha";
                                        if (romaji.indexOf("wa") == 0) {
                                            str = "wa";
                                        }
                                        break;
                                    case "き":
                                        str = "ki";
                                        break;
                                    // With no earlier item, or an empty romaji on it, ー stays in
                                    // kanaText and is joined with the next character.
                                    case "ー":
                                        // Long vowel mark repeats the last vowel of the previous item
                                        if (!flowTextList.isEmpty()) {
                                            String lastRomaji = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                            if (!lastRomaji.isEmpty()) {
                                                str = String.valueOf(lastRomaji.charAt(lastRomaji.length() - 1));
                                                break;
                                            }
                                        }
                                        continue;
                                    case "昨":
                                        str = "kin";
                                        break;
                                    case "働":
                                        str = "hatara";
                                        break;
                                    case "人":
                                        str = "hito";
                                        break;
                                    case "私":
                                        str = "watashi";
                                        break;
                                    // へ is "e" when the remaining romaji starts with "e",
                                    // otherwise "he".
                                    case "へ":
                                        str = "e";
                                        if (romaji.indexOf("e") != 0) {
                                            str = "he";
                                        }
                                        break;
                                    case "日":
                                        str = "ou";
                                        break;
                                    case "っ":
                                        continue;
                                    default:
                                        str = wanaKanaJava.toRomaji(kanaText);
                                        break;
                                }
                                // Moves the romaji cursor past the first match, comparing in lower
                                // case.
                                if (romaji.toLowerCase().contains(str)) {
                                    romaji = romaji.substring(romaji.toLowerCase().indexOf(str) + str.length()).trim();
                                }
                                ItemFlowTextView_4 item = new ItemFlowTextView_4(activity, kanaText, "", str, false, wordClickCallback,
                                        Preference.getInstance(activity).isShowJapanese(), Preference.getInstance(activity).isShowHira(), Preference.getInstance(activity).isShowRo(), Preference.getInstance(activity).getThemeValue()
                                );
                                flowTextList.add(item);
                                fl_question.addView(item);
                                // Reset after each emitted item so the next character starts a new
                                // one.
                                kanaText = "";
                            }
                        }
                    }
                }
            }
        } else if (!isKuromoji){
            for (int i = 0; i < sizeQues; i++) {
                String question = quesList.get(i);
                boolean isHiddenFuri = false;

                if (question.contains("<p>") && question.contains("</p>")) {
                    question = question.replace("<p>", "").replace("</p>", "");
                    isHiddenFuri = true;
                }

                String hiragana = "";

                if (sizeKana > i) {
                    hiragana = kanaList.get(i).replace("<p>", "").replace("</p>", "");
                }

                List<Token> tokens = new ArrayList<>();
                try {
                    // On IOException the token list keeps whatever was filled, possibly nothing,
                    // and the segment is still laid out.
                    tagger.analyze(question, tokens);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                ArrayList<String> words = new ArrayList<>();

                for (int j = 0; j < tokens.size(); j++) {
                    String surface = tokens.get(j).getSurface();

                    if (j + 1 < tokens.size()) {
                        if (tokens.get(j + 1).getSurface().equals("、")) {
                            surface += "、";
                            j++;
                        }
                    }
                    words.add(surface);
                }

                try {
                    // roList.get(i) throws when the romaji list is shorter; that and any index
                    // error inside initTextView are reported, the plain layout is rebuilt
                    // (clearing partial items), and isKuromoji is set so later tagger calls are
                    // ignored. The return skips the listener loop below, which the inner call has
                    // already run.
                    initTextView(question, hiragana, words, roList.get(i).replace(" ", ""), isHiddenFuri
                    );
                } catch (IndexOutOfBoundsException e) {
                    reportCrash();
                    initKuromojiText(null);
                    isKuromoji = true;
                    return;
                }
            }
            isKuromoji = true;
        }

        // Every item gets the detail-word listener, then the stored text-size offset is applied.
        for (ItemFlowTextView_4 item : flowTextList){
            item.setListener(showDialogDetailWord);
        }

        initSizeText(0);
    }

    /**
     * Aligns tagger words with the segment's kana reading and builds one item per word. Each word
     * but the last takes its reading from the front of hira: by direct prefix when hira starts
     * with the word, by finding where the next word begins in hira, or by splitting the word at a
     * character found in hira. The last word takes all remaining kana, and items are built only
     * when there are at least as many words as readings.
     */
    public void initTextView(String sentence, String hira, ArrayList<String> words, String romaji, boolean onFurigana){

        // Separate words and hiragana to list
        ArrayList<String> listWord = new ArrayList<>();
        ArrayList<String> listHiragana = new ArrayList<>();
        String wordFuriganaInput = "", hiraFuriganaInput = "", romaFuriganaInput = "";

        // For tagged segments the full sentence, reading and romaji are also passed to every item.
        if (onFurigana){
            romaji = romaji.replace("<p>", "").replace("</p>", "");
            wordFuriganaInput = sentence;
            hiraFuriganaInput = hira;
            romaFuriganaInput = romaji;
        }

        int sizeWord = words.size();
        for (int i = 0; i < sizeWord; i++){
            String word = words.get(i);
            if (i == sizeWord - 1){
                listHiragana.add(hira);
                hira = "";
            } else {
                // Example: with sentence "食べます", words "食べ" and "ます" and hira "たべます", the next
                // word "ます" is found in hira, so "食べ" gets "たべ" and the last word gets "ます".
                if (hira.contains(word) && hira.indexOf(word) == 0){
                    listHiragana.add(hira.substring(0, word.length()));
                    hira = hira.substring(word.length());
                } else if (i + 1 < sizeWord && hira.contains(words.get(i + 1))){
                    String wordNext = words.get(i + 1);
                    // The next word is grown with the following sentence characters while hira
                    // still contains the result, giving a longer anchor to search for.
                    int indexEndHiraDraft = sentence.indexOf(wordNext);

                    StringBuilder focusHiragana = new StringBuilder(wordNext);
                    for (int j = indexEndHiraDraft + 1; j < sentence.length(); j++){
                        if (!hira.contains(focusHiragana.toString() + sentence.charAt(j))){
                            break;
                        }
                        focusHiragana.append(sentence.charAt(j));
                    }
                    int indexEndHira = hira.indexOf(focusHiragana.toString());

                    // Later matches of the anchor are tried while the reading before it is shorter
                    // than the word. Example: sentence "食べた", words "食べ" and "た", hira "たべた": "た"
                    // first matches at 0, which would give an empty reading, so the search moves
                    // to index 2 and "食べ" gets "たべ".
                    while (hira.indexOf(focusHiragana.toString(), indexEndHira + 1) != -1 &&
                            hira.substring(0, indexEndHira).length() < word.length()){
                        indexEndHira = hira.indexOf(focusHiragana.toString(), indexEndHira + 1);
                    }
                    String hiraItem = hira.substring(0, indexEndHira);
                    hira = hira.substring(hiraItem.length());
                    listHiragana.add(hiraItem);
                } else {
                    // No next-word anchor: scan the word from its end for a character found in
                    // hira after position 0, split the word there and move the tail onto the next
                    // word. Example: sentence "書き方", words "書き" and "方", hira "かきかた": "き" is found
                    // at 1, so "書" gets "か" and the next word becomes "き方", which later takes
                    // "きかた".
                    int indexWordSplit = -1;
                    boolean isMatching = false;
                    String wordRemove = null;

                    for (int j = word.length() - 1; j >= 0; j--){
                        wordRemove = String.valueOf(word.charAt(j));
                        if (!hira.contains(wordRemove) || hira.indexOf(wordRemove) == 0){
                            continue;
                        }
                        isMatching = true;

                        int indexEndHiraDraft = sentence.indexOf(wordRemove);
                        StringBuilder focusHiragana = new StringBuilder(wordRemove);
                        for (int k = indexEndHiraDraft + 1; k < sentence.length(); k++){
                            if (!hira.contains(focusHiragana.toString() + sentence.charAt(k))){
                                break;
                            }
                            focusHiragana.append(sentence.charAt(k));
                        }
                        indexWordSplit = hira.indexOf(focusHiragana.toString());

                        while (indexWordSplit != -1 &&
                                hira.substring(0, indexWordSplit).length() < word.substring(
                                        0, word.indexOf(wordRemove)
                                ).length()){
                            indexWordSplit = hira.indexOf(focusHiragana.toString(), indexWordSplit + 1);
                        }
                        break;
                    }

                    // With no usable split the whole word is prefixed to the next one and nothing
                    // is added for it; sentence is not advanced, since the merged word still
                    // starts it.
                    if (!isMatching || indexWordSplit == -1){
                        words.set(i + 1, word + words.get(i + 1));
                        continue;
                    }

                    String hiraItem = hira.substring(0, indexWordSplit);
                    listHiragana.add(hiraItem);
                    hira = hira.substring(hiraItem.length());

                    words.set(i + 1, word.substring(word.indexOf(wordRemove)) + words.get(i + 1));

                    word = word.substring(0, word.indexOf(wordRemove));
                }
            }
            // sentence is kept in step with the words so later indexOf calls search only the
            // unconsumed part.
            listWord.add(word);
            sentence = sentence.substring(word.length());
        }

        // Each reading is paired with the word at the same index; a word with an empty reading
        // uses its own text for romaji.
        if (listWord.size() >= listHiragana.size()){
            boolean isDoubleConsonant = false;

            for (int n = 0; n < listHiragana.size(); n++){
                String wordFurigana = listWord.get(n);
                String hiraFurigana = listHiragana.get(n);
                String textFurigana = hiraFurigana.isEmpty() ? wordFurigana : hiraFurigana;

                // A leading double quote in the romaji is dropped before は so the "wa" check below
                // sees the letters.
                if (textFurigana.equals("は")){
                    if (romaji.indexOf("\"") == 0){
                        romaji = romaji.substring(1).trim();
                    }
                }

                String romajiFurigana;
                // Particles は, へ and を are read from the remaining romaji: "wa", "e" and "o" when
                // it starts with them, otherwise "ha", "he" and "wo"; other text goes through
                // WanaKanaJava.toRomaji.
                switch (textFurigana) {
                    case "は":
                        romajiFurigana = "ha";
                        if (romaji.indexOf("wa") == 0) {
                            romajiFurigana = "wa";
                        }
                        break;
                    case "へ":
                        romajiFurigana = "e";
                        if (romaji.indexOf("e") != 0) {
                            romajiFurigana = "he";
                        }
                        break;
                    case "を":
                        romajiFurigana = "o";
                        if (romaji.indexOf("o") != 0) {
                            romajiFurigana = "wo";
                        }
                        break;
                    default:
                        romajiFurigana = wanaKanaJava.toRomaji(textFurigana);
                        break;
                }

                // Set when the previous reading ended in っ: the first letter is doubled, so
                // readings "いっ" then "て" give "tte" for the second.
                if (isDoubleConsonant){
                    romajiFurigana = String.valueOf(romajiFurigana.charAt(0)) + romajiFurigana;

                    isDoubleConsonant = false;
                }

                // For the listed characters, whatever toRomaji returns for them is replaced by a
                // fixed spelling in the remaining romaji and, for the last four, in this item's
                // romaji too.
                for (int j = 0; j < textFurigana.length(); j++){
                    String str = String.valueOf(textFurigana.charAt(j));

                    switch (str) {
                        case "っ":
                            if (j == textFurigana.length() - 1){
                                isDoubleConsonant = true;
                            }
                            break;
                        case "私":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(str), "watashi");
                            break;
                        case "き":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(str), "ki");
                            break;
                        case "昨":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(str), "kin");
                            romajiFurigana = romajiFurigana.replace(wanaKanaJava.toRomaji(str), "kin");
                            break;
                        case "日":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(str), "ou");
                            romajiFurigana = romajiFurigana.replace(wanaKanaJava.toRomaji(str), "ou");
                            break;
                        case "働":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(str), "hatara");
                            romajiFurigana = romajiFurigana.replace(wanaKanaJava.toRomaji(str), "hatara");
                            break;
                        case "人":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(str), "hito");
                            romajiFurigana = romajiFurigana.replace(wanaKanaJava.toRomaji(str), "hito");
                            break;
                    }
                }

                // Consumes the matched romaji from the cursor. If it is absent, a reading
                // containing は retries with ha and wa swapped, and a reading containing ー is
                // rebuilt with long vowels; otherwise the cursor stays put.
                if (romaji.toLowerCase().contains(romajiFurigana)) {
                    romaji = romaji.substring(romaji.toLowerCase().indexOf(romajiFurigana) + romajiFurigana.length()).trim();
                    romaji = romaji.trim();
                } else if (hiraFurigana.contains("は")){
                    if (romaji.toLowerCase().contains(romajiFurigana.replace("ha", "wa"))){
                        romajiFurigana = romajiFurigana.replace("ha", "wa");
                        romaji = romaji.substring(romaji.toLowerCase().indexOf(romajiFurigana) + romajiFurigana.length()).trim();
                        romaji = romaji.trim();
                    } else if (romaji.toLowerCase().contains(romajiFurigana.replace("wa", "ha"))){
                        romajiFurigana = romajiFurigana.replace("wa", "ha");
                        romaji = romaji.substring(romaji.toLowerCase().indexOf(romajiFurigana) + romajiFurigana.length()).trim();
                        romaji = romaji.trim();
                    }
                } else if (hiraFurigana.contains("ー")){
                    // Each run between ー marks is converted, and when ー follows, the last letter
                    // is repeated: "らーめん" gives "ra" + "a" + "men". Final letters other than a, i,
                    // e and o append toRomaji of that letter.
                    StringBuilder romajiBuilder = new StringBuilder();
                    String [] hiraSubString = hiraFurigana.split("ー");
                    for (String subString : hiraSubString){
                        romajiBuilder.append(wanaKanaJava.toRomaji(subString));
                        int indexNext = hiraFurigana.indexOf(subString) + subString.length();
                        if (indexNext < hiraFurigana.length() &&
                                hiraFurigana.charAt(indexNext) == 'ー' &&
                                indexNext > 0){
                            switch (romajiBuilder.charAt(romajiBuilder.length() - 1)){
                                case 'a':
                                    romajiBuilder.append('a');
                                    break;
                                case 'i':
                                    romajiBuilder.append('i');
                                    break;
                                default:
                                    romajiBuilder.append(wanaKanaJava.toRomaji(String.valueOf(romajiBuilder.charAt(romajiBuilder.length() - 1))));
                                    break;
                                case 'e':
                                    romajiBuilder.append('e');
                                    break;
                                case 'o':
                                    romajiBuilder.append('o');
                                    break;
                            }
                        }
                    }
                    romajiFurigana = romajiBuilder.toString();
                    if (romaji.toLowerCase().contains(romajiFurigana)) {
                        romaji = romaji.substring(romaji.toLowerCase().indexOf(romajiFurigana) + romajiFurigana.length()).trim();
                        romaji = romaji.trim();
                    }
                }

                // Stops building when activity is null, leaving items already added in place.
                if (activity == null) return;

                ItemFlowTextView_4 item;

                // Tagged items get a running index from valueTextColorGrammar that grows across
                // consecutive tagged items; untagged items reset it to 0 and get no word-click
                // callback.
                if (onFurigana) {
                    item = new ItemFlowTextView_4(activity, wordFurigana, hiraFurigana, romajiFurigana, true, wordClickCallback,
                            Preference.getInstance(activity).isShowJapanese(), Preference.getInstance(activity).isShowHira(),
                            Preference.getInstance(activity).isShowRo(), Preference.getInstance(activity).getThemeValue(), wordFuriganaInput,
                            hiraFuriganaInput, romaFuriganaInput, valueTextColorGrammar
                    );
                    valueTextColorGrammar++;
                } else {
                    valueTextColorGrammar = 0;
                    item = new ItemFlowTextView_4(activity, wordFurigana, hiraFurigana, romajiFurigana, false, null,
                            Preference.getInstance(activity).isShowJapanese(), Preference.getInstance(activity).isShowHira(),
                            Preference.getInstance(activity).isShowRo(), Preference.getInstance(activity).getThemeValue(), valueTextColorGrammar
                    );
                }

                flowTextList.add(item);
                fl_question.addView(item);
            }
        }
    }

    /**
     * Applies a text-size change of sizeChange on top of the stored offset. With sizeChange 0 it
     * only reapplies a non-zero stored offset to the word items; a non-zero change also updates
     * the answer list and stores the new total, so stored 2 and change +1 leaves 3.
     */
    public void initSizeText(int sizeChange){
        if (activity == null) return;

        if (Preference.getInstance(activity).getDifferenceSizeText() == 0 && sizeChange == 0) return;
        int sizeText = Preference.getInstance(activity).getDifferenceSizeText();
        if(fl_question != null) {
            for (int i = 0; i < fl_question.getChildCount(); i++){
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4){
                    ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(sizeChange, sizeText);
                }
            }
        }
        if (sizeChange != 0){
            // wordAnswerAdapter is created in setupUI, so a non-zero change needs setupUI to have
            // run.
            wordAnswerAdapter.updateTextSize(sizeChange, sizeText);
            Preference.getInstance(activity).setDifferenceSizeText(sizeText + sizeChange);
        }
    }

    /**
     * On a SCRIPT_SHOW event every word item reloads the Japanese, kana and romaji visibility
     * flags from Preference; other events only reach the base class.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 item : flowTextList) {
                    item.setScript(Preference.getInstance(activity).isShowJapanese(),
                            Preference.getInstance(activity).isShowHira(), Preference.getInstance(activity).isShowRo()
                    );
                }
            }
        }
    }

    /**
     * Builds a report text with the lesson id, question count and question kind, and sends it
     * through NetworkHelper with the lesson id; skipped when activity is null.
     */
    private void reportCrash(){
        if (activity == null) return;

        String s = "email:REPORT_FORM_CLIENT_ID_"
                + "Lesson = " + id + "_Unit = Chưa rõ_"
                + "count_question = " + content.getCountQuestion()
                + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(s, id, null);
    }

    /**
     * Closes any open action mode on each word item; does nothing before items exist.
     */
    public void closeActionMode(){
        if (flowTextList != null && !flowTextList.isEmpty()){
            for (ItemFlowTextView_4 item : flowTextList){
                item.closeActionMode();
            }
        }
    }
}
