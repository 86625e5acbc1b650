/*
 * Shows one answer-building exercise: onCreate reads a lesson id and a JSON Content from the
 * arguments, onCreateView binds the layout, and onViewCreated renders the question and the answer
 * choices. The question's text, kana and romaji strings are split into parallel paragraph lists,
 * and each paragraph becomes WordItemView2 views in the searchField flow layout. When
 * AppServiceHolder has an instance, the text is tokenized and aligned by addTokenizedWords;
 * otherwise the code parses ruby markup. The answer strings become shuffled WordItemView chips,
 * and a saved selection from getYourChoose is restored and coloured against the correct answers.
 * The fields viewList, converter, currentNums and binding are shared by these methods, so
 * onCreateView and the setup of converter must run before any word is added.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;

import app.telveno.OpenFragment;
import app.furigana.WordItemView2;
import app.furigana.WordItemView;
import app.ui.binding.BelmeRiaBinding;
import app.holder.CharUtils;
import app.util2.ColorCompat;
import app.util2.MiscUtilsKt;
import app.support3.AppHelpers;
import app.helpers.StringHelpers;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.reflect.TypeToken;
import unzip.RomajiConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public class AnswerFragment4 extends OpenFragment {
    public AnswerQuestionActivity listener;
    /**
     * Indexed by each answer's position in content.getAnswer(); entries for null or empty answers
     * stay null and are skipped when a saved selection is restored.
     */
    public WordItemView[] answers;
    /**
     * Copies of the chosen answers, in the order they were chosen, shown in tagGroup and compared
     * position by position with the correct answers.
     */
    public ArrayList<WordItemView> listAnswers;
    public Content content;
    /**
     * Resolved in onViewCreated and set to "" when the resolver returns null.
     */
    public String audioPath;
    public String lessonId;
    /**
     * Question word views in the order they were added to searchField; onLessonEvent rebinds every
     * entry, and the ruby path reads its last entry to spell a long-vowel mark.
     */
    public ArrayList<WordItemView2> viewList;
    /**
     * Filled by onViewCreated together with kanaParagraphs and romajiParagraphs and read by index
     * alongside them; the kana and romaji lists may be shorter than this one.
     */
    public ArrayList<String> questionParagraphs;
    public ArrayList<String> kanaParagraphs;
    public ArrayList<String> romajiParagraphs;
    /**
     * Built in onViewCreated before either rendering path runs, because both paths and
     * addTokenizedWords call toRomaji on it.
     */
    public RomajiConverter converter;
    public BelmeRiaBinding binding;
    /**
     * -1 means the icon animation is idle; any other value is advanced by animateButtonIcon on
     * every call.
     */
    public int hintStage = -1;
    /**
     * Running index given to paragraph word views; it keeps growing across calls to
     * addTokenizedWords and is reset to 0 whenever a non-paragraph word is built.
     */
    public int currentNums = 0;
    /**
     * Shared click listener passed to every question word view built in this class.
     */
    public final GrammarMatcher wordListener = new GrammarMatcher(this);
    public final AnswerCallbacks flowListener = new AnswerCallbacks(this, 12);
    /**
     * The integer picks which action an AnswerStepTask carries out; kinds 3 and 4 are held in
     * fields here, while kinds 0, 1 and 2 are created fresh at the end of onViewCreated.
     */
    public final AnswerStepTask checkClickListener = new AnswerStepTask(this, 3);
    public final AnswerStepTask deleteClickListener = new AnswerStepTask(this, 4);

    /**
     * Aligns the tokenizer surfaces with the kana reading to build parallel lists of question
     * parts and kana parts, then works out a romaji spelling for each pair by consuming it from
     * romajiLeft. Each pair becomes a WordItemView2 added to searchField and viewList. The
     * surfaces list is passed to helpers together with the next index, so entries after the
     * current one can be touched while the loop runs.
     */
    public final void addTokenizedWords(boolean isParagraph, String question, String kana, String romaji, ArrayList<String> surfaces) {
        ArrayList<String> questionParts = new ArrayList<>();
        ArrayList<String> kanaParts = new ArrayList<>();
        String p_question;
        String p_kanaQuestion;
        String p_romajiQuestion;
        String romajiLeft;
        // A paragraph keeps its full question, kana and tag-free romaji so that every word view
        // can carry them; outside a paragraph these stay null.
        if (isParagraph) {
            romajiLeft = romaji.replace("<p>", "").replace("</p>", "");
            p_question = question;
            p_kanaQuestion = kana;
            p_romajiQuestion = romajiLeft;
        } else {
            romajiLeft = romaji;
            p_question = null;
            p_kanaQuestion = null;
            p_romajiQuestion = null;
        }
        int size = surfaces.size();
        String questionLeft = question;
        String kanaLeft = kana;
        // Split the kana reading into one part per token surface
        for (int index = 0; index < size; index++) {
            String surface = surfaces.get(index);
            // Giving the final surface everything that is left means no kana is dropped when
            // earlier cuts were uneven.
            if (index == size - 1) {
                kanaParts.add(kanaLeft);
                kanaLeft = "";
            } else if (!kanaLeft.contains(surface) || kanaLeft.indexOf(surface) != 0) {
                int next = index + 1;
                if (next < size) {
                    // When the next surface shows up in the remaining kana, the current word's
                    // reading is taken as everything in front of it.
                    if (kanaLeft.contains(surfaces.get(next))) {
                        String nextSurface = surfaces.get(next);
                        // The anchor starts as the next surface and grows with the question
                        // characters after it for as long as canExtendMatch allows, so indexOf can
                        // land on the right occurrence in the kana. For the question 私は学生です with
                        // kana わたしはがくせいです, surface 私 and next surface は, an anchor that stays は
                        // gives kanaIndex 3 and prefix わたし.
                        int position = questionLeft.indexOf(nextSurface) + nextSurface.length() - 1;
                        StringBuilder builder = new StringBuilder(nextSurface);
                        while (true) {
                            position++;
                            if (position >= questionLeft.length()
                                    || !StringHelpers.canExtendMatch(builder, new StringBuilder(), questionLeft, position, kanaLeft)) {
                                break;
                            }
                            builder.append(questionLeft.charAt(position));
                        }
                        int kanaIndex = kanaLeft.indexOf(builder.toString());
                        String prefix;
                        // A prefix shorter than the surface means the anchor matched too early, so
                        // the search moves on to later occurrences of the next surface. It stops
                        // at the first prefix that is long enough, or when there are no more
                        // occurrences.
                        for (prefix = kanaLeft.substring(0, kanaIndex); prefix.length() < surface.length(); prefix = kanaLeft.substring(0,
                                kanaIndex)) {
                            String following = surfaces.get(next);
                            int from = kanaIndex + 1;
                            if (kanaLeft.indexOf(following, from) == -1) {
                                break;
                            }
                            kanaIndex = kanaLeft.indexOf(surfaces.get(next), from);
                        }
                        kanaLeft = StringHelpers.cutAndRecord(prefix, kanaLeft, prefix, kanaParts);
                    } else {
                        // The next surface does not appear in the kana, so the surface's own
                        // characters are scanned from the end. The scan looks for one that appears
                        // in kanaLeft at a position other than the start, usually a trailing kana
                        // of a word written with kanji.
                        int charIndex = surface.length() - 1;
                        String matchedChar = null;
                        boolean found;
                        int kanaIndex;
                        while (true) {
                            if (charIndex < 0) {
                                found = false;
                                kanaIndex = -1;
                                break;
                            }
                            matchedChar = String.valueOf(surface.charAt(charIndex));
                            if (kanaLeft.contains(matchedChar) && kanaLeft.indexOf(matchedChar) != 0) {
                                int position = questionLeft.indexOf(matchedChar);
                                StringBuilder builder = new StringBuilder(matchedChar);
                                while (true) {
                                    position++;
                                    if (position >= questionLeft.length()
                                            || !StringHelpers.canExtendMatch(builder, new StringBuilder(), questionLeft, position, kanaLeft)) {
                                        break;
                                    }
                                    builder.append(questionLeft.charAt(position));
                                }
                                // Skip matches that start before the surface prefix
                                for (kanaIndex = kanaLeft.indexOf(builder.toString()); kanaIndex != -1
                                        && kanaLeft.substring(0, kanaIndex).length() < StringHelpers.offsetOf(0, surface, matchedChar); kanaIndex = kanaLeft.indexOf(builder.toString(),
                                        kanaIndex + 1)) {}
                                found = true;
                                break;
                            }
                            charIndex--;
                        }
                        // When no character lines up, the helper gets the whole surface with the
                        // next surface. The continue skips consumeMatch, so this index adds no
                        // question part and no kana part.
                        if (!found || kanaIndex == -1) {
                            StringHelpers.appendSplit(CharUtils.builderOf(surface), surfaces.get(next), surfaces, next);
                            continue;
                        }
                        // Cuts the kana in front of the matched character and records it as this
                        // word's kana part.
                        kanaLeft = StringHelpers.cutAt(0, kanaIndex, kanaLeft, kanaParts);
                        StringBuilder builder = new StringBuilder();
                        StringHelpers.appendSplit(builder, (String) StringHelpers.buildReplacement(surface, matchedChar, builder, surfaces, next), surfaces, next);
                        // Shortens the surface to the text before matchedChar so that consumeMatch
                        // below removes only that part from questionLeft; the helpers above were
                        // handed the rest together with the next index.
                        surface = surface.substring(0, surface.indexOf(matchedChar));
                    }
                } else {
                    kanaLeft = StringHelpers.cutPrefix(surface, kanaLeft, 0, kanaParts);
                }
            } else {
                // The kana already starts with the surface, so the helper cuts that many
                // characters off kanaLeft.
                kanaLeft = StringHelpers.cutPrefix(surface, kanaLeft, 0, kanaParts);
            }
            // Every iteration that does not hit the continue above removes the current surface
            // from questionLeft and records it as a question part, which keeps questionParts and
            // kanaParts in step.
            questionLeft = StringHelpers.consumeMatch(surface, questionLeft, questionParts);
        }
        // Words are built only when there are at least as many question parts as kana parts;
        // otherwise this call adds no views.
        if (questionParts.size() >= kanaParts.size()) {
            boolean doubleNext = false;
            for (int partIndex = 0; partIndex < kanaParts.size(); partIndex++) {
                String questionPart = questionParts.get(partIndex);
                String kanaPart = kanaParts.get(partIndex);
                String reading;
                // An empty kana part means the word is already written in kana, so the question
                // text itself is the reading.
                if (kanaPart.isEmpty()) {
                    reading = questionPart;
                } else {
                    reading = kanaPart;
                }
                // Drops a leading quote from the remaining romaji before the は check, which needs
                // the romaji to start with a letter.
                if (reading.equals("\u306f") && romajiLeft.indexOf("\"") == 0) {
                    romajiLeft = romajiLeft.substring(1).trim();
                }
                String wordRomaji;
                // Particle readings depend on how the romaji actually begins. For は, remaining
                // romaji starting with "wa" gives "wa" and anything else gives "ha"; へ gives "e"
                // or "he" and を gives "o" or "wo" in the same way.
                switch (reading) {
                    case "\u306f":
                        if (romajiLeft.indexOf("wa") == 0) {
                            wordRomaji = "wa";
                            break;
                        }
                        wordRomaji = "ha";
                        break;
                    case "\u3078":
                        wordRomaji = "e";
                        if (romajiLeft.indexOf("e") == 0) {
                            break;
                        }
                        wordRomaji = "he";
                        break;
                    case "\u3092":
                        wordRomaji = "o";
                        if (romajiLeft.indexOf("o") == 0) {
                            break;
                        }
                        wordRomaji = "wo";
                        break;
                    default:
                        wordRomaji = converter.toRomaji(reading);
                        break;
                }
                // doubleNext was set by a previous part whose last character was small tsu, and it
                // applies only to the part right after it.
                if (doubleNext) {
                    wordRomaji = StringHelpers.joinPair(0, wordRomaji, wordRomaji, new StringBuilder());
                    doubleNext = false;
                }
                // For each listed character, the converter's romaji for that single character is
                // replaced by a fixed spelling. For き and 私 only romajiLeft changes, while for the
                // four other kanji both romajiLeft and wordRomaji change so the two still match.
                for (int charIndex = 0; charIndex < reading.length(); charIndex++) {
                    String str_c = StringHelpers.charAtAsString(charIndex, reading);
                    switch (str_c) {
                        case "\u304d":
                            romajiLeft = romajiLeft.replace(converter.toRomaji(str_c), "ki");
                            break;
                        case "\u3063":
                            // Small tsu sets the flag only when it ends the reading; a small tsu
                            // in the middle is left to the converter.
                            if (charIndex == reading.length() - 1) {
                                doubleNext = true;
                            }
                            break;
                        case "\u4eba":
                            romajiLeft = romajiLeft.replace(converter.toRomaji(str_c), "hito");
                            wordRomaji = wordRomaji.replace(converter.toRomaji(str_c), "hito");
                            break;
                        case "\u50cd":
                            romajiLeft = romajiLeft.replace(converter.toRomaji(str_c), "hatara");
                            wordRomaji = wordRomaji.replace(converter.toRomaji(str_c), "hatara");
                            break;
                        case "\u65e5":
                            romajiLeft = romajiLeft.replace(converter.toRomaji(str_c), "ou");
                            wordRomaji = wordRomaji.replace(converter.toRomaji(str_c), "ou");
                            break;
                        case "\u6628":
                            romajiLeft = romajiLeft.replace(converter.toRomaji(str_c), "kin");
                            wordRomaji = wordRomaji.replace(converter.toRomaji(str_c), "kin");
                            break;
                        case "\u79c1":
                            romajiLeft = romajiLeft.replace(converter.toRomaji(str_c), "watashi");
                            break;
                        default:
                            break;
                    }
                }
                // Matching ignores case in romajiLeft. A direct match is consumed at its first
                // position; if none is found, a word containing は tries swapping ha and wa, and a
                // word containing ー is spelled again with long vowels.
                if (romajiLeft.toLowerCase().contains(wordRomaji)) {
                    romajiLeft = StringHelpers.replaceAt(wordRomaji, romajiLeft.toLowerCase().indexOf(wordRomaji), romajiLeft);
                } else if (kanaPart.contains("\u306f")) {
                    if (romajiLeft.toLowerCase().contains(wordRomaji.replace("ha", "wa"))) {
                        wordRomaji = wordRomaji.replace("ha", "wa");
                        romajiLeft = StringHelpers.replaceAt(wordRomaji, romajiLeft.toLowerCase().indexOf(wordRomaji), romajiLeft);
                    } else if (romajiLeft.toLowerCase().contains(wordRomaji.replace("wa", "ha"))) {
                        wordRomaji = wordRomaji.replace("wa", "ha");
                        romajiLeft = StringHelpers.replaceAt(wordRomaji, romajiLeft.toLowerCase().indexOf(wordRomaji), romajiLeft);
                    }
                } else if (kanaPart.contains("\u30fc")) {
                    // Long vowel mark: repeat the preceding vowel
                    StringBuilder romaji_temp = new StringBuilder();
                    // Rebuilds the romaji segment by segment and repeats the last vowel after each
                    // segment that is followed by ー. Assuming charFromEnd(1, …) gives the last
                    // letter, コーヒー splits into コ and ヒ: コ gives "ko" and is followed by ー, making
                    // "koo"; ヒ adds "hi" and then "i", giving "koohii".
                    for (String temp_romaji : kanaPart.split("\u30fc")) {
                        romaji_temp.append(converter.toRomaji(temp_romaji));
                        int segmentStart = kanaPart.indexOf(temp_romaji);
                        int segmentEnd = temp_romaji.length() + segmentStart;
                        if (segmentEnd < kanaPart.length() && kanaPart.charAt(segmentEnd) == '\u30fc' && segmentEnd > 0) {
                            char lastVowel = StringHelpers.charFromEnd(1, romaji_temp);
                            if (lastVowel == 'a') {
                                romaji_temp.append('a');
                            } else if (lastVowel == 'e') {
                                romaji_temp.append('e');
                            } else if (lastVowel == 'i') {
                                romaji_temp.append('i');
                            } else if (lastVowel == 'o') {
                                romaji_temp.append('o');
                            } else {
                                StringHelpers.appendVowelFallback(romaji_temp, 1, converter);
                            }
                        }
                    }
                    wordRomaji = romaji_temp.toString();
                    if (romajiLeft.toLowerCase().contains(wordRomaji)) {
                        romajiLeft = StringHelpers.replaceAt(wordRomaji, romajiLeft.toLowerCase().indexOf(wordRomaji), romajiLeft);
                    }
                }
                // Once the fragment has no context, no further views can be built, so the
                // remaining parts of this call are dropped.
                if (getContext() == null) {
                    return;
                }
                GrammarMatcher clickListener = this.wordListener;
                WordItemView2 wordView;
                // Paragraph words carry the full paragraph texts and a number that keeps counting
                // across paragraphs, while any other word is built with number 0.
                if (isParagraph) {
                    wordView = new WordItemView2(getContext(), questionPart, kanaPart, wordRomaji, clickListener, p_question,
                            p_kanaQuestion, p_romajiQuestion, currentNums);
                    currentNums++;
                } else {
                    currentNums = 0;
                    wordView = new WordItemView2(getContext(), questionPart, kanaPart, wordRomaji, false, clickListener, currentNums);
                }
                // viewList and searchField are filled together, so their order stays the same.
                viewList.add(wordView);
                ((FlowLayout) binding.searchField).addView(wordView);
            }
        }
    }

    /**
     * With hintStage -1, shows the resting image and stops. Otherwise advances one frame and posts
     * RunnableDispatcher kind 14 after 200 ms. The frame is (hintStage + 1) % 3; for example, 4 becomes 5,
     * giving frame 2, the same image as the resting one.
     */
    public final void animateButtonIcon() {
        int stage = hintStage;
        if (stage == -1) {
            ((ImageButton) binding.actionButton).setImageResource(2131231763);
            return;
        }
        int frame = (hintStage = stage + 1) % 3;
        if (frame != 0) {
            if (frame != 1) {
                if (frame == 2) {
                    ((ImageButton) binding.actionButton).setImageResource(2131231763);
                }
            } else {
                ((ImageButton) binding.actionButton).setImageResource(2131231764);
            }
        } else {
            ((ImageButton) binding.actionButton).setImageResource(2131231766);
        }
        new Handler().postDelayed(new RunnableDispatcher(this, 14), 200L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registers a lifecycle observer for this fragment before reading the arguments.
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        // Without arguments, lessonId and content keep their defaults of null, and onViewCreated
        // then skips all question setup.
        if (getArguments() != null) {
            lessonId = getArguments().getString("ID");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            // Missing, empty or malformed JSON leaves content null, which makes onViewCreated skip
            // rendering; the click handlers are still attached.
            if (jsonContent != null && !jsonContent.isEmpty()) {
                try {
                    content = (Content) new Gson().fromJson(jsonContent, TypeToken.get(Content.class));
                } catch (com.google.gson.JsonSyntaxException e) {
                    content = null;
                }
            } else {
                content = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required child is looked up in a fixed order, and missingId always holds the id
        // being looked up at that moment. The first view that is not found stops the chain, and
        // its resource name goes into the exception.
        View view = inflater.inflate(R.layout.fragment_answer_021d, container, false);
        int missingId = R.id.result_button;
        TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.result_button);
        if (textButton != null) {
            missingId = R.id.hint_button;
            ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.hint_button);
            if (imageButton != null) {
                missingId = R.id.first_flow_layout;
                FlowLayout flowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_flow_layout);
                if (flowLayout != null) {
                    missingId = R.id.second_flow_layout;
                    FlowLayout flowLayout2 = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_flow_layout);
                    if (flowLayout2 != null) {
                        missingId = R.id.flowLayout;
                        FlowLayout flowLayout3 = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.flowLayout);
                        if (flowLayout3 != null) {
                            missingId = R.id.lines_layout;
                            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lines_layout);
                            if (linearLayout != null) {
                                missingId = R.id.overlay_view;
                                NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.overlay_view);
                                if (scrollView != null) {
                                    missingId = R.id.tv_title;
                                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_title);
                                    if (textView != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        missingId = R.id.btn_confirm;
                                        LinearButton linearButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_confirm);
                                        if (linearButton != null) {
                                            // The binding is created only when all nine children
                                            // and the root are present, so code after onCreateView
                                            // can use every binding field without a null check.
                                            binding = new BelmeRiaBinding(root, textButton, imageButton, flowLayout, flowLayout2,
                                                    flowLayout3, linearLayout, scrollView, textView, linearButton);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only events of type 4 are handled; each word view of the question rebinds its views, and
        // nothing happens if the question has not been rendered yet.
        if (event.type == 4) {
            ArrayList<WordItemView2> views = this.viewList;
            if (views != null) {
                int size = views.size();
                for (int index = 0; index < size; index++) {
                    views.get(index).bindViews();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Content content = this.content;
        Float radius = 20.0F;
        // All rendering needs both a context and parsed content; without them the method only
        // attaches the three click handlers at the end.
        if (getContext() != null && content != null) {
            // The title label is VISIBLE (0) or GONE (8), depending on the user's preference.
            binding.emptyLabel.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
            int questionTitleBg = AppTheme.getInstance().getColor2("color_question_title_bg");
            // A theme colour of 0 means none is set, so a fixed colour chosen by the theme value
            // is used instead: one colour for theme value 0 and another for every other value.
            if (questionTitleBg != 0) {
                ((LinearButton) binding.tabContainer).setBackground(DrawableHelper.rectangleAtt(getContext(), questionTitleBg, radius));
            } else {
                String color;
                if (AppPreferences.getInstance().getThemeValue() == 0) {
                    color = "#EAF4E0";
                } else {
                    color = "#404040";
                }
                ((LinearButton) binding.tabContainer).setBackground(DrawableHelper.rectangle(getContext(), color, radius));
            }

            int colorRes;
            // The result button's background shows whether the stored answer was marked correct.
            if (content.isCorrect()) {
                colorRes = R.color.selected_color;
            } else {
                colorRes = 2131099768;
            }
            ((TextButton) binding.filterButton).setBackground(DrawableHelper.rectangle(getContext(), colorRes, radius));

            audioPath = PracticeHelpers.resolveLocalizedText(getContext(), lessonId, content.getAudioQuestion());
            // Created before either rendering path below, since both call toRomaji on it.
            converter = new RomajiConverter(Boolean.FALSE);
            if (audioPath == null) {
                audioPath = "";
            }

            String str3;
            // Missing question strings become "", so the paragraph splitting below never sees
            // null.
            if (content.getTextQuestion() != null) {
                str3 = content.getTextQuestion().trim();
            } else {
                str3 = "";
            }
            String str2;
            if (content.getKanaQuestion() != null) {
                str2 = content.getKanaQuestion().trim();
            } else {
                str2 = "";
            }
            String str;
            if (content.getRomajiQuestion() != null) {
                str = content.getRomajiQuestion().trim();
            } else {
                str = "";
            }

            // When any of the three strings contains the ideographic full stop 。, it is appended
            // to each one that lacks it, so all three carry one.
            if (str3.contains("\u3002") || str2.contains("\u3002") || str.contains("\u3002")) {
                if (!str3.contains("\u3002")) {
                    str3 = str3.concat("\u3002");
                }
                if (!str2.contains("\u3002")) {
                    str2 = str2.concat("\u3002");
                }
                if (!str.contains("\u3002")) {
                    str = str.concat("\u3002");
                }
            }

            questionParagraphs = new ArrayList<>();
            kanaParagraphs = new ArrayList<>();
            romajiParagraphs = new ArrayList<>();
            viewList = new ArrayList<>();

            // Text in front of a <p> tag is cut off as its own entry, then the block up to its
            // </p> is added, with 4 being the length of "</p>". The loop repeats while both tags
            // remain and adds any leftover text as a final entry. The rendering loops later test
            // each entry for the tags to decide isParagraph.
            while (str3.contains("<p>") && str3.contains("</p>")) {
                if (str3.indexOf("<p>") != 0) {
                    str3 = StringHelpers.cutBeforeTag(str3, "<p>", 0, questionParagraphs, "<p>");
                }
                PracticeHelpers.addSubstring(str3, "</p>", 4, 0, questionParagraphs);
                str3 = StringHelpers.substringAfter(str3, "</p>", 4);
            }
            if (!str3.isEmpty()) {
                questionParagraphs.add(str3);
            }

            while (str2.contains("<p>") && str2.contains("</p>")) {
                if (str2.indexOf("<p>") != 0) {
                    str2 = StringHelpers.cutBeforeTag(str2, "<p>", 0, kanaParagraphs, "<p>");
                }
                PracticeHelpers.addSubstring(str2, "</p>", 4, 0, kanaParagraphs);
                str2 = StringHelpers.substringAfter(str2, "</p>", 4);
            }
            if (!str2.isEmpty()) {
                kanaParagraphs.add(str2);
            }

            while (str.contains("<p>") && str.contains("</p>")) {
                if (str.indexOf("<p>") != 0) {
                    str = StringHelpers.cutBeforeTag(str, "<p>", 0, romajiParagraphs, "<p>");
                }
                PracticeHelpers.addSubstring(str, "</p>", 4, 0, romajiParagraphs);
                str = StringHelpers.substringAfter(str, "</p>", 4);
            }
            if (!str.isEmpty()) {
                romajiParagraphs.add(str);
            }

            // viewList is replaced and searchField cleared just before rendering, so running this
            // method again does not leave duplicate word views.
            viewList = new ArrayList<>();
            viewList.clear();
            ((FlowLayout) binding.searchField).removeAllViews();

            int size = questionParagraphs.size();
            int size2 = kanaParagraphs.size();
            int size3 = romajiParagraphs.size();

            AppServiceHolder service = AppServiceHolder.getInstance();
            // With no tokenizer service, words come from ruby markup; with one, each paragraph is
            // tokenized and aligned by addTokenizedWords.
            if (service == null) {
                for (int i = 0; i < size; i++) {
                    String p_question = questionParagraphs.get(i);
                    boolean isParagraph;
                    if (p_question.contains("<p>") && p_question.contains("</p>")) {
                        p_question = p_question.replace("<p>", "").replace("</p>", "");
                        isParagraph = true;
                    } else {
                        isParagraph = false;
                    }
                    String p_kanaQuestion;
                    // The kana and romaji lists can be shorter than the question list, and a
                    // missing entry counts as "".
                    if (size2 > i) {
                        p_kanaQuestion = kanaParagraphs.get(i).replace("<p>", "").replace("</p>", "");
                    } else {
                        p_kanaQuestion = "";
                    }
                    String p_romajiQuestion;
                    if (size3 > i) {
                        // Spaces are removed from the romaji so that each word's spelling can be
                        // found and consumed as one run of letters.
                        p_romajiQuestion = romajiParagraphs.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "");
                    } else {
                        p_romajiQuestion = "";
                    }

                    GrammarMatcher clickListener = this.wordListener;
                    // A tagged paragraph becomes a single view holding the whole paragraph, given
                    // the current theme value.
                    if (isParagraph) {
                        WordItemView2 wordView = new WordItemView2(getContext(), p_question, p_kanaQuestion, p_romajiQuestion, true,
                                clickListener, AppPreferences.getInstance().getThemeValue());
                        viewList.add(wordView);
                        ((FlowLayout) binding.searchField).addView(wordView);
                    } else {
                        String p_furigana;
                        // Without kana the question text is used as is; otherwise the helper
                        // merges the kana into the question and strips empty <rt></rt> pairs. Text
                        // without any ruby markup is then wrapped in one ruby element.
                        if (p_kanaQuestion.isEmpty()) {
                            p_furigana = p_question.trim();
                        } else {
                            p_furigana = StringHelpers.decodeTrimAndReplace(p_kanaQuestion, p_question.trim(), "<rt></rt>", "");
                        }
                        if (!p_furigana.contains("<ruby>")) {
                            p_furigana = MiscUtilsKt.concat3("<ruby>", p_furigana, "</ruby>");
                        }

                        // The non-greedy pattern matches each ruby element on its own; text
                        // between elements is never matched and so gets no view.
                        Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(p_furigana);
                        String pending = "";
                        while (matcher.find()) {
                            String ruby = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                            // An element with a reading splits into base text and reading. The
                            // romaji comes from the reading, or from the base when the reading is
                            // empty, and is consumed from the romaji string.
                            if (ruby.contains("<rt>") && ruby.contains("</rt>")) {
                                String alphabetFuri = ruby.substring(0, ruby.indexOf("<rt>"));
                                String alphabetFuri2 = StringHelpers.replaceUpTo(ruby, "<rt>", "<rt>", "").replace("</rt>", "");
                                String wordRomaji = converter.toRomaji(alphabetFuri2.isEmpty() ? alphabetFuri : alphabetFuri2).toLowerCase();
                                if (p_romajiQuestion.toLowerCase().contains(wordRomaji)) {
                                    p_romajiQuestion = StringHelpers.concatSubstring(wordRomaji, p_romajiQuestion.toLowerCase().indexOf(wordRomaji), p_romajiQuestion);
                                }
                                WordItemView2 wordView = new WordItemView2(getContext(), alphabetFuri, alphabetFuri2, wordRomaji, false, clickListener);
                                viewList.add(wordView);
                                ((FlowLayout) binding.searchField).addView(wordView);
                            } else {
                                // An element with no reading is split into single characters, and
                                // each character gets its own view. Following the rule in the
                                // comment below, きゃ stays pending after き and is converted as one
                                // unit.
                                int length = ruby.length();
                                for (int i5 = 0; i5 < length; i5++) {
                                    pending = StringHelpers.appendCharAt(i5, ruby, CharUtils.builderOf(pending));
                                    // Small ya/yu/yo join the preceding character
                                    if (i5 < length - 1) {
                                        switch (StringHelpers.substringAt(i5, 1, ruby)) {
                                            case "\u3083":
                                            case "\u3085":
                                            case "\u3087":
                                                continue;
                                            default:
                                                break;
                                        }
                                    }
                                    String textForTTS;
                                    switch (pending) {
                                        case "\u304d":
                                            textForTTS = "ki";
                                            break;
                                        // Small tsu alone is not shown. The continue skips the
                                        // reset of pending, so it joins the next character, and った
                                        // becomes one view converted together.
                                        case "\u3063":
                                            continue;
                                        // は and へ are spelled by checking how the remaining romaji
                                        // begins, just as the particles are handled in
                                        // addTokenizedWords.
                                        case "\u306f":
                                            textForTTS = "wa";
                                            if (p_romajiQuestion.indexOf("wa") == 0) {
                                                break;
                                            }
                                            textForTTS = "ha";
                                            break;
                                        case "\u3078":
                                            textForTTS = "e";
                                            if (p_romajiQuestion.indexOf("e") == 0) {
                                                break;
                                            }
                                            textForTTS = "he";
                                            break;
                                        // A long-vowel mark repeats the last letter of the
                                        // previous view's romaji; for example, a previous "ko"
                                        // gives "o". With no previous view or empty romaji it
                                        // stays pending and joins the next character.
                                        case "\u30fc":
                                            if (!viewList.isEmpty()) {
                                                String romaji = ((WordItemView2) StringHelpers.getFromEnd(1, viewList)).getRomaji();
                                                if (!romaji.isEmpty()) {
                                                    textForTTS = StringHelpers.lastChars(1, romaji);
                                                    break;
                                                }
                                            }
                                            continue;
                                        case "\u4eba":
                                            textForTTS = "hito";
                                            break;
                                        case "\u50cd":
                                            textForTTS = "hatara";
                                            break;
                                        case "\u65e5":
                                            textForTTS = "ou";
                                            break;
                                        case "\u6628":
                                            textForTTS = "kin";
                                            break;
                                        case "\u79c1":
                                            textForTTS = "watashi";
                                            break;
                                        default:
                                            textForTTS = converter.toRomaji(pending);
                                            break;
                                    }
                                    // Consumes the spelling from the romaji string, matching
                                    // without regard to case, so later characters are compared
                                    // with what is left.
                                    if (p_romajiQuestion.toLowerCase().contains(textForTTS)) {
                                        p_romajiQuestion = StringHelpers.concatSubstring(textForTTS, p_romajiQuestion.toLowerCase().indexOf(textForTTS), p_romajiQuestion);
                                    }
                                    WordItemView2 wordView = new WordItemView2(getContext(), pending, "", textForTTS, false, clickListener);
                                    viewList.add(wordView);
                                    ((FlowLayout) binding.searchField).addView(wordView);
                                    // Cleared only after a view is built, so the continue branches
                                    // above carry pending into the next character.
                                    pending = "";
                                }
                            }
                        }
                    }
                }
            } else {
                for (int i8 = 0; i8 < size; i8++) {
                    String ke_question = questionParagraphs.get(i8);
                    boolean isParagraph;
                    if (ke_question.contains("<p>") && ke_question.contains("</p>")) {
                        ke_question = ke_question.replace("<p>", "").replace("</p>", "");
                        isParagraph = true;
                    } else {
                        isParagraph = false;
                    }
                    String resassembledQuestion = size2 > i8 ? kanaParagraphs.get(i8).replace("<p>", "").replace("</p>", "") : "";
                    // The tokenizer receives the paragraph with its tags removed, while the kana
                    // paragraph is stripped of tags the same way.
                    ArrayList<Token> tokens = service.tokenize(ke_question);
                    ArrayList<String> listResultsQuestion = new ArrayList<>();
                    for (int tokenIndex = 0; tokenIndex < tokens.size(); tokenIndex++) {
                        String surface = tokens.get(tokenIndex).getSurface();
                        int nextIndex = tokenIndex + 1;
                        // A following comma is merged into the current word
                        if (nextIndex < tokens.size() && tokens.get(nextIndex).getSurface().equals("\u3001")) {
                            surface = StringHelpers.concat(surface, "\u3001");
                            tokenIndex = nextIndex;
                        }
                        listResultsQuestion.add(surface);
                    }
                    // Any exception while aligning a paragraph is reported with the question's
                    // count, lesson id, text and kind. Views added before the exception stay on
                    // screen, and the loop goes on to the next paragraph.
                    try {
                        addTokenizedWords(isParagraph, ke_question, resassembledQuestion, romajiParagraphs.get(i8).replace(" ", ""), listResultsQuestion);
                    } catch (Exception e) {
                        RetrofitRouter router = RetrofitRouter.getInstance();
                        String id = this.lessonId;
                        String textQuestion = this.content.getTextQuestion();
                        router.reportQuestionError(this.content.getCountQuestion(), id, textQuestion, this.content.getKind());
                    }
                }
            }

            List<String> essencesAnswer = content.getAnswer();
            if (essencesAnswer == null) {
                essencesAnswer = new ArrayList<>();
            }

            // Each non-empty answer gets a chip carrying its original index; only the order in
            // which chips are added to the layout is shuffled.
            int size4 = essencesAnswer.size();
            answers = new WordItemView[size4];
            listAnswers = new ArrayList<>();
            ((FlowLayout) binding.progressBar).setListener(flowListener::onRangeChanged);
            ArrayList<Integer> arrayList = new ArrayList<>();

            for (int i = 0; i < size4; i++) {
                if (essencesAnswer.get(i) != null && !essencesAnswer.get(i).isEmpty()) {
                    answers[i] = new WordItemView(getContext(), essencesAnswer.get(i), "", "", i, null, false, true, "", false,
                            false, false);
                    arrayList.add(Integer.valueOf(i));
                }
            }

            Collections.shuffle(arrayList);
            for (int i = 0; i < arrayList.size(); i++) {
                ((FlowLayout) binding.progressBar).addView(answers[arrayList.get(i).intValue()]);
            }

            List<String> expectedAnswers = null;
            ArrayList<Integer> arrayList2;
            // The saved choice is a JSON list of indices into answers; a missing, empty or
            // malformed value means no selection is restored.
            if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
                Type type = new IntegerListTypeToken().getType();
                try {
                    arrayList2 = (ArrayList<Integer>) new Gson().fromJson(content.getYourChoose(), type);
                } catch (com.google.gson.JsonSyntaxException e2) {
                    arrayList2 = null;
                }
            } else {
                arrayList2 = null;
            }

            if (arrayList2 != null && !arrayList2.isEmpty()) {
                for (int i = 0; i < arrayList2.size(); i++) {
                    Integer next2 = arrayList2.get(i);
                    // Each chosen chip is hidden in the choice area, and a copy of its word is
                    // added to tagGroup in the chosen order.
                    if (answers[next2.intValue()] != null) {
                        answers[next2.intValue()].setHiddenButton(true);
                        WordItemView chosenView = new WordItemView(getContext(), answers[next2.intValue()].getWord(), "", "",
                                next2.intValue(), null, false, false, "", false, false, false);
                        listAnswers.add(chosenView);
                        ((FlowLayout) binding.tagGroup).addView(chosenView);
                    }
                }

                boolean contains = false;
                // A key matches only when it has the same length as the chosen words and each pair
                // is equal after removing "." and "。", trimming and ignoring case, so "Desu."
                // matches "desu".
                if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()) {
                    List<String> correctAnswerList = content.getCorectAnswer();
                    expectedAnswers = correctAnswerList == null ? new ArrayList<>() : correctAnswerList;
                    if (expectedAnswers.size() == listAnswers.size()) {
                        contains = true;
                        for (int i2 = 0; i2 < expectedAnswers.size(); i2++) {
                            String ke_answer = listAnswers.get(i2).getWord().replace(".", "").replace("\u3002", "").trim();
                            String answerAtIndex = expectedAnswers.get(i2).replace(".", "").replace("\u3002", "").trim();
                            if (!ke_answer.toLowerCase().trim().equals(answerAtIndex.toLowerCase().trim())) {
                                contains = false;
                                break;
                            }
                        }
                    }
                }

                // Alternative keys are tried only when the main key did not match. mergedAnswers
                // keeps the first non-empty list visited and becomes expectedAnswers when there
                // is no main key.
                if (!contains && content.getCorectAnswerList() != null && !content.getCorectAnswerList().isEmpty()) {
                    ArrayList<String> mergedAnswers = new ArrayList<>();
                    if (expectedAnswers == null) {
                        expectedAnswers = mergedAnswers;
                    }
                    Iterator<List<String>> it3 = content.getCorectAnswerList().iterator();
                    while (it3.hasNext()) {
                        List<String> nextList = it3.next();
                        if (nextList == null) {
                            nextList = new ArrayList<>();
                        }
                        // contains is set again for every list whose length matches, and the first
                        // list that fully matches ends the search.
                        if (nextList.size() == listAnswers.size()) {
                            contains = true;
                            for (int i3 = 0; i3 < nextList.size(); i3++) {
                                String ke_answer2 = listAnswers.get(i3).getWord().replace(".", "").replace("\u3002", "").trim();
                                String answerAtIndex2 = nextList.get(i3).replace(".", "").replace("\u3002", "").trim();
                                if (!ke_answer2.toLowerCase().trim().equals(answerAtIndex2.toLowerCase().trim())) {
                                    contains = false;
                                    break;
                                }
                            }
                        }
                        if (mergedAnswers.isEmpty()) {
                            mergedAnswers.addAll(nextList);
                        }
                        if (contains) {
                            break;
                        }
                    }
                }

                // On a mismatch the chips are coloured position by position against
                // expectedAnswers: equal words get the selected colour and the others a second
                // colour. Chosen words beyond the key's length also get the second colour.
                if (!contains && expectedAnswers != null && !expectedAnswers.isEmpty() && listAnswers != null) {
                    for (int i4 = 0; i4 < expectedAnswers.size() && i4 < listAnswers.size(); i4++) {
                        String ke_answer3 = listAnswers.get(i4).getWord().replace(".", "").replace("\u3002", "").trim();
                        String answerAtIndex3 = expectedAnswers.get(i4).replace(".", "").replace("\u3002", "").trim();
                        if (ke_answer3.trim().equalsIgnoreCase(answerAtIndex3.trim())) {
                            listAnswers.get(i4).setTextColor(ColorCompat.getColor(getContext(), R.color.selected_color));
                        } else {
                            listAnswers.get(i4).setTextColor(ColorCompat.getColor(getContext(), 2131099766));
                        }
                    }
                    if (expectedAnswers.size() < listAnswers.size()) {
                        for (int i6 = expectedAnswers.size(); i6 < listAnswers.size(); i6++) {
                            listAnswers.get(i6).setTextColor(ColorCompat.getColor(getContext(), 2131099766));
                        }
                    }
                } else if (contains && !expectedAnswers.isEmpty() && listAnswers != null) {
                    for (int i7 = 0; i7 < listAnswers.size(); i7++) {
                        listAnswers.get(i7).setTextColor(ColorCompat.getColor(getContext(), R.color.selected_color));
                    }
                }
            }
        }
        ((ImageButton) binding.actionButton).applyStyle(new AnswerStepTask(this, 0));
        ((LinearButton) binding.tabContainer).setClickAction(new AnswerStepTask(this, 1));
        ((TextButton) binding.filterButton).applyStyle(new AnswerStepTask(this, 2));
    }
}
