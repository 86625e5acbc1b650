/*
 * Builds a question screen as a RelativeLayout: the question sentence is shown as a row of word
 * views that carry text, kana and romaji, the question audio can play when the screen opens, and
 * the answer strings appear as chips in random order. The constructor inflates and checks the
 * layout, parses the content JSON and calls setupUI. setupUI splits the three forms of the
 * sentence into matching parts, then builds word views either from ruby markup by hand or, when a
 * tokenizer service exists, through addTokenizedWords. Word views, answer views, the romaji
 * converter and the phrase counter are fields shared by these steps. updateCheckButton,
 * updateAudioAnimation and refreshTheme restyle the built views later, and lesson events reach the
 * view only while it is attached to a window.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import app.ui.binding.ScreenBinding2;
import app.callbacks3.ChatEventListener;
import app.holder.CharUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.LessonEvent;
import app.helpers.StringHelpers;
import app.furigana.WordItemView;
import app.furigana.WordItemView2;
import unzip.RomajiConverter;
import app.helpers.StringHelpers;
import app.support3.AppHelpers;
import svg.util.SvgUtils;
import app.helpers.StringHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * Holds the view binding and the parsed content for the whole life of the view. The listener
 * fields are created once, each constructed with this layout, and are handed to every word view
 * and answer view that setupUI makes.
 */
public final class QuestionLayout extends RelativeLayout {
    /**
     * One slot per entry in the content's answer list, indexed by answer position. Slots for null
     * or empty answers stay null, so every reader must skip nulls, as refreshTheme does.
     */
    public WordItemView[] answerViews;
    /**
     * Replaced with an empty list on every setupUI run; updateCheckButton only asks whether it is
     * null or empty.
     */
    public ArrayList selectedAnswers;
    /**
     * Resolved from the content's audio question for the current lesson. It is never null after
     * setupUI, since a null result is replaced with an empty string, and an empty path means no
     * audio is played.
     */
    public String audioPath;
    /**
     * Every WordItemView2 made for the question sentence, in the order they were added to the
     * question flow; the lesson event handler rebinds all of them.
     */
    public ArrayList wordViews;
    /**
     * Parts of the question text split on phrase tags. kanaParts and romajiParts are split the
     * same way and matched to these by index, so a list shorter than textParts gives empty kana or
     * romaji for the extra parts.
     */
    public ArrayList textParts;
    public ArrayList kanaParts;
    public ArrayList romajiParts;
    /**
     * Created with false in setupUI and used by both sentence-building paths to turn kana into
     * romaji.
     */
    public RomajiConverter romajiConverter;
    /**
     * -1 means idle: updateAudioAnimation then shows the resting image and schedules nothing. Any
     * other value is raised by one per call and taken modulo 3 to pick a frame.
     */
    public int audioAnimationStep = -1;
    /**
     * Set once the tokenizer path has run, so a later setupUI call with a tokenizer does not
     * rebuild the sentence; the ruby-markup path never reads it.
     */
    public boolean isTokenized = false;
    /**
     * Position of the next word inside a phrase. It is reset at the start of each phrase part and
     * when a non-phrase word is added.
     */
    public int phraseWordIndex = 0;
    /**
     * The three answer listeners share one class and differ only in the integer passed with this
     * layout; answerListener goes to every answer chip and flowListener's onRangeChanged to the
     * answer flow.
     */
    public final QuestionWordListener wordListener = new QuestionWordListener(this);
    public final QuestionAnswerListener answerListener = new QuestionAnswerListener(this, 0);
    public final QuestionAnswerListener selectedAnswerListener = new QuestionAnswerListener(this, 1);
    public final QuestionAnswerListener flowListener = new QuestionAnswerListener(this, 2);
    /**
     * Passed as the two callbacks of HeyJapanHelper.playAudio when setupUI starts the question
     * audio by itself.
     */
    public final AnswerColorTask audioSuccessListener = new AnswerColorTask(this, 0);
    public final AnswerColorTask audioErrorListener = new AnswerColorTask(this, 1);
    /**
     * Set only in the constructor. Its fields are reached under names unlike their roles:
     * tabletRoot is cast as the check button, imageView as the audio button, buttonRoot as the
     * question box, detailView holds the question words, contentView the answer chips and
     * progressView the selected chips.
     */
    public final ScreenBinding2 binding;
    /**
     * Parsed from the JSON argument with Gson; setupUI reads it, and the tokenizer path reads it
     * again to report a question it could not build.
     */
    public final Content content;
    public final String lessonId;
    /**
     * Filled from the listener argument, not from the activity argument; the tokenizer path casts
     * it back to ChatEventListener to cancel when building words throws.
     */
    public final BaseActivity activity;

