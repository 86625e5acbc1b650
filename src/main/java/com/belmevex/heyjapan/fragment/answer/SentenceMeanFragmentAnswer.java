/*
 * Shows one reviewed sentence-meaning question. The question's text, kana and romaji are laid out
 * as word views in a flow layout, and the answer list below marks the learner's choice and the
 * correct answer. onCreate parses the Content JSON passed in the arguments, and onViewCreated
 * binds the views and calls setupUI. setupUI splits the three question strings into index-aligned
 * segments, where a span wrapped in <p> tags is a grammar segment. initKuromojiText then builds
 * the views, either character by character or, once a StringTagger is supplied, from its tokens
 * via initTextView. The host supplies the tagger after being asked through kuromojiCallback.
 * flowTextList is shared with the script-toggle event and initSizeText, and audio playback drives
 * an animated speaker icon through countPlayAudio.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

public class SentenceMeanFragmentAnswer extends BaseFragment {

    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.btn_explain)
    CardView btn_explain;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindDrawable(R.drawable.ic_speaker) Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2) Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3) Drawable ic_speaker_3;
    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_red_30) Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_green_30_light;

    /**
     * Set only when the host is an AnswerQuestionActivity, and cleared on detach. When it is null,
     * initSizeText, initTextView and reportCrash skip their work.
     */
    private Activity activity;

    private Content content;
    private String id;
    private int posFragment;

    /**
     * Kept non-null so that action() can test isEmpty() before playing audio.
     */
    private String audio_url = "";
    private WordAnswerAdapter wordAnswerAdapter;
    /**
     * Index of the chosen answer row, or -1 when nothing is chosen. While it is -1, the explain
     * button does nothing.
     */
    private int selectPos = -1;
    /**
     * Parallel segment lists for the question text, kana and romaji, filled by setupUI.
     * initKuromojiText pairs the entries that share an index.
     */
    private List<String> quesList;
    private List<String> kanaList;
    private List<String> roList;
    /**
     * -1 means no audio is playing. Any other value is the frame counter that replaceImageSpeaker
     * uses to cycle the speaker icons.
     */
    private int countPlayAudio = -1;
    private GrammarCallback grammarCallback;
    private IntegerCallback kuromojiCallback;
    private ExplainCallback explainCallback;
    /**
     * Cached after the first tagger call to initKuromojiText, so a later setupUI can lay out the
     * question without asking the host again.
     */
    private StringTagger stringTagger = null;
    /**
     * Every word view currently in fl_question. It is cleared and refilled on each rebuild, and
     * read by the script toggle and by the long-vowel romaji lookup.
     */
    private List<ItemFlowTextView_4> flowTextList;
    private WanaKanaJava wanaKanaJava;
    /**
     * Running colour index for the words of one grammar segment. It counts up inside a grammar
     * segment and is reset to 0 by any plain word.
     */
    private int valueTextColorGrammar = 0;
    /**
     * Click handler for grammar-flagged word views, which pass surface, reading and romaji. It
     * forwards the first grammar entry whose trimmed value equals any of the three. Nothing
     * happens without a host grammar callback or without grammar entries.
     */
    private final GrammarCallback wordClickCallback = (ques1, ques2, ques3) -> {
        if (grammarCallback == null) return;
        List<LessonJSONObject.Grammar> grammarList = content.getGrammar();
        if (grammarList == null || grammarList.isEmpty()) {
            return;
        }
        for (LessonJSONObject.Grammar grammar : grammarList) {
            // Each entry is tested against ques1, then ques2, then ques3. A surface match with a
            // non-empty reading turns the surface into furigana markup before it is handed on.
            if (grammar.getValue().trim().equals(ques1)) {
                ques1 = !ques2.isEmpty() ? StringHelper.stringToFurigana(ques1.trim(), ques2.trim()) : ques1;
                grammarCallback.execute(ques1, grammar.getGrammar(), grammar.getExplainGrammar());
                return;
            } else if (grammar.getValue().trim().equals(ques2)) {
                grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                return;
            } else if (grammar.getValue().trim().equals(ques3)) {
                grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                return;
            }
        }
    };

    /**
     * Moves the selection to the tapped row. For example, with selectPos -1, tapping row 2 turns
     * the explain button green and selects row 2. Tapping row 0 afterwards unselects row 2 and
     * selects row 0, and tapping the selected row again changes nothing.
     */
    private final IntegerCallback answerCallback = position -> {
        if (position == selectPos) {
            return;
        } else if (selectPos == -1) {
            btn_explain.setBackground(bg_green_30_light);
        } else {
            wordAnswerAdapter.unSelected(selectPos);
        }
        wordAnswerAdapter.setSelected(position);
        selectPos = position;
    };

    /**
     * Only the first start notice begins the icon animation. Setting the counter to 1 stops
     * repeated notices from starting a second replaceImageSpeaker loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Resetting the counter makes the next replaceImageSpeaker tick restore the plain icon and
     * stop rescheduling. The scroll is posted so that it runs after any pending layout.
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
     * The content travels as a JSON string in the arguments bundle. The three callbacks are set
     * directly on the new instance and are not part of the bundle.
     */
    public static SentenceMeanFragmentAnswer newInstance(int posFragment, String json_content, String id,
                                                         ExplainCallback explainCallback,
                                                         GrammarCallback grammarCallback,
                                                         IntegerCallback kuromojiCallback) {
        SentenceMeanFragmentAnswer fragment = new SentenceMeanFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", json_content);
        args.putString("ID", id);
        args.putInt("POS_FRAGMENT", posFragment);
        fragment.setArguments(args);
        fragment.setListener(explainCallback, grammarCallback, kuromojiCallback);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            posFragment = getArguments().getInt("POS_FRAGMENT");
            id = getArguments().getString("ID");
            String json_content = getArguments().getString("JSON_CONTENT");
            // Empty or malformed JSON leaves content null, so setupUI themes the card and then
            // returns without building anything.
            if (json_content.isEmpty()) {
                content = null;
            } else {
                try {
                    Gson gson = new Gson();
                    content = gson.fromJson(json_content, Content.class);
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sentence_mean_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before setupUI, which reads every bound view and drawable.
        ButterKnife.bind(this, view);
        setupUI(content);
    }

    private void setupUI(Content content) {
        // Theme value 0 selects the light card background. This runs before the null check, so
        // even an empty question gets a themed card.
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        if (content == null) return;

        // In this answer view the explain button is green when the stored answer was correct and
        // red otherwise, and it is always made visible.
        btn_explain.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_explain.setVisibility(View.VISIBLE);

        // The audio address is derived from the lesson id, the question's audio field and the
        // chosen voice. A null result is turned into an empty string.
        audio_url = GlobalHelper.convertUrlData(activity, id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        wanaKanaJava = new WanaKanaJava(false);
        if (audio_url == null) audio_url = "";
        String ques, ques1, ques2;
        ques = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        ques1 = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        ques2 = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        // If any of the three versions contains the full stop, the versions that lack it get one
        // appended, so the final segments still line up. For example, romaji "watashi wa gakusei
        // desu" becomes "watashi wa gakusei desu。" when the text has one.
        if (ques.contains("。") || ques1.contains("。") || ques2.contains("。")) {
            ques = ques.contains("。") ? ques : ques + "。";
            ques1 = ques1.contains("。") ? ques1 : ques1 + "。";
            ques2 = ques2.contains("。") ? ques2 : ques2 + "。";
        }
        // Repairs damaged tags before splitting: ">/p>" becomes "</p>", and a "</p" missing its
        // ">" is completed. Where the text has "p>" but no "<p>", its first "p>" gets a leading
        // "<".
        if (ques2.contains(">/p>")) ques2 = ques2.replaceFirst(">/p>", "</p>");
        if (!ques.contains("</p>") && ques.contains("</p")) ques = ques.replaceFirst("</p", "</p>");
        if (!ques.contains("<p>") && ques.contains("p>")) ques = ques.replaceFirst("p>", "<p>");
        if (!ques1.contains("</p>") && ques1.contains("</p")) {
            ques1 = ques1.replaceFirst("</p", "</p>");
        }
        // A closing tag, then は, then a second closing tag is rewritten so that the second tag
        // opens the next span. One exact kana string is also rewritten into a single tagged span.
        if (ques1.contains("</p>は</p>")) {
            ques1 = ques1.replaceFirst("</p>は</p>","</p>は<p>");
        }
        if (ques1.equals("しらべ</p>られます</p>")) {
            ques1 = "しらべ<p>られます</p>";
        }
        // Each string is cut into segments. Text before a "<p>" becomes a plain segment, the
        // tagged span with its tags becomes one segment, and the rest is trimmed and scanned
        // again. For example, "私は<p>学生です</p>。" gives ["私は", "<p>学生です</p>", "。"]. The loop stops
        // once either tag is missing.
        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        while (ques.contains("<p>") && ques.contains("</p>")) {
            if (ques.indexOf("<p>") != 0) {
                quesList.add(ques.substring(0, ques.indexOf("<p>")));
                ques = ques.substring(ques.indexOf("<p>")).trim();
            }
            quesList.add(ques.substring(0, ques.indexOf("</p>") + 4));
            ques = ques.substring(ques.indexOf("</p>") + 4).trim();
        }
        if (!ques.isEmpty()) quesList.add(ques);


            // Kana with an opening tag but no closing tag has its second "<p>" turned into "</p>".
            // For example, "<p>がくせい<p>です" becomes "<p>がくせい</p>です" before splitting.
            if (ques1.contains("<p>") && !ques1.contains("</p>")) {
                int indexFirst = ques1.indexOf("<p>");
                int index2 = ques1.indexOf("<p>", indexFirst + 1);
                if (index2 > 0)
                    ques1 = ques1.substring(0, index2) + "</p>" + ques1.substring(index2 + 3);
            }
            while (ques1.contains("<p>") && ques1.contains("</p>")) {
                if (ques1.indexOf("<p>") != 0) {
                    kanaList.add(ques1.substring(0, ques1.indexOf("<p>")));
                    ques1 = ques1.substring(ques1.indexOf("<p>")).trim();
                }
                kanaList.add(ques1.substring(0, ques1.indexOf("</p>") + 4));
                ques1 = ques1.substring(ques1.indexOf("</p>") + 4).trim();
            }
            if (!ques1.isEmpty()) kanaList.add(ques1);

        while (ques2.contains("<p>") && ques2.contains("</p>")) {
            if (ques2.indexOf("<p>") != 0) {
                roList.add(ques2.substring(0, ques2.indexOf("<p>")));
                ques2 = ques2.substring(ques2.indexOf("<p>")).trim();
            }
            roList.add(ques2.substring(0, ques2.indexOf("</p>") + 4));
            ques2 = ques2.substring(ques2.indexOf("</p>") + 4).trim();
        }
        if (!ques2.isEmpty()) roList.add(ques2);

        // The list is created here so that the null guard in initKuromojiText passes. A cached
        // tagger is used at once. Otherwise the host is asked, by fragment position, to supply one
        // through initKuromojiText, and the question row stays empty until then. With no callback
        // at all, the character-level layout is used.
        flowTextList = new ArrayList<>();
        if (stringTagger != null) {
            initKuromojiText(stringTagger);
        } else {
            if (kuromojiCallback != null) {
                kuromojiCallback.execute(posFragment);
            } else {
                initKuromojiText(null);
            }
        }


        // Each answer string becomes a row carrying its index. A null answer list gives an empty
        // adapter.
        List<String> stringList = content.getAnswer();
        if (stringList == null) stringList = new ArrayList<>();
        int count = stringList.size();
        List<WordAnswerObject> wordAnswerObjects = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String mean = stringList.get(i);
            wordAnswerObjects.add(new WordAnswerObject(mean, "", "", i));
        }

        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(activity));
        wordAnswerAdapter = new WordAnswerAdapter(wordAnswerObjects, false, answerCallback,
                Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                Preference.getInstance().isShowRo(), 0, Preference.getInstance().getDifferenceSizeText(),
                activity, Preference.getInstance().getThemeValue(), null);
        rv_answer.setAdapter(wordAnswerAdapter);
        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so a missing choice leaves selectPos at -1. The correct answer is the first entry of its
        // list, or -1 when that entry is absent or not a number.
        int corAns = -1;
        try {
            selectPos = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException e) {
            selectPos = -1;
        }
        try {
            if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()) {
                corAns = Integer.parseInt(content.getCorectAnswer().get(0));
            }
        } catch (NumberFormatException ignored) {
        }
        wordAnswerAdapter.setShowAnswer(selectPos, corAns);

        // A delta of 0 only applies the stored text-size difference and leaves the preference
        // unchanged.
        initSizeText(0);
    }

    /**
     * Rebuilds the question row from scratch, so repeated calls do not duplicate views. A null
     * tagger selects a character-level layout, and any other tagger selects a token layout handled
     * by initTextView.
     */
    public void initKuromojiText(StringTagger stringTagger) {
        if (flowTextList == null) return;
        flowTextList.clear();
        fl_question.removeAllViews();
        int count1;
        int count2;

        // The reluctant match picks each <ruby>…</ruby> group on its own rather than one span from
        // the first group to the last.
        final String retriever = "<ruby>.*?</ruby>";
        final Pattern pattern = Pattern.compile(retriever);
        count1 = quesList.size();
        count2 = kanaList.size();
        int count = roList.size();
        if (stringTagger == null) {
            for (int i = 0; i < count1; i++) {
                String ques = quesList.get(i);
                boolean isGrammar = false;
                // A tagged segment is a grammar segment. It becomes a single clickable view with
                // its reading and romaji and is not split into words.
                if (ques.contains("<p>") && ques.contains("</p>")) {
                    ques = ques.replace("<p>", "").replace("</p>", "");
                    isGrammar = true;
                }

                String ques1 = "";
                String ques2;
                if (count2 > i) {
                    ques1 = kanaList.get(i);
                    ques1 = ques1.replace("<p>", "").replace("</p>", "");
                }
                // ques2 acts as a romaji cursor. It is consumed from the left as each word's
                // romaji is found, which lets the は and へ checks below read what comes next.
                if (count > i) {
                    ques2 = roList.get(i);
                    ques2 = ques2.replace("<p>", "").replace("</p>", "").replace(" ", "");
                } else {
                    ques2 = "";
                }
                if (isGrammar) {
                    ItemFlowTextView_4 textView = new ItemFlowTextView_4(activity, ques, ques1, ques2, true, wordClickCallback,
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flowTextList.add(textView);
                    fl_question.addView(textView);
                } else {
                    // Plain segments are merged with their reading into furigana markup, and empty
                    // readings are dropped. Markup without any ruby group is wrapped in one, so
                    // the matcher always finds at least one group.
                    String q = ques1.isEmpty() ? ques.trim()
                            : StringHelper.stringToFurigana(ques.trim(), ques1.trim()).replace("<rt></rt>", "");
                    if (!q.contains("<ruby>")) q = "<ruby>" + q + "</ruby>";
                    Matcher matcher = pattern.matcher(q);
                    q = "";
                    while (matcher.find()) {
                        String k = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();

                        if (k.contains("<rt>") && k.contains("</rt>")) {
                            String q1 = k.substring(0, k.indexOf("<rt>"));
                            String q2 = k.substring(k.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                            // The romaji comes from the reading, or from the base text when the
                            // reading is empty. When that romaji occurs in the cursor, the cursor
                            // moves past it. For example, cursor "watashiwagakusei" and romaji
                            // "watashi" leave "wagakusei".
                            String kana = q2.isEmpty() ? q1 : q2;
                            String ro = wanaKanaJava.toRomaji(kana).toLowerCase();
                            if (ques2.toLowerCase().contains(ro)) {
                                ques2 = ques2.substring(ques2.toLowerCase().indexOf(ro) + ro.length()).trim();
                            }

                            ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(activity, q1, q2, ro,
                                    false, wordClickCallback,
                                    Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                                    Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(itemFlowTextView);
                            fl_question.addView(itemFlowTextView);
                        } else {
                            // A group without a reading is split into one view per character. A
                            // character followed by a small ゃ, ゅ or ょ is kept in q and joined with
                            // it. For example, "きょう" yields "きょ" and "う".
                            int length = k.length();
                            for (int j = 0; j < length; j++) {
                                q += k.charAt(j);
                                // keep a small ya/yu/yo together with the preceding kana
                                if (j < length - 1){
                                    String temp;
                                    switch (temp = String.valueOf(k.charAt(j + 1))) {
                                        case "ゃ":
                                        case "ょ":
                                        case "ゅ":
                                            continue;
                                        default:
                                            break;
                                    }
                                }

                                ItemFlowTextView_4 itemFlowTextView;
                                String s;
                                String temp;
                                // は and へ are read as "wa" and "e" when the cursor starts with
                                // those letters. Several characters get fixed romaji. ー repeats
                                // the last letter of the previous view's romaji, so "ko" then ー
                                // gives "o". っ continues without emitting, so it stays in q and
                                // joins the next character, as "った" → "tta".
                                switch (temp = String.valueOf(q)) {
                                    case "は":
                                        if (ques2.indexOf("wa") == 0) s = "wa";
                                        else s = "ha";
                                        break;
                                    case "へ":
                                        if (ques2.indexOf("e") == 0) s = "e";
                                        else s = "he";
                                        break;
                                    case "人":
                                        s = "hito";
                                        break;
                                    case "働":
                                        s = "hatara";
                                        break;
                                    case "昨":
                                        s = "kin";
                                        break;
                                    case "日":
                                        s = "ou";
                                        break;
                                    case "私":
                                        s = "watashi";
                                        break;
                                    case "き":
                                        s = "ki";
                                        break;
                                    case "ー":
                                        // With no earlier view, or an earlier view with empty
                                        // romaji, the ー is also left in q and carried into the
                                        // next character.
                                        if (flowTextList.isEmpty()) continue;
                                        String lastWord = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (lastWord.isEmpty()) continue;
                                        s = String.valueOf(lastWord.charAt(lastWord.length() - 1));
                                        break;
                                    case "っ":
                                        continue;
                                    default:
                                        s = wanaKanaJava.toRomaji(q);
                                        break;
                                }
                                // Advances the romaji cursor past this character's romaji when it
                                // is found. A miss leaves the cursor unchanged.
                                if (ques2.toLowerCase().contains(s)) {
                                    ques2 = ques2.substring(ques2.toLowerCase().indexOf(s) + s.length()).trim();
                                }
                                itemFlowTextView = new ItemFlowTextView_4(activity, q, "", s,
                                        false, wordClickCallback,
                                        Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                                        Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(itemFlowTextView);
                                fl_question.addView(itemFlowTextView);
                                q = "";
                            }
                        }
                    }
                }
            }
        } else {
            // Caches the tagger for later rebuilds, then tokenizes each segment.
            this.stringTagger = stringTagger;
            for (int i = 0; i < count1; i++) {
                String q = quesList.get(i);
                boolean isGrammar = false;
                if (q.contains("<p>") && q.contains("</p>")) {
                    q = q.replace("<p>", "").replace("</p>", "");
                    isGrammar = true;
                }
                String q1 = "";
                if (count2 > i) {
                    q1 = kanaList.get(i);

                    q1 = q1.replace("<p>", "").replace("</p>", "");
                }
                List<Token> list = new ArrayList<>();
                try {
                    // On IOException the trace is printed and layout continues with the token list
                    // as it stands.
                    stringTagger.analyze(q, list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<String> result = new ArrayList<>();
                // A "、" token is folded into the token before it and then skipped, so punctuation
                // never gets a view of its own. For example, [私, は, 、, 学生] becomes [私, は、, 学生].
                for (int j = 0; j < list.size(); j++) {
                    String ques = list.get(j).getSurface();
                    int pos = j + 1;
                    if (pos < list.size() && list.get(pos).getSurface().equals("、")) {
                        ques += "、";
                        j++;
                    }
                    result.add(ques);
                }
                try {
                    // The romaji segment has its spaces removed first. An index overflow, from
                    // roList being shorter or from inside initTextView, is reported. The whole row
                    // is then rebuilt with the character-level path, which clears the views
                    // already added, and the method returns so the remaining segments are not
                    // handled twice.
                    initTextView(q, q1, result, roList.get(i).replace(" ", ""), isGrammar);
                } catch (IndexOutOfBoundsException ignored) {
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }
        }
    }

    /**
     * Aligns the tagger's words (result) with the kana reading q1, giving parallel surface (key)
     * and reading (key1) lists. It then derives each word's romaji by consuming the romaji cursor
     * q2 and adds one view per pair. The surface q is consumed in step with the words.
     */
    public void initTextView(String q, String q1, ArrayList<String> result, String q2, boolean isGrammar) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> key1 = new ArrayList<>();
        String ques1 = null, ques = null, ro = null;
        if (isGrammar) {
            q2 = q2.replace("<p>", "").replace("</p>", "");
            ques = q;
            ques1 = q1;
            ro = q2;
        }
        // split the kana reading into parts that line up with the tagged words
        int z = result.size();
        for (int j = 0; j < z; j++) {
            String k1 = result.get(j);
            String k2;
            if (j == z - 1) {
                k2 = q1;
                q1 = "";
                key1.add(k2);
            } else if (q1.contains(k1) && q1.indexOf(k1) == 0) {
                k2 = q1.substring(0, k1.length());
                q1 = q1.substring(k2.length());
                key1.add(k2);
            } else {
                int k = j + 1;
                // Example: q "学生です", words [学生, です], reading "がくせいです". です is found at index 4, so
                // 学生 gets "がくせい" and です later takes the rest. The match is first extended with the
                // following surface characters for as long as it stays inside the reading.
                if (k < z && q1.contains(result.get(k))) {
                    String next = result.get(k);
                    StringBuilder k12 = new StringBuilder(next);
                    int pos = q.indexOf(next) + 1;
                    while (pos < q.length()) {
                        if (!q1.contains(k12.toString() + q.charAt(pos))) break;
                        k12.append(q.charAt(pos));
                        pos++;
                    }
                    int temp = q1.indexOf(k12.toString());
                    // A later occurrence of the match is preferred while the reading before the
                    // current occurrence is shorter than the word's surface.
                    while (q1.indexOf(k12.toString(), temp + 1) != -1 && q1.substring(0, temp).length() < k1.length()) {
                        temp = q1.indexOf(k12.toString(), temp + 1);
                    }
                    k2 = q1.substring(0, temp);
                    q1 = q1.substring(k2.length());
                    key1.add(k2);
                } else if (k < z) {
                    // look for the last character of this word that also appears in the reading
                    String k3 = null;
                    int temp = -1;
                    boolean isFound = false;
                    for (int index = k1.length() - 1; index >= 0; index--) {
                        k3 = String.valueOf(k1.charAt(index));
                        if (q1.contains(k3) && q1.indexOf(k3) != 0) {
                            StringBuilder k12 = new StringBuilder(k3);
                            int pos = q.indexOf(k3) + 1;
                            while (pos < q.length()) {
                                if (!q1.contains(k12.toString() + q.charAt(pos))) break;
                                k12.append(q.charAt(pos));
                                pos++;
                            }
                            temp = q1.indexOf(k12.toString());
                            while (temp != -1 &&
                                    q1.substring(0, temp).length() < k1.substring(0, k1.indexOf(k3)).length()) {
                                temp = q1.indexOf(k12.toString(), temp + 1);
                            }
                            isFound = true;
                            break;
                        }
                    }
                    // With no usable shared character, the whole word is prepended to the next
                    // word. Nothing is added to either list and q is not consumed, so both lists
                    // stay the same length.
                    if (!isFound || temp == -1) {
                        result.set(k, k1 + result.get(k));
                        continue;
                    }
                    k2 = q1.substring(0, temp);
                    key1.add(k2);
                    q1 = q1.substring(k2.length());
                    result.set(k, k1.substring(k1.indexOf(k3)) + result.get(k));
                    k1 = k1.substring(0, k1.indexOf(k3));
                } else {
                    k2 = q1.substring(0, k1.length());
                    q1 = q1.substring(k2.length());
                    key1.add(k2);
                }
            }
            key.add(k1);
            q = q.substring(k1.length());
        }

        boolean isNG = false;
        if (key.size() >= key1.size()) {

            for (int i = 0; i < key1.size(); i++) {
                String k1 = key.get(i);
                String k2 = key1.get(i);
                String temp1 = k2.isEmpty() ? k1 : k2;
                String ro1;
                // temp1 is the reading, or the surface when the reading is empty. A leading double
                // quote in the cursor is dropped before a は is matched.
                if (temp1.equals("は") && q2.indexOf("\"") == 0) q2 = q2.substring(1).trim();
                // は, へ and を take "wa", "e" and "o" only when the cursor starts with those
                // letters. Otherwise they use their plain romaji, and every other word goes
                // through WanaKanaJava.
                switch (temp1) {
                    case "は":
                        if (q2.indexOf("wa") == 0) ro1 = "wa";
                        else ro1 = "ha";
                        break;
                    case "へ":
                        if (q2.indexOf("e") == 0) ro1 = "e";
                        else ro1 = "he";
                        break;
                    case "を":
                        if (q2.indexOf("o") == 0) ro1 = "o";
                        else ro1 = "wo";
                        break;
                    default:
                        ro1 = wanaKanaJava.toRomaji(temp1);
                        break;
                }
                // a small tsu at the end of the previous word doubles the first consonant
                if (isNG) {
                    ro1 = ro1.charAt(0) + ro1;
                    isNG = false;
                }
                // For certain characters in the word, the romaji that WanaKanaJava gives for that
                // character is replaced in the cursor by a fixed spelling. For four of them the
                // same replacement is also made in ro1.
                for (int temp = 0; temp < temp1.length(); temp++) {
                    String t2 = String.valueOf(temp1.charAt(temp));
                    switch (t2) {
                        case "人":
                            q2 = q2.replace(wanaKanaJava.toRomaji(t2), "hito");
                            ro1 = ro1.replace(wanaKanaJava.toRomaji(t2), "hito");
                            break;
                        case "働":
                            q2 = q2.replace(wanaKanaJava.toRomaji(t2), "hatara");
                            ro1 = ro1.replace(wanaKanaJava.toRomaji(t2), "hatara");
                            break;
                        case "昨":
                            q2 = q2.replace(wanaKanaJava.toRomaji(t2), "kin");
                            ro1 = ro1.replace(wanaKanaJava.toRomaji(t2), "kin");
                            break;
                        case "日":
                            q2 = q2.replace(wanaKanaJava.toRomaji(t2), "ou");
                            ro1 = ro1.replace(wanaKanaJava.toRomaji(t2), "ou");
                            break;
                        case "私":
                            q2 = q2.replace(wanaKanaJava.toRomaji(t2), "watashi");
                            break;
                        case "き":
                            q2 = q2.replace(wanaKanaJava.toRomaji(t2), "ki");
                            break;
                        case "っ":
                            if (temp == temp1.length() - 1) isNG = true;
                            continue;
                        default:
                            break;
                    }

                }
                // Advances the cursor past this word. It tries the romaji as it is, then a ha/wa
                // swap when the reading holds は. For readings with ー, it rebuilds the romaji with
                // long vowels and tries that.
                if (q2.toLowerCase().contains(ro1)) {
                    q2 = q2.substring(q2.toLowerCase().indexOf(ro1) + ro1.length()).trim().trim();
                } else if (k2.contains("は")) {
                    if (q2.toLowerCase().contains(ro1.replace("ha", "wa"))) {
                        ro1 = ro1.replace("ha", "wa");
                        q2 = q2.substring(q2.toLowerCase().indexOf(ro1) + ro1.length()).trim().trim();
                    } else if (q2.toLowerCase().contains(ro1.replace("wa", "ha"))) {
                        ro1 = ro1.replace("wa", "ha");
                        q2 = q2.substring(q2.toLowerCase().indexOf(ro1) + ro1.length()).trim().trim();
                    }
                } else if (k2.contains("ー")) {
                    // For ー, each part before a mark has its final vowel repeated, and other final
                    // letters are passed through WanaKanaJava again. For example, "コーヒー" splits
                    // into コ and ヒ, giving "koo" + "hii" = "koohii".
                    String[] arrString = k2.split("ー");
                    StringBuilder temp2 = new StringBuilder();
                    for (String s : arrString) {
                        temp2.append(wanaKanaJava.toRomaji(s));
                        int index = k2.indexOf(s) + s.length();
                        if (index < k2.length() && k2.charAt(index) == 'ー' && index > 0) {
                            switch (temp2.charAt(temp2.length() - 1)) {
                                case 'a':
                                    temp2.append('a');
                                    break;
                                case 'i':
                                    temp2.append('i');
                                    break;
                                case 'e':
                                    temp2.append('e');
                                    break;
                                case 'o':
                                    temp2.append('o');
                                    break;
                                default:
                                    temp2.append(wanaKanaJava.toRomaji(String.valueOf(temp2.charAt(temp2.length() - 1))));
                                    break;
                            }
                        }
                    }
                    ro1 = temp2.toString();
                    if (q2.toLowerCase().contains(ro1)) {
                        q2 = q2.substring(q2.toLowerCase().indexOf(ro1) + ro1.length()).trim().trim();
                    }
                }
                // Stops adding views if the fragment was detached partway through the loop.
                if (activity == null) return;

                ItemFlowTextView_4 text;
                // Grammar words get the click callback, the whole segment's surface, reading and
                // romaji, and an increasing colour index. Plain words get no click callback and
                // index 0, which also restarts the count for the next grammar segment.
                if (isGrammar) {
                    text = new ItemFlowTextView_4(activity, k1, k2, ro1,
                            true, wordClickCallback,
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(),
                            ques, ques1, ro, valueTextColorGrammar
                    );
                    valueTextColorGrammar++;
                } else {
                    valueTextColorGrammar = 0;
                    text = new ItemFlowTextView_4(activity, k1, k2, ro1,
                            false, null,
                            Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), valueTextColorGrammar);
                }
                flowTextList.add(text);
                fl_question.addView(text);
            }
        }
    }

    /**
     * value is a size step and 0 means only reapply. Example: stored difference 2, value 1, so
     * every word view and the answer list get (1, 2) and the preference becomes 3. With value 0
     * and a stored difference of 0 nothing is done. The fragment must be added and attached to the
     * host.
     */
    public void initSizeText(int value) {
        if (activity != null && (Preference.getInstance().getDifferenceSizeText() != 0 || value != 0) && isAdded()) {
            int differenceSizeText = Preference.getInstance().getDifferenceSizeText();
            for (int i = 0; i < fl_question.getChildCount(); i++) {
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4)
                    ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(value, differenceSizeText);
            }
            if (value != 0) {
                if (wordAnswerAdapter != null) wordAnswerAdapter.updateTextSize(value, differenceSizeText);
                Preference.getInstance().setDifferenceSizeText(differenceSizeText + value);
            }
        }
    }


    /**
     * Tapping the question card or the speaker plays the question audio when an address exists.
     * The explain button only responds once an answer is selected.
     */
    @OnClick({R.id.layout_queston, R.id.btn_speaker, R.id.btn_explain})
    void action(View view) {
        switch (view.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if (!audio_url.isEmpty()) GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
            case R.id.btn_explain:
                if (selectPos == -1) return;
                // The explanation is built and sent from the runnable given to
                // AnimationHelper.ScaleAnimation with scale 0.96.
                AnimationHelper.ScaleAnimation(view, () -> {
                    String key1, key2, key3, requestExplain = "";
                    key1 = content.getExplain();
                    if (key1 != null && !key1.isEmpty()) {
                        String k = "";
                        // The first {{…}}, [[…]] and ((…)) spans are taken out in that order,
                        // stripped of their brackets and removed from the text. For example, "Note
                        // {{A}} [[B]] ((C))" gives "A", "B" and "C", and the body keeps "Note"
                        // with its spaces. A missing pair gives an empty string.
                        if (key1.contains("{{") && key1.contains("}}")) {
                            k = key1.substring(key1.indexOf("{{"), key1.indexOf("}}") + 2);
                            key1 = key1.replace(k, "");
                            k = k.replace("{{", "").replace("}}", "");
                        }
                        key2 = k;

                        k = "";
                        if (key1.contains("[[") && key1.contains("]]")) {
                            k = key1.substring(key1.indexOf("[["), key1.indexOf("]]") + 2);
                            key1 = key1.replace(k, "");
                            k = k.replace("[[", "").replace("]]", "");
                        }
                        key3 = k;

                        k = "";
                        if (key1.contains("((") && key1.contains("))")) {
                            k = key1.substring(key1.indexOf("(("), key1.indexOf("))") + 2);
                            key1 = key1.replace(k, "");
                            k = k.replace("((", "").replace("))", "");
                        }
                        requestExplain = k;
                    } else {
                        key1 = "";
                        key2 = "";
                        key3 = "";
                    }
                    if (explainCallback != null) {
                        explainCallback.execute(content.isCorrect(), key2, key3, requestExplain, key1, audio_url,
                                false, content.getCountQuestion());
                    }
                }, 0.96f);
                break;
        }
    }

    /**
     * Resets the audio counter only while the fragment is added. Unlike the onFinishAudio lambda,
     * it does not scroll.
     */
    public void onFinishAudio() {
        if (!isAdded()) return;

        countPlayAudio = -1;
    }

    /**
     * While audio plays, this reschedules itself every 200 ms and cycles three icons by counter
     * modulo 3. Starting from 1, the icons run ic_speaker, ic_speaker_3, ic_speaker_2 and repeat.
     * Once the counter is -1 it shows ic_speaker and stops.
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
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    /**
     * Only SCRIPT_SHOW is handled. It reapplies the show-kanji, hiragana and romaji preferences to
     * every built word view.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        switch (event.getStateChange()) {
            case SCRIPT_SHOW:
                if (flowTextList != null) {
                    for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
                        itemFlowTextView.setScript(Preference.getInstance().isShowJapanese(),
                                Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
                    }
                }
                break;
        }
    }

    /**
     * Sends a report carrying the lesson id, question count and kind through NetworkHelper. It is
     * skipped when the fragment is detached.
     */
    private void reportCrash() {
        if (activity == null) return;

        String email1;
        email1 = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = "
                + content.getCountQuestion() + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(email1, id, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which disables the work that depends on it.
        if (context instanceof AnswerQuestionActivity) activity = (AnswerQuestionActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * The three callbacks exist only on this instance and are read later by the grammar click, the
     * tagger request and the explain button.
     */
    private void setListener(ExplainCallback explainCallback, GrammarCallback grammarCallback, IntegerCallback kuromojiCallback) {
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.explainCallback = explainCallback;
    }
}
