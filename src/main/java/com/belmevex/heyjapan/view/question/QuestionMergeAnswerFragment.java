/*
 * Renders a word-ordering quiz: the question sentence is split into per-word chips showing
 * Japanese, kana and romaji, and the learner builds an answer by tapping shuffled answer chips
 * into a second row. The constructor inflates the layout and parses the JSON into a Content, and
 * every attach to a window runs setupUI. setupUI splits the three question strings into aligned
 * segments, builds the choice row, and either builds the question chips itself or leaves that to
 * whoever handles kuromojiCallback through initKuromojiText. Tapping the check button compares the
 * answer row word by word with the correct keys, colours each chip, parses markers out of the
 * explanation and hands everything to the CheckCallback.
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

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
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
 * The view fields below stay null until initView binds them, so only the seven-argument
 * constructor produces a usable instance.
 */
public class QuestionMergeAnswerFragment extends BaseRelativeLayout {

    /**
     * Its background follows the theme value in setupUI: 0 picks the light drawable, any other
     * value the night one.
     */
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    /**
     * It starts invisible and fades in 400 ms after setup. It shows the gray background while the
     * answer row is empty and the green one once a chip is in it.
     */
    @BindView(R.id.btn_check)
    CardView btn_check;

    /**
     * It is scrolled to the bottom each time the question audio finishes.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;

    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    /**
     * These three frames are cycled by replaceImageSpeaker while the question audio plays;
     * ic_speaker is also the resting icon.
     */
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    /**
     * Green and red colour each answer chip after grading, by whether it matches the key at the
     * same position.
     */
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    /**
     * This is the background of the check button once the answer row holds at least one chip.
     */
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    /**
     * It is cast from the constructor's context, so that context must be an Activity. It stays
     * null when the attribute constructors are used, which is the case the null checks in delayed
     * work cover.
     */
    private Activity activity;
    /**
     * Parsed once from the JSON string. It supplies the question texts, answers, correct keys,
     * explanation and grammar entries.
     */
    private Content content;
    /**
     * The lesson id, used to build audio URLs and in the crash report.
     */
    private String id;
    private CheckCallback checkListener;
    /**
     * When non-null, setupUI calls it instead of initKuromojiText(null), so the question chips
     * appear only once something calls initKuromojiText.
     */
    private VoidCallback kuromojiCallback;

    /**
     * These three parallel lists hold the question, kana and romaji split at <p>...</p> phrases.
     * Index i in each is expected to describe the same segment; the romaji lookup by index in the
     * tagger path can throw when they are not aligned.
     */
    private List<String> quesList;
    private List<String> kanaList;
    private List<String> roList;

    /**
     * Question chips in display order. The list is null until setupUI runs, which is why
     * initKuromojiText returns early in that state.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Chips in the answer row in the order they were tapped; grading compares this order with the
     * correct keys.
     */
    private List<ItemFlowTextView> answerFlowList;
    /**
     * Indexed by the original answer index, not by display order. Slots for null or empty answers
     * stay null, so every reader checks for null.
     */
    private ItemFlowTextView[] chooseList;

    /**
     * The value -1 means the question audio is idle. Any other value is the frame counter for the
     * speaker animation, and setting it back to -1 stops the animation at its next tick.
     */
    private int countPlayAudio = -1;
    /**
     * Set after a successful tagger-based build, so a second call with a tagger does not rebuild
     * the chips.
     */
    private boolean isKuromoji = false;
    /**
     * The text size offset from Preference. New answer chips receive it directly, since
     * initSizeText has already run for the chips present at that time.
     */
    private int do_lech;
    private String audio_url;
    private WanaKanaJava wanaKanaJava;
    private GrammarCallback grammarCallback;
    private ActionShowDetailWord showDialogDetailWord;
    /**
     * An index passed to each phrase chip. It grows by one per phrase word and drops to 0 at any
     * non-phrase word, so it is not reset between two phrases that directly follow each other.
     */
    private int valueTextColorGrammar = 0;

