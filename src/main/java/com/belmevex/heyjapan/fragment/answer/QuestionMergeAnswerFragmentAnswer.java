/*
 * Shows the review screen for one answered word-ordering question. onCreate parses the Content
 * JSON from the arguments, and onViewCreated binds the views and runs setupUI. setupUI splits the
 * question, kana and romaji texts into matching segments, places the answer choices in shuffled
 * order, and replays the saved choice into the answer row, coloured against the correct answer.
 * The question chips are built in initKuromojiText: character by character when there is no
 * tagger, or token by token through initTextView once a tagger is supplied. The host supplies it
 * by calling back with posFragment. The check button pulls the bracketed explanation parts out and
 * passes them to explainCallback.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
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

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * Review-only fragment: the choice chips only play audio and never move, and the answer row is
 * rebuilt from the stored choice rather than from taps.
 */
public class QuestionMergeAnswerFragmentAnswer extends BaseFragment {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;


    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;

    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;

    private WanaKanaJava wanaKanaJava;
    /**
     * Parallel segment lists filled by setupUI and read by initKuromojiText; index i in each
     * refers to the same sentence piece or paragraph, and a shorter kana or romaji list gives
     * empty text for the missing segments.
     */
    private List<String> quesList, kanaList, roList;
    /**
     * Question chips in display order; the long-vowel branch of initKuromojiText reads the last
     * entry to borrow its romaji.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Chips replaying the saved answer in the order chosen; compared index by index with the
     * correct answer.
     */
    private List<ItemFlowTextView> answerFlowList;
    /**
     * Indexed by the answer's original position so that saved choice indices map straight to
     * chips; entries for null or empty answers stay null.
     */
    private ItemFlowTextView[] chooseList;

    /**
     * Sent back through kuromojiCallback so the host can tell which page is asking for a tagger.
     */
    private int posFragment;
    private String id;
    private Content content;
    private String audio_url;
    /**
     * -1 means no question audio is animating; any other value is the frame counter for the
     * speaker icon.
     */
    private int countPlayAudio = -1;
    /**
     * Text size offset handed to new answer chips; read from preferences at the end of setupUI and
     * updated by initSizeText.
     */
    private int do_lech;

    /**
     * Cached on the first initKuromojiText call with a tagger, so a later setupUI takes the
     * tokenized path directly.
     */
    private StringTagger stringTagger;
    /**
     * Set only when attached to AnswerQuestionActivity; a null value makes initSizeText and
     * reportCrash do nothing.
     */
    private Activity activity;

    private ExplainCallback explainCallback;
    private GrammarCallback grammarCallback;
    private IntegerCallback kuromojiCallback;

    /**
     * Colour index given to paragraph chips: it rises by one per chip inside a paragraph and drops
     * back to 0 on any non-paragraph chip.
     */
    private int valueTextColorGrammar = 0;

