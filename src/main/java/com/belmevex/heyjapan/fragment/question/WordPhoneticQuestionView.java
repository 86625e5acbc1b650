/*
 * Question view that shows a title, in which <p>-marked phrases can be made clickable, above a
 * shuffled list of word answers in a RecyclerView. The constructor inflates the layout, checks
 * three required views, parses Content from JSON and then runs setupUI. setupUI sets up the title,
 * resolves the audio of the correct answer and builds the AnswerAdapter. List items report through
 * itemListener, while the check button gets its own AnswerSelectionController. While the view is
 * attached it is registered on the default EventBus, so a type 4 LessonEvent refreshes the
 * adapter's script display flags.
 */
package com.belmevex.heyjapan.fragment.question;

import app.helpers.StringHelpers;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.google.gson.Gson;
import answer.ui.AnswerAdapter;
import app.ui.binding.ScreenBinding3;
import app.callbacks3.ChatEventListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.LessonEvent;
import app.support3.AppHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WordPhoneticQuestionView extends RelativeLayout {
    public final ScreenBinding3 binding;
    public final BaseActivity activity;
    /**
     * The raw audio answer list from content; after setupUI, audioCount holds its size.
     */
    public List audioAnswers;
    public final String audioFolder;
    public int audioCount;
    /**
     * The resolved audio of the correct answer, or "" when the correct answer is not a usable
     * 1-based index.
     */
    public String audioUrl;
    public AnswerAdapter adapter;
    public final Content content;
    /**
     * -1 means no answer is selected.
     */
    public int selectedIndex = -1;
    /**
     * The listener handed to the adapter for list items.
     */
    public final AnswerSelectionController itemListener = new AnswerSelectionController(this);

    public WordPhoneticQuestionView(BaseActivity activity, String jsonContent, String audioFolder, ChatEventListener listener) {
        super(activity);
        View inflated = LayoutInflater.from(activity).inflate(R.layout.view_word_phonetic_question, null, false);
        // id follows the lookup in progress, so the exception names the first required view that
        // is missing.
        int id;
        RecyclerView recyclersView;
        TextButton view2;
        TextButton view3;
        id = R.id.view2;
        view2 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.view2);
        if (view2 != null) {
            id = R.id.contentView;
            recyclersView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.contentView);
            if (recyclersView != null) {
                id = R.id.titleView;
                view3 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(inflated, R.id.titleView);
                if (view3 != null) {

                        this.binding = new ScreenBinding3(((ConstraintLayout) inflated), view2, recyclersView, view3, ((ConstraintLayout) inflated), 21);


                        this.addView(((ConstraintLayout) inflated));
                        Content content = AppHelpers.fromJson(Content.class, new Gson(), jsonContent);
                        this.content = content;
                        this.audioFolder = audioFolder;
                        // The listener is cast to BaseActivity, so any other ChatEventListener
                        // throws a ClassCastException.
                        this.activity = (BaseActivity) listener;
                        // Runs after the assignments because setupUI reads binding and
                        // audioFolder.
                        this.setupUI(content);
                        view2.applyStyle(new AnswerSelectionController(this));
                        return;

                }
            }
        }
        String missingId = inflated.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private void setupGrammarClickableText(String question) {
        // Create clean version
        String cleanText = question.replaceAll("<p>|</p>", "");
        SpannableString spannableString = new SpannableString(cleanText);

        List<Integer> startPositions = new ArrayList<>();
        List<Integer> endPositions = new ArrayList<>();

        // Find all <p> and </p> positions
        Pattern startTagPattern = Pattern.compile("<p>");
        Pattern endTagPattern = Pattern.compile("</p>");
        // The i-th <p> is paired with the i-th </p>, so nested tags are not supported.
        Matcher startMatcher = startTagPattern.matcher(question);
        while (startMatcher.find()) {
            startPositions.add(startMatcher.start());
        }
        Matcher endMatcher = endTagPattern.matcher(question);
        while (endMatcher.find()) {
            endPositions.add(endMatcher.start());
        }

        // When the tag counts do not match, the stripped text is shown with no links.
        if (startPositions.size() != endPositions.size()) {
            // Invalid text format, return clean text without formatting
            TextButton tv = (TextButton) binding.titleView;
            tv.setText(cleanText);
            return;
        }

        // Apply spans in clean text positions
        for (int i = 0; i < startPositions.size(); i++) {
            // Each earlier pair removed 7 characters (<p> is 3 and </p> is 4), and the current <p>
            // moves the end back 3 more. For "a<p>bc</p>d<p>ef</p>", pair 0 gives 1..3 ("bc") and
            // pair 1 gives 11-7=4 to 16-7-3=6 ("ef") in "abcdef".
            int start = startPositions.get(i) - (i * 7); // Adjust for removed tags
            int end = endPositions.get(i) - (i * 7) - 3; // Adjust for removed tags
            // Spans that would be empty or fall outside the text are skipped.
            if (start < end && start >= 0 && end <= spannableString.length()) {
                String clickableText = spannableString.subSequence(start, end).toString();
                // Each span carries its phrase and this view; the 0 is passed on as given.
                ActionClickableSpan clickableSpan = new ActionClickableSpan(clickableText, 0, this);
                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Set SpannableString to TextView
        TextButton textView = (TextButton) binding.titleView;
        TextButton tv1 = (TextButton) binding.titleView;
        textView.setText(spannableString);
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides the
        // press colour.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv1.setHighlightColor(Color.TRANSPARENT);
    }

    private void setupUI(Content content) {
        Log.d("ReadWordPhoneticFragment", "setupUI:");

        ViewGroup.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        View contentView = (ConstraintLayout) binding.contentView;
        RecyclerView recyclersView = (RecyclerView) binding.secondView;
        TextButton titleView = (TextButton) binding.titleView;


        contentView.setLayoutParams(params);

        // Set up title card
        int bgQuestionTitle = AppTheme.getInstance().getColor2("color_question_title_bg");
        // A non-zero theme colour color_question_title_bg takes priority; otherwise a light or
        // dark fixed colour is chosen by the theme value.
        if (bgQuestionTitle != 0) {
            titleView.setBackground(DrawableHelper.rectangleAtt(getContext(), bgQuestionTitle, 20f));
        } else {
            int isDarkTheme = AppPreferences.getInstance().getThemeValue();
            String bgQuestionTitleHex = (isDarkTheme == 0) ? "#EAF4E0" : "#404040";
            titleView.setBackground(DrawableHelper.rectangle(getContext(), bgQuestionTitleHex, 20f));
        }
        titleView.setTextSize(StringHelpers.offsetByCounter(15));

        // Set up check button background
        TextButton btnCheck = (TextButton) binding.firstView;
        btnCheck.setBackground(DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, 20f));

        String textQuestion = content.getTextQuestion() != null ? content.getTextQuestion() : "";

        // Links are built only when both tags are present; otherwise the question is shown as
        // plain text.
        if (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
            setupGrammarClickableText(textQuestion);
        } else {
            titleView.setText(textQuestion);
        }


        // Get answer data
        List<String> answers = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int answerCount = answers.size();

        List<String> romanjiAnswers = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int romanjiCount = romanjiAnswers.size();

        List<String> kanaAnswers = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();

        int kanaCount = kanaAnswers.size();
        audioAnswers = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();

        audioCount = audioAnswers.size();

        int audioIndex = 0;

        try {
            // The first correct answer is read as a 1-based audio index. Text that is not a number
            // leaves 0, which means no audio; for example, "2" with three audio entries picks
            // audioAnswers[1].
            audioIndex = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException e) {
        }
        // The index must be positive and no larger than the number of audio entries.
        if (audioIndex > 0 && audioCount >= audioIndex) {
            audioUrl = PracticeHelpers.resolveLocalizedText(getContext(), audioFolder, (String) audioAnswers.get(audioIndex - 1));
        } else {
            audioUrl = "";
        }

        // Create WordAnswerObject list
        ArrayList<WordAnswerObject> wordAnswers = new ArrayList<>();
        // Each WordAnswerObject keeps its original index i, which survives the shuffle; missing
        // kana or romaji become "".
        for (int i = 0; i < answerCount; i++) {
            String answer = answers.get(i);
            String kana = kanaCount > i ? kanaAnswers.get(i) : "";
            String romanji = romanjiCount > i ? romanjiAnswers.get(i) : "";

            WordAnswerObject wordAnswer = new WordAnswerObject(answer, kana, romanji, i);
            wordAnswers.add(wordAnswer);
        }

        // Shuffle the answers and create adapter
        Collections.shuffle(wordAnswers);
        recyclersView.setHasFixedSize(true);
        recyclersView.setNestedScrollingEnabled(false);
        recyclersView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The flags are read once here, and later changes arrive through onLessonEvent.
        boolean showAnswer0145 = AppPreferences.getInstance().isScriptMode0145();
        boolean showAnswer0246 = AppPreferences.getInstance().isScriptMode0246();
        boolean showAnswer0356 = AppPreferences.getInstance().isScriptMode0356();
        
        this.adapter = new AnswerAdapter(wordAnswers, true, itemListener, showAnswer0145, showAnswer0246, showAnswer0356);
        recyclersView.setAdapter(adapter);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids a second registration on re-attach, since EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from delivering events to a view that is off
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 is handled, and the event is ignored while adapter is null.
        if (event.type == 4 && adapter != null) {
            // Update display flags in adapter
            adapter.setDisplayFlags(
                AppPreferences.getInstance().isScriptMode0145(),
                AppPreferences.getInstance().isScriptMode0246(),
                AppPreferences.getInstance().isScriptMode0356()
            );
        }
    }
}
