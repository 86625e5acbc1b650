/*
 * Builds the view for a sentence-ordering question: it shows a lesson sentence as tappable word
 * items above a shuffled list of answer rows. The constructor inflates the layout, checks that
 * every required child view exists and then hands the parsed Content to setupUI. setupUI
 * normalises the text, kana and romaji lines and splits them into paragraph and plain parts. It
 * builds the word items either one character at a time (when AppServiceHolder has no instance) or
 * from tokenizer output aligned in addSegmentViews, and then fills the answer RecyclerView.
 * EventBus registration follows window attachment, so onLessonEvent can redraw the word items and
 * update the adapter's script flags while the view is on screen.
 */
package com.belmevex.heyjapan.fragment.question;

import answer.ui.AnswerAdapter;
import app.ui.binding.QuestionViewBinding;
import app.callbacks3.ChatEventListener;
import app.holder.CharUtils;
import events.LessonEvent;
import app.helpers.StringHelpers;
import app.helpers.StringHelpers;
import app.support3.AppHelpers;
import text.StringConcat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.furigana.WordItemView2;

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

import com.belmevex.heyjapan.R;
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
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public final class SentenceQuestionView extends RelativeLayout {

    public final BaseActivity lessonActivity;
    public final BaseActivity hostActivity;
    public final Content content;
    public final String practiceId;
    public final QuestionViewBinding binding;

    /**
     * Word items in the order they were added to the flow layout; the character-level path reads
     * the last entry to get romaji for a long vowel mark.
     */
    public ArrayList<WordItemView2> wordViews;
    /**
     * Audio answer entries from the content, or an empty list; correctAudioText is chosen from it
     * by a 1-based index.
     */
    public List<String> audioAnswers;
    public AnswerAdapter answerAdapter;

    public int currentIndex = -1;
    /**
     * Starts at -1, and at -1 cycleIcon only sets one fixed image without cycling or scheduling
     * anything.
     */
    public int iconState = -1;

    public int audioAnswerCount;
    public String questionAudioPath;
    public String correctAudioText;

    /**
     * Parallel lists filled by setupUI: entry i of each holds the same part of the text, kana and
     * romaji lines, with its <p>...</p> tags kept so paragraph parts can be recognised later.
     */
    public ArrayList<String> textParts = new ArrayList<>();
    public ArrayList<String> kanaParts = new ArrayList<>();
    public ArrayList<String> romajiParts = new ArrayList<>();
    /**
     * Set once the tokenizer path has built its views, so that branch does not add the words a
     * second time.
     */
    public boolean segmentsParsed = false;
    /**
     * Running count of word items built from the current paragraph; it is passed to each new word
     * item.
     */
    public int segmentCounter = 0;

    public final GrammarMatchListener2 wordListener = new GrammarMatchListener2(this);
    public final QuestionEventHandler adapterListener = new QuestionEventHandler(this, 3);
    /**
     * The audio callbacks use selector values 0 and 1, and the constructor creates further
     * instances with 2 to 4 for the three buttons.
     */
    public final QuestionActionTask3 audioSuccessListener = new QuestionActionTask3(this, 0);
    public final QuestionActionTask3 audioErrorListener = new QuestionActionTask3(this, 1);

    public SentenceQuestionView(BaseActivity lessonActivity, String contentJson, String practiceId,
                                ChatEventListener listener) {
        super(lessonActivity);

        // Inflated without a parent so it can be added to this RelativeLayout by hand once every
        // child has been found.
        final View rootLayout = LayoutInflater.from(lessonActivity)
                .inflate(R.layout.view_sentence_question, null, false);

        // idx always holds the ID being looked up, so if a lookup fails, the exception after the
        // nested checks names the resource of that view.
        int idx = R.id.audio_question;
        TextButton audioQuestion = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout, R.id.audio_question);
        if (audioQuestion != null) {
            idx = R.id.btn_speaker;
            ImageButton btnSpeaker = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout, R.id.btn_speaker);
            if (btnSpeaker != null) {
                idx = R.id.word_container;
                FlowLayout wordContainer = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout, R.id.word_container);
                if (wordContainer != null) {
                    idx = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout, R.id.recycler_view);
                    if (recyclerView != null) {
                        idx = R.id.scrollView;
                        NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout, R.id.scrollView);
                        if (scrollView != null) {
                            idx = R.id.placeholder_text;
                            // These two TextViews are only checked for presence and are not passed
                            // to the binding.
                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout, R.id.placeholder_text) != null) {
                                idx = R.id.title_question;
                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout, R.id.title_question) != null) {
                                    idx = R.id.title_question1;
                                    TextView titleQuestion1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout, R.id.title_question1);
                                    if (titleQuestion1 != null) {
                                        idx = R.id.title_question2;
                                        TextView titleQuestion2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout, R.id.title_question2);
                                        if (titleQuestion2 != null) {
                                            ConstraintLayout root = (ConstraintLayout) rootLayout;
                                            idx = R.id.title_question3;
                                            LinearButton titleQuestion3 = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(rootLayout,
                                                    R.id.title_question3);
                                            if (titleQuestion3 != null) {
                                                // The root ConstraintLayout is passed twice: once as
                                                // the binding root and once as the content layout
                                                // that setupUI resizes.
                                                this.binding = new QuestionViewBinding(root, audioQuestion, btnSpeaker,
                                                        wordContainer, recyclerView, scrollView, titleQuestion1,
                                                        titleQuestion2, root, titleQuestion3, 0);

                                                this.addView(root);
                                                // These fields must be set before setupUI runs,
                                                // because it reads lessonActivity, practiceId and
                                                // content.
                                                this.lessonActivity = lessonActivity;
                                                this.content = AppHelpers.fromJson(Content.class, new Gson(), contentJson);
                                                this.practiceId = practiceId;
                                                // The listener is stored as a BaseActivity, so the
                                                // cast fails at runtime if it is not one; later it
                                                // is cast back to ChatEventListener for onCancel.
                                                this.hostActivity = (BaseActivity) listener;

                                                this.setupUI(this.content);

                                                // The button styles are applied after setupUI, so
                                                // the buttons get their handlers only once the word
                                                // items and answers exist.
                                                btnSpeaker.applyStyle(new QuestionActionTask3(this, 2));
                                                titleQuestion3.applyStyle(new QuestionActionTask3(this, 3));
                                                audioQuestion.applyStyle(new QuestionActionTask3(this, 4));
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
        // Reached only when one of the nested lookups returned null; no fields are assigned then,
        // and construction fails.
        String resourceName = rootLayout.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Fills the view from one Content object in a fixed order: styling, auto-play of audio, line
     * normalisation, splitting into parts, building word items, and then the answer list.
     */
    private void setupUI(Content content) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        View contentRoot = this.binding.contentLayout;
        View titleBackground = this.binding.linearButton;
        RecyclerView recyclerView = this.binding.recyclerView;

        // Applied before the lessonActivity check, so the content fills this view even when the
        // rest of setup is skipped.
        contentRoot.setLayoutParams(layoutParams);
        // With no activity, the early return leaves the word items, the answer adapter and the
        // audio fields unset.
        if (this.lessonActivity == null) return;

        this.binding.subtitleText.setVisibility(
                AppPreferences.getInstance().isShowTitleQuestion()
                        ? View.VISIBLE
                        : View.GONE);

        // A theme colour of 0 is treated as "not set", and then one of two fixed colours is picked
        // by the saved theme value.
        int themeColor = AppTheme.getInstance().getColor2("color_question_title_bg");
        if (themeColor != 0) {
            titleBackground.setBackground(
                    DrawableHelper.rectangleAtt(this.getContext(), themeColor, 20.0f));
        } else {
            String fallbackColor = AppPreferences.getInstance().getThemeValue() == 0
                    ? "#EAF4E0"
                    : "#404040";
            titleBackground.setBackground(
                    DrawableHelper.rectangle(this.getContext(), fallbackColor, 20.0f));
        }

        this.binding.textButton.setBackground(
                DrawableHelper.rectangle(this.getContext(),
                        AppPreferences.getInstance().getThemeValue() == 0
                                ? 2131099722
                                : 2131099731,
                        20.0f));

        this.questionAudioPath = PracticeHelpers.resolveLocalizedText(this.getContext(), this.practiceId, content.getAudioQuestion());
        // Audio plays at once only when a path resolved and the user has audio lessons on and the
        // listen-hiding option off; both callbacks are fields shared with later playback.
        if (!this.questionAudioPath.isEmpty()
                && AppPreferences.getInstance().isAudioLesson()
                && !AppPreferences.getInstance().isHideListenActive()) {
            HeyJapanHelper.playAudio(this.questionAudioPath,
                    this.audioSuccessListener,
                    this.audioErrorListener);
        }

        // Each line is trimmed, and a null line becomes empty, so the string checks below never
        // see null.
        String textQuestion = content.getTextQuestion() != null
                ? content.getTextQuestion().trim()
                : "";
        String kanaQuestion = content.getKanaQuestion() != null
                ? content.getKanaQuestion().trim()
                : "";
        String romajiQuestion = content.getRomajiQuestion() != null
                ? content.getRomajiQuestion().trim()
                : "";

        // When any line has a Japanese full stop, it is added to the end of the lines that lack
        // one, so all three lines carry the mark. For example, text "猫です。", kana "ねこです" and romaji
        // "neko desu" become "ねこです。" and "neko desu。".
        if (textQuestion.contains("。")
                || kanaQuestion.contains("。")
                || romajiQuestion.contains("。")) {
            if (!textQuestion.contains("。")) textQuestion += "。";
            if (!kanaQuestion.contains("。")) kanaQuestion += "。";
            if (!romajiQuestion.contains("。")) romajiQuestion += "。";
        }

        this.textParts = new ArrayList<>();
        this.kanaParts = new ArrayList<>();
        this.romajiParts = new ArrayList<>();
        this.wordViews = new ArrayList<>();

        // The placeholder has one underscore per visible character once tags are removed. For
        // example, "<p>猫</p>です" is stripped to "猫です" and shown as three underscores.
        String stripped = textQuestion.replaceAll("<[^>]*>", "").trim();
        StringBuilder placeholderBuilder = new StringBuilder();
        for (int len = stripped.length(), i = 0; i < len; i++) placeholderBuilder.append("_");
        this.binding.titleText.setText(placeholderBuilder.toString());

        // Split each question line into plain parts and <p>...</p> parts
        while (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
            // Text before an opening <p> that is not at the start is split off into its own part
            // first, so plain text and paragraph text never share a part. The 4 passed below is
            // the length of "</p>", so the cut and the remainder both step past the closing tag.
            if (textQuestion.indexOf("<p>") != 0)
                textQuestion = StringHelpers.cutBeforeTag(textQuestion, "<p>", 0, this.textParts, "<p>");
            PracticeHelpers.addSubstring(textQuestion, "</p>", 4, 0, this.textParts);
            textQuestion = StringHelpers.substringAfter(textQuestion, "</p>", 4);
        }
        // Any text left after the last closed paragraph, including text with an unpaired tag,
        // becomes the final part. For example, "A<p>B</p>C" ends up as the parts "A", "<p>B</p>"
        // and "C".
        if (!textQuestion.isEmpty()) this.textParts.add(textQuestion);

        // The kana and romaji lines are split the same way, so part i of each line should cover
        // the same words as part i of the text line.
        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
            if (kanaQuestion.indexOf("<p>") != 0)
                kanaQuestion = StringHelpers.cutBeforeTag(kanaQuestion, "<p>", 0, this.kanaParts, "<p>");
            PracticeHelpers.addSubstring(kanaQuestion, "</p>", 4, 0, this.kanaParts);
            kanaQuestion = StringHelpers.substringAfter(kanaQuestion, "</p>", 4);
        }
        if (!kanaQuestion.isEmpty()) this.kanaParts.add(kanaQuestion);

        while (romajiQuestion.contains("<p>") && romajiQuestion.contains("</p>")) {
            if (romajiQuestion.indexOf("<p>") != 0)
                romajiQuestion = StringHelpers.cutBeforeTag(romajiQuestion, "<p>", 0, this.romajiParts, "<p>");
            PracticeHelpers.addSubstring(romajiQuestion, "</p>", 4, 0, this.romajiParts);
            romajiQuestion = StringHelpers.substringAfter(romajiQuestion, "</p>", 4);
        }
        if (!romajiQuestion.isEmpty()) this.romajiParts.add(romajiQuestion);

        if (this.wordViews != null) {
            this.wordViews.clear();
            ViewGroup wordContainer = this.binding.flowLayout;
            wordContainer.removeAllViews();

            // The kana and romaji lists may be shorter than the text list; later lookups fall back
            // to an empty string, except the romaji lookup in the tokenizer path.
            int textCount = this.textParts.size();
            int kanaCount = this.kanaParts.size();
            int romajiCount = this.romajiParts.size();

            AppServiceHolder kuroshiro = AppServiceHolder.getInstance();
            // With no AppServiceHolder instance, word items are built from ruby markup and single
            // characters instead of from tokenizer output.
            if (kuroshiro == null) {
                for (int i = 0; i < textCount; i++) {
                    String textPart = this.textParts.get(i);
                    boolean isParagraph = false;
                    if (textPart.contains("<p>") && textPart.contains("</p>")) {
                        textPart = textPart.replace("<p>", "")
                                .replace("</p>", "");
                        isParagraph = true;
                    }
                    String kanaPart = kanaCount > i
                            ? this.kanaParts.get(i).replace("<p>", "")
                            .replace("</p>", "")
                            : "";
                    String romajiPart = romajiCount > i
                            ? this.romajiParts.get(i).replace("<p>", "")
                            .replace("</p>", "")
                            : "";
                    GrammarMatchListener2 grammarListener = this.wordListener;
                    // A paragraph part becomes a single word item that holds the whole text, kana
                    // and romaji of that paragraph.
                    if (isParagraph) {
                        WordItemView2 rubyView = new WordItemView2(this.getContext(),
                                textPart, kanaPart, romajiPart, true, grammarListener);
                        this.wordViews.add(rubyView);
                        wordContainer.addView((View) rubyView);
                    } else {
                        // Plain text with no kana line is wrapped in one <ruby> element, so the
                        // matcher below always finds at least one segment in a non-empty part.
                        String preprocessed = kanaPart.isEmpty()
                                ? textPart.trim()
                                : AppHelpers.decodeTrimAndReplace(kanaPart, textPart.trim(), "<rt></rt>", "");
                        if (!preprocessed.contains("<ruby>")) {
                            preprocessed = StringHelpers.concat("<ruby>", preprocessed, "</ruby>");
                        }
                        // The non-greedy pattern matches each <ruby>...</ruby> element separately,
                        // even when several appear in one string.
                        Matcher rubyMatcher = Pattern.compile("<ruby>.*?</ruby>").matcher(preprocessed);
                        // Pending kana is carried over between ruby segments
                        String wordNumber = "";
                        WordItemView2 rubyView;
                        while (rubyMatcher.find()) {
                            String segment = PracticeHelpers.replaceGroup(rubyMatcher, "<ruby>", "", "</ruby>", "");
                            if (segment.contains("<rt>") && segment.contains("</rt>")) {
                                // In a segment with a reading, the text before <rt> is the base
                                // and the text inside <rt></rt> is its reading; the base is
                                // romanised when the reading is empty.
                                String rubyKanji = segment.substring(0, segment.indexOf("<rt>"));
                                String rubyKana = AppHelpers.substringFromAndReplace(segment, "<rt>", "<rt>", "")
                                        .replace("</rt>", "");
                                String romajiWord = DelegateHolder.getInstance()
                                        .toRomaji(rubyKana.isEmpty() ? rubyKanji : rubyKana)
                                        .toLowerCase();
                                // The match is searched case-insensitively, and romajiPart is
                                // moved past the word that was found. The は and へ checks below
                                // only look at the start of what remains.
                                if (romajiPart.toLowerCase().contains(romajiWord)) {
                                    int start = romajiPart.toLowerCase().indexOf(romajiWord);
                                    romajiPart = AppHelpers.substringAfterLength(romajiWord, start, romajiPart);
                                }
                                rubyView = new WordItemView2(this.getContext(),
                                        rubyKanji, rubyKana, romajiWord, false, grammarListener);
                                this.wordViews.add(rubyView);
                                wordContainer.addView((View) rubyView);
                            } else {
                                // A segment without <rt> is split into one word item per kana.
                                // wordNumber collects the characters of the current item and is
                                // cleared only after an item is added, so each continue carries
                                // its characters into the next one.
                                for (int ri = 0, rLen = segment.length(); ri < rLen; ri++) {
                                    wordNumber = AppHelpers.appendCharAt(ri, segment, CharUtils.builderOf(wordNumber));
                                    // A following small ya/yu/yo joins the current kana
                                    if (ri < rLen - 1) {
                                        // For example, in "きょう" the き is held because ょ follows,
                                        // then "きょ" becomes one item and う becomes another.
                                        switch (AppHelpers.charStringAt(ri, 1, segment)) {
                                            case "ゃ":
                                            case "ゅ":
                                            case "ょ":
                                                continue;
                                        }
                                    }
                                    String romajiSyllable;
                                    switch (wordNumber) {
                                        // Continuing without clearing wordNumber makes the small
                                        // tsu join the next kana. In きって, っ and て become one view,
                                        // って. At the end of the segment it is a view of its own.
                                        case "っ":
                                            if (ri < rLen - 1)
                                                continue;
                                            romajiSyllable = DelegateHolder.getInstance().toRomaji(wordNumber);
                                            break;
                                        // は and へ are read as "wa" and "e" only when the unmatched
                                        // romaji starts with those letters; otherwise they get
                                        // their plain readings.
                                        case "は":
                                            romajiSyllable = romajiPart.indexOf("wa") == 0 ? "wa" : "ha";
                                            break;
                                        case "へ":
                                            romajiSyllable = romajiPart.indexOf("e") == 0 ? "e" : "he";
                                            break;
                                        // A long vowel mark repeats the last romaji letter of the
                                        // word item before it. When there is no earlier item, or
                                        // its romaji is empty, the mark is held and joins the next
                                        // kana.
                                        case "ー":
                                            if (!this.wordViews.isEmpty()) {
                                                String prevRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, this.wordViews)).getRomaji();
                                                if (!prevRomaji.isEmpty())
                                                    romajiSyllable = AppHelpers.charFromEndAsString(1, prevRomaji);
                                                else
                                                    continue;
                                            } else {
                                                continue;
                                            }
                                            break;
                                        default:
                                            romajiSyllable = DelegateHolder.getInstance().toRomaji(wordNumber);
                                            break;
                                    }
                                    // The syllable is moved past in romajiPart the same way as
                                    // whole ruby words, keeping romajiPart aligned with the
                                    // current position in the kana.
                                    if (romajiPart.toLowerCase().contains(romajiSyllable)) {
                                        int start = romajiPart.toLowerCase().indexOf(romajiSyllable);
                                        romajiPart = AppHelpers.substringAfterLength(romajiSyllable, start, romajiPart);
                                    }
                                    rubyView = new WordItemView2(this.getContext(),
                                            wordNumber, "", romajiSyllable, false, grammarListener);
                                    this.wordViews.add(rubyView);
                                    wordContainer.addView((View) rubyView);
                                    wordNumber = "";
                                }
                            }
                        }
                    }
                }
            } else if (!this.segmentsParsed) {
                // Tokenizer path: each part is tokenized and then aligned with its kana and romaji
                // by addSegmentViews.
                for (int i = 0; i < textCount; i++) {
                    String textPart = this.textParts.get(i);
                    boolean z4 = false;
                    if (textPart.contains("<p>") && textPart.contains("</p>")) {
                        textPart = textPart.replace("<p>", "")
                                .replace("</p>", "");
                        z4 = true;
                    }
                    String kanaPart2 = kanaCount > i
                            ? this.kanaParts.get(i).replace("<p>", "")
                            .replace("</p>", "")
                            : "";
                    ArrayList<Token> tokens = kuroshiro.tokenize(textPart);
                    ArrayList<String> tokenStrings = new ArrayList<>();
                    // For example, tokens 今日, 、 and 晴れ become the strings "今日、" and "晴れ"; ti skips
                    // the merged comma so it is not added twice.
                    for (int ti = 0; ti < tokens.size(); ti++) {
                        String tokenStr = tokens.get(ti).getSurface();
                        // Keep a following comma attached to its token
                        if (ti + 1 < tokens.size() && tokens.get(ti + 1).getSurface().equals("、")) {
                            tokenStr = StringConcat.concat2(tokenStr, "、");
                            ti++;
                        }
                        tokenStrings.add(tokenStr);
                    }
                    try {
                        // Spaces are removed from the romaji so it can be matched against joined
                        // syllables. A romaji list shorter than the text list throws here and is
                        // handled by the catch below.
                        String romajiPart2 = this.romajiParts.get(i).replace(" ", "");
                        this.addSegmentViews(z4, textPart, kanaPart2, romajiPart2,
                                tokenStrings);
                    } catch (Exception ex) {
                        RetrofitRouter.getInstance().postEvent(content.getCountQuestion(), this.practiceId, content.getTextQuestion(), content.getKind());
                        if (this.hostActivity != null) {
                            ((ChatEventListener) this.hostActivity).onCancel();
                        }
                    }
                }
                // Set after every part has been tried, including parts that failed.
                this.segmentsParsed = true;
            }
        }

        // Absent answer lists are replaced by empty ones, so a question with no answers gets an
        // empty adapter rather than an exception.
        List<String> answers = content.getAnswer() != null
                ? content.getAnswer() : new ArrayList<>();
        int answerCount = answers.size();
        List<String> romanjiAnswers = content.getRomanjiAnswer() != null
                ? content.getRomanjiAnswer() : new ArrayList<>();
        int romanjiAnswerCount = romanjiAnswers.size();
        List<String> kanaAnswers = content.getKanaAnswer() != null
                ? content.getKanaAnswer() : new ArrayList<>();
        int kanaAnswerCount = kanaAnswers.size();
        this.audioAnswers = content.getAudioAnswer() != null
                ? content.getAudioAnswer() : new ArrayList<>();
        this.audioAnswerCount = this.audioAnswers.size();

        // The first entry of getCorectAnswer is read as a 1-based index into the audio answers.
        // Only a NumberFormatException is caught; it leaves the index at 0, so no audio text is
        // chosen.
        int correctAudioIndex = 0;
        try {
            correctAudioIndex = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException ignored) {
        }
        // For example, "2" with three audio answers resolves audioAnswers.get(1), while "0" or "4"
        // gives an empty string.
        this.correctAudioText = (correctAudioIndex > 0 && this.audioAnswerCount >= correctAudioIndex)
                ? PracticeHelpers.resolveLocalizedText(this.getContext(), this.practiceId, this.audioAnswers.get(correctAudioIndex - 1))
                : "";

        ArrayList<WordAnswerObject> wordAnswerObjects = new ArrayList<>();
        for (int i = 0; i < answerCount; i++) {
            String answer = answers.get(i);
            String kanaAnswer = kanaAnswerCount > i ? kanaAnswers.get(i) : "";
            String romanjiAnswer = romanjiAnswerCount > i ? romanjiAnswers.get(i) : "";
            // Each answer keeps its index from before the shuffle, so its original position is
            // still known after the order changes.
            wordAnswerObjects.add(new WordAnswerObject(answer, kanaAnswer, romanjiAnswer, i));
        }

        Collections.shuffle(wordAnswerObjects);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

        // The three script-mode preferences are passed as the adapter's display flags;
        // onLessonEvent later updates the same flags.
        boolean is0145 = AppPreferences.getInstance().isScriptMode0145();
        boolean is0246 = AppPreferences.getInstance().isScriptMode0246();
        boolean is0356 = AppPreferences.getInstance().isScriptMode0356();

        this.answerAdapter = new AnswerAdapter(wordAnswerObjects, true,
                this.adapterListener,
                is0145, is0246, is0356);
        recyclerView.setAdapter(this.answerAdapter);
    }

    /**
     * Splits one part into word items by pairing each token with its slice of the kana line, then
     * finds each word's romaji inside romajiPart. The tokens list is changed while the loop runs:
     * a token can be merged into the next one or rewritten, so later entries may differ from what
     * the caller passed.
     */
    public final void addSegmentViews(boolean isParagraph, String textPart, String kanaPart,
                                      String romajiPart, ArrayList<String> tokens) {
        int tokenCount = tokens.size();
        ArrayList<String> textTokenParts = new ArrayList<>();
        ArrayList<String> kanaTokenParts = new ArrayList<>();

        String paragraphText = null, paragraphKana = null, paragraphRomaji = null;
        // For a paragraph part, the whole untagged text, kana and romaji are kept so every word
        // item of the paragraph can show them.
        if (isParagraph) {
            romajiPart = romajiPart.replace("<p>", "")
                    .replace("</p>", "");
            paragraphText = textPart;
            paragraphKana = kanaPart;
            paragraphRomaji = romajiPart;
        }

        String remainingKana = kanaPart;
        String remainingText = textPart;

        // Align each token of the text with its reading in the kana line
        for (int ti = 0; ti < tokenCount; ti++) {
            String token = tokens.get(ti);
            // The last token always takes all remaining kana, so the two lists end up the same
            // length unless tokens were merged.
            if (ti == tokenCount - 1) {
                kanaTokenParts.add(remainingKana);
                remainingKana = "";
            } else if (remainingKana.contains(token) && remainingKana.indexOf(token) == 0) {
                remainingKana = StringHelpers.cutPrefix(token, remainingKana, 0, kanaTokenParts);
            } else if (ti + 1 < tokenCount) {
                // When the next token appears in the kana, it serves as an anchor. It is extended
                // with following text characters while canExtendMatch allows, and the kana before
                // the anchor becomes this token's reading.
                if (remainingKana.contains(tokens.get(ti + 1))) {
                    String nextToken = tokens.get(ti + 1);
                    int textIdx = remainingText.indexOf(nextToken);
                    StringBuilder furiganaBuilder = new StringBuilder(nextToken);
                    for (int fi = textIdx + nextToken.length();
                         fi < remainingText.length()
                                 && StringHelpers.canExtendMatch(furiganaBuilder,
                                 new StringBuilder(),
                                 remainingText, fi, remainingKana);
                         fi++) {
                        furiganaBuilder.append(remainingText.charAt(fi));
                    }
                    int kanaEnd = remainingKana.indexOf(furiganaBuilder.toString());
                    // A later copy of the anchor is tried only while the reading so far is no
                    // longer than the token. For example, for token 猫 with kana "ねこがすき" and anchor
                    // "が", the first match gives the 2-character reading "ねこ", which is longer
                    // than 1, so the search stops.
                    while (remainingKana.indexOf(furiganaBuilder.toString(), kanaEnd + 1) != -1
                            && remainingKana.substring(0, kanaEnd).length() <= token.length()) {
                        kanaEnd = remainingKana.indexOf(furiganaBuilder.toString(), kanaEnd + 1);
                    }
                    String kanaBefore = remainingKana.substring(0, kanaEnd);
                    remainingKana = StringHelpers.cutAndRecord(kanaBefore, remainingKana, kanaBefore, kanaTokenParts);
                } else {
                    boolean kanaFound = false;
                    String kanji = null;
                    int kanjiIdx5 = -1;
                    // When the next token is not in the kana, the token is scanned from its end
                    // for a character that also appears later in the kana. That shared character
                    // splits the token's reading from the rest.
                    for (int ci = token.length() - 1; ci >= 0; ci--) {
                        kanji = String.valueOf(token.charAt(ci));
                        if (remainingKana.contains(kanji) && remainingKana.indexOf(kanji) != 0) {
                            int textKanjiIdx = remainingText.indexOf(kanji);
                            StringBuilder furiganaBuilder = new StringBuilder(kanji);
                            for (int fi = textKanjiIdx + 1;
                                 fi < remainingText.length()
                                         && StringHelpers.canExtendMatch(furiganaBuilder,
                                         new StringBuilder(),
                                         remainingText, fi, remainingKana);
                                 fi++) {
                                furiganaBuilder.append(remainingText.charAt(fi));
                            }
                            kanjiIdx5 = remainingKana.indexOf(furiganaBuilder.toString());
                            // The match position moves forward until the kana before it is at
                            // least as long as the token's text before the shared character, given
                            // by offsetOf.
                            while (kanjiIdx5 != -1
                                    && remainingKana.substring(0, kanjiIdx5).length()
                                    < StringHelpers.offsetOf(0, token, kanji)) {
                                kanjiIdx5 = remainingKana.indexOf(furiganaBuilder.toString(), kanjiIdx5 + 1);
                            }
                            kanaFound = true;
                            break;
                        }
                    }
                    // When no anchor is found, the token is merged into the next token and nothing
                    // is consumed from the text this round; its text and kana are handled with the
                    // next token.
                    if (!kanaFound || kanjiIdx5 == -1) {
                        // No reading found: merge this token into the next one
                        StringHelpers.appendSplit(CharUtils.builderOf(token), tokens.get(ti + 1), tokens, ti + 1);
                        continue;
                    }
                    // The kana before the anchor becomes this token's reading. The next token is
                    // rebuilt through buildReplacement and the current token is cut to its text
                    // before the shared character.
                    remainingKana = StringHelpers.cutAt(0, kanjiIdx5, remainingKana, kanaTokenParts);
                    StringBuilder furiganaBuilder = new StringBuilder();
                    StringHelpers.appendSplit(furiganaBuilder,
                            (String) StringHelpers.buildReplacement(token, kanji, furiganaBuilder, tokens, ti + 1),
                            tokens, ti + 1);
                    token = token.substring(0, token.indexOf(kanji));
                }
            } else {
                remainingKana = StringHelpers.cutPrefix(token, remainingKana, 0, kanaTokenParts);
            }
            // Each handled token is removed from the front of the remaining text and recorded,
            // which keeps textTokenParts in step with kanaTokenParts.
            remainingText = StringHelpers.consumeMatch(token, remainingText, textTokenParts);
        }

        // Word items are built only when there are at least as many text slices as kana slices, so
        // the index si is valid in both lists.
        if (textTokenParts.size() >= kanaTokenParts.size()) {
            boolean nextIsConsonant = false;

            for (int si = 0; si < kanaTokenParts.size(); si++) {
                String textWord = textTokenParts.get(si);
                String kanaWord = kanaTokenParts.get(si);
                // The romaji is taken from the kana slice when there is one, and from the text
                // slice otherwise.
                String displayWord = kanaWord.isEmpty() ? textWord : kanaWord;

                String romajiWord;
                switch (displayWord) {
                    // A word made only of a small tsu is skipped and gets no word item.
                    case "っ":
                        continue;
                    case "は":
                        romajiWord = romajiPart.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        romajiWord = romajiPart.indexOf("e") == 0 ? "e" : "he";
                        break;
                    default:
                        romajiWord = DelegateHolder.getInstance().toRomaji(displayWord);
                        break;
                }

                // The previous word ended in a small tsu: double the first consonant
                if (nextIsConsonant) {
                    romajiWord = StringHelpers.joinPair(0, romajiWord, romajiWord, new StringBuilder());
                    nextIsConsonant = false;
                }

                // The loop checks each character of the word: a final っ sets the doubling flag for
                // the next word, and a few single characters get fixed readings written into
                // romajiPart and, for some, into romajiWord.
                for (int ci = 0; ci < displayWord.length(); ci++) {
                    String ch = StringHelpers.charAtAsString(ci, displayWord);
                    switch (ch) {
                        case "き":
                            romajiPart = PracticeHelpers.replaceMapped(ch, romajiPart, "ki");
                            break;
                        case "っ":
                            if (ci == displayWord.length() - 1) {
                                nextIsConsonant = true;
                            }
                            break;
                        case "人":
                            romajiPart = PracticeHelpers.replaceMapped(ch, romajiPart, "hito");
                            romajiWord = PracticeHelpers.replaceMapped(ch, romajiWord, "hito");
                            break;
                        case "働":
                            romajiPart = PracticeHelpers.replaceMapped(ch, romajiPart, "hatara");
                            romajiWord = PracticeHelpers.replaceMapped(ch, romajiWord, "hatara");
                            break;
                        case "日":
                            romajiPart = PracticeHelpers.replaceMapped(ch, romajiPart, "ou");
                            romajiWord = PracticeHelpers.replaceMapped(ch, romajiWord, "ou");
                            break;
                        case "昨":
                            romajiPart = PracticeHelpers.replaceMapped(ch, romajiPart, "kin");
                            romajiWord = PracticeHelpers.replaceMapped(ch, romajiWord, "kin");
                            break;
                        case "私":
                            romajiPart = PracticeHelpers.replaceMapped(ch, romajiPart, "watashi");
                            break;
                        default:
                            break;
                    }
                }

                // When the romaji is found in the line, that slice of romajiPart is marked through
                // replaceAt. When it is not found, a word with は tries the wa or ha spelling, and
                // a word with ー tries an expanded long vowel.
                if (romajiPart.toLowerCase().contains(romajiWord)) {
                    int start = romajiPart.toLowerCase().indexOf(romajiWord);
                    romajiPart = StringHelpers.replaceAt(romajiWord, start, romajiPart);
                } else if (kanaWord.contains("は")) {
                    if (romajiPart.toLowerCase().contains(romajiWord.replace("ha", "wa"))) {
                        romajiWord = romajiWord.replace("ha", "wa");
                        romajiPart = StringHelpers.replaceAt(romajiWord, romajiPart.toLowerCase().indexOf(romajiWord), romajiPart);
                    } else if (romajiPart.toLowerCase().contains(romajiWord.replace("wa", "ha"))) {
                        romajiWord = romajiWord.replace("wa", "ha");
                        romajiPart = StringHelpers.replaceAt(romajiWord, romajiPart.toLowerCase().indexOf(romajiWord), romajiPart);
                    }
                } else if (kanaWord.contains("ー")) {
                    // Expand the long vowel mark into the preceding vowel
                    StringBuilder longVowelBuilder = new StringBuilder();
                    // Each piece between ー marks is romanised, and a piece followed by ー gets its
                    // last vowel repeated. For example, "コーヒー" splits into コ and ヒ and becomes
                    // "koo" + "hii" = "koohii". A leading ー yields an empty first piece at
                    // position 0, which the afterPartPos > 0 check skips.
                    for (String part : kanaWord.split("ー")) {
                        longVowelBuilder.append(DelegateHolder.getInstance().toRomaji(part));
                        // indexOf finds the first place the piece occurs, so a piece that repeats
                        // is checked at its first position only.
                        int partIdx = kanaWord.indexOf(part);
                        int afterPartPos = part.length() + partIdx;
                        if (afterPartPos < kanaWord.length()
                                && kanaWord.charAt(afterPartPos) == 'ー'
                                && afterPartPos > 0) {
                            char lastChar = AppHelpers.charFromEnd(1, longVowelBuilder);
                            switch (lastChar) {
                                case 'i':
                                    longVowelBuilder.append('i');
                                    break;
                                case 'e':
                                    longVowelBuilder.append('e');
                                    break;
                                case 'a':
                                    longVowelBuilder.append('a');
                                    break;
                                case 'o':
                                    longVowelBuilder.append('o');
                                    break;
                                default:
                                    // A final letter that is not i, e, a or o is handed to
                                    // appendVowelFallback together with the DelegateHolder
                                    // instance.
                                    StringHelpers.appendVowelFallback(longVowelBuilder, 1, DelegateHolder.getInstance());
                                    break;
                            }
                        }
                    }
                    romajiWord = longVowelBuilder.toString();
                    if (romajiPart.toLowerCase().contains(romajiWord)) {
                        int start = romajiPart.toLowerCase().indexOf(romajiWord);
                        romajiPart = StringHelpers.replaceAt(romajiWord, start, romajiPart);
                    }
                }

                // Without a context, the method stops and builds no more word items for this part.
                if (this.getContext() == null) return;

                WordItemView2 rubyView;
                // Paragraph words count up segmentCounter. A plain word resets it to 0 before
                // passing it, so plain words always receive 0.
                if (isParagraph) {
                    rubyView = new WordItemView2(this.getContext(), textWord, kanaWord, romajiWord, this.wordListener, paragraphText, paragraphKana, paragraphRomaji);
                    this.segmentCounter++;
                } else {
                    this.segmentCounter = 0;
                    rubyView = new WordItemView2(this.getContext(), textWord, kanaWord, romajiWord, false, this.wordListener, this.segmentCounter);
                }

                this.wordViews.add(rubyView);
                this.binding.flowLayout.addView((View) rubyView);
            }
        }
    }

    /**
     * The image changes only when iconState is not -1. Then each call moves to the next of three
     * images, and a ViewActionRunnable is posted after 200 ms. For example, state 0 becomes 1, and
     * 1 % 3 selects the second image.
     */
    public final void cycleIcon() {
        if (this.iconState == -1) {
            this.binding.imageButton.setImageResource(2131231763);
        } else {
            this.iconState++;
            switch (this.iconState % 3) {
                case 0:
                    this.binding.imageButton.setImageResource(2131231766);
                    break;
                case 1:
                    this.binding.imageButton.setImageResource(2131231764);
                    break;
                case 2:
                    this.binding.imageButton.setImageResource(2131231763);
                    break;
            }
            new Handler().postDelayed(new ViewActionRunnable(this, 3), 200L);
        }
    }

    /**
     * Only children that are WordItemView2 instances are updated, so any other child of the flow
     * layout is left as it is. The adapter is then redrawn so the answer rows match the new sizes.
     */
    public final void refreshWords() {
        QuestionViewBinding vb = this.binding;
        if (vb == null) return;
        int count = vb.flowLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (vb.flowLayout.getChildAt(i) instanceof WordItemView2) {
                ((WordItemView2) vb.flowLayout.getChildAt(i)).updateTextSizes();
            }
        }
        this.answerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps EventBus from registering the view twice, which would
        // throw, when the view is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from delivering events to a view that is off
        // screen and keeping it referenced.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Acts only on events of type 4: every word item rebinds its views, and the adapter gets the
     * current script-mode flags.
     */
    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type != 4) return;
        if (this.wordViews != null) {
            for (WordItemView2 rubyView : this.wordViews) {
                rubyView.bindViews();
            }
        }
        if (this.answerAdapter != null) {
            this.answerAdapter.setDisplayFlags(
                    AppPreferences.getInstance().isScriptMode0145(),
                    AppPreferences.getInstance().isScriptMode0246(),
                    AppPreferences.getInstance().isScriptMode0356());
        }
    }
}
