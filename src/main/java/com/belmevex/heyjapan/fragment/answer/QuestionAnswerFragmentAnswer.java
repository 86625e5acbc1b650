/*
 * Shows an already answered practice question. The question JSON from the arguments is decoded
 * into a Content, and the question text is split into paragraph segments. Each word becomes a
 * flow-layout item with Japanese, kana and romaji lines, and a list below shows the answer choices
 * with the user's pick marked against the correct one. Words are cut either by a Sen StringTagger
 * (initTextView) or, without one, from ruby markup and single kana. If no tagger is cached, the
 * host is asked for one through kuromojiCallback; initKuromojiText is public and rebuilds the
 * words each time it runs. The check button splits the explanation into marked sections and passes
 * them to explainCallback.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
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
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * The lint suppression covers the switch in action, whose case labels are R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class QuestionAnswerFragmentAnswer extends BaseFragment {
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    /**
     * Holds one ItemFlowTextView_4 per word or paragraph, added in the same order as flowTextList;
     * initSizeText walks its children to resize them.
     */
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    /**
     * The three speaker icons are the frames that replaceImageSpeaker cycles through while the
     * question audio plays.
     */
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    /**
     * Card background picked by the theme setting: value 0 selects the light one, any other value
     * the night one.
     */
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    /**
     * The check button is shown green when the stored answer is correct and red otherwise.
     */
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;

    /**
     * Set only when the host is an AnswerQuestionActivity and cleared on detach; several methods
     * return early while it is null.
     */
    private Activity activity;
    /**
     * The id comes from the "ID" argument and is fed to every audio URL conversion and to the
     * crash report.
     */
    private String audio_url, id;
    /**
     * Stays null when the JSON argument is empty or malformed, in which case setupUI never runs
     * and the page stays unfilled.
     */
    private Content content;
    private ExplainCallback explainCallback;
    private GrammarCallback grammarCallback;
    /**
     * Called with posFragment so the host knows which page wants a tagger.
     */
    private IntegerCallback kuromojiCallback;
    /**
     * Cached only after initKuromojiText receives a non-null tagger, so a later setupUI can reuse
     * it instead of asking the host again.
     */
    private StringTagger stringTagger;
    /**
     * selectPos stays -1 when the user's choice cannot be parsed, and the check button ignores
     * taps while it is -1.
     */
    private int posFragment, selectPos = -1;
    private WanaKanaJava wanaKanaJava;
    //Array answer
    private List<String> audioList, quesListAnswer, kanaListAnswer, roListAnswer;
    /**
     * Audio of the correct choice, handed to explainCallback; empty when the correct index is
     * missing or out of range.
     */
    private String audioUrl;
    private int audioSize;
    //Adapter
    private WordAnswerAdapter wordAnswerAdapter;
    /**
     * Null until setupUI creates it, which is how initKuromojiText tells that the question has not
     * been prepared yet.
     */
    private List<ItemFlowTextView_4> flowTextList;
    //Default
    private int countPlayAudio = -1, valueTextColorGrammar = 0;

    /**
     * Given to each word item. Each grammar entry is compared with the first, then second, then
     * third reported string, and the first entry matching any of them is forwarded once.
     */
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String s, String s1, String s2) {
            if (grammarCallback == null) return;
            List<LessonJSONObject.Grammar> grammarList = content.getGrammar();
            if (grammarList != null && !grammarList.isEmpty()) {
                for (LessonJSONObject.Grammar grammar : grammarList) {
                    // On a match with the first string, that string is turned into furigana markup
                    // using the second string whenever the second is not empty.
                    if (grammar.getValue().trim().equals(s)) {
                        if (!s1.isEmpty()) {
                            s = StringHelper.stringToFurigana(s.trim(), s1.trim());
                        }
                        grammarCallback.execute(s, grammar.getGrammar(), grammar.getExplainGrammar());
                        break;
                    } else if (grammar.getValue().trim().equals(s1)) {
                        grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                        break;
                    } else if (grammar.getValue().trim().equals(s2)) {
                        grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                        break;
                    }
                }
            }
        }
    };
    /**
     * pos indexes audioList directly; positions at or beyond audioSize, or an empty converted URL,
     * play nothing.
     */
    private final IntegerCallback answerCallback = pos -> {
        String url1 = "";
        if (audioSize > pos) {
            url1 = GlobalHelper.convertUrlData(getContext(), id, audioList.get(pos), Preference.getInstance().getValueVoice());
        }
        if (!url1.isEmpty()) {
            GlobalHelper.playAudio(url1, null, null);
        }
    };
    /**
     * Only the first start while idle sets the counter and begins the icon loop, so a repeated
     * start cannot launch a second animation loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };
    /**
     * Setting the counter to -1 makes the next animation tick restore the default icon and stop.
     * The scroll is posted so it runs after pending layout has settled.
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
     * Only the JSON, id and position travel in the Bundle; the three callbacks are held in fields
     * through setListener.
     */
    public static QuestionAnswerFragmentAnswer newInstance(int pos, String content, String url, ExplainCallback explainCallback,
                                                           GrammarCallback grammarCallback, IntegerCallback kuromojiCallback) {
        QuestionAnswerFragmentAnswer fragment = new QuestionAnswerFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", content);
        args.putString("ID", url);
        args.putInt("POS_FRAGMENT", pos);
        fragment.setArguments(args);
        fragment.setListener(explainCallback, grammarCallback, kuromojiCallback);
        fragment.setArguments(args);
        return fragment;
    }

    public QuestionAnswerFragmentAnswer() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            posFragment = getArguments().getInt("POS_FRAGMENT");
            id = getArguments().getString("ID");
            String contentStr = getArguments().getString("JSON_CONTENT");
            // An empty string and a JSON syntax error both end with content set to null.
            if (contentStr.isEmpty()) {
                this.content = null;
            } else {
                try {
                    this.content = new Gson().fromJson(contentStr, Content.class);
                } catch (JsonSyntaxException e) {
                    this.content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_question_answer_answer, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Runs after binding, since setupUI uses bound views and drawables. Null content leaves
        // the page unfilled.
        if (this.content != null) setupUI(this.content);
    }

    /*
     * SETUP UI
     * */

    private void setupUI(Content content) {
        // Title visibility, card and button backgrounds all come from Preference and from the
        // stored correctness before any text is built.
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        // The question audio URL depends on the id and the voice setting; action plays it only
        // when it is non-null and non-empty.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        wanaKanaJava = new WanaKanaJava(false);
        //Data question
        String question = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kanaQuestion = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String roQuestion = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        //If any of the texts has a full stop, make sure all of them have one
        if (question.contains("。") || kanaQuestion.contains("。") || roQuestion.contains("。")) {
            question = question.contains("。") ? question : question + "。";
            kanaQuestion = kanaQuestion.contains("。") ? kanaQuestion : kanaQuestion + "。";
            roQuestion = roQuestion.contains("。") ? roQuestion : roQuestion + "。";
        }
        //Text
        quesListAnswer = new ArrayList<>();
        kanaListAnswer = new ArrayList<>();
        roListAnswer = new ArrayList<>();
        flowTextList = new ArrayList<>();
        // HTML tags are removed before counting, so the placeholder has one underscore per visible
        // character. For example, "<p>猫</p>です" becomes "猫です" and shows "___".
        int new_length = question.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder hiddenAnswer = new StringBuilder();
        for (int i = 0; i < new_length; i++) {
            hiddenAnswer.append("_");
        }
        tv_answer.setText(hiddenAnswer.toString());
        //Add paragraph of question
        while (question.contains("<p>") && question.contains("</p>")) {
            if (question.indexOf("<p>") != 0) {
                quesListAnswer.add(question.substring(0, question.indexOf("<p>")));
                question = question.substring(question.indexOf("<p>")).trim();
            }
            quesListAnswer.add(question.substring(0, question.indexOf("</p>") + 4));
            question = question.substring(question.indexOf("</p>") + 4).trim();
        }
        if (!question.isEmpty()) {
            quesListAnswer.add(question);
        }
        //Add paragraph of kana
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
        //Add paragraph of Romaji
        while (roQuestion.contains("<p>") && roQuestion.contains("</p>")) {
            if (roQuestion.indexOf("<p>") != 0) {
                roListAnswer.add(roQuestion.substring(0, roQuestion.indexOf("<p>")));
                roQuestion = roQuestion.substring(roQuestion.indexOf("<p>")).trim();
            }
            roListAnswer.add(roQuestion.substring(0, roQuestion.indexOf("</p>") + 4));
            roQuestion = roQuestion.substring(roQuestion.indexOf("</p>") + 4).trim();
        }
        if (!roQuestion.isEmpty()) {
            roListAnswer.add(roQuestion);
        }

        //Init Kuromoji
        if (stringTagger != null) { //Tagger already available
            // In the kuromojiCallback branch no words are built here; fl_question stays empty
            // until initKuromojiText is called.
            initKuromojiText(stringTagger);
        } else if (kuromojiCallback != null) { //Ask the host to provide the tagger
            kuromojiCallback.execute(posFragment);
        } else { //No tagger: split the text without it
            initKuromojiText(null);
        }

        //Init audio list
        List<String> answerList = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int answerSize = answerList.size();
        List<String> answerRoList = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int answerRoSize = answerRoList.size();
        List<String> answerKanaList = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        int answerKanaSize = answerKanaList.size();
        audioList = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        audioSize = audioList.size();

        //Init choose audio
        int choose = 0;
        try {
            // The correct answer is 1-based: "2" selects audioList index 1. A non-numeric value
            // gives 0, which leaves audioUrl empty.
            choose = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException e) {
            choose = 0;
        }
        if (choose > 0 && audioSize >= choose) {
            audioUrl = GlobalHelper.convertUrlData(getContext(), id, audioList.get(choose - 1), Preference.getInstance().getValueVoice());
        } else {
            audioUrl = "";
        }

        //List answer
        List<WordAnswerObject> dataCheck = new ArrayList<>();
        // Kana and romaji are paired with each answer by index. When those lists are shorter, the
        // extra answers get "", so three answers with two kana readings leave the third reading
        // empty.
        for (int i = 0; i < answerSize; i++) {
            String answer = answerList.get(i);
            String answerKana = answerKanaSize > i ? answerKanaList.get(i) : "";
            String answerRomaji = answerRoSize > i ? answerRoList.get(i) : "";
            dataCheck.add(new WordAnswerObject(answer, answerKana, answerRomaji, i));
        }
        rv_answer.setHasFixedSize(true);
        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling by itself.
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(dataCheck, true, answerCallback, Preference.getInstance().isShowJapanese(),
                Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), 0, Preference.getInstance().getDifferenceSizeText(), activity,
                Preference.getInstance().getThemeValue(), null);
        rv_answer.setAdapter(wordAnswerAdapter);

        int cor = -1, sel = -1;
        try {
            // A non-numeric choice keeps sel and selectPos at -1.
            sel = Integer.parseInt(content.getYourChoose());
            selectPos = sel;
        } catch (NumberFormatException e) {
            selectPos = sel;
        }

        try {
            // cor stays -1 when the correct answer is not a number; the adapter gets both values
            // to mark the choices.
            cor = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException ignored) {
        }
        wordAnswerAdapter.setShowAnswer(sel, cor);
        // A delta of 0 only reapplies the stored size difference to the new word items, without
        // changing the stored value.
        initSizeText(0);
    }

    /**
     * Rebuilds every word item from the prepared segments. Passing null uses the ruby and kana
     * fallback; a tagger is cached and used for morphological splitting.
     */
    public void initKuromojiText(StringTagger stringTagger) {
        if (flowTextList == null) {
            return;
        }
        // Clearing both the list and the layout makes a second call replace the items instead of
        // appending to them.
        flowTextList.clear();
        fl_question.removeAllViews();

        int quesSize = quesListAnswer.size();
        int kanaSize = kanaListAnswer.size();
        int roSize = roListAnswer.size();

        if (stringTagger == null) {
            String question, kanaQuestion, roQuestion;
            for (int i = 0; i < quesSize; i++) {
                question = quesListAnswer.get(i);
                boolean isParagraph = false;
                // A paragraph segment is shown as a single item with its flag set to true, rather
                // than word by word.
                if (question.contains("<p>") && question.contains("</p>")) {
                    question = question.replace("<p>", "");
                    question = question.replace("</p>", "");
                    isParagraph = true;
                }
                // The kana and romaji segments with the same index are used with their tags
                // stripped, or "" when that list has fewer segments.
                kanaQuestion = kanaSize > i ? kanaListAnswer.get(i).replace("<p>", "").replace("</p>", "") : "";
                roQuestion = roSize > i ? roListAnswer.get(i).replace("<p>", "").replace("</p>", "") : "";
                if (isParagraph) {
                    ItemFlowTextView_4 itemTextView = new ItemFlowTextView_4(getContext(), question, kanaQuestion, roQuestion, true, wordClickCallback,
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flowTextList.add(itemTextView);
                    fl_question.addView(itemTextView);
                } else {
                    // Without kana the text is used as is. Otherwise StringHelper builds ruby
                    // markup and empty readings are dropped. Text with no ruby tag is wrapped as
                    // one block so the matcher below always finds at least one group.
                    String question_str = kanaQuestion.isEmpty() ? question.trim() : StringHelper.stringToFurigana(question.trim(), kanaQuestion.trim()).replace("<rt></rt>", "");
                    question_str = question_str.contains("<ruby>") ? question_str : "<ruby>" + question_str + "</ruby>";
                    Pattern p = Pattern.compile("<ruby>.*?</ruby>");
                    Matcher m = p.matcher(question_str);
                    String word = "";
                    while (m.find()) {
                        String token = m.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                        // A block with a reading becomes one item. Its romaji comes from the kana,
                        // or from the Japanese text when the reading is empty.
                        if (token.contains("<rt>") && token.contains("</rt>")) {
                            String japanese = token.substring(0, token.indexOf("<rt>"));
                            String kana = token.substring(token.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            String romaji = wanaKanaJava.toRomaji(kana.isEmpty() ? japanese : kana).toLowerCase();
                            // The romaji text is consumed up to and including the match, so later
                            // words search only what follows. For example, "neko desu" after
                            // matching "neko" becomes "desu".
                            if (roQuestion.toLowerCase().contains(romaji)) {
                                int position = roQuestion.toLowerCase().indexOf(romaji);
                                roQuestion = roQuestion.substring(position + romaji.length()).trim();
                            }
                            ItemFlowTextView_4 itemTextView = new ItemFlowTextView_4(getContext(), japanese, kana, romaji, false, wordClickCallback,
                                    Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(itemTextView);
                            fl_question.addView(itemTextView);
                        } else {
                            // A block without a reading is split into one item per kana, with
                            // small ya/yu/yo kept on the previous character.
                            for (int j = 0, length = token.length(); j < length; j++) {
                                word += token.charAt(j);
                                // Small ya/yu/yo stays with the previous kana
                                if (j >= length - 1 || (!String.valueOf(token.charAt(j + 1)).equals("ゃ") && !String.valueOf(token.charAt(j + 1)).equals("ゅ") && !String.valueOf(token.charAt(j + 1)).equals("ょ"))) {
                                    String roma;
                                    switch (word) {
                                        case "ー":
                                            // The long mark repeats the last letter of the
                                            // previous item's romaji: after "ko" it gets "o". With
                                            // no previous romaji, the loop continues without
                                            // resetting word, so the mark is carried into the next
                                            // character's item.
                                            if (!flowTextList.isEmpty() && !flowTextList.get(flowTextList.size() - 1).getRomaji().isEmpty()) {
                                                roma = String.valueOf(flowTextList.get(flowTextList.size() - 1).getRomaji().charAt(flowTextList.get(flowTextList.size() - 1).getRomaji().length() - 1));
                                            } else {
                                                continue;
                                            }
                                            break;
                                        case "は":
                                            // は and へ are read as the particles wa and e only when
                                            // the remaining romaji text starts with those letters.
                                            if (roQuestion.indexOf("wa") == 0) {
                                                roma = "wa";
                                            } else {
                                                roma = "ha";
                                            }
                                            break;
                                        case "へ":
                                            if (roQuestion.indexOf("e") == 0) {
                                                roma = "e";
                                            } else {
                                                roma = "he";
                                            }
                                            break;
                                        // Since word is not reset, っ followed by て produces one
                                        // item "って" converted as a whole.
                                        case "っ":
                                            // Small tsu is joined with the next kana
                                            continue;
                                        default:
                                            roma = wanaKanaJava.toRomaji(word);
                                            break;
                                    }

                                    if (roQuestion.toLowerCase().contains(roma)) {
                                        int position = roQuestion.toLowerCase().indexOf(roma);
                                        roQuestion = roQuestion.substring(position + roma.length()).trim();
                                    }
                                    ItemFlowTextView_4 itemTextView = new ItemFlowTextView_4(getContext(), word, "", roma, false, wordClickCallback,
                                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                    flowTextList.add(itemTextView);
                                    fl_question.addView(itemTextView);
                                    word = "";
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // From here on the word items come from tagger tokens; a failure while reading leaves
            // the token list empty, and the segment then yields no items.
            this.stringTagger = stringTagger;
            String question, kanaQuestion;
            for (int i = 0; i < quesSize; i++) {
                question = quesListAnswer.get(i);
                boolean isParagraph = false;
                if (question.contains("<p>") && question.contains("</p>")) {
                    question = question.replace("<p>", "");
                    question = question.replace("</p>", "");
                    isParagraph = true;
                }
                kanaQuestion = kanaSize > i ? kanaListAnswer.get(i).replace("<p>", "").replace("</p>", "") : "";
                List<Token> tokens = new ArrayList<>();
                try {
                    StringTagger tagger = SenFactory.getStringTagger(null);
                    tagger.analyze(question, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A following "、" is attached to the previous surface
                ArrayList<String> listSurface = new ArrayList<>();
                // For example, tokens 私, 、, は become surfaces "私、" and "は"; pos++ skips the comma
                // token that was merged.
                for (int pos = 0; pos < tokens.size(); pos++) {
                    String surface = tokens.get(pos).getSurface();
                    if ((pos + 1) < tokens.size() && tokens.get(pos + 1).getSurface().equals("、")) {
                        surface = surface + "、";
                        pos++;
                    }
                    listSurface.add(surface);
                }

                try {
                    // Spaces are removed from the romaji segment before matching. A missing
                    // segment, or an out-of-range substring inside initTextView, lands here: the
                    // failure is reported, the whole view is rebuilt by the fallback path (which
                    // clears partial items), and the loop stops.
                    initTextView(question, kanaQuestion, listSurface, roListAnswer.get(i).replace(" ", ""), isParagraph);
                } catch (IndexOutOfBoundsException e) {
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }
        }
    }

    /**
     * Aligns the tagger surfaces with the kana reading by consuming both strings from the front,
     * then derives romaji for each pair while consuming roQuestion, and adds one item per pair.
     * Later entries of words may be rewritten while the loop runs.
     */
    public void initTextView(String question, String kanaQuestion, ArrayList<String> words, String roQuestion, boolean isP) {
        ArrayList<String> japaneses = new ArrayList<>();
        ArrayList<String> kanas = new ArrayList<>();

        String question_str = null, kanaQuestion_str = null, roQuestion_str = null;
        // For a paragraph, the full question, kana and romaji strings are kept so every item of
        // that paragraph gets them.
        if (isP) {
            question_str = question;
            kanaQuestion_str = kanaQuestion;
            roQuestion = roQuestion.replace("<p>", "");
            roQuestion = roQuestion.replace("</p>", "");
            roQuestion_str = roQuestion;
        }

        for (int pos = 0, size = words.size(); pos < words.size(); pos++) {
            String word_temp = words.get(pos);
            String w = "";
            //Trường hợp cuối cùng
            if (pos == size - 1) {
                // The last surface takes all remaining kana as its reading.
                kanas.add(kanaQuestion);
                kanaQuestion = "";
                japaneses.add(word_temp);
                question = question.substring(word_temp.length());
            } else if (kanaQuestion.contains(word_temp) && kanaQuestion.indexOf(word_temp) == 0) {
                w = word_temp;
                kanas.add(kanaQuestion.substring(0, w.length()));
                kanaQuestion = kanaQuestion.substring(w.length());
                japaneses.add(word_temp);
                question = question.substring(word_temp.length());
            } else {
                //Lấy word_temp kế tiếp để so sánh
                if ((pos + 1) < size && kanaQuestion.contains(words.get(pos + 1))) {
                    w = words.get(pos + 1);
                    int indexWordCompare = question.indexOf(w);
                    StringBuilder compare_temp = new StringBuilder(w);
                    int index_temp = indexWordCompare;
                    while ((index_temp + 1) < question.length() && kanaQuestion.contains((compare_temp.toString() + question.charAt(index_temp + 1)))) {
                        compare_temp.append(question.charAt(index_temp + 1));
                        index_temp++;
                    }

                    int indexCombine = kanaQuestion.indexOf(compare_temp.toString());
                    // Moves on to later occurrences of the anchor while the kana before the
                    // current one is shorter than the surface.
                    while (kanaQuestion.indexOf(compare_temp.toString(), indexCombine + 1) != -1
                            && kanaQuestion.substring(0, indexCombine).length() < word_temp.length()) {
                        indexCombine = kanaQuestion.indexOf(compare_temp.toString(), indexCombine + 1);
                    }
                    String strFurigana = kanaQuestion.substring(0, indexCombine);
                    kanaQuestion = kanaQuestion.substring(strFurigana.length());
                    kanas.add(strFurigana);
                    japaneses.add(word_temp);
                    question = question.substring(word_temp.length());
                } else {
                    //Kiểm tra furigana correct of new word
                    boolean isCorrect = false;
                    char firstChar = 0;
                    int indexChar = -1;
                    // Scans the surface from its end for a character that occurs in the kana but
                    // not at its start. For surface "見た" with kana beginning "みた", "た" is found at
                    // index 1, so "み" becomes the reading of "見" and "た" is moved in front of the
                    // next surface.
                    for (int k = word_temp.length() - 1; k >= 0; k--) {
                        w = String.valueOf(word_temp.charAt(k));
                        if (kanaQuestion.contains(w) && kanaQuestion.indexOf(w) != 0) {
                            int indexWordCompare = question.indexOf(w);
                            StringBuilder compare_temp = new StringBuilder(w);
                            int index_temp = indexWordCompare;
                            while ((index_temp + 1) < question.length() && kanaQuestion.contains((compare_temp.toString() + question.charAt(index_temp + 1)))) {
                                compare_temp.append(question.charAt(index_temp + 1));
                                index_temp++;
                            }
                            indexChar = kanaQuestion.indexOf(compare_temp.toString());
                            // The same skip rule applies, measured against the part of the surface
                            // before the matched character.
                            while (indexChar != -1 && kanaQuestion.substring(0, indexChar).length() < word_temp.substring(0, word_temp.indexOf(w)).length()) {
                                indexChar = kanaQuestion.indexOf(compare_temp.toString(), indexChar + 1);
                            }
                            firstChar = word_temp.charAt(k);
                            isCorrect = true;
                            break;
                        }
                    }
                    if (isCorrect && indexChar != -1) {
                        String strFurigana = kanaQuestion.substring(0, indexChar);
                        kanas.add(strFurigana);
                        kanaQuestion = kanaQuestion.substring(strFurigana.length());
                        //Sắp xếp lại word_temp kế tiếp
                        String newWord = word_temp.substring(word_temp.indexOf(firstChar)) + words.get(pos + 1);
                        words.set(pos + 1, newWord);

                        word_temp = word_temp.substring(0, word_temp.indexOf(firstChar));
                        japaneses.add(word_temp);
                        question = question.substring(word_temp.length());
                    } else {
                        //Nếu kết quả sau khi tách word_temp bị thừa thì bỏ qua word_temp và nếu word_temp tiếp theo có chứa word_temp cần tìm thì set lại word_temp tiếp theo
                        String newWord = word_temp + words.get(pos + 1);
                        words.set(pos + 1, newWord);
                    }
                }
            }
        }
        // Romaji is built only when there are at least as many surfaces as readings, and only as
        // many items as readings are made. An empty reading falls back to the surface itself.
        if (japaneses.size() >= kanas.size()) {
            boolean add = false;
            for (int i = 0; i < kanas.size(); i++) {
                String j = japaneses.get(i);
                String k = kanas.get(i);
                String kana = k.isEmpty() ? j : k;
                String r;
                switch (kana) {
                    case "は":
                        if (roQuestion.indexOf("wa") == 0) {
                            r = "wa";
                        } else {
                            r = "ha";
                        }
                        break;
                    case "へ":
                        if (roQuestion.indexOf("e") == 0) {
                            r = "e";
                        } else {
                            r = "he";
                        }
                        break;
                    default:
                        r = wanaKanaJava.toRomaji(kana);
                        break;
                }

                // A previous item whose reading ended in small tsu doubles this item's first
                // letter, so "te" becomes "tte".
                if (add) {
                    r = r.charAt(0) + r;
                    add = false;
                }
                // For the listed characters, the string WanaKanaJava returns for that character
                // alone is replaced by fixed romaji in the remaining romaji text, and for some of
                // them also in r.
                for (int m = 0; m < kana.length(); m++) {
                    switch (String.valueOf(kana.charAt(m))) {
                        case "っ":
                            if (m == (kana.length() - 1)) {
                                add = true;
                            }
                            break;
                        case "き":
                            String kii = wanaKanaJava.toRomaji(String.valueOf(kana.charAt(m)));
                            roQuestion = roQuestion.replace(kii, "ki");
                            break;
                        case "人":
                            String hito = wanaKanaJava.toRomaji(String.valueOf(kana.charAt(m)));
                            roQuestion = roQuestion.replace(hito, "hito");
                            r = r.replace(hito, "hito");
                            break;
                        case "働":
                            String hataru = wanaKanaJava.toRomaji(String.valueOf(kana.charAt(m)));
                            roQuestion = roQuestion.replace(hataru, "hatara");
                            r = r.replace(hataru, "hatara");
                            break;
                        case "日":
                            String nichi = wanaKanaJava.toRomaji(String.valueOf(kana.charAt(m)));
                            roQuestion = roQuestion.replace(nichi, "ou");
                            r = r.replace(nichi, "ou");
                            break;
                        case "私":
                            String watashi = wanaKanaJava.toRomaji(String.valueOf(kana.charAt(m)));
                            roQuestion = roQuestion.replace(watashi, "watashi");
                            break;
                        case "昨":
                            String kyou = wanaKanaJava.toRomaji(String.valueOf(kana.charAt(m)));
                            roQuestion = roQuestion.replace(kyou, "kin");
                            r = r.replace(kyou, "kin");
                            break;
                    }
                }

                // A found romaji is consumed from the remaining text so the next item searches
                // only after it.
                if (roQuestion.toLowerCase().contains(r)) {
                    int indexOfw = roQuestion.toLowerCase().indexOf(r);
                    roQuestion = roQuestion.substring(indexOfw + r.length()).trim().trim();
                } else if (k.contains("は")) { //non-particle
                    // When a reading containing は is not found, ha is first swapped for wa, then
                    // wa for ha. For example, "konnichiha" is retried as "konnichiwa".
                    String r2 = r.replace("ha", "wa");
                    if (roQuestion.toLowerCase().contains(r2)) {
                        r = r2;
                        int indexOfw = roQuestion.toLowerCase().indexOf(r);
                        roQuestion = roQuestion.substring(indexOfw + r.length()).trim().trim();
                    } else {
                        r2 = r.replace("wa", "ha");
                        if (roQuestion.toLowerCase().contains(r2)) {
                            r = r2;
                            int indexOfw = roQuestion.toLowerCase().indexOf(r);
                            roQuestion = roQuestion.substring(indexOfw + r.length()).trim().trim();
                        }
                    }
                } else if (k.contains("ー")) { //long word
                    // The reading is split at each long mark and every piece is converted, with
                    // the last vowel repeated after a piece followed by the mark. If the pieces of
                    // "コーヒー" convert to "ko" and "hi", the result is "koohii". After u or a
                    // consonant, the conversion of that last letter is appended instead.
                    StringBuilder r2 = new StringBuilder();
                    String[] longWord = k.split("ー");
                    for (String l : longWord) {
                        r2.append(wanaKanaJava.toRomaji(l));
                        if (k.indexOf(l) + l.length() < k.length()) {
                            int indexLetter = k.indexOf(l) + l.length();
                            if (k.substring(indexLetter, indexLetter + 1).equals("ー") && indexLetter > 0) {
                                char roma_temp = r2.charAt(r2.length() - 1);
                                switch (roma_temp) {
                                    case 'a':
                                        r2.append('a');
                                        break;
                                    case 'i':
                                        r2.append('i');
                                        break;
                                    case 'u':
                                        r2.append(wanaKanaJava.toRomaji(String.valueOf(r2.charAt(r2.length() - 1))));
                                        break;
                                    case 'e':
                                        r2.append('e');
                                        break;
                                    case 'o':
                                        r2.append('o');
                                        break;
                                    default:
                                        r2.append(wanaKanaJava.toRomaji(String.valueOf(r2.charAt(r2.length() - 1))));
                                        break;
                                }
                            }
                        }
                    }
                    r = r2.toString();
                    int indexOfw = roQuestion.toLowerCase().contains(r) ? roQuestion.toLowerCase().indexOf(r) : -1;
                    if (indexOfw != -1) {
                        roQuestion = roQuestion.substring(indexOfw + r.length()).trim().trim();
                    }
                }
                // A detached fragment has no context for new views, so item creation stops here.
                if (getContext() == null) {
                    return;
                }
                ItemFlowTextView_4 itemTextView = null;
                // Paragraph items get the full strings and the running colour index, which
                // advances per item; a non-paragraph item resets the index to 0 before it is used.
                if (isP) {
                    itemTextView = new ItemFlowTextView_4(getContext(), j, k, r, true, wordClickCallback,
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(),
                            question_str, kanaQuestion_str, roQuestion_str, valueTextColorGrammar);
                    valueTextColorGrammar++;
                } else {
                    valueTextColorGrammar = 0;
                    itemTextView = new ItemFlowTextView_4(getContext(), j, k, r, false, wordClickCallback,
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), valueTextColorGrammar);
                }

                flowTextList.add(itemTextView);
                fl_question.addView(itemTextView);
            }
        }
    }

    /**
     * newSize is a change, not an absolute size; 0 reapplies the stored difference. When both are
     * 0 nothing happens. Otherwise each item and the answer list get the delta and the old
     * difference, and the stored value grows by the delta: stored 2 with newSize 1 gives items (1,
     * 2), then stored 3.
     */
    public void initSizeText(int newSize) {
        if (activity == null) {
            return;
        }

        if (Preference.getInstance().getDifferenceSizeText() == 0 && newSize == 0) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        int preSize = Preference.getInstance().getDifferenceSizeText();
        for (int pos = 0; pos < fl_question.getChildCount(); pos++) {
            if (fl_question.getChildAt(pos) instanceof ItemFlowTextView_4) {
                ItemFlowTextView_4 itemTextView = (ItemFlowTextView_4) fl_question.getChildAt(pos);
                itemTextView.updateTextSize(newSize, preSize);
            }
        }
        if (newSize != 0) {
            wordAnswerAdapter.updateTextSize(newSize, preSize);
            Preference.getInstance().setDifferenceSizeText(preSize + newSize);
        }
    }

    /*
     * SETUP UI
     * */

    /*
     * EVENT BUTTON
     * */

    @OnClick({R.id.layout_queston, R.id.btn_speaker, R.id.btn_check})
    void action(View view) {
        switch (view.getId()) {
            // Tapping the question card and the speaker both play the question audio, with the
            // callbacks that drive the icon animation and the scroll.
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if (audio_url != null && !audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_check:
                // Taps do nothing until a choice was parsed in setupUI.
                if (selectPos != -1) {
                    // The explanation is built inside the callback given to the scale animation,
                    // and it returns early if the fragment has lost its activity by then.
                    AnimationHelper.ScaleAnimation(view, () -> {
                        if (activity == null) {
                            return;
                        }
                        String explain = content.getExplain();
                        String grammarExplain = "", structureExplain = "", vocabularyExplain = "", otherExplain = "";
                        if (explain != null && !explain.isEmpty()) {
                            // Only the first {{...}} block is the grammar part, [[...]] the
                            // structure part and ((...)) the vocabulary part. Each chosen block is
                            // removed, and whatever remains is the other part. For example,
                            // "{{A}}[[B]]rest" gives "A", "B" and "rest".
                            if (explain.contains("{{") && explain.contains("}}")) {
                                String grammarStr = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                grammarExplain = grammarStr.replace("{{", "").replace("}}", "");
                                explain = explain.replace(grammarStr, "");
                            }
                            if (explain.contains("[[") && explain.contains("]]")) {
                                String structureStr = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                structureExplain = structureStr.replace("[[", "").replace("]]", "");
                                explain = explain.replace(structureStr, "");
                            }
                            if (explain.contains("((") && explain.contains("))")) {
                                String vocabularyStr = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                vocabularyExplain = vocabularyStr.replace("((", "").replace("))", "");
                                explain = explain.replace(vocabularyStr, "");
                            }
                            otherExplain = explain;
                        }
                        // Correctness, the four parts, the correct answer's audio, a false flag
                        // and the question count go to the host in that order.
                        if (explainCallback != null) {
                            explainCallback.execute(content.isCorrect(), grammarExplain,
                                    structureExplain, vocabularyExplain, otherExplain,
                                    audioUrl, false, content.getCountQuestion());
                        }
                    }, 0.96f);
                }
                break;
        }
    }

    /**
     * Resets the counter only while attached; the running icon loop then shows the default icon at
     * its next tick and stops.
     */
    public void onFinishAudio() {
        if (!isAdded()) {
            return;
        }
        countPlayAudio = -1;
    }

    /**
     * Every 200 ms the counter advances and picks a frame by counter % 3, until it is -1. Started
     * at 1, the frames run ic_speaker, ic_speaker_3, ic_speaker_2 and repeat.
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

    @Override
    public void onLessonEvent(EventLessonHelper eventHelper) {
        super.onLessonEvent(eventHelper);

        switch (eventHelper.getStateChange()) {
            case SCRIPT_SHOW:
                if (flowTextList != null) {
                    for (ItemFlowTextView_4 item : flowTextList) {
                        item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                    }
                }
                if (wordAnswerAdapter != null) {
                    wordAnswerAdapter.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                }
                break;
        }
    }

    /**
     * Skips views that do not exist while the fragment is not added.
     */
    public void setShowTitle() {
        if (!isAdded()) {
            return;
        }
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a report naming the lesson id, question count and question kind through NetworkHelper;
     * it is used only when the tagger path fails.
     */
    private void reportCrash() {
        if (activity == null) {
            return;
        }

        String mail = "email:REPORT_FORM_CLIENT_ID_Lesson = " + this.id + "_Unit = Chưa rõ_count_question = " + this.content.getCountQuestion() + "_(" + this.content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(mail, id, null);
    }

    /*
     * EVENT BUTTON
     * */

    /*
     * Check Attach
     * */

    @Override
    public void onAttach(Context context) {
        // Only an AnswerQuestionActivity host is kept, so any other host leaves activity null and
        // disables the guarded actions.
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity)
            this.activity = (AnswerQuestionActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference lets pending animation callbacks and size updates return early
        // after detach.
        this.activity = null;
    }

    /*
     * Check Attach
     * */

    /*
     * Callback
     * */

    private void setListener(ExplainCallback explanationCallback,
                             GrammarCallback grammarCallback,
                             IntegerCallback kuromojiCallback) {
        // Called from newInstance before the fragment is added, so the callbacks are in place by
        // the time setupUI or a word tap needs them.
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.explainCallback = explanationCallback;
    }

    /*
     * Callback
     * */
}
