/*
 * Builds a multiple-choice question screen from one JSON lesson item. The constructor inflates the
 * layout, checks each required child view, wraps them in a binding and parses the JSON into a
 * Content. It then calls setupUI, which styles the panels, may start the question audio, and
 * splits the text, kana and romaji fields into parallel paragraph lists. From those lists it fills
 * the words container with WordItemView2 pieces, using alignWords when a tokenizer instance exists
 * and a per-character split otherwise. Answers are shuffled into an AnswerAdapter, and the
 * wordViews list is shared with the LessonEvent handler, which rebinds every word view.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BindingHelpers;
import com.google.gson.Gson;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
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
import app.callbacks3.ChatEventListener;
import app.helpers.StringHelpers;
import app.holder.CharUtils;
import app.support3.AppHelpers;
import app.ui.binding.FeatureScreenBinding;
import app.helpers.StringHelpers;
import answer.ui.AnswerAdapter;
import svg.util.SvgUtils;
import unzip.RomajiConverter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.LessonEvent;
import app.furigana.WordItemView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * Question screen that splits the question text, kana and romaji into paragraphs, adds one
 * WordItemView2 per word or character to the words container, and lists the answers in shuffled
 * order. It listens for LessonEvent only while attached to a window.
 */
public final class QuestionContentView extends RelativeLayout {
    /**
     * Holds the inflated views. Other methods reach them through casts on its fields: firstItem is
     * the audio button, firstView the hint button, secondItem the words container, secondView the
     * answers list and fifthView the question panel, matching the order they are passed in the
     * constructor.
     */
    public final FeatureScreenBinding binding;
    /**
     * Set from the constructor's callback argument by a cast, so a callback that is not a
     * BaseActivity fails there with ClassCastException; alignment failures later call onCancel on
     * it.
     */
    public final BaseActivity activityCallback;
    public final String lessonKey;

    /**
     * Raw lists: wordViews holds WordItemView2 instances in the order they were added to the words
     * container, and entry i of each paragraph list belongs to paragraph i of the other two
     * fields.
     */
    public ArrayList wordViews, textParagraphs, kanaParagraphs, romajiParagraphs;
    public AnswerAdapter adapter;
    /**
     * Localized question audio path; setupUI turns a null result into "", so it is never null once
     * the constructor finishes.
     */
    public String audioPath;
    public RomajiConverter romajiConverter;
    public final Content content;
    /**
     * hintIndex -1 makes cycleHint show one fixed image and return without advancing.
     */
    public int pendingIndex = -1, hintIndex = -1;
    /**
     * Guards the tokenizer branch of setupUI so alignWords runs for this instance at most once.
     */
    public boolean processed = false;
    /**
     * Counts word views built in story mode and is passed to each of them; non-story views reset
     * it to 0.
     */
    public int flowIndex = 0;

    /**
     * These listeners are field initializers, so they exist right after super(activity) and before
     * setupUI passes them to word views, the answer adapter and the audio player.
     */
    public final GrammarLookupListener wordListener = new GrammarLookupListener(this);
    public final QuestionEventHandler answerListener = new QuestionEventHandler(this, 18);
    public final ExplainActionTask audioCallback = new ExplainActionTask(this, 0);
    public final ExplainActionTask audioFailCallback = new ExplainActionTask(this, 1);

