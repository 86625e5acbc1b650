/*
 * Shows a finished sentence-ordering answer. It rebuilds the Japanese question as tappable
 * per-word items with kana and romaji, lays out the shuffled answer choices, replays the user's
 * saved choice order into the answer row, and colors each chosen word against the correct answer
 * lists. Content is parsed from a JSON argument in onCreate, and setupUI runs from onViewCreated
 * once ButterKnife has bound the views. The question row is built either from tagger tokens
 * through initKuromojiText and initTextView, or character by character when no tagger is given.
 * The audio, explanation, grammar-tap, text-size and script-visibility handlers all work on the
 * same content and view lists.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * Holds the state for one answered question; the answer rows are filled once in setupUI, while the
 * question row can be rebuilt whenever initKuromojiText is called again.
 */
public class SentenceMergeMeanFragmentAnswer extends BaseFragment {

    /**
     * Set only when the fragment is attached to an AnswerQuestionActivity, so initSizeText and
     * reportCrash do nothing under any other host.
     */
    private Activity activity;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;



    @BindColor(R.color.colorRed)
    int colorRed;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorGray_4)
    int colorGray;

    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;


    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.btn_explain)
    CardView btn_explain;

    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;

    @BindView(R.id.layout_line)
    LinearLayout layout_line;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    /**
     * Kept after the first successful tagger pass so that a later setupUI reuses it instead of
     * asking the host again.
     */
    private StringTagger stringTagger;
    private WanaKanaJava wanaKanaJava;

    /**
     * Text-size offset taken from Preference; it is passed as the base offset to every
     * updateTextSize call and is refreshed after each size change.
     */
    private int do_lech;

    /**
     * An empty audio_url means there is no audio, and the play click is then ignored.
     */
    private String audio_url = "", id;
    /**
     * Parallel segment lists built by setupUI; index i in each list should describe the same plain
     * or grammar segment of the question.
     */
    private List<String> quesList, kanaList, roList;
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Indexed by answer position, with null slots for empty answers; it starts empty so that
     * initSizeText can loop over it before setupUI has run.
     */
    private ItemFlowTextView[] chooseList = new ItemFlowTextView[0];
    private List<ItemFlowTextView> answerFlowList;

    /**
     * countPlayAudio is -1 while idle and counts animation ticks while audio plays;
     * valueTextColorGrammar numbers consecutive grammar words and is reset by any plain word.
     */
    private int posFragment, countPlayAudio = -1, valueTextColorGrammar = 0;

    private Content content;
    private GrammarCallback grammarCallback;
    private ExplainCallback explainCallback;
    private IntegerCallback kuromojiCallback;


    public SentenceMergeMeanFragmentAnswer() {
    }


    /**
     * The JSON content, id and position go into the argument bundle, while the three callbacks are
     * stored only as fields through setListener.
     */
    public static SentenceMergeMeanFragmentAnswer newInstance(int posFragment, String content, String id, ExplainCallback explainCallback, GrammarCallback grammarCallback, IntegerCallback kuromojiCallback) {
        SentenceMergeMeanFragmentAnswer fragment = new SentenceMergeMeanFragmentAnswer();

        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", content);
        args.putString("ID", id);
        args.putInt("POS_FRAGMENT", posFragment);

        fragment.setArguments(args);
        fragment.setListener(explainCallback, grammarCallback, kuromojiCallback);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, content stays null and onViewCreated builds nothing.
        if (getArguments() != null) {
            posFragment = getArguments().getInt("POS_FRAGMENT");
            id = getArguments().getString("ID");
            String json = getArguments().getString("JSON_CONTENT");

            // Empty or malformed JSON leaves content null, which also skips the whole UI setup.
            if (json.isEmpty()) {
                content = null;
            } else {
                try {
                    content = new Gson().fromJson(json, Content.class);
                }
                catch (JsonSyntaxException ex){
                    content = null;
                }
            }
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sentence_merge_mean2, container, false);
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupUI, because setupUI reads the bound views, drawables and
        // colors.
        ButterKnife.bind(this, view);
        if (content != null) {
            setupUI(content);
        }
    }

    private void setupUI(Content content) {

        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        // Theme value 0 selects the light card background; any other value selects the night one.
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);

        // The explain button color shows the stored correctness flag, not the recomputed one
        // below.
        btn_explain.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_explain.setVisibility(View.VISIBLE);

        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        wanaKanaJava = new WanaKanaJava(false);

        // convertUrlData may give null, which is turned into "" so that the later isEmpty check in
        // action is safe.
        if (audio_url == null) {
            audio_url = "";
        }

        String text = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";

        // If any one version ends its sentence with "。", the others get one appended, so all three
        // end in a matching final segment; for example, text "…です。" and kana "…です" give kana
        // "…です。".
        if (text.contains("。") || kana.contains("。") || romaji.contains("。")) {
            if (!text.contains("。")) {
                text = text + "。";
            }
            if (!kana.contains("。")) {
                kana = kana + "。";
            }
            if (!romaji.contains("。")) {
                romaji = romaji + "。";
            }
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();

        // Splits the text into plain runs and <p>…</p> grammar segments, keeping the tags. For
        // "私は<p>です</p>ね", "私は" is cut off first, then "<p>です</p>", and the leftover "ね" is added
        // after the loop, giving three entries. A lone tag without its partner stays inside the
        // remaining text.
        while (text.contains("<p>") && text.contains("</p>")) {
            if (text.indexOf("<p>") != 0) {
                quesList.add(text.substring(0, text.indexOf("<p>")));
                text = text.substring(text.indexOf("<p>")).trim();
            }
            quesList.add(text.substring(0, text.indexOf("</p>") + 4));
            text = text.substring(text.indexOf("</p>") + 4).trim();
        }
        if (!text.isEmpty()) {
            quesList.add(text);
        }

        // The kana is split the same way, so its segments line up with quesList by index.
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

        // The romaji is split the same way, so its segments line up with quesList by index.
        while (romaji.contains("<p>") && romaji.contains("</p>")) {
            if (romaji.indexOf("<p>") != 0) {
                roList.add(romaji.substring(0, romaji.indexOf("<p>")));
                romaji = romaji.substring(romaji.indexOf("<p>")).trim();
            }
            roList.add(romaji.substring(0, romaji.indexOf("</p>") + 4));
            romaji = romaji.substring(romaji.indexOf("</p>") + 4).trim();
        }
        if (!romaji.isEmpty()) {
            roList.add(romaji);
        }

        // Recreating the list lets the null guard in initKuromojiText pass.
        flowTextList = new ArrayList<>();
        // A stored tagger is reused first. Otherwise the host is asked through kuromojiCallback
        // with this position, and the question row stays empty until initKuromojiText runs. With
        // no callback either, the character-by-character fallback builds the row now.
        if (stringTagger != null) {
            initKuromojiText(stringTagger);
        } else if (kuromojiCallback != null) {
            kuromojiCallback.execute(posFragment);
        } else {
            initKuromojiText(null);
        }


        List<String> listCurrentChoose = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        // The array is sized to all answers so that slot i always matches answer i; null or empty
        // answers leave their slot null and are never shown.
        chooseList = new ItemFlowTextView[listCurrentChoose.size()];
        answerFlowList = new ArrayList<>();
        fl_choose.setListener(lineCallback);

        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < listCurrentChoose.size(); i++) {
            String choose = listCurrentChoose.get(i);
            if (choose != null && !choose.isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(), choose, "", "", i, null, false, true, "", false, false, false, Preference.getInstance().getThemeValue());
                valueList.add(i);
            }
        }

        // Only the display order is shuffled; chooseList indices stay fixed, so the saved choice
        // indices still point to the right words.
        Collections.shuffle(valueList);
        for (int i : valueList) {
            fl_choose.addView(chooseList[i]);
        }

        ArrayList<Integer> valueChoosen;
        // The saved choice is a JSON array of chooseList indices, such as "[2,0,1]"; a parse
        // failure is treated as no choice.
        if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            try {
                valueChoosen = new Gson().fromJson(content.getYourChoose(), type);
            } catch (JsonSyntaxException e) {
                valueChoosen = null;
            }
        } else {
            valueChoosen = null;
        }

        if (valueChoosen != null && !valueChoosen.isEmpty()) {
            // Each chosen index hides its chip in the choice area and appends a clone to the
            // answer row, in the order chosen.
            for (int i : valueChoosen) {
                if (chooseList[i] != null) {
                    chooseList[i].hideView(true);
                    ItemFlowTextView cloneFlowText = new ItemFlowTextView(getContext(), chooseList[i].getWord(), "", "", i, null, false, false, "", false, false, false, Preference.getInstance().getThemeValue());

                    cloneFlowText.updateTextSize(0, do_lech);
                    answerFlowList.add(cloneFlowText);


                    fl_answer.addView(cloneFlowText);
                }
            }


            // Correctness is recomputed word by word: the lengths must match, and words are
            // compared after removing "." and "。", trimming and lowercasing, so "Desu。" matches
            // "desu".
            boolean isCorrect = false;
            List<String> answerList = null;
            if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()) {
                List<String> listAnswer = content.getCorectAnswer() != null ? content.getCorectAnswer() : new ArrayList<>();
                answerList = listAnswer;

                if (answerList.size() == answerFlowList.size()) {
                    isCorrect = true;
                    for (int i = 0; i < answerList.size(); i++) {
                        String temp1 = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim();
                        String temp2 = answerList.get(i).replace(".", "").replace("。", "").trim();
                        if (temp1.toLowerCase().trim().equals(temp2.toLowerCase().trim())) {
                        } else {
                            isCorrect = false;
                            break;
                        }
                    }
                }
            }

            List<String> answerListCorrect;
            // If the primary list does not match, each alternative is tried in order. The first
            // alternative is kept as the reference for coloring unless a later one matches, in
            // which case the matching list becomes the reference and the search stops.
            if (!isCorrect && content.getCorect_answer_list() != null && !content.getCorect_answer_list().isEmpty()) {
                List<List<String>> listCorrect = content.getCorect_answer_list();
                answerListCorrect = new ArrayList<>();
                for (List<String> tempList : listCorrect) {
                    tempList = tempList != null ? tempList : new ArrayList<>();

                    if (tempList.size() == answerFlowList.size()) {
                        isCorrect = true;
                        for (int i = 0; i < tempList.size(); i++) {
                            String temp1 = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim();
                            String temp2 = tempList.get(i).replace(".", "").replace("。", "").trim();

                            if (temp1.toLowerCase().trim().equals(temp2.toLowerCase().trim())) {
                            } else {
                                isCorrect = false;
                                break;
                            }
                        }
                    }

                    // answerListCorrect starts empty, so the first alternative always becomes the
                    // reference, even when it fails.
                    if (isCorrect || answerListCorrect.isEmpty()) answerListCorrect = tempList;

                    if (isCorrect) {
                        break;
                    }
                }
            } else {
                // Reached when the primary list matched or there are no alternatives; the primary
                // list, which may be null, is then the coloring reference.
                answerListCorrect = answerList;
            }

            // For a wrong answer, each position is green when it equals the reference word under
            // the same normalization and red otherwise. Chosen words beyond the reference length
            // are red, and reference words that were never chosen are not shown.
            if (!isCorrect && answerListCorrect != null && !answerListCorrect.isEmpty() && answerFlowList != null) {
                for (int i = 0; i < answerListCorrect.size() && i < answerFlowList.size(); i++) {
                    String temp3 = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim();
                    String temp4 = answerListCorrect.get(i).replace(".", "").replace("。", "").trim();

                    if (temp3.trim().toLowerCase().equals(temp4.trim().toLowerCase())) {
                        answerFlowList.get(i).setTextColor(colorGreen);
                    } else {
                        answerFlowList.get(i).setTextColor(colorRed);
                    }
                }

                if (answerListCorrect.size() < answerFlowList.size()) {
                    for (int i = answerListCorrect.size(); i < answerFlowList.size(); i++) {
                        answerFlowList.get(i).setTextColor(colorRed);
                    }
                }
            } else if (isCorrect && !answerListCorrect.isEmpty() && answerFlowList != null) {
                // A correct answer colors every chosen word green.
                for (int i = 0; i < answerFlowList.size(); i++) {
                    answerFlowList.get(i).setTextColor(colorGreen);
                }
            }

        }


        // The stored offset is read only now and applied to all three rows through
        // initSizeText(0).
        do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);
    }


    /**
     * Rebuilds the question row from quesList, kanaList and roList, clearing the old items first.
     * It is public so the host can call it with a tagger after setupUI asked for one; it returns
     * early if setupUI has not run yet.
     */
    public void initKuromojiText(StringTagger stringTagger) {
        if (flowTextList == null) {
            return;
        }
        flowTextList.clear();
        fl_question.removeAllViews();

        int sizeQuestion = quesList.size();
        int sizeKana = kanaList.size();
        int sizeRomaji = roList.size();
        // Fallback used without a tagger: each segment is split using ruby markup and single
        // characters instead of tokens.
        if (stringTagger == null) {
            for (int i = 0; i < sizeQuestion; i++) {
                boolean isGrammar;

                String ques = quesList.get(i);

                // A segment wrapped in <p> is grammar and becomes one tappable item holding the
                // whole segment's kana and romaji.
                if (ques.contains("<p>") && ques.contains("</p>")) {
                    ques = ques.replace("<p>", "").replace("</p>", "");
                    isGrammar = true;
                } else {
                    isGrammar = false;
                }

                String kana = sizeKana > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";
                // Spaces are removed from the romaji so that each word's romaji can be found and
                // cut off the remaining string without word gaps in the way.
                String romaji = sizeRomaji > i ? roList.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";

                if (isGrammar) {
                    ItemFlowTextView_4 flowText = new ItemFlowTextView_4(getContext(), ques, kana, romaji, true, wordClickCallback,
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue());
                    flowTextList.add(flowText);
                    fl_question.addView(flowText);
                } else {
                    // Without kana, the plain text is used; otherwise StringHelper builds ruby
                    // markup and empty readings are removed. Text without any ruby is wrapped in a
                    // single ruby element, so the regex below always finds at least one match.
                    String textFurigana = kana.isEmpty() ? ques.trim() : StringHelper.stringToFurigana(ques.trim(), kana.trim()).replace("<rt></rt>", "");
                    if (!textFurigana.contains("<ruby>")) {
                        textFurigana = "<ruby>" + textFurigana + "</ruby>";
                    }

                    // The lazy quantifier makes each ruby element its own match instead of one
                    // span from the first to the last.
                    String patternString1 = "<ruby>.*?</ruby>";

                    Pattern pattern = Pattern.compile(patternString1);
                    Matcher matcher = pattern.matcher(textFurigana);

                    String kanji = "";
                    while (matcher.find()) {
                        String match = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();

                        // A ruby element with a reading becomes one item: the base text with its
                        // reading, and romaji made from the reading, or from the text when the
                        // reading is empty.
                        if (match.contains("<rt>") && match.contains("</rt>")) {
                            String text = match.substring(0, match.indexOf("<rt>"));
                            kana = match.substring(match.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");

                            String romajiText = wanaKanaJava.toRomaji(kana.isEmpty() ? text : kana).toLowerCase();

                            // Cuts the remaining romaji just past this match; for example,
                            // "watashiwa…" with "watashi" leaves "wa…". The は and へ checks below
                            // then look at the start of this remainder.
                            if (romaji.toLowerCase().contains(romajiText)) {
                                romaji = romaji.substring(romaji.toLowerCase().indexOf(romajiText) + romajiText.length()).trim();
                            }

                            ItemFlowTextView_4 flowText = new ItemFlowTextView_4(getContext(), text, kana, romajiText, false, wordClickCallback,
                                    Preference.getInstance().isShowJapanese(),
                                    Preference.getInstance().isShowHira(),
                                    Preference.getInstance().isShowRo(),
                                    Preference.getInstance().getThemeValue());
                            flowTextList.add(flowText);
                            fl_question.addView(flowText);
                        } else {
                            // A ruby element without a reading is emitted one syllable at a time,
                            // building each syllable up in kanji.
                            for (int j = 0; j < match.length(); j++) {
                                kanji = kanji + match.charAt(j);

                                // a following small ya/yu/yo belongs to the same syllable
                                if (j < match.length() - 1) {
                                    switch (String.valueOf(match.charAt(j + 1))) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            // Continuing before emitting keeps the current
                                            // character in kanji, so "きょ" comes out as one item.
                                            continue;
                                    }
                                }

                                String temp;
                                switch (kanji) {
                                    // A lone "っ" is kept and joined to the next character, so "って"
                                    // becomes one item.
                                    case "っ":
                                        continue;
                                    case "日":
                                        temp = "ou";
                                        break;
                                    case "私":
                                        temp = "watashi";
                                        break;
                                    // は is read as "wa" only when the remaining romaji starts with
                                    // "wa", and as "ha" otherwise; へ is handled the same way with
                                    // "e".
                                    case "は":
                                        temp = "wa";
                                        if (romaji.indexOf("wa") != 0)
                                            temp = "ha";
                                        break;
                                    case "へ":
                                        temp = "e";
                                        if (romaji.indexOf("e") != 0)
                                            temp = "he";
                                        break;
                                    // For these characters, fixed romaji strings are used instead
                                    // of the converter's output.
                                    case "人":
                                        temp = "hito";
                                        break;
                                    case "働":
                                        temp = "hatara";
                                        break;
                                    case "き":
                                        temp = "ki";
                                        break;
                                    case "昨":
                                        temp = "kin";
                                        break;
                                    // The long-vowel mark repeats the last letter of the previous
                                    // item's romaji; for example, after "ko" it gives "o". It is
                                    // skipped, and kept for the next character, when there is no
                                    // previous item or that item's romaji is empty.
                                    case "ー":
                                        if (!flowTextList.isEmpty()) {
                                            String temp1 = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                            if (!temp1.isEmpty())
                                                temp = String.valueOf(temp1.charAt(temp1.length() - 1));
                                            else
                                                continue;
                                        } else
                                            continue;
                                        break;
                                    default:
                                        temp = wanaKanaJava.toRomaji(kanji);
                                        break;
                                }

                                // Consumes the matched romaji, as in the ruby branch, so the next
                                // は or へ check sees what follows.
                                if (romaji.toLowerCase().contains(temp)) {
                                    romaji = romaji.substring(romaji.toLowerCase().indexOf(temp) + temp.length()).trim();
                                }

                                ItemFlowTextView_4 flowText = new ItemFlowTextView_4(getContext(), kanji, "", temp, false, wordClickCallback,
                                        Preference.getInstance().isShowJapanese(),
                                        Preference.getInstance().isShowHira(),
                                        Preference.getInstance().isShowRo(),
                                        Preference.getInstance().getThemeValue());
                                flowTextList.add(flowText);
                                fl_question.addView(flowText);
                                kanji = "";
                            }
                        }
                    }
                }
            }
        } else {
            // The tagger is stored so that a later setupUI can rebuild with it directly.
            this.stringTagger = stringTagger;

            for (int i = 0; i < sizeQuestion; i++) {
                boolean isGrammar;

                String ques = quesList.get(i);

                if (ques.contains("<p>") && ques.contains("</p>")) {
                    ques = ques.replace("<p>", "").replace("</p>", "");
                    isGrammar = true;
                } else {
                    isGrammar = false;
                }

                String kana = sizeKana > i ? kanaList.get(i).replace("<p>", "").replace("</p>", "") : "";

                List<Token> tokens = new ArrayList<>();

                try {
                    // On an IOException, the error is only logged and whatever tokens were
                    // collected, possibly none, are used.
                    stringTagger.analyze(ques, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ArrayList<String> word = new ArrayList<>();
                for (int j = 0; j < tokens.size(); j++) {
                    String token = tokens.get(j).getSurface();
                    // A "、" token is merged into the word before it and then skipped; for example,
                    // tokens [それ, 、, で] become [それ、, で].
                    if (j + 1 < tokens.size() && tokens.get(j + 1).getSurface().equals("、")) {
                        token = token + "、";
                        j = j + 1;
                    }
                    word.add(token);
                }

                try {
                    // If romaji segments run short, or the kana alignment goes out of range, a
                    // report is sent and the whole row is rebuilt by the fallback. The return
                    // stops the tagger loop so that segments are not added twice.
                    initTextView(ques, kana, word, roList.get(i).replace(" ", ""), isGrammar);
                } catch (IndexOutOfBoundsException e) {
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }
        }
    }

    /**
     * Splits the segment's kana reading across the tagger words, then gives each word romaji by
     * matching it against roText from the left. Each result becomes an item appended to
     * fl_question; the row is not cleared here.
     */
    public void initTextView(String ques, String kanas, ArrayList<String> list_question, String roText, boolean isGrammar) {
        ArrayList<String> listWord = new ArrayList<>();
        ArrayList<String> listKana = new ArrayList<>();

        String romajiTemp;
        String explainTemp;
        String explainKanaTemp = null;
        String explainRomajiTemp = null;
        // Each word of a grammar segment also carries the whole segment's text, kana and romaji
        // for its explanation.
        if (isGrammar) {
            romajiTemp = roText.replace("<p>", "").replace("</p>", "");
            explainTemp = ques;
            explainKanaTemp = kanas;
            explainRomajiTemp = romajiTemp;
        } else {
            romajiTemp = roText;
            explainTemp = null;
        }

        // split the kana reading across the tokenized words
        int sizeWord = list_question.size();
        String tempText = ques;
        String tempKana = kanas;
        // tempText is the question text not yet assigned and tempKana the reading not yet
        // assigned; each word takes a prefix of tempKana as its reading.
        for (int i = 0; i < sizeWord; i++) {
            String text = list_question.get(i);

            // The last word takes all the remaining kana.
            if (i == sizeWord - 1) {
                listKana.add(tempKana);
                tempKana = "";
            } else if (tempKana.contains(text) && tempKana.indexOf(text) == 0) {
                listKana.add(tempKana.substring(0, text.length()));
                tempKana = tempKana.substring(text.length());
            } else {
                if (i + 1 < sizeWord) {
                    // The next word is used as an anchor: the kana before it is this word's
                    // reading. For [学生, です] with kana "がくせいです", "です" is found at 4, which gives
                    // "がくせい". The anchor is lengthened with question characters while the longer
                    // string still occurs in the kana, and later occurrences are tried while the
                    // reading is shorter than the word.
                    if (tempKana.contains(list_question.get(i + 1))) {
                        String temp = list_question.get(i + 1);
                        int index = tempText.indexOf(temp);
                        StringBuilder tempBuild = new StringBuilder(temp);

                        while ((index = index + 1) < tempText.length() && tempKana.contains(tempBuild.toString() + tempText.charAt(index))) {
                            tempBuild.append(tempText.charAt(index));
                        }

                        int index1 = tempKana.indexOf(tempBuild.toString());
                        String tempKanaString = tempKana.substring(0, index1);

                        while (tempKanaString.length() < text.length()) {
                            if (tempKana.indexOf(list_question.get(i + 1), index1 + 1) != -1) {
                                index1 = tempKana.indexOf(list_question.get(i + 1), index1 + 1);
                                tempKanaString = tempKana.substring(0, index1);
                            } else {
                                break;
                            }
                        }
                        tempKana = tempKana.substring(tempKanaString.length());

                        listKana.add(tempKanaString);
                    } else {
                        int index = -1;
                        String tempKanjiString = "";
                        boolean isHindel = false;
                        String indexKanji = "";
                        for (int k = text.length() - 1; k >= 0; k--) {
                            tempKanjiString = String.valueOf(text.charAt(k));

                            if (tempKana.contains(tempKanjiString) && tempKana.indexOf(tempKanjiString) != 0) {
                                int kanjiIndex = tempText.indexOf(tempKanjiString);
                                StringBuilder tempBuild = new StringBuilder(tempKanjiString);

                                while ((kanjiIndex = kanjiIndex + 1) < tempText.length() && tempKana.contains(tempBuild.toString() + tempText.charAt(kanjiIndex))) {
                                    tempBuild.append(tempText.charAt(kanjiIndex));
                                }

                                indexKanji = tempBuild.toString();
                                index = tempKana.indexOf(indexKanji);

                                while (index != -1) {
                                    if (tempKana.substring(0, index).length() < text.substring(0, text.indexOf(tempKanjiString)).length()) {
                                        index = tempKana.indexOf(indexKanji, index + 1);
                                    } else {
                                        break;
                                    }
                                }
                                isHindel = true;
                                break;
                            }
                        }

                        if (isHindel && index != -1) {
                            String kanaTemp = tempKana.substring(0, index);

                            listKana.add(kanaTemp);
                            tempKana = tempKana.substring(kanaTemp.length());

                            list_question.set(i + 1, text.substring(text.indexOf(tempKanjiString)) + list_question.get(i + 1));
                            text = text.substring(0, text.indexOf(tempKanjiString));
                        } else {
                            list_question.set(i + 1, text + list_question.get(i + 1));
                            continue;
                        }
                    }
                } else {
                    listKana.add(tempKana.substring(0, text.length()));
                    tempKana = tempKana.substring(text.length());
                }
            }
            listWord.add(text);
            // The question text advances by the word actually kept, which may be shorter than the
            // token after a tail was moved.
            tempText = tempText.substring(text.length());
        }


        // Both lists are appended together, so each reading pairs with the word at the same index.
        if (listWord.size() >= listKana.size()) {
            String temp;
            boolean isHasSpace = false;
            for (int i = 0; i < listKana.size(); i++) {
                String text = listWord.get(i);
                String kanaText = listKana.get(i);
                String kanaRead;
                // An empty reading means the word is shown as written, for example kana or
                // punctuation, and that text is romanized.
                if (kanaText.isEmpty()) {
                    kanaRead = text;
                } else {
                    kanaRead = kanaText;
                }

                // A leading quote in the romaji is dropped before は so that the wa/ha check sees
                // the letters.
                if (kanaRead.equals("は") && romajiTemp.indexOf("\"") == 0) {
                    romajiTemp = romajiTemp.substring(1).trim();
                }


                // Particles are romanized by the start of the remaining romaji: は gives wa or ha,
                // を gives o or wo, and へ gives e or he.
                switch (kanaRead) {
                    case "は":
                        temp = "wa";
                        if (romajiTemp.indexOf("wa") != 0) {
                            temp = "ha";
                        }
                        break;
                    case "を":
                        temp = "o";
                        if (romajiTemp.indexOf("o") != 0)
                            temp = "wo";
                        break;
                    case "へ":
                        temp = "e";
                        if (romajiTemp.indexOf("e") != 0)
                            temp = "he";
                        break;
                    default:
                        temp = wanaKanaJava.toRomaji(kanaRead);
                        break;
                }

                // When the previous word ended in っ, the first letter is doubled, so "te" becomes
                // "tte".
                if (isHasSpace) {
                    temp = temp.charAt(0) + temp;
                    isHasSpace = false;
                }

                // For the listed characters, the converter's output is replaced by fixed romaji in
                // the remaining romaji and, for most of them, in this word's romaji too; for き and
                // 私, only the remaining romaji changes. A final っ marks the next word for
                // doubling.
                for (int j = 0; j < kanaRead.length(); j++) {
                    String jText = String.valueOf(kanaRead.charAt(j));
                    switch (jText) {
                        case "昨":
                            romajiTemp = romajiTemp.replace(wanaKanaJava.toRomaji(jText), "kin");
                            temp = temp.replace(wanaKanaJava.toRomaji(jText), "kin");
                            break;
                        case "働":
                            romajiTemp = romajiTemp.replace(wanaKanaJava.toRomaji(jText), "hatara");
                            temp = temp.replace(wanaKanaJava.toRomaji(jText), "hatara");
                            break;
                        case "日":
                            romajiTemp = romajiTemp.replace(wanaKanaJava.toRomaji(jText), "ou");
                            temp = temp.replace(wanaKanaJava.toRomaji(jText), "ou");
                            break;
                        case "人":
                            romajiTemp = romajiTemp.replace(wanaKanaJava.toRomaji(jText), "hito");
                            temp = temp.replace(wanaKanaJava.toRomaji(jText), "hito");
                            break;
                        case "き":
                            romajiTemp = romajiTemp.replace(wanaKanaJava.toRomaji(jText), "ki");
                            break;
                        case "私":
                            romajiTemp = romajiTemp.replace(wanaKanaJava.toRomaji(jText), "watashi");
                            break;
                        case "っ":
                            if (j == kanaRead.length() - 1)
                                isHasSpace = true;
                            break;
                    }
                }


                // Cuts the remaining romaji past this word. If the romaji is not found, words with
                // は retry with ha and wa swapped, and words with ー are rebuilt with the mark
                // expanded.
                if (romajiTemp.toLowerCase().contains(temp)) {
                    romajiTemp = romajiTemp.substring(romajiTemp.toLowerCase().indexOf(temp) + temp.length()).trim().trim();
                } else if (kanaText.contains("は")) {
                    if (romajiTemp.toLowerCase().contains(temp.replace("ha", "wa"))) {
                        temp = temp.replace("ha", "wa");
                        romajiTemp = romajiTemp.substring(romajiTemp.toLowerCase().indexOf(temp) + temp.length()).trim().trim();
                    } else if (romajiTemp.toLowerCase().contains(temp.replace("wa", "ha"))) {
                        temp = temp.replace("wa", "ha");
                        romajiTemp = romajiTemp.substring(romajiTemp.toLowerCase().indexOf(temp) + temp.length()).trim().trim();
                    }
                } else if (kanaText.contains("ー")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each part before a ー gets its last vowel repeated; if the converter gives
                    // "ko" and "hi" for "コーヒー", the result is "koohii".
                    for (String text1 : kanaText.split("ー")) {
                        stringBuilder.append(wanaKanaJava.toRomaji(text1));
                        if (kanaText.indexOf(text1) + text1.length() < kanaText.length() && kanaText.charAt(kanaText.indexOf(text1) + text1.length()) == 'ー' && kanaText.indexOf(text1) + text1.length() > 0) {
                            switch (stringBuilder.charAt(stringBuilder.length() - 1)) {
                                case 'a':
                                    stringBuilder.append('a');
                                    break;
                                case 'i':
                                    stringBuilder.append('i');
                                    break;
                                case 'e':
                                    stringBuilder.append('e');
                                    break;
                                case 'o':
                                    stringBuilder.append('o');
                                    break;
                                default:
                                    stringBuilder.append(wanaKanaJava.toRomaji(String.valueOf(stringBuilder.charAt(stringBuilder.length() - 1))));
                                    break;
                            }
                        }
                    }
                    temp = stringBuilder.toString();

                    if (romajiTemp.toLowerCase().contains(temp)) {
                        romajiTemp = romajiTemp.substring(romajiTemp.toLowerCase().indexOf(temp) + temp.length()).trim().trim();
                    }
                }


                // Stops once the fragment has lost its Context, because items cannot be created
                // without one.
                if (getContext() == null)
                    return;
                ItemFlowTextView_4 flowText;

                // Consecutive grammar words get increasing color indices, and a plain word resets
                // the count to 0.
                if (isGrammar) {
                    flowText = new ItemFlowTextView_4(getContext(), text, kanaText, temp, true, wordClickCallback,
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue(),
                            explainTemp, explainKanaTemp, explainRomajiTemp, valueTextColorGrammar);
                    valueTextColorGrammar++;
                } else {
                    valueTextColorGrammar = 0;
                    flowText = new ItemFlowTextView_4(getContext(), text, kanaText, temp, false, wordClickCallback,
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue(), valueTextColorGrammar);
                }
                flowTextList.add(flowText);
                fl_question.addView(flowText);
            }
        }
    }

    /**
     * Called when a question item is tapped. Each grammar entry is checked in list order against
     * the tapped kanji, kana and romaji, and the first hit is sent to grammarCallback: a kanji hit
     * sends furigana markup when kana exists, while a kana or romaji hit sends the stored value.
     */
    private final GrammarCallback wordClickCallback = (kanji, kana, romaji) -> {
        if (grammarCallback == null) {
            return;
        }
        List<LessonJSONObject.Grammar> list = content.getGrammar();
        if (list == null || list.isEmpty()) {
            return;
        }

        for (LessonJSONObject.Grammar grammar : list) {
            if (grammar.getValue().trim().equals(kanji)) {
                if (!kana.isEmpty()) {
                    kanji = StringHelper.stringToFurigana(kanji.trim(), kana.trim());
                }
                grammarCallback.execute(kanji, grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            }

            if (grammar.getValue().trim().equals(kana)) {
                grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            }

            if (grammar.getValue().trim().equals(romaji)) {
                grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                break;
            }
        }
    };


    /**
     * With value 0, the stored offset is applied again; any other value changes every item by that
     * amount and saves do_lech + value. For example, with do_lech 2 and value 1, the views get (1,
     * 2) and the preference becomes 3. Nothing happens when both are zero.
     */
    public void initSizeText(int value) {
        if (activity == null) return;
        if (Preference.getInstance().getDifferenceSizeText() != 0 || value != 0) {
            if (!isAdded()) return;


            for (int i = 0; i < fl_question.getChildCount(); i++) {
                // The casts expect fl_question to hold only ItemFlowTextView_4 items and fl_answer
                // to hold only ItemFlowTextView items.
                ItemFlowTextView_4 flowText = (ItemFlowTextView_4) fl_question.getChildAt(i);
                flowText.updateTextSize(value, do_lech);
            }

            for (ItemFlowTextView textView : chooseList) {
                if (textView != null) {
                    textView.updateTextSize(value, do_lech);
                }
            }

            for (int i = 0; i < fl_answer.getChildCount(); i++) {
                ItemFlowTextView flowText = (ItemFlowTextView) fl_answer.getChildAt(i);
                flowText.updateTextSize(value, do_lech);
            }

            if (value != 0) {
                Preference.getInstance().setDifferenceSizeText(do_lech + value);
                do_lech = Preference.getInstance().getDifferenceSizeText();
            }
        }
    }

    /**
     * For each layout pass of the choice area, layout_line is rebuilt with one 1dp gray divider
     * per reported line, each with heightLine as its top margin and 8dp side margins.
     */
    private final FlowCallback lineCallback = new FlowCallback() {
        @Override
        public void execute(int numLine, int heightLine) {
            if (numLine > 0) {
                if (getContext() == null)
                    return;
                int heightDivider = (int) GlobalHelper.convertDpToPixel(1, getContext());
                int marginDivider = (int) GlobalHelper.convertDpToPixel(8, getContext());
                layout_line.removeAllViews();

                for (int i = 0; i < numLine; i++) {
                    View view = new View(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightDivider);
                    layoutParams.setMargins(marginDivider, heightLine, marginDivider, 0);
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(colorGray);
                    layout_line.addView(view);
                }
            }
        }
    };

    /**
     * Starts the speaker animation only from idle, so a second start event during playback does
     * not start a second loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };
    /**
     * Setting the counter to -1 ends the animation loop at its next tick. The scroll is posted so
     * that it runs after the pending layout.
     */
    private final VoidCallback onFinishAudio = () -> {
      countPlayAudio = -1;
      scroll_view.post(new Runnable() {
          @Override
          public void run() {
              scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN);
          }
      });
    };

    /**
     * Tapping the question area or the speaker plays the audio when a URL exists. Explain reacts
     * only once the answer row has words and then, after a scale animation, sends the question,
     * kana, romaji without <p> tags, and the trimmed explanation.
     */
    @OnClick({R.id.layout_queston, R.id.btn_explain, R.id.btn_speaker})
    void action(View v) {
        switch (v.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker:
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_explain:
                if (answerFlowList != null && !answerFlowList.isEmpty()) {
                    AnimationHelper.ScaleAnimation(v, () -> {
                        String question = content.getTextQuestion() != null ? content.getTextQuestion() : "";
                        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion() : "";
                        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().replace("<p>", "").replace("</p>", "") : "";

                        String explanation;
                        if (content.getExplain() != null && !content.getExplain().isEmpty()) {
                            explanation = content.getExplain();
                            if (explanation != null && !explanation.isEmpty()) {
                                // Each check removes the text of the first {{…}}, [[…]] or ((…))
                                // block, together with any identical copies; for example,
                                // "abc{{x}}def" becomes "abcdef".
                                if (explanation.contains("{{") && explanation.contains("}}")) {
                                    explanation = explanation.replace(explanation.substring(explanation.indexOf("{{"), explanation.indexOf("}}") + 2), "");
                                }
                                if (explanation.contains("[[") && explanation.contains("]]")) {
                                    explanation = explanation.replace(explanation.substring(explanation.indexOf("[["), explanation.indexOf("]]") + 2), "");
                                }
                                if (explanation.contains("((") && explanation.contains("))")) {
                                    explanation = explanation.replace(explanation.substring(explanation.indexOf("(("), explanation.indexOf("))") + 2), "");
                                }
                            }
                        } else {
                            explanation = null;
                        }

                        if (explainCallback != null) {
                            explainCallback.execute(content.isCorrect(), question.trim(), kana.trim(), romaji, explanation, audio_url, false, content.getCountQuestion());
                        }
                    }, 0.96f);
                }
                break;
        }
    }

    /**
     * Resets only the counter; the animation loop sees -1 at its next tick and restores the
     * default icon.
     */
    public void onFinishAudio() {
        if (!isAdded())
            return;
        countPlayAudio = -1;
    }


    /**
     * Reposts itself every 200 ms while audio plays. Starting from 1, the counter goes 2, 3, 4…,
     * which shows ic_speaker, ic_speaker_3, ic_speaker_2 in a cycle; at -1 it shows ic_speaker and
     * stops reposting.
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
     * Sends a text report built from the lesson id, question count and kind through NetworkHelper;
     * it is skipped when detached.
     */
    private void reportCrash() {
        String param;
        if (activity == null)
            return;
        param = ""
                + "email:"
                + "REPORT_FORM_CLIENT_ID_" + "Lesson = " + id
                + "_Unit = " + "Chưa rõ"
                + "_count_question = " + content.getCountQuestion()
                + "_(" + content.getKind() + ")"
                + ": "
                + "_LOI CRASH Kuromoji";

        NetworkHelper.getInstance().report(param, id, null);
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // Only the question items react to SCRIPT_SHOW; they re-read the Japanese, hiragana and
        // romaji visibility settings.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 flowText : flowTextList) {
                    flowText.setScript(
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo()
                    );
                }
            }
        }
    }

    /**
     * Re-reads the title setting so the host can update an already shown fragment; it is ignored
     * when the fragment is not added.
     */
    public void setShowTitle() {
        if (!isAdded())
            return;
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null.
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the activity here stops initSizeText and reportCrash from running after
        // detachment.
        this.activity = null;
    }


    /**
     * Called only from newInstance, so any of the callbacks can be null; each use checks for that
     * first.
     */
    private void setListener(ExplainCallback explainCallback, GrammarCallback grammarCallback, IntegerCallback kuromojiCallback) {
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.explainCallback = explainCallback;
    }
}