    /**
     * The three strings go into the argument bundle, while the callbacks are stored as plain
     * fields through setListener.
     */
    public static QuestionMergeAnswerFragmentAnswer newInstance(int pos_fragment, String json_content, String id,
                                                                ExplainCallback explainCallback, GrammarCallback grammarCallback,
                                                                IntegerCallback kuromojiCallback) {
        QuestionMergeAnswerFragmentAnswer fragment = new QuestionMergeAnswerFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", json_content);
        args.putString("ID", id);
        args.putInt("POS_FRAGMENT", pos_fragment);
        fragment.setArguments(args);
        fragment.setListener(explainCallback, grammarCallback, kuromojiCallback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, content stays null and setupUI returns at once, leaving the layout
        // empty.
        if (getArguments() != null) {
            posFragment = getArguments().getInt("POS_FRAGMENT");
            id = getArguments().getString("ID");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            // Both empty JSON and malformed JSON leave content null, which later turns setupUI
            // into a no-op.
            if (jsonContent.isEmpty()) content = null;
            else {
                try {
                    content = new Gson().fromJson(jsonContent, Content.class);
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_question_merge_answer_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because setupUI writes to the bound views and uses the bound
        // drawables and colours.
        ButterKnife.bind(this, view);
        setupUI(content);

    }

    /**
     * Builds every view from content in a fixed order: header and audio, the split segments, the
     * question chips, the choices, and the replayed answer with its colours. Text size is applied
     * last.
     */
    private void setupUI(Content content) {
        if (content == null) return;
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ?
                bg_button_white_5_light : bg_button_white_5_night);
        // The button colour follows the stored isCorrect flag, not the colouring worked out
        // further down.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        wanaKanaJava = new WanaKanaJava(false);

        String ques = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String ro = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";

        // If any of the three texts has a full stop, the others get one appended, so the segments
        // still line up. For example, ques "A。" with kana "a" turns kana into "a。".
        if (ques.contains("。") || kana.contains("。") || ro.contains("。")) {
            if (!ques.contains("。")) ques += "。";
            if (!kana.contains("。")) kana += "。";
            if (!ro.contains("。")) ro += "。";
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();
        flowTextList = new ArrayList<>();

        // The blank line has one underscore per character of the question with tags removed. For
        // example, "<p>ab</p>c" becomes "abc" and shows "___".
        int countLength = ques.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < countLength; i++) {
            text.append("_");
        }
        tv_answer.setText(text.toString());

        // Split each text into plain segments and <p>...</p> paragraphs
        while (ques.contains("<p>") && ques.contains("</p>")) {
            // Text before a <p> becomes its own segment, and each paragraph is kept with its tags.
            // For example, "x<p>y</p>z" splits into "x", "<p>y</p>", "z".
            if (ques.indexOf("<p>") != 0) {
                quesList.add(ques.substring(0, ques.indexOf("<p>")));
                ques = ques.substring(ques.indexOf("<p>")).trim();
            }
            quesList.add(ques.substring(0, ques.indexOf("</p>") + "</p>".length()));
            ques = ques.substring(ques.indexOf("</p>") + "</p>".length()).trim();
        }
        if (!ques.isEmpty()) quesList.add(ques);

        // Kana and romaji are split the same way, so segment i in each list should describe
        // segment i of the question.
        while (kana.contains("<p>") && kana.contains("</p>")) {
            if (kana.indexOf("<p>") != 0) {
                kanaList.add(kana.substring(0, kana.indexOf("<p>")));
                kana = kana.substring(kana.indexOf("<p>")).trim();
            }
            kanaList.add(kana.substring(0, kana.indexOf("</p>") + "</p>".length()));
            kana = kana.substring(kana.indexOf("</p>") + "</p>".length()).trim();
        }
        if (!kana.isEmpty()) kanaList.add(kana);

        while (ro.contains("<p>") && ro.contains("</p>")) {
            if (ro.indexOf("<p>") != 0) {
                roList.add(ro.substring(0, ro.indexOf("<p>")));
                ro = ro.substring(ro.indexOf("<p>")).trim();
            }
            roList.add(ro.substring(0, ro.indexOf("</p>") + "</p>".length()));
            ro = ro.substring(ro.indexOf("</p>") + "</p>".length()).trim();
        }
        if (!ro.isEmpty()) roList.add(ro);


        // With a cached tagger, the chips are built now. Otherwise the host is asked through the
        // callback and is expected to call initKuromojiText later. With no callback, the
        // character-by-character path runs straight away.
        if (stringTagger != null) {
            initKuromojiText(stringTagger);
        } else {
            if (kuromojiCallback != null) kuromojiCallback.execute(posFragment);
            else {
                initKuromojiText(null);
            }
        }


        // Null answer lists count as empty; their sizes decide below how the kana, romaji and
        // audio lists line up with the answers.
        List<String> arr_an = content.getAnswer();
        if (arr_an == null) arr_an = new ArrayList<>();
        int countAn = arr_an.size();

        List<String> arr_roaN = content.getRomanjiAnswer();
        if (arr_roaN == null) arr_roaN = new ArrayList<>();
        int countRoaN = arr_roaN.size();

        List<String> arr_kanaAn = content.getKanaAnswer();
        if (arr_kanaAn == null) arr_kanaAn = new ArrayList<>();
        int countKanaAn = arr_kanaAn.size();

        List<String> arr_audioAr = content.getAudioAnswer();
        if (arr_audioAr == null) arr_audioAr = new ArrayList<>();
        int countAudio = arr_audioAr.size();


        List<String> arr_kana_answer = new ArrayList<>();
        List<String> arr_romanji_answer = new ArrayList<>();
        List<String> arr_audio_answer = new ArrayList<>();
        // Builds kana, romaji and audio lists with exactly one entry per answer; x is a cursor
        // into the kana list for the case where readings are given only for some answers.
        for (int i = 0, x = 0; i < countAn; i++) {
            String an = arr_an.get(i);
            String kanaAn = "";
            // With equal counts, the readings pair by index. Otherwise readings are used in order
            // for answers that are not already kana. For example, answers "私","は","学生" with kana
            // "わたし","がくせい" give "わたし","","がくせい".
            if (countKanaAn == countAn) {
                kanaAn = arr_kanaAn.get(i);
            } else if (!wanaKanaJava.isKana(an) && countKanaAn > x) {
                // Kana readings are only given for the non-kana answers, in order
                kanaAn = arr_kanaAn.get(x);
                x += 1;
            }
            // Full-width spaces are removed so the chip text and the comparisons below are not
            // thrown off by them.
            arr_kana_answer.add(kanaAn.replace("　", "").trim());

            // Missing romaji or audio entries become empty strings, so every answer still has a
            // slot.
            String romaNAN = i < countRoaN ? arr_roaN.get(i).replace("　", "").trim() : "";
            arr_romanji_answer.add(romaNAN);

            String audio_answer_url = i < countAudio ? GlobalHelper.convertUrlData(getContext(), id,
                    arr_audioAr.get(i).trim(), Preference.getInstance().getValueVoice()) : "";
            arr_audio_answer.add(audio_answer_url);
        }

        // Sized to all answers so that indices stay aligned even when some answers are skipped
        // below.
        chooseList = new ItemFlowTextView[countAn];
        answerFlowList = new ArrayList<>();

        List<Integer> position = new ArrayList<>();

        for (int i = 0; i < countAn; i++) {
            String answerText = arr_an.get(i);
            if (answerText == null) continue;
            if (answerText.isEmpty()) continue;
            // Each chip keeps its original index i and uses chooseListener, which only plays the
            // chip's audio.
            chooseList[i] = new ItemFlowTextView(getContext(), answerText.replace("　", "").trim(),
                    arr_kana_answer.get(i), arr_romanji_answer.get(i), i, chooseListener, true, true,
                    arr_audio_answer.get(i), Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
            position.add(i);
        }
        // Only the display order is shuffled; chooseList and the saved indices still use the
        // original positions.
        Collections.shuffle(position);
        for (Integer p : position) {
            fl_choose.addView(chooseList[p]);
        }

        // yourChoose holds a JSON array of original answer indices in the order they were placed,
        // for example "[2,0,1]"; bad JSON is treated as no choice.
        ArrayList<Integer> positionAnswers = null;
        if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
            Type listType = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            try {
                positionAnswers = new Gson().fromJson(content.getYourChoose(), listType);
            } catch (JsonSyntaxException e) {
                positionAnswers = null;
            }
        }

        // Each chosen index hides its choice chip and adds a copy to the answer row, so the rows
        // show what was picked and what was left.
        if (positionAnswers != null && !positionAnswers.isEmpty()) {
            for (Integer i : positionAnswers) {
                if (chooseList[i] != null) {
                    chooseList[i].hideView(true);
                    ItemFlowTextView flow = new ItemFlowTextView(getContext(), chooseList[i].getWord(),
                            chooseList[i].getKana(), chooseList[i].getRomaji(), i, removeAnswerListener, true, false,
                            chooseList[i].getAudio_url(), Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    flow.updateTextSize(0, do_lech);
                    answerFlowList.add(flow);
                    fl_answer.addView(flow);
                }
            }

            List<String> arr_corect_answer = content.getCorectAnswer();
            if (arr_corect_answer == null) arr_corect_answer = new ArrayList<>();

            // Correct only when the lengths match and every word matches the correct word at the
            // same position after removing "." and "。", trimming and lowercasing.
            boolean isCorrect = arr_corect_answer.size() == answerFlowList.size();
            int count4 = arr_corect_answer.size();
            if (isCorrect) {
                for (int i = 0; i < count4; i++) {
                    String ac = arr_corect_answer.get(i).replace(".", "").replace("。", "").trim().toLowerCase();
                    String caf = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase();
                    if (!ac.equals(caf)) {
                        isCorrect = false;
                        break;
                    }
                }
            }
            // On a mismatch, each position is coloured green if it equals the correct word there
            // and red otherwise, and any extra chips are red. For example, correct a,b,c against
            // chosen a,c,b,d gives green, red, red, red.
            if (!isCorrect && !arr_corect_answer.isEmpty() && answerFlowList != null) {
                for (int i = 0; i < arr_corect_answer.size(); i++) {
                    if (i < answerFlowList.size()) {
                        String ac = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase();
                        String caf = arr_corect_answer.get(i).replace(".", "").replace("。", "").trim().toLowerCase();
                        if (caf.equals(ac)) {
                            answerFlowList.get(i).setTextColor(colorGreen);
                        } else {
                            answerFlowList.get(i).setTextColor(colorRed);
                        }
                    }
                }
                if (arr_corect_answer.size() < answerFlowList.size()) {
                    for (int i = arr_corect_answer.size(); i < answerFlowList.size(); i++) {
                        answerFlowList.get(i).setTextColor(colorRed);
                    }
                }
            } else if (isCorrect && !arr_corect_answer.isEmpty() && answerFlowList != null) {
                for (int i = 0; i < answerFlowList.size(); i++) {
                    answerFlowList.get(i).setTextColor(colorGreen);
                }
            }
        }

        // The stored offset is read here, and initSizeText(0) applies it to all chips without
        // changing the preference.
        do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);

    }

    /**
     * Public so that the host can call it again once it has a tagger; it clears and rebuilds all
     * question chips each time, so repeated calls do not pile up.
     */
    public void initKuromojiText(StringTagger st) {
        // flowTextList is created in setupUI, so a call before setupUI has run does nothing.
        if (flowTextList == null) return;
        flowTextList.clear();
        fl_question.removeAllViews();

        int countQues = quesList.size();
        int countKana = kanaList.size();
        int countRo = roList.size();

        if (st == null) {
            for (int i = 0; i < countQues; i++) {
                String ques = quesList.get(i);
                // A paragraph segment becomes one chip with its tags removed and is not split into
                // words.
                boolean firstParagraph = ques.contains("<p>")
                        && ques.contains("</p>");
                if (firstParagraph)
                    ques = ques.replace("<p>", "").replace("</p>", "");
                String kana = countKana > i ? kanaList.get(i).replace("<p>", "")
                        .replace("</p>", "") : "";
                // Spaces are removed from the romaji so that per-syllable lookups can match across
                // word gaps.
                String ro =  countRo > i ? roList.get(i).replace("<p>", "")
                        .replace("</p>", "").replace(" ", "") : "";

                if (firstParagraph) {
                    ItemFlowTextView_4 flow = new ItemFlowTextView_4(getContext(), ques, kana,
                            ro, true, null, Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue());
                    flowTextList.add(flow);
                    fl_question.addView(flow);
                    continue;
                }

                // With a reading, StringHelper.stringToFurigana produces ruby markup and empty rt
                // tags are dropped. Text without ruby is wrapped in one ruby so that the pattern
                // below always finds a group.
                String ques_h = kana.isEmpty() ? ques.trim() : StringHelper.stringToFurigana(ques.trim(), kana.trim()).replace("<rt></rt>", "");
                if (!ques_h.contains("<ruby>")) ques_h = "<ruby>" + ques_h + "</ruby>";
                Pattern htmlPat = Pattern.compile("<ruby>.*?</ruby>");
                Matcher mats2 = htmlPat.matcher(ques_h);

                String kanaSub = "";
                while (mats2.find()) {
                    String text_replace = mats2.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                    // A group with a reading becomes one chip. Its romaji comes from the reading,
                    // or from the base text when the reading is empty.
                    if (text_replace.contains("<rt>") && text_replace.contains("</rt>")) {
                        String ques_mini = text_replace.substring(0, text_replace.indexOf("<rt>"));
                        String kana_mini = text_replace.substring(text_replace.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        String ro_mini = wanaKanaJava.toRomaji(kana_mini.isEmpty() ? ques_mini : kana_mini).toLowerCase();
                        // The matched romaji and everything before it are cut from ro, so later
                        // lookups find later syllables first. For example, ro "watashiwa" with
                        // "watashi" leaves "wa".
                        if (ro.toLowerCase().contains(ro_mini)) {
                            ro = ro.substring(ro.toLowerCase().indexOf(ro_mini) + ro_mini.length()).trim();
                        }
                        ItemFlowTextView_4 flow = new ItemFlowTextView_4(getContext(), ques_mini, kana_mini,
                                ro_mini, false, null, Preference.getInstance().isShowJapanese(),
                                Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(),
                                Preference.getInstance().getThemeValue());
                        flowTextList.add(flow);
                        fl_question.addView(flow);
                        continue;
                    }
                    // Groups without a reading are split into chips one syllable at a time, with
                    // kanaSub collecting characters until a syllable is complete.
                    int countHtml = text_replace.length();
                    for (int j = 0; j < countHtml; j++) {
                        char charAt = text_replace.charAt(j);
                        kanaSub += String.valueOf(charAt);

                        String tempRo = "";
                        boolean isChange = false;
                        // は and へ are read as particles (wa, e) only when the remaining romaji
                        // starts with that spelling; otherwise they get ha or he.
                        if (kanaSub.equals("は")) {
                            int index = ro.indexOf("wa");
                            if ( index == 0) {
                                tempRo = "wa";
                            } else {
                                tempRo = "ha";
                            }
                            isChange = true;
                        } else if (kanaSub.equals("へ")) {
                            int index = ro.indexOf("e");
                            if ( index == 0) {
                                tempRo = "e";
                            } else {
                                tempRo = "he";
                            }
                            isChange = true;
                        } else if (kanaSub.equals("ー")) {
                            // A long-vowel mark repeats the last vowel of the previous word
                            if (!flowTextList.isEmpty()) {
                                ItemFlowTextView_4 prev = flowTextList.get(flowTextList.size() - 1);
                                String preRo = prev.getRomaji();
                                if (!preRo.isEmpty()) {
                                    tempRo = String.valueOf(preRo.charAt(preRo.length() - 1));
                                    isChange = true;
                                }
                            }
                            // With no earlier chip or an empty romaji, the mark stays in kanaSub
                            // and joins the next character's chip.
                            if (!isChange) continue;
                        } else if (kanaSub.equals("っ")) {
                            // A small tsu is kept in kanaSub, so it joins the next character. For
                            // example, "っと" becomes one chip and WanaKanaJava gives it the doubled
                            // consonant.
                            continue;
                        }

                        boolean canAdd = true;
                        // When the next character is a small ya, yu or yo, the chip is put off so
                        // the two form one syllable, for example "き" then "きょ".
                        if (j < countHtml - 1) {
                            char num2 = text_replace.charAt(j + 1);
                            String cSub2 = String.valueOf(num2);
                            switch (cSub2) {
                                case "ゃ":
                                case "ゅ":
                                case "ょ":
                                    canAdd = false;
                                    break;
                            }
                        }
                        if (!canAdd) continue;

                        String ro_mini;
                        if (isChange) ro_mini = tempRo;
                        else ro_mini = wanaKanaJava.toRomaji(kanaSub);

                        if (ro.toLowerCase().contains(ro_mini)) {
                            ro = ro.substring(ro.toLowerCase().indexOf(ro_mini) + ro_mini.length()).trim();
                        }


                        ItemFlowTextView_4 flow = new ItemFlowTextView_4(getContext(), kanaSub, "",
                                ro_mini, false, null, Preference.getInstance().isShowJapanese(),
                                Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(),
                                Preference.getInstance().getThemeValue());
                        flowTextList.add(flow);
                        fl_question.addView(flow);
                        // Reset only after a chip is added, so the deferred cases above carry
                        // their characters forward.
                        kanaSub = "";
                    }
                }
            }
        } else {
            // Cached so that later rebuilds in setupUI go straight to this path.
            stringTagger = st;
            for (int i = 0; i < countQues; i++) {
                String ques = quesList.get(i);
                boolean firstParagraph = ques.contains("<p>")
                        && ques.contains("</p>");
                if (firstParagraph)
                    ques = ques.replace("<p>", "").replace("</p>", "");
                String kana = countKana > i ? kanaList.get(i).replace("<p>", "")
                        .replace("</p>", "") : "";

                ArrayList<Token> resultSentence = new ArrayList<>();
                try {
                    // Tokenizes through SenFactory.getStringTagger(null); on IOException the stack
                    // trace is printed and any tokens already in the list are still used.
                    SenFactory.getStringTagger(null).analyze(ques, resultSentence);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<String> arrayList = new ArrayList<>();
                for (int j = 0; j < resultSentence.size(); j++) {
                    Token token = resultSentence.get(j);
                    String surface = token.getSurface();

                    // Attach a following comma to the current token
                    if (j+1 < resultSentence.size() && resultSentence.get(j+1).getSurface().equals("、")) {
                        surface += "、";
                        j++;
                    }

                    arrayList.add(surface);
                }
                try {
                    // roList.get(i) throws when there are fewer romaji segments than question
                    // segments. That, or any index error in initTextView, is reported and the
                    // chips are rebuilt on the character path, which discards the chips added so
                    // far.
                    initTextView(ques, kana, arrayList, roList.get(i).replace(" ", ""), firstParagraph);
                } catch (IndexOutOfBoundsException i0){
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }
        }
    }

    /**
     * Pairs each token with its piece of the kana reading by consuming ques and kana from the
     * front, then gives each pair a romaji by consuming ro the same way and adds one chip per
     * pair. It can rewrite entries of arrayList as it goes.
     */
    public void initTextView(String ques, String kana, ArrayList<String> arrayList, String ro, boolean firstParagraph) {

        ArrayList<String> ques2 = new ArrayList<>();
        ArrayList<String> kana2 = new ArrayList<>();
        // Set only for paragraphs, so every chip of a paragraph also carries the whole paragraph's
        // texts.
        String ques0 = null, kan0 = null, ro0 = null;
        if (firstParagraph) {
            ro = ro.replace("<p>", "").replace("</p>", "");
            ro0 = ro;
            ques0 = ques;
            kan0 = kana;
        }

        // Match each token with its part of the kana reading
        int count = arrayList.size();
        for (int j = 0; j < count; j++) {
            String word = arrayList.get(j);
            // The last token takes all the remaining kana, whatever is left.
            if (j == count - 1) {
                kana2.add(kana);
                kana = "";
                ques2.add(word);
                ques = ques.substring(word.length());
            } else {
                // A token that already begins the kana, such as a kana-only word, takes its own
                // length as its reading.
                if (kana.contains(word) && kana.indexOf(word) == 0) {
                    kana2.add(kana.substring(0, word.length()));
                    kana = kana.substring(word.length());
                    ques2.add(word);
                    ques = ques.substring(word.length());
                } else {
                    // If the next token appears in the kana, the current reading ends where that
                    // token starts. For example, "学生" followed by "です" with kana "がくせいです" finds
                    // "です" at 4 and reads "がくせい".
                    if (j + 1 < count && kana.contains(arrayList.get(j + 1))) {
                        String val = arrayList.get(j+1);
                        int index = ques.indexOf(val);
                        StringBuilder text = new StringBuilder(val);
                        int num = index;
                        // The anchor is extended with the following question characters while the
                        // longer text still appears in the kana, which makes it less likely to
                        // match in the wrong place.
                        while (++num < ques.length() && kana.contains(text.toString() + ques.charAt(num))) {
                            text.append(ques.charAt(num));
                        }
                        int kanaReplaceIndex = kana.indexOf(text.toString());
                        // A match that leaves fewer kana before it than the word has characters is
                        // skipped for a later one, as long as a later one exists.
                        while (kana.indexOf(text.toString(), kanaReplaceIndex + 1) != -1) {
                            String t0 = kana.substring(0, kanaReplaceIndex);
                            int le = t0.length();
                            int le2 = word.length();
                            if (le >= le2) break;
                            kanaReplaceIndex = kana.indexOf(text.toString(), kanaReplaceIndex + 1);
                        }

                        int kanaIndex = kanaReplaceIndex;
                        String kanaSub = kana.substring(0, kanaIndex);
                        kana = kana.substring(kanaSub.length());
                        kana2.add(kanaSub);
                        ques2.add(word);
                        ques = ques.substring(word.length());
                    } else {
                        // Otherwise the word is scanned from its end for a character found in the
                        // kana after position 0. The word is cut there and the tail is joined onto
                        // the next token.
                        boolean isFound = false;
                        int kanaIndex = -1;
                        String cSubFile = null;
                        // For example, "食べ" then "物" with kana "たべもの": "べ" is found at 1, so "食"
                        // reads "た" and the next token becomes "べ物".
                        for (int i = word.length() - 1; i >= 0; i--) {
                            char num = word.charAt(i);
                            cSubFile = String.valueOf(num);
                            if (kana.contains(cSubFile) && kana.indexOf(cSubFile) != 0) {
                                int index = ques.indexOf(cSubFile);
                                StringBuilder text = new StringBuilder(cSubFile);
                                int x = index;
                                while (++x < ques.length() && kana.contains(text.toString() + ques.charAt(x))) {
                                    text.append(ques.charAt(x));
                                }
                                kanaIndex = kana.indexOf(text.toString());
                                while (kanaIndex != -1) {
                                    String t0 = kana.substring(0, kanaIndex);
                                    int le = t0.length();
                                    int le2 = word.substring(0, word.indexOf(cSubFile)).length();
                                    if (le >= le2) break;
                                    kanaIndex = kana.indexOf(text.toString(), kanaIndex + 1);
                                }

                                isFound = true;
                                break;
                            }
                        }

                        if (isFound && kanaIndex != -1) {
                            String kanaSub = kana.substring(0, kanaIndex);
                            kana2.add(kanaSub);
                            kana = kana.substring(kanaSub.length());
                            String added_word = word.substring(word.indexOf(cSubFile));
                            arrayList.set(j + 1, added_word + arrayList.get(j + 1));
                            word = word.substring(0, word.indexOf(cSubFile));
                            ques2.add(word);
                            ques = ques.substring(word.length());
                        } else {
                            String added_word = word;
                            arrayList.set(j + 1, added_word + arrayList.get(j + 1));
                        }
                    }
                }
            }
        }

        // Chips are built only when there are at least as many words as readings, and the loop
        // runs over the readings.
        if (ques2.size() >= kana2.size()) {
            boolean isHaveOverlayText = false;
            for (int x1 = 0; x1 < kana2.size(); x1++) {
                String q = ques2.get(x1);
                String t = kana2.get(x1);
                // An empty reading means the word is already kana and is romanized as it stands.
                String reading = t.isEmpty() ? q : t;
                String roQues;
                if (reading.equals("は")) {
                    if (ro.indexOf("wa") == 0) {
                        roQues = "wa";
                    } else {
                        roQues = "ha";
                    }
                } else if (reading.equals("へ")) {
                    if (ro.indexOf("e") == 0) {
                        roQues = "e";
                    } else {
                        roQues = "he";
                    }
                } else roQues = wanaKanaJava.toRomaji(reading);

                // A trailing small tsu doubles the next word's first consonant
                if (isHaveOverlayText) {
                    // For example, "te" becomes "tte" after a reading that ended in っ.
                    roQues = roQues.charAt(0) + roQues;
                    isHaveOverlayText = false;
                }

                int countCharAt = reading.length();
                for (int k = 0; k < countCharAt; k++) {
                    char num = reading.charAt(k);
                    String cSub = String.valueOf(num);
                    // Scans the reading: a final っ sets the flag for the next pair, and for the
                    // listed characters, whatever WanaKanaJava returns for them is replaced with
                    // fixed romaji in ro and, for some of them, in roQues.
                    switch (cSub) {
                        case "っ":
                            if (k == reading.length() - 1) isHaveOverlayText = true;
                            break;

                        case "き":
                            ro = ro.replace(wanaKanaJava.toRomaji(cSub), "ki");
                            break;

                        case "人":
                            ro = ro.replace(wanaKanaJava.toRomaji(cSub), "hito");
                            roQues = roQues.replace(wanaKanaJava.toRomaji(cSub), "hito");
                            break;

                        case "働":
                            ro = ro.replace(wanaKanaJava.toRomaji(cSub), "hatara");
                            roQues = roQues.replace(wanaKanaJava.toRomaji(cSub), "hatara");
                            break;

                        case "私":
                            ro = ro.replace(wanaKanaJava.toRomaji(cSub), "watashi");
                            break;

                        case "日":
                            ro = ro.replace(wanaKanaJava.toRomaji(cSub), "ou");
                            roQues = roQues.replace(wanaKanaJava.toRomaji(cSub), "ou");
                            break;

                        case "昨":
                            ro = ro.replace(wanaKanaJava.toRomaji(cSub), "kin");
                            roQues = roQues.replace(wanaKanaJava.toRomaji(cSub), "kin");
                            break;

                    }
                }

                // The matched romaji is cut from ro. If it is not found, readings with は try
                // swapping ha and wa, and readings with ー rebuild the romaji.
                if (ro.toLowerCase().contains(roQues)) {
                    ro = ro.substring(ro.toLowerCase().indexOf(roQues) + roQues.length()).trim().trim();
                } else if (t.contains("は")) {
                    if (ro.toLowerCase().contains(roQues.replace("ha", "wa"))) {
                        roQues = roQues.replace("ha", "wa");
                        ro = ro.substring(ro.toLowerCase().indexOf(roQues) + roQues.length()).trim().trim();
                    } else if (ro.toLowerCase().contains(roQues.replace("wa", "ha"))) {
                        roQues = roQues.replace("wa", "ha");
                        ro = ro.substring(ro.toLowerCase().indexOf(roQues) + roQues.length()).trim().trim();
                    }
                } else if (t.contains("ー")) {
                    // Each long-vowel mark repeats the vowel just before it; a segment ending in
                    // a, e, i or o doubles that letter, and any other ending appends
                    // WanaKanaJava's romaji of its last letter.
                    String[] arrKana = t.split("ー");
                    StringBuilder sb = new StringBuilder();
                    for (String s : arrKana) {
                        String r0 = wanaKanaJava.toRomaji(s);
                        sb.append(r0);
                        int index = t.indexOf(s) + s.length();
                        if (index < t.length() && t.charAt(index) == 'ー' && index > 0) {
                            switch (sb.charAt(sb.length() - 1)) {
                                case 'a':
                                    sb.append('a');
                                    break;

                                case 'e':
                                    sb.append('e');
                                    break;

                                case 'i':
                                    sb.append('i');
                                    break;

                                case 'o':
                                    sb.append('o');
                                    break;

                                default:
                                    sb.append(wanaKanaJava.toRomaji(String.valueOf(sb.charAt(sb.length() - 1))));
                                    break;
                            }
                        }
                    }
                    roQues = sb.toString();
                    if (ro.toLowerCase().contains(roQues)) {
                        ro = ro.substring(ro.toLowerCase().indexOf(roQues) + roQues.length()).trim().trim();
                    }
                }

                // Stops once the fragment is detached, since chips cannot be built without a
                // Context.
                if (getContext() == null) return;
                ItemFlowTextView_4 flow;
                // Paragraph chips get the whole paragraph texts and an increasing colour index;
                // any other chip resets the index to 0 before using it.
                if (firstParagraph) {
                    flow = new ItemFlowTextView_4(getContext(), q, t,
                            roQues, true, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), ques0, kan0, ro0, valueTextColorGrammar++);
                } else {
                    valueTextColorGrammar = 0;
                    flow = new ItemFlowTextView_4(getContext(), q, t,
                            roQues, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), valueTextColorGrammar);
                }
                flowTextList.add(flow);
                fl_question.addView(flow);
            }
        }
    }

    /**
     * Clicking a question chip looks through the grammar entries in list order. The first entry
     * whose value equals the word, the letter type or the grammar text is sent to grammarCallback;
     * a match on the word first wraps it in furigana built from letterType.
     */
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String word, String grammar, String letterType) {
            if (grammarCallback == null) return;
            List<LessonJSONObject.Grammar> grammars = content.getGrammar();
            if (grammars == null || grammars.isEmpty()) return;
            for (LessonJSONObject.Grammar grammar1 : grammars) {
                if (grammar1.getValue().trim().equals(word)) {
                    if (!letterType.isEmpty()) {
                        word = StringHelper.stringToFurigana(word.trim(), letterType.trim());
                    }
                    grammarCallback.execute(word, grammar1.getGrammar(), grammar1.getExplainGrammar());
                    return;
                } else if (grammar1.getValue().trim().equals(letterType)) {
                    grammarCallback.execute(grammar1.getValue(), grammar1.getGrammar(), grammar1.getExplainGrammar());
                    return;
                } else if (grammar1.getValue().trim().equals(grammar)) {
                    grammarCallback.execute(grammar1.getValue(), grammar1.getGrammar(), grammar1.getExplainGrammar());
                    return;
                }
            }
        }
    };

    /**
     * lech is the change to apply on top of the stored preference. Zero with a zero preference
     * does nothing, and zero alone reapplies the stored size.
     */
    public void initSizeText(int lech) {
        if (activity == null) return;
        if (Preference.getInstance().getDifferenceSizeText() == 0 && lech == 0) return;
        if (!isAdded()) return;

        int pref = Preference.getInstance().getDifferenceSizeText();
        // Every chip in all three rows gets the same pair, so question, choices and answer keep
        // the same size.
        for (int i = 0; i < fl_question.getChildCount(); i++) {
            if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(lech, pref);
            }
        }

        for (int i = 0; i < fl_choose.getChildCount(); i++) {
            if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(lech, pref);
            }
        }

        for (int i = 0; i < fl_answer.getChildCount(); i++) {
            if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(lech, pref);
            }
        }

