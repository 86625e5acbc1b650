/*
 * Shows one answered question: it reads the question content as JSON from the fragment arguments,
 * splits the text, kana and romaji strings into lines at <p> tags, fills a FlowLayout with
 * WordItemView2 views that pair each word or character with its reading and romaji, and lists the
 * answer choices in a RecyclerView marked with the chosen and correct indices. If AppServiceHolder
 * has no instance, the views are built from ruby markup character by character; otherwise
 * tokenizer output goes through buildWordViews, which aligns the kana against the text. onCreate
 * must set content, onCreateView must set binding, and onViewCreated then relies on both. onAttach
 * sets activity and onDetach clears it, and buildWordViews stops adding views once activity is
 * null.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.helpers.StringHelpers;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import app.telveno.OpenFragment;
import app.holder.CharUtils;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import app.furigana.WordItemView2;

import answer.ui.AnswerAdapter;
import unzip.RomajiConverter;
import app.support3.AppHelpers;
import svg.util.SvgUtils;
import app.ui.binding.FragmentAnswerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * Fragment for one answer-question screen; its binding, content, converter and word view list are
 * shared between the lifecycle callbacks and the view-building methods.
 */
public class AnswerQuestionFragment5 extends OpenFragment {

    /**
     * Created in onCreateView; the code reads its fields through casts to the view types each use
     * needs, so those casts must match the objects passed to the binding.
     */
    public FragmentAnswerBinding binding;
    /**
     * Argument key for the question id read in onCreate.
     */
    private static final String ARG_ID = "ID";
    /**
     * Argument key for the Content JSON that onCreate parses with Gson.
     */
    private static final String ARG_CONTENT_J = "JSON_CONTENT";

    public AnswerQuestionActivity activity;
    public String questionId;
    public String audioPath;
    public Content content;
    public AnswerQuestionActivity listener;
    public AnswerAdapter adapter;
    /**
     * Index of the user's choice, parsed from Content.getYourChoose in onViewCreated; stays -1
     * when that value is missing or not a number.
     */
    public int chosenIndex = -1;

    /**
     * At -1 the hint icon stays on one fixed image; any other value is advanced by each
     * cycleHintIcon call, and the value mod 3 selects one of three images.
     */
    public int hintStep = -1;

    public ArrayList<WordItemView2> wordViews;
    public ArrayList<String> textLines;
    public ArrayList<String> kanaLines;
    public ArrayList<String> romajiLines;
    public RomajiConverter stateHolder;

