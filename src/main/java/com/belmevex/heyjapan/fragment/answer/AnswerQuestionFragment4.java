/*
 * Shows one answer question: the sentence as a row of WordItemView2 word views with kana and
 * romaji, a line of underscores standing for the blank, and a list of answer choices marked with
 * the user's pick and the correct one. onCreate decodes the Content from the JSON argument,
 * onCreateView inflates the layout and builds the binding, and onViewCreated splits the question
 * text, kana and romaji into parts and builds the word views and the AnswerAdapter. When
 * AppServiceHolder has an instance, its tokenizer splits each part and buildAnswerSegments pairs
 * the tokens with slices of the kana reading; otherwise a per-ruby, per-kana loop in onViewCreated
 * does the pairing. A LessonEvent of type 4 rebinds the word views and sends the current script
 * preferences to the adapter. The answerActivity and content fields must both be set for
 * onViewCreated to fill anything in.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.holder.CharUtils;

import app.helpers.StringHelpers;

import app.ui.binding.QuestionBinding3;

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

import answer.ui.AnswerAdapter;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import org.greenrobot.eventbus.Subscribe;
import app.furigana.WordItemView2;
import app.telveno.OpenFragment;
import app.support3.AppHelpers;
import svg.util.SvgUtils;
import com.google.gson.reflect.TypeToken;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * State is filled in stages: arguments in onCreate, binding in onCreateView, then the part lists,
 * word views and adapter in onViewCreated, so the lesson event handler checks the later fields for
 * null.
 */
public class AnswerQuestionFragment4 extends OpenFragment {
    /**
     * Null until onViewCreated runs its setup, which is why onLessonEvent checks it before use.
     */
    public AnswerAdapter wordAnswerAdapter;
    /**
     * Left null when the JSON argument is missing, empty or malformed, and then onViewCreated
     * skips all content setup.
     */
    public Content content;
    /**
     * Set only when the host context is an AnswerQuestionActivity, and cleared again in onDetach.
     */
    public AnswerQuestionActivity answerActivity;
    /**
     * Assigned in onCreateView, before onViewCreated and cycleHintIcon use it.
     */
    public QuestionBinding3 binding;
    /**
     * Read from the "ID" argument and passed to resolveLocalizedText for audio paths and to the
     * error report.
     */
    public String questionId;
    /**
     * Parsed from the stored choice; -1 means no choice or a value that is not a number.
     */
    public int selectedChoice = -1;
    public AnswerQuestionActivity listener;
    public String questionAudioUrl;
    /**
     * Holds an empty string when the correct-answer index is missing, not positive or beyond the
     * audio list.
     */
    public String answerAudioUrl;
    public int audioAnswerCount;
    /**
     * Replaced by an empty list when the content has no audio answers, so later size checks never
     * see null.
     */
    public List audioAnswers;
    /**
     * Counts the word views of tagged parts and is reset to 0 by each untagged view; it lives
     * across calls, so tagged parts that follow each other without an untagged view between them
     * keep counting.
     */
    public int rubyIndex = 0;


    /**
     * One listener instance is handed to every word view built by this fragment.
     */
    public final GrammarMatchListener wordClickListener = new GrammarMatchListener(this);

    /**
     * Null until onViewCreated first builds the sentence; onLessonEvent checks it for that reason.
     */
    public ArrayList segmentViews;
    /**
     * These three lists are read in parallel: entry i of each is taken as the same part of the
     * sentence, and a kana or romaji list shorter than the text list gives empty strings in the
     * fallback loop.
     */
    public ArrayList questionTextParts = new ArrayList();
    public ArrayList kanaParts = new ArrayList();
    public ArrayList romajiParts = new ArrayList();
    /**
     * The value -1 makes cycleHintIcon show the world icon and stop without scheduling anything.
     */
    public int hintState = -1;
    /**
     * Passed to the AnswerAdapter as the callback for its answer rows.
     */
    public final AnswerCallbacks answerCallback = new AnswerCallbacks(this, 3);
    public final AnswerActionTask hintClickListener = new AnswerActionTask(this, 0);
    public final AnswerActionTask audioClickListener = new AnswerActionTask(this, 1);

