/*
 * Shows a word-ordering answer screen for one question. onCreate reads the question id and a JSON
 * Content from the arguments. onCreateView inflates the layout and builds the binding.
 * onViewCreated, which needs both, splits the question text, kana and romaji into per-line lists,
 * turns each line into WordItemView2 items in flowThree, and lays out the answer words in flowTwo
 * in shuffled order. If a stored JSON list of chosen indices is present, it is replayed into
 * flowOne and colored against the expected answer. onLessonEvent later refreshes all built views
 * with the current display preferences.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.google.gson.reflect.TypeToken;

import app.ui.binding.ScrollFlowBinding;

import events.FragmentLifecycleObserver;
import events.LessonEvent;
import app.furigana.WordItemView;
import app.furigana.WordItemView2;
import app.helpers.StringHelpers;
import app.holder.CharUtils;
import app.telveno.OpenFragment;
import app.support3.AppHelpers;
import app.util2.ColorCompat;
import svg.util.SvgUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public class AnswerFragment2 extends OpenFragment {
    /**
     * At -1, cycleHintImage only sets the closed-eye icon and returns. Any other value is raised
     * by one per call, and its remainder modulo 3 picks one of three icons.
     */
    public int hintStep = -1;
    /**
     * Assigned in onCreateView only after every required view was found, and read throughout
     * onViewCreated and cycleHintImage.
     */
    public ScrollFlowBinding binding;
    /**
     * Holds the host only when it is an AnswerQuestionActivity and is cleared in onDetach.
     * onViewCreated uses it as the context for the answer colors.
     */
    public AnswerQuestionActivity activity;
    public String questionId;
    public Content content;
    /**
     * Question word views in flowThree, in display order. onViewCreated clears and refills it,
     * addSentenceViews appends to it, and onLessonEvent rebinds each entry.
     */
    public ArrayList<WordItemView2> questionViews;
    /**
     * Copies of the answers picked by the stored choice list, kept in stored order and shown in
     * flowOne. The position of each copy is what gets compared with the expected answer list.
     */
    public ArrayList<WordItemView> chosenViews;
    /**
     * Indexed by answer position in content.getAnswer(). A null or empty answer leaves its slot
     * null, and only the on-screen order is shuffled, never this array.
     */
    public WordItemView[] answerViews;
    /**
     * One entry per question line for each script, filled by splitting the trimmed question
     * strings around <p>...</p> blocks. Entries with the same index are read as the same line, and
     * the three lists may differ in length.
     */
    public ArrayList<String> textLines, kanaLines, romajiLines;
    public String audioQuestionUrl;
    /**
     * Position value handed to each sentence-mode WordItemView2. It grows by one per sentence view
     * and is set back to 0 whenever a non-sentence view is built.
     */
    public int rubyIndex = 0;

    /**
     * Callbacks handed to the word views and to flowTwo. The AlphaChallengeViewModel fields share
     * one class and differ only by the integer passed with this fragment.
     */
    public final CardStyle wordListener = new CardStyle(this);
    public final AlphaChallengeViewModel wordClickListener = new AlphaChallengeViewModel(this, 3);
    public final AlphaChallengeViewModel choiceClickListener = new AlphaChallengeViewModel(this, 4);
    public final AnswerCallbacks answerListener = new AnswerCallbacks(this, 10);
    public final AlphaChallengeViewModel toggleListener = new AlphaChallengeViewModel(this, 5);
    public final AlphaChallengeViewModel resetListener = new AlphaChallengeViewModel(this, 6);
    public AnswerQuestionActivity listener;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host type leaves activity null.
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLifecycle().addObserver(new FragmentLifecycleObserver(this));

        // Without arguments, questionId and content keep their default null values.
        if (getArguments() != null) {
            String jsonContent;
            this.questionId = getArguments().getString("ID");
            jsonContent = getArguments().getString("JSON_CONTENT");
            // An absent or empty JSON string and a JsonSyntaxException from Gson both leave
            // content null instead of failing here; other exception types from parsing are not
            // caught.
            if (jsonContent != null && !jsonContent.isEmpty()) {
                try {
                    this.content = (Content) new Gson().fromJson(jsonContent, TypeToken.get(Content.class));
                } catch (JsonSyntaxException ignored) {
                    this.content = null;
                }
            } else {
                this.content = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each required view is looked up in turn. id always holds the resource id of the latest
        // lookup, so when one returns null control falls out of the nested checks and the
        // exception below names that exact view.
        View view = inflater.inflate(R.layout.fragment_answer2, container, false);
        int id = R.id.close_button;
        TextButton closeButton = (TextButton) BindingHelpers.findChildViewById(view, id);
        if (closeButton != null) {
            id = R.id.icon_button;
            ImageButton iconButton = (ImageButton) BindingHelpers.findChildViewById(view, id);
            if (iconButton != null) {
                id = R.id.flow_1;
                FlowLayout flowOne = (FlowLayout) BindingHelpers.findChildViewById(view, id);
                if (flowOne != null) {
                    id = R.id.flow_2;
                    FlowLayout flowTwo = (FlowLayout) BindingHelpers.findChildViewById(view, id);
                    if (flowTwo != null) {
                        id = R.id.flow_3;
                        FlowLayout flowThree = (FlowLayout) BindingHelpers.findChildViewById(view, id);
                        if (flowThree != null) {
                            id = R.id.linearLayout14;
                            LinearLayout linearLayout = (LinearLayout) BindingHelpers.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = R.id.scrollview;
                                NestedScrollView scrollView = (NestedScrollView) BindingHelpers.findChildViewById(view, id);
                                if (scrollView != null) {
                                    id = R.id.textView2;
                                    TextView textView = (TextView) BindingHelpers.findChildViewById(view, id);
                                    if (textView != null) {
                                        id = R.id.title_txt;
                                        TextView titleText = (TextView) BindingHelpers.findChildViewById(view, id);
                                        if (titleText != null) {
                                            id = R.id.titoe;
                                            TextView textView2 = (TextView) BindingHelpers.findChildViewById(view, id);
                                            if (textView2 != null) {
                                                id = R.id.traslate_txt;
                                                TextView translateText = (TextView) BindingHelpers.findChildViewById(view, id);
                                                if (translateText != null) {
                                                    id = R.id.action_button;
                                                    LinearButton actionButton = (LinearButton) BindingHelpers.findChildViewById(view, id);
                                                    if (actionButton != null) {
                                                        // Only when all twelve lookups succeed is the
                                                        // binding stored and the inflated view returned.
                                                        binding = new ScrollFlowBinding((ConstraintLayout) view, closeButton, iconButton, flowOne, flowTwo, flowThree, linearLayout, scrollView, titleText, translateText, actionButton, 1);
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
            }
        }
        // getResourceName turns the failing numeric id into its resource name for the exception
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Content content = this.content;

        // Visibility of the translation text follows the preference at view creation. GONE also
        // removes the view's space from the layout.
        binding.subtitleText.setVisibility(AppPreferences.getInstance().isShowTranslation() ? View.VISIBLE : View.GONE);
        // A nonzero theme color for the title background takes priority. When getColor2 returns 0,
        // a fixed color chosen by theme mode is used instead, with mode 0 taking the first
        // literal.
        int color_bg = AppTheme.getInstance().getColor2("color_question_title_bg");
        if (color_bg != 0) {
            binding.actionButton.setBackground(DrawableHelper.rectangleAtt(
                    getContext(),
                    color_bg,
                    20f));
        } else {
            binding.actionButton.setBackground(DrawableHelper.rectangle(
                    getContext(),
                    AppPreferences.getInstance().getThemeMode() == 0 ? "#EAF4E0" : "#404040",
                    20f));
        }
        // The close button background is green when content.isCorrect() is true and red otherwise.
        binding.closeButton.setBackground(DrawableHelper.rectangle(getContext(), content.isCorrect() ? R.color.green_a1 : R.color.red, 20f));

        audioQuestionUrl = PracticeHelpers.resolveLocalizedText(getContext(), questionId, content.getAudioQuestion());

        // Null question strings become empty strings, so the splitting below never sees null. If
        // any of the three contains 。, each one lacking it gets 。 appended. Example: text
        // "今日は雨です。", kana "きょうはあめです" and romaji "kyou wa ame desu" leave the text unchanged and
        // add 。 to the end of the other two.
        String textQuestion = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kanaQuestion = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romajiQuestion = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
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

        textLines = new ArrayList<>();
        kanaLines = new ArrayList<>();
        romajiLines = new ArrayList<>();
        questionViews = new ArrayList<>();
        // The title placeholder has one underscore per character left after every <...> tag is
        // removed. Example: "<p>今日</p>は" becomes "今日は", which gives "___". The count is in UTF-16
        // units, so characters outside the basic plane count twice.
        String stripped = textQuestion.replaceAll("<[^>]*>", "").trim();
        int length = stripped.length();
        StringBuilder title = new StringBuilder();
        for (int i = 0; i < length; i++)
            title.append("_");
        binding.titleText.setText(title.toString());

        // Each pass handles one <p> block. Text ahead of a <p> that is not at index 0 goes to
        // cutBeforeTag with textLines. The block through "</p>" goes to addSubstring.
        // substringAfterIndex then returns what follows, with 4 being the length of "</p>". The
        // loop stops only once one of the tags is gone, so each pass must shorten the string.
        while (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
            if (textQuestion.indexOf("<p>") != 0) {
                textQuestion = StringHelpers.cutBeforeTag(textQuestion, "<p>", 0, textLines, "<p>");
            }
            PracticeHelpers.addSubstring(textQuestion, "</p>", 4, 0, textLines);
            textQuestion = CharUtils.substringAfterIndex(textQuestion, "</p>", 4);
        }
        // Whatever follows the last block, or the whole string when it has no blocks, becomes the
        // final line if not empty.
        if (!textQuestion.isEmpty())
            textLines.add(textQuestion);

        // Kana lines are split the same way but on their own, so their count can differ from
        // textLines. Later reads guard with size checks.
        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
            if (kanaQuestion.indexOf("<p>") != 0) {
                kanaQuestion = StringHelpers.cutBeforeTag(kanaQuestion, "<p>", 0, kanaLines, "<p>");
            }
            PracticeHelpers.addSubstring(kanaQuestion, "</p>", 4, 0, kanaLines);
            kanaQuestion = CharUtils.substringAfterIndex(kanaQuestion, "</p>", 4);
        }
        if (!kanaQuestion.isEmpty())
            kanaLines.add(kanaQuestion);

        // Romaji lines are split the same way and independently of the other two lists.
        while (romajiQuestion.contains("<p>") && romajiQuestion.contains("</p>")) {
            if (romajiQuestion.indexOf("<p>") != 0) {
                romajiQuestion = StringHelpers.cutBeforeTag(romajiQuestion, "<p>", 0, romajiLines, "<p>");
            }
            PracticeHelpers.addSubstring(romajiQuestion, "</p>", 4, 0, romajiLines);
            romajiQuestion = CharUtils.substringAfterIndex(romajiQuestion, "</p>", 4);
        }
        if (!romajiQuestion.isEmpty())
            romajiLines.add(romajiQuestion);


        // Clearing the list and flowThree lets a repeated onViewCreated start from an empty
        // question area instead of appending duplicates.
        if (questionViews != null) {
            questionViews.clear();
            binding.flowThree.removeAllViews();

            int lines = textLines.size();
            int kanaCount = kanaLines.size();
            int romanji = romajiLines.size();
            AppServiceHolder service = AppServiceHolder.getInstance();

            // Without a tokenizer service, each line is split by parsing ruby markup and, where
            // there is none, character by character.
            if (service == null) {
                for (int k = 0; k < lines; k++) {
                    String textLine = textLines.get(k);
                    String kanaLine;
                    // Romaji for line k loses its <p>, </p> and spaces. A missing romaji or kana
                    // line gives an empty string, so shorter lists never index out of range here.
                    String romanjiLine = romanji > k ? romajiLines.get(k).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";
                    boolean isSentence;
                    // A line that still carries <p> tags is a whole sentence. It becomes one
                    // WordItemView2 holding the full text, kana and romaji, and the loop skips to
                    // the next line.
                    if (textLine.contains("<p>") && textLine.contains("</p>")) {
                        textLine = textLine.replace("<p>", "").replace("</p>", "");
                        kanaLine = kanaCount > k ? kanaLines.get(k).replace("<p>", "").replace("</p>", "") : "";
                        isSentence = true;
                    } else {
                        isSentence = false;
                        kanaLine = kanaCount > k ? kanaLines.get(k).replace("<p>", "").replace("</p>", "") : "";
                    }
                    String buffer;
                    if (isSentence) {
                        var surface = textLine;
                        WordItemView2 wordView = new WordItemView2(getContext(), surface, kanaLine, romanjiLine, true, null);
                        questionViews.add(wordView);
                        binding.flowThree.addView(wordView);
                        continue;
                    } else if (kanaLine.isEmpty()) {
                        buffer = textLine.trim();
                    } else {
                        buffer = CharUtils.decodeTrimAndReplace(kanaLine, textLine.trim(), "<rt></rt>", "");
                    }
                    // Text with no ruby markup is wrapped in a single <ruby> element, so the
                    // pattern below always finds at least one match.
                    if (!buffer.contains("<ruby>")) {
                        buffer = StringHelpers.concat("<ruby>", buffer, "</ruby>");
                    }
                    // The lazy .*? makes each match end at the nearest </ruby>, so adjacent ruby
                    // elements come out one at a time.
                    Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(buffer);
                    String word = "";
                    while (matcher.find()) {
                        var group = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                        // The part before <rt> is the base text, and the part inside is the
                        // reading. Example: group "雨<rt>あめ</rt>" gives left "雨" and kana "あめ", and
                        // the romaji is the lowercased toRomaji("あめ"). An empty reading makes the
                        // romaji come from the base text.
                        if (group.contains("<rt>") && group.contains("</rt>")) {
                            int leftIdx = group.indexOf("<rt>");
                            String left = group.substring(0, leftIdx);
                            String kana = CharUtils.substringFromAndReplace(group, "<rt>", "<rt>", "").replace("</rt>", "");
                            String tokenKana;
                            if (kana.isEmpty()) {
                                tokenKana = left;
                            } else {
                                tokenKana = kana;
                            }
                            String romaji = DelegateHolder.getInstance().toRomaji(tokenKana).toLowerCase();
                            // After a match, romanjiLine is replaced by substringAfterLength at
                            // the match index. The は and へ checks below, which test index 0, read
                            // this progressing line.
                            if (romanjiLine.toLowerCase().contains(romaji)) {
                                romanjiLine = CharUtils.substringAfterLength(romaji, romanjiLine.toLowerCase().indexOf(romaji), romanjiLine);
                            }
                            WordItemView2 wordView = new WordItemView2(getContext(), left, kana, romaji, false, null);
                            questionViews.add(wordView);
                            binding.flowThree.addView(wordView);
                        } else {
                            // Groups without a reading are cut into kana units. Example: "きって"
                            // gives "き" and then "って", because っ is held until the next character
                            // joins it.
                            int length1 = group.length();
                            String romaji;
                            String kana;
                            for (int i = 0; i < length1; i++) {
                                // Characters accumulate until a small ゃ/ゅ/ょ or a sokuon has been joined
                                word = CharUtils.appendCharAt(i, group, String.valueOf(word));
                                // A following small ゃ, ゅ or ょ makes the loop continue without
                                // emitting, so "きょう" yields "きょ" and then "う".
                                if (i < length1 - 1) {
                                    String next = CharUtils.charStringAt(i, 1, group);
                                    switch (next) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                    }
                                }
                                kana = word;
                                switch (kana) {
                                    // は and へ are read as particles only when the remaining romaji
                                    // line starts with "wa" or "e". Example: remaining "waamedesu"
                                    // makes は "wa".
                                    case "は":
                                        if (romanjiLine.indexOf("wa") == 0) {
                                            romaji = "wa";
                                        } else {
                                            romaji = "ha";
                                        }
                                        break;
                                    case "へ":
                                        if (romanjiLine.indexOf("e") == 0) {
                                            romaji = "e";
                                        } else {
                                            romaji = "he";
                                        }
                                        break;
                                    // A long-vowel mark repeats the last letter of the previous
                                    // view's romaji, so after "ko" it becomes "o". With no
                                    // previous view, or an empty romaji, continue keeps "ー" in
                                    // word, so it is prefixed to the next unit.
                                    case "ー":
                                        if (!questionViews.isEmpty()) {
                                            WordItemView2 lastView = (WordItemView2) StringHelpers.getFromEnd(1, questionViews);
                                            String lastRomaji = lastView.getRomaji();
                                            if (!lastRomaji.isEmpty()) {
                                                romaji = CharUtils.charFromEndAsString(1, lastRomaji);
                                                break;
                                            } else {
                                                continue;
                                            }
                                        } else {
                                            continue;
                                        }
                                    // っ is never emitted alone. continue keeps it in word so that
                                    // it joins the character after it.
                                    case "っ":
                                        continue;
                                    default:
                                        romaji = DelegateHolder.getInstance().toRomaji(kana);
                                }
                                if (romanjiLine.toLowerCase().contains(romaji)) {
                                    romanjiLine = CharUtils.substringAfterLength(romaji, romanjiLine.toLowerCase().indexOf(romaji), romanjiLine);
                                }
                                // These views carry no separate kana. word is reset only after a
                                // view is emitted, which is what lets held characters merge.
                                WordItemView2 wordView = new WordItemView2(getContext(), word, "", romaji, false, null);
                                questionViews.add(wordView);
                                binding.flowThree.addView(wordView);
                                word = "";
                            }
                        }
                    }
                }
            } else {
                // With the tokenizer, each line is cut into surface words and handed to
                // addSentenceViews. The kana line loses its tags, and the <p> check again sets the
                // sentence flag.
                for (int k = 0; k < lines; k++) {
                    String rawTextLine = textLines.get(k);
                    String rawKanaLine = kanaCount > k ? kanaLines.get(k).replace("<p>", "").replace("</p>", "") : "";
                    boolean isSentence = false;
                    if (rawTextLine.contains("<p>") && rawTextLine.contains("</p>")) {
                        rawTextLine = rawTextLine.replace("<p>", "").replace("</p>", "");
                        isSentence = true;
                    }
                    ArrayList<Token> tokens = service.tokenize(rawTextLine);
                    ArrayList<String> words = new ArrayList<>();
                    for (int j = 0; j < tokens.size(); j++) {
                        Token token = tokens.get(j);
                        var word = token.getSurface();
                        // A token followed by "、" absorbs it, and j skips past it. Example: tokens
                        // "今日", "、", "雨" give the words "今日、" and "雨".
                        int next = j + 1;
                        if (next < tokens.size()) {
                            Token nextToken = tokens.get(next);
                            if (nextToken.getSurface().equals("、")) {
                                word = SvgUtils.concatTwo(word, "、");
                                j++;
                            }
                        }
                        words.add(word);
                    }
                    try {
                        // Any exception while building this line, including one from reading
                        // romajiLines at k, is reported through RetrofitRouter.postEvent with the
                        // question's count, id, text and kind. Views added before the failure
                        // remain, and the next line is still processed.
                        addSentenceViews(isSentence, rawTextLine, rawKanaLine, romajiLines.get(k).replace(" ", ""), words);
                    } catch (Exception e) {
                        RetrofitRouter.getInstance().postEvent(content.getCountQuestion(), questionId, content.getTextQuestion(), content.getKind());
                    }
                }
            }
        }

        // Missing answer lists become empty, so the size values below can serve as bounds.
        List<String> correctAnswer = content.getAnswer();
        if (correctAnswer == null) correctAnswer = new ArrayList<>();
        int correctAnswerSize = correctAnswer.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) romanjiAnswer = new ArrayList<>();
        int romanjiCount = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) kanaAnswer = new ArrayList<>();
        int kanaCount = kanaAnswer.size();
        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null) audioAnswer = new ArrayList<>();
        int audioCount = audioAnswer.size();

        ArrayList<String> correctKanas = new ArrayList<>();
        ArrayList<String> correctRomanjis = new ArrayList<>();
        ArrayList<String> correctAudios = new ArrayList<>();

        // When kana and answer counts match, kana is taken by position. Otherwise index walks
        // kanaAnswer on its own and advances only for words that isKana rejects. Example: answers
        // "私", "は", "学生" with kana "わたし", "がくせい", if isKana accepts only "は", pair as わたし, empty,
        // がくせい. Kana running out gives empty strings.
        int index = 0;
        for (int i = 0; i < correctAnswerSize; i++) {
            String word = correctAnswer.get(i);
            String kana;
            if (kanaCount == correctAnswerSize) {
                kana = kanaAnswer.get(i);
            } else {
                if (DelegateHolder.getInstance().isKana(word) || kanaCount <= index) {
                    kana = "";
                } else {
                    kana = kanaAnswer.get(index);
                    index++;
                }
            }
            // addReplaced receives each kana with the ideographic space and an empty string. Later
            // code reads correctKanas.get(i) by answer position.
            PracticeHelpers.addReplaced(kana, "　", "", correctKanas);
            // Romaji has ideographic spaces removed and is trimmed, and audio is resolved like the
            // question audio. A missing entry becomes an empty string, keeping all three lists
            // aligned with the answers.
            correctRomanjis.add(romanjiCount > i ? romanjiAnswer.get(i).replace("　", "").trim() : "");
            correctAudios.add(audioCount > i ? PracticeHelpers.resolveLocalizedText(getContext(), questionId, audioAnswer.get(i).trim()) : "");
        }

        answerViews = new WordItemView[correctAnswerSize];
        chosenViews = new ArrayList<>();
        // flowTwo reports range changes to answerListener.onRangeChanged.
        binding.flowTwo.setListener(answerListener::onRangeChanged);
        ArrayList<Integer> answerList = new ArrayList<>();
        // Empty or null answers get no view and are not added to answerList, so they are never
        // shown or shuffled.
        for (int i = 0; i < correctAnswerSize; i++) {
            if (correctAnswer.get(i) == null || correctAnswer.get(i).isEmpty())
                continue;
            // The index i passed in is the answer position, which the stored choice list refers to
            // when chosen copies are built below.
            answerViews[i] = new WordItemView(
                    getContext(),
                    correctAnswer.get(i).replace("　", "").trim(),
                    correctKanas.get(i),
                    correctRomanjis.get(i),
                    i,
                    wordClickListener,
                    true,
                    true,
                    correctAudios.get(i),
                    AppPreferences.getInstance().isShowKanji(),
                    AppPreferences.getInstance().isShowKana(),
                    AppPreferences.getInstance().isShowRomaji()
            );
            answerList.add(i);
        }
        // Only the display order is shuffled. Example: answerList [0, 1, 2] may become [2, 0, 1],
        // so answerViews[2] is added to flowTwo first while keeping index 2.
        Collections.shuffle(answerList);
        for (Integer idx : answerList) {
            binding.flowTwo.addView(answerViews[idx]);
        }

        // The stored choice is a JSON list of answer positions, parsed with the Type from
        // IntegerListToken2. A JsonSyntaxException leaves it null, which skips the replay.
        ArrayList<Integer> yourChoose = null;
        if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
            Type type = new IntegerListToken2().getType();
            try {
                yourChoose = (ArrayList<Integer>) new Gson().fromJson(content.getYourChoose(), type);
            } catch (JsonSyntaxException ignored) {
                yourChoose = null;
            }
        }
        if (yourChoose != null && !yourChoose.isEmpty()) {
            // Each stored position that has a view hides the original button and adds a copy to
            // flowOne in stored order. The copy uses choiceClickListener and false where the
            // original passed true. Null slots are skipped, so chosenViews can be shorter than the
            // stored list.
            for (Integer y : yourChoose) {
                if (answerViews[y] != null) {
                    answerViews[y].setHiddenButton(true);
                    WordItemView chosenView = new WordItemView(
                            getContext(),
                            answerViews[y].getWord(),
                            answerViews[y].getKana(),
                            answerViews[y].getRomaji(),
                            y,
                            choiceClickListener,
                            true,
                            false,
                            answerViews[y].getAudio_url(),
                            AppPreferences.getInstance().isShowKanji(),
                            AppPreferences.getInstance().isShowKana(),
                            AppPreferences.getInstance().isShowRomaji()
                    );
                    chosenViews.add(chosenView);
                    binding.flowOne.addView(chosenView);
                }
            }

            // The expected words in their required order. A null list becomes empty.
            List<String> expectedAnswer = content.getCorectAnswer();
            if (expectedAnswer == null) expectedAnswer = new ArrayList<>();

            boolean isCorrect = false;
            // The answer counts as correct only if the counts match and every position agrees
            // after both sides pass through the normalize helpers, with "." and "。" each paired
            // with an empty string.
            if (expectedAnswer.size() == chosenViews.size()) {
                isCorrect = true;
                for (int i = 0; i < expectedAnswer.size(); i++) {
                    if (!PracticeHelpers.normalizeWord(chosenViews.get(i), ".", "", "。", "")
                            .equals(PracticeHelpers.normalizeReplaced(expectedAnswer.get(i), ".", "", "。", ""))) {
                        isCorrect = false;
                        break;
                    }
                }
            }
            // On a wrong answer, positions up to the shorter list are colored green or red one by
            // one. Chosen words past the end of the expected list are always red. Example: 3
            // expected and 4 chosen compares positions 0 to 2 and colors position 3 red.
            if (!isCorrect && !expectedAnswer.isEmpty() && chosenViews != null) {
                for (int i = 0; i < expectedAnswer.size() && i < chosenViews.size(); i++) {
                    if (PracticeHelpers.normalizeWord(chosenViews.get(i), ".", "", "。", "")
                            .equals(PracticeHelpers.normalizeReplaced(expectedAnswer.get(i), ".", "", "。", ""))) {
                        chosenViews.get(i).setTextColor(ColorCompat.getColor(activity, R.color.green_a1));
                    } else {
                        chosenViews.get(i).setTextColor(ColorCompat.getColor(activity, R.color.red));
                    }
                }
                if (expectedAnswer.size() < chosenViews.size()) {
                    for (int i = expectedAnswer.size(); i < chosenViews.size(); i++) {
                        chosenViews.get(i).setTextColor(ColorCompat.getColor(activity, R.color.red));
                    }
                }
            } else if (isCorrect && !expectedAnswer.isEmpty() && chosenViews != null) {
                for (int i = 0; i < chosenViews.size(); i++) {
                    chosenViews.get(i).setTextColor(ColorCompat.getColor(activity, R.color.green_a1));
                }
            }
        }

        // Each button gets its own AlphaChallengeViewModel, with the integers 0, 1 and 2, separate
        // from the instances with 3 to 6 held in fields.
        binding.iconButton.applyStyle(new AlphaChallengeViewModel(this, 0));

        binding.actionButton.applyStyle(new AlphaChallengeViewModel(this, 1));

        binding.closeButton.applyStyle(new AlphaChallengeViewModel(this, 2));
    }

    public final void cycleHintImage() {
        // At -1 the icon is set to closed, and the counter and delayed callback are left
        // untouched.
        if (hintStep == -1) {
            binding.iconButton.setImageResource(R.drawable.ic_eye_closed);
            return;
        }
        // The counter is raised before the switch. Example: from 0 it becomes 1, and 1 % 3 selects
        // the half-open icon. From 2 it becomes 3, which selects open.
        hintStep++;
        switch (hintStep % 3) {
            case 0:
                binding.iconButton.setImageResource(R.drawable.ic_eye_open);
                break;
            case 1:
                binding.iconButton.setImageResource(R.drawable.ic_eye_half);
                break;
            case 2:
                binding.iconButton.setImageResource(R.drawable.ic_eye_closed);
                break;
        }
        // The dispatcher with code 11 is posted 200 ms later on the looper of the calling thread,
        // which new Handler() binds to.
        new Handler().postDelayed(new RunnableDispatcher(this, 11), 200);
    }

    /**
     * Matches tokenizer words to stretches of the kana line and builds one question view per
     * match. segmented can be changed in place by appendSplit at i + 1. cutSentence collects
     * consumed surface text, and cutKana the kana for each piece. When isResize is true, the
     * sentence's full text, kana and tag-free romaji are also given to each view.
     */
    public final void addSentenceViews(boolean isResize, String textQuestion, String kanaQuestion, String romajiQuestion, ArrayList<String> segmented) {
        ArrayList<String> cutSentence = new ArrayList<>();
        ArrayList<String> cutKana = new ArrayList<>();
        String trimmedText = null;
        String trimmedKana = null;
        String trimmedRomaji = null;
        String romajiQuestion1;
        if (isResize) {
            romajiQuestion1 = romajiQuestion.replace("<p>", "").replace("</p>", "");
            trimmedText = textQuestion;
            trimmedKana = kanaQuestion;
            trimmedRomaji = romajiQuestion1;
        } else {
            romajiQuestion1 = romajiQuestion;
        }
        int totalSegments = segmented.size();
        String remainingText = textQuestion;
        String remainingKana = kanaQuestion;
        for (int i = 0; i < totalSegments; i++) {
            String original = segmented.get(i);
            String segment = original;
            String nextSegment;
            String cut;
            // The last word takes all kana still unused, whatever its length.
            if (i == totalSegments - 1) {
                cutKana.add(remainingKana);
                segment = original;
                remainingKana = "";
            } else if (remainingKana.contains(original) && remainingKana.indexOf(original) == 0) {
                segment = original;
                cut = StringHelpers.cutPrefix(original, remainingKana, 0, cutKana);
                remainingKana = cut;
            } else if (i + 1 < totalSegments) {
                // If the next word appears in the kana, the kana before it belongs to this word.
                // Example: words "私", "は" and kana "わたしは" give idx 1 and combined "は". The
                // extension loop stops at the end of "私は", last is 3, and "わたし" is cut for "私".
                if (remainingKana.contains(segmented.get(i + 1))) {
                    nextSegment = segmented.get(i + 1);
                    int idx = remainingText.indexOf(nextSegment) + nextSegment.length() - 1;
                    StringBuilder combined = new StringBuilder(nextSegment);
                    // combined grows one text character at a time while canExtendMatch agrees,
                    // making the anchor longer so that it finds fewer false matches in the kana.
                    while (idx + 1 < remainingText.length() && StringHelpers.canExtendMatch(combined, new StringBuilder(), remainingText, idx + 1, remainingKana)) {
                        combined.append(remainingText.charAt(idx + 1));
                        idx++;
                    }
                    int last = remainingKana.indexOf(combined.toString());
                    // Later occurrences are tried until the kana ahead of one is at least as long
                    // as this word. Otherwise the final occurrence is used. Example: "私" needs at
                    // least 1 kana character ahead.
                    while (remainingKana.indexOf(combined.toString(), last + 1) != -1) {
                        String prefix = remainingKana.substring(0, last);
                        if (prefix.length() >= original.length()) {
                            break;
                        }
                        last = remainingKana.indexOf(combined.toString(), last + 1);
                    }
                    String cut1 = remainingKana.substring(0, last);
                    remainingKana = StringHelpers.cutAndRecord(cut1, remainingKana, cut1, cutKana);
                } else {
                    nextSegment = null;
                    boolean matched = false;
                    int last = -1;
                    // Look for the last character of the segment that also appears later in the kana
                    for (int j = original.length() - 1; j >= 0; j--) {
                        nextSegment = String.valueOf(original.charAt(j));
                        // A match at kana index 0 is passed over, since it would leave this word
                        // no kana of its own.
                        if (remainingKana.contains(nextSegment) && remainingKana.indexOf(nextSegment) != 0) {
                            int idx = remainingText.indexOf(nextSegment);
                            StringBuilder combined = new StringBuilder(nextSegment);
                            while (idx + 1 < remainingText.length() && StringHelpers.canExtendMatch(combined, new StringBuilder(), remainingText, idx + 1, remainingKana)) {
                                combined.append(remainingText.charAt(idx + 1));
                                idx++;
                            }
                            last = remainingKana.indexOf(combined.toString());
                            while (last != -1) {
                                String prefix = remainingKana.substring(0, last);
                                // The occurrence is accepted once the kana ahead reaches
                                // offsetOf(0, original, nextSegment).
                                if (prefix.length() >= StringHelpers.offsetOf(0, original, nextSegment)) {
                                    break;
                                }
                                last = remainingKana.indexOf(combined.toString(), last + 1);
                            }
                            matched = true;
                            break;
                        }
                    }
                    // Without an anchor, this word and the next go to appendSplit, and the loop
                    // moves on without consuming text or kana.
                    if (!matched || last == -1) {
                        StringHelpers.appendSplit(String.valueOf(original), segmented.get(i + 1), segmented, i + 1);
                        continue;
                    }
                    // With an anchor, the kana before it is cut for this word, segmented at i + 1
                    // is rewritten from the rest, and only the part before the anchor character
                    // stays here. Example: "食べ" with kana "たべる" anchors on "べ", leaving the
                    // segment "食".
                    remainingKana = StringHelpers.cutAt(0, last, remainingKana, cutKana);
                    StringBuilder builder = new StringBuilder();
                    StringHelpers.appendSplit(builder, (String) StringHelpers.buildReplacement(original, nextSegment, builder, segmented, i + 1), segmented, i + 1);
                    segment = original.substring(0, original.indexOf(nextSegment));
                }
            } else {
                remainingKana = StringHelpers.cutPrefix(original, remainingKana, 0, cutKana);
            }
            // consumeMatch gets the segment, the remaining text and cutSentence, and its result
            // becomes the new remaining text.
            remainingText = StringHelpers.consumeMatch(segment, remainingText, cutSentence);
        }
        // Views are built only when there are at least as many surface pieces as kana pieces. The
        // loop runs over cutKana, so surface pieces without kana get no view.
        if (cutSentence.size() >= cutKana.size()) {
            boolean skipDupHandling = false;
            for (int i = 0; i < cutKana.size(); i++) {
                String word = cutSentence.get(i);
                String rawKana = cutKana.get(i);
                // An empty kana piece means the word is already kana, so the surface is romanized.
                String kana = rawKana.isEmpty() ? word : rawKana;
                String romaji;
                // The particle rule checks the start of romajiQuestion1. That string is passed
                // through replaceAt after each match, so the check looks at text left after
                // earlier words.
                switch (kana) {
                    case "は":
                        if (romajiQuestion1.indexOf("wa") == 0) {
                            romaji = "wa";
                        } else {
                            romaji = "ha";
                        }
                        break;
                    case "へ":
                        if (romajiQuestion1.indexOf("e") == 0) {
                            romaji = "e";
                        } else {
                            romaji = "he";
                        }
                        break;
                    default:
                        romaji = DelegateHolder.getInstance().toRomaji(kana);
                }
                // A trailing っ on the previous word sets this flag. The current word's romaji then
                // goes through joinPair once, and the flag is cleared.
                if (skipDupHandling) {
                    romaji = StringHelpers.joinPair(0, romaji, romaji, new StringBuilder());
                    skipDupHandling = false;
                }
                // For the fixed characters 人, 働, 昨 and 日, replaceMapped is applied to both the
                // romaji line and this word's romaji with the readings shown. For 私 and き it is
                // applied to the line only.
                for (int j = 0; j < kana.length(); j++) {
                    String c = StringHelpers.charAtAsString(j, kana);
                    switch (c) {
                        case "っ":
                            if (j == kana.length() - 1) {
                                skipDupHandling = true;
                            }
                            break;
                        case "人":
                            romajiQuestion1 = PracticeHelpers.replaceMapped(c, romajiQuestion1, "hito");
                            romaji = PracticeHelpers.replaceMapped(c, romaji, "hito");
                            break;
                        case "働":
                            romajiQuestion1 = PracticeHelpers.replaceMapped(c, romajiQuestion1, "hatara");
                            romaji = PracticeHelpers.replaceMapped(c, romaji, "hatara");
                            break;
                        case "昨":
                            romajiQuestion1 = PracticeHelpers.replaceMapped(c, romajiQuestion1, "kin");
                            romaji = PracticeHelpers.replaceMapped(c, romaji, "kin");
                            break;
                        case "私":
                            romajiQuestion1 = PracticeHelpers.replaceMapped(c, romajiQuestion1, "watashi");
                            break;
                        case "き":
                            romajiQuestion1 = PracticeHelpers.replaceMapped(c, romajiQuestion1, "ki");
                            break;
                        case "日":
                            romajiQuestion1 = PracticeHelpers.replaceMapped(c, romajiQuestion1, "ou");
                            romaji = PracticeHelpers.replaceMapped(c, romaji, "ou");
                            break;
                    }
                }
                // If the romaji is not found directly, words whose kana has は try swapping "ha"
                // and "wa" in both directions. Words with ー rebuild the romaji with long vowels.
                if (romajiQuestion1.toLowerCase().contains(romaji)) {
                    int idx = romajiQuestion1.toLowerCase().indexOf(romaji);
                    romajiQuestion1 = StringHelpers.replaceAt(romaji, idx, romajiQuestion1);
                } else if (rawKana.contains("は")) {
                    if (romajiQuestion1.toLowerCase().contains(romaji.replace("ha", "wa"))) {
                        romaji = romaji.replace("ha", "wa");
                        int idx = romajiQuestion1.toLowerCase().indexOf(romaji);
                        romajiQuestion1 = StringHelpers.replaceAt(romaji, idx, romajiQuestion1);
                    } else if (romajiQuestion1.toLowerCase().contains(romaji.replace("wa", "ha"))) {
                        romaji = romaji.replace("wa", "ha");
                        int idx = romajiQuestion1.toLowerCase().indexOf(romaji);
                        romajiQuestion1 = StringHelpers.replaceAt(romaji, idx, romajiQuestion1);
                    }
                } else if (rawKana.contains("ー")) {
                    StringBuilder builder = new StringBuilder();
                    // Example: "コーヒー" splits into "コ" and "ヒ". "ko" is followed by ー and gets "o",
                    // and "hi" gets "i", giving "koohii". A final vowel other than a, i, e or o
                    // goes to appendVowelFallback.
                    String[] splits = rawKana.split("ー");
                    for (String split : splits) {
                        builder.append(DelegateHolder.getInstance().toRomaji(split));
                        int i0 = rawKana.indexOf(split);
                        int end = i0 + split.length();
                        // indexOf(split) finds the first occurrence, so a repeated piece is
                        // checked at its first position.
                        if (end < rawKana.length() && rawKana.charAt(end) == 'ー' && end > 0) {
                            switch (CharUtils.charFromEnd(1, builder)) {
                                case 'i':
                                    builder.append('i');
                                    break;
                                case 'o':
                                    builder.append('o');
                                    break;
                                case 'e':
                                    builder.append('e');
                                    break;
                                case 'a':
                                    builder.append('a');
                                    break;
                                default:
                                    StringHelpers.appendVowelFallback(builder, 1, DelegateHolder.getInstance());
                            }
                        }
                    }
                    romaji = builder.toString();
                    if (romajiQuestion1.toLowerCase().contains(romaji)) {
                        int idx = romajiQuestion1.toLowerCase().indexOf(romaji);
                        romajiQuestion1 = StringHelpers.replaceAt(romaji, idx, romajiQuestion1);
                    }
                }
                // With no context, the method returns and drops the remaining words, which keeps
                // the view constructors from receiving null.
                if (getContext() == null) return;
                WordItemView2 wordView;
                // In sentence mode, each view gets the full sentence and the next rubyIndex.
                // Otherwise rubyIndex goes back to 0 for a standalone word view.
                if (isResize) {
                    wordView = new WordItemView2(getContext(), word, rawKana, romaji, wordListener, trimmedText, trimmedKana, trimmedRomaji, rubyIndex);
                    rubyIndex++;
                } else {
                    rubyIndex = 0;
                    wordView = new WordItemView2(getContext(), word, rawKana, romaji, false, wordListener, rubyIndex);
                }
                questionViews.add(wordView);
                binding.flowThree.addView(wordView);
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the host after detaching.
        activity = null;
    }

    @org.greenrobot.eventbus.Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only events of type 4 are acted on. Question views are rebound, and answer and chosen
        // views take the current kanji, kana and romaji preferences. The null checks cover an
        // event that arrives before onViewCreated has built the views.
        if (event.type == 4) {
            if (questionViews != null)
                for (WordItemView2 wordItem : questionViews) {
                    wordItem.bindViews();
                }
            if (answerViews != null)
                for (WordItemView wordItem : answerViews) {
                    // Empty answers leave a null slot in the array
                    if (wordItem != null) {
                        wordItem.refreshDependingOnTypeDisplay(
                                AppPreferences.getInstance().isShowKanji(),
                                AppPreferences.getInstance().isShowKana(),
                                AppPreferences.getInstance().isShowRomaji()
                        );
                    }
                }
            if (chosenViews != null)
                for (WordItemView wordItem : chosenViews) {
                    wordItem.refreshDependingOnTypeDisplay(
                            AppPreferences.getInstance().isShowKanji(),
                            AppPreferences.getInstance().isShowKana(),
                            AppPreferences.getInstance().isShowRomaji()
                    );
                }
        }
    }
}