    /**
     * The layout is inflated before anything else so the ButterKnife fields exist. The UI itself
     * is built later, in onAttachedToWindow.
     */
    public QuestionMergeAnswerFragment(Context context, String content, CheckCallback checkListener, String id, GrammarCallback grammarCallback,
                                       VoidCallback kuromojiCallback, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        activity = (Activity) context;
        this.content = new Gson().fromJson(content, Content.class);
        this.id = id;
        this.checkListener = checkListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    public QuestionMergeAnswerFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuestionMergeAnswerFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_question_merge_answer, this);
        ButterKnife.bind(this, view);
    }

    /**
     * This runs on every attach, so detaching and reattaching rebuilds all chip lists, reshuffles
     * the choices and replays the question audio.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupUI(content);
    }

    /**
     * Builds the whole screen from content. It reads display preferences, plays the question
     * audio, splits the question into segments, triggers building of the question chips and fills
     * the choice row in shuffled order.
     */
    private void setupUI(Content content) {
        do_lech = Preference.getInstance().getDifferenceSizeText();
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(INVISIBLE);
        // After 400 ms the button is made visible even when activity is null; only the fade-in
        // animation needs the activity.
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(VISIBLE);
            if (activity == null) {
                return;
            }
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);
        // The question audio plays only when the converted URL is non-empty and lesson audio is
        // on. onStartAudio starts the speaker animation and onFinishAudio stops it.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        if (!audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        }

        wanaKanaJava = new WanaKanaJava(false);

        String question = (content.getTextQuestion() != null ? content.getTextQuestion().trim() : "");
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String ro = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        // If any of the three texts has a full stop 。, it is added to the others so their last
        // segments stay aligned. For example, question 私は学生です。 with kana わたしはがくせいです gives the kana
        // a trailing 。 as well.
        if (question.contains("。") || kana.contains("。") || ro.contains("。")) {
            if (!question.contains("。")) {
                question += "。";
            }
            if (!kana.contains("。")) {
                kana += "。";
            }
            if (!ro.contains("。")) {
                ro += "。";
            }
        }
        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();
        isKuromoji = false;
        // One underscore per visible character once tags are stripped. For example, <p>ab</p>c
        // gives three underscores.
        int count = question.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) {
            s.append("_");
        }
        tv_answer.setText(s.toString());
        // Splits the text so each <p>...</p> phrase is its own entry, keeping its tags, with the
        // text around it as separate entries. For example, AB<p>CD</p>EF becomes AB, <p>CD</p>,
        // EF. The kept tags are how initKuromojiText recognises a phrase.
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

        // The kana text is split the same way, so its entries line up with the question entries.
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

        // The romaji text is split the same way as well.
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

        if (kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }


        // A missing list in content counts as empty. A null answer list therefore gives a screen
        // with no choices.
        List<String> answers = content.getAnswer();
        if (answers == null) {
            answers = new ArrayList<>();
        }
        int count_answers = answers.size();

        List<String> ros = content.getRomanjiAnswer();
        if (ros == null) {
            ros = new ArrayList<>();
        }
        int count_ros = ros.size();

        List<String> kanas = content.getKanaAnswer();
        if (kanas == null) {
            kanas = new ArrayList<>();
        }
        int count_kanas = kanas.size();

        List<String> audios = content.getAudioAnswer();
        if (audios == null) {
            audios = new ArrayList<>();
        }
        int count_audios = audios.size();

        List<String> kanaList = new ArrayList<>();
        List<String> roList = new ArrayList<>();
        List<String> audioList = new ArrayList<>();

        // num walks the kana answer list separately whenever that list is shorter than the answer
        // list.
        int num = 0;
        for (int i = 0; i < count_answers; i++) {
            String answer = answers.get(i);
            String kana_n = "";
            // Example with answers 私, は, 学生 and kana answers わたし, がくせい: the sizes differ, so 私
            // takes わたし, は is kana and gets an empty reading, and 学生 takes がくせい.
            if (count_kanas == count_answers) {
                kana_n = kanas.get(i);
            } else if (!wanaKanaJava.isKana(answer) && count_kanas > num) {
                // Only non-kana answers consume an entry from the shorter kana list
                kana_n = kanas.get(num);
                num++;
            }
            // Full-width spaces are removed from the readings, as they are from the answer words
            // below.
            kanaList.add(kana_n.replace("　", "").trim());
            roList.add((count_ros > i ? ros.get(i).replace("　", "").trim() : ""));
            // Answer audio is matched by index. An answer with no audio entry gets an empty URL.
            audioList.add(count_audios > i ? GlobalHelper.convertUrlData(getContext(), id, audios.get(i).trim(), Preference.getInstance().getValueVoice()) : "");
        }

        // Both rows are cleared so that running setup again after a reattach does not duplicate
        // chips.
        fl_choose.removeAllViews();
        fl_answer.removeAllViews();
        chooseList = new ItemFlowTextView[count_answers];
        answerFlowList = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < count_answers; i++) {
            // Null or empty answers get no chip, which leaves their chooseList slot null.
            if (answers.get(i) != null && !answers.get(i).isEmpty()) {
                // Each chip carries its original index i. The tap callbacks use that index to find
                // the chip in chooseList, and the result payload uses it as well.
                chooseList[i] = new ItemFlowTextView(getContext(), answers.get(i).replace("　", "").trim(), kanaList.get(i), roList.get(i), i, chooseListener, true,
                        true, audioList.get(i), Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                chooseList[i].setListener(showDialogDetailWord);
                positions.add(i);
            }
        }
        // Only the display order is shuffled. The chip ids keep the original indices, and grading
        // compares words, not ids.
        Collections.shuffle(positions);
        for (int x : positions) {
            fl_choose.addView(chooseList[x]);
        }
        // Applies the stored text size offset to the choice chips just added; the delta 0 changes
        // nothing in Preference.
        initSizeText(0);
    }

    /**
     * A null tagger builds the question chips by rule from the furigana markup. A non-null tagger
     * acts only as a flag for the tagger path, which runs once and gets its own tagger from
     * SenFactory. Once isKuromoji is set, a later call only reattaches listeners and reapplies
     * text size.
     */
    public void initKuromojiText(StringTagger tagger) {
        // flowTextList is null before setupUI, so the segment lists are not ready yet.
        if (flowTextList == null) {
            return;
        }
        flowTextList.clear();
        fl_question.removeAllViews();
        int count_quesList = quesList.size();
        int count_kanaList = kanaList.size();
        int count_roList = roList.size();

        if (tagger == null) {
            for (int i = 0; i < count_quesList; i++) {
                String ques = quesList.get(i);

                boolean isPhrase = false;
                // An entry that still has its <p> tags is a phrase and becomes a single chip.
                if (ques.contains("<p>") && ques.contains("</p>")) {
                    ques = ques.replace("<p>", "").replace("</p>", "");
                    isPhrase = true;
                }

                String kana = count_kanaList > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                // Spaces are removed from the romaji so a word's reading can be found in it across
                // word boundaries.
                String ro = count_roList > i ? roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";

                if (isPhrase) {
                    ItemFlowTextView_4 flowTextView_4 = new ItemFlowTextView_4(getContext(), ques, kana,
                            ro, true, null, Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flowTextList.add(flowTextView_4);
                    fl_question.addView(flowTextView_4);
                } else {
                    // With a reading, the text becomes ruby markup and empty <rt></rt> pairs are
                    // dropped. Without a reading, the plain text is used. Text without any ruby
                    // tag is wrapped in one pair, so the pattern below still finds one group.
                    String kana_conver = kana.isEmpty() ? ques.trim() : StringHelper.stringToFurigana(ques.trim(), kana.trim()).replace("<rt></rt>", "");
                    if (!kana_conver.contains("<ruby>")) {
                        kana_conver = "<ruby>" + kana_conver + "</ruby>";
                    }
                    // The lazy match finds each ruby group on its own, in order.
                    Pattern MY_PATTERN = Pattern.compile("<ruby>.*?</ruby>");
                    Matcher mat = MY_PATTERN.matcher(kana_conver);
                    String check = "";
                    while (mat.find()) {
                        String value = mat.group();
                        value = value.replace("<ruby>", "").replace("</ruby>", "").trim();
                        // A group with a reading becomes one chip. Its romaji comes from the
                        // reading, or from the word when the reading is empty.
                        if (value.contains("<rt>") && value.contains("</rt>")) {
                            String word_rt = value.substring(0, value.indexOf("<rt>"));
                            String kana_rt = value.substring(value.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String ro_rt = wanaKanaJava.toRomaji((kana_rt.isEmpty() ? word_rt : kana_rt)).toLowerCase();
                            // Consumes the matched romaji so later searches start after it. For
                            // example, ro watashihagakusei and ro_rt watashi leave hagakusei.
                            if (ro.toLowerCase().contains(ro_rt)) {
                                ro = ro.substring(ro.toLowerCase().indexOf(ro_rt) + ro_rt.length()).trim();
                            }
                            ItemFlowTextView_4 flowTextView_4 = new ItemFlowTextView_4(getContext(), word_rt, kana_rt,
                                    ro_rt, false, null, Preference.getInstance().isShowJapanese(),
                                    Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(flowTextView_4);
                            fl_question.addView(flowTextView_4);
                        } else {
                            // A group without a reading is split character by character, keeping a
                            // following small ゃ, ゅ or ょ with its character, so きょう gives きょ and う.
                            int length = value.length();
                            for (int x = 0; x < length; x++) {
                                check += value.charAt(x);
                                if (x < length - 1 && (String.valueOf(value.charAt(x + 1)).equals("ゃ") || String.valueOf(value.charAt(x + 1)).equals("ゅ") || String.valueOf(value.charAt(x + 1)).equals("ょ"))) {
                                    continue;
                                }
                                String ro_j = wanaKanaJava.toRomaji(check);
                                // A small っ is not emitted on its own. Because check is not
                                // cleared, it joins the next character, so っ then て becomes one
                                // chip って.
                                switch (check) {
                                    case "っ":
                                        continue;
                                    // A long mark takes the last letter of the previous chip's
                                    // romaji, so after a chip reading ko it reads o. With no
                                    // previous chip or empty romaji it joins the next character
                                    // instead.
                                    case "ー":
                                        if (flowTextList.size() > 0) {
                                            String roBack = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                            if (!roBack.isEmpty()) {
                                                ro_j = String.valueOf(roBack.charAt(roBack.length() - 1));
                                            } else {
                                                continue;
                                            }
                                        } else {
                                            continue;
                                        }
                                        break;
                                    // は and へ read as wa and e only when the remaining sentence
                                    // romaji starts with that form; otherwise they read ha and he.
                                    case "は":
                                        ro_j = "ha";
                                        if (ro.indexOf("wa") == 0) {
                                            ro_j = "wa";
                                        }
                                        break;
                                    case "へ":
                                        ro_j = "he";
                                        if (ro.indexOf("e") == 0) {
                                            ro_j = "e";
                                        }
                                        break;
                                }

                                if (ro.toLowerCase().contains(ro_j)) {
                                    ro = ro.substring(ro.toLowerCase().indexOf(ro_j) + ro_j.length()).trim();
                                }
                                ItemFlowTextView_4 flowTextView_4 = new ItemFlowTextView_4(getContext(), check, "",
                                        ro_j, false, null, Preference.getInstance().isShowJapanese(),
                                        Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(flowTextView_4);
                                fl_question.addView(flowTextView_4);
                                // Clears the buffer only after a chip is emitted; the continue
                                // statements above skip this line on purpose.
                                check = "";
                            }
                        }
                    }
                }
            }
        } else if (!isKuromoji) {
            // The tagger path splits each segment into tokens and hands them to initTextView for
            // aligning with the kana reading.
            for (int i = 0; i < count_quesList; i++) {
                String ques = quesList.get(i);
                boolean isPhrase = false;
                if (ques.contains("<p>") && ques.contains("</p>")) {
                    ques = ques.replace("<p>", "").replace("</p>", "");
                    isPhrase = true;
                }
                String kana = count_kanaList > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                List<Token> tokens = new ArrayList<>();
                try {
                    // A new tagger is obtained for every segment. If it throws IOException, tokens
                    // stay empty and this segment produces no chips.
                    tagger = SenFactory.getStringTagger(null);
                    tagger.analyze(ques, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<String> words = new ArrayList<>();
                for (int j = 0; j < tokens.size(); j++) {
                    String word = tokens.get(j).getSurface();
                    int next = j + 1;
                    // A following comma is merged into the current word
                    if (next < tokens.size() && tokens.get(next).getSurface().equals("、")) {
                        word += "、";
                        j = next;
                    }
                    words.add(word);
                }
                try {
                    // roList.get(i) throws when there are fewer romaji segments than question
                    // segments. That error is reported and the rule-based build replaces
                    // everything, since the null call clears flowTextList and fl_question.
                    // isKuromoji stays false, so a later call with a tagger tries again.
                    initTextView(ques, kana, words, roList.get(i).replace(" ", ""), isPhrase);
                } catch (IndexOutOfBoundsException exception) {
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }
            isKuromoji = true;
        }
        // Also reached on repeat calls, so every chip, including ones built earlier, has the
        // detail-word listener.
        for (ItemFlowTextView_4 itemFlowTextView_4 : flowTextList) {
            itemFlowTextView_4.setListener(showDialogDetailWord);
        }
        initSizeText(0);
    }

    /**
     * Aligns tokenized words with the segment's kana reading, giving one kana slice per word. It
     * then derives each word's romaji by consuming the segment romaji and adds one chip per word.
     * The quesList parameter hides the field and is the caller's word list, which this method
     * changes in place when it moves characters between neighbouring words.
     */
    public void initTextView(String question, String kana, ArrayList<String> quesList, String ro, boolean isPhrase) {
        ArrayList<String> words = new ArrayList<>();
        ArrayList<String> kanas = new ArrayList<>();
        String question_clone = question;
        String question0 = null;
        String kanaQues0 = null;
        String roQues0 = null;
        // Phrase chips each carry the whole phrase's text, kana and romaji next to their own word.
        if (isPhrase) {
            ro = ro.replace("<p>", "").replace("</p>", "");
            question0 = question;
            kanaQues0 = kana;
            roQues0 = ro;
        }
        // Split the kana reading into one slice per tokenized word
        int count = quesList.size();
        int count1 = 0;
        // The if followed by do-while behaves like a plain while loop over the words.
        if (count1 < count) {
            do {
                String q = quesList.get(count1);
                // The last word takes whatever kana is left, so the slices always use up the
                // reading.
                if (count1 == count - 1) {
                    kanas.add(kana);
                    kana = "";
                    words.add(q);
                    question_clone = question_clone.substring(q.length());
                } else if (kana.contains(q) && kana.indexOf(q) == 0) {
                    kanas.add(kana.substring(0, q.length()));
                    kana = kana.substring(kanas.get(kanas.size() - 1).length());
                    words.add(q);
                    question_clone = question_clone.substring(q.length());
                } else {
                    // Otherwise the word's reading is whatever comes before the point in the kana
                    // where the next word starts.
                    int count2 = count1 + 1;
                    if (count2 < count) {
                        // The next word's text is grown with following question characters for as
                        // long as the result still occurs in kana, which narrows where it can
                        // match. Trace for 私は学生, words 私, は, 学生, kana わたしはがくせい: は cannot grow to
                        // は学, it is found at 3, so 私 gets わたし and the kana left is はがくせい.
                        if (kana.contains(quesList.get(count2))) {
                            String want_check = quesList.get(count2);
                            int count3 = question_clone.indexOf(want_check);
                            StringBuilder kanaQues = new StringBuilder(want_check);
                            count3++;
                            while (count3 < question_clone.length()) {
                                String check = kanaQues.toString() + question_clone.charAt(count3);
                                if (kana.contains(check)) {
                                    kanaQues.append(question_clone.charAt(count3));
                                    count3++;
                                } else {
                                    break;
                                }
                            }
                            int kanaFList = kana.indexOf(kanaQues.toString());
                            while (true) {
                                // A later match is taken only while the reading before the current
                                // one is shorter than the written word, since a reading is at
                                // least as long as its word. In the trace, わたし has length 3 ≥ 1,
                                // so the first match stands.
                                if (kana.indexOf(kanaQues.toString(), kanaFList + 1) != -1 && kana.substring(0, kanaFList).length() < q.length()) {
                                    kanaFList = kana.indexOf(kanaQues.toString(), kanaFList + 1);
                                } else {
                                    break;
                                }
                            }
                            kanas.add(kana.substring(0, kanaFList));
                            kana = kana.substring(kanas.get(kanas.size() - 1).length());
                            words.add(q);
                            question_clone = question_clone.substring(q.length());
                        } else {
                            int count3 = q.length() - 1;
                            boolean check = false;
                            int kanaFList = -1;
                            String qRe = null;
                            while (true) {
                                if (count3 < 0) {
                                    break;
                                }
                                qRe = String.valueOf(q.charAt(count3));
                                if (kana.contains(qRe) && kana.indexOf(qRe) != 0) {
                                    int beginQuestion = question_clone.indexOf(qRe);
                                    StringBuilder kanaQues = new StringBuilder(qRe);
                                    beginQuestion += 1;
                                    while (beginQuestion < question_clone.length()) {
                                        String check_qr = kanaQues.toString() + question_clone.charAt(beginQuestion);
                                        if (kana.contains(check_qr)) {
                                            kanaQues.append(question_clone.charAt(beginQuestion));
                                            beginQuestion++;
                                        } else {
                                            break;
                                        }
                                    }
                                    check = true;
                                    kanaFList = kana.indexOf(kanaQues.toString());
                                    while (true) {
                                        if (kanaFList != -1) {
                                            if (kana.substring(0, kanaFList).length() < q.substring(0, q.indexOf(qRe)).length()) {
                                                kanaFList = kana.indexOf(kanaQues.toString(), kanaFList + 1);
                                            } else {
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    break;
                                }
                                --count3;
                            }
                            if (check && kanaFList != -1) {
                                kanas.add(kana.substring(0, kanaFList));
                                kana = kana.substring(kanas.get(kanas.size() - 1).length());
                                quesList.set(count2, q.substring(q.indexOf(qRe)) + quesList.get(count2));
                                q = q.substring(0, q.indexOf(qRe));
                                words.add(q);
                                question_clone = question_clone.substring(q.length());
                            } else {
                                // No split point was found, so q is prepended to the next word.
                                // Nothing is added for this index, which keeps words and kanas
                                // aligned.
                                q += quesList.get(count2);
                                quesList.set(count2, q);
                            }
                        }
                    } else {
                        kanas.add(kana.substring(0, q.length()));
                        kana = kana.substring(kanas.get(kanas.size() - 1).length());
                        words.add(q);
                        question_clone = question_clone.substring(q.length());
                    }
                }
                count1++;
            } while (count1 < count);
        }
        // Build the romaji of each word, consuming the sentence romaji as it goes
        if (words.size() >= kanas.size()) {
            boolean q = false;
            for (int i = 0; i < kanas.size(); i++) {
                String word = words.get(i);
                String kana_word = kanas.get(i);

                // A word with no reading is romanized from its own text.
                String ro_word = kana_word.isEmpty() ? word : kana_word;
                String ro_word_r;
                switch (ro_word) {
                    case "は":
                        ro_word_r = "ha";
                        if (ro.indexOf("wa") == 0) {
                            ro_word_r = "wa";
                        }
                        break;
                    case "へ":
                        ro_word_r = "he";
                        if (ro.indexOf("e") == 0) {
                            ro_word_r = "e";
                        }
                        break;
                    default:
                        ro_word_r = wanaKanaJava.toRomaji(ro_word);
                        break;
                }
                // The previous word ended in a small っ, so this word's first letter is doubled; te
                // becomes tte.
                if (q) {
                    ro_word_r = ro_word_r.charAt(0) + ro_word_r;
                    q = false;
                }
                // For the listed characters, whatever toRomaji returns for that single character
                // is replaced with a fixed string. The replacement is made in the sentence romaji
                // and, for most of them, in the word romaji, so the search below can match.
                for (int j = 0; j < ro_word.length(); j++) {
                    String check = String.valueOf(ro_word.charAt(j));
                    switch (check) {
                        case "人":
                            ro = ro.replace(wanaKanaJava.toRomaji(check), "hito");
                            ro_word_r = ro_word_r.replace(wanaKanaJava.toRomaji(check), "hito");
                            break;
                        case "私":
                            ro = ro.replace(wanaKanaJava.toRomaji(check), "watashi");
                            break;
                        case "昨":
                            ro = ro.replace(wanaKanaJava.toRomaji(check), "kin");
                            ro_word_r = ro_word_r.replace(wanaKanaJava.toRomaji(check), "kin");
                            break;
                        case "日":
                            ro = ro.replace(wanaKanaJava.toRomaji(check), "ou");
                            ro_word_r = ro_word_r.replace(wanaKanaJava.toRomaji(check), "ou");
                            break;
                        case "き":
                            ro = ro.replace(wanaKanaJava.toRomaji(check), "ki");
                            break;
                        case "っ":
                            if (j == ro_word.length() - 1) {
                                q = true;
                            }
                            break;
                        case "働":
                            ro = ro.replace(wanaKanaJava.toRomaji(check), "hatara");
                            ro_word_r = ro_word_r.replace(wanaKanaJava.toRomaji(check), "hatara");
                            break;
                    }
                }
                // On a match, the sentence romaji is consumed past this word. A word containing は
                // that did not match is retried with ha swapped to wa and then back.
                if (ro.toLowerCase().contains(ro_word_r)) {
                    ro = ro.substring(ro.toLowerCase().indexOf(ro_word_r) + ro_word_r.length()).trim().trim();
                } else if (kana_word.contains("は")) {
                    if (ro.toLowerCase().contains(ro_word_r.replace("ha", "wa"))) {
                        ro_word_r = ro_word_r.replace("ha", "wa");
                        ro = ro.substring(ro.toLowerCase().indexOf(ro_word_r) + ro_word_r.length()).trim().trim();
                    } else if (ro.toLowerCase().contains(ro_word_r.replace("wa", "ha"))) {
                        ro_word_r = ro_word_r.replace("wa", "ha");
                        ro = ro.substring(ro.toLowerCase().indexOf(ro_word_r) + ro_word_r.length()).trim().trim();
                    }
                } else if (kana_word.contains("ー")) {
                    StringBuilder ro_word_g = new StringBuilder();
                    String[] se_k = kana_word.split("ー");
                    for (String k : se_k) {
                        ro_word_g.append(wanaKanaJava.toRomaji(k));
                        int next = kana_word.indexOf(k) + k.length();
                        if (next < kana_word.length()) {
                            char qu = kana_word.charAt(next);
                            if (qu == 'ー' && next > 0) {
                                char qu_back = ro_word_g.charAt(ro_word_g.length() - 1);
                                switch (qu_back) {
                                    case 'a':
                                        ro_word_g.append('a');
                                        break;
                                    case 'i':
                                        ro_word_g.append('i');
                                        break;
                                    case 'u':
                                        ro_word_g.append(wanaKanaJava.toRomaji(String.valueOf(ro_word_g.charAt(ro_word_g.length() - 1))));
                                        break;
                                    case 'e':
                                        ro_word_g.append('e');
                                        break;
                                    case 'o':
                                        ro_word_g.append('o');
                                        break;
                                    default:
                                        ro_word_g.append(wanaKanaJava.toRomaji(String.valueOf(ro_word_g.charAt(ro_word_g.length() - 1))));
                                        break;
                                }
                            }
                        }
                    }
                    ro_word_r = ro_word_g.toString();
                    if (ro.toLowerCase().contains(ro_word_r)) {
                        ro = ro.substring(ro.toLowerCase().indexOf(ro_word_r) + ro_word_r.length()).trim().trim();
                    }
                }
                // Stops adding chips once the view has no context.
                if (getContext() == null) {
                    return;
                }
                ItemFlowTextView_4 flowTextView_4;
                if (isPhrase) {
                    flowTextView_4 = new ItemFlowTextView_4(getContext(), word, kana_word,
                            ro_word_r, true, wordClickCallback, Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(),
                            question0, kanaQues0, roQues0, valueTextColorGrammar);
                    valueTextColorGrammar++;
                } else {
                    valueTextColorGrammar = 0;
                    flowTextView_4 = new ItemFlowTextView_4(getContext(), word, kana_word,
                            ro_word_r, false, wordClickCallback, Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), valueTextColorGrammar);
                }
                flowTextList.add(flowTextView_4);
                fl_question.addView(flowTextView_4);
            }
        }
    }

    /**
     * newSizeText is a delta added to the stored offset. All chips in the three rows get the delta
     * and the current offset, and a non-zero delta saves the new offset, so stored 2 with delta 1
     * saves 3. Nothing happens when activity is null, or when both the delta and the stored offset
     * are 0.
     */
    public void initSizeText(int newSizeText) {
        if (activity != null && (Preference.getInstance().getDifferenceSizeText() != 0 || newSizeText != 0)) {
            int do_lech_new = Preference.getInstance().getDifferenceSizeText();
            if (fl_question != null) {
                for (int i = 0; i < fl_question.getChildCount(); i++) {
                    if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                        ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(newSizeText, do_lech_new);
                    }
                }
            }
            if (fl_choose != null) {
                for (int i = 0; i < fl_choose.getChildCount(); i++) {
                    if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                        ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(newSizeText, do_lech_new);
                    }
                }
            }
            if (fl_answer != null) {
                for (int i = 0; i < fl_answer.getChildCount(); i++) {
                    if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                        ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(newSizeText, do_lech_new);
                    }
                }
            }
            if (newSizeText != 0) {
                this.do_lech = do_lech_new + newSizeText;
                Preference.getInstance().setDifferenceSizeText(this.do_lech);
            }

        }
    }

    private void checkChoose() {
        // The green background signals that the answer row holds at least one chip.
        btn_check.setBackground(answerFlowList == null || answerFlowList.isEmpty() ? bg_button_gray : bg_button_green_4);
    }

    /**
     * A tapped choice chip is hidden, and a copy with the same index and removeAnswerListener is
     * appended to the answer row. Setting countPlayAudio to -1 ends any speaker animation at its
     * next tick before the word's audio plays.
     */
    private final ImageCallback chooseListener = new ImageCallback() {
        @Override
        public void execute(int pos, String audio_url) {
            if (chooseList[pos] == null) {
                return;
            }
            chooseList[pos].hideView(true);
            ItemFlowTextView flowTextView = new ItemFlowTextView(getContext(), chooseList[pos].getWord(), chooseList[pos].getKana(),
                    chooseList[pos].getRomaji(), pos, removeAnswerListener, true, false,
                    audio_url, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
            flowTextView.updateTextSize(0, do_lech);
            flowTextView.setListener(showDialogDetailWord);
            answerFlowList.add(flowTextView);
            fl_answer.addView(flowTextView);
            checkChoose();
            if (audio_url != null && !audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
                countPlayAudio = -1;
                GlobalHelper.playAudio(audio_url, null, null);
            }
        }
    };

    /**
     * Shows the original choice chip again and removes the first answer chip with the same id. The
     * break also avoids changing answerFlowList while the loop is still iterating over it.
     */
    private final ImageCallback removeAnswerListener = new ImageCallback() {
        @Override
        public void execute(int pos, String audio_url) {
            if (chooseList[pos] == null) {
                return;
            }
            chooseList[pos].hideView(false);
            for (ItemFlowTextView item : answerFlowList) {
                if (item.getIdItem() == pos) {
                    fl_answer.removeView(item);
                    answerFlowList.remove(item);
                    checkChoose();
                    break;
                }
            }
        }
    };

    /**
     * Tapping the question card and tapping the speaker do the same thing. The check button grades
     * the answer.
     */
    @OnClick({R.id.layout_queston, R.id.btn_speaker, R.id.btn_check})
    void action(View v) {
        switch (v.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if (!audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_check:
                // Grading needs at least one chip in the answer row.
                if (answerFlowList == null || answerFlowList.isEmpty()) {
                    return;
                }
                // Grading runs inside the callback handed to AnimationHelper.ScaleAnimation, after
                // the activity check.
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (activity == null) {
                        return;
                    }
                    Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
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
                    btn_check.setAnimation(fadeOut);
                    List<String> key_correct = content.getCorectAnswer();
                    if (key_correct == null) {
                        key_correct = new ArrayList<>();
                    }
                    // The answer is correct only if it has the same number of chips as keys and
                    // every position matches after removing . and 。, trimming and lowercasing. For
                    // example, Desu。 matches desu.
                    int count_correct = key_correct.size();
                    int count_key = answerFlowList.size();
                    boolean correct = true;
                    if (count_correct == count_key) {
                        for (int i = 0; i < key_correct.size(); i++) {
                            if (!answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase().equals(key_correct.get(i).
                                    replace(".", "").replace("。", "").trim().toLowerCase())) {
                                correct = false;
                                break;
                            }
                        }
                    } else {
                        correct = false;
                    }
                    // A wrong answer is coloured position by position, and chips beyond the number
                    // of keys turn red. With an empty key list nothing is coloured.
                    if (!correct && key_correct.size() > 0 && answerFlowList != null) {
                        for (int i = 0; i < key_correct.size(); i++) {
                            if (i >= answerFlowList.size()) {
                                break;
                            }
                            if (answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase().equals(key_correct.get(i).
                                    replace(".", "").replace("。", "").trim().toLowerCase())) {
                                answerFlowList.get(i).setTextColor(colorGreen);
                            } else {
                                answerFlowList.get(i).setTextColor(colorRed);
                            }
                        }
                        if (key_correct.size() < answerFlowList.size()) {
                            for (int i = key_correct.size(); i < answerFlowList.size(); i++) {
                                answerFlowList.get(i).setTextColor(colorRed);
                            }
                        }
                    } else if (correct && key_correct.size() > 0 && answerFlowList != null) {
                        for (int i = 0; i < answerFlowList.size(); i++) {
                            answerFlowList.get(i).setTextColor(colorGreen);
                        }
                    }
                    // The first {{...}} becomes grammar, [[...]] meaning and ((...)) kind. Each
                    // marker is then removed from explain. For example, {{A}}[[B]]rest yields A, B
                    // and rest.
                    String explain = content.getExplain();
                    String grammar = "";
                    String meaning = "";
                    String kind = "";
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String ex = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            grammar = ex.replace("{{", "").replace("}}", "");
                            explain = explain.replace(ex, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            String ex = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                            meaning = ex.replace("[[", "").replace("]]", "");
                            explain = explain.replace(ex, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String ex = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            kind = ex.replace("((", "").replace("))", "");
                            explain = explain.replace(ex, "");
                        }
                    } else {
                        explain = "";
                    }
                    // The original answer indices, in tap order, are sent as a JSON array.
                    List<Integer> listChoose = new ArrayList<>();
                    for (ItemFlowTextView itemFlowTextView : answerFlowList) {
                        listChoose.add(itemFlowTextView.getIdItem());
                    }
                    checkListener.execute(correct, grammar, meaning, kind, explain, "", true, content.getCountQuestion(), new Gson().toJson(listChoose));
                }, 0.96F);
            default:
                break;
        }
    }

    /**
     * Starts the icon animation only when idle, so a second start does not run two loops at once.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 makes the animation loop restore ic_speaker and stop. The scroll is posted so it
     * runs after any pending layout.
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
     * Runs every 200 ms until countPlayAudio is -1. Starting from 1, the frames go ic_speaker (2),
     * ic_speaker_3 (3), ic_speaker_2 (4) and repeat.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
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
        }
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    /**
     * When script visibility changes, the current Japanese, kana and romaji settings are applied
     * again to every chip in all three rows.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 flowTextView_4 : flowTextList) {
                    flowTextView_4.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
            if (chooseList != null) {
                for (ItemFlowTextView flowTextView : chooseList) {
                    if (flowTextView != null) {
                        flowTextView.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                    }
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView flowTextView : answerFlowList) {
                    flowTextView.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
            }
        }
    }

    /**
     * Applies the current title preference again without rebuilding anything.
     */
    public void setShowTitle() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
    }

    /**
     * The first grammar entry whose value equals the tapped word, its kana or its romaji is shown.
     * A match on the word is shown as furigana built from the word and its kana; the other matches
     * pass the entry's value.
     */
    private final GrammarCallback wordClickCallback = (word, kana, ro) -> {
        List<LessonJSONObject.Grammar> grammars = content.getGrammar();
        if (grammars == null || grammars.isEmpty()) {
            return;
        }
        for (LessonJSONObject.Grammar grammar : grammars) {
            if (grammar.getValue().trim().equals(word)) {
                String furigana = kana.isEmpty() ? word : StringHelper.stringToFurigana(word.trim(), kana.trim());
                grammarCallback.execute(furigana, grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            } else if (grammar.getValue().trim().equals(kana)) {
                grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            } else if (grammar.getValue().trim().equals(ro)) {
                grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            }
        }
    };

    /**
     * Sends a report carrying the lesson id, question count and kind through NetworkHelper.
     * Nothing is sent when activity is null.
     */
    private void reportCrash() {
        if (activity == null) {
            return;
        }
        String reason = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = " + content.getCountQuestion() + "_(" +
                content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(reason, id, null);
    }

    /**
     * Closes action modes on every chip in the three rows, skipping the null slots in chooseList.
     */
    public void closeActionMode() {
        if (flowTextList != null) {
            for (ItemFlowTextView_4 flowTextView_4 : flowTextList) {
                flowTextView_4.closeActionMode();
            }
        }
        if (chooseList != null) {
            for (ItemFlowTextView flowTextView : chooseList) {
                if (flowTextView != null) {
                    flowTextView.closeActionMode();
                }
            }
        }
        if (answerFlowList != null) {
            for (ItemFlowTextView flowTextView : answerFlowList) {
                flowTextView.closeActionMode();
            }
        }
    }

}