    /**
     * Looks up each required child of the inflated layout in turn. missingId always holds the id
     * being looked up, so when a lookup returns null the exception below names exactly that view.
     * Order matters on success: binding, content and lessonId must be set before setupUI reads
     * them, and the click actions are attached only after the UI is built.
     */
    public QuestionLayout(BaseActivity activity, String contentJson, String lessonId, ChatEventListener listener) {
        super(activity);
        // Inflated without a parent and then added as this view's only child; setupUI later gives
        // that root match-parent size.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_question_021c, null, false);
        int missingId = R.id.check_button;
        TextButton checkButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_button);
        if (checkButton != null) {
            missingId = R.id.hint_button;
            ImageButton audioButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.hint_button);
            if (audioButton != null) {
                missingId = R.id.first_flow_layout;
                FlowLayout firstFlowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_flow_layout);
                if (firstFlowLayout != null) {
                    missingId = R.id.second_flow_layout;
                    FlowLayout secondFlowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_flow_layout);
                    if (secondFlowLayout != null) {
                        missingId = R.id.flowLayout;
                        FlowLayout thirdFlowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.flowLayout);
                        if (thirdFlowLayout != null) {
                            missingId = R.id.lines_layout;
                            LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lines_layout);
                            if (contentLayout != null) {
                                missingId = R.id.overlay_view;
                                NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.overlay_view);
                                if (scrollView != null) {
                                    missingId = R.id.tv_title;
                                    TextView titleTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_title);
                                    if (titleTextView != null) {
                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        missingId = R.id.btn_confirm;
                                        LinearButton questionBox = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_confirm);
                                        if (questionBox != null) {
                                            // The root layout is passed twice, once as the binding
                                            // root and once in a later slot.
                                            binding = new ScreenBinding2(rootLayout, checkButton, audioButton,
                                                    firstFlowLayout, secondFlowLayout, thirdFlowLayout, contentLayout,
                                                    scrollView, titleTextView, rootLayout, questionBox);
                                            addView(rootLayout);
                                            // setupUI reads content straight away, so parsing must
                                            // yield an object here.
                                            content = AppHelpers.fromJson(Content.class, new Gson(), contentJson);
                                            this.lessonId = lessonId;
                                            this.activity = (BaseActivity) listener;
                                            setupUI(content);
                                            // Each button gets its own AnswerColorTask, told apart
                                            // only by its integer code; the audio button's task is
                                            // separate from the two audio callbacks kept in
                                            // fields.
                                            audioButton.setOnClickAction(new AnswerColorTask(this, 2));
                                            questionBox.setOnClickAction(new AnswerColorTask(this, 3));
                                            checkButton.setOnClickAction(new AnswerColorTask(this, 4));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the resource name of the id being
        // looked up at that moment goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Recolours the check button by whether any answer is selected. With a selection it uses the
     * theme's check colour when that is non-zero, else the selected colour resource; with no
     * selection, or a null list, it uses one of two resources picked by the theme preference, 0
     * choosing the first. The corner radius is 20 in every case.
     */
    public static void updateCheckButton(QuestionLayout layout) {
        Float radius = 20.0F;
        ScreenBinding2 binding = layout.binding;
        ArrayList selected = layout.selectedAnswers;
        if (selected != null && !selected.isEmpty()) {
            // A zero colour counts as unset and sends control to the resource fallback.
            int checkColor = AppTheme.getInstance().getColor("color_question_check");
            if (checkColor != 0) {
                ((TextButton) binding.tabletRoot).setBackground(
                        DrawableHelper.rectangleAtt(layout.getContext(), checkColor, radius));
                return;
            }
            TextButton checkButton = (TextButton) binding.tabletRoot;
            PracticeHelpers.applyButtonBackground(R.color.selected_color, layout.getContext(), radius, checkButton);
            return;
        }
        TextButton checkButton = (TextButton) binding.tabletRoot;
        Context context = layout.getContext();
        PracticeHelpers.applyButtonBackground(AppPreferences.getInstance().getTheme() == 0 ? 2131099722
                : 2131099731, context, radius, checkButton);
    }

    /**
     * Builds the whole screen from the content: styles the title area and check button, may start
     * the question audio, splits the text, kana and romaji forms into matching parts, makes word
     * views per part through the ruby-markup path or the tokenizer path, and lays out the answer
     * chips in random order. Each run replaces the part lists, the word view list, answerViews and
     * selectedAnswers.
     */
    private void setupUI(Content content) {
        Float radius = 20.0F;
        // -1 for both sizes is MATCH_PARENT, so the inflated root fills this layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        ScreenBinding2 binding = this.binding;
        View root = (ConstraintLayout) binding.getRoot();
        FlowLayout answerFlow = (FlowLayout) binding.contentView;
        View questionBox = (LinearButton) binding.buttonRoot;
        root.setLayoutParams(params);
        ((TextView) binding.textView).setVisibility(AppPreferences.getInstance().getIsShowTitleQuestion() ? 0 : 8);
        int titleColor = AppTheme.getInstance().getColor("color_question_title_bg");
        if (titleColor != 0) {
            questionBox.setBackground(DrawableHelper.rectangleAtt(getContext(), titleColor, radius));
        } else {
            // With no theme colour, theme preference 0 picks the first hex colour and any other
            // value the second.
            questionBox.setBackground(DrawableHelper.rectangle(getContext(),
                    AppPreferences.getInstance().getTheme() == 0 ? "#EAF4E0" : "#404040", radius));
        }
        ((TextButton) binding.tabletRoot)
                .setBackground(DrawableHelper.rectangle(getContext(),
                AppPreferences.getInstance().getTheme() == 0 ? 2131099722 : 2131099731, radius));
        Context context = getContext();
        String audioQuestion = content.getAudioQuestion();
        String lessonId = this.lessonId;
        // The audio question is resolved through PracticeHelpers against the context and lesson
        // id; a null result becomes an empty string below, so the checks that follow never see
        // null.
        this.audioPath = PracticeHelpers.resolveLocalizedText(context, lessonId, audioQuestion);
        romajiConverter = new RomajiConverter(Boolean.FALSE);
        if (this.audioPath == null) {
            this.audioPath = "";
        }
        // Audio starts only when there is a path, the audio-lesson setting is on and the
        // hide-listen setting is off; the two listener fields receive the outcome.
        if (!this.audioPath.isEmpty() && AppPreferences.getInstance().getIsAudioLesson()
                && !AppPreferences.getInstance().getIsHideListenActive()) {
            HeyJapanHelper.playAudio(this.audioPath, audioSuccessListener, audioErrorListener);
        }
        String text;
        // Each form is trimmed and a null form becomes empty, so the contains and split steps
        // below never see null.
        if (content.getTextQuestion() != null) {
            text = content.getTextQuestion().trim();
        } else {
            text = "";
        }
        String kana;
        if (content.getKanaQuestion() != null) {
            kana = content.getKanaQuestion().trim();
        } else {
            kana = "";
        }
        String romaji;
        if (content.getRomajiQuestion() != null) {
            romaji = content.getRomajiQuestion().trim();
        } else {
            romaji = "";
        }
        // if one of the three forms ends the sentence, all of them should
        if (text.contains("\u3002") || kana.contains("\u3002") || romaji.contains("\u3002")) {
            if (!text.contains("\u3002")) {
                text = text.concat("\u3002");
            }
            if (!kana.contains("\u3002")) {
                kana = kana.concat("\u3002");
            }
            if (!romaji.contains("\u3002")) {
                romaji = romaji.concat("\u3002");
            }
        }
        textParts = new ArrayList<>();
        kanaParts = new ArrayList<>();
        romajiParts = new ArrayList<>();
        this.wordViews = new ArrayList<>();
        // split the question into plain parts and <p>...</p> phrase parts
        for (; text.contains("<p>") && text.contains("</p>"); text = StringHelpers.substringAfter(text, "</p>", 4)) {
            // When the text does not start with a phrase, the leading plain stretch is handed to
            // cutBeforeTag with the parts list, and its return replaces the text before the phrase
            // is taken.
            if (text.indexOf("<p>") != 0) {
                text = StringHelpers.cutBeforeTag(text, "<p>", 0, textParts, "<p>");
            }
            // Phrase parts keep their tags here; the view-building loops below recognise a phrase
            // by them and strip them there.
            PracticeHelpers.addSubstring(text, "</p>", 4, 0, textParts);
        }
        // Whatever follows the last phrase becomes the final part; an empty tail adds nothing, so
        // a question made only of phrases ends with a phrase part.
        if (!text.isEmpty()) {
            textParts.add(text);
        }
        // Kana and romaji are split by the same rules so that, when all three forms carry the same
        // tags, part i of each list covers the same stretch of the sentence.
        for (; kana.contains("<p>") && kana.contains("</p>"); kana = StringHelpers.substringAfter(kana, "</p>", 4)) {
            if (kana.indexOf("<p>") != 0) {
                kana = StringHelpers.cutBeforeTag(kana, "<p>", 0, kanaParts, "<p>");
            }
            PracticeHelpers.addSubstring(kana, "</p>", 4, 0, kanaParts);
        }
        if (!kana.isEmpty()) {
            kanaParts.add(kana);
        }
        for (; romaji.contains("<p>") && romaji.contains("</p>"); romaji = StringHelpers.substringAfter(romaji, "</p>", 4)) {
            if (romaji.indexOf("<p>") != 0) {
                romaji = StringHelpers.cutBeforeTag(romaji, "<p>", 0, romajiParts, "<p>");
            }
            PracticeHelpers.addSubstring(romaji, "</p>", 4, 0, romajiParts);
        }
        if (!romaji.isEmpty()) {
            romajiParts.add(romaji);
        }
        (this.wordViews = new ArrayList<>()).clear();
        ViewGroup questionFlow = (FlowLayout) binding.detailView;
        // Clearing old children keeps the flow holding only word views from this run, which
        // refreshTheme depends on when it casts them.
        questionFlow.removeAllViews();
        int textCount = textParts.size();
        int kanaCount = kanaParts.size();
        int romajiCount = romajiParts.size();
        // A null service holder selects the ruby-markup path; otherwise the tokenizer path runs,
        // but only while isTokenized is still false.
        AppServiceHolder tokenizer = AppServiceHolder.getInstance();
        if (tokenizer == null) {
            // no tokenizer available: split the ruby markup by hand
            for (int index = 0; index < textCount; index++) {
                String part = (String) textParts.get(index);
                int phraseFlag;
                // A phrase part becomes a single WordItemView2 flagged as a phrase, and its tags
                // are dropped.
                if (part.contains("<p>") && part.contains("</p>")) {
                    part = part.replace("<p>", "").replace("</p>", "");
                    phraseFlag = 1;
                } else {
                    phraseFlag = 0;
                }
                String kanaPart;
                // A kana list shorter than the text list leaves later parts with empty kana;
                // phrase tags are stripped from every kana part, plain or not.
                if (kanaCount > index) {
                    kanaPart = ((String) kanaParts.get(index)).replace("<p>", "").replace("</p>", "");
                } else {
                    kanaPart = "";
                }
                String romajiPart;
                if (romajiCount > index) {
                    // Spaces are removed from the romaji so each word's romaji can be searched for
                    // in it as one unbroken run.
                    romajiPart = ((String) romajiParts.get(index)).replace("<p>", "").replace("</p>", "").replace(" ", "");
                } else {
                    romajiPart = "";
                }
                QuestionWordListener listener = this.wordListener;
                // The phrase view gets the whole phrase text, kana and romaji at once; no per-word
                // romaji matching is done for it.
                if (phraseFlag != 0) {
                    WordItemView2 wordView = new WordItemView2(getContext(), part, kanaPart, romajiPart, true, listener);
                    this.wordViews.add(wordView);
                    questionFlow.addView(wordView);
                } else {
                    String rubyText;
                    // Without kana the trimmed text is used as is; otherwise the kana, the trimmed
                    // text and the empty <rt></rt> pair with an empty replacement go to
                    // decodeTrimAndReplace, and its result is scanned for ruby blocks.
                    if (kanaPart.isEmpty()) {
                        rubyText = part.trim();
                    } else {
                        rubyText = StringHelpers.decodeTrimAndReplace(kanaPart, part.trim(), "<rt></rt>", "");
                    }
                    // Text without any ruby block is wrapped in one, so the matcher below finds at
                    // least one block, even for an empty string.
                    if (!rubyText.contains("<ruby>")) {
                        rubyText = StringHelpers.concat("<ruby>", rubyText, "</ruby>");
                    }
                    // The reluctant .*? makes each match end at the nearest closing tag, so
                    // neighbouring blocks come out one by one rather than as one match.
                    Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(rubyText);
                    // Collects characters that must share one view. It is declared outside the
                    // loop and cleared only after a view is made, so a character held back at the
                    // end of one block joins the first character of the next.
                    String pending = "";
                    while (matcher.find()) {
                        String rubyPart = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                        // A block with a reading becomes one view: the base is the text before
                        // <rt>, the reading is what lies inside it, and the romaji is converted
                        // from the reading, or from the base when the reading is empty.
                        if (rubyPart.contains("<rt>") && rubyPart.contains("</rt>")) {
                            String base = rubyPart.substring(0, rubyPart.indexOf("<rt>"));
                            String reading = StringHelpers.substringFromReplacing(rubyPart, "<rt>", "<rt>", "").replace("</rt>", "");
                            String wordRomaji = romajiConverter.toRomaji(reading.isEmpty() ? base : reading).toLowerCase();
                            // The word's romaji is looked up case-insensitively in the part's
                            // romaji and, when found, replaceAt is applied at that position to
                            // update romajiPart.
                            if (romajiPart.toLowerCase().contains(wordRomaji)) {
                                romajiPart = StringHelpers.replaceAt(wordRomaji, romajiPart.toLowerCase().indexOf(wordRomaji), romajiPart);
                            }
                            WordItemView2 wordView = new WordItemView2(getContext(), base, reading, wordRomaji, false, listener);
                            this.wordViews.add(wordView);
                            questionFlow.addView(wordView);
                        } else {
                            // A block without a reading is split into views of one character, or
                            // of a character plus what joins it.
                            int length = rubyPart.length();
                            for (int charIndex = 0; charIndex < length; charIndex++) {
                                // Characters are appended to pending one at a time. With the two
                                // characters き and small ya, き is held because the next character
                                // is small ya, and the next pass converts both as one view.
                                pending = AppHelpers.appendCharAt(charIndex, rubyPart, CharUtils.newBuilder(pending));
                                if (charIndex < length - 1) {
                                    // a following small ya/yu/yo belongs to the same syllable
                                    switch (StringHelpers.charStringAt(charIndex, 1, rubyPart)) {
                                        case "\u3083":
                                        case "\u3085":
                                        case "\u3087":
                                            continue;
                                        default:
                                            break;
                                    }
                                }
                                String syllableRomaji;
                                // Single characters with a fixed romaji are listed here; anything
                                // else, including joined syllables, goes to the converter. A case
                                // matches only when pending is exactly that one character.
                                switch (pending) {
                                    case "\u304d":
                                        syllableRomaji = "ki";
                                        break;
                                    // A small tsu leaves pending as it is and makes no view, so it
                                    // is converted together with the next character; if nothing
                                    // follows in the part, no view is made for it.
                                    case "\u3063":
                                        continue;
                                    // For this character the romaji decides: when the remaining
                                    // romaji starts with "wa" it gets "wa", otherwise "ha"; the
                                    // next case does the same with "e" and "he".
                                    case "\u306f":
                                        syllableRomaji = "wa";
                                        if (romajiPart.indexOf("wa") == 0) {
                                            break;
                                        }
                                        syllableRomaji = "ha";
                                        break;
                                    case "\u3078":
                                        syllableRomaji = "e";
                                        if (romajiPart.indexOf("e") == 0) {
                                            break;
                                        }
                                        syllableRomaji = "he";
                                        break;
                                    // The long vowel mark repeats the last letter of the previous
                                    // view's romaji, so after a view with romaji "ko" it gets "o".
                                    // With no previous view or empty romaji it is held in pending
                                    // like the small tsu.
                                    case "\u30fc":
                                        if (!this.wordViews.isEmpty()) {
                                            String previousRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, this.wordViews)).getRomaji();
                                            if (!previousRomaji.isEmpty()) {
                                                syllableRomaji = StringHelpers.lastChars(1, previousRomaji);
                                                break;
                                            }
                                        }
                                        continue;
                                    case "\u4eba":
                                        syllableRomaji = "hito";
                                        break;
                                    case "\u50cd":
                                        syllableRomaji = "hatara";
                                        break;
                                    case "\u65e5":
                                        syllableRomaji = "ou";
                                        break;
                                    case "\u6628":
                                        syllableRomaji = "kin";
                                        break;
                                    case "\u79c1":
                                        syllableRomaji = "watashi";
                                        break;
                                    default:
                                        syllableRomaji = romajiConverter.toRomaji(pending);
                                        break;
                                }
                                if (romajiPart.toLowerCase().contains(syllableRomaji)) {
                                    romajiPart = StringHelpers.replaceAt(syllableRomaji, romajiPart.toLowerCase().indexOf(syllableRomaji), romajiPart);
                                }
                                WordItemView2 wordView = new WordItemView2(getContext(), pending, "", syllableRomaji, false, listener);
                                this.wordViews.add(wordView);
                                questionFlow.addView(wordView);
                                // Clearing pending only after a view is made is what lets held
                                // characters join the next one.
                                pending = "";
                            }
                        }
                    }
                }
            }
        } else if (!isTokenized) {
            // Each part is tokenized on its own, so a phrase's words never mix with neighbouring
            // parts; each part's word list and its three strings then go to addTokenizedWords.
            for (int index = 0; index < textCount; index++) {
                String part = (String) textParts.get(index);
                boolean isPhrase;
                if (part.contains("<p>") && part.contains("</p>")) {
                    part = part.replace("<p>", "").replace("</p>", "");
                    isPhrase = true;
                } else {
                    isPhrase = false;
                }
                String kanaPart;
                if (kanaCount > index) {
                    kanaPart = ((String) kanaParts.get(index)).replace("<p>", "").replace("</p>", "");
                } else {
                    kanaPart = "";
                }
                // The tokenizer returns Token objects; only their surface strings are kept as
                // words.
                ArrayList tokens = tokenizer.tokenize(part);
                ArrayList words = new ArrayList<>();
                for (int tokenIndex = 0; tokenIndex < tokens.size(); tokenIndex++) {
                    String surface = ((Token) tokens.get(tokenIndex)).getSurface();
                    int nextIndex = tokenIndex + 1;
                    // keep a following comma attached to its word
                    if (nextIndex < tokens.size() && ((Token) tokens.get(nextIndex)).getSurface().equals("\u3001")) {
                        surface = SvgUtils.concatTwo(surface, "\u3001");
                        // Skipping the comma token stops it becoming a word of its own; for
                        // example the surfaces 私, 、 and は give the words 私、 and は.
                        tokenIndex = nextIndex;
                    }
                    words.add(surface);
                }
                try {
                    // A missing romaji part is read as "". Any exception reports the question
                    // through RetrofitRouter and cancels through the listener; the loop then goes
                    // on with the next part.
                    addTokenizedWords(isPhrase, part, kanaPart, romajiCount > index ? ((String) romajiParts.get(index)).replace(" ", "") : "", words);
                } catch (Exception e) {
                    RetrofitRouter router = RetrofitRouter.getInstance();
                    Content current = this.content;
                    String textQuestion = current.getTextQuestion();
                    router.postEvent(current.getCountQuestion(), lessonId, textQuestion, current.getKind());
                    BaseActivity owner = activity;
                    if (owner != null) {
                        ((ChatEventListener) owner).onCancel();
                    }
                }
            }
            // Set even when some parts threw, so the sentence is not built again on a later call.
            isTokenized = true;
        }
        // A null answer list is treated as empty, giving an empty answerViews array and no chips.
        List<String> answer = content.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
        }
        int answerCount = answer.size();
        this.answerViews = new WordItemView[answerCount];
        selectedAnswers = new ArrayList<>();
        // The answer flow reports range changes to flowListener's onRangeChanged through a method
        // reference.
        answerFlow.setListener(flowListener::onRangeChanged);
        ArrayList order = new ArrayList<>();
        // Only non-empty answers get a view and an entry in order. For answers "a", "" and "b",
        // slots 0 and 2 are filled, slot 1 stays null, and order is [0, 2] before shuffling.
        for (int index = 0; index < answerCount; index++) {
            if (answer.get(index) != null && !answer.get(index).isEmpty()) {
                this.answerViews[index] = new WordItemView(getContext(), answer.get(index), "", "", index, answerListener, false, true, "", false, false,
                        false);
                order.add(Integer.valueOf(index));
            }
        }
        // Shuffling indices instead of views keeps answerViews in content order, so an answer's
        // index still identifies it while the chips appear in random order.
        Collections.shuffle(order);
        int orderCount = order.size();
        int position = 0;
        while (position < orderCount) {
            Object item = order.get(position);
            position++;
            Integer answerIndex = (Integer) item;
            answerFlow.addView(this.answerViews[answerIndex.intValue()]);
        }
    }

    /**
     * Pairs each token with its slice of the kana string and its romaji, then adds one
     * WordItemView2 per word. Kana is consumed from the front, so the words must be in sentence
     * order.
     */
    public final void addTokenizedWords(boolean isPhrase, String text, String kana, String romaji, ArrayList words) {
        ArrayList textWords = new ArrayList<>();
        ArrayList kanaWords = new ArrayList<>();
        String phraseText;
        String phraseKana;
        String phraseRomaji;
        String remainingRomaji;
        // For a phrase the counter restarts, and the full phrase text, kana and tag-free romaji
        // are kept to pass to every word view of the phrase; plain parts pass null for all three.
        if (isPhrase) {
            phraseWordIndex = 0;
            remainingRomaji = romaji.replace("<p>", "").replace("</p>", "");
            phraseText = text;
            phraseKana = kana;
            phraseRomaji = remainingRomaji;
        } else {
            remainingRomaji = romaji;
            phraseText = null;
            phraseKana = null;
            phraseRomaji = null;
        }
        // remainingText and remainingKana shrink as words are matched. Each word adds its text
        // slice to textWords and its kana slice to kanaWords, and the two lists are paired by
        // index after the loop.
        int size = words.size();
        String remainingText = text;
        String remainingKana = kana;
        // pair every tokenized word with its reading taken from the kana string
        for (int i = 0; i < size; i++) {
            String word = (String) words.get(i);
            // The last word takes all the kana still left, so any mismatch built up earlier ends
            // up in its reading.
            if (i == size - 1) {
                kanaWords.add(remainingKana);
                remainingKana = "";
            } else if (!remainingKana.contains(word) || remainingKana.indexOf(word) != 0) {
                int next = i + 1;
                if (next < size) {
                    // If the next word occurs in the kana, its start there marks the end of this
                    // word's reading; the next word is first lengthened with following text
                    // characters while canExtendMatch allows. Example: text 私は, words 私 and は,
                    // kana わたしは: は is found at index 3, so the reading is わたし.
                    if (remainingKana.contains((CharSequence) words.get(next))) {
                        String nextWord = (String) words.get(next);
                        int indexOf = remainingText.indexOf(nextWord) + nextWord.length() - 1;
                        StringBuilder builder = new StringBuilder(nextWord);
                        while (true) {
                            indexOf++;
                            if (indexOf >= remainingText.length() || !StringHelpers.canExtendMatch(builder, new StringBuilder(), remainingText, indexOf, remainingKana)) {
                                break;
                            }
                            builder.append(remainingText.charAt(indexOf));
                        }
                        int readingEnd = remainingKana.indexOf(builder.toString());
                        String reading;
                        // A reading shorter than the word is not accepted, so the search moves to
                        // a later occurrence of the next word; when there is none, the short
                        // reading is kept.
                        for (reading = remainingKana.substring(0, readingEnd); reading.length() < word.length(); reading = remainingKana.substring(0,
                                readingEnd)) {
                            String following = (String) words.get(next);
                            int from = readingEnd + 1;
                            if (remainingKana.indexOf(following, from) == -1) {
                                break;
                            }
                            readingEnd = remainingKana.indexOf((String) words.get(next), from);
                        }
                        // cutAndRecord gets the reading and the kana along with kanaWords, and its
                        // result becomes the new remaining kana.
                        remainingKana = StringHelpers.cutAndRecord(reading, remainingKana, reading, kanaWords);
                    } else {
                        // The scan starts at the word's last character, so the anchor is the
                        // rightmost usable one; running off the front sets foundAnchor to 0 and
                        // anchorIndex to -1.
                        int charIndex = word.length() - 1;
                        String anchor = null;
                        int foundAnchor;
                        int anchorIndex;
                        // look for the last character of the word that also appears later in the kana
                        while (true) {
                            if (charIndex < 0) {
                                foundAnchor = 0;
                                anchorIndex = -1;
                                break;
                            }
                            anchor = String.valueOf(word.charAt(charIndex));
                            if (remainingKana.contains(anchor) && remainingKana.indexOf(anchor) != 0) {
                                // The anchor is lengthened along the text in the same way as the
                                // next word above, then its occurrences in the kana are tried in
                                // order until one lies at least as far in as offsetOf gives for
                                // the anchor within the word.
                                int indexOf = remainingText.indexOf(anchor);
                                StringBuilder builder = new StringBuilder(anchor);
                                while (true) {
                                    indexOf++;
                                    if (indexOf >= remainingText.length()
                                            || !StringHelpers.canExtendMatch(builder, new StringBuilder(), remainingText, indexOf, remainingKana)) {
                                        break;
                                    }
                                    builder.append(remainingText.charAt(indexOf));
                                }
                                for (anchorIndex = remainingKana.indexOf(builder.toString()); anchorIndex != -1
                                        && remainingKana.substring(0, anchorIndex).length() < StringHelpers.offsetOf(0, word, anchor); anchorIndex = remainingKana.indexOf(builder.toString(),
                                        anchorIndex + 1)) {}
                                foundAnchor = 1;
                                break;
                            }
                            charIndex--;
                        }
                        // With no anchor, the word is handed with the next word to appendSplit and
                        // the loop moves on without consuming text or kana, so no slices are
                        // recorded for this word here.
                        if (foundAnchor == 0 || anchorIndex == -1) {
                            StringHelpers.appendSplit(CharUtils.newBuilder(word), (String) words.get(next), words, next);
                            continue;
                        }
                        // With an anchor, the kana up to anchorIndex is cut and recorded, the
                        // words list is updated through buildReplacement and appendSplit, and the
                        // word is cut down to the text before the anchor, so only that prefix is
                        // consumed from the text below.
                        remainingKana = StringHelpers.cutAt(0, anchorIndex, remainingKana, kanaWords);
                        StringBuilder builder = new StringBuilder();
                        StringHelpers.appendSplit(builder, (String) StringHelpers.buildReplacement(word, anchor, builder, words, next), words, next);
                        word = word.substring(0, word.indexOf(anchor));
                    }
                } else {
                    remainingKana = StringHelpers.cutPrefix(word, remainingKana, 0, kanaWords);
                }
            } else {
                // A word at the very start of the kana is its own reading, so it is cut straight
                // off the front.
                remainingKana = StringHelpers.cutPrefix(word, remainingKana, 0, kanaWords);
            }
            // The text is advanced by the current word, possibly shortened above, keeping text
            // slices and kana slices in step.
            remainingText = StringHelpers.consumeMatch(word, remainingText, textWords);
        }
        // Views are built only when there are at least as many text slices as kana slices, and
        // only as many as there are kana slices; otherwise this part shows no words.
        if (textWords.size() >= kanaWords.size()) {
            int doubleNext = 0;
            for (int index = 0; index < kanaWords.size(); index++) {
                String wordText = (String) textWords.get(index);
                String wordKana = (String) kanaWords.get(index);
                String reading;
                // Empty kana means the word is read as written, so its text is converted instead.
                if (wordKana.isEmpty()) {
                    reading = wordText;
                } else {
                    reading = wordKana;
                }
                // A double quote at the front of the remaining romaji is dropped before this
                // particle so the "wa" test below sees the letters.
                if (reading.equals("\u306f") && remainingRomaji.indexOf("\"") == 0) {
                    remainingRomaji = remainingRomaji.substring(1).trim();
                }
                String wordRomaji;
                // These three particles can be read two ways, so the remaining romaji decides: the
                // first gives "wa" or "ha", the second "e" or "he", the third "o" or "wo". All
                // other readings go to the converter.
                switch (reading) {
                    case "\u306f":
                        if (remainingRomaji.indexOf("wa") == 0) {
                            wordRomaji = "wa";
                            break;
                        }
                        wordRomaji = "ha";
                        break;
                    case "\u3078":
                        wordRomaji = "e";
                        if (remainingRomaji.indexOf("e") == 0) {
                            break;
                        }
                        wordRomaji = "he";
                        break;
                    case "\u3092":
                        wordRomaji = "o";
                        if (remainingRomaji.indexOf("o") == 0) {
                            break;
                        }
                        wordRomaji = "wo";
                        break;
                    default:
                        wordRomaji = romajiConverter.toRomaji(reading);
                        break;
                }
                // a small tsu at the end of the previous word doubles this word's first consonant
                if (doubleNext != 0) {
                    wordRomaji = StringHelpers.joinPair(0, wordRomaji, wordRomaji, new StringBuilder());
                    doubleNext = 0;
                }
                // Scanning the reading one character at a time rewrites the remaining romaji, and
                // for some characters the word's romaji too, so the converter's spelling of those
                // characters is swapped for the fixed one; a small tsu sets the flag only in the
                // last position.
                for (int charIndex = 0; charIndex < reading.length(); charIndex++) {
                    String character = StringHelpers.charAtAsString(charIndex, reading);
                    switch (character) {
                        case "\u304d":
                            remainingRomaji = remainingRomaji.replace(romajiConverter.toRomaji(character), "ki");
                            break;
                        case "\u3063":
                            if (charIndex == reading.length() - 1) {
                                doubleNext = 1;
                            }
                            break;
                        case "\u4eba":
                            remainingRomaji = remainingRomaji.replace(romajiConverter.toRomaji(character), "hito");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(character), "hito");
                            break;
                        case "\u50cd":
                            remainingRomaji = remainingRomaji.replace(romajiConverter.toRomaji(character), "hatara");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(character), "hatara");
                            break;
                        case "\u65e5":
                            remainingRomaji = remainingRomaji.replace(romajiConverter.toRomaji(character), "ou");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(character), "ou");
                            break;
                        case "\u6628":
                            remainingRomaji = remainingRomaji.replace(romajiConverter.toRomaji(character), "kin");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(character), "kin");
                            break;
                        case "\u79c1":
                            remainingRomaji = remainingRomaji.replace(romajiConverter.toRomaji(character), "watashi");
                            break;
                        default:
                            break;
                    }
                }
                // The word's romaji is then searched case-insensitively in the remaining romaji;
                // when it is missing, words with the ha character try swapping ha and wa, and
                // words with the long vowel mark are rebuilt below for a second try.
                if (remainingRomaji.toLowerCase().contains(wordRomaji)) {
                    remainingRomaji = StringHelpers.replaceAt(wordRomaji, remainingRomaji.toLowerCase().indexOf(wordRomaji), remainingRomaji);
                } else if (wordKana.contains("\u306f")) {
                    if (remainingRomaji.toLowerCase().contains(wordRomaji.replace("ha", "wa"))) {
                        wordRomaji = wordRomaji.replace("ha", "wa");
                        remainingRomaji = StringHelpers.replaceAt(wordRomaji, remainingRomaji.toLowerCase().indexOf(wordRomaji), remainingRomaji);
                    } else if (remainingRomaji.toLowerCase().contains(wordRomaji.replace("wa", "ha"))) {
                        wordRomaji = wordRomaji.replace("wa", "ha");
                        remainingRomaji = StringHelpers.replaceAt(wordRomaji, remainingRomaji.toLowerCase().indexOf(wordRomaji), remainingRomaji);
                    }
                } else if (wordKana.contains("\u30fc")) {
                    // a long vowel mark repeats the vowel before it
                    StringBuilder builder = new StringBuilder();
                    // Example: for コーヒー the pieces are コ and ヒ; if the converter gives ko and hi,
                    // each piece followed by the mark gets its last vowel again, giving koohii.
                    // The position check uses indexOf, so a piece that also occurs earlier is
                    // checked at its first position.
                    for (String piece : wordKana.split("\u30fc")) {
                        builder.append(romajiConverter.toRomaji(piece));
                        int indexOf = wordKana.indexOf(piece);
                        int end = piece.length() + indexOf;
                        // end > 0 keeps an empty first piece, from kana that starts with the mark,
                        // from repeating anything.
                        if (end < wordKana.length() && wordKana.charAt(end) == '\u30fc' && end > 0) {
                            char last = AppHelpers.charFromEnd(1, builder);
                            if (last != 'a') {
                                if (last != 'e') {
                                    if (last != 'i') {
                                        if (last != 'o') {
                                            // For a last letter other than a, e, i or o,
                                            // appendVowelFallback decides what is added.
                                            StringHelpers.appendVowelFallback(builder, 1, romajiConverter);
                                        } else {
                                            builder.append('o');
                                        }
                                    } else {
                                        builder.append('i');
                                    }
                                } else {
                                    builder.append('e');
                                }
                            } else {
                                builder.append('a');
                            }
                        }
                    }
                    wordRomaji = builder.toString();
                    if (remainingRomaji.toLowerCase().contains(wordRomaji)) {
                        remainingRomaji = StringHelpers.replaceAt(wordRomaji, remainingRomaji.toLowerCase().indexOf(wordRomaji), remainingRomaji);
                    }
                }
                // Without a context the method returns before making any more views; views already
                // added stay.
                if (getContext() == null) {
                    return;
                }
                QuestionWordListener listener = this.wordListener;
                WordItemView2 wordView;
                // Phrase words share the phrase strings and carry their position, counted up here;
                // a plain word resets the counter and gets position 0.
                if (isPhrase) {
                    wordView = new WordItemView2(getContext(), wordText, wordKana, wordRomaji, listener, phraseText, phraseKana, phraseRomaji, phraseWordIndex);
                    phraseWordIndex++;
                } else {
                    phraseWordIndex = 0;
                    wordView = new WordItemView2(getContext(), wordText, wordKana, wordRomaji, false, listener, phraseWordIndex);
                }
                this.wordViews.add(wordView);
                ((FlowLayout) binding.detailView).addView(wordView);
            }
        }
    }

    /**
     * Shows the resting image when the step is -1; otherwise raises the step, picks an image by
     * the new step modulo 3, and posts a ViewActionRunnable with code 16 to run after 200 ms on a
     * new Handler, which needs a thread with a Looper. Example: step 0 becomes 1, frame 1; step 2
     * becomes 3, frame 0; frame 2 reuses the resting image.
     */
    public final void updateAudioAnimation() {
        int step = this.audioAnimationStep;
        ScreenBinding2 binding = this.binding;
        if (step == -1) {
            ((ImageButton) binding.imageView).setImageResource(2131231763);
            return;
        }
        int frame = (this.audioAnimationStep = step + 1) % 3;
        if (frame != 0) {
            if (frame != 1) {
                if (frame == 2) {
                    ((ImageButton) binding.imageView).setImageResource(2131231763);
                }
            } else {
                ((ImageButton) binding.imageView).setImageResource(2131231764);
            }
        } else {
            ((ImageButton) binding.imageView).setImageResource(2131231766);
        }
        new Handler().postDelayed(new ViewActionRunnable(this, 16), 200L);
    }

    /**
     * Reapplies theming to every view the screen owns: word views in the question flow are
     * rebound, and each answer view in answerViews and each chip in the selected-answer flow is
     * refreshed. Null answerViews, null slots and null children are skipped.
     */
    public final void refreshTheme() {
        ScreenBinding2 binding = this.binding;
        if (binding != null) {
            int index = 0;
            // Every child of questionFlow is cast to WordItemView2, so only word views may be added
            // there.
            for (int wordIndex = 0; wordIndex < ((FlowLayout) binding.detailView).getChildCount(); wordIndex++) {
                WordItemView2 wordView = (WordItemView2) ((FlowLayout) binding.detailView).getChildAt(wordIndex);
                if (wordView != null) {
                    wordView.bindViews();
                }
            }
            WordItemView[] answerViews = this.answerViews;
            if (answerViews != null) {
                for (WordItemView answerView : answerViews) {
                    if (answerView != null) {
                        answerView.refreshTheme();
                    }
                }
            }
            // Children of selectedAnswerFlow are cast to WordItemView, so only answer chips may be
            // placed there.
            for (; index < ((FlowLayout) binding.progressView).getChildCount(); index++) {
                WordItemView answerView = (WordItemView) ((FlowLayout) binding.progressView).getChildAt(index);
                if (answerView != null) {
                    answerView.refreshTheme();
                }
            }
        }
    }

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception,
     * so attaching the view again is harmless.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering before the superclass call stops lesson events reaching a view that is leaving
     * the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only events of type 4 are handled, by rebinding every sentence word view; other types are
     * ignored and a null list is skipped.
     */
    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type == 4) {
            ArrayList wordViews = this.wordViews;
            if (wordViews != null) {
                int size = wordViews.size();
                int index = 0;
                while (index < size) {
                    Object item = wordViews.get(index);
                    index++;
                    ((WordItemView2) item).bindViews();
                }
            }
        }
    }
}