    /**
     * Only events of type 4 are handled; every other type is ignored.
     */
    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type == 4) {
            ArrayList views = this.segmentViews;
            if (views != null) {
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    ((WordItemView2) views.get(i)).bindViews();
                }
            }

            // The three script flags are read fresh from preferences on every event, the same
            // three the adapter got when it was created.
            if (wordAnswerAdapter != null)
                wordAnswerAdapter.setDisplayFlags(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves answerActivity null, which makes onViewCreated skip the content
        // setup.
        if (context instanceof AnswerQuestionActivity) {
            answerActivity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        // Without arguments the content field is left as it was.
        if (getArguments() != null) {
            questionId = getArguments().getString("ID");
            String contentJson = getArguments().getString("JSON_CONTENT");
            if (contentJson != null && !contentJson.isEmpty()) {
                try {
                    content = (Content) new Gson().fromJson(contentJson, TypeToken.get(Content.class));
                    // Returning here keeps the parsed value from being overwritten by the null
                    // assignment below.
                    return;
                } catch (com.google.gson.JsonSyntaxException e) {
                    content = null;
                    return;
                }
            }
            content = null;
        }
    }

    /**
     * Inflates question_3 without attaching it to the container, then checks the required child
     * views one at a time, each only if the one before was found.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.question_3, container, false);
        // Look up each required child view; the id of the first missing one is reported
        int missingId = R.id.result_button;
        TextButton resultButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.result_button);
        if (resultButton != null) {
            missingId = R.id.hint_button;
            ImageButton hintButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.hint_button);
            if (hintButton != null) {
                missingId = R.id.flowLayout;
                FlowLayout sentenceLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.flowLayout);
                if (sentenceLayout != null) {
                    missingId = R.id.answers_recycler_view;
                    RecyclerView answerList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.answers_recycler_view);
                    if (answerList != null) {
                        missingId = R.id.overlay_view;
                        NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.overlay_view);
                        if (scrollView != null) {
                            missingId = 2131366647;
                            // These two TextViews must exist but are not passed into the binding.
                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131366647) != null) {
                                missingId = 2131366660;
                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131366660) != null) {
                                    missingId = R.id.blank_text;
                                    TextView blankText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.blank_text);
                                    if (blankText != null) {
                                        missingId = R.id.tv_title;
                                        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                        if (titleText != null) {
                                            missingId = R.id.btn_confirm;
                                            LinearButton questionButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                                                    R.id.btn_confirm);
                                            if (questionButton != null) {
                                                ConstraintLayout root;
                                                // The inflated root is cast to ConstraintLayout,
                                                // which becomes both the binding root and the
                                                // returned view.
                                                binding = new QuestionBinding3(root = (ConstraintLayout) rootView, resultButton,
                                                        hintButton, sentenceLayout, answerList, scrollView, blankText, titleText,
                                                        questionButton, 0);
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
        }
        // Reached only when a lookup above returned null; missingId holds the id of that view, so
        // its resource name appears in the exception message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Corner radius shared by the two rectangle backgrounds below.
        Float radius = 20.0F;
        if (answerActivity != null && content != null) {
            binding.subtitleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);

            int titleBgColor = AppTheme.getInstance().getColor2("color_question_title_bg");
            // A theme color of 0 counts as unset; then theme index 0 gets the light preset and
            // every other index the dark one.
            if (titleBgColor != 0)
                binding.linearButton.setBackground(DrawableHelper.rectangleAtt(getContext(), titleBgColor, radius));
            else {
                int themeIndex = AppPreferences.getInstance().getThemeValue();
                binding.linearButton.setBackground(DrawableHelper.rectangle(getContext(),
                        themeIndex == 0 ? "#EAF4E0" : "#404040", radius));
            }

            // The result button background depends on whether the stored answer was correct.
            int drawable = content.isCorrect() ? R.color.selected_color : 2131099768;
            binding.textButton.setBackground(DrawableHelper.rectangle(getContext(), drawable, radius));

            questionAudioUrl = PracticeHelpers.resolveLocalizedText(getContext(), questionId, content.getAudioQuestion());

            // Each of the three question texts falls back to an empty string when null and is
            // trimmed otherwise.
            String questionText = "";
            if (content.getTextQuestion() != null) {
                questionText = content.getTextQuestion().trim();
            }

            String questionKana = "";
            if (content.getKanaQuestion() != null) {
                questionKana = content.getKanaQuestion().trim();
            }

            String questionRomaji = "";
            if (content.getRomajiQuestion() != null) {
                questionRomaji = content.getRomajiQuestion().trim();
            }

            // If any of the three texts has the full stop, it is appended to the others that lack
            // it, e.g. text "今日は。" and kana "きょうは" make the kana "きょうは。", so all three texts end
            // with it.
            if (questionText.contains("。") || questionKana.contains("。") || questionRomaji.contains("。")) {
                if(!questionText.contains("。"))
                    questionText += "。";
                if(!questionKana.contains("。"))
                    questionKana += "。";
                if(!questionRomaji.contains("。"))
                    questionRomaji += "。";
            }

            questionTextParts = new ArrayList();
            kanaParts = new ArrayList();
            romajiParts = new ArrayList();
            segmentViews = new ArrayList();

            // The underscores count the characters left after all tags are removed, e.g.
            // "<p>猫</p>が" becomes "猫が" and shows "__".
            String temp = questionText
                    .replaceAll("<[^>]*>", "")
                    .trim();
            StringBuilder sb = new StringBuilder();

            for (int j = 0; j < temp.length(); j++) {
                sb.append("_");
            }
            binding.titleText.setText(sb.toString());

            // Split each text into plain parts and <p>-tagged parts
            String remaining = questionText;
            // The loop runs only while both tags are still present; the text before a "<p>" that
            // is not at the start goes through cutBeforeTag, and the text up to "</p>" (length 4)
            // is added before moving past it.
            while (remaining.contains("<p>") && remaining.contains("</p>")) {
                if (remaining.indexOf("<p>") != 0) {
                    remaining = StringHelpers.cutBeforeTag(remaining, "<p>", 0, questionTextParts, "<p>");
                }
                PracticeHelpers.addSubstring(remaining, "</p>", 4, 0, questionTextParts);
                remaining = StringHelpers.substringAfter(remaining, "</p>", 4);
            }

            // The leftover after the last closing tag becomes the final part; an empty leftover
            // adds nothing.
            if (!remaining.isEmpty()) {
                questionTextParts.add(remaining);
            }
            // The same split is repeated for kana and romaji, so index i lines up across the lists
            // only when all three texts carry the same tags in the same places.
            remaining = questionKana;
            while (remaining.contains("<p>") && remaining.contains("</p>")) {
                if (remaining.indexOf("<p>") != 0) {
                    remaining = StringHelpers.cutBeforeTag(remaining, "<p>", 0, kanaParts, "<p>");
                }
                PracticeHelpers.addSubstring(remaining, "</p>", 4, 0, kanaParts);
                remaining = StringHelpers.substringAfter(remaining, "</p>", 4);
            }
            if (!remaining.isEmpty()) {
                kanaParts.add(remaining);
            }
            remaining = questionRomaji;
            while (remaining.contains("<p>") && remaining.contains("</p>")) {
                if (remaining.indexOf("<p>") != 0) {
                    remaining = StringHelpers.cutBeforeTag(remaining, "<p>", 0, romajiParts, "<p>");
                }
                PracticeHelpers.addSubstring(remaining, "</p>", 4, 0, romajiParts);
                remaining = StringHelpers.substringAfter(remaining, "</p>", 4);
            }

            if (!remaining.isEmpty())
                romajiParts.add(remaining);

            // Clearing the list and the flow layout first means a repeated onViewCreated rebuilds
            // the sentence instead of adding a second copy.
            if (segmentViews != null) {
                segmentViews.clear();
                binding.flowLayout.removeAllViews();
                int partCount = questionTextParts.size();
                int kanaCount = kanaParts.size();
                int romajiCount = romajiParts.size();

                // Without the service the parts are split by ruby groups and single kana; with it
                // each part goes through the tokenizer and buildAnswerSegments.
                AppServiceHolder morphService = AppServiceHolder.getInstance();
                if (morphService == null) {
                    for (int i = 0; i < partCount; i++) {
                        String word = (String) questionTextParts.get(i);
                        boolean isGrammar = false;
                        // A part wrapped in p tags is shown as one grammar view with its tags
                        // removed, and it is never split further.
                        if (word.contains("<p>") && word.contains("</p>")) {
                            word = word.replace("<p>", "").replace("</p>", "");
                            isGrammar = true;
                        }

                        String kana = "";
                        if (kanaCount > i) {
                            kana = ((String) kanaParts.get(i)).replace("<p>", "").replace("</p>", "");
                        }

                        String romanji = "";
                        if (romajiCount > i) {
                            romanji = ((String) romajiParts.get(i)).replace("<p>", "").replace("</p>", "");
                        }

                        GrammarMatchListener listener = wordClickListener;
                        WordItemView2 wordView;
                        if (isGrammar) {
                            wordView = new WordItemView2(getContext(), word, kana, romanji, true, listener);
                            segmentViews.add(wordView);
                            binding.flowLayout.addView(wordView);
                        } else {
                            // For a plain part, an empty kana leaves the word itself; otherwise
                            // decodeTrimAndReplace works the kana against the word, and text with
                            // no ruby tag is wrapped in one so the matcher below still finds a
                            // group.
                            String rubyKana = kana.isEmpty() ? word.trim() : StringHelpers.decodeTrimAndReplace(kana, word.trim(), "<rt></rt>", "");
                            if (!rubyKana.contains("<ruby>"))
                                rubyKana = StringHelpers.concat("<ruby>", rubyKana, "</ruby>");
                            // The non-greedy pattern matches each ruby group on its own, and the
                            // tags of each match are removed by replaceGroup.
                            String pattern = "<ruby>.*?</ruby>";
                            Pattern p = Pattern.compile(pattern);
                            Matcher m = p.matcher(rubyKana);
                            // The kana buffer is declared outside the match loop, so characters
                            // held back at the end of one ruby group join the first character of
                            // the next group in the same part.
                            String kanaBuffer = "";
                            while (m.find()) {
                                String group = PracticeHelpers.replaceGroup(m, "<ruby>", "", "</ruby>", "");

                                // A group with a reading becomes one view: the text before "<rt>"
                                // as kanji, the reading inside, and romaji from the reading, or
                                // from the kanji when the reading is empty, in lower case.
                                if (group.contains("<rt>") && group.contains("</rt>")) {
                                    String kanji = group.substring(0, group.indexOf("<rt>"));
                                    String reading = AppHelpers.substringFromAndReplace(group, "<rt>", "<rt>", "").replace("</rt>", "");
                                    String romajiWord = DelegateHolder.getInstance().toRomaji(reading.isEmpty() ? kanji : reading).toLowerCase();
                                    // When the part's romaji holds this word's romaji, romanji is
                                    // replaced by substringAfterLength's result for that match
                                    // index before the next group is checked.
                                    if (romanji.toLowerCase().contains(romajiWord))
                                        romanji = AppHelpers.substringAfterLength(romajiWord, romanji.toLowerCase().indexOf(romajiWord), romanji);
                                    wordView = new WordItemView2(getContext(), kanji, reading, romajiWord, false, listener);
                                    segmentViews.add(wordView);
                                    binding.flowLayout.addView(wordView);
                                } else {
                                    // A group with no reading is shown one kana at a time, apart
                                    // from the combinations held back in the buffer.
                                    int groupLength = group.length();
                                    for (int rb = 0; rb < groupLength; rb++) {
                                        kanaBuffer = AppHelpers.appendCharAt(rb, group, CharUtils.builderOf(kanaBuffer));

                                        // Keep a small ya/yu/yo together with the preceding kana
                                        if (rb < groupLength - 1) {
                                            switch (AppHelpers.charStringAt(rb, 1, group)) {
                                                case "ゃ":
                                                case "ゅ":
                                                case "ょ":
                                                    // Continuing keeps the kana in the buffer, so e.g.
                                                    // "き" then "ょ" is emitted as one view "きょ" with
                                                    // toRomaji of both together.
                                                    continue;
                                                default:
                                                    break;
                                            }
                                        }

                                        String romajiWord;
                                        switch (kanaBuffer) {
                                            // A small tsu stays in the buffer and joins the next
                                            // kana, e.g. "っ" and "て" give one view "って"; one at
                                            // the very end of the part is never emitted.
                                            case "っ":
                                                continue;
                                            // The particle reads "wa" only when the remaining
                                            // romaji starts with "wa", e.g. "wa desu"; in every
                                            // other case it is "ha"; "へ" follows the same rule
                                            // with "e" and "he".
                                            case "は":
                                                romajiWord = "wa";
                                                if (romanji.indexOf(romajiWord) != 0) romajiWord = "ha";
                                                break;
                                            case "へ":
                                                romajiWord = "e";
                                                if (romanji.indexOf(romajiWord) != 0) romajiWord = "he";
                                                break;
                                            // The long-vowel mark copies the last letter of the
                                            // previous view's romaji, e.g. "ko" gives "o"; with no
                                            // previous view, or an empty romaji there, it stays in
                                            // the buffer and joins the next kana.
                                            case "ー":
                                                if (!segmentViews.isEmpty()) {
                                                    String previousRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, segmentViews)).getRomaji();
                                                    if (!previousRomaji.isEmpty()) {
                                                        romajiWord = AppHelpers.charFromEndAsString(1, previousRomaji);
                                                        break;
                                                    }
                                                }
                                                continue;
                                            default:
                                                romajiWord = DelegateHolder.getInstance().toRomaji(kanaBuffer);
                                        }

                                        if (romanji.toLowerCase().contains(romajiWord)) {
                                            romanji = AppHelpers.substringAfterLength(romajiWord, romanji.toLowerCase().indexOf(romajiWord), romanji);
                                        }

                                        // Single-kana views get an empty reading, since the kana
                                        // itself is shown.
                                        wordView = new WordItemView2(getContext(), kanaBuffer, "", romajiWord, false, listener);
                                        segmentViews.add(wordView);
                                        binding.flowLayout.addView(wordView);
                                        kanaBuffer = "";
                                    }
                                }
                            }
                        }
                    }
                }
                else {
                    for (int i = 0; i < partCount; i++) {
                        String word = (String) questionTextParts.get(i);
                        boolean isGrammar = false;
                        if (word.contains("<p>") && word.contains("</p>")) {
                            word = word.replace("<p>", "").replace("</p>", "");
                            isGrammar = true;
                        }

                        // The romaji for this part is read inside the try below, so a romaji list
                        // shorter than the text list ends up in the catch.
                        String kana = kanaCount > i ? ((String) kanaParts.get(i)).replace("<p>", "").replace("</p>", "") : "";

                        // Token surfaces are the input strings for buildAnswerSegments; no other
                        // token data is used.
                        ArrayList morphTokens = morphService.tokenize(word);
                        ArrayList oldWords = new ArrayList();

                        // Attach a following comma to the preceding token
                        for (int j = 0; j < morphTokens.size(); j++) {
                            String surface = ((Token) morphTokens.get(j)).getSurface();
                            int next = j + 1;
                            // Only one following comma is merged, e.g. tokens "雨", "、", "が" become
                            // "雨、" and "が", and moving j to next skips the comma token.
                            if (next < morphTokens.size() && ((Token) morphTokens.get(next)).getSurface().equals("、")) {
                                surface = SvgUtils.concatTwo(surface, "、");
                                j = next;
                            }

                            oldWords.add(surface);
                        }

                        try {
                            // Spaces are removed from the romaji before matching.
                            String romajiPart = ((String) romajiParts.get(i)).replace(" ", "");
                            buildAnswerSegments(isGrammar, word, kana, romajiPart, oldWords);
                        } catch (Exception e) {
                            // Any exception while building this part is reported with the question
                            // count, id, text and kind, and the loop goes on with the next part.
                            RetrofitRouter router = RetrofitRouter.getInstance();
                            router.postEvent(content.getCountQuestion(), questionId, content.getTextQuestion(), content.getKind());
                        }
                    }
                }
            }

            // Missing answer, romaji and kana lists count as empty, so the choice loop below never
            // reads null.
            List<String> answers = content.getAnswer();
            if (answers == null) {
                answers = new ArrayList<>();
            }
            int answerCount = answers.size();
            List<String> romanjiAnswers = content.getRomanjiAnswer();
            if (romanjiAnswers == null) {
                romanjiAnswers = new ArrayList<>();
            }
            int romanjiAnswerCount = romanjiAnswers.size();
            List<String> kanaAnswers = content.getKanaAnswer();
            if (kanaAnswers == null) {
                kanaAnswers = new ArrayList<>();
            }
            int kanaAnswerCount = kanaAnswers.size();
            audioAnswers = content.getAudioAnswer();
            if (audioAnswers == null) {
                audioAnswers = new ArrayList<>();
            }
            audioAnswerCount = audioAnswers.size();

            int corectAnswerType = 0;
            try {
                // The first correct-answer entry is a 1-based index, e.g. "2" selects
                // audioAnswers.get(1). A missing or non-numeric value leaves 0 and gives no answer audio.
                corectAnswerType = Integer.parseInt(content.getCorectAnswer().get(0));
            } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
            }
            // The index must be positive and within the audio list, e.g. "3" with only two audio
            // answers gives an empty answer audio.
            if (corectAnswerType > 0 && audioAnswerCount >= corectAnswerType)
                answerAudioUrl = PracticeHelpers.resolveLocalizedText(getContext(), questionId, (String) audioAnswers.get(corectAnswerType - 1));
            else
                answerAudioUrl = "";
            // Each choice keeps its position o; kana or romaji lists shorter than the answer list
            // give empty strings for the extra choices.
            ArrayList allAnswers = new ArrayList();

            for (int o = 0; o < answerCount; o++) {
                String word = answers.get(o);
                String kana = "";
                String romanji = "";
                if (kanaAnswerCount > o) {
                    kana = kanaAnswers.get(o);
                }
                if (romanjiAnswerCount > o) {
                    romanji = romanjiAnswers.get(o);
                }
                allAnswers.add(new WordAnswerObject(word, kana, romanji, o));
            }

            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter starts with the same three script flags that onLessonEvent later
            // re-sends.
            wordAnswerAdapter = new AnswerAdapter(allAnswers, true, answerCallback, AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
            binding.recyclerView.setAdapter(wordAnswerAdapter);

            try {
                // A null choice also throws NumberFormatException, so it too ends up as -1.
                this.selectedChoice = Integer.parseInt(content.getYourChoose());
            } catch (NumberFormatException e) {
                this.selectedChoice = -1;
            }

            int correctAnswer = -1;
            try {
                // Unlike the audio lookup above, a missing or non-numeric value here leaves -1, not 0.
                correctAnswer = Integer.parseInt(content.getCorectAnswer().get(0));
            } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
            }
            // The adapter gets the user's choice and the correct answer, where -1 stands for none
            // in either.
            wordAnswerAdapter.setRange(this.selectedChoice, correctAnswer);
        }

        // The button handlers are attached even when setup above was skipped for another host or
        // missing content.
        binding.imageButton.applyStyle(new AnswerActionTask(this, 2));
        binding.linearButton.applyStyle(new AnswerActionTask(this, 3));
        binding.textButton.applyStyle(new AnswerActionTask(this, 4));
    }

    /**
     * Builds the word views for one sentence part from its token surfaces. The first loop pairs
     * each surface (needle) with a slice of the kana reading in morphemes, while consumeMatch
     * moves the surface out of buf into tokenPieces. The second loop works out romaji for each
     * pair, consumes it from strippedRomaji, and adds one WordItemView2 per pair. No views are
     * added when there are fewer pieces than readings.
     */
    public final void buildAnswerSegments(boolean isTagged, String wordPart, String kanaPart, String romajiPart, ArrayList parsedWords) {
        ArrayList tokenPieces = new ArrayList();
        ArrayList morphemes = new ArrayList();
        String taggedOriginal;
        String taggedKana;
        String taggedRomaji;
        String strippedRomaji;
        // A tagged part keeps its whole text, kana and romaji so that every view of the part
        // receives them.
        if (isTagged) {
            strippedRomaji = romajiPart.replace("<p>", "").replace("</p>", "");
            taggedOriginal = wordPart;
            taggedKana = kanaPart;
            taggedRomaji = strippedRomaji;
        } else {
            strippedRomaji = romajiPart;
            taggedOriginal = null;
            taggedKana = null;
            taggedRomaji = null;
        }

        int wordCount = parsedWords.size();
        String buf = wordPart;
        String kanaBuf = kanaPart;

        // Pair every parsed word with the part of the kana reading that belongs to it
        for (int idx = 0; idx < wordCount; idx++) {
            String needle = (String) parsedWords.get(idx);
            // The last token takes all kana still left, e.g. a remaining "たべる" becomes its whole
            // reading.
            if (idx == wordCount - 1) {
                morphemes.add(kanaBuf);
                kanaBuf = "";
            } else if (!kanaBuf.contains(needle) || kanaBuf.indexOf(needle) != 0) {
                int next = idx + 1;
                if (next < wordCount) {
                    // When the next token occurs in the kana, this token's reading is the kana
                    // before that occurrence; the search text starts as the next token and grows
                    // with the characters after it in buf for as long as canExtendMatch allows.
                    if (kanaBuf.contains((CharSequence) parsedWords.get(next))) {
                        String nextWord = (String) parsedWords.get(next);
                        int matchIdx = buf.indexOf(nextWord) + nextWord.length() - 1;
                        StringBuilder suffixFiller = new StringBuilder(nextWord);
                        while (true) {
                            matchIdx++;
                            if (matchIdx >= buf.length() || !StringHelpers.canExtendMatch(suffixFiller, new StringBuilder(), buf, matchIdx, kanaBuf)) {
                                break;
                            }
                            suffixFiller.append(buf.charAt(matchIdx));
                        }

                        int kanaIdx = kanaBuf.indexOf(suffixFiller.toString());
                        while (true) {
                            String filler = suffixFiller.toString();
                            int from = kanaIdx + 1;
                            // Later occurrences are tried while the kana before the match is
                            // shorter than the token, e.g. with a token of length 2 and matches at
                            // kana indices 1 and 4, index 1 leaves a prefix of length 1, so 4 is
                            // used.
                            if (kanaBuf.indexOf(filler, from) == -1 || kanaBuf.substring(0, kanaIdx).length() >= needle.length()) {
                                break;
                            }
                            kanaIdx = kanaBuf.indexOf(suffixFiller.toString(), from);
                        }

                        // The kana before the chosen index is recorded as this token's reading.
                        String original = kanaBuf.substring(0, kanaIdx);
                        kanaBuf = StringHelpers.cutAndRecord(original, kanaBuf, original, morphemes);
                    } else {
                        // Otherwise the token's characters are tried from its last one backward,
                        // looking for one that appears in the kana but not at its start, e.g. "べ"
                        // in "食べ" against kana "たべ".
                        int sd = needle.length() - 1;
                        String string = null;
                        boolean flag;
                        int kanaIdx;
                        while (true) {
                            if (sd < 0) {
                                flag = false;
                                kanaIdx = -1;
                                break;
                            }
                            string = String.valueOf(needle.charAt(sd));
                            if (kanaBuf.contains(string) && kanaBuf.indexOf(string) != 0) {
                                int zz = buf.indexOf(string);
                                StringBuilder suffixFiller = new StringBuilder(string);
                                while (true) {
                                    zz++;
                                    if (zz >= buf.length() || !StringHelpers.canExtendMatch(suffixFiller, new StringBuilder(), buf, zz, kanaBuf)) {
                                        break;
                                    }
                                    suffixFiller.append(buf.charAt(zz));
                                }

                                // The first match is skipped while the kana before it is shorter
                                // than offsetOf's result, and the loop leaves -1 when no match is
                                // left.
                                for (kanaIdx = kanaBuf.indexOf(suffixFiller.toString()); kanaIdx != -1
                                        && kanaBuf.substring(0, kanaIdx).length() < StringHelpers.offsetOf(0, needle, string);
                                        kanaIdx = kanaBuf.indexOf(suffixFiller.toString(), kanaIdx + 1)) {
                                }

                                flag = true;
                                break;
                            }

                            --sd;
                        }

                        // When no character was found, appendSplit gets the token and the next
                        // one, and the continue skips consumeMatch, so this token is not removed
                        // from buf.
                        if (!flag || kanaIdx == -1) {
                            StringHelpers.appendSplit(CharUtils.builderOf(needle), (String) parsedWords.get(next), parsedWords, next);
                            continue;
                        }

                        // After the kana up to the match is recorded, the token is cut to the text
                        // before the found character, so only that prefix is consumed from buf
                        // below.
                        kanaBuf = StringHelpers.cutAt(0, kanaIdx, kanaBuf, morphemes);
                        StringBuilder suffix = new StringBuilder();
                        StringHelpers.appendSplit(suffix, (String) StringHelpers.buildReplacement(needle, string, suffix, parsedWords, next), parsedWords, next);
                        needle = needle.substring(0, needle.indexOf(string));
                    }
                } else {
                    kanaBuf = StringHelpers.cutPrefix(needle, kanaBuf, 0, morphemes);
                }
            } else {
                kanaBuf = StringHelpers.cutPrefix(needle, kanaBuf, 0, morphemes);
            }

            buf = StringHelpers.consumeMatch(needle, buf, tokenPieces);
        }

        // The two lists are read in pairs by index, so views are built only when there is a piece
        // for every reading.
        if (tokenPieces.size() >= morphemes.size()) {
            // Set when a small tsu ends a word, so the next romaji gets its consonant doubled
            boolean doubleNext = false;

            for (int i = 0; i < morphemes.size(); i++) {
                String original = (String) tokenPieces.get(i);
                String morpheme = (String) morphemes.get(i);
                // An empty reading falls back to the surface, e.g. a punctuation token that got no
                // kana.
                String keyBuffer = morpheme.isEmpty() ? original : morpheme;
                String romanji;

                switch (keyBuffer) {
                    // A reading that is only a small tsu gets no view, and because the character
                    // loop below is skipped, it does not set doubleNext either.
                    case "っ":
                        continue;
                    // Only "wa" at the start of the stripped romaji gives "wa"; both other
                    // branches give "ha", and "へ" works the same way with "e" and "he".
                    case "は":
                        romanji = "wa";
                        if (strippedRomaji.indexOf("wa") == 0) {
                            romanji = "wa";
                        } else if (strippedRomaji.indexOf("ha") == 0) {
                            romanji = "ha";
                        } else {
                            romanji = "ha";
                        }
                        break;
                    case "へ":
                        romanji = "e";
                        if (strippedRomaji.indexOf("e") == 0) {
                            romanji = "e";
                        } else if (strippedRomaji.indexOf("he") == 0) {
                            romanji = "he";
                        } else {
                            romanji = "he";
                        }
                        break;
                    default:
                        romanji = DelegateHolder.getInstance().toRomaji(keyBuffer);
                }

                if (doubleNext) {
                    romanji = StringHelpers.joinPair(0, romanji, romanji, new StringBuilder());
                    doubleNext = false;
                }

                // For six fixed characters replaceMapped is applied with a fixed romaji; "き" and
                // "私" change only the stripped romaji, the other four also change this view's
                // romaji.
                for (int z1 = 0; z1 < keyBuffer.length(); z1++) {
                    String character = StringHelpers.charAtAsString(z1, keyBuffer);
                    switch (character) {
                        case "き":
                            strippedRomaji = PracticeHelpers.replaceMapped(character, strippedRomaji, "ki");
                            break;
                        case "っ":
                            // Only a small tsu in the last position sets the flag, e.g. "待っ" sets
                            // it and "っと" does not.
                            if (z1 == keyBuffer.length() - 1) {
                                doubleNext = true;
                            }
                            break;
                        case "人":
                            strippedRomaji = PracticeHelpers.replaceMapped(character, strippedRomaji, "hito");
                            romanji = PracticeHelpers.replaceMapped(character, romanji, "hito");
                            break;
                        case "働":
                            strippedRomaji = PracticeHelpers.replaceMapped(character, strippedRomaji, "hatara");
                            romanji = PracticeHelpers.replaceMapped(character, romanji, "hatara");
                            break;
                        case "日":
                            strippedRomaji = PracticeHelpers.replaceMapped(character, strippedRomaji, "ou");
                            romanji = PracticeHelpers.replaceMapped(character, romanji, "ou");
                            break;
                        case "昨":
                            strippedRomaji = PracticeHelpers.replaceMapped(character, strippedRomaji, "kin");
                            romanji = PracticeHelpers.replaceMapped(character, romanji, "kin");
                            break;
                        case "私":
                            strippedRomaji = PracticeHelpers.replaceMapped(character, strippedRomaji, "watashi");
                            break;
                        default:
                            break;
                    }
                }

                // The search is in lower case, and replaceAt is called with the match index so
                // that the same romaji is not found again for a later view.
                if (strippedRomaji.toLowerCase().contains(romanji)) {
                    int beforeIndex = strippedRomaji.toLowerCase().indexOf(romanji);
                    strippedRomaji = StringHelpers.replaceAt(romanji, beforeIndex, strippedRomaji);
                } else if (morpheme.contains("は")) {
                    // E.g. "kyouha" is not found but "kyouwa" is, so the view shows "kyouwa"; the
                    // reverse swap is tried second.
                    if (strippedRomaji.toLowerCase().contains(romanji.replace("ha", "wa"))) {
                        romanji = romanji.replace("ha", "wa");
                        int beforeIndex = strippedRomaji.toLowerCase().indexOf(romanji);
                        strippedRomaji = StringHelpers.replaceAt(romanji, beforeIndex, strippedRomaji);
                    } else if (strippedRomaji.toLowerCase().contains(romanji.replace("wa", "ha"))) {
                        romanji = romanji.replace("wa", "ha");
                        int beforeIndex = strippedRomaji.toLowerCase().indexOf(romanji);
                        strippedRomaji = StringHelpers.replaceAt(romanji, beforeIndex, strippedRomaji);
                    }
                } else if (morpheme.contains("ー")) {
                    // Spell out the long-vowel mark by repeating the preceding vowel
                    StringBuilder result = new StringBuilder();
                    // E.g. "らーめん" splits into "ら" and "めん"; with toRomaji giving "ra" and "men",
                    // the mark after "ら" repeats 'a', so the view shows "raamen".
                    String[] parts = morpheme.split("ー");

                    for (String part : parts) {
                        result.append(DelegateHolder.getInstance().toRomaji(part));
                        int trailingIndex = morpheme.indexOf(part) + part.length();
                        if (trailingIndex < morpheme.length() && morpheme.charAt(trailingIndex) == 'ー' && trailingIndex > 0) {
                            char previousChar = AppHelpers.charFromEnd(1, result);
                            switch (previousChar) {
                                case 'a':
                                    result.append('a');
                                    break;
                                case 'i':
                                    result.append('i');
                                    break;
                                case 'e':
                                    result.append('e');
                                    break;
                                case 'o':
                                    result.append('o');
                                    break;
                                default:
                                    // A 'u' or a consonant at the end goes to appendVowelFallback
                                    // instead of being repeated.
                                    StringHelpers.appendVowelFallback(result, 1, DelegateHolder.getInstance());
                            }
                        }
                    }

                    romanji = result.toString();
                    if (strippedRomaji.toLowerCase().contains(romanji)) {
                        int beforeIndex = strippedRomaji.toLowerCase().indexOf(romanji);
                        strippedRomaji = StringHelpers.replaceAt(romanji, beforeIndex, strippedRomaji);
                    }
                }

                // Without a context no view can be made, so the whole method stops here; views
                // already added for earlier pairs stay in the layout.
                if (this.getContext() == null) {
                    return;
                }

                GrammarMatchListener listener = this.wordClickListener;
                WordItemView2 wordView;
                // Tagged views also receive the whole part's text and its running rubyIndex;
                // untagged views reset the counter to 0 and pass 0.
                if (isTagged) {
                    wordView = new WordItemView2(this.getContext(), original, morpheme, romanji, listener, taggedOriginal, taggedKana, taggedRomaji, rubyIndex);
                    rubyIndex += 1;
                } else {
                    rubyIndex = 0;
                    wordView = new WordItemView2(this.getContext(), original, morpheme, romanji, false, listener, rubyIndex);
                }

                segmentViews.add(wordView);
                binding.flowLayout.addView(wordView);
            }
        }
    }

    /**
     * With hintState at -1 the icon is set to world and no follow-up is scheduled.
     */
    public final void cycleHintIcon() {
        if (this.hintState == -1) {
            binding.imageButton.setImageResource(R.drawable.world);
            return;
        }
        ++this.hintState;
        // Each call advances the state and rotates the icons world2, world1, world, e.g. state 0
        // becomes 1 and shows world1. It then posts RunnableDispatcher kind 1 200 ms later on the calling
        // thread's looper.
        switch (this.hintState % 3) {
            case 0:
                binding.imageButton.setImageResource(R.drawable.world2);
                break;
            case 1:
                binding.imageButton.setImageResource(R.drawable.world1);
                break;
            case 2:
                binding.imageButton.setImageResource(R.drawable.world);
                break;
        }

        (new Handler()).postDelayed(new RunnableDispatcher(this, 1), 200L);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer refers to the activity; onAttach sets it again on the
        // next attach.
        this.answerActivity = null;
    }
}
