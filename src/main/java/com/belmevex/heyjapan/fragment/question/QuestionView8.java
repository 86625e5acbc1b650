/*
 * Builds one fill-in-the-blank question on screen, from the question's JSON data. The constructor
 * inflates the layout, checks each required child view, parses the JSON into Content and passes it
 * to setupUI. setupUI styles the title and may play the question audio. It then splits the text,
 * kana and romaji question strings into parallel part lists, turns them into WordItemView2
 * children of the flow layout, and fills the RecyclerView with shuffled WordAnswerObject entries.
 * When a tokenizer instance exists, addRubyWords matches tokenized words against the kana reading
 * to build each word view. While attached, the view is registered with the default EventBus, and
 * lesson events of type 4 redraw the word views and update the adapter's script flags.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import app.ui.binding.QuestionViewBinding;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ChatEventListener;
import events.LessonEvent;
import app.helpers.StringHelpers;
import app.holder.CharUtils;
import app.furigana.WordItemView2;
import app.support3.AppHelpers;
import app.util2.MiscUtilsKt;

import answer.ui.AnswerAdapter;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

import svg.util.SvgUtils;

/**
 * A RelativeLayout holding one question. Its state sits in public fields, and the listener objects
 * below receive this view when they are created.
 */
public final class QuestionView8 extends RelativeLayout {
    /**
     * Set in setupUI to the audio answer named by the first correct-answer entry. It is empty when
     * that entry is not a valid 1-based position in audioAnswers.
     */
    public String correctAudioPath;
    /**
     * Always equals audioAnswers.size() once setupUI has run.
     */
    public int audioAnswerCount;
    /**
     * Audio answer paths from the content, replaced by an empty list when the content has none, so
     * it is non-null after setupUI.
     */
    public List audioAnswers;
    /**
     * Created at the end of setupUI. resetWords uses it without a null check.
     */
    public AnswerAdapter answerAdapter;
    /**
     * Resolved by PracticeHelpers.resolveLocalizedText from the content's audio question; the
     * audio plays only when this is non-empty.
     */
    public String audioQuestionPath;
    /**
     * Holds every WordItemView2 added to the flow layout, in display order. The long-vowel case in
     * setupUI reads its last entry to reuse that word's final romaji letter.
     */
    public ArrayList wordViews;
    /**
     * Pieces of the question text, split on paragraph tags. A piece that still contains both <p>
     * and </p> is treated as a block when the words are built; kanaParts and romajiParts are
     * matched to it by index.
     */
    public ArrayList textParts;
    public ArrayList kanaParts;
    public ArrayList romajiParts;
    public int selectedPosition = -1;
    /**
     * At -1, toggleHint only sets one image and returns. At any other value, toggleHint increments
     * it and picks the image from the new value modulo 3.
     */
    public int hintStep = -1;
    /**
     * Lets the tokenizer branch of setupUI run only once; it is set to true after every part has
     * been handled.
     */
    public boolean partsProcessed = false;
    /**
     * Running position of the next word inside a block part. addRubyWords increments it for block
     * words and resets it to 0 for each non-block word.
     */
    public int partCounter = 0;
    /**
     * Passed to every WordItemView2 created in setupUI and addRubyWords.
     */
    public final GrammarMatchCallback wordListener = new GrammarMatchCallback(this);
    /**
     * Given to the AnswerAdapter as its listener.
     */
    public final QuestionEventHandler answerListener = new QuestionEventHandler(this, 16);
    /**
     * Start and end callbacks handed to HeyJapanHelper.playAudio when the question audio plays.
     */
    public final QuestionStepTask audioPlayStartListener = new QuestionStepTask(this, 0);
    public final QuestionStepTask audioPlayEndListener = new QuestionStepTask(this, 1);
    public final QuestionViewBinding binding;
    public final Content content;
    public final String lessonId;
    public final BaseActivity activity;