        if (lech != 0) {
            // A nonzero change is stored as the new total. For example, preference 2 with lech 1
            // updates the chips with (1, 2) and stores 3.
            do_lech = lech + pref;
            Preference.getInstance().setDifferenceSizeText(do_lech);
        }
    }

    @OnClick({R.id.btn_check, R.id.btn_speaker, R.id.layout_queston})
    void action(View v) {
        // Tapping the question card or the speaker plays the question audio; the check button
        // animates and then shows the explanation.
        switch (v.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker: {
                if (audio_url.isEmpty()) return;
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
            }

            case R.id.btn_check: {
                if (answerFlowList == null) return;
                if (answerFlowList.isEmpty()) return;
                AnimationHelper.ScaleAnimation(v, () -> {
                    String explain0 = "", explain1 = "", explain2 = "";

                    String explain = content.getExplain();
                    if (explain != null && !explain.isEmpty()) {
                        // The first {{...}}, [[...]] and ((...)) are taken out into explain0,
                        // explain1 and explain2 and removed from the text, and the rest becomes
                        // the main explanation. For example, "{{a}}b[[c]]" gives "a", "c" and "b".
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String subExplain = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            explain0 = subExplain.replace("{{", "").replace("}}", "");
                            explain = explain.replace(subExplain, "");
                        }

                        if (explain.contains("[[") && explain.contains("]]")) {
                            String subExplain = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                            explain1 = subExplain.replace("[[", "").replace("]]", "");
                            explain = explain.replace(subExplain, "");
                        }

                        if (explain.contains("((") && explain.contains("))")) {
                            String subExplain = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            explain2 = subExplain.replace("((", "").replace("))", "");
                            explain = explain.replace(subExplain, "");
                        }
                    } else {
                        explain = "";
                    }

                    if (explainCallback != null) {
                        // Sends the stored isCorrect flag, not the result of the colouring in
                        // setupUI.
                        explainCallback.execute(content.isCorrect(), explain0, explain1, explain2, explain, "", true, content.getCountQuestion());
                    }
                }, 0.96f);
                break;
            }
        }
    }

    /**
     * Choice chips only play their own audio here; nothing moves between the rows on review.
     */
    private final ImageCallback chooseListener = (idWord, audio_answer) -> {
        if (audio_answer == null) return;
        if (audio_answer.isEmpty()) return;
        countPlayAudio = -1;
        GlobalHelper.playAudio(audio_answer, null, null);
    };

    /**
     * Answer-row chips behave like the choice chips: a tap plays the stored audio and does not
     * remove the chip.
     */
    private final ImageCallback removeAnswerListener = (idWord, audio_answer) -> {
        if (audio_answer == null) return;
        if (audio_answer.isEmpty()) return;
        countPlayAudio = -1;
        GlobalHelper.playAudio(audio_answer, null, null);
    };

    private final VoidCallback onStartAudio = () -> {
        // Starts the icon animation only when idle, so repeated start events do not run parallel
        // loops.
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    private final VoidCallback onFinishAudio = () -> {
        // Setting -1 makes the next animation tick restore the normal icon and stop; the scroll is
        // posted so that it runs after pending layout.
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    };

    /**
     * Public hook that resets the counter, which also ends the running icon loop.
     */
    public void onFinishAudio() {
        if (!isAdded()) return;
        countPlayAudio = -1;
    }

    /**
     * Runs every 200 ms while audio plays, cycling the icon as the counter rises. For example, 1
     * becomes 2 and shows ic_speaker, 3 shows ic_speaker_3, and 4 shows ic_speaker_2.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
        countPlayAudio++;
        switch (countPlayAudio % 3) {
            case 1:
                btn_speaker.setImageDrawable(ic_speaker_2);
                break;

            case 2:
                btn_speaker.setImageDrawable(ic_speaker);
                break;

            default:
                btn_speaker.setImageDrawable(ic_speaker_3);
                break;
        }
        final Handler handler = new Handler();
        handler.postDelayed(this::replaceImageSpeaker, 200);
    }

    @Override
    public void onLessonEvent(EventLessonHelper lesson) {
        super.onLessonEvent(lesson);
        // When the script settings change, the preferences are read again and applied to every
        // chip in all three rows; null slots in chooseList are skipped.
        if (lesson.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 flow : flowTextList) {
                    flow.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
            if (chooseList != null) {
                for (ItemFlowTextView flow : chooseList) {
                    if (flow == null) continue;
                    flow.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView flow : answerFlowList) {
                    flow.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
        }
    }

    public void setShowTitle() {
        // Returns when not added, because txt_title is only bound once the view has been created.
        if(!isAdded()) return;
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a report through NetworkHelper with the lesson id, question count and kind; it is
     * called only from the tagger path, where content is already set.
     */
    private void reportCrash() {
        if (activity == null) return;
        String vi = "Chưa rõ";
        String mess = "email:REPORT_FORM_CLIENT_ID_" + "Lesson = " + id + "_" + "Unit = " + vi + "_count_question = " + content.getCountQuestion()
                + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(mess, id, null);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity is set only for AnswerQuestionActivity hosts, so any other host leaves it null
        // and turns off size updates and reports.
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that initSizeText and reportCrash stop once the fragment has left its
        // activity.
        activity = null;
    }

    /**
     * Called only from newInstance; any of the three may be null, and each use above checks for
     * that.
     */
    private void setListener(ExplainCallback explainCallback, GrammarCallback grammarCallback, IntegerCallback kuromojiCallback) {
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.explainCallback = explainCallback;
    }
}