    /**
     * Shows the hint icon frame for the current step and, unless hintStep is -1, schedules
     * RunnableDispatcher with code 13 to run 200 ms later.
     */
    public final void cycleHintIcon() {
        if (hintStep == -1) {
            ((ImageButton) binding.flowLayout).setImageResource(2131231763);
            return;
        }
        hintStep++;
        // The step is incremented before the remainder is taken, so starting at 0 the calls give
        // 1, 2, 0, 1, that is the second, third, first and again the second image.
        int rem = hintStep % 3;

        switch (rem) {
            case 0:
                ((ImageButton) binding.flowLayout).setImageResource(2131231766);
                break;
            case 1:
                ((ImageButton) binding.flowLayout).setImageResource(2131231764);
                break;
            case 2:
                ((ImageButton) binding.flowLayout).setImageResource(2131231763);
                break;
        }

        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new RunnableDispatcher(this, 13), 200L);
    }

    /**
     * One shared listener passed into every WordItemView2 this fragment builds.
     */
    public final SecondGrammarMatchListener wordTapListener = new SecondGrammarMatchListener(this);

    /**
     * Aligns a line of text with its kana and romaji by using the tokenizer words: the first loop
     * cuts textRest and kanaRest into parallel textParts and kanaParts, and the second loop
     * computes each part's romaji, consumes it from romajiRest and adds a WordItemView2 to the
     * flow layout. With an empty word list nothing is cut and no view is added.
     */
    public final void buildWordViews(boolean isParagraph, String text, String kana, String romaji, ArrayList<String> words) {
        ArrayList<String> textParts = new ArrayList<>();
        ArrayList<String> kanaParts = new ArrayList<>();
        String paragraphText;
        String paragraphKana;
        String paragraphRomaji;
        String romajiRest;
        // Paragraph lines keep their full text, kana and romaji so each view receives them; only
        // the romaji has its <p> tags removed before matching.
        if (isParagraph) {
            romajiRest = romaji.replace("<p>", "").replace("</p>", "");
            paragraphText = text;
            paragraphKana = kana;
            paragraphRomaji = romajiRest;
        } else {
            romajiRest = romaji;
            paragraphText = null;
            paragraphKana = null;
            paragraphRomaji = null;
        }
        int size = words.size();
        String textRest = text;
        String kanaRest = kana;
        for (int i = 0; i < size; i++) {
            String word = words.get(i);
            // The last word takes all kana that is still left, whatever its length.
            if (i == size - 1) {
                kanaParts.add(kanaRest);
                kanaRest = "";
            } else if (!kanaRest.contains(word) || kanaRest.indexOf(word) != 0) {
                int next = i + 1;
                if (next < size) {
                    // If the next word occurs in the kana, that occurrence marks where the current
                    // word's reading ends.
                    if (kanaRest.contains(words.get(next))) {
                        String nextWord = words.get(next);
                        // Starts at the last character of the next word in the text; the loop
                        // increments first, so the first character tested is the one right after
                        // it.
                        int textIndex = textRest.indexOf(nextWord) + nextWord.length() - 1;
                        StringBuilder sb = new StringBuilder(nextWord);
                        // Grows the anchor with following text characters for as long as
                        // StringHelpers.canExtendMatch accepts each one, so it becomes longer and
                        // less likely to occur by chance in the kana.
                        while (true) {
                            textIndex++;
                            if (textIndex >= textRest.length()
                                    || !StringHelpers.canExtendMatch(sb, new StringBuilder(), textRest, textIndex, kanaRest)) {
                                break;
                            }
                            sb.append(textRest.charAt(textIndex));
                        }
                        int kanaIndex = kanaRest.indexOf(sb.toString());
                        // Moves to later occurrences while the kana before the current one is
                        // shorter than the word, since a reading is taken to be at least as long
                        // as its written form. Example: a word of 2 characters with the anchor at
                        // kana indexes 1 and 4 moves from 1 to 4 and stops there, giving a
                        // 4-character reading.
                        while (true) {
                            String key = sb.toString();
                            int from = kanaIndex + 1;
                            if (kanaRest.indexOf(key, from) == -1 || kanaRest.substring(0, kanaIndex).length() >= word.length()) {
                                break;
                            }
                            kanaIndex = kanaRest.indexOf(sb.toString(), from);
                        }
                        // The kana before the anchor is the current word's reading; cutAndRecord
                        // stores it in kanaParts and its return value becomes the new kanaRest.
                        String prefix = kanaRest.substring(0, kanaIndex);
                        kanaRest = StringHelpers.cutAndRecord(prefix, kanaRest, prefix, kanaParts);
                    } else {
                        // Search the word backwards for a character that splits the kana reading
                        int charIndex = word.length() - 1;
                        String splitChar = null;
                        boolean found;
                        int matchIndex;
                        // Stops at the first character, counting from the end of the word, that
                        // occurs in the kana but not at its start; if none does, found stays
                        // false.
                        while (true) {
                            if (charIndex < 0) {
                                found = false;
                                matchIndex = -1;
                                break;
                            }
                            splitChar = String.valueOf(word.charAt(charIndex));
                            if (kanaRest.contains(splitChar) && kanaRest.indexOf(splitChar) != 0) {
                                int textIndex = textRest.indexOf(splitChar);
                                StringBuilder sb = new StringBuilder(splitChar);
                                while (true) {
                                    textIndex++;
                                    if (textIndex >= textRest.length()
                                            || !StringHelpers.canExtendMatch(sb, new StringBuilder(), textRest, textIndex, kanaRest)) {
                                        break;
                                    }
                                    sb.append(textRest.charAt(textIndex));
                                }
                                // The loop has an empty body and only advances matchIndex to the
                                // first occurrence whose preceding kana is at least as long as the
                                // value StringHelpers.offsetOf gives; it ends at -1 if no
                                // occurrence qualifies.
                                for (matchIndex = kanaRest.indexOf(sb.toString()); matchIndex != -1
                                        && kanaRest.substring(0, matchIndex).length() < StringHelpers.offsetOf(0, word, splitChar);
                                        matchIndex = kanaRest.indexOf(sb.toString(), matchIndex + 1)) {
                                }
                                found = true;
                                break;
                            }
                            charIndex--;
                        }
                        // With no usable split point the word is handed to appendSplit together
                        // with the next word, and continue skips consumeMatch, so no text or kana
                        // part is recorded for this word and textRest is not advanced.
                        if (!found || matchIndex == -1) {
                            StringHelpers.appendSplit(CharUtils.toBuilder(word), words.get(next), words, next);
                            continue;
                        }
                        // Stores the kana before matchIndex as this word's reading and keeps the
                        // rest.
                        kanaRest = StringHelpers.cutAt(0, matchIndex, kanaRest, kanaParts);
                        StringBuilder sb = new StringBuilder();
                        // The tail of the word from splitChar on is moved to the next word through
                        // buildReplacement and appendSplit, and the word is cut before the first
                        // occurrence of splitChar so consumeMatch only takes its head from the
                        // text.
                        StringHelpers.appendSplit(sb, (String) StringHelpers.buildReplacement(word, splitChar, sb, words, next), words, next);
                        word = word.substring(0, word.indexOf(splitChar));
                    }
                } else {
                    kanaRest = StringHelpers.cutPrefix(word, kanaRest, 0, kanaParts);
                }
            } else {
                kanaRest = StringHelpers.cutPrefix(word, kanaRest, 0, kanaParts);
            }
            // Records the text part for this word and continues with the text that follows it.
            textRest = StringHelpers.consumeMatch(word, textRest, textParts);
        }
        // Views are built only when there are at least as many text parts as kana parts; pairs are
        // indexed by kana part, so any extra text parts get no view.
        if (textParts.size() >= kanaParts.size()) {
            // Set when the previous reading ends in a small tsu and cleared after it has been
            // applied to the next word's romaji.
            boolean canChoose = false;
            for (int index = 0; index < kanaParts.size(); index++) {
                String textPart = textParts.get(index);
                String kanaPart = kanaParts.get(index);
                // Kana-only words have an empty kana part, so the text itself is used as the
                // reading.
                String reading = kanaPart.isEmpty() ? textPart : kanaPart;
                // If the particle は comes after a quotation mark in the romaji, the mark is
                // dropped and the rest trimmed so the wa check below sees letters first.
                if (reading.equals("は") && romajiRest.indexOf("\"") == 0) {
                    romajiRest = romajiRest.substring(1).trim();
                }
                String wordRomaji;
                // The particles は, へ and を each have two romanizations; the one chosen is
                // whichever one the remaining romaji starts with, for example "wa nihon..." gives
                // "wa" for は.
                switch (reading) {
                    case "は":
                        wordRomaji = romajiRest.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        wordRomaji = romajiRest.indexOf("e") == 0 ? "e" : "he";
                        break;
                    case "を":
                        wordRomaji = romajiRest.indexOf("o") == 0 ? "o" : "wo";
                        break;
                    default:
                        wordRomaji = this.stateHolder.convert(reading);
                        break;
                }
                if (canChoose) {
                    wordRomaji = StringHelpers.joinPair(0, wordRomaji, wordRomaji, new StringBuilder());
                    canChoose = false;
                }
                // For the characters listed, whatever the converter produces is replaced by a
                // fixed reading in the remaining romaji, and for some of them also in this word's
                // romaji, so that the search below can find it.
                for (int charPos = 0; charPos < reading.length(); charPos++) {
                    String charAtString = StringHelpers.charAtAsString(charPos, reading);
                    switch (charAtString) {
                        case "き":
                            romajiRest = romajiRest.replace(this.stateHolder.convert(charAtString), "ki");
                            break;
                        case "っ":
                            // a trailing small tsu doubles the first consonant of the next word
                            if (charPos == reading.length() - 1) {
                                canChoose = true;
                            }
                            break;
                        case "人":
                            romajiRest = romajiRest.replace(this.stateHolder.convert(charAtString), "hito");
                            wordRomaji = wordRomaji.replace(this.stateHolder.convert(charAtString), "hito");
                            break;
                        case "働":
                            romajiRest = romajiRest.replace(this.stateHolder.convert(charAtString), "hatara");
                            wordRomaji = wordRomaji.replace(this.stateHolder.convert(charAtString), "hatara");
                            break;
                        case "日":
                            romajiRest = romajiRest.replace(this.stateHolder.convert(charAtString), "ou");
                            wordRomaji = wordRomaji.replace(this.stateHolder.convert(charAtString), "ou");
                            break;
                        case "昨":
                            romajiRest = romajiRest.replace(this.stateHolder.convert(charAtString), "kin");
                            wordRomaji = wordRomaji.replace(this.stateHolder.convert(charAtString), "kin");
                            break;
                        case "私":
                            romajiRest = romajiRest.replace(this.stateHolder.convert(charAtString), "watashi");
                            break;
                        default:
                            break;
                    }
                }
                // Matching ignores the case of the remaining romaji; when the word's romaji is
                // found, replaceAt cuts it at that position.
                if (romajiRest.toLowerCase().contains(wordRomaji)) {
                    romajiRest = StringHelpers.replaceAt(wordRomaji, romajiRest.toLowerCase().indexOf(wordRomaji), romajiRest);
                } else if (kanaPart.contains("は")) {
                    if (romajiRest.toLowerCase().contains(wordRomaji.replace("ha", "wa"))) {
                        wordRomaji = wordRomaji.replace("ha", "wa");
                        romajiRest = StringHelpers.replaceAt(wordRomaji, romajiRest.toLowerCase().indexOf(wordRomaji), romajiRest);
                    } else if (romajiRest.toLowerCase().contains(wordRomaji.replace("wa", "ha"))) {
                        wordRomaji = wordRomaji.replace("wa", "ha");
                        romajiRest = StringHelpers.replaceAt(wordRomaji, romajiRest.toLowerCase().indexOf(wordRomaji), romajiRest);
                    }
                } else if (kanaPart.contains("ー")) {
                    StringBuilder longVowel = new StringBuilder();
                    for (String piece : kanaPart.split("ー")) {
                        longVowel.append(this.stateHolder.convert(piece));
                        // indexOf finds the first occurrence, so repeated pieces are all measured
                        // from that first position.
                        int pieceIndex = kanaPart.indexOf(piece);
                        int end = piece.length() + pieceIndex;
                        if (end < kanaPart.length() && kanaPart.charAt(end) == 'ー' && end > 0) {
                            char last = AppHelpers.charFromEnd(1, longVowel);
                            if (last == 'a') {
                                longVowel.append('a');
                            } else if (last == 'e') {
                                longVowel.append('e');
                            } else if (last == 'i') {
                                longVowel.append('i');
                            } else if (last != 'o') {
                                StringHelpers.appendVowelFallback(longVowel, 1, this.stateHolder);
                            } else {
                                longVowel.append('o');
                            }
                        }
                    }
                    wordRomaji = longVowel.toString();
                    if (romajiRest.toLowerCase().contains(wordRomaji)) {
                        romajiRest = StringHelpers.replaceAt(wordRomaji, romajiRest.toLowerCase().indexOf(wordRomaji), romajiRest);
                    }
                }
                // Once the fragment is detached, the method ends here and the remaining parts get
                // no view.
                if (this.activity == null) {
                    return;
                }
                WordItemView2 wordView;
                // Paragraph views are numbered by viewIndex, which keeps counting across calls; a
                // non-paragraph view resets it to 0 and always gets index 0.
                if (isParagraph) {
                    wordView = new WordItemView2(this.activity, textPart, kanaPart, wordRomaji, this.wordTapListener, paragraphText, paragraphKana, paragraphRomaji, this.viewIndex);
                    this.viewIndex++;
                } else {
                    this.viewIndex = 0;
                    wordView = new WordItemView2(this.activity, textPart, kanaPart, wordRomaji, false, null, this.viewIndex);
                }
                this.wordViews.add(wordView);
                ((FlowLayout) binding.furiganaTextView).addView(wordView);
            }
        }
    }

    /**
     * Running position of paragraph word views; only the non-paragraph branch of buildWordViews
     * resets it.
     */
    public int viewIndex = 0;
    /**
     * Two fixed listener instances built with the values 0 and 1; onViewCreated creates its own
     * instances with 2, 3 and 4 for the buttons.
     */
    public final SecondAnswerActionTask firstClickListener = new SecondAnswerActionTask(this, 0);
    public final SecondAnswerActionTask secondClickListener = new SecondAnswerActionTask(this, 1);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Only an AnswerQuestionActivity host is kept; with any other host activity stays null and
        // no word views are built.
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered once, when the fragment is created.
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        if (getArguments() != null) {
            questionId = getArguments().getString(ARG_ID);
            String c = getArguments().getString(ARG_CONTENT_J);
            // A missing, empty or malformed JSON argument leaves content null.
            if (c != null && !c.isEmpty()) {
                try {
                    content = (Content) new Gson().fromJson(c, TypeToken.get(Content.class));
                } catch (com.google.gson.JsonSyntaxException e) {
                    content = null;
                }
            } else {
                content = null;
            }
        }
    }

    /**
     * Handles only LessonEvent type 4, which makes every word view rebind itself; it does nothing
     * before onViewCreated has created the list.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onLessonEvent(LessonEvent e) {
        switch (e.type) {
            case 4:
                if (wordViews == null)       return;
                for (WordItemView2 wv : wordViews) {
                    wv.bindViews();
                }
                break;

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_answer_question, container, false);
        // id always holds the last view looked up, so the exception below names the first required
        // view that is missing.
        int id = R.id.answerButton;
        TextButton answerButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        String resourceName;
        if (answerButton != null) {
            id = R.id.hintButton;
            ImageButton hintButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (hintButton != null) {
                id = R.id.wordLayout;
                FlowLayout wordLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (wordLayout != null) {
                    id = R.id.answerList;
                    RecyclerView answerList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (answerList != null) {
                        id = R.id.questionLayout;
                        NestedScrollView questionLayout = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (questionLayout != null) {
                            // The layout root is cast to ConstraintLayout, so the root of
                            // fragment_answer_question has to be one.
                            ConstraintLayout constraintLayoutSpinner = (ConstraintLayout) view;
                            id = R.id.titleButton;
                            RelativeButton title = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                binding = new FragmentAnswerBinding(
                                        constraintLayoutSpinner, answerButton, hintButton, wordLayout,
                                        answerList, questionLayout, title, 18);
                                return constraintLayoutSpinner;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the resource name of that
        // missing id.
        resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Content c = content;
        // Corner radius shared by the question card and the answer button backgrounds.
        Float radius = 20.0F;
        // A value of 0 means the theme sets no title color, so a fixed color picked by the stored
        // theme value is used instead.
        int c_color = AppTheme.getInstance().getColor2("color_question_title_bg");
        if (c_color != 0) {
            ((RelativeButton) binding.furiganaCard).setBackground(DrawableHelper.rectangleAtt(getContext(), c_color, radius));
        } else {
            String color = AppPreferences.getInstance().getThemeValue() == 0 ? "#EAF4E0" : "#404040";
            ((RelativeButton) binding.furiganaCard).setBackground(DrawableHelper.rectangle(getContext(), color, radius));
        }
        // The answer button takes the selected color when the content is marked correct, otherwise
        // another color resource.
        PracticeHelpers.applyButtonBackground(c.isCorrect() ? R.color.selected_color : 2131099768, getContext(), radius, (TextButton) binding.textButton);
        String audioQuestion = c.getAudioQuestion();
        AnswerQuestionActivity activity = this.activity;
        String questionId = this.questionId;
        int valueVoice = AppPreferences.getInstance().getValueVoice();
        // Resolved from the question id, the voice preference and the audio name; a null result is
        // stored as an empty string.
        audioPath = HeyJapanHelper.resolveAudioPath(questionId, valueVoice, activity, audioQuestion);
        // Must be created before the word views are built below, because both building paths call
        // it for romaji.
        stateHolder = new RomajiConverter(Boolean.FALSE);
        if(audioPath == null) audioPath = "";

        // Null question fields are treated as empty strings, so the splitting loops below do not
        // run for them.
        String textQuestion = c.getTextQuestion() != null ? c.getTextQuestion().trim() : "";
        String kanaQuestion = c.getKanaQuestion() != null ? c.getKanaQuestion().trim() : "";
        String romajiQuestion = c.getRomajiQuestion() != null ? c.getRomajiQuestion().trim() : "";

        textLines = new ArrayList<>();
        kanaLines = new ArrayList<>();
        romajiLines = new ArrayList<>();

        // Repeats while both tags remain: text before an opening tag is stored as a line of its
        // own by cutBeforeTag, text up to the closing tag is added by addSubstring, and the rest
        // after the closing tag (4 is the length of "</p>") is kept. Text after the last pair
        // becomes the final line.
        while (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
            if (textQuestion.indexOf("<p>") != 0) {
                textQuestion = StringHelpers.cutBeforeTag(textQuestion, "<p>", 0, textLines, "<p>");
            }
            PracticeHelpers.addSubstring(textQuestion, "</p>", 4, 0, textLines);
            textQuestion = StringHelpers.substringAfter(textQuestion, "</p>", 4);
        }
        if (!textQuestion.isEmpty()) {
            textLines.add(textQuestion);
        }

        // A kana line with two opening tags and no closing tag gets its second tag turned into a closing one
        if (kanaQuestion.contains("<p>") && !kanaQuestion.contains("</p>")) {
            // Example: "<p>あ<p>い" becomes "<p>あ</p>い"; the 3 skipped characters are the second
            // "<p>". Only the first two opening tags are looked at.
            int start = kanaQuestion.indexOf("<p>");
            int secondP = kanaQuestion.indexOf("<p>", start + 1);
            if (secondP > 0) {
                kanaQuestion = kanaQuestion.substring(0, secondP) + "</p>" + kanaQuestion.substring(secondP + 3);
            }
        }

        // Same splitting as for the text, so line i of each list describes the same sentence.
        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
            if (kanaQuestion.indexOf("<p>") != 0) {
                kanaQuestion = StringHelpers.cutBeforeTag(kanaQuestion, "<p>", 0, kanaLines, "<p>");
            }
            PracticeHelpers.addSubstring(kanaQuestion, "</p>", 4, 0, kanaLines);
            kanaQuestion = StringHelpers.substringAfter(kanaQuestion, "</p>", 4);
        }
        if (!kanaQuestion.isEmpty()) {
            kanaLines.add(kanaQuestion);
        }

        while (romajiQuestion.contains("<p>") && romajiQuestion.contains("</p>")) {
            if (romajiQuestion.indexOf("<p>") != 0) {
                romajiQuestion = StringHelpers.cutBeforeTag(romajiQuestion, "<p>", 0, romajiLines, "<p>");
            }
            PracticeHelpers.addSubstring(romajiQuestion, "</p>", 4, 0, romajiLines);
            romajiQuestion = StringHelpers.substringAfter(romajiQuestion, "</p>", 4);
        }
        if (!romajiQuestion.isEmpty()) {
            romajiLines.add(romajiQuestion);
        }

        // Views already in the flow layout are removed as well, so building the view again does
        // not show the words twice.
        wordViews = new ArrayList<>();
        wordViews.clear();
        ((FlowLayout) binding.furiganaTextView).removeAllViews();

        int totalLines = textLines.size();
        int totalKanaLines = kanaLines.size();
        int totalRomajiLines = romajiLines.size();
        AppServiceHolder serviceHolder = AppServiceHolder.getInstance();

        // Without a tokenizer service the words come from ruby markup character by character;
        // otherwise from tokenizer output through buildWordViews.
        if(serviceHolder ==null) {
            for (int index = 0; index < totalLines; index++) {
                String textLine = textLines.get(index);

                // A line that still has both tags is treated as a paragraph and shown as a single
                // view below.
                boolean withRubyUnused = textLine.contains("<p>") && textLine.contains("</p>");
                if (withRubyUnused) {
                    textLine = textLine.replace("<p>", "").replace("</p>", "");
                }

                String kanaLine = "";
                if (totalKanaLines > index) {
                    String kanaRaw = kanaLines.get(index);
                    kanaLine = kanaRaw.replace("<p>", "").replace("</p>", "");
                }

                String romajiLine = "";
                if (totalRomajiLines > index) {
                    String romajiRaw = romajiLines.get(index);
                    // Spaces are removed so that the concatenated romaji of each word can be found
                    // in the line.
                    romajiLine = romajiRaw.replace("<p>", "").replace("</p>", "").replace(" ", "");
                }

                if (withRubyUnused) {
                    WordItemView2 wordView = new WordItemView2(this.activity, textLine, kanaLine, romajiLine, true, wordTapListener);
                    wordViews.add(wordView);
                    ((FlowLayout) binding.furiganaTextView).addView(wordView);
                } else {
                    String rubyInput = "";
                    // With no kana the plain text is split; otherwise the kana line is used as the
                    // markup source, and decodeTrimAndReplace is given "<rt></rt>" to replace with
                    // nothing.
                    rubyInput = kanaLine.isEmpty() ? textLine.trim() : AppHelpers.decodeTrimAndReplace(kanaLine, textLine.trim(), "<rt></rt>", "");

                    // Wrapping input that has no ruby tag ensures the pattern below matches the
                    // whole line once.
                    if (!rubyInput.contains("<ruby>")) {
                        rubyInput = StringHelpers.concat("<ruby>", rubyInput,  "</ruby>");
                    }

                    // The lazy pattern matches each ruby element on its own; text outside ruby
                    // elements is never matched and gets no view.
                    String patternString = "<ruby>.*?</ruby>";
                    // Compile the pattern into a Pattern object
                    Pattern pattern = Pattern.compile(patternString);
                    // Get a Matcher object to perform matching on the input string
                    Matcher matcher = pattern.matcher(rubyInput);
                    // Iterate through all matches found in the string
                    String charStringf = "";
                    while (matcher.find()) {
                        String part = PracticeHelpers.replaceGroup(matcher,"<ruby>","","</ruby>","");

                        // An element with an rt tag becomes one view for the word with its
                        // reading.
                        boolean withRuby = part.contains("<rt>") && part.contains("</rt>");
                        if (withRuby) {
                            String word = part.substring(0,part.indexOf("<rt>"));
                            String ruby = AppHelpers.substringFromAndReplace(part,"<rt>","<rt>","");
                            ruby = ruby.replace("</rt>","");
                            // The reading is converted to romaji, or the word itself when the
                            // reading is empty; when the result is found, the line is cut after
                            // it.
                            String charMatch = stateHolder.convert(ruby.isEmpty() ? word : ruby);
                            charMatch = charMatch.toLowerCase();
                            if (romajiLine.toLowerCase().contains(charMatch)) {
                                romajiLine = AppHelpers.substringAfterLength(charMatch,romajiLine.toLowerCase().indexOf(charMatch),romajiLine);
                            }
                            WordItemView2 wordView = new WordItemView2(this.activity, word, ruby, charMatch, false, wordTapListener);
                            wordViews.add(wordView);
                            ((FlowLayout) binding.furiganaTextView).addView(wordView);
                        } else {
                            // Plain text is shown per character, with charStringf collecting
                            // characters until one view is made.
                            int partLenght = part.length();
                            for (int i = 0; i < partLenght; i++) {
                                charStringf = AppHelpers.appendCharAt(i, part, CharUtils.toBuilder(charStringf));
                                // If the character AppHelpers.charStringAt picks at offset 1 is a
                                // small ya, yu or yo, continue keeps the collected text so the two
                                // join, for example き and ょ become きょ.
                                if ( i < partLenght - 1) {
                                    String n = AppHelpers.charStringAt(i, 1, part);
                                    switch (n) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                        default:
                                            break;
                                    }

                                }
                                String charMatch = "";
                                // The kanji cases give fixed readings; any other collected text
                                // goes through the converter.
                                switch (charStringf) {
                                    case "き":
                                        charMatch = "ki";
                                        break;
                                    // continue keeps the small tsu in charStringf, so it is joined
                                    // to the next character, for example っ and て become って, which
                                    // is then converted as a whole.
                                    case "っ":
                                        continue;
                                    case "は":
                                        charMatch = romajiLine.indexOf("wa") == 0 ? "wa" : "ha";
                                        break;
                                    case "へ":
                                        charMatch = romajiLine.indexOf("e") == 0 ? "e" : "he";
                                        break;
                                    // A long vowel mark copies the last letter of the previous
                                    // view's romaji; with no previous view, or empty romaji, it is
                                    // kept and joined to the next character.
                                    case "ー":
                                        if (!wordViews.isEmpty()) {
                                            String romaji = ((WordItemView2) StringHelpers.getFromEnd(1, wordViews)).getRomaji();
                                            if (!romaji.isEmpty()) {
                                                charMatch = AppHelpers.charFromEndAsString(1, romaji);
                                                break;
                                            } else {
                                                continue;
                                            }
                                        }else {
                                            continue;
                                        }
                                    case "人":
                                        charMatch = "hito";
                                        break;
                                    case "働":
                                        charMatch = "hatara";
                                        break;
                                    case "日":
                                        charMatch = "ou";
                                        break;
                                    case "昨":
                                        charMatch = "kin";
                                        break;
                                    case "私":
                                        charMatch = "watashi";
                                        break;
                                    default: {
                                        charMatch = stateHolder.convert(charStringf);
                                        break;
                                    }
                                }

                                // Consumes the matched romaji so later characters are searched in
                                // the text after it.
                                if (romajiLine.toLowerCase().contains(charMatch)) {
                                    romajiLine = AppHelpers.substringAfterLength(charMatch,romajiLine.toLowerCase().indexOf(charMatch),romajiLine);
                                }

                                WordItemView2 wordView = new WordItemView2(this.activity, charStringf, "", charMatch, false, wordTapListener);
                                wordViews.add(wordView);
                                ((FlowLayout) binding.furiganaTextView).addView(wordView);

                                // Reset only after a view is made; the continue statements above
                                // skip this on purpose so characters join.
                                charStringf = "";
                            }
                        }
                    }
                }
            }
        }else {
            for (int index = 0; index < totalLines; index++) {
                String textLine = textLines.get(index);

                boolean withRubyUnused = textLine.contains("<p>") && textLine.contains("</p>");
                if (withRubyUnused) {
                    textLine = textLine.replace("<p>", "").replace("</p>", "");
                }

                String kanaLine = "";
                if (totalKanaLines > index) {
                    String kanaRaw = kanaLines.get(index);
                    kanaLine = kanaRaw.replace("<p>", "").replace("</p>", "");
                }

                // Each token surface becomes a word for buildWordViews.
                ArrayList<Token> tokenList = serviceHolder.tokenize(textLine);
                ArrayList<String> originalText = new ArrayList<>();

                for (int ti = 0; ti < tokenList.size(); ti++) {
                    String token = tokenList.get(ti).getSurface();
                    int tin = ti + 1;
                    // A following ideographic comma is merged into the token and skipped: tokens
                    // はい, 、, そう become はい、 and そう.
                    if (tin < tokenList.size() && tokenList.get(tin).getSurface().equals("、")) {
                        token = SvgUtils.concatTwo(token, "、");
                        ti = tin;
                    }
                    originalText.add(token);
                }

                try {
                    // Any exception, including a line index beyond the romaji lines, is reported
                    // to the server instead of failing the screen; views added before the
                    // exception stay in the layout.
                    buildWordViews(withRubyUnused, textLine, kanaLine, romajiLines.get(index).replace(" ", ""), originalText);
                } catch (Exception e) {
                    RetrofitRouter.getInstance().postEvent(content.getCountQuestion(), this.questionId, content.getTextQuestion(), content.getKind());
                }
            }
        }

        // A null answer list is treated as empty, so the adapter is given no items.
        List<String> answer = c.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
        }
        int totalAnswers = answer.size();
        ArrayList<WordAnswerObject> objects = new ArrayList<>();
        // Each answer is wrapped with empty kana and romaji and its position, which is the index
        // the chosen and correct values refer to.
        for (int i = 0; i < totalAnswers; i++) {
            String textAnswer = answer.get(i);
            String kanaAnswer = "";
            String romajiAnswer = "";
            int index = i;
            objects.add(new WordAnswerObject(textAnswer, kanaAnswer, romajiAnswer, index));
        }

        ((RecyclerView) binding.speakerText).setHasFixedSize(true);
        ((RecyclerView) binding.speakerText).setNestedScrollingEnabled(false);
        ((RecyclerView) binding.speakerText).setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the three script display flags from the stored preferences.
        adapter = new AnswerAdapter(objects, false, null, AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
        ((RecyclerView) binding.speakerText).setAdapter(adapter);

        // Integer.parseInt also throws NumberFormatException for null, so a missing choice becomes
        // -1 as well.
        int start = -1;
        try {
            String chosenStr = c.getYourChoose();
            start = Integer.parseInt(chosenStr);
        } catch (NumberFormatException e) {
            start = -1;
        }

        chosenIndex = start;

        start = -1;
        try {
            // Only the first correct answer is used; a null or empty list, or text that is not a
            // number, gives -1.
            if (c.getCorectAnswer() != null && !c.getCorectAnswer().isEmpty()) {
                String firstAnswer = c.getCorectAnswer().get(0);
                start = Integer.parseInt(firstAnswer);
            } else {
                start = -1;
            }
        } catch (NumberFormatException e) {
            start = -1;
        }
        // Hands the chosen and correct indices to the adapter, which marks the choices.
        adapter.setRange(chosenIndex, start);

        ((ImageButton) binding.flowLayout).setClickAction(new SecondAnswerActionTask(this, 2));

        ((RelativeButton) binding.furiganaCard).setClickAction(new SecondAnswerActionTask(this, 3));

        ((TextButton) binding.textButton).setClickAction(new SecondAnswerActionTask(this, 4));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the host reference makes any later buildWordViews call stop before adding
        // views.
        this.activity = null;
    }
}
