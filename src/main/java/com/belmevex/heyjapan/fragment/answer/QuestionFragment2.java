/*
 * Shows one answered question from a lesson: the question sentence is split into per-word views
 * with reading and romaji inside a flow layout, and the answer options are listed in a
 * RecyclerView. onCreate decodes the Content from the arguments, onCreateView builds the binding,
 * and onViewCreated needs both to fill the screen, so it must run after them with a non-null
 * content. The question text, kana and romaji are cut into parallel part lists, then turned into
 * word views either by the tokenizer from AppServiceHolder through addRubyViews, or by parsing
 * ruby markup when no tokenizer instance exists. The answer lists from Content are zipped by index
 * into WordAnswerObjects for the adapter, along with the chosen and correct indices. onLessonEvent
 * later re-applies display preferences to the views already built, and cycleHintImage steps the
 * hint button image.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;

import answer.ui.AnswerAdapter;
import app.telveno.OpenFragment;
import app.ui.binding.QuestionBinding3;
import app.holder.CharUtils;
import app.furigana.WordItemView2;
import app.helpers.StringHelpers;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import com.google.gson.reflect.TypeToken;
import svg.util.SvgUtils;
import org.greenrobot.eventbus.Subscribe;
import app.support3.AppHelpers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import unzip.RomajiConverter;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public class QuestionFragment2 extends OpenFragment {

    public AnswerQuestionActivity listener;
    public QuestionBinding3 binding;
    public String lessonId;
    public Content content;
    /**
     * Filled in parallel in onViewCreated, one entry per question segment; the view-building loops
     * read kanaParts and romajiParts at the same index i as questionParts.
     */
    public ArrayList questionParts;
    public ArrayList kanaParts;
    /**
     * Every WordItemView2 added to flowLayout, in display order; onLessonEvent rebinds them and
     * the fallback "ー" case reads the romaji of the last one.
     */
    public ArrayList wordViews;
    public ArrayList romajiParts;
    public AnswerAdapter answerAdapter;
    /**
     * Running counter passed to each view built from a ruby-tagged part; reset to 0 whenever a
     * view is built from an untagged part.
     */
    public int partIndex = 0;
    /**
     * Resolved from the question's audio field for the current lesson id in onViewCreated.
     */
    public String audioQuestionUrl;
    /**
     * Resolved text of the audio answer at the 1-based correct index, or "" when that index is not
     * usable.
     */
    public String audioAnswerText;
    public int audioAnswerCount;
    public List audioAnswers;
    /**
     * Parsed from Content.getYourChoose() in onViewCreated; -1 when the value does not parse as an
     * integer.
     */
    public int chosenIndex = -1;

    /**
     * One listener instance shared by every word view this fragment creates.
     */
    public final GrammarExplainListener wordClickListener = new GrammarExplainListener(this);
    public final AnswerCallbacks answerListener = new AnswerCallbacks(this, 9);

    public final ExplainActionTask audioToggleListener = new ExplainActionTask(this, 0);

    public final ExplainActionTask hintToggleListener = new ExplainActionTask(this, 1);

    /**
     * While this stays -1, cycleHintImage only shows the first hint image and schedules nothing;
     * any other value is advanced and mapped modulo 3.
     */
    public int hintImageState = -1;

    // Splits a question part into word views, aligning each token with its furigana and romaji
    public final void addRubyViews(boolean isContainsRubyTag, String jp, String furigana, String r, ArrayList words) {
        // rubyText collects the surface text of each word and rubyRt its reading; the second loop
        // pairs them by index, so rubyText must hold at least as many entries as rubyRt.
        ArrayList rubyText = new ArrayList();
        ArrayList rubyRt = new ArrayList();
        String pureJp = null;
        String pureKana = null;
        String pureRomaji = null;
        String romajiLine = r;
        String fr = furigana;
        String line = jp;
        // With ruby tags the romaji line is stripped of its p tags, and the full untouched strings
        // are kept to hand to every word view.
        if (isContainsRubyTag) {
            romajiLine = r.replace("<p>", "").replace("</p>", "");
            pureJp = jp;
            pureKana = furigana;
            pureRomaji = romajiLine;
        }
        int size = words.size();
        // fr is the reading not yet assigned to a word and line is the surface text not yet
        // consumed; each pass takes a reading for one word out of fr.
        for(int i = 0; i < size; i++) {
            String word = (String) words.get(i);
            // The last word gets whatever reading is left in fr, even an empty one, so rubyRt
            // gains exactly one entry for it.
            if (i == size - 1) {
                rubyRt.add(fr);
                fr = "";
            } else {
                // The reading starts with the word itself, as with a kana-only word, so that
                // prefix is cut off and recorded.
                if (fr.contains(word) && fr.indexOf(word) == 0) {
                    fr = StringHelpers.cutPrefix(word, fr, 0, rubyRt);

                } else if (i + 1 < size && fr.contains((CharSequence) words.get(i + 1))) {
                    String nextWord = (String) words.get(i + 1);
                    int index = line.indexOf(nextWord);
                    StringBuilder nextWordFull = new StringBuilder(nextWord);
                    int j = index + nextWord.length();
                    // Grows nextWordFull with the characters that follow it in line for as long as
                    // canExtendMatch allows, so the search in fr uses a longer and less ambiguous
                    // anchor.
                    while (j < line.length()) {
                        StringBuilder nextWordHiragana = new StringBuilder();
                        if (StringHelpers.canExtendMatch(nextWordFull, nextWordHiragana, line, j, fr)) {
                            nextWordFull.append(line.charAt(j));
                            j++;
                        } else {
                            break;
                        }
                    }
                    int i2 = fr.indexOf(nextWordFull.toString());
                    // Moves to later matches of the anchor while the text before the current match
                    // is shorter than the word; for example, with matches at positions 1 and 4 and
                    // a 2-character word, i2 starts at 1, and since 1 < 2 it moves to 4, giving a
                    // 4-character reading.
                    while (fr.indexOf(nextWordFull.toString(), i2 + 1) != -1 && fr.substring(0, i2).length() < word.length()) {
                        i2 = fr.indexOf(nextWordFull.toString(), i2 + 1);
                    }
                    String prefix = fr.substring(0, i2);
                    fr = StringHelpers.cutAndRecord(prefix, fr, prefix, rubyRt);
                } else {
                    // No anchor from the next word, so the word is scanned from its last character
                    // backwards for one that occurs in fr at a position other than 0; that
                    // character becomes kanaPart.
                    int length = word.length();
                    String kanaPart = null;
                    boolean isExistKana = false;
                    while (true) {
                        length--;
                        if (length < 0) {
                            break;
                        }
                        String nameArray = String.valueOf(word.charAt(length));
                        if (fr.contains(nameArray) && fr.indexOf(nameArray) != 0) {
                            isExistKana = true;
                            kanaPart = nameArray;
                            break;
                        }
                    }
                    int i22 = -1;
                    if (isExistKana) {
                        int index2 = line.indexOf(kanaPart);
                        StringBuilder nextWordFull2 = new StringBuilder(kanaPart);
                        int j2 = index2 + 1;
                        // Same growth of the anchor as above, starting from kanaPart's position in
                        // line.
                        while (j2 < line.length()) {
                            StringBuilder nextWordHiragana2 = new StringBuilder();
                            if (StringHelpers.canExtendMatch(nextWordFull2, nextWordHiragana2, line, j2, fr)) {
                                nextWordFull2.append(line.charAt(j2));
                                j2++;
                            } else {
                                break;
                            }
                        }
                        i22 = fr.indexOf(nextWordFull2.toString());
                        // Skips matches of the anchor that lie before the offset that offsetOf
                        // computes for kanaPart within the word; i22 ends as -1 when no later
                        // match exists.
                        while (true) {
                            if (i22 == -1) {
                                break;
                            } else if (fr.substring(0, i22).length() < StringHelpers.offsetOf(0, word, kanaPart)) {
                                i22 = fr.indexOf(nextWordFull2.toString(), i22 + 1);
                            } else {
                                break;
                            }
                        }
                    }
                    // With no usable kana anchor, appendSplit receives the word and the next entry
                    // at i + 1, and continue skips consumeMatch, so this pass records nothing for
                    // the word and line is left as it was.
                    if (!isExistKana || i22 == -1) {
                        StringHelpers.appendSplit(CharUtils.builderOf(word), (String) words.get(i + 1), words, i + 1);
                        continue;
                    }
                    // The reading up to i22 is recorded for the word, and the word is then cut
                    // down to the part before kanaPart, so only that leading part is consumed from
                    // line below.
                    fr = StringHelpers.cutAt(0, i22, fr, rubyRt);
                    StringBuilder temp2 = new StringBuilder();
                    StringHelpers.appendSplit(temp2, (String) StringHelpers.buildReplacement(word, kanaPart, temp2, words, i + 1), words, i + 1);
                    word = word.substring(0, word.indexOf(kanaPart));
                }
            }
            line = StringHelpers.consumeMatch(word, line, rubyText);
        }
        // Stops without adding any view when there are more readings than surface pieces, because
        // the loop below indexes rubyText by rubyRt's positions.
        if (rubyText.size() < rubyRt.size()) {
            return;
        }
        int size2 = rubyRt.size();
        boolean isXuMini = false;
        for(int i3 = 0; i3 < size2; i3++) {
            String text = (String) rubyText.get(i3);
            String romaji = "";
            String rt = (String) rubyRt.get(i3);
            String reading;
            // A word with an empty reading is romanised from its own text.
            if (rt.isEmpty()) {
                reading = text;
            } else {
                reading = rt;
            }
            // For へ and は the romaji depends on how the remaining romaji line starts: "e" or "wa"
            // when it begins with that, otherwise "he" or "ha"; every other reading goes through
            // RomajiConverter.
            switch (reading) {
                case "へ":
                    romaji = "he";
                    if (romajiLine.indexOf("e") == 0) {
                        romaji = "e";
                    }
                    break;
                case "は":
                    if (romajiLine.indexOf("wa") == 0) {
                        romaji = "wa";
                    } else {
                        romaji = "ha";
                    }
                    break;
                default:
                    romaji = RomajiConverter.getInstance().toRomaji(reading);
                    break;
            }
            // The previous reading ended in っ, so this entry's romaji is rewritten through
            // joinPair and the flag is cleared.
            if (isXuMini) {
                romaji = StringHelpers.joinPair(0, romaji, romaji, new StringBuilder());
                isXuMini = false;
            }
            // Walks every character of the reading; a final っ sets isXuMini for the next entry,
            // and the listed kanji replace text in romajiLine through replaceMapped, and for some
            // of them in romaji as well, with fixed strings.
            for(int i4 = 0; i4 < reading.length(); i4++) {
                String s = StringHelpers.charAtAsString(i4, reading);
                switch (s) {
                    case "っ":
                        if (i4 == reading.length() - 1) {
                            isXuMini = true;
                            break;
                        } else {
                            break;
                        }
                    case "日":
                        romajiLine = PracticeHelpers.replaceMapped(s, romajiLine, "ou");
                        romaji = PracticeHelpers.replaceMapped(s, romaji, "ou");
                        break;
                    case "昨":
                        romajiLine = PracticeHelpers.replaceMapped(s, romajiLine, "kin");
                        romaji = PracticeHelpers.replaceMapped(s, romaji, "kin");
                        break;
                    case "人":
                        romajiLine = PracticeHelpers.replaceMapped(s, romajiLine, "hito");
                        romaji = PracticeHelpers.replaceMapped(s, romaji, "hito");
                        break;
                    case "私":
                        romajiLine = PracticeHelpers.replaceMapped(s, romajiLine, "watashi");
                        break;
                    case "き":
                        romajiLine = PracticeHelpers.replaceMapped(s, romajiLine, "ki");
                        break;
                    case "働":
                        romajiLine = PracticeHelpers.replaceMapped(s, romajiLine, "hatara");
                        romaji = PracticeHelpers.replaceMapped(s, romaji, "hatara");
                        break;
                    default:
                        break;
                }
            }
            // Finds this word's romaji in the lower-cased romaji line and applies replaceAt at
            // that index, so each later search works on the updated line.
            if (romajiLine.toLowerCase().contains(romaji)) {
                int index3 = romajiLine.toLowerCase().indexOf(romaji);
                romajiLine = StringHelpers.replaceAt(romaji, index3, romajiLine);
            } else if (rt.contains("は")) {
                if (romajiLine.toLowerCase().contains(romaji.replace("ha", "wa"))) {
                    romaji = romaji.replace("ha", "wa");
                    int index4 = romajiLine.toLowerCase().indexOf(romaji);
                    romajiLine = StringHelpers.replaceAt(romaji, index4, romajiLine);
                } else if (romajiLine.toLowerCase().contains(romaji.replace("wa", "ha"))) {
                    romaji = romaji.replace("wa", "ha");
                    int index5 = romajiLine.toLowerCase().indexOf(romaji);
                    romajiLine = StringHelpers.replaceAt(romaji, index5, romajiLine);
                }
            } else if (rt.contains("ー")) {
                StringBuilder romanji2 = new StringBuilder();
                for (String part : rt.split("ー")) {
                    romanji2.append(RomajiConverter.getInstance().toRomaji(part));
                    if (part.length() + rt.indexOf(part) < rt.length() && rt.charAt(part.length() + rt.indexOf(part)) == 'ー' && part.length() + rt.indexOf(part) > 0) {
                        char lastChar = AppHelpers.charFromEnd(1, romanji2);
                        switch (lastChar) {
                            case 'a':

                            case 'i':

                            case 'e':

                            case 'o':

                                romanji2.append(lastChar);
                                break;
                            default:
                                StringHelpers.appendVowelFallback(romanji2, 1, RomajiConverter.getInstance());
                                break;
                        }
                    }
                }
                romaji = romanji2.toString();
                if (romajiLine.toLowerCase().contains(romaji)) {
                    int index6 = romajiLine.toLowerCase().indexOf(romaji);
                    romajiLine = StringHelpers.replaceAt(romaji, index6, romajiLine);
                }
            }
            // A fragment with no context can no longer build views, so the remaining words are
            // dropped.
            if (getContext() == null) {
                return;
            }
            WordItemView2 wordView = null;
            // Ruby-tagged parts get the full untouched strings and an increasing partIndex;
            // untagged parts use the other constructor with partIndex reset to 0.
            if (isContainsRubyTag) {
                wordView = new WordItemView2(getContext(), text, rt, romaji, wordClickListener, pureJp, pureKana, pureRomaji, partIndex);
                partIndex++;
            } else {
                partIndex = 0;
                wordView = new WordItemView2(getContext(), text, rt, romaji, false, wordClickListener, partIndex);
            }
            wordViews.add(wordView);
            binding.flowLayout.addView(wordView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        if (getArguments() != null) {
            lessonId = getArguments().getString("ID");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            if (jsonContent == null || jsonContent.isEmpty()) {
                content = null;
            } else {
                try {
                    content = (Content) new Gson().fromJson(jsonContent, TypeToken.get(Content.class));
                } catch (com.google.gson.JsonSyntaxException e) {
                    content = null;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view binding by hand: i always holds the id that is being checked, so the
        // exception at the end names the first required child that is missing.
        View view = inflater.inflate(R.layout.fragment_question2, container, false);
        int i = R.id.answer_list;
        TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.answer_list);
        if (textButton != null) {
            i = R.id.hint_button;
            ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.hint_button);
            if (imageButton != null) {
                i = R.id.line_2;
                FlowLayout flowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.line_2);
                if (flowLayout != null) {
                    i = R.id.line_3;
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.line_3);
                    if (recyclerView != null) {
                        i = R.id.line_4;
                        NestedScrollView nestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.line_4);
                        if (nestedScrollView != null) {
                            i = R.id.line_7;
                            // line_7 and question_view must exist but are not passed into the
                            // binding.
                            if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.line_7)) != null) {
                                i = R.id.mean_view;
                                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.mean_view);
                                if (textView != null) {
                                    i = R.id.question_view;
                                    if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.question_view)) != null) {
                                        i = R.id.result_button;
                                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.result_button);
                                        if (textView2 != null) {
                                            i = R.id.title_button;
                                            LinearButton linearButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_button);
                                            if (linearButton != null) {
                                                // Only reached when every lookup above returned a
                                                // view; any null lookup falls through to the throw.
                                                binding = new QuestionBinding3((ConstraintLayout) view, textButton, imageButton, flowLayout, recyclerView, nestedScrollView, textView, textView2, linearButton, 1);
                                                return view;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Content content2 = content;
        // The subtitle is shown or hidden from the title preference; the title background uses the
        // theme color unless that color is 0, in which case a fixed color is picked by theme mode,
        // with mode 0 taking the first value.
        binding.subtitleText.setVisibility(PreferenceHelper.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        int questionTitleColor = AppTheme.getInstance().getColor("color_question_title_bg");
        if (questionTitleColor != 0) {
            binding.linearButton.setBackground(DrawableHelper.rectangleAtt(getContext(), questionTitleColor, 20.0f));
        } else {
            binding.linearButton.setBackground(DrawableHelper.rectangle(getContext(), PreferenceHelper.getInstance().getThemeMode() == 0 ? "#EAF4E0" : "#404040", 20.0f));
        }
        // The answer-list button background depends on whether the stored answer was correct.
        binding.textButton.setBackground(DrawableHelper.rectangle(getContext(), content2.isCorrect() ? R.color.watermelon : R.color.colorSecondText, 20.0f));

        // Audio question handling

        String textQuestion;
        audioQuestionUrl = PracticeHelpers.resolveLocalizedText(getContext(), lessonId, content2.getAudioQuestion());

        // Missing question fields become "" so the splitting below never sees null.
        if (content2.getTextQuestion() != null) {
            textQuestion = content2.getTextQuestion().trim();
        } else {
            textQuestion = "";
        }
        String kanaQuestion;
        if (content2.getKanaQuestion() != null) {
            kanaQuestion = content2.getKanaQuestion().trim();
        } else {
            kanaQuestion = "";
        }
        String romajiQuestion;
        if (content2.getRomajiQuestion() != null) {
            romajiQuestion = content2.getRomajiQuestion().trim();
        } else {
            romajiQuestion = "";
        }
        // If any of the three forms contains "。", the forms that lack it get one appended so that
        // all three contain it.
        if (textQuestion.contains("。") || kanaQuestion.contains("。") || romajiQuestion.contains("。")) {
            if (!textQuestion.contains("。")) {
                textQuestion = textQuestion.concat("。");
            }
            if (!kanaQuestion.contains("。")) {
                kanaQuestion = kanaQuestion.concat("。");
            }
            if (!romajiQuestion.contains("。")) {
                romajiQuestion = romajiQuestion.concat("。");
            }
        }

        // Parse question into parts
        questionParts = new ArrayList();
        kanaParts = new ArrayList();
        romajiParts = new ArrayList();
        wordViews = new ArrayList();
        // The title shows one underscore per character of the tag-free question; for example,
        // "<p>ab</p>c" is stripped to "abc" and becomes "___".
        String meanIndicator = textQuestion.replaceAll("<[^>]*>", "").trim();
        StringBuilder placeholder = new StringBuilder();
        for(int k = 0; k < meanIndicator.length(); k = k + 1) {
            placeholder.append("_");
        }
        binding.titleText.setText(placeholder.toString());

        // Each loop splits its string at p tags into its part list, using 4 as the length of
        // "</p>", and keeps cutting until no complete tag pair remains; any non-empty tail becomes
        // the last part. Later loops treat a part that still holds both tags as ruby-tagged.
        while (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
            if (textQuestion.indexOf("<p>") != 0) {
                textQuestion = StringHelpers.cutBeforeTag(textQuestion, "<p>", 0, questionParts, "<p>");
            }
            PracticeHelpers.addSubstring(textQuestion, "</p>", 4, 0, questionParts);
            textQuestion = StringHelpers.substringAfter(textQuestion, "</p>", 4);
        }
        if (!textQuestion.isEmpty()) {
            questionParts.add(textQuestion);
        }
        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
            if (kanaQuestion.indexOf("<p>") != 0) {
                kanaQuestion = StringHelpers.cutBeforeTag(kanaQuestion, "<p>", 0, kanaParts, "<p>");
            }
            PracticeHelpers.addSubstring(kanaQuestion, "</p>", 4, 0, kanaParts);
            kanaQuestion = StringHelpers.substringAfter(kanaQuestion, "</p>", 4);
        }
        if (!kanaQuestion.isEmpty()) {
            kanaParts.add(kanaQuestion);
        }
        while (romajiQuestion.contains("<p>") && romajiQuestion.contains("</p>")) {
            if (romajiQuestion.indexOf("<p>") != 0) {
                romajiQuestion = StringHelpers.cutBeforeTag(romajiQuestion, "<p>", 0, romajiParts, "<p>");
            }
            PracticeHelpers.addSubstring(romajiQuestion, "</p>", 4, 0, romajiParts);
            romajiQuestion = StringHelpers.substringAfter(romajiQuestion, "</p>", 4);
        }
        if (!romajiQuestion.isEmpty()) {
            romajiParts.add(romajiQuestion);
        }

        // Clears earlier word views and the flow layout, so rebuilding on the same fragment does
        // not add duplicates.
        if (wordViews != null) {
            wordViews.clear();
            binding.flowLayout.removeAllViews();
            int sizeMain = questionParts.size();
            int sizeHira = kanaParts.size();
            int sizeRomaji = romajiParts.size();
            AppServiceHolder mecab = AppServiceHolder.getInstance();
            // Without a tokenizer instance, words are taken from ruby markup in each part rather
            // than from tokens.
            if (mecab == null) {
                // Fallback: parse ruby tags
                for(int i = 0; i < sizeMain; i = i + 1) {
                    String single1 = (String) questionParts.get(i);
                    boolean containsRuby = false;
                    if (single1.contains("<p>") && single1.contains("</p>")) {
                        containsRuby = true;
                        single1 = single1.replace("<p>", "").replace("</p>", "");
                    }
                    String hira = "";
                    // Parts with no matching kana or romaji entry get "" instead of failing.
                    if (sizeHira > i) {
                        hira = ((String) kanaParts.get(i)).replace("<p>", "").replace("</p>", "");
                    }
                    String romaji = "";
                    if (sizeRomaji > i) {
                        romaji = ((String) romajiParts.get(i)).replace("<p>", "").replace("</p>", "");
                    }
                    GrammarExplainListener listener = wordClickListener;
                    // A tagged part becomes a single word view that holds the whole part.
                    if (containsRuby) {
                        Context ctx = getContext();
                        WordItemView2 wv = new WordItemView2(ctx, single1, hira, romaji, true, listener);
                        wordViews.add(wv);
                        binding.flowLayout.addView(wv);
                    } else {
                        String ruby;
                        if (hira.isEmpty()) {
                            ruby = single1.trim();
                        } else {
                            // An untagged part is turned into ruby markup from its kana and text,
                            // and the whole result is wrapped in one ruby element if it has none;
                            // the non-greedy pattern then visits each ruby element in turn.
                            ruby = StringHelpers.decodeTrimAndReplace(hira, single1.trim(), "<rt></rt>", "");
                        }
                        if (!ruby.contains("<ruby>")) {
                            ruby = StringHelpers.concat("<ruby>", ruby, "</ruby>");
                        }
                        Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                        Matcher matcher = pattern.matcher(ruby);
                        String kjText = "";
                        while (matcher.find()) {
                            String mStr = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                            // An element with an rt tag becomes one view: the text before rt is
                            // the surface and the rt content is the reading; the romaji is taken
                            // from the reading, or from the surface when the reading is empty, and
                            // lower-cased.
                            if (mStr.contains("<rt>") && mStr.contains("</rt>")) {
                                int idx = mStr.indexOf("<rt>");
                                String kanji = mStr.substring(0, idx);
                                String kana = StringHelpers.substringFromReplacing(mStr, "<rt>", "<rt>", "").replace("</rt>", "");
                                String romajiText = RomajiConverter.getInstance().toRomaji(kana.isEmpty() ? kanji : kana).toLowerCase();
                                if (romaji.toLowerCase().contains(romajiText)) {
                                    int ri = romaji.toLowerCase().indexOf(romajiText);
                                    romaji = StringHelpers.replaceAt(romajiText, ri, romaji);
                                }
                                Context ctx = getContext();
                                WordItemView2 wv = new WordItemView2(ctx, kanji, kana, romajiText, false, listener);
                                wordViews.add(wv);
                                binding.flowLayout.addView(wv);
                            } else {
                                // An element without rt is emitted character by character, with
                                // kjText collecting characters until a view is produced.
                                int strLen = mStr.length();
                                for(int ci = 0; ci < strLen; ci = ci + 1) {
                                    kjText = AppHelpers.appendCharAt(ci, mStr, CharUtils.builderOf(kjText));
                                    if (ci < strLen - 1) {
                                        String next = StringHelpers.charStringAt(ci, 1, mStr);
                                        // When next is ゃ, ゅ or ょ, the loop continues without
                                        // emitting, so kjText keeps the current character and the
                                        // small kana joins it in one view.
                                        switch (next) {
                                            case "ゃ":

                                            case "ゅ":

                                            case "ょ":

                                                continue;
                                            default:
                                                break;
                                        }
                                    }
                                    String romajiText;
                                    switch (kjText) {
                                        // A long-vowel mark takes its romaji through lastChars
                                        // from the romaji of the previous word view; with no
                                        // previous view, or one with empty romaji, it is skipped
                                        // and stays in kjText for the next character.
                                        case "ー":
                                            if (!wordViews.isEmpty()) {
                                                WordItemView2 prev = (WordItemView2) StringHelpers.fromEnd(1, wordViews);
                                                String prevWord = prev.getRomaji();
                                                if (prevWord.isEmpty()) {
                                                    continue;
                                                }
                                                romajiText = StringHelpers.lastChars(1, prevWord);
                                            } else {
                                                continue;
                                            }
                                            break;
                                        // "wa" or "e" is used only when the remaining romaji line
                                        // starts with it, and that line has already been advanced
                                        // by replaceAt for earlier characters.
                                        case "は":
                                            romajiText = "wa";
                                            if (romaji.indexOf("wa") == 0) {
                                                break;
                                            } else {
                                                romajiText = "ha";
                                            }
                                            break;
                                        case "へ":
                                            romajiText = "e";
                                            if (romaji.indexOf("e") == 0) {
                                                break;
                                            } else {
                                                romajiText = "he";
                                            }
                                            break;
                                        // っ makes no view of its own; kjText is not reset, so it
                                        // is carried into the next character's view, and one left
                                        // at the end of the element makes no view at all.
                                        case "っ":
                                            continue;
                                        default:
                                            romajiText = RomajiConverter.getInstance().toRomaji(kjText);
                                            break;
                                    }
                                    if (romaji.toLowerCase().contains(romajiText)) {
                                        int ri = romaji.toLowerCase().indexOf(romajiText);
                                        romaji = StringHelpers.replaceAt(romajiText, ri, romaji);
                                    }
                                    Context ctx = getContext();
                                    WordItemView2 wv = new WordItemView2(ctx, kjText, "", romajiText, false, listener);
                                    wordViews.add(wv);
                                    binding.flowLayout.addView(wv);
                                    kjText = "";
                                }
                            }
                        }
                    }
                }
            } else {
                // Mecab path: tokenize each question part
                for(int i = 0; i < sizeMain; i = i + 1) {
                    String single2 = (String) questionParts.get(i);
                    boolean containsRuby = false;
                    if (single2.contains("<p>") && single2.contains("</p>")) {
                        containsRuby = true;
                        single2 = single2.replace("<p>", "").replace("</p>", "");
                    }
                    String hira = "";
                    if (sizeHira > i) {
                        hira = ((String) kanaParts.get(i)).replace("<p>", "").replace("</p>", "");
                    }
                    ArrayList tokens = mecab.tokenize(single2);
                    ArrayList segments = new ArrayList();
                    for(int k = 0; k < tokens.size(); k = k + 1) {
                        String surface = ((Token) tokens.get(k)).getSurface();
                        int next2 = k + 1;
                        if (next2 < tokens.size() && ((Token) tokens.get(next2)).getSurface().equals("、")) {
                            surface = SvgUtils.concat(surface, "、");
                            k = next2;
                        }
                        segments.add(surface);
                    }
                    // Spaces are removed from the romaji before alignment. Any exception while
                    // aligning one part, including a part with no romaji entry at index i, is
                    // reported with the question's count, lesson id, text and kind, and the loop
                    // goes on to the next part.
                    try {
                        String trimmedRomaji = ((String) romajiParts.get(i)).replace(" ", "");
                        addRubyViews(containsRuby, single2, hira, trimmedRomaji, segments);
                    } catch (Exception e) {
                        RetrofitRouter mgr = RetrofitRouter.getInstance();
                        String lessonCode = lessonId;
                        String qText = content.getTextQuestion();
                        mgr.reportQuestionError(content.getCountQuestion(), lessonCode, qText, content.getKind());
                    }
                }
            }
        }

        // Parse answers
        List<String> answers = content2.getAnswer();
        // Missing answer lists become empty lists, so the loop below just produces fewer or blank
        // fields.
        if (answers == null) {
            answers = new ArrayList();
        }
        int sizeAnswers = answers.size();
        List<String> romajiAnswers = content2.getRomanjiAnswer();
        if (romajiAnswers == null) {
            romajiAnswers = new ArrayList();
        }
        int sizeRomajiAnswers = romajiAnswers.size();
        List<String> kanaAnswers = content2.getKanaAnswer();
        if (kanaAnswers == null) {
            kanaAnswers = new ArrayList();
        }
        int kanaSize = kanaAnswers.size();
        audioAnswers = content2.getAudioAnswer();
        if (audioAnswers == null) {
            audioAnswers = new ArrayList();
        }
        audioAnswerCount = audioAnswers.size();
        int correctAnswerIndex = 0;
        // The correct answer is stored as a 1-based index string; it falls back to 0 when it is
        // not a number. For example, "2" with three audio answers resolves audioAnswers.get(1),
        // while 0 or an index above the audio count gives "".
        try {
            correctAnswerIndex = Integer.parseInt(content2.getCorectAnswer().get(0));
        } catch (NumberFormatException e) {
            correctAnswerIndex = 0;
        }
        if (correctAnswerIndex > 0 && audioAnswerCount >= correctAnswerIndex) {
            audioAnswerText = PracticeHelpers.resolveLocalizedText(getContext(), lessonId, (String) audioAnswers.get(correctAnswerIndex - 1));
        } else {
            audioAnswerText = "";
        }

        ArrayList answerObjects = new ArrayList();
        // Answers are zipped by position with their kana and romaji; a missing kana or romaji
        // entry becomes "", and each object keeps its 0-based position j.
        for(int j = 0; j < sizeAnswers; j = j + 1) {
            String answerText = answers.get(j);
            String kanaAnswer = "";
            if (kanaSize > j) {
                kanaAnswer = kanaAnswers.get(j);
            }
            String romanjiAnswer = "";
            if (sizeRomajiAnswers > j) {
                romanjiAnswer = romajiAnswers.get(j);
            }
            WordAnswerObject wao = new WordAnswerObject(answerText, kanaAnswer, romanjiAnswer, j);
            answerObjects.add(wao);
        }

        // Nested scrolling is off because the list sits inside the NestedScrollView from the
        // binding.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boolean showKana = PreferenceHelper.getInstance().isShowHira();
        boolean showRomaji = PreferenceHelper.getInstance().isShowRomaji();
        boolean enableAudio = PreferenceHelper.getInstance().isAudioLesson();
        AnswerCallbacks ansL = answerListener;
        // The adapter starts with the kana, romaji and audio preferences read at this moment;
        // onLessonEvent updates them later.
        answerAdapter = new AnswerAdapter(answerObjects, true, ansL, showKana, showRomaji, enableAudio);
        binding.recyclerView.setAdapter(answerAdapter);

        // Integer.parseInt also throws NumberFormatException for null, so a missing choice becomes
        // -1.
        int yourChoose;
        try {
            yourChoose = Integer.parseInt(content2.getYourChoose());
        } catch (NumberFormatException e) {
            yourChoose = -1;
        }
        chosenIndex = yourChoose;
        int correctChoose;
        // The same correct-answer string is parsed again, but with -1 as the fallback here instead
        // of the 0 used for the audio lookup.
        try {
            correctChoose = Integer.parseInt(content2.getCorectAnswer().get(0));
        } catch (NumberFormatException e) {
            correctChoose = -1;
        }
        // The adapter receives the user's choice and the correct value as raw indices, with -1
        // where either did not parse.
        answerAdapter.setRange(chosenIndex, correctChoose);
        // Each button gets an ExplainActionTask bound to this fragment with its own action code.
        binding.imageButton.applyStyle(new ExplainActionTask(this, 2));
        binding.linearButton.applyStyle(new ExplainActionTask(this, 3));
        binding.textButton.applyStyle(new ExplainActionTask(this, 4));
    }

    // cycles the hint button image

    public final void cycleHintImage() {
        if (hintImageState == -1) {
            binding.imageButton.setImageResource(R.drawable.img_quiz_hint0);
            return;
        }
        hintImageState++;
        int stateMod = hintImageState % 3;
        if (stateMod == 0) {
            binding.imageButton.setImageResource(R.drawable.img_quiz_hint2);
        } else if (stateMod == 1) {
            binding.imageButton.setImageResource(R.drawable.img_quiz_hint1);
        } else if (stateMod == 2) {
            binding.imageButton.setImageResource(R.drawable.img_quiz_hint0);
        }
        new Handler().postDelayed(new RunnableDispatcher(this, 10), 200);
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type == 4) {
            if (wordViews != null) {
                int sz = wordViews.size();
                for(int i = 0; i < sz; i = i + 1) {
                    ((WordItemView2) wordViews.get(i)).bindViews();
                }
            }
            if (answerAdapter != null) {
                answerAdapter.setDisplayFlags(PreferenceHelper.getInstance().isShowHira(), PreferenceHelper.getInstance().isShowRomaji(), PreferenceHelper.getInstance().isAudioLesson());
            }
        }
    }
}
