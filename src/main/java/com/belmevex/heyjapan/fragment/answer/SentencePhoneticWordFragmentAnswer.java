/*
 * Shows one already-answered fill-in-the-blank question for review: the question sentence is split
 * into word views (kanji or kana, reading and romaji rows) in fl_question, the answer options go
 * into fl_answer, and the learner's pick and the correct option are marked. onCreate parses the
 * Content JSON from the arguments, onViewCreated binds the views and calls setupUI, and setupUI
 * builds the answer list and then the sentence through initKuromojiText. initKuromojiText either
 * splits each segment kana by kana when it has no tagger, or splits it into Sen tokens and lines
 * them up with the kana string in initTextView. The fields flowTextList, itemFlow, chooseList,
 * selectPos and the three segment lists are shared by these methods, and by the script and
 * text-size refreshes. The check button splits the stored explanation into marked parts and passes
 * them to ExplainCallback.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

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
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_3;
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

public class SentencePhoneticWordFragmentAnswer extends BaseFragment {
    /**
     * Zero-based index of the learner's chosen option in chooseList, parsed in setupUI. It is -1
     * when there is no choice or the stored value is not a number; the blank fill and the check
     * button both test for -1.
     */
    private int selectPos = -1;
    private WanaKanaJava wanaKanaJava;
    private GrammarCallback grammarCallback;
    private IntegerCallback kuromojiCallback;
    private ExplainCallback explainCallback;
    /**
     * Set once initKuromojiText receives a non-null tagger, so a later setupUI call goes straight
     * to the tagger path and does not ask kuromojiCallback again.
     */
    private StringTagger stringTagger;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    /**
     * Word views of the question sentence, in display order. It stays null until setupUI runs, and
     * initKuromojiText returns early while it is null. The "ー" case reads the romaji of its last
     * element.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * The blank placeholder view. Each "()" segment replaces it, so when a question has several
     * blanks only the last one receives the chosen answer.
     */
    private ItemFlowTextView_3 itemFlow;
    /**
     * One slot per answer index. Slots for null or empty answers stay null, so every loop over
     * this array has to skip nulls.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Parallel segment lists from convertString. Segment i of each list describes the same piece
     * of the sentence only when the three source strings have the same "()" and <p> structure.
     */
    private List<String> textQuesList, textKanaList, textRomajiList;
    private Content content;
    private int posFragment;
    private String id;
    private Activity activity;
    @BindView(R.id.fl_question)
    public FlowLayout fl_question;
    @BindView(R.id.fl_answer)
    public FlowLayout fl_answer;
    @BindView(R.id.btn_check)
    CardView btn_check;

    public SentencePhoneticWordFragmentAnswer() {
    }

    /**
     * The JSON, id and position go into the arguments Bundle. The three callbacks are set on the
     * instance directly, so they are not part of the arguments.
     */
    public static SentencePhoneticWordFragmentAnswer newInstance(int posFragment, String contentJSON, String id, ExplainCallback explainCallback, GrammarCallback grammarCallback, IntegerCallback kuromojiCallback) {
        SentencePhoneticWordFragmentAnswer f = new SentencePhoneticWordFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", contentJSON);
        args.putString("ID", id);
        args.putInt("POS_FRAGMENT", posFragment);
        f.setArguments(args);
        f.setListener(explainCallback, grammarCallback, kuromojiCallback);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            posFragment = getArguments().getInt("POS_FRAGMENT");
            id = getArguments().getString("ID");
            String contentJSON = getArguments().getString("JSON_CONTENT");
            if (contentJSON.isEmpty()) content = null;
            else {
                try {
                    content = new Gson().fromJson(contentJSON, Content.class);
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sentence_phonetic_word_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before setupUI, because setupUI writes to btn_check, fl_answer and
        // fl_question.
        ButterKnife.bind(this, view);

        if (content != null) setupUI(content);
    }

    /**
     * Answer items report their audio URL through this listener and the URL is played. An empty
     * URL, as given to answers without audio, plays nothing.
     */
    private final ImageCallback chooseListener = (kind, value) -> {
        if (value != null && !value.isEmpty())
            GlobalHelper.playAudio(value, null, null);
    };

    /**
     * Builds the whole review screen from content. It normalizes the three question strings, pairs
     * each answer with its kana, romaji and audio, adds the option views and marks them, then
     * starts the sentence build and applies the stored text size.
     */
    private void setupUI(Content content) {
        String getTextQuestion;
        if (content.getTextQuestion() != null) getTextQuestion = content.getTextQuestion().trim();
        else getTextQuestion = "";
        String getKanaQuestion;
        if (content.getKanaQuestion() != null) getKanaQuestion = content.getKanaQuestion().trim();
        else getKanaQuestion = "";
        String getRomajiQuestion;
        if (content.getRomajiQuestion() != null) getRomajiQuestion = content.getRomajiQuestion().trim();
        else getRomajiQuestion = "";

        // If any of the three forms contains "。", it is appended to each form that lacks one, so
        // all three segment lists end with a matching piece. For example, text "…です。" with romaji
        // "desu" turns the romaji into "desu。".
        if (getTextQuestion.contains("。") || getKanaQuestion.contains("。") || getRomajiQuestion.contains("。")) {
            if (!getTextQuestion.contains("。")) getTextQuestion += "。";
            if (!getKanaQuestion.contains("。")) getKanaQuestion += "。";
            if (!getRomajiQuestion.contains("。")) getRomajiQuestion += "。";
        }

        // The button background shows whether the stored answer was right: green for correct, red
        // otherwise.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        flowTextList = new ArrayList<>();
        wanaKanaJava = new WanaKanaJava(false);
        textQuesList = convertString(getTextQuestion);
        textKanaList = convertString(getKanaQuestion);
        textRomajiList = convertString(getRomajiQuestion);

        // Chỗ tạo câu trả lời
        List<String> answer = content.getAnswer();
        if (answer == null) answer = new ArrayList<>();
        int sizeAnswer = answer.size();

        List<String> romajiAnswer = content.getRomanjiAnswer();
        if (romajiAnswer == null) romajiAnswer = new ArrayList<>();
        int sizeRomajiAnswer = romajiAnswer.size();

        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) kanaAnswer = new ArrayList<>();
        int sizeKanaAnswer = kanaAnswer.size();

        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null) audioAnswer = new ArrayList<>();
        int sizeAudioAnswer = audioAnswer.size();

        List<String> kanaListAnswers = new ArrayList<>();
        List<String> romajiListAnswers = new ArrayList<>();
        List<String> audioListAnswers = new ArrayList<>();
        // k walks kanaAnswer separately when it is shorter than the answer list, so kana entries
        // are used only by answers that are not already kana. Example: answers [は, 私, に] with
        // kanaAnswer [わたし] give kana "", "わたし", "".
        int k = 0;
        for (int i = 0; i < sizeAnswer; i++) {
            String text = answer.get(i);
            String kana = "";
            if (sizeKanaAnswer == sizeAnswer) kana = kanaAnswer.get(i);
            else if (!wanaKanaJava.isKana(text) && sizeKanaAnswer > k) {
                kana = kanaAnswer.get(k);
                k++;
            }
            kanaListAnswers.add(kana);
            // Romaji and audio are matched by position. A missing entry becomes "".
            String romaji = sizeRomajiAnswer > i ? romajiAnswer.get(i) : "";
            romajiListAnswers.add(romaji);

            // The stored audio name is turned into a URL using the lesson id and the voice
            // preference.
            String url = sizeAudioAnswer > i ? GlobalHelper.convertUrlData(getContext(), this.id, audioAnswer.get(i), Preference.getInstance().getValueVoice()) : "";
            audioListAnswers.add(url);
        }

        this.chooseList = new ItemFlowTextView[sizeAnswer];
        int correct = -1;
        // The correct answer is stored 1-based, because it is used below as correct - 1. If it
        // does not parse, it stays -1 and no option is coloured.
        try {
            correct = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException ignored) {
        }
        // The learner's choice is stored 0-based and indexes chooseList directly.
        try {
            selectPos = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException ignored) {
            selectPos = -1;
        }

        for (int i = 0; i < sizeAnswer; i++) {
            // Empty answers are skipped without moving to the next index, so position i keeps the
            // same meaning in every parallel list.
            if (answer.get(i) == null || answer.get(i).isEmpty()) continue;
            // Full-width spaces are removed from the shown word before trimming.
            chooseList[i] = new ItemFlowTextView(getContext(), answer.get(i).replace("　", "").trim(), kanaListAnswers.get(i), romajiListAnswers.get(i), i, chooseListener, true, true, audioListAnswers.get(i), Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
            fl_answer.addView(chooseList[i]);
        }

        // Only with a valid choice: the chosen option is hidden (it appears in the blank instead)
        // and the correct one turns green. For example, a stored correct answer of "2" colours
        // chooseList[1].
        if (selectPos != -1 && selectPos < chooseList.length) {
            chooseList[selectPos].hideView(true);
            if (correct - 1 < chooseList.length && correct - 1 >= 0)
                chooseList[correct - 1].setTextColor(colorGreen);
        }

        // There are three ways to build the sentence: reuse a saved tagger, hand posFragment to
        // kuromojiCallback, or fall back to the tagger-free path when no callback was given.
        if (stringTagger != null) initKuromojiText(stringTagger);
        else if (kuromojiCallback != null) kuromojiCallback.execute(posFragment);
        else initKuromojiText(null);

        // A step of 0 applies the stored size difference without changing it.
        initSizeText(0);
    }

    /**
     * Rebuilds fl_question from scratch on every call, clearing both the view list and the layout,
     * so it can run again once a tagger arrives. A null tagger selects the kana-by-kana path.
     */
    public void initKuromojiText(StringTagger stringTagger) {
        if (flowTextList == null) return;
        int size = textQuesList.size();
        int sizeKana = textKanaList.size();
        int sizeRomaji = textRomajiList.size();
        flowTextList.clear();
        fl_question.removeAllViews();

        if (stringTagger == null) {
            for (int i = 0; i < size; i++) {
                String text = textQuesList.get(i);
                String kana = "";
                if (sizeKana > i) kana = textKanaList.get(i);
                String romaji = "";
                if (sizeRomaji > i) romaji = textRomajiList.get(i);

                // A "()" segment becomes the blank placeholder view with fixed filler text. The
                // chosen answer replaces that text at the end of this method.
                if (text.equals("()")) {
                    itemFlow = new ItemFlowTextView_3(getContext(), "abc", "", "", 0, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    fl_question.addView(itemFlow);
                } else {
                    boolean isText = false;
                    // A <p>…</p> segment is shown as one clickable view with the grammar lookup
                    // callback instead of being split into words.
                    if (text.contains("<p>") && text.contains("</p>")) {
                        text = text.replace("<p>", "").replace("</p>", "");
                        isText = true;
                    }

                    if (isText) {
                        ItemFlowTextView_4 textKuroView = new ItemFlowTextView_4(getContext(), text, kana.replace("<p>", "").replace("</p>", ""), romaji.replace("<p>", "").replace("</p>", ""), true, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                        flowTextList.add(textKuroView);
                        fl_question.addView(textKuroView);
                    } else {
                        // Without kana, the text itself is used. With kana, the two are merged
                        // into ruby markup. Wrapping a result that has no <ruby> tag makes sure
                        // the regex below matches at least once.
                        if (kana.isEmpty()) kana = text.trim();
                        else
                            kana = StringHelper.stringToFurigana(text.trim(), kana.trim()).replace("<rt></rt>", "");
                        if (!kana.contains("<ruby>")) kana = "<ruby>" + kana + "</ruby>";

                        // Each <ruby> group is one word. A group with <rt> is a kanji word with
                        // its reading; a group without it is plain kana that is split into units
                        // further down.
                        Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(kana);
                        String tmp = "";
                        while (matcher.find()) {
                            String word = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                            if (word.contains("<rt>") && word.contains("</rt>")) {
                                int posRt = word.indexOf("<rt>");
                                String kanji = word.substring(0, posRt);
                                // The romaji comes from the reading, or from the kanji when the
                                // reading is empty. The sentence romaji is then cut to just after
                                // its first match, so later words search only the rest. Example:
                                // sentence romaji "watashi wa" with 私/わたし gives "watashi" and
                                // leaves "wa".
                                String hira = word.substring(posRt).replace("<rt>", "").replace("</rt>", "");
                                String romanji = wanaKanaJava.toRomaji(hira.isEmpty() ? kanji : hira).toLowerCase();
                                if (romaji.toLowerCase().contains(romanji))
                                    romaji = romaji.substring(romaji.toLowerCase().indexOf(romanji) + romanji.length()).trim();
                                ItemFlowTextView_4 kuroView = new ItemFlowTextView_4(getContext(), kanji, hira, romanji, false, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                flowTextList.add(kuroView);
                                fl_question.addView(kuroView);
                            } else {
                                // Splits plain kana into units and joins a following ゃ, ゅ or ょ to
                                // the character before it. For example, "きょう" gives "きょ" and "う".
                                for (int j = 0; j < word.length(); j++) {
                                    tmp += word.charAt(j);
                                    if (j >= word.length() - 1 || !(word.charAt(j + 1) + "").equals("ゃ") && !(word.charAt(j + 1) + "").equals("ゅ") && !(word.charAt(j + 1) + "").equals("ょ")) {
                                        String romanji;
                                        switch (tmp) {
                                            // は and へ are read as "wa" and "e" only when the
                                            // remaining sentence romaji starts with those letters;
                                            // otherwise they become "ha" and "he". Remaining "wa
                                            // nihon" gives "wa".
                                            case "は":
                                                romanji = "wa";
                                                if (romaji.indexOf(romanji) != 0) romanji = "ha";
                                                break;
                                            case "へ":
                                                romanji = "e";
                                                if (romaji.indexOf(romanji) != 0) romanji = "he";
                                                break;
                                            // A long-vowel mark takes the last letter of the
                                            // previous word view's romaji as its own romaji.
                                            case "ー":
                                                if (flowTextList.size() > 0) {
                                                    ItemFlowTextView_4 removeLast = flowTextList.get(flowTextList.size() - 1);
                                                    String commandLast = removeLast.getRomaji();
                                                    if (!commandLast.isEmpty())
                                                        romanji = commandLast.charAt(commandLast.length() - 1) + "";
                                                    else continue;
                                                } else continue;
                                                break;
                                            // continue keeps っ in tmp, so it is joined with the
                                            // next kana into one unit. For example, "きって" gives
                                            // "き" and "って", which is romanized as "tte".
                                            case "っ":
                                                continue;
                                            default:
                                                romanji = wanaKanaJava.toRomaji(tmp);
                                                break;
                                        }

                                        if (romaji.toLowerCase().contains(romanji))
                                            romaji = romaji.substring(romaji.toLowerCase().indexOf(romanji) + romanji.length()).trim();
                                        ItemFlowTextView_4 textKuroView = new ItemFlowTextView_4(getContext(), tmp, "", romanji, false, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                                        flowTextList.add(textKuroView);
                                        fl_question.addView(textKuroView);
                                        tmp = "";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Tagger path: the tagger is saved, and each non-blank segment is split into Sen
            // tokens whose surfaces are lined up with the segment's kana in initTextView.
            this.stringTagger = stringTagger;
            for (int i = 0; i < size; i++) {
                String text = textQuesList.get(i);
                String kana = "";
                if (sizeKana > i) kana = textKanaList.get(i);

                if (text.equals("()")) {
                    itemFlow = new ItemFlowTextView_3(getContext(), "abc", "", "", 0, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                    fl_question.addView(itemFlow);
                } else {
                    boolean isText = false;
                    if (text.contains("<p>") && text.contains("</p>")) {
                        text = text.replace("<p>", "").replace("</p>", "");
                        kana = kana.replace("<p>", "").replace("</p>", "");
                        isText = true;
                    }

                    // If analysis throws IOException, the token list stays empty and initTextView
                    // adds no views for that segment.
                    List<Token> list = new ArrayList<>();
                    try {
                        SenFactory.getStringTagger(null).analyze(text, list);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ArrayList<String> l = new ArrayList<>();
                    // A "、" token is glued onto the token before it, so the comma is not shown as
                    // a word of its own. For example, [私, 、, は] becomes [私、, は].
                    for (int j = 0; j < list.size(); j++) {
                        String str = list.get(j).getSurface();
                        if (j + 1 < list.size() && list.get(j + 1).getSurface().equals("、")) {
                            str = str + "、";
                            j++;
                        }
                        l.add(str);
                    }
                    try {
                        // Spaces are removed so romaji matching runs over one continuous string.
                        // On an index error, a report is sent and the whole sentence is rebuilt
                        // without the tagger. The return is needed because that nested call
                        // already redid the full rebuild and the blank fill.
                        initTextView(text, kana, l, textRomajiList.get(i).replace(" ", ""), isText);
                    } catch (IndexOutOfBoundsException ignored) {
                        reportCrash();
                        initKuromojiText(null);
                        return;
                    }
                }
            }
        }
        // Puts the chosen option's word, kana and romaji into the blank, coloured green or red
        // according to the stored result.
        if (selectPos != -1 && selectPos < chooseList.length) {
            itemFlow.setContentItem(chooseList[selectPos].getWord(), chooseList[selectPos].getKana(), chooseList[selectPos].getRomaji());
            itemFlow.setTextColor(content.isCorrect() ? colorGreen : colorRed);
        }
    }

    /**
     * Looks up the grammar entry for a clicked word. Entries are tested in order against pos, then
     * kanji, then hiragana, and the first match wins. Only a pos match rewrites the text into
     * furigana markup, using kanji as the reading. Nothing happens without a grammar list or
     * without a grammarCallback.
     */
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String pos, String kanji, String hiragana) {
            List<LessonJSONObject.Grammar> list = content.getGrammar();
            if (list == null || list.isEmpty()) return;
            if (grammarCallback == null) return;

            for (LessonJSONObject.Grammar gram : list) {
                if (gram.getValue().trim().equals(pos)) {
                    if (!kanji.isEmpty())
                        pos = StringHelper.stringToFurigana(pos.trim(), kanji.trim());
                    grammarCallback.execute(pos, gram.getGrammar(), gram.getExplainGrammar());
                    break;
                } else if (gram.getValue().trim().equals(kanji)) {
                    grammarCallback.execute(gram.getValue(), gram.getGrammar(), gram.getExplainGrammar());
                    break;
                } else if (gram.getValue().trim().equals(hiragana)) {
                    grammarCallback.execute(gram.getValue(), gram.getGrammar(), gram.getExplainGrammar());
                    break;
                }
            }
        }
    };

    /**
     * Splits textQues into pairs of token surface and kana slice by walking the tokens and
     * consuming textQuesTmp and textKanaTmp from the front. Each pair then gets romaji cut from
     * the front of itemKuroList and becomes one view. It may rewrite entries of list to carry part
     * of a token forward.
     */
    public void initTextView(final String textQues, final String textKana, final ArrayList<String> list, String itemKuroList, final boolean isText) {
        ArrayList<String> listKuroQuest = new ArrayList<>();
        ArrayList<String> listKanaQuest = new ArrayList<>();
        String textQues_ = null, textKana_ = null, itemKuroList_ = null;

        // For <p> segments, the full segment strings are kept, and every word view of that segment
        // receives them.
        if (isText) {
            itemKuroList = itemKuroList.replace("<p>", "").replace("</p>", "");
            textQues_ = textQues;
            textKana_ = textKana;
            itemKuroList_ = itemKuroList;
        }

        String textQuesTmp = textQues;
        String textKanaTmp = textKana;

        int listSize = list.size();
        int sizeKuroList = listSize;
        for (int i = 0; i < listSize; i++) {

            String kuroTmp = list.get(i);
            // The last token takes all of the remaining kana.
            if (i == sizeKuroList - 1) {
                listKanaQuest.add(textKanaTmp);
                textKanaTmp = "";

                listKuroQuest.add(kuroTmp);
                textQuesTmp = textQuesTmp.substring(kuroTmp.length());

            } else if (textKanaTmp.contains(kuroTmp) && textKanaTmp.indexOf(kuroTmp) == 0) {
                listKanaQuest.add(textKanaTmp.substring(0, kuroTmp.length()));
                textKanaTmp = textKanaTmp.substring(kuroTmp.length());
                listKuroQuest.add(kuroTmp);
                textQuesTmp = textQuesTmp.substring(kuroTmp.length());

            } else if (i + 1 < sizeKuroList && textKanaTmp.contains(list.get(i + 1))) {
                String nextString = list.get(i + 1);
                int indexCurrent = textQuesTmp.indexOf(nextString);
                StringBuilder currentChar = new StringBuilder(nextString);
                int i1;
                // Extends the next token with the following question characters for as long as the
                // result still occurs in the kana. A longer search key makes a false match less
                // likely.
                for (i1 = 1; indexCurrent + i1 < textQuesTmp.length(); i1++) {
                    String newString = currentChar + (textQuesTmp.charAt(indexCurrent + i1) + "");
                    if (textKanaTmp.contains(newString)) currentChar.append(textQuesTmp.charAt(indexCurrent + i1));
                    else break;
                }
                indexCurrent = textKanaTmp.indexOf(currentChar.toString());
                String currentTmp = currentChar.toString();
                // Skips occurrences that leave the current token fewer kana characters than it has
                // surface characters.
                while (textKanaTmp.indexOf(currentTmp, indexCurrent + 1) != -1
                        && textKanaTmp.substring(0, indexCurrent).length() < kuroTmp.length()) {
                    indexCurrent = textKanaTmp.indexOf(currentChar.toString(), indexCurrent + 1);
                    currentTmp = currentChar.toString();
                }
                String kana = textKanaTmp.substring(0, indexCurrent);
                textKanaTmp = textKanaTmp.substring(kana.length());
                listKanaQuest.add(kana);

                listKuroQuest.add(kuroTmp);
                textQuesTmp = textQuesTmp.substring(kuroTmp.length());

            } else {
                // Otherwise, the token is scanned from its end for a character that occurs in the
                // kana but not at its start, such as okurigana. The token is split at that
                // character, and the tail is pushed onto the next token. Example: [書き, 方] with
                // "かきかた" gives 書/か, then き方/きかた.
                boolean isSearchLast = true;
                int index = -1;
                String str = null;
                for (int j = kuroTmp.length() - 1; j >= 0; j--) {
                    str = kuroTmp.charAt(j) + "";
                    if (textKanaTmp.contains(str) && textKanaTmp.indexOf(str) != 0) {
                        isSearchLast = false;
                        index = textQuesTmp.indexOf(str);
                        break;
                    }
                }
                if (!isSearchLast) {
                    StringBuilder currentLast = new StringBuilder(str);
                    int w;
                    for (w = 1; index + w < textQuesTmp.length(); w++) {
                        String newString = currentLast + (textQuesTmp.charAt(index + w) + "");
                        if (textKanaTmp.contains(newString)) currentLast.append(textQuesTmp.charAt(index + w));
                        else break;
                    }
                    index = textKanaTmp.indexOf(currentLast.toString());
                    while (index != -1
                            && (textKanaTmp.substring(0, index).length() < kuroTmp.substring(0, kuroTmp.indexOf(str)).length())) {
                        index = textKanaTmp.indexOf(currentLast.toString(), index + 1);
                    }
                }

                if (!isSearchLast && index != -1) {
                    String kana = textKanaTmp.substring(0, index);
                    listKanaQuest.add(kana);
                    textKanaTmp = textKanaTmp.substring(kana.length());

                    list.set(i + 1, kuroTmp.substring(kuroTmp.indexOf(str)) + list.get(i + 1));
                    kuroTmp = kuroTmp.substring(0, kuroTmp.indexOf(str));
                    listKuroQuest.add(kuroTmp);
                    textQuesTmp = textQuesTmp.substring(kuroTmp.length());

                } else {
                    // If no split point is found, the whole token is prepended to the next one and
                    // nothing is added for this index. The last token never reaches this branch.
                    list.set(i + 1, kuroTmp + list.get(i + 1));
                }
            }
        }

        // Every branch above adds to both lists together or to neither, so one view is built per
        // reading.
        if (listKuroQuest.size() >= listKanaQuest.size()) {
            String combine = "";
            boolean nextSmallTsu = false;
            for (int i = 0; i < listKanaQuest.size(); i++) {
                String kanji = listKuroQuest.get(i);
                String hira = listKanaQuest.get(i);

                // Kana tokens have an empty reading slice only when none is left, and then the
                // surface itself is romanized.
                String reading = hira.isEmpty() ? kanji : hira;
                switch (reading) {
                    // Same particle rule as the tagger-free path, checked against the start of the
                    // remaining sentence romaji.
                    case "は":
                        combine = "wa";
                        if (itemKuroList.indexOf(combine) != 0) combine = "ha";
                        break;
                    case "へ":
                        combine = "e";
                        if (itemKuroList.indexOf(combine) != 0) combine = "he";
                        break;
                    default:
                        combine = wanaKanaJava.toRomaji(reading).toLowerCase();
                        break;
                }

                // A word ending in っ sets nextSmallTsu, and the next word's romaji starts with its
                // first letter doubled. For example, 行っ followed by て gives "tte".
                if (nextSmallTsu) {
                    combine = combine.charAt(0) + combine;
                    nextSmallTsu = false;
                }
                // For each listed character, that character's own toRomaji result is replaced by a
                // fixed string, always in itemKuroList and for some characters in combine too.
                for (int j = 0; j < reading.length(); j++) {
                    String str = reading.charAt(j) + "";
                    switch (str) {
                        case "人":
                            itemKuroList = itemKuroList.replace(wanaKanaJava.toRomaji(str), "hito");
                            combine = combine.replace(wanaKanaJava.toRomaji(str), "hito");
                            break;
                        case "き":
                            itemKuroList = itemKuroList.replace(wanaKanaJava.toRomaji(str), "ki");
                            break;
                        case "日":
                            itemKuroList = itemKuroList.replace(wanaKanaJava.toRomaji(str), "ou");
                            combine = combine.replace(wanaKanaJava.toRomaji(str), "ou");
                            break;
                        case "私":
                            itemKuroList = itemKuroList.replace(wanaKanaJava.toRomaji(str), "watashi");
                            break;
                        case "昨":
                            itemKuroList = itemKuroList.replace(wanaKanaJava.toRomaji(str), "kin");
                            combine = combine.replace(wanaKanaJava.toRomaji(str), "kin");
                            break;
                        case "働":
                            itemKuroList = itemKuroList.replace(wanaKanaJava.toRomaji(str), "hatara");
                            combine = combine.replace(wanaKanaJava.toRomaji(str), "hatara");
                            break;
                        case "っ":
                            if (j == reading.length() - 1) nextSmallTsu = true;
                            break;
                    }
                }

                // Consumes the sentence romaji up to and including the first match of combine. If
                // there is no match, は words try ha and wa swapped, and ー words are rebuilt with
                // the vowel doubled.
                if (itemKuroList.toLowerCase().contains(combine))
                    itemKuroList = itemKuroList.substring(itemKuroList.toLowerCase().indexOf(combine) + combine.length()).trim().trim();
                else if (hira.contains("は")) {
                    if (itemKuroList.toLowerCase().contains(combine.replace("ha", "wa"))) {
                        combine = combine.replace("ha", "wa");
                        itemKuroList = itemKuroList.substring(itemKuroList.toLowerCase().indexOf(combine) + combine.length()).trim().trim();
                    } else if (itemKuroList.toLowerCase().contains(combine.replace("wa", "ha"))) {
                        combine = combine.replace("wa", "ha");
                        itemKuroList = itemKuroList.substring(itemKuroList.toLowerCase().indexOf(combine) + combine.length()).trim().trim();
                    }
                } else if (hira.contains("ー")) {
                    StringBuilder hiraLastVoice = new StringBuilder();
                    // Rebuilds the romaji around each ー by repeating the preceding vowel. Example:
                    // hira "らーめん" splits into [ら, めん], giving "ra", then "raa", then "raamen".
                    // combine takes this value even when it is not found.
                    String[] split = hira.split("ー");
                    for (String s : split) {
                        hiraLastVoice.append(wanaKanaJava.toRomaji(s));
                        int nextPos = hira.indexOf(s) + s.length();
                        if (nextPos < hira.length() && hira.charAt(nextPos) == 'ー' && nextPos > 0)
                            switch (hiraLastVoice.charAt(hiraLastVoice.length() - 1)) {
                                case 'a':
                                    hiraLastVoice.append('a');
                                    break;
                                case 'i':
                                    hiraLastVoice.append('i');
                                    break;
                                default:
                                    hiraLastVoice.append(wanaKanaJava.toRomaji(hiraLastVoice.charAt(hiraLastVoice.length() - 1) + ""));
                                    break;
                                case 'e':
                                    hiraLastVoice.append('e');
                                    break;
                                case 'o':
                                    hiraLastVoice.append('o');
                                    break;
                            }
                    }
                    combine = hiraLastVoice.toString();
                    if (itemKuroList.toLowerCase().contains(combine)) {
                        itemKuroList = itemKuroList.substring(itemKuroList.toLowerCase().indexOf(combine) + combine.length()).trim().trim();
                    }
                }

                // Stops the build if the fragment has been detached in the meantime, since the
                // view constructors need a Context.
                if (getContext() == null) return;

                ItemFlowTextView_4 fTV;
                // <p> views are clickable and also carry the whole segment text, kana and romaji;
                // other views get only their own word.
                if (isText)
                    fTV = new ItemFlowTextView_4(getContext(), kanji, hira, combine, true, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue(), textQues_, textKana_, itemKuroList_);
                else
                    fTV = new ItemFlowTextView_4(getContext(), kanji, hira, combine, false, wordClickCallback, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                flowTextList.add(fTV);
                fl_question.addView(fTV);
            }
        }
    }

    /**
     * Check button handler. It does nothing until a choice exists and the fragment is attached to
     * AnswerQuestionActivity.
     */
    @OnClick({R.id.btn_check})
    void action(View v) {
        AnimationHelper.ScaleAnimation(v, () -> {

            if (v.getId() == R.id.btn_check) {
                if (selectPos == -1 || activity == null) return;
                AnimationHelper.ScaleAnimation(v, () -> {

                    // The first {{…}}, [[…]] and ((…)) blocks are removed from the explanation
                    // into str1, str2 and str3, and the rest is passed as the text. For example,
                    // "{{A}}[[B]]rest" gives A, B, "" and "rest".
                    String str1 = "", str2 = "", str3 = "", explain = content.getExplain();
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String str = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                            str1 = str.replace("{{", "").replace("}}", "");
                            explain = explain.replace(str, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            String str = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                            str2 = str.replace("[[", "").replace("]]", "");
                            explain = explain.replace(str, "");
                        }
                        if (explain.contains("((") && explain.contains("))")) {
                            String str = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                            str3 = str.replace("((", "").replace("))", "");
                            explain = explain.replace(str, "");
                        }
                    } else {
                        explain = "";
                    }

                    if (explainCallback != null)
                        explainCallback.execute(content.isCorrect(), str1, str2, str3, explain, "", true, content.getCountQuestion());

                }, 0.96f);
            }
        }, 0.96f);
    }

    /**
     * Splits a question string into "()" blanks, whole <p>…</p> blocks and plain runs between
     * them. "( " followed by anything up to ")" is first reduced to "()". For example, "私は( x)です。"
     * gives [私は, (), です。].
     */
    private List<String> convertString(String croppedQuest) {
        List<String> list = new ArrayList<>();

        croppedQuest = croppedQuest.replaceAll("\\( .*?\\)", "()");
        while (croppedQuest.contains("()")) {
            int index = croppedQuest.indexOf("()");
            // A blank at index 0 adds no empty leading segment.
            if (index != 0) {
                String c = croppedQuest.substring(0, index);
                // Text before a <p> tag becomes its own segment, then the block up to and
                // including </p> (4 characters) becomes one. Text after a block is trimmed.
                while (c.contains("<p>") && c.contains("</p>")) {
                    if (c.indexOf("<p>") != 0) {
                        list.add(c.substring(0, c.indexOf("<p>")));
                        c = c.substring(c.indexOf("<p>")).trim();
                    }
                    int a = c.indexOf("</p>");
                    list.add(c.substring(0, a + 4));
                    c = c.substring(c.indexOf("</p>") + 4).trim();
                }
                if (!c.isEmpty()) list.add(c);
            }
            list.add("()");
            croppedQuest = croppedQuest.substring(index + 2);
        }

        // The tail is split the same way, and whatever remains at the end is added as a final
        // segment.
        if (!croppedQuest.isEmpty()) {
            while (croppedQuest.contains("<p>") && croppedQuest.contains("</p>")) {
                if (croppedQuest.indexOf("<p>") != 0) {
                    list.add(croppedQuest.substring(0, croppedQuest.indexOf("<p>")));
                    croppedQuest = croppedQuest.substring(croppedQuest.indexOf("<p>")).trim();
                }
                int e = croppedQuest.indexOf("</p>");
                list.add(croppedQuest.substring(0, e + 4));
                croppedQuest = croppedQuest.substring(croppedQuest.indexOf("</p>") + 4).trim();
            }
            list.add(croppedQuest);
        }

        return list;
    }

    /**
     * On a script-visibility change, the current Japanese, hiragana and romaji preferences are
     * applied again to the sentence views, the answer views and the blank, without rebuilding
     * anything.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null)
                for (ItemFlowTextView_4 item : flowTextList)
                    item.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            if (chooseList != null)
                for (ItemFlowTextView c : chooseList)
                    if (c != null)
                        c.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            if (itemFlow != null)
                itemFlow.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
        }
    }

    /**
     * Sends a report string with the lesson id, question count and kind through NetworkHelper. It
     * is skipped when the fragment is detached.
     */
    private void reportCrash() {
        if (activity == null) return;
        String report = "email:";
        report += "REPORT_FORM_CLIENT_ID_Lesson = " + id;
        report += "_Unit = Chưa rõ";
        report += "_count_question = " + content.getCountQuestion() + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";

        NetworkHelper.getInstance().report(report, id, null);
    }

    /**
     * activity is set only when the host is AnswerQuestionActivity. Otherwise it stays null, which
     * turns off both the check button and text resizing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * number is a size step added to the stored difference, and 0 just applies the stored value
     * again. The method returns early when the fragment is detached or not added, or when both
     * values are zero. Example: stored 2 with number 1 updates the views with (1, 2) and then
     * stores 3.
     */
    public void initSizeText(int number) {
        if (activity == null || !(Preference.getInstance().getDifferenceSizeText() != 0 || number != 0)
                || !isAdded()) return;
        int currentSize = Preference.getInstance().getDifferenceSizeText();

        for (int i = 0; i < fl_question.getChildCount(); i++)
            if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4)
                ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(number, currentSize);
            else if (fl_question.getChildAt(i) instanceof ItemFlowTextView_3)
                ((ItemFlowTextView_3) fl_question.getChildAt(i)).updateTextSize(number, currentSize);
        for (int i = 0; i < fl_answer.getChildCount(); i++)
            if (fl_answer.getChildAt(i) instanceof ItemFlowTextView)
                ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(number, currentSize);

        if (number != 0)
            Preference.getInstance().setDifferenceSizeText(currentSize + number);
    }

    /**
     * Called only from newInstance, before the fragment is attached.
     */
    private void setListener(ExplainCallback explainCallback, GrammarCallback grammarCallback, IntegerCallback kuromojiCallback) {
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.explainCallback = explainCallback;
    }
}