    /**
     * Throws NullPointerException naming the first required child view that is missing from the
     * inflated layout.
     */
    public QuestionContentView(
            BaseActivity activity, String jsonContent, String lessonKey, ChatEventListener callback
    ) {
        super(activity);
        // Inflated with no parent and not attached; setupUI later gives the root MATCH_PARENT
        // layout params (-1, -1) before it is shown.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_question_content, null, false);
        // missingId is moved forward just before each lookup, so when any lookup returns null the
        // throw at the end names exactly that view.
        int missingId = R.id.check_button;
        TextButton audioButton = (TextButton) BindingHelpers.findChildViewById(view, R.id.check_button);
        if (audioButton != null) {
            missingId = R.id.hint_button;
            ImageButton scriptBar = (ImageButton) BindingHelpers.findChildViewById(view, R.id.hint_button);
            if (scriptBar != null) {
                missingId = R.id.flowLayout;
                FlowLayout wordsContainer = (FlowLayout) BindingHelpers.findChildViewById(view, R.id.flowLayout);
                if (wordsContainer != null) {
                    missingId = R.id.answers_recycler_view;
                    RecyclerView answersRecyclerView = (RecyclerView) BindingHelpers.findChildViewById(view, R.id.answers_recycler_view);
                    if (answersRecyclerView != null) {
                        missingId = R.id.overlay_view;
                        NestedScrollView scrollView = (NestedScrollView) BindingHelpers.findChildViewById(view, R.id.overlay_view);
                        if (scrollView != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            missingId = R.id.btn_confirm;
                            RelativeButton questionPanel = (RelativeButton) BindingHelpers.findChildViewById(view, R.id.btn_confirm);
                            if (questionPanel != null) {
                                // The binding is created only after all six lookups succeed.
                                binding = new FeatureScreenBinding(root, (Object) audioButton, scriptBar, (View) wordsContainer,
                                        (ViewGroup) answersRecyclerView, (View) scrollView, (View) root, (View) questionPanel, 9);
                                // The inflated root becomes the only child of this RelativeLayout.
                                addView(root);

                                // content, lessonKey and activityCallback are all assigned before
                                // setupUI, which reads the question fields, uses lessonKey for
                                // audio and error reports and may call onCancel on
                                // activityCallback.
                                content = AppHelpers.fromJson(Content.class, new Gson(), jsonContent);
                                this.lessonKey = lessonKey;
                                activityCallback = (BaseActivity) callback;

                                Log.d("test123456789","jsonContent: "+jsonContent);

                                setupUI(content);

                                // Each clickable view gets its own ExplainActionTask, told apart
                                // only by the integer passed; they are attached after setupUI has
                                // filled the words and answers.
                                scriptBar.applyStyle(new ExplainActionTask(this, 2));

                                questionPanel.applyStyle(new ExplainActionTask(this, 3));

                                audioButton.applyStyle(new ExplainActionTask(this, 4));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Steps: style the panels, maybe play the audio, split the three text fields into paragraphs,
     * build the word views in one of two ways, then build the shuffled answer list.
     */
    private void setupUI(Content content) {
        // The same 20-unit corner radius is used for the question panel and the audio button.
        Float radius = 20.0F;
        int color;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        ((ConstraintLayout) binding.getRoot()).setLayoutParams(layoutParams);

        // Style question panel
        color = AppTheme.getInstance().getColor2("color_question_title_bg");
        // A theme color of 0 counts as unset; in that case getThemeValue picks between two fixed
        // hex colors, 0 choosing "#EAF4E0" and any other value "#404040".
        if (color != 0) {
            ((RelativeButton) binding.fifthView).setBackground(DrawableHelper.rectangleAtt(getContext(), color, radius));
        } else {
            ((RelativeButton) binding.fifthView).setBackground(DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? "#EAF4E0" : "#404040", radius));
        }

        // Style audio button
        ((TextButton) binding.firstItem).setBackground(DrawableHelper.rectangle(
                getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, radius
        ));

        // Load audio
        audioPath = PracticeHelpers.resolveLocalizedText(getContext(), lessonKey, content.getAudioQuestion());

        // A fresh converter is created on every setupUI call and is used by both word-building
        // paths and by alignWords.
        romajiConverter = new RomajiConverter(false);

        // Normalising null to "" lets the isEmpty check below run without a null test.
        if (audioPath == null) audioPath = "";

        // Audio starts by itself only when there is a path, audio lessons are on and hide-listen
        // is off; success and failure go to the two ExplainActionTask fields.
        if (!audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson() && !AppPreferences.getInstance().isHideListenActive()) {
            HeyJapanHelper.playAudio(audioPath, audioCallback, audioFailCallback);
        }

        // Null fields become "" and are trimmed, so a tag at the true start of the text is found
        // at index 0 by the checks below.
        String question = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kanji = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";

        textParagraphs = new ArrayList();
        kanaParagraphs = new ArrayList();
        romajiParagraphs = new ArrayList();

        // Tách các đoạn văn
        while (question.contains("<p>") && question.contains("</p>")) {
            // Each pass handles one <p>…</p> block: text in front of the first <p> goes to
            // cutBeforeTag only when the string does not already start with <p>, then the block up
            // to "</p>" (4 is that tag's length) goes to addSubstring and the loop continues on
            // what follows it. A string with "<p>" but no "</p>" skips the loop and is added whole
            // below.
            int startIdx = question.indexOf("<p>");
            if (startIdx != 0) {
                question = StringHelpers.cutBeforeTag(question, "<p>", 0, textParagraphs, "<p>");
            }

            PracticeHelpers.addSubstring(question, "</p>", 4, 0, textParagraphs);

            question = StringHelpers.substringAfter(question, "</p>", 4);
        }

        // Whatever is left after the last closing tag becomes the final paragraph; an empty field
        // adds nothing, so its list stays empty.
        if (!question.isEmpty()) {
            textParagraphs.add(question);
        }

        // Repairs kana that opens paragraphs but never closes them by turning the second <p> into
        // </p>. For "<p>X<p>Y", secondTagIdx is 4, before is "<p>X", after is "Y", and the result
        // is "<p>X</p>Y". With only one <p>, indexOf returns -1 and nothing changes. The text and
        // romaji fields get no such repair.
        if (kanji.contains("<p>") && !kanji.contains("</p>")) {
            int firstTagIdx = kanji.indexOf("<p>");
            int secondTagIdx = kanji.indexOf("<p>", firstTagIdx + 1);
            if (secondTagIdx > 0) {
                String before = kanji.substring(0, secondTagIdx);
                String after = kanji.substring(secondTagIdx + 3);
                kanji = before + "</p>" + after;
            }
        }

        // Same splitting as the text loop, filling kanaParagraphs.
        while (kanji.contains("<p>") && kanji.contains("</p>")) {
            int startTagIdx = kanji.indexOf("<p>");
            if (startTagIdx != 0) {
                kanji = StringHelpers.cutBeforeTag(kanji, "<p>", 0, kanaParagraphs, "<p>");
            }

            PracticeHelpers.addSubstring(kanji, "</p>", 4, 0, kanaParagraphs);

            kanji = StringHelpers.substringAfter(kanji, "</p>", 4);
        }

        if (!kanji.isEmpty()) {
            kanaParagraphs.add(kanji);
        }

        // Same splitting again, filling romajiParagraphs.
        while (romaji.contains("<p>") && romaji.contains("</p>")) {
            int startTagIdx = romaji.indexOf("<p>");
            if (startTagIdx != 0) {
                romaji = StringHelpers.cutBeforeTag(romaji, "<p>", 0, romajiParagraphs, "<p>");
            }

            PracticeHelpers.addSubstring(romaji, "</p>", 4, 0, romajiParagraphs);

            romaji = StringHelpers.substringAfter(romaji, "</p>", 4);
        }

        if (!romaji.isEmpty()) {
            romajiParagraphs.add(romaji);
        }

        // A new list and an emptied container keep wordViews and the container's children in step.
        wordViews = new ArrayList();
        wordViews.clear();

        ((FlowLayout) binding.secondItem).removeAllViews();

        // The kana and romaji lists may be shorter than the text list; the fallback path below
        // uses "" for any paragraph index past their end.
        int textCount = textParagraphs.size();
        int kanaCount = kanaParagraphs.size();
        int romajiCount = romajiParagraphs.size();

        String text, kana, characterList, tempRomaji, tempText, tempKana;

        // A null instance selects the per-character path. A non-null instance selects the
        // tokenizer path only while processed is false; otherwise no word views are added, because
        // the container was already emptied above.
        AppServiceHolder tokenizer = AppServiceHolder.getInstance();
        if (tokenizer == null) {
            for (int i = 0; i < textCount; i++) {
                text = (String) textParagraphs.get(i);

                boolean isParagraph = false;
                // A paragraph that still carries both tags is a story paragraph: its tags are
                // stripped and the whole paragraph becomes one WordItemView2 carrying full text,
                // kana and romaji plus flowIndex, with no per-character split.
                if (text.contains("<p>") && text.contains("</p>")) {
                    text = text.replace("<p>", "").replace("</p>", "");
                    isParagraph = true;
                }

                kana = "";
                String romajiStr = "";
                if (kanaCount > i) {
                    kana = ((String) kanaParagraphs.get(i)).replace("<p>", "").replace("</p>", "");
                }

                if (romajiCount > i) {
                    romajiStr = ((String) romajiParagraphs.get(i)).replace("<p>", "").replace("</p>", "");
                    // Spaces are removed so syllables found below can be matched inside the romaji
                    // without word gaps getting in the way.
                    romajiStr = romajiStr.replace(" ", "");
                }

                // Snapshots of the paragraph values, taken before romajiStr is consumed, are what
                // the story-mode view receives.
                tempRomaji = romajiStr;
                tempText = text;
                tempKana = kana;
                if (isParagraph) {
                    WordItemView2 rubyText = new WordItemView2(
                            this.getContext(), text, kana, romajiStr, wordListener, tempText, tempKana, tempRomaji, flowIndex
                    );
                    wordViews.add(rubyText);

                    ((FlowLayout) binding.secondItem).addView(rubyText);
                    continue;
                }

                // Without kana the trimmed text itself is the markup to split; with kana,
                // decodeTrimAndReplace builds it from the kana and the trimmed text.
                if (kana.isEmpty()) {
                    characterList = text.trim();
                } else {
                    characterList = StringHelpers.decodeTrimAndReplace(kana, text.trim(), "<rt></rt>", "");
                }

                // Wrapping guarantees the regex below finds at least one group, so "ねこ" becomes
                // "<ruby>ねこ</ruby>".
                if (!characterList.contains("<ruby>")) {
                    characterList = StringHelpers.concat("<ruby>", characterList, "</ruby>");
                }

                // The lazy .*? ends each match at the first </ruby>, so
                // "<ruby>a</ruby><ruby>b</ruby>" gives two matches rather than one spanning both.
                Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(characterList);

                // Declared outside the match loop, so a character left pending at the end of one
                // group carries into the next group.
                String tempMatched = "";

                while (matcher.find()) {
                    String matchedPattern = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");

                    // A group lacking either rt tag is split into one view per character or
                    // small-kana pair; a group with both tags becomes a single view with its base
                    // and reading.
                    if (!matchedPattern.contains("<rt>") || !matchedPattern.contains("</rt>")) {
                        for (int j = 0, length = matchedPattern.length(); j < length; ++j) {
                            // tempMatched collects characters until a view is emitted and is reset
                            // to "" only then, so each continue leaves it pending. For "きゃ": j=0
                            // adds き and the lookahead sees ゃ, so it continues; j=1 makes "きゃ", no
                            // lookahead is done on the last character, and the default case
                            // converts the pair into one view.
                            tempMatched = AppHelpers.appendCharAt(j, matchedPattern, CharUtils.builderOf(tempMatched));
                            String currentChar;
                            // Small ya/yu/yo kana join the previous character
                            if (j < length - 1) {
                                switch (StringHelpers.charStringAt(j, 1, matchedPattern)) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }

                            // A lone っ emits nothing and stays pending, so it joins the next
                            // character, e.g. って; at the very end it gets its own view. ー takes
                            // the last letter of the previous view's
                            // romaji. When there is no previous view, or its romaji is empty, ー
                            // stays pending and joins the next character. The default label is
                            // only used when no case matches, wherever it sits. The fixed kanji
                            // strings override the converter's output.
                            switch (tempMatched) {
                                case "っ":
                                    // The っ stays pending when more characters follow in this
                                    // group or more markup follows the current match, so it can
                                    // join the first character of the next ruby group.
                                    if (j < length - 1 || matcher.end() < characterList.length()) {
                                        continue;
                                    }
                                    currentChar = romajiConverter.toRomaji(tempMatched);
                                    break;
                                case "ー":
                                    if (!wordViews.isEmpty()) {
                                        // For example, after a view whose romaji is "ko", a ー view
                                        // gets "o".
                                        String lastChar = ((WordItemView2) StringHelpers.getFromEnd(1, wordViews)).getRomaji();
                                        if (!lastChar.isEmpty()) {
                                            String lastRomaji = StringHelpers.lastChars(1, lastChar);
                                            currentChar = lastRomaji;
                                            break;
                                        }
                                    }
                                    continue;
                                default:
                                    currentChar = romajiConverter.toRomaji(tempMatched);
                                    break;
                                case "き":
                                    currentChar = "ki";
                                    break;
                                case "は":
                                    // は is read "wa" only if the paragraph romaji, as consumed so
                                    // far, starts with "wa"; へ is handled the same way with "e".
                                    currentChar = romajiStr.indexOf("wa") == 0 ? "wa" : "ha";
                                    break;
                                case "へ":
                                    currentChar = romajiStr.indexOf("e") == 0 ? "e" : "he";
                                    break;
                                case "人":
                                    currentChar = "hito";
                                    break;
                                case "働":
                                    currentChar = "hatara";
                                    break;
                                case "日":
                                    currentChar = "ou";
                                    break;
                                case "昨":
                                    currentChar = "kin";
                                    break;
                                case "私":
                                    currentChar = "watashi";
                            }

                            // The lookup is done on the lowercased romaji, and the index found
                            // there is passed to replaceAt together with the original string.
                            if (romajiStr.toLowerCase().contains(currentChar)) {
                                romajiStr = StringHelpers.replaceAt(currentChar, romajiStr.toLowerCase().indexOf(currentChar), romajiStr);
                            }

                            // Per-character views get an empty reading, the false flag and
                            // wordListener.
                            WordItemView2 rubyText = new WordItemView2(
                                    this.getContext(), tempMatched, "", currentChar, false, wordListener
                            );
                            wordViews.add(rubyText);

                            ((FlowLayout) binding.secondItem).addView(rubyText);

                            tempMatched = "";
                        }
                    } else {
                        // For "猫<rt>ねこ</rt>", base is "猫", the text before <rt>. The reading has
                        // both rt tags removed, and when it is empty the romaji is taken from the
                        // base instead.
                        int endIndex = matchedPattern.indexOf("<rt>");

                        String base = matchedPattern.substring(0, endIndex);
                        String reading = StringHelpers.substringFromReplacing(matchedPattern, "<rt>", "<rt>", "");
                        reading = reading.replace("</rt>", "");
                        tempRomaji = romajiConverter.toRomaji(reading.isEmpty() ? base : reading);
                        // Lowercased so the contains check against the lowercased romaji can
                        // match.
                        tempRomaji = tempRomaji.toLowerCase();

                        if (romajiStr.toLowerCase().contains(tempRomaji)) {
                            romajiStr = StringHelpers.replaceAt(tempRomaji, romajiStr.toLowerCase().indexOf(tempRomaji), romajiStr);
                        }

                        WordItemView2 rubyText = new WordItemView2(
                                this.getContext(), base, reading, tempRomaji, false, wordListener
                        );
                        wordViews.add(rubyText);

                        ((FlowLayout) binding.secondItem).addView(rubyText);
                    }
                }
            }
        } else if (!processed) {
            for (int i = 0; i < textCount; ++i) {
                text = (String) textParagraphs.get(i);
                boolean isParagraph = false;

                if (text.contains("<p>") && text.contains("</p>")) {
                    text = text.replace("<p>", "").replace("</p>", "");
                    isParagraph = true;
                }
                // Kana for a paragraph index beyond the kana list is "".
                kana = kanaCount > i ? ((String) kanaParagraphs.get(i)).replace("<p>", "").replace("</p>", "") : "";

                ArrayList tokens = tokenizer.tokenize(text);
                ArrayList characters = new ArrayList();

                // Each token surface becomes one entry, and a "、" token right after it is joined
                // onto it and skipped through ++j; for tokens はい and 、 the entry is "はい、".
                for (int j = 0; j < tokens.size(); ++j) {
                    String tokenSurface = ((Token) tokens.get(j)).getSurface();
                    if (j + 1 < tokens.size()) {
                        String nextTokenSurface = ((Token) tokens.get(j + 1)).getSurface();
                        if (nextTokenSurface.equals("、")) {
                            tokenSurface = SvgUtils.concat(tokenSurface, "、");
                            ++j;
                        }
                    }

                    characters.add(tokenSurface);
                }

                // romajiParagraphs.get(i) throws IndexOutOfBoundsException when romaji has fewer
                // paragraphs than text. That and any exception from alignWords are caught here:
                // the question is reported with its count, key, text and kind, onCancel is called,
                // and the loop goes on with the next paragraph.
                try {
                    this.alignWords(isParagraph, text, kana, ((String) romajiParagraphs.get(i)).replace(" ", ""), characters);
                } catch (Exception e) {
                    RetrofitRouter.getInstance().reportQuestionError(content.getCountQuestion(), lessonKey, content.getTextQuestion(), content.getKind());
                    if (activityCallback != null) {
                        ((ChatEventListener) activityCallback).onCancel();
                    }
                }
            }

            // Set even when some paragraphs failed, so the tokenizer path is not retried.
            processed = true;
        }

        // A missing answer list is treated as empty, which gives an empty adapter.
        List answer = content.getAnswer();
        if (answer == null) {
            answer = new ArrayList();
        }

        int answerCount = answer.size();

        ArrayList answerList = new ArrayList();
        for (int i = 0; i < answerCount; ++i) {
            String dataItem = (String) answer.get(i);
            // Each answer keeps its original position i as the fourth argument, so the order
            // before the shuffle can still be recovered after it.
            answerList.add(new WordAnswerObject(dataItem, "", "", i));
        }

        // The order comes from the default random source, so it differs each time a view is built.
        Collections.shuffle(answerList);

        ((RecyclerView) binding.secondView).setHasFixedSize(true);

        ((RecyclerView) binding.secondView).setNestedScrollingEnabled(false);

        ((RecyclerView) binding.secondView).setLayoutManager(new LinearLayoutManager(getContext()));

        // The three flags are read once and passed by value, so later preference changes do not
        // reach this adapter.
        boolean isScriptMode0145 = AppPreferences.getInstance().isScriptMode0145();
        boolean isScriptMode0246 = AppPreferences.getInstance().isScriptMode0246();
        boolean isScriptMode0356 = AppPreferences.getInstance().isScriptMode0356();

        adapter = new AnswerAdapter(answerList, false, answerListener, isScriptMode0145, isScriptMode0246, isScriptMode0356);

        ((RecyclerView) binding.secondView).setAdapter(adapter);
    }

    /**
     * Pairs the surface pieces of one paragraph with kana pieces and adds one WordItemView2 per
     * pair. expressions gathers the surface side through consumeMatch and expressions1 the kana
     * side cut from kanaString. Any exception thrown here is caught by the caller in setupUI.
     */
    public final void alignWords(boolean isStory, String sentence, String kanaString, String romajiString, ArrayList characters) {
        ArrayList expressions = new ArrayList();
        ArrayList expressions1 = new ArrayList();
        String sentenceString = null;
        String kanaSting = null;
        String romajiSting = null;

        // In story mode the whole paragraph, with the romaji's <p> tags stripped, is kept so every
        // word view of the paragraph receives it; outside story mode these stay null.
        if (isStory) {
            romajiString = romajiString.replace("<p>", "").replace("</p>", "");
            sentenceString = sentence;
            kanaSting = kanaString;
            romajiSting = romajiString;
        }

        int charactersLength = characters.size();

        String converted;
        for (int i = 0; i < charactersLength; i++) {
            converted = (String) characters.get(i);
            // The last token takes all remaining kana. For tokens 猫 and です with kana "ねこです": at
            // i=0 the kana does not start with 猫 but contains です, temp ends at 3 (the sentence
            // length), the anchor is "です" at kana index 2, and "ねこ" goes to cutAndRecord; at i=1
            // the rest of the kana is recorded.
            if (i == charactersLength - 1) {
                expressions1.add(kanaString);
                kanaString = "";
            } else if (!kanaString.contains(converted) || kanaString.indexOf(converted) != 0) {
                if (i + 1 < charactersLength) {
                    // Đang tìm biểu thức đúng!
                    if (kanaString.contains((CharSequence) characters.get(i + 1))) {
                        String nextWord = (String) characters.get(i + 1);
                        // temp starts at the last character of the next token in the sentence, and
                        // the loop appends following sentence characters while canExtendMatch
                        // allows, giving a longer anchor to find in the kana.
                        int temp = sentence.indexOf(nextWord) + nextWord.length() - 1;
                        StringBuilder stringBuilder = new StringBuilder(nextWord);
                        while (++temp < sentence.length()) {
                            if (!StringHelpers.canExtendMatch(stringBuilder, new StringBuilder(), sentence, temp, kanaString)) {
                                break;
                            }
                            stringBuilder.append(sentence.charAt(temp));
                        }

                        int endIndex = kanaString.indexOf(stringBuilder.toString());
                        // A later occurrence of the anchor is used while the kana before the
                        // current one is shorter than the token, so the kana piece cut off is not
                        // shorter than the token's surface when a later match exists.
                        while (kanaString.indexOf(stringBuilder.toString(), endIndex + 1) != -1
                                && kanaString.substring(0, endIndex).length() < converted.length()) {
                            endIndex = kanaString.indexOf(stringBuilder.toString(), endIndex + 1);
                        }
                        String substring = kanaString.substring(0, endIndex);

                        String remaining = kanaString;
                        kanaString = StringHelpers.cutAndRecord(substring, remaining, substring, expressions1);
                    } else {
                        boolean isReplace = false;
                        int indexOfKana = -1;
                        String kanaChar = null;
                        // Không tìm thấy, tìm ký tự chung để tách chuỗi kana!
                        for (int j = converted.length() - 1; j >= 0; --j) {
                            kanaChar = String.valueOf(converted.charAt(j));
                            if (kanaString.contains(kanaChar) && kanaString.indexOf(kanaChar) != 0) {
                                int temp = sentence.indexOf(kanaChar);
                                StringBuilder stringBuilder = new StringBuilder(kanaChar);
                                while (++temp < sentence.length()) {
                                    if (!StringHelpers.canExtendMatch(stringBuilder, new StringBuilder(), sentence, temp, kanaString)) {
                                        break;
                                    }
                                    stringBuilder.append(sentence.charAt(temp));
                                }

                                // The empty-body loop moves indexOfKana to the first anchor
                                // occurrence whose preceding kana is at least as long as offsetOf
                                // gives for kanaChar in the token, or to -1.
                                for (indexOfKana = kanaString.indexOf(stringBuilder.toString()); indexOfKana != -1
                                        && kanaString.substring(0, indexOfKana).length() < StringHelpers.offsetOf(0, converted, kanaChar); indexOfKana = kanaString.indexOf(stringBuilder.toString(), indexOfKana + 1)) {
                                }
                                isReplace = true;
                                break;
                            }
                        }

                        // With no shared character or no anchor position, the token is merged
                        // forward through appendSplit, and continue skips consumeMatch, so neither
                        // list gets an entry for this token.
                        if (!isReplace || indexOfKana == -1) {
                            StringHelpers.appendSplit(CharUtils.builderOf(converted), (String) characters.get(i + 1), characters, i + 1);
                            continue;
                        }

                        String remaining = kanaString;
                        // The kana is cut at indexOfKana, the token's tail from kanaChar onward is
                        // passed to the next token, and the token is shortened to the part before
                        // kanaChar; 食べ becomes 食, so consumeMatch takes only 食 from the sentence.
                        kanaString = StringHelpers.cutAt(0, indexOfKana, remaining, expressions1);
                        StringBuilder suffixBuilder = new StringBuilder();
                        StringHelpers.appendSplit(suffixBuilder, (String) StringHelpers.buildReplacement(converted, kanaChar, suffixBuilder, characters, i + 1), characters, i + 1);
                        converted = converted.substring(0, converted.indexOf(kanaChar));
                    }
                } else {
                    kanaString = StringHelpers.cutPrefix(converted, kanaString, 0, expressions1);
                }
            } else {
                String remaining = kanaString;
                kanaString = StringHelpers.cutPrefix(converted, remaining, 0, expressions1);
            }

            // Runs for every token not merged forward, advancing the sentence past it and adding
            // its surface to expressions.
            sentence = StringHelpers.consumeMatch(converted, sentence, expressions);
        }

        // Views are built only when there are at least as many surface pieces as kana pieces,
        // pairing them by index; otherwise this paragraph adds no views.
        if (expressions.size() >= expressions1.size()) {
            int k = 0;
            for (int j = 0; j < expressions1.size(); ++j) {
                String kanjiPart = (String) expressions.get(j);
                String kanaPart = (String) expressions1.get(j);
                String currentWord = kanaPart;
                // An empty kana piece falls back to the surface, so kana-only tokens are converted
                // from their own text.
                if (currentWord.isEmpty()) {
                    currentWord = kanjiPart;
                }

                // A quote before the particle は is dropped so the "wa" prefix check below sees the
                // syllable: "\"wa…" becomes "wa…".
                if (currentWord.equals("は") && romajiString.indexOf("\"") == 0) {
                    romajiString = romajiString.substring(1).trim();
                }

                String wordRomaji;
                // The particles are read from the start of the remaining romaji: with romaji
                // "otabemasu", を becomes "o", otherwise "wo".
                switch (currentWord) {
                    case "は":
                        wordRomaji = romajiString.indexOf("wa") != 0 ? "ha" : "wa";
                        break;
                    case "へ":
                        wordRomaji = romajiString.indexOf("e") != 0 ? "he" : "e";
                        break;
                    case "を":
                        wordRomaji = romajiString.indexOf("o") != 0 ? "wo" : "o";
                        break;
                    default:
                        wordRomaji = romajiConverter.toRomaji(currentWord);
                }

                // A trailing small tsu doubles the first consonant of the next word
                if (k != 0) {
                    // k is set when the previous word ended in っ and is cleared after a single
                    // use.
                    wordRomaji = StringHelpers.joinPair(0, wordRomaji, wordRomaji, new StringBuilder());
                    k = 0;
                }

                String currentChar;
                // っ sets k only when it is the word's last character. The listed kanji replace the
                // converter's reading in romajiString with a fixed reading, and in wordRomaji too,
                // except for き and 私, which change romajiString only.
                for (int endIndex = 0; endIndex < currentWord.length(); ++endIndex) {
                    switch (currentChar = StringHelpers.charAtAsString(endIndex, currentWord)) {
                        case "っ":
                            if (endIndex == currentWord.length() - 1) {
                                k = 1;
                            }
                            continue;
                        case "き":
                            romajiString = romajiString.replace(romajiConverter.toRomaji(currentChar), "ki");
                            break;
                        case "人":
                            romajiString = romajiString.replace(romajiConverter.toRomaji(currentChar), "hito");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(currentChar), "hito");
                            break;
                        case "働":
                            romajiString = romajiString.replace(romajiConverter.toRomaji(currentChar), "hatara");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(currentChar), "hatara");
                            break;
                        case "日":
                            romajiString = romajiString.replace(romajiConverter.toRomaji(currentChar), "ou");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(currentChar), "ou");
                            break;
                        case "昨":
                            romajiString = romajiString.replace(romajiConverter.toRomaji(currentChar), "kin");
                            wordRomaji = wordRomaji.replace(romajiConverter.toRomaji(currentChar), "kin");
                            break;
                        case "私":
                            romajiString = romajiString.replace(romajiConverter.toRomaji(currentChar), "watashi");
                    }
                }

                // A reading found in the romaji is consumed through replaceAt. Otherwise, kana
                // without は but with ー has its reading rebuilt with long vowels, and kana with は
                // tries the "wa" and then the "ha" spelling.
                if (romajiString.toLowerCase().contains(wordRomaji)) {
                    romajiString = StringHelpers.replaceAt(wordRomaji, romajiString.toLowerCase().indexOf(wordRomaji), romajiString);
                } else if (!kanaPart.contains("は")) {
                    if (kanaPart.contains("ー")) {
                        StringBuilder aiueo = new StringBuilder();

                        // The kana is split on ー, and each piece followed by ー repeats its last
                        // vowel. For コーヒー, if the converter gives "ko" and "hi", the result is
                        // "koohii". A vowel other than a, e, i or o goes to appendVowelFallback.
                        for (String s : kanaPart.split("ー")) {
                            aiueo.append(romajiConverter.toRomaji(s));
                            int index = kanaPart.indexOf(s);
                            int nextIndex = s.length() + index;
                            if (nextIndex < kanaPart.length() && kanaPart.charAt(nextIndex) == 'ー') {
                                if (nextIndex > 0) {
                                    char lastVowel = AppHelpers.charFromEnd(1, aiueo);
                                    switch (lastVowel) {
                                        case 'a':
                                            aiueo.append('a');
                                            break;
                                        case 'e':
                                            aiueo.append('e');
                                            break;
                                        case 'i':
                                            aiueo.append('i');
                                            break;
                                        case 'o':
                                            aiueo.append('o');
                                            break;
                                        default:
                                            StringHelpers.appendVowelFallback(aiueo, 1, romajiConverter);
                                    }
                                }
                            }
                        }

                        wordRomaji = aiueo.toString();
                        if (romajiString.toLowerCase().contains(wordRomaji)) {
                            romajiString = StringHelpers.replaceAt(wordRomaji, romajiString.toLowerCase().indexOf(wordRomaji), romajiString);
                        }
                    }
                } else if (romajiString.toLowerCase().contains(wordRomaji.replace("ha", "wa"))) {
                    wordRomaji = wordRomaji.replace("ha", "wa");
                    romajiString = StringHelpers.replaceAt(wordRomaji, romajiString.toLowerCase().indexOf(wordRomaji), romajiString);
                } else if (romajiString.toLowerCase().contains(wordRomaji.replace("wa", "ha"))) {
                    wordRomaji = wordRomaji.replace("wa", "ha");
                    romajiString = StringHelpers.replaceAt(wordRomaji, romajiString.toLowerCase().indexOf(wordRomaji), romajiString);
                }

                WordItemView2 rubyText;

                // Story views share the paragraph snapshots and wordListener and get increasing
                // flowIndex values; other views get flowIndex 0 and a null listener.
                if (isStory) {
                    rubyText = new WordItemView2(
                            this.getContext(), kanjiPart, kanaPart, wordRomaji, wordListener, sentenceString, kanaSting, romajiSting, flowIndex
                    );
                    ++flowIndex;
                } else {
                    flowIndex = 0;
                    rubyText = new WordItemView2(
                            this.getContext(), kanjiPart, kanaPart, wordRomaji, false, null, flowIndex
                    );
                }

                wordViews.add(rubyText);

                ((FlowLayout) binding.secondItem).addView(rubyText);
            }
        }
    }

    /**
     * With hintIndex -1, it only sets one image and returns. Otherwise it advances the index,
     * picks one of three images from hintIndex % 3 (0 going to 1 shows the case-1 image), and
     * posts ViewActionRunnable 200 ms later.
     */
    public final void cycleHint() {
        if (hintIndex == -1) {
            ((ImageButton) binding.firstView).setImageResource(2131231763);
            return;
        }

        ++hintIndex;

        switch (hintIndex % 3) {
            case 0:
                ((ImageButton) binding.firstView).setImageResource(2131231766);
                break;
            case 1:
                ((ImageButton) binding.firstView).setImageResource(2131231764);
                break;
            case 2:
                ((ImageButton) binding.firstView).setImageResource(2131231763);
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new ViewActionRunnable(this, 15), 200);
    }

    /**
     * Resizes the text of every WordItemView2 in the words container, skipping any other child,
     * and then redraws the answers through the adapter.
     */
    public final void refreshWords() {
        if (binding == null) {
            return;
        }

        for (int i = 0; i < ((FlowLayout) binding.secondItem).getChildCount(); ++i) {
            if (((FlowLayout) binding.secondItem).getChildAt(i) instanceof WordItemView2) {
                ((WordItemView2) ((FlowLayout) binding.secondItem).getChildAt(i)).updateTextSizes();
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps a second attach from registering again, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregisters before the superclass detaches, and only when registered, so a detach
        // without a prior attach does nothing here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Only events of type 4
     * are handled; wordViews is null only before setupUI, and otherwise each word view is rebound.
     */
    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type != 4) {
            return;
        }

        if (wordViews != null) {
            Iterator iterator = wordViews.iterator();

            while (iterator.hasNext()) {
                ((WordItemView2)iterator.next()).bindViews();
            }
        }
    }
}