    /**
     * content is the question as a JSON string. originalListener is cast to BaseActivity, so it
     * must be one; the same object is later used as a ChatEventListener when a tokenizer failure
     * cancels the question.
     */
    public QuestionView8(BaseActivity context, String content, String lessonId, ChatEventListener originalListener) {
        super(context);
        // The layout is inflated without a parent and attached later through addView, once every
        // lookup has succeeded.
        View view = LayoutInflater.from(context).inflate(R.layout.view_question_020a, null, false);
        // missingId always holds the ID checked most recently. If any lookup returns null, control
        // falls through to the end, and that ID's resource name goes into the exception.
        int missingId = R.id.check_button;
        TextButton replayButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_button);
        if (replayButton != null) {
            missingId = R.id.hint_button;
            ImageButton hintButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.hint_button);
            if (hintButton != null) {
                missingId = R.id.flowLayout;
                FlowLayout wordsLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.flowLayout);
                if (wordsLayout != null) {
                    missingId = R.id.answers_recycler_view;
                    RecyclerView answersRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.answers_recycler_view);
                    if (answersRecyclerView != null) {
                        missingId = R.id.overlay_view;
                        NestedScrollView answersNestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                R.id.overlay_view);
                        if (answersNestedScrollView != null) {
                            // This child and the one checked two steps later are looked up only to
                            // confirm they exist; neither is kept in the binding.
                            missingId = 2131366647;
                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366647) != null) {
                                missingId = R.id.title_text;
                                TextView answerBlankText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_text);
                                if (answerBlankText != null) {
                                    missingId = 2131366660;
                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366660) != null) {
                                        missingId = R.id.tv_title;
                                        TextView questionTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                R.id.tv_title);
                                        if (questionTitleText != null) {
                                            // The root view is cast to ConstraintLayout and passed
                                            // to the binding twice, as the root and as
                                            // contentLayout.
                                            ConstraintLayout contentLayout = (ConstraintLayout) view;
                                            missingId = R.id.btn_confirm;
                                            LinearButton questionTitleLayout = (LinearButton) com.bumptech.glide.BindingHelpers
                                                    .findChildViewById(view, R.id.btn_confirm);
                                            if (questionTitleLayout != null) {
                                                binding = new QuestionViewBinding(contentLayout, replayButton,
                                                        hintButton, wordsLayout, answersRecyclerView,
                                                        answersNestedScrollView, answerBlankText, questionTitleText,
                                                        contentLayout, questionTitleLayout, 1);
                                                addView(contentLayout);
                                                // Gson turns the JSON string into Content before
                                                // setupUI runs.
                                                this.content = (Content) AppHelpers.fromJson(Content.class,
                                                        new Gson(), content);
                                                this.lessonId = lessonId;
                                                activity = (BaseActivity) originalListener;
                                                // Must run after binding, content, lessonId and
                                                // activity are assigned, because setupUI styles
                                                // views through binding, resolves audio with
                                                // lessonId and may call onCancel on activity.
                                                setupUI(this.content);
                                                // Each of the three buttons gets its own
                                                // QuestionStepTask bound to this view, each with a
                                                // distinct code.
                                                hintButton.applyStyle(new QuestionStepTask(this, 2));
                                                questionTitleLayout.applyStyle(new QuestionStepTask(this, 3));
                                                replayButton.applyStyle(new QuestionStepTask(this, 4));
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
        }
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Fills the view from content in three stages: styling and optional question audio, building
     * the word row, and building the shuffled answer list. The part lists and wordViews are
     * created anew on each call.
     */
    private void setupUI(Content content) {
        // The same 20-unit corner radius is used for both rounded backgrounds set here.
        Float radius = 20.0F;
        // -1 is MATCH_PARENT, so the inflated root fills this view in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        View contentLayout = binding.contentLayout;
        View questionTitleLayout = binding.linearButton;
        RecyclerView answersRecyclerView = binding.recyclerView;
        contentLayout.setLayoutParams(params);
        // A theme color of 0 counts as unset. The fallback then picks a light or a dark hex color
        // depending on whether the theme value is 0.
        int titleBgColor = AppTheme.getInstance().getColor2("color_question_title_bg");
        if (titleBgColor != 0) {
            questionTitleLayout.setBackground(DrawableHelper.rectangleAtt(getContext(), titleBgColor, radius));
        } else {
            String bgColor = AppPreferences.getInstance().getThemeValue() == 0 ? "#EAF4E0" : "#404040";
            questionTitleLayout.setBackground(DrawableHelper.rectangle(getContext(), bgColor, radius));
        }
        binding.subtitleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
        int colorResId = AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731;
        binding.textButton.setBackground(DrawableHelper.rectangle(getContext(), colorResId, radius));
        this.audioQuestionPath = PracticeHelpers.resolveLocalizedText(this.getContext(), this.lessonId, content.getAudioQuestion());
        // Audio plays only when the resolved path is non-empty and audio lessons are enabled in
        // the preferences.
        if (!this.audioQuestionPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
            HeyJapanHelper.playAudio(this.audioQuestionPath, this.audioPlayStartListener, this.audioPlayEndListener);
        }

        // Null question strings become empty strings, so the contains, split and length calls
        // below work on all three.
        String contentQuestions = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kanaQuestions = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romajiQuestions = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        // When any of the three texts ends a sentence, all of them get the full stop
        if (contentQuestions.contains("。") || kanaQuestions.contains("。") || romajiQuestions.contains("。")) {
            if (!contentQuestions.contains("。")) {
                contentQuestions = contentQuestions.concat("。");
            }
            if (!kanaQuestions.contains("。")) {
                kanaQuestions = kanaQuestions.concat("。");
            }
            if (!romajiQuestions.contains("。")) {
                romajiQuestions = romajiQuestions.concat("。");
            }
        }

        this.textParts = new ArrayList<>();
        this.kanaParts = new ArrayList<>();
        this.romajiParts = new ArrayList<>();
        this.wordViews = new ArrayList<>();

        // The blank has one underscore per character of the text after tags are removed and the
        // result is trimmed. It is measured before the paragraph split, so '<p>私</p>は。' strips to
        // '私は。' and gives '___'.
        int blankLength = contentQuestions.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder blank = new StringBuilder();
        for (int i = 0; i < blankLength; i++) {
            blank.append("_");
        }
        binding.titleText.setText(blank.toString());

        // Each pass handles the first <p>…</p> pair. If the string does not start with <p>,
        // cutBeforeTag is given textParts and its result replaces the string. addSubstring then
        // records into textParts, and the loop moves past the first </p>. It stops once no
        // complete pair of tags is left.
        for (; contentQuestions.contains("<p>") && contentQuestions.contains("</p>"); contentQuestions = AppHelpers.substringAfterIndex(contentQuestions, "</p>", "</p>".length())) {
            if (contentQuestions.indexOf("<p>") != 0) {
                contentQuestions = StringHelpers.cutBeforeTag(contentQuestions, "<p>", 0, this.textParts, "<p>");
            }

            PracticeHelpers.addSubstring(contentQuestions, "</p>", "</p>".length(), 0, this.textParts);
        }

        // Whatever follows the last paragraph becomes the final part; an empty rest adds nothing.
        if (!contentQuestions.isEmpty()) {
            this.textParts.add(contentQuestions);
        }

        // Same splitting for the kana string. kanaParts lines up with textParts by index only when
        // both strings have the same paragraph layout.
        for (; kanaQuestions.contains("<p>") && kanaQuestions.contains("</p>"); kanaQuestions = AppHelpers.substringAfterIndex(kanaQuestions, "</p>", "</p>".length())) {
            if (kanaQuestions.indexOf("<p>") != 0) {
                kanaQuestions = StringHelpers.cutBeforeTag(kanaQuestions, "<p>", 0, this.kanaParts, "<p>");
            }

            PracticeHelpers.addSubstring(kanaQuestions, "</p>", "</p>".length(), 0, this.kanaParts);
        }

        if (!kanaQuestions.isEmpty()) {
            this.kanaParts.add(kanaQuestions);
        }

        // Same splitting for the romaji string.
        for (; romajiQuestions.contains("<p>") && romajiQuestions.contains("</p>"); romajiQuestions = AppHelpers.substringAfterIndex(romajiQuestions, "</p>", "</p>".length())) {
            if (romajiQuestions.indexOf("<p>") != 0) {
                romajiQuestions = StringHelpers.cutBeforeTag(romajiQuestions, "<p>", 0, this.romajiParts, "<p>");
            }

            PracticeHelpers.addSubstring(romajiQuestions, "</p>", "</p>".length(), 0, this.romajiParts);
        }

        if (!romajiQuestions.isEmpty()) {
            this.romajiParts.add(romajiQuestions);
        }

        if (this.wordViews != null) {
            // The old word views and children are cleared first, so words are not added twice.
            this.wordViews.clear();
            ViewGroup wordsLayout = binding.flowLayout;
            wordsLayout.removeAllViews();
            // kanaParts and romajiParts may be shorter than textParts. In the first branch a
            // missing entry reads as an empty string.
            int textCount = this.textParts.size();
            int kanaCount = this.kanaParts.size();
            int romajiCount = this.romajiParts.size();
            AppServiceHolder kuromoji = AppServiceHolder.getInstance();
            // Without a tokenizer instance, words come from ruby markup and single kana. With one,
            // each part is tokenized and its words are matched by addRubyWords.
            if (kuromoji == null) {
                for (int i = 0; i < textCount; i++) {
                    String part = (String) this.textParts.get(i);
                    boolean isBlock;
                    // A block part loses its tags and becomes one WordItemView2 with the block
                    // flag set, carrying the whole text, kana and romaji of that part.
                    if (part.contains("<p>") && part.contains("</p>")) {
                        part = part.replace("<p>", "").replace("</p>", "");
                        isBlock = true;
                    } else {
                        isBlock = false;
                    }

                    String kana;
                    if (kanaCount > i) {
                        kana = ((String) this.kanaParts.get(i)).replace("<p>", "").replace("</p>", "");
                    } else {
                        kana = "";
                    }

                    String romaji;
                    if (romajiCount > i) {
                        romaji = ((String) this.romajiParts.get(i)).replace("<p>", "").replace("</p>", "");
                    } else {
                        romaji = "";
                    }

                    GrammarMatchCallback listener = this.wordListener;
                    if (isBlock) {
                        WordItemView2 rubyView = new WordItemView2(this.getContext(), part, kana, romaji, true, listener);
                        this.wordViews.add(rubyView);
                        wordsLayout.addView(rubyView);
                    } else {
                        String ruby;
                        // Without a kana reading the trimmed text is used as it is; otherwise
                        // decodeTrimAndReplace builds the markup from the kana and the text, with
                        // empty <rt></rt> pairs passed as the text to replace.
                        if (kana.isEmpty()) {
                            ruby = part.trim();
                        } else {
                            ruby = AppHelpers.decodeTrimAndReplace(kana, part.trim(), "<rt></rt>", "");
                        }

                        // Wrapping plain text in <ruby> ensures the pattern below finds at least
                        // one match.
                        if (!ruby.contains("<ruby>")) {
                            ruby = MiscUtilsKt.concat3("<ruby>", ruby, "</ruby>");
                        }

                        // The non-greedy match takes each <ruby>…</ruby> element on its own. For
                        // example, '<ruby>私<rt>わたし</rt></ruby><ruby>は</ruby>' yields two matches,
                        // not one spanning both.
                        Matcher m = Pattern.compile("<ruby>.*?</ruby>").matcher(ruby);
                        String pending = "";
                        while (m.find()) {
                            String match = PracticeHelpers.replaceGroup(m, "<ruby>", "", "</ruby>", "");
                            // A match with a reading becomes one word. The base is the text before
                            // <rt> and the reading is the text inside it; the romaji comes from
                            // the reading, or from the base when the reading is empty.
                            if (match.contains("<rt>") && match.contains("</rt>")) {
                                String base = match.substring(0, match.indexOf("<rt>"));
                                String reading = AppHelpers.substringFromAndReplace(match, "<rt>", "<rt>", "").replace("</rt>", "");
                                String pk = DelegateHolder.getInstance().toRomaji(reading.isEmpty() ? base : reading).toLowerCase();
                                // The search ignores case: pk is lowercase and its position is
                                // taken in the lowercased sentence. substringAfterLength still
                                // receives the original-case romaji, and its result replaces
                                // romaji.
                                if (romaji.toLowerCase().contains(pk)) {
                                    romaji = AppHelpers.substringAfterLength(pk, romaji.toLowerCase().indexOf(pk), romaji);
                                }

                                WordItemView2 rubyView = new WordItemView2(this.getContext(), base, reading, pk, false, listener);
                                this.wordViews.add(rubyView);
                                wordsLayout.addView(rubyView);
                            } else {
                                // A match without a reading is split into single-kana words, built
                                // up one character at a time in pending.
                                int matchLength = match.length();
                                for (int j = 0; j < matchLength; j++) {
                                    pending = AppHelpers.appendCharAt(j, match, CharUtils.builderOf(pending));
                                    int kind = 2;
                                    // Example: for 'きょう', き is held while ょ follows, so pending
                                    // becomes 'きょ' before a word is made from it. Then う becomes a
                                    // word of its own.
                                    if (j < matchLength - 1) {
                                        // small ya/yu/yo joins the previous kana
                                        switch (AppHelpers.charStringAt(j, 1, match)) {
                                            case "ゃ":
                                            case "ゅ":
                                            case "ょ":
                                                continue;
                                            default:
                                                break;
                                        }
                                    }

                                    // kind starts at 2, so へ keeps that value. っ gives 0, は gives
                                    // 1, ー gives 3, and any other pending text gives -1.
                                    switch (pending) {
                                        case "っ":
                                            kind = 0;
                                            break;
                                        case "は":
                                            kind = 1;
                                            break;
                                        case "へ":
                                            break;
                                        case "ー":
                                            kind = 3;
                                            break;
                                        default:
                                            kind = -1;
                                            break;
                                    }

                                    String wordRomaji;
                                    switch (kind) {
                                        // っ makes no word and leaves pending as it is, so it joins
                                        // the next kana. For example, 'った' is converted to romaji
                                        // as one unit.
                                        case 0:
                                            continue;
                                        // For は and へ the romaji sentence decides the reading:
                                        // 'wa' or 'e' when the remaining romaji starts with it,
                                        // otherwise 'ha' or 'he'. For example, remaining romaji
                                        // 'wa gakusei' makes は read 'wa'.
                                        case 1:
                                            wordRomaji = "wa";
                                            if (romaji.indexOf("wa") == 0) {
                                                break;
                                            }

                                            wordRomaji = "ha";
                                            break;
                                        case 2:
                                            wordRomaji = "e";
                                            if (romaji.indexOf("e") == 0) {
                                                break;
                                            }

                                            wordRomaji = "he";
                                            break;
                                        // ー repeats the last letter of the previous word's romaji,
                                        // so after a word romanized as 'ko' it becomes 'o'. With
                                        // no previous word, or an empty romaji, no word is made
                                        // and ー stays in pending, joining the next kana.
                                        case 3:
                                            if (!wordViews.isEmpty()) {
                                                String lastRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, wordViews)).getRomaji();
                                                if (!lastRomaji.isEmpty()) {
                                                    wordRomaji = AppHelpers.charFromEndAsString(1, lastRomaji);
                                                    break;
                                                }
                                            }
                                            continue;
                                        default:
                                            wordRomaji = DelegateHolder.getInstance().toRomaji(pending);
                                            break;
                                    }

                                    // The particle checks above compare against the start of
                                    // romaji, so after each word romaji is replaced by
                                    // substringAfterLength's result, found at the word's lowercase
                                    // position.
                                    if (romaji.toLowerCase().contains(wordRomaji)) {
                                        romaji = AppHelpers.substringAfterLength(wordRomaji, romaji.toLowerCase().indexOf(wordRomaji), romaji);
                                    }

                                    WordItemView2 rubyView = new WordItemView2(this.getContext(), pending, "", wordRomaji, false, listener);
                                    this.wordViews.add(rubyView);
                                    wordsLayout.addView(rubyView);
                                    // pending is emptied only after a word is made. Skipped cases
                                    // (small ya/yu/yo, っ, an unmatched ー) carry their text into
                                    // the next character.
                                    pending = "";
                                }
                            }
                        }
                    }
                }
            } else if (!this.partsProcessed) {
                // Runs only while partsProcessed is false; it becomes true after the loop over all
                // parts.
                for (int i = 0; i < textCount; i++) {
                    String part = (String) this.textParts.get(i);
                    boolean isBlock;
                    if (part.contains("<p>") && part.contains("</p>")) {
                        part = part.replace("<p>", "").replace("</p>", "");
                        isBlock = true;
                    } else {
                        isBlock = false;
                    }

                    String kana;
                    if (kanaCount > i) {
                        kana = ((String) this.kanaParts.get(i)).replace("<p>", "").replace("</p>", "");
                    } else {
                        kana = "";
                    }

                    // Each part is tokenized, and the token surfaces become the list of words
                    // handed to addRubyWords.
                    ArrayList list = kuromoji.tokenize(part);
                    ArrayList line = new ArrayList<>();

                    for (int j = 0; j < list.size(); j++) {
                        String surface = ((Token) list.get(j)).getSurface();
                        int next = j + 1;
                        // a following comma stays with its word
                        if (next < list.size() && ((Token) list.get(next)).getSurface().equals("、")) {
                            surface = SvgUtils.concatTwo(surface, "、");
                            j = next;
                        }

                        line.add(surface);
                    }

                    try {
                        // Spaces are removed from the romaji part first, so 'watashi wa' is
                        // searched as 'watashiwa'. A romaji list shorter than the text list fails
                        // at this get and takes the catch path.
                        this.addRubyWords(isBlock, part, kana, ((String) this.romajiParts.get(i)).replace(" ", ""), line);
                    } catch (Exception e) {
                        RetrofitRouter router = RetrofitRouter.getInstance();
                        String textQuestion = this.content.getTextQuestion();
                        router.postEvent(this.content.getCountQuestion(), this.lessonId, textQuestion, this.content.getKind());
                        if (this.activity != null) {
                            ((ChatEventListener) this.activity).onCancel();
                        }
                    }
                }

                this.partsProcessed = true;
            }
        }

        List<String> answer = content.getAnswer();
        // Missing answer lists become empty lists, so an answer without a kana or romaji entry
        // simply gets an empty string for it.
        if (answer == null) {
            answer = new ArrayList<>();
        }

        int answerCount = answer.size();
        List<String> romajiList = content.getRomanjiAnswer();
        if (romajiList == null) {
            romajiList = new ArrayList<>();
        }

        int romajiAnswerCount = romajiList.size();
        List<String> kanaList = content.getKanaAnswer();
        if (kanaList == null) {
            kanaList = new ArrayList<>();
        }

        int kanaAnswerCount = kanaList.size();
        if ((this.audioAnswers = content.getAudioAnswer()) == null) {
            this.audioAnswers = new ArrayList<>();
        }

        this.audioAnswerCount = this.audioAnswers.size();
        int correctIndex = 0;

        try {
            // Only the first corect-answer entry is read, and only a NumberFormatException is
            // caught. A non-numeric entry leaves correctIndex at 0.
            correctIndex = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException e) {
        }

        // correctIndex is 1-based. With three audio answers, '2' picks the path at list index 1,
        // while '0', '4' or a non-number give an empty path.
        if (correctIndex > 0 && this.audioAnswerCount >= correctIndex) {
            this.correctAudioPath = PracticeHelpers.resolveLocalizedText(this.getContext(), this.lessonId, (String) this.audioAnswers.get(correctIndex - 1));
        } else {
            this.correctAudioPath = "";
        }

        ArrayList shuffledAnswers = new ArrayList<>();

        for (int i = 0; i < answerCount; i++) {
            String kk = answer.get(i);
            String pk = kanaAnswerCount > i ? kanaList.get(i) : "";
            String rk = romajiAnswerCount > i ? romajiList.get(i) : "";
            // Each answer carries its original index i into WordAnswerObject, so its source
            // position travels with it after the shuffle.
            shuffledAnswers.add(new WordAnswerObject(kk, pk, rk, i));
        }

        // The shuffle uses the default random source, so the order of the answers differs each
        // time the view is built.
        Collections.shuffle(shuffledAnswers);
        answersRecyclerView.setHasFixedSize(true);
        answersRecyclerView.setNestedScrollingEnabled(false);
        answersRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The three script flags are read once here. onLessonEvent pushes fresh values to the
        // adapter later.
        boolean show0145 = AppPreferences.getInstance().isScriptMode0145();
        boolean show0246 = AppPreferences.getInstance().isScriptMode0246();
        boolean show0356 = AppPreferences.getInstance().isScriptMode0356();
        this.answerAdapter = new AnswerAdapter(shuffledAnswers, true, this.answerListener, show0145, show0246, show0356);
        answersRecyclerView.setAdapter(this.answerAdapter);
    }

    /**
     * Matches the tokenized words of one text part to its kana reading, giving one text group and
     * one kana group per word. Each pair is then turned into romaji, checked against the romaji
     * part, and added as a WordItemView2. Views are added to both wordViews and the flow layout.
     */
    public final void addRubyWords(boolean isBlock, String textPart, String kanaPart, String romajiPart, ArrayList line) {
        ArrayList groupsTextPart = new ArrayList<>();
        ArrayList groupsKanaPart = new ArrayList<>();
        String cq;
        String kq;
        String rq;
        String newCorrectRomajiText;
        // Only block parts pass their full text, kana and romaji (tags removed) to each word view
        // as cq, kq and rq; other parts pass null for all three.
        if (isBlock) {
            newCorrectRomajiText = romajiPart.replace("<p>", "").replace("</p>", "");
            cq = textPart;
            kq = kanaPart;
            rq = newCorrectRomajiText;
        } else {
            newCorrectRomajiText = romajiPart;
            cq = null;
            kq = null;
            rq = null;
        }

        int totalWords = line.size();
        String newCorrectText = textPart;
        String newCorrectKanaText = kanaPart;
        // Split the kana reading into groups that line up with the tokenized words
        for (int i = 0; i < totalWords; i++) {
            String wordOfLine = (String) line.get(i);
            // The last word always takes all remaining kana, so no leftover reading is lost at the
            // end of the line.
            if (i == totalWords - 1) {
                groupsKanaPart.add(newCorrectKanaText);
                newCorrectKanaText = "";
            } else if (!newCorrectKanaText.contains(wordOfLine) || newCorrectKanaText.indexOf(wordOfLine) != 0) {
                int next = i + 1;
                if (next < totalWords) {
                    // First case: the next word occurs in the kana. Starting at the next word's
                    // place in the text, lyTemp grows one character at a time while canExtendMatch
                    // allows, giving a longer anchor to locate. For example, with text '私は' and
                    // kana 'わたしは', anchor 'は' is at 3, so '私' gets 'わたし'.
                    if (newCorrectKanaText.contains((CharSequence) line.get(next))) {
                        String nextWord = (String) line.get(next);
                        int index = newCorrectText.indexOf(nextWord) + nextWord.length() - 1;
                        StringBuilder lyTemp = new StringBuilder(nextWord);
                        while (true) {
                            index++;
                            if (index >= newCorrectText.length()
                                    || !StringHelpers.canExtendMatch(lyTemp, new StringBuilder(), newCorrectText, index, newCorrectKanaText)) {
                                break;
                            }
                            lyTemp.append(newCorrectText.charAt(index));
                        }
                        int indexFind = newCorrectKanaText.indexOf(lyTemp.toString());
                        // Moves to a later occurrence of the anchor while one exists and the kana
                        // before the current one is shorter than the word. A cut therefore leaves
                        // at least as many kana as the word has characters, whenever a later
                        // occurrence allows it.
                        while (true) {
                            String found = lyTemp.toString();
                            int from = indexFind + 1;
                            if (newCorrectKanaText.indexOf(found, from) == -1
                                    || newCorrectKanaText.substring(0, indexFind).length() >= wordOfLine.length()) {
                                break;
                            }
                            indexFind = newCorrectKanaText.indexOf(lyTemp.toString(), from);
                        }
                        String prefix = newCorrectKanaText.substring(0, indexFind);
                        newCorrectKanaText = StringHelpers.cutAndRecord(prefix, newCorrectKanaText, prefix, groupsKanaPart);
                    } else {
                        // Second case: the next word is absent from the kana. The word is scanned
                        // from its last character backwards for one that occurs in the kana but
                        // not at its start, as 'べ' in '食べ' against 'たべ'.
                        int charIndex = wordOfLine.length() - 1;
                        String lastChar = null;
                        boolean flag;
                        int indexFind;
                        while (true) {
                            if (charIndex < 0) {
                                flag = false;
                                indexFind = -1;
                                break;
                            }
                            lastChar = String.valueOf(wordOfLine.charAt(charIndex));
                            if (newCorrectKanaText.contains(lastChar) && newCorrectKanaText.indexOf(lastChar) != 0) {
                                int index = newCorrectText.indexOf(lastChar);
                                StringBuilder lyTemp = new StringBuilder(lastChar);
                                while (true) {
                                    index++;
                                    if (index >= newCorrectText.length()
                                            || !StringHelpers.canExtendMatch(lyTemp, new StringBuilder(), newCorrectText, index, newCorrectKanaText)) {
                                        break;
                                    }
                                    lyTemp.append(newCorrectText.charAt(index));
                                }
                                // Same later-occurrence search, bounded here by the offset of the
                                // found character within the word.
                                for (indexFind = newCorrectKanaText.indexOf(lyTemp.toString()); indexFind != -1
                                        && newCorrectKanaText.substring(0, indexFind).length() < StringHelpers.offsetOf(0, wordOfLine, lastChar); indexFind = newCorrectKanaText.indexOf(lyTemp.toString(),
                                        indexFind + 1)) {}
                                flag = true;
                                break;
                            }
                            charIndex--;
                        }
                        // When no character of the word qualifies, no kana group is recorded.
                        // appendSplit is given the word, the next entry and its index, and
                        // continue skips consuming the text for this word.
                        if (!flag || indexFind == -1) {
                            StringHelpers.appendSplit(CharUtils.builderOf(wordOfLine), (String) line.get(next), line, next);
                            continue;
                        }
                        newCorrectKanaText = StringHelpers.cutAt(0, indexFind, newCorrectKanaText, groupsKanaPart);
                        StringBuilder builder = new StringBuilder();
                        StringHelpers.appendSplit(builder, (String) StringHelpers.buildReplacement(wordOfLine, lastChar, builder, line, next), line, next);
                        // The word is cut to the part before the found character, so only that
                        // part is taken from the text at the end of this pass.
                        wordOfLine = wordOfLine.substring(0, wordOfLine.indexOf(lastChar));
                    }
                } else {
                    newCorrectKanaText = StringHelpers.cutPrefix(wordOfLine, newCorrectKanaText, 0, groupsKanaPart);
                }
            } else {
                // The kana already starts with the word, as with a kana-only word, so the word's
                // own characters are cut off as its kana group.
                newCorrectKanaText = StringHelpers.cutPrefix(wordOfLine, newCorrectKanaText, 0, groupsKanaPart);
            }
            // Each pass that reaches here also moves the word's text from newCorrectText into
            // groupsTextPart, keeping the two group lists in step.
            newCorrectText = StringHelpers.consumeMatch(wordOfLine, newCorrectText, groupsTextPart);
        }

        // Views are made only when there are at least as many text groups as kana groups. One view
        // is made per kana group, pairing the groups by index.
        if (groupsTextPart.size() >= groupsKanaPart.size()) {
            boolean nextLySys = false;
            for (int i = 0; i < groupsKanaPart.size(); i++) {
                String noi = (String) groupsTextPart.get(i);
                String kanaNoi = (String) groupsKanaPart.get(i);
                String reading;
                // An empty kana group means the text is already readable as it stands, so the text
                // itself is converted to romaji.
                if (kanaNoi.isEmpty()) {
                    reading = noi;
                } else {
                    reading = kanaNoi;
                }

                String cor;
                // Particles are decided by the remaining romaji sentence, as in setupUI: は is 'wa'
                // only when the sentence starts with 'wa', and へ is 'e' only when it starts with
                // 'e'.
                if (!reading.equals("は")) {
                    if (!reading.equals("へ")) {
                        cor = DelegateHolder.getInstance().toRomaji(reading);
                    } else {
                        cor = "e";
                        if (newCorrectRomajiText.indexOf("e") != 0) {
                            cor = "he";
                        }
                    }
                } else if (newCorrectRomajiText.indexOf("wa") == 0) {
                    cor = "wa";
                } else {
                    cor = "ha";
                }

                // This check comes before the loop that can set nextLySys, so a word ending in っ
                // affects the following word: that word's romaji is passed through joinPair, and
                // the flag is cleared.
                if (nextLySys) {
                    cor = StringHelpers.joinPair(0, cor, cor, new StringBuilder());
                    nextLySys = false;
                }

                // Certain characters change romaji through replaceMapped before the match below.
                // For 人, 働, 日 and 昨 both the sentence and cor change; for き and 私 only the
                // sentence does.
                for (int j = 0; j < reading.length(); j++) {
                    String ch = StringHelpers.charAtAsString(j, reading);
                    switch (ch) {
                        case "き":
                            newCorrectRomajiText = PracticeHelpers.replaceMapped(ch, newCorrectRomajiText, "ki");
                            break;
                        case "っ":
                            if (j == reading.length() - 1) {
                                nextLySys = true;
                            }
                            break;
                        case "人":
                            newCorrectRomajiText = PracticeHelpers.replaceMapped(ch, newCorrectRomajiText, "hito");
                            cor = PracticeHelpers.replaceMapped(ch, cor, "hito");
                            break;
                        case "働":
                            newCorrectRomajiText = PracticeHelpers.replaceMapped(ch, newCorrectRomajiText, "hatara");
                            cor = PracticeHelpers.replaceMapped(ch, cor, "hatara");
                            break;
                        case "日":
                            newCorrectRomajiText = PracticeHelpers.replaceMapped(ch, newCorrectRomajiText, "ou");
                            cor = PracticeHelpers.replaceMapped(ch, cor, "ou");
                            break;
                        case "昨":
                            newCorrectRomajiText = PracticeHelpers.replaceMapped(ch, newCorrectRomajiText, "kin");
                            cor = PracticeHelpers.replaceMapped(ch, cor, "kin");
                            break;
                        case "私":
                            newCorrectRomajiText = PracticeHelpers.replaceMapped(ch, newCorrectRomajiText, "watashi");
                            break;
                        default:
                            break;
                    }
                }

                // When cor occurs in the remaining romaji, replaceAt is called at its lowercase
                // position. Otherwise a group containing は retries with ha and wa swapped, and one
                // containing ー rebuilds cor with repeated vowels.
                if (newCorrectRomajiText.toLowerCase().contains(cor)) {
                    newCorrectRomajiText = StringHelpers.replaceAt(cor, newCorrectRomajiText.toLowerCase().indexOf(cor), newCorrectRomajiText);
                } else if (kanaNoi.contains("は")) {
                    if (newCorrectRomajiText.toLowerCase().contains(cor.replace("ha", "wa"))) {
                        cor = cor.replace("ha", "wa");
                        newCorrectRomajiText = StringHelpers.replaceAt(cor, newCorrectRomajiText.toLowerCase().indexOf(cor), newCorrectRomajiText);
                    } else if (newCorrectRomajiText.toLowerCase().contains(cor.replace("wa", "ha"))) {
                        cor = cor.replace("wa", "ha");
                        newCorrectRomajiText = StringHelpers.replaceAt(cor, newCorrectRomajiText.toLowerCase().indexOf(cor), newCorrectRomajiText);
                    }
                } else if (kanaNoi.contains("ー")) {
                    // the long vowel mark repeats the preceding vowel
                    StringBuilder se = new StringBuilder();
                    for (String s : kanaNoi.split("ー")) {
                        se.append(DelegateHolder.getInstance().toRomaji(s));
                        int indexCurBg = kanaNoi.indexOf(s);
                        int end = s.length() + indexCurBg;
                        if (end < kanaNoi.length() && kanaNoi.charAt(end) == 'ー' && end > 0) {
                            char lastC = AppHelpers.charFromEnd(1, se);
                            switch (lastC) {
                                case 'a':
                                    se.append('a');
                                    break;
                                case 'e':
                                    se.append('e');
                                    break;
                                case 'i':
                                    se.append('i');
                                    break;
                                case 'o':
                                    se.append('o');
                                    break;
                                default:
                                    StringHelpers.appendVowelFallback(se, 1, DelegateHolder.getInstance());
                                    break;
                            }
                        }
                    }
                    cor = se.toString();
                    if (newCorrectRomajiText.toLowerCase().contains(cor)) {
                        newCorrectRomajiText = StringHelpers.replaceAt(cor, newCorrectRomajiText.toLowerCase().indexOf(cor), newCorrectRomajiText);
                    }
                }

                // A null context ends the method; views already added for earlier groups stay in
                // place.
                if (this.getContext() == null) {
                    return;
                }

                GrammarMatchCallback listener = this.wordListener;
                WordItemView2 baseView;
                // Block words carry a running partCounter plus the whole cq, kq and rq. Other
                // words reset partCounter to 0 and pass it.
                if (isBlock) {
                    baseView = new WordItemView2(this.getContext(), noi, kanaNoi, cor, listener, cq, kq, rq, this.partCounter);
                    ++this.partCounter;
                } else {
                    this.partCounter = 0;
                    baseView = new WordItemView2(this.getContext(), noi, kanaNoi, cor, false, listener, this.partCounter);
                }

                this.wordViews.add(baseView);
                binding.flowLayout.addView(baseView);
            }
        }
    }

    /**
     * At hintStep -1 only the image is set, and hintStep stays unchanged. Otherwise the new step
     * modulo 3 picks one of three images: from step 0 the step becomes 1, and from step 2 it
     * becomes 3, which selects case 0. A ViewActionRunnable then runs 200 ms later on a Handler
     * bound to the calling thread's looper.
     */
    public final void toggleHint() {
        int step = hintStep;
        if (step == -1) {
            binding.imageButton.setImageResource(2131231763);
            return;
        }
        int hintIndex = (hintStep = step + 1) % 3;
        switch (hintIndex) {
            case 0:
                binding.imageButton.setImageResource(2131231766);
                break;
            case 1:
                binding.imageButton.setImageResource(2131231764);
                break;
            case 2:
                binding.imageButton.setImageResource(2131231763);
                break;
        }
        new Handler().postDelayed(new ViewActionRunnable(this, 10), 200L);
    }

    /**
     * Does nothing before binding exists. Only WordItemView2 children are reset, and then the
     * answer list is redrawn.
     */
    public final void resetWords() {
        if (binding == null) {
            return;
        }
        for (int i = 0; i < binding.flowLayout.getChildCount(); i++) {
            if (binding.flowLayout.getChildAt(i) instanceof WordItemView2) {
                ((WordItemView2) binding.flowLayout.getChildAt(i)).updateTextSizes();
            }
        }
        // Makes the adapter rebind every answer row after the word text sizes change.
        answerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking first avoids registering twice, which greenrobot EventBus rejects with an
        // exception; a view can be attached to a window more than once.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering on detach pairs with the registration on attach, so a detached view
        // receives no lesson events.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Type 4 redraws every word view and reads the three script flags from the preferences
        // again. This expects every entry in wordViews to be a WordItemView2.
        if (event.type == 4) {
            ArrayList views = wordViews;
            if (views != null) {
                int size = views.size();
                int i = 0;
                while (i < size) {
                    Object ruby = views.get(i);
                    i++;
                    ((WordItemView2) ruby).bindViews();
                }
            }
            AnswerAdapter adapter = this.answerAdapter;
            if (adapter != null) {
                // Passes the three flags to setDisplayFlags in the same order the AnswerAdapter
                // constructor received them.
                adapter.setDisplayFlags(AppPreferences.getInstance().isScriptMode0145(),
                        AppPreferences.getInstance().isScriptMode0246(),
                        AppPreferences.getInstance().isScriptMode0356());
            }
        }
    }

}
