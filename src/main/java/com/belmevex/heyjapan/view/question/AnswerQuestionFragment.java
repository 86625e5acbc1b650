/*
 * Shows one multiple-choice lesson question. It parses the question JSON into a Content object,
 * renders the question sentence as a row of word items in a flow layout, and lists shuffled answer
 * choices in a RecyclerView. The question text is split into parallel kanji, kana and romaji
 * segment lists. Those lists become items either character by character or, once a tagger call
 * arrives, as morphological tokens aligned with their readings. Choosing an answer arms the check
 * button; pressing it compares the choice with the stored correct answer and hands the result, the
 * split explanation and the correct-answer audio to the CheckCallback. Question audio drives a
 * speaker-icon animation through a shared counter and Handler.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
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

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * Only the constructor taking JSON inflates the layout, binds the views and sets activity.
 * Instances made by the two attribute constructors have no activity, so setupUI and initSizeText
 * return early for them.
 */
public class AnswerQuestionFragment extends BaseRelativeLayout {
    /**
     * Question data parsed from JSON in the constructor. setupUI reads it once, and the check
     * handler reads the correct answer, explanation, count and kind from it.
     */
    private Content content;

    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.tv_ques) TextView tv_ques;
    @BindView(R.id.txt_title) TextView txt_title;

    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindDrawable(R.drawable.ic_speaker) Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2) Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3) Drawable ic_speaker_3;

    @BindDrawable(R.drawable.bg_button_gray) Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_green_30_night) Drawable bg_green_30_night;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;

    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.fl_question) FlowLayout fl_question;
    @BindView(R.id.rv_answer) RecyclerView rv_answer;
    private WordAnswerAdapter wordAnswerAdapter;

    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    /**
     * id goes into every audio URL conversion and into the crash report. audioUrl holds the
     * correct answer's audio; setupUI sets it and it is passed to checkListener.
     */
    private String id, audioUrl;
    private WanaKanaJava wanaKanaJava;
    private Activity activity;

    /**
     * Parallel segment lists for the kanji, kana and romaji text. Index i in each list refers to
     * the same plain or <p>-wrapped segment, which is why setupUI splits all three the same way.
     */
    private List<String> quesListAnswer = new ArrayList<>();
    private List<String> kanaListAnswer = new ArrayList<>();
    private List<String> roListAnswer = new ArrayList<>();
    /**
     * Set once the tagger path has built the question, so later calls with a tagger skip the token
     * rebuild.
     */
    private boolean isKuromoji = false;

    /**
     * Items currently added to fl_question, in display order. It stays null until setupUI runs,
     * and initKuromojiText treats null as not ready.
     */
    private List<ItemFlowTextView_4> flowTextList;

    private VoidCallback kuromojiCallback;
    private ActionShowDetailWord showDialogDetailWord;
    private int valueTextColorGrammar = 0;

    /**
     * Looks up the tapped word in the question's grammar list by comparing each trimmed grammar
     * value with the kanji, then the furigana, then the romaji. The first entry matching any of
     * them is reported through grammarCallback and the search stops. A kanji match with a reading
     * is passed as furigana markup built by StringHelper; furigana or romaji matches pass the
     * stored value. With no grammar list or no match, nothing is called.
     */
    private final GrammarCallback wordClickCallback = (kanji, furigana, romaji) -> {
        List<LessonJSONObject.Grammar> grammarList = content.getGrammar();
        if (grammarList != null && !grammarList.isEmpty()) {
            for (LessonJSONObject.Grammar g : grammarList) {
                if (g.getValue().trim().equals(kanji)) {
                    if (!furigana.isEmpty()) {
                        kanji = StringHelper.stringToFurigana(kanji.trim(), furigana.trim());
                    }
                    grammarCallback.execute(kanji, g.getGrammar(), g.getExplainGrammar());
                    return;
                } else if (g.getValue().trim().equals(furigana)) {
                    grammarCallback.execute(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                    return;
                } else if (g.getValue().trim().equals(romaji)) {
                    grammarCallback.execute(g.getValue(), g.getGrammar(), g.getExplainGrammar());
                    return;
                }
            }
        }
    };
    /**
     * Adapter position of the chosen answer, or -1 before any choice; the check button ignores
     * taps while it is -1.
     */
    private int selectPos = -1;

    /**
     * audioList holds the per-answer audio names from the JSON and is never null after setupUI;
     * audioSize guards indexing into it. audio_url is the question audio that the speaker button
     * replays.
     */
    private int audioSize;
    private String audio_url;
    private List<String> audioList;

    /**
     * Handles a tap on an answer row, and re-tapping the selected row does nothing. The first
     * selection switches the check button from gray to the theme's green; later selections clear
     * the previous highlight first. The row's audio plays only if the audio list reaches that
     * position and lesson audio is on. For example, with three audio entries a tap at position 3
     * plays nothing.
     */
    private final IntegerCallback answerCallback = position -> {
        if (position == selectPos) return;

        if (selectPos == -1) {
            btn_check.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_green_30_light : bg_green_30_night);
        } else {
            wordAnswerAdapter.unSelected(selectPos);
        }
        wordAnswerAdapter.setSelected(position);
        selectPos = position;
        String audioUrl = "";
        if (audioSize > position) {
            audioUrl = GlobalHelper.convertUrlData(getContext(), id, audioList.get(position), Preference.getInstance().getValueVoice());
        }
        if (!audioUrl.isEmpty() && Preference.getInstance().isAudioLesson()) {
            GlobalHelper.playAudio(audioUrl, null, null);
        }
    };

    /**
     * Speaker animation counter: -1 means no question audio is playing, and any other value steps
     * the icon frame on each tick of waveHandler.
     */
    private int countPlayAudio = -1;
    private final Handler waveHandler = new Handler();
    private final Runnable waveTick = this::replaceImageSpeaker;
    /**
     * Starts the icon animation only when idle, so repeated start events do not stack. Removing
     * pending ticks first leaves a single 200 ms tick chain.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            waveHandler.removeCallbacks(waveTick);
            replaceImageSpeaker();
        }
    };

    /**
     * Marks the audio as finished, so the next pending tick restores the plain icon and stops. The
     * scroll is posted so it runs after pending layout and reaches the true bottom.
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

    public AnswerQuestionFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerQuestionFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates and binds the views before anything else, because setupUI and the callbacks use
     * them. The context must be an Activity, since it is cast directly. Building the question UI
     * waits until the view is attached.
     */
    public AnswerQuestionFragment(Context context, String json, CheckCallback checkListener, GrammarCallback grammarCallback, String id, VoidCallback kuromojiCallback, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        activity = (Activity) context;
        content = new Gson().fromJson(json, Content.class);
        this.id = id;
        this.checkListener = checkListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_answer_question, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setupUI runs on the first attach only, so attaching again keeps the question, does not
        // replay its audio, and keeps the answer order.
        if (wordAnswerAdapter == null) setupUI(content);
    }

    /**
     * Builds the view once from the parsed question. It needs activity, which only the JSON
     * constructor sets.
     */
    private void setupUI(Content item) {
        if(this.activity == null) return;

        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);

        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);

        // The check button starts gray and hidden and fades in 400 ms later; answerCallback turns
        // it green on the first selection.
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        // Question audio plays as soon as setup runs. The start and finish callbacks drive the
        // icon animation and the final scroll.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, item.getAudioQuestion(), Preference.getInstance().getValueVoice());
        if (!audio_url.isEmpty() && Preference.getInstance().isAudioLesson())
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        wanaKanaJava = new WanaKanaJava(false);


        String question = item.getTextQuestion() != null ? item.getTextQuestion().trim() : "";
        String kanaQuestion = item.getKanaQuestion() != null ? item.getKanaQuestion().trim() : "";
        String romaQuestion = item.getRomajiQuestion() != null ? item.getRomajiQuestion().trim() : "";

        // If any of the three versions contains 。, the others get one appended, so each ends with
        // a matching trailing segment and the three lists stay aligned.
        if(question.contains("。") || kanaQuestion.contains("。") || romaQuestion.contains("。")){
            if(!question.contains("。")) question += "。";
            if(!kanaQuestion.contains("。")) kanaQuestion += "。";
            if(!romaQuestion.contains("。")) romaQuestion += "。";
        }

        // Fresh lists also make flowTextList non-null, which is what lets initKuromojiText run.
        quesListAnswer = new ArrayList<>();
        kanaListAnswer = new ArrayList<>();
        roListAnswer = new ArrayList<>();
        flowTextList = new ArrayList<>();

        // The placeholder shows one underscore per visible character after tags are stripped; for
        // example, "<p>私</p>は" gives two underscores.
        int count = question.replaceAll("<[^>]*>", "").trim().length();

        StringBuilder _ques = new StringBuilder();
        for (int i = 0; i < count; i++) {
            _ques.append("_");
        }
        tv_ques.setText(_ques.toString());

        // Splits the text into plain and <p>…</p> segments in order: "AB<p>CD</p>EF" gives "AB",
        // "<p>CD</p>" and "EF". Text before a tag becomes its own entry, and whatever remains
        // after the last tag is added after the loop. The kana and romaji versions below are split
        // by the same steps.
        while (question.contains("<p>") && question.contains("</p>")){
            if(question.indexOf("<p>") != 0){
                quesListAnswer.add(question.substring(0, question.indexOf("<p>")));
                question = question.substring(question.indexOf("<p>")).trim();
            }
            quesListAnswer.add(question.substring(0, question.indexOf("</p>")+4));
            question = question.substring(question.indexOf("</p>")+4).trim();
        }
        if(!question.isEmpty()) quesListAnswer.add(question);


        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")){
            if(kanaQuestion.indexOf("<p>") != 0){
                kanaListAnswer.add(kanaQuestion.substring(0, kanaQuestion.indexOf("<p>")));
                kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("<p>")).trim();
            }
            kanaListAnswer.add(kanaQuestion.substring(0, kanaQuestion.indexOf("</p>")+4));
            kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("</p>")+4).trim();
        }
        if(!kanaQuestion.isEmpty()) kanaListAnswer.add(kanaQuestion);

        while (romaQuestion.contains("<p>") && romaQuestion.contains("</p>")){
            if(romaQuestion.indexOf("<p>") != 0){
                roListAnswer.add(romaQuestion.substring(0, romaQuestion.indexOf("<p>")));
                romaQuestion = romaQuestion.substring(romaQuestion.indexOf("<p>")).trim();
            }
            roListAnswer.add(romaQuestion.substring(0, romaQuestion.indexOf("</p>")+4));
            romaQuestion = romaQuestion.substring(romaQuestion.indexOf("</p>")+4).trim();
        }
        if(!romaQuestion.isEmpty()) roListAnswer.add(romaQuestion);


        // With a kuromoji callback, building the items is left to that callback; without one, the
        // question is built character by character right away.
        if (kuromojiCallback != null ) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        // Missing answer, kana, romaji or audio lists become empty. Kana and romaji fall back to
        // empty strings up to the answer count, so every answer gets one row.
        List<String> listAnswer = item.getAnswer();
        if (listAnswer == null) listAnswer = new ArrayList<>();
        int answerSize = listAnswer.size();


        List<String> listRomanjiAnswer = item.getRomanjiAnswer();
        if (listRomanjiAnswer == null) listRomanjiAnswer = new ArrayList<>();
        int romajiAnswerSize = listRomanjiAnswer.size();

        List<String> listKanaAnswer = item.getKanaAnswer();
        if (listKanaAnswer == null) listKanaAnswer = new ArrayList<>();
        int kanaAnswerSize = listKanaAnswer.size();

        this.audioList = item.getAudioAnswer();
        if (audioList == null) audioList = new ArrayList<>();
        audioSize = audioList.size();
        // The first correct-answer entry is a 1-based index. If it is missing or not a number,
        // posCorrect stays 0 and no correct-answer audio is set. For "2" with three audio entries,
        // audioList.get(1) is used.
        int posCorrect = 0;
        try {
            posCorrect = Integer.parseInt(item.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ignored) {}

        if (posCorrect > 0 && audioSize >= posCorrect) {
            audioUrl = GlobalHelper.convertUrlData(getContext(), id, audioList.get(posCorrect - 1), Preference.getInstance().getValueVoice());
        } else {
            audioUrl = "";
        }

        List<WordAnswerObject> answerList = new ArrayList<>();

        for (int i = 0; i < answerSize; i++) {
            String japanese = listAnswer.get(i);
            String kana = kanaAnswerSize > i ? listKanaAnswer.get(i) : "";
            String romaji = romajiAnswerSize > i ? listRomanjiAnswer.get(i) : "";
            answerList.add(new WordAnswerObject(japanese, kana, romaji, i));
        }

        // Shuffled after each WordAnswerObject has recorded its original index i, so the display
        // order differs from the JSON order.
        Collections.shuffle(answerList);

        // Nested scrolling is off, so scrolling is left to the outer NestedScrollView.
        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_answer.setLayoutManager(layoutManager);
        wordAnswerAdapter = new WordAnswerAdapter(answerList, true, answerCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), 0, Preference.getInstance().getDifferenceSizeText(), activity, Preference.getInstance().getThemeValue(), showDialogDetailWord);
        rv_answer.setAdapter(wordAnswerAdapter);
    }

    /**
     * Rebuilds the question's word items from the segment lists. With null, it splits the text
     * into single kana and kanji groups with readings. With a non-null tagger while isKuromoji is
     * false, it tokenizes each segment and aligns the tokens through initTextView. The tagger
     * argument only selects the branch, because analysis uses SenFactory.getStringTagger(null).
     * Each call ends by attaching the detail-word listener to all items and reapplying the stored
     * text size.
     */
    public void initKuromojiText(StringTagger tagger){
        if(flowTextList == null) return;

        flowTextList.clear();
        fl_question.removeAllViews();

        int quesSize = quesListAnswer.size();
        int kanaSize = kanaListAnswer.size();
        int roSize = roListAnswer.size();

        if (tagger == null) {
            for (int i = 0; i < quesSize; i++) {
                String ques = quesListAnswer.get(i);
                boolean isSpace = false;
                // A <p> segment is kept whole as one item with the true flag instead of being
                // split.
                if (ques.contains("<p>") && ques.contains("</p>")) {
                    isSpace = true;
                    ques = ques.replace("<p>", "").replace("</p>", "");
                }
                String kana = kanaSize > i ? kanaListAnswer.get(i) : "";
                kana = kana.replace("<p>", "").replace("</p>", "");

                String ro = roSize > i ? roListAnswer.get(i) : "";
                ro = ro.replace("<p>", "").replace("</p>", "");

                if (isSpace) {
                    ItemFlowTextView_4 fl = new ItemFlowTextView_4(getContext(), ques, kana, ro, true, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flowTextList.add(fl);
                    fl_question.addView(fl);
                } else {
                    // Kanji with readings become ruby groups through StringHelper. Empty <rt></rt>
                    // tags are removed so that kana-only text falls into the per-character branch,
                    // and text with no ruby group is wrapped into one.
                    String kanaFurigana;
                    if (kana.isEmpty()) {
                        kanaFurigana = ques.trim();
                    } else {
                        kanaFurigana = StringHelper.stringToFurigana(ques.trim(), kana.trim());
                        kanaFurigana = kanaFurigana.replace("<rt></rt>", "");
                    }

                    if (!kanaFurigana.contains("<ruby>"))
                        kanaFurigana = "<ruby>" + kanaFurigana + "</ruby>";

                    String regex = "<ruby>.*?</ruby>";
                    Matcher m = Pattern.compile(regex).matcher(kanaFurigana);
                    // a pending っ or a kana followed by a small ゃ/ゅ/ょ is joined with the next character
                    String cache = "";
                    while (m.find()) {
                        String rubyItem = m.group().replace("<ruby>", "").replace("</ruby>", "").trim();

                        // A group with a reading becomes one item. Its romaji comes from the
                        // reading, or from the group itself when the reading is empty.
                        if (rubyItem.contains("<rt>") && rubyItem.contains("</rt>")) {
                            String kanji = rubyItem.substring(0, rubyItem.indexOf("<rt>"));
                            String furigana = rubyItem.substring(rubyItem.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");

                            String romaji = wanaKanaJava.toRomaji(!furigana.isEmpty() ? furigana : kanji).toLowerCase();
                            // Consuming each matched romaji from ro keeps ro starting at the next
                            // word, which the は and へ checks below rely on.
                            if (ro.toLowerCase().contains(romaji)) {
                                ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim();
                            }

                            ItemFlowTextView_4 flKanji = new ItemFlowTextView_4(getContext(), kanji, furigana, romaji, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(flKanji);
                            fl_question.addView(flKanji);
                        } else {
                            // Plain kana become one item each. When the next character is ゃ, ゅ or
                            // ょ, the loop continues with the current character still in cache, so
                            // きょう yields きょ and う.
                            int len = rubyItem.length();
                            for (int j = 0; j < len; j++) {
                                cache += rubyItem.charAt(j);
                                if (j < len - 1) {
                                    String nextChar = String.valueOf(rubyItem.charAt(j + 1));
                                    switch (nextChar) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                    }
                                }

                                String romaji;
                                switch (cache) {
                                    // は reads wa only when the remaining romaji starts with wa, as
                                    // after 私 has consumed watashi from "watashi wa"; otherwise it
                                    // reads ha. へ is chosen between e and he the same way.
                                    case "は":
                                        romaji = "wa";
                                        if (ro.indexOf("wa") != 0) {
                                            romaji = "ha";
                                        }
                                        break;
                                    case "へ":
                                        romaji = "e";
                                        if (ro.indexOf("e") != 0) {
                                            romaji = "he";
                                        }
                                        break;
                                    // っ makes no item of its own. Continuing keeps it in cache,
                                    // and because cache lives outside the group loop, it joins the
                                    // next character even in the next ruby group.
                                    case "っ":
                                        continue;
                                    // ー is romanized as the last letter of the previous item's
                                    // romaji, such as o after ko. With no previous item or an
                                    // empty romaji, it stays in cache and joins the next
                                    // character.
                                    case "ー":
                                        if(flowTextList.isEmpty()) continue;
                                        String getLastRo = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if(!getLastRo.isEmpty()) {
                                            romaji = String.valueOf(getLastRo.charAt(getLastRo.length() - 1));
                                        } else continue;
                                        break;
                                    default:
                                        romaji = wanaKanaJava.toRomaji(cache);
                                        break;
                                }
                                if (ro.toLowerCase().contains(romaji)) {
                                    ro = ro.substring(ro.toLowerCase().indexOf(romaji) + romaji.length()).trim();
                                }

                                ItemFlowTextView_4 flKanji = new ItemFlowTextView_4(getContext(), cache, "", romaji, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(flKanji);
                                fl_question.addView(flKanji);
                                cache = "";
                            }
                        }
                    }
                }
            }
        } else if(!isKuromoji) {
            // Token path: each segment is analyzed, and the kana and romaji at the same index are
            // passed along. Spaces are removed from the romaji before matching.
            for (int i = 0; i < quesSize; i++) {
                String sent = quesListAnswer.get(i);
                boolean isSpace = false;
                if (sent.contains("<p>") && sent.contains("</p>")) {
                    isSpace = true;
                    sent = sent.replace("<p>", "").replace("</p>", "");
                }
                String kanaSent = kanaSize > i ? kanaListAnswer.get(i) : "";
                kanaSent = kanaSent.replace("<p>", "").replace("</p>", "");
                List<Token> tokens = new ArrayList<>();
                // On IOException the stack trace is printed and tokens stays empty, so
                // initTextView receives an empty token list.
                try {
                    SenFactory.getStringTagger(null).analyze(sent, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // merge a following 、 into the previous token
                ArrayList<String> senTokens = new ArrayList<>();
                for(int j = 0; j < tokens.size(); j++){
                    String surface = tokens.get(j).getSurface();
                    if(j + 1 < tokens.size() && tokens.get(j+1).getSurface().equals("、")){
                        senTokens.add(surface + "、");
                        j += 1; // skip a 、
                    } else {
                        senTokens.add(surface);
                    }
                }

                try {
                    // An IndexOutOfBoundsException from alignment, or from a missing romaji
                    // segment, sends a report and rebuilds the whole question through the
                    // character path, then leaves the loop. isKuromoji is still set afterwards.
                    initTextView(sent, kanaSent, senTokens, roListAnswer.get(i).replace(" ", ""), isSpace);
                } catch (IndexOutOfBoundsException e) {
                    reportCrash();
                    initKuromojiText(null);
                    break;
                }
            }
            isKuromoji = true;
        }

        // Both paths reach this point, so every item gets the detail-word listener once all items
        // exist.
        for(ItemFlowTextView_4 item : flowTextList){
            item.setListener(showDialogDetailWord);
        }

        initSizeText(0);
    }

    /**
     * Aligns the tokens of one segment with its kana reading, then turns each token into a word
     * item whose romaji is cut from the segment romaji. origin and kanaOrigin are consumed from
     * the front as tokens are matched. A token that cannot be placed is merged into the next one
     * by writing into arrSentence, which this method modifies.
     */
    public void initTextView(String origin, String kanaOrigin, ArrayList<String> arrSentence, String romaji, boolean isSpace) {
        String furigana = "";
        String originSpace = "";
        String romajiSpace = "";
        // For a <p> segment, the whole text, reading and romaji are kept aside and passed to every
        // item built from it.
        if (isSpace) {
            originSpace = origin;
            furigana = kanaOrigin;
            romaji = romaji.replace("<p>", "").replace("</p>", "");
            romajiSpace = romaji;
        }

        List<String> arrList = new ArrayList<>();
        List<String> kanaArrList = new ArrayList<>();

        // align each token with its reading in the kana sentence
        int arrSentenceSize = arrSentence.size();
        for(int i = 0; i < arrSentenceSize; i++){
            String sen = arrSentence.get(i);
            // The last token takes all the remaining kana, so any leftover mismatch ends up in its
            // reading.
            if(i == arrSentenceSize - 1){
                kanaArrList.add(kanaOrigin);
                kanaOrigin = "";
                arrList.add(sen);
                origin = origin.substring(sen.length());
            } else if(kanaOrigin.contains(sen) && kanaOrigin.indexOf(sen) == 0){
                kanaArrList.add(kanaOrigin.substring(0, sen.length()));
                kanaOrigin = kanaOrigin.substring(sen.length());
                arrList.add(sen);
                origin = origin.substring(sen.length());
            } else if(i + 1 < arrSentenceSize && kanaOrigin.contains(arrSentence.get(i+1))){
                String nextSentence = arrSentence.get(i + 1);
                int findCheck = origin.indexOf(nextSentence);
                StringBuilder checkWord = new StringBuilder(nextSentence);
                for(int k = findCheck+1; k < origin.length(); k++){
                    if(!kanaOrigin.contains(checkWord.toString() + origin.charAt(k))){
                        break;
                    }
                    checkWord.append(origin.charAt(k));
                }
                int indexSearch = kanaOrigin.indexOf(checkWord.toString());
                while(indexSearch != -1){
                    checkWord = new StringBuilder(checkWord.toString());
                    if(kanaOrigin.indexOf(checkWord.toString(), indexSearch+1) != -1 && kanaOrigin.substring(0, indexSearch).length() < sen.length()){
                        indexSearch = kanaOrigin.indexOf(checkWord.toString(), indexSearch+1);
                    } else {
                        break;
                    }
                }

                kanaArrList.add(kanaOrigin.substring(0, indexSearch));
                kanaOrigin = kanaOrigin.substring(kanaOrigin.substring(0, indexSearch).length());
                arrList.add(sen);
                origin = origin.substring(sen.length());
            } else {
                // Last resort: the token is scanned from its end for a character found in the kana
                // past its first position, such as trailing okurigana. If one is found at a
                // fitting place, the token is cut there: the leading part takes the kana before
                // it, and the rest is prefixed to the next token. Otherwise the whole token is
                // prefixed to the next token and nothing is added now. Index i+1 exists because
                // the last index always takes the first branch.
                boolean isContain = false;
                String subSen = "";
                for(int k = sen.length()-1; k >=0; k--){
                    subSen = String.valueOf(sen.charAt(k));
                    if(kanaOrigin.contains(subSen) && kanaOrigin.indexOf(subSen) != 0){
                        isContain = true;
                        break;
                    }
                }
                if(isContain){
                    int findCheck = origin.indexOf(subSen);
                    StringBuilder checkWord = new StringBuilder(subSen);
                    for(int k = findCheck+1; k < origin.length(); k++){
                        if(!kanaOrigin.contains(checkWord.toString() + origin.charAt(k))){
                            break;
                        }
                        checkWord.append(origin.charAt(k));
                    }
                    int indexSearch = kanaOrigin.indexOf(checkWord.toString());
                    while (indexSearch != -1) {
                        if(kanaOrigin.substring(0, indexSearch).length() >= sen.substring(0, sen.indexOf(subSen)).length()){
                            break;
                        }
                        indexSearch = kanaOrigin.indexOf(checkWord.toString(), indexSearch+1);
                    }
                    if(indexSearch != -1) {
                        kanaArrList.add(kanaOrigin.substring(0, indexSearch));
                        kanaOrigin = kanaOrigin.substring(kanaOrigin.substring(0, indexSearch).length());

                        // set before next vocabulary substring sen.substring(0, sen.indexOf(subSen))
                        arrSentence.set(i+1, sen.substring(sen.indexOf(subSen)) + arrSentence.get(i+1));
                        sen = sen.substring(0, sen.indexOf(subSen));

                        arrList.add(sen);
                        origin = origin.substring(sen.length());
                    } else {
                        // set before next vocabulary
                        arrSentence.set(i+1, sen + arrSentence.get(i+1));
                    }
                } else {
                    // set before next vocabulary
                    arrSentence.set(i+1, sen + arrSentence.get(i+1));
                }
            }
        }

        // isSokuon carries a trailing っ from one item to the next, whose romaji then starts with a
        // doubled first letter, so te becomes tte.
        boolean isSokuon = false;
        if (arrList.size() >= kanaArrList.size()) {
            for (int i = 0; i < kanaArrList.size(); i++) {
                String roItem;
                String origin1 = arrList.get(i);
                String kana = kanaArrList.get(i);
                // The reading is used when present, otherwise the surface text; a lone っ yields no
                // item.
                String check = kana.isEmpty() ? origin1 : kana;

                switch (check) {
                    case "っ":
                        continue;
                    case "は":
                        roItem = "wa";
                        if (romaji.indexOf("wa") != 0) {
                            roItem = "ha";
                        }
                        break;
                    case "へ":
                        roItem = "e";
                        if (romaji.indexOf("e") != 0) {
                            roItem = "he";
                        }
                        break;
                    default:
                        roItem = wanaKanaJava.toRomaji(check);
                        break;
                }

                if (isSokuon) {
                    roItem = roItem.charAt(0) + roItem;
                    isSokuon = false;
                }

                // Fixed substitutions for certain characters replace the converter's output in the
                // segment romaji. For 人, 働, 昨 and 日 the item romaji is replaced too. A っ at the
                // end of the text sets isSokuon for the next item.
                for (int j = 0; j < check.length(); j++) {
                    String kanji = String.valueOf(check.charAt(j));
                    switch (kanji) {
                        case "私":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(kanji), "watashi");
                            break;
                        case "人":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(kanji), "hito");
                            roItem = roItem.replace(wanaKanaJava.toRomaji(kanji), "hito");
                            break;
                        case "働":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(kanji), "hatara");
                            roItem = roItem.replace(wanaKanaJava.toRomaji(kanji), "hatara");
                            break;
                        case "き":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(kanji), "ki");
                            break;
                        case "昨":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(kanji), "kin");
                            roItem = roItem.replace(wanaKanaJava.toRomaji(kanji), "kin");
                            break;
                        case "日":
                            romaji = romaji.replace(wanaKanaJava.toRomaji(kanji), "ou");
                            roItem = roItem.replace(wanaKanaJava.toRomaji(kanji), "ou");
                            break;
                        case "っ":
                            if (j == check.length() - 1) {
                                isSokuon = true;
                            }
                            break;
                    }
                }
                // The item romaji is consumed from the remaining segment romaji when found. For a
                // reading containing は, ha and wa are swapped and the match is retried.
                if (romaji.toLowerCase().contains(roItem)) {
                    romaji = romaji.substring(romaji.toLowerCase().indexOf(roItem) + roItem.length()).trim();
                    romaji = romaji.trim();
                } else if (kana.contains("は")) { // check particle
                    if (romaji.toLowerCase().contains(roItem.replace("ha", "wa"))) {
                        roItem = roItem.replace("ha", "wa");
                        romaji = romaji.substring(romaji.toLowerCase().indexOf(roItem) + roItem.length()).trim();
                        romaji = romaji.trim();
                    } else if (romaji.toLowerCase().contains(roItem.replace("wa", "ha"))) {
                        roItem = roItem.replace("wa", "ha");
                        romaji = romaji.substring(romaji.toLowerCase().indexOf(roItem) + roItem.length()).trim();
                        romaji = romaji.trim();
                    }
                } else if(kana.contains("ー")){
                    // expand the long vowel mark into the preceding vowel
                    StringBuilder roBuilder = new StringBuilder();
                    String[] splitLongSoundWord = kana.split("ー");
                    for(String word : splitLongSoundWord){
                        roBuilder.append(wanaKanaJava.toRomaji(word));
                        int nextCharIndex = kana.indexOf(word) + word.length();
                        if(nextCharIndex < kana.length()) {
                            char nextChar = kana.charAt(nextCharIndex);
                            if (nextChar == 'ー') {
                                if (nextCharIndex > 0) {
                                    switch (roBuilder.charAt(roBuilder.length() - 1)) {
                                        case 'a':
                                            roBuilder.append('a');
                                            break;
                                        case 'i':
                                            roBuilder.append('i');
                                            break;
                                        case 'u':
                                            roBuilder.append(wanaKanaJava.toRomaji(String.valueOf(roBuilder.charAt(roBuilder.length() - 1))));
                                            break;
                                        case 'e':
                                            roBuilder.append('e');
                                            break;
                                        case 'o':
                                            roBuilder.append('o');
                                            break;
                                        default:
                                            roBuilder.append(wanaKanaJava.toRomaji(String.valueOf(roBuilder.charAt(roBuilder.length() - 1))));
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    roItem = roBuilder.toString();

                    if (romaji.toLowerCase().contains(roItem)) {
                        romaji = romaji.substring(romaji.toLowerCase().indexOf(roItem) + roItem.length()).trim();
                        romaji = romaji.trim();
                    }
                }

                // Stops building if the view no longer has a context.
                if (getContext() == null) return;
                ItemFlowTextView_4 fl;
                // Items from a <p> segment get the true flag plus the whole segment's text,
                // reading and romaji, and valueTextColorGrammar counts them. Each plain item
                // resets the counter to 0 and receives it.
                if (isSpace) {
                    fl = new ItemFlowTextView_4(getContext(), origin1, kana, roItem, true, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), originSpace, furigana, romajiSpace);
                    valueTextColorGrammar += 1;
                } else {
                    valueTextColorGrammar = 0;
                    fl = new ItemFlowTextView_4(getContext(), origin1, kana, roItem, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), valueTextColorGrammar);
                }
                flowTextList.add(fl);
                fl_question.addView(fl);
            }
        }
    }

    /**
     * Applies a text size change to every word item and, for a nonzero step, to the answer rows,
     * then stores the new offset. Called with 0 after a rebuild, it only reapplies the stored
     * offset to the new items; with both values zero it does nothing. Example: a stored offset of
     * 2 and a value of 1 update the items with (1, 2) and store 3. A nonzero value needs the
     * adapter that setupUI creates.
     */
    public void initSizeText(int value) {
        if(activity == null) return;
        if (Preference.getInstance().getDifferenceSizeText() != 0 || value != 0) {
            int size = Preference.getInstance().getDifferenceSizeText();
            if(fl_question != null){
                for (int i = 0; i < fl_question.getChildCount(); i++) {
                    if (fl_question.getChildAt(i)  instanceof  ItemFlowTextView_4) {
                        ItemFlowTextView_4 txt = (ItemFlowTextView_4) fl_question.getChildAt(i);
                        txt.updateTextSize(value, size);
                    }
                }
            }
            if (value != 0) {
                wordAnswerAdapter.updateTextSize(value, size);
                Preference.getInstance().setDifferenceSizeText(size + value);
            }
        }
    }

    /**
     * A tap on the question area or the speaker replays the question audio when lesson audio is
     * on. The check button submits the chosen answer.
     */
    @OnClick({R.id.layout_queston, R.id.btn_speaker, R.id.btn_check})
    void action(View view) {
        switch (view.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if (!audio_url.isEmpty() && Preference.getInstance().isAudioLesson())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
            case R.id.btn_check:
                // Checking needs a chosen answer. The button press scales to 0.96, then the button
                // fades out and becomes invisible when the fade ends.
                if (selectPos == -1 || activity == null) return;

                AnimationHelper.ScaleAnimation(view, () -> {
                    Animation a = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    a.setAnimationListener(new Animation.AnimationListener() {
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
                    btn_check.setAnimation(a);

                    // The correct answer is stored 1-based, so selectPos 1 is correct when the
                    // first entry is "2".
                    boolean isTrue = false;
                    if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null) {
                        isTrue = (String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0)));
                    }
                    String explain = "";
                    String list_key = "";
                    String spare_word = "";
                    String kaiwabun = "";

                    // The explanation is split into blocks, and each block is removed from explain
                    // before the next search. The first {{…}} pair becomes list_key, the text from
                    // the first [[ to a later ]] becomes kaiwabun, and the first ((…)) pair
                    // becomes spare_word.
                    if (content.getExplain() != null && !content.getExplain().isEmpty()) {
                        explain = content.getExplain();

                        if (explain.contains("{{") && explain.contains("}}")) {
                            list_key = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            explain = explain.replace(list_key, "");
                            list_key = list_key.replace("{{", "").replace("}}", "");
                        }

                        if (explain.contains("[[") && explain.contains("]]")) {
                            int indexText = explain.indexOf("]]");
                            // The closing ]] is advanced at most ten times, so the block runs to
                            // the last of up to eleven closings. "[[a]] x [[b]]" gives kaiwabun "a
                            // x b" once all brackets are stripped.
                            for (int i = 10; i > 0; i--) {
                                if (explain.indexOf("]]", indexText + 1) != -1) {
                                    indexText = explain.indexOf("]]", indexText + 1);
                                } else {
                                    break;
                                }
                            }
                            kaiwabun = explain.substring(explain.indexOf("[["), indexText + 2);
                            explain = explain.replace(kaiwabun, "");
                            kaiwabun = kaiwabun.replace("[[", "").replace("]]", "");
                        }

                        if (explain.contains("((") && explain.contains("))")) {
                            spare_word = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            explain = explain.replace(spare_word, "");
                            spare_word = spare_word.replace("((", "").replace("))", "");
                        }
                    }

                    // selectPos is sent 0-based as a string, together with the correct answer's
                    // audio URL from setupUI and the question count.
                    checkListener.execute(isTrue, list_key, kaiwabun, spare_word, explain, audioUrl, false, content.getCountQuestion(), String.valueOf(selectPos));
                }, 0.96f);
                break;
        }
    }

    /**
     * One frame of the speaker animation. While audio plays, it advances the counter, shows the
     * frame for counter mod 3 and schedules itself again in 200 ms. Once countPlayAudio is -1, it
     * restores the plain icon and ends the chain. Starting from 1, the frames run ic_speaker,
     * ic_speaker_3, ic_speaker_2 and repeat.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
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

        waveHandler.postDelayed(waveTick, 200);
    }

    @Override
    public void onLessonEvent(EventLessonHelper badgeEvent) {
        super.onLessonEvent(badgeEvent);
        if (badgeEvent.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if(flowTextList != null){
                for (ItemFlowTextView_4 item : flowTextList) {
                    item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
            if (wordAnswerAdapter != null) {
                wordAnswerAdapter.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            }
        }
    }

    /**
     * Re-reads the title setting; the layout must already be bound.
     */
    public void setShowTitle() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a text report naming the lesson id, question count and kind through NetworkHelper; it
     * does nothing without an activity.
     */
    private void reportCrash() {
        if(this.activity == null) return;

        String body;
        body = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = " + content.getCountQuestion() + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(body, id, null);
    }

    /**
     * Closes open text action modes on every word item and on the answer rows.
     * findViewHolderForAdapterPosition returns null for rows with no bound holder, and those rows
     * are skipped.
     */
    public void closeActionMode() {
        if(flowTextList != null){
            for(ItemFlowTextView_4 item : flowTextList){
                item.closeActionMode();
            }
        }

        if (wordAnswerAdapter != null) {
            for (int i = 0; i < wordAnswerAdapter.getItemCount(); i++) {
                WordAnswerAdapter.ViewHolder vh = (WordAnswerAdapter.ViewHolder) rv_answer.findViewHolderForAdapterPosition(i);
                if (vh != null) vh.closeActionMode();
            }
        }
    }
}
