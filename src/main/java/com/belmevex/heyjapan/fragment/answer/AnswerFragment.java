/*
 * Builds a read-only review screen for one sentence-building answer. onCreate parses a Content
 * from the fragment arguments, and onViewCreated uses it to fill the view binding made in
 * onCreateView, so the calls must come in that order. Answer words become tiles that line up with
 * parallel kana, romaji and audio lists, and they are added to one flow layout in shuffled order.
 * The learner's saved choice, a JSON list of tile indices, is rebuilt in a second flow layout and
 * colored position by position against the correct answer list. A LessonEvent of type 4 redraws
 * every tile with the current script-mode preferences.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.helpers.StringHelpers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.ScreenBinding2;
import app.util2.ColorCompat;
import org.greenrobot.eventbus.Subscribe;
import app.furigana.WordItemView;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import app.telveno.OpenFragment;
import com.google.gson.reflect.TypeToken;
import unzip.RomajiConverter;
import app.support3.AppHelpers;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The host activity is used as the Context for answer tiles and for resolving audio paths.
 */
public class AnswerFragment extends OpenFragment {

    /**
     * Set in onAttach only when the host is an AnswerQuestionActivity, and cleared in onDetach, so
     * it is null outside that window.
     */
    public AnswerQuestionActivity activity;
    public AnswerQuestionActivity listener;
    /**
     * Indexed by the answer's original position, not its on-screen position; blank answers leave
     * null slots here.
     */
    public WordItemView[] wordViews;
    /**
     * Holds copies of the chosen tiles in the order they were saved, so position i is compared
     * with correct answer i.
     */
    public ArrayList selectedViews;
    public Content content;
    public String questionAudio;
    public String contentId;
    public ScreenBinding2 binding;
    /**
     * -1 stops the hint animation in cycleHint; any other value is a running counter.
     */
    public int hintState = -1;
    /**
     * Passed to the source flow layout as its range-change listener.
     */
    public final AnswerCallbacks flowListener = new AnswerCallbacks(this, 7);
    public final AnswerResultTask primaryTask = new AnswerResultTask(this, 0);
    public final AnswerResultTask secondaryTask = new AnswerResultTask(this, 1);

    // The counter keeps growing; only its value modulo 3 picks the image
    public final void cycleHint() {
        // At -1 a fixed image is shown and no follow-up run is scheduled, so the cycle ends here.
        if (this.hintState == -1) {
            ((ImageButton) this.binding.imageView).setImageResource(R.drawable.img_hint_3);
            return;
        }
        // For example, a counter of 4 becomes 5, and 5 % 3 = 2 shows img_hint_3.
        this.hintState = this.hintState + 1;
        switch (this.hintState % 3) {
            case 0 -> ((ImageButton) this.binding.imageView).setImageResource(R.drawable.like_state_2);
            case 1 -> ((ImageButton) this.binding.imageView).setImageResource(R.drawable.like_state_1);
            case 2 -> ((ImageButton) this.binding.imageView).setImageResource(R.drawable.img_hint_3);
        }
        // Handler() with no argument binds to the calling thread's looper, so the next step runs
        // on that thread 200 ms later.
        new Handler().postDelayed(new RunnableDispatcher(this, 8), 200L);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which then reaches the tile constructors and the
        // audio path resolver.
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer gets this fragment's lifecycle events from now until the fragment is
        // destroyed.
        this.getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        if (getArguments() != null) {
            contentId = getArguments().getString("ID");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            // If the arguments have no JSON, or it is empty or malformed (the catch below),
            // content stays null; onViewCreated then reads it without a null check.
            if (jsonContent == null || jsonContent.isEmpty()) {
                this.content = null;
            } else {
                try {
                    Gson gson = new Gson();
                    this.content = gson.fromJson(jsonContent, TypeToken.get(Content.class));
                } catch (JsonSyntaxException e) {
                    this.content = null;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_binding_2, container, false);
        // id is updated before each lookup, so when a view is missing it still names that first
        // missing view for the error message.
        int id = R.id.content_view;
        TextButton textButton = (TextButton) BindingHelpers.findChildViewById(view, id);
        if (textButton != null) {
            id = R.id.secondary_view;
            ImageButton imageButton = (ImageButton) BindingHelpers.findChildViewById(view, id);
            if (imageButton != null) {
                id = R.id.primary_view;
                ImageButton imageButton2 = (ImageButton) BindingHelpers.findChildViewById(view, id);
                if (imageButton2 != null) {
                    id = R.id.third_view;
                    FlowLayout flowLayout = (FlowLayout) BindingHelpers.findChildViewById(view, id);
                    if (flowLayout != null) {
                        id = R.id.fourth_view;
                        FlowLayout flowLayout2 = (FlowLayout) BindingHelpers.findChildViewById(view, id);
                        if (flowLayout2 != null) {
                            id = R.id.frame_view;
                            LinearLayout linearLayout = (LinearLayout) BindingHelpers.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = R.id.second_view;
                                NestedScrollView nestedScrollView = (NestedScrollView) BindingHelpers.findChildViewById(view, id);
                                if (nestedScrollView != null) {
                                    id = R.id.fifth_view;
                                    TextView textView = (TextView) BindingHelpers.findChildViewById(view, id);
                                    if (textView != null) {
                                        id = R.id.sixth_view;
                                        TextView textView2 = (TextView) BindingHelpers.findChildViewById(view, id);
                                        if (textView2 != null) {
                                            id = R.id.button_view;
                                            LinearButton linearButton = (LinearButton) BindingHelpers.findChildViewById(view, id);
                                            if (linearButton != null) {
                                                // Binding is only created when all ten child views
                                                // were found; onViewCreated reads it with no null
                                                // checks.
                                                this.binding = new ScreenBinding2((ConstraintLayout) view, textButton, imageButton, imageButton2, flowLayout, flowLayout2, linearLayout, nestedScrollView, textView, textView2, linearButton);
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
        // Throws instead of returning a partial layout. The message uses the resource name of the
        // first missing ID.
        String name = view.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(name));
        throw nullPointerException;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Content finalContent = content;
        // The question title row is removed from the layout (GONE), not just hidden, when the
        // preference is off.
        boolean showTitle = AppPreferences.getInstance().isShowTitleQuestion();
        ((TextView) this.binding.textView).setVisibility(showTitle ? View.VISIBLE : View.GONE);

        int titleColor = AppTheme.getInstance().getColor2("color_question_title_bg");
        // A theme color of 0 counts as unset, so the fallback uses a fixed light or dark color
        // chosen by whether the theme value is 0.
        if (titleColor != 0) {
            ((LinearButton) this.binding.buttonRoot).setBackground(DrawableHelper.rectangleAtt(getContext(), titleColor, 20f));
        } else {
            String theme = AppPreferences.getInstance().getThemeValue() == 0 ? "#EAF4E0" : "#404040";
            ((LinearButton) this.binding.buttonRoot).setBackground(DrawableHelper.rectangle(getContext(), theme, 20f));
        }

        // The result card's background shows whether the stored answer was marked correct.
        int backgroundButton = finalContent.isCorrect() ? R.color.color_true : R.color.bg_content_false;
        ((TextButton)this.binding.tabletRoot).setBackground(DrawableHelper.rectangle(getContext(), backgroundButton, 20f));

        // The note button only appears when the content has a non-empty note.
        if(finalContent.getNote() == null || finalContent.getNote().isEmpty()) {
            ((ImageButton)this.binding.contentView).setVisibility(View.GONE);
        }else{
            ((ImageButton)this.binding.contentView).setVisibility(View.VISIBLE);
        }

        ((TextView) this.binding.secondTextView).setTextSize(StringHelpers.offsetByCounter(14));
        String textQuestion = finalContent.getTextQuestion();
        if (textQuestion == null) {
            textQuestion = "";
        }
        ((TextView) this.binding.secondTextView).setText(textQuestion);
        String qAudio = finalContent.getAudioQuestion();
        int currentVoice = AppPreferences.getInstance().getValueVoice();
        // The question audio path is resolved once with the voice preference current at this
        // moment and kept for later playback.
        this.questionAudio = HeyJapanHelper.resolveAudioPath(this.contentId, currentVoice, this.activity, qAudio);
        List<String> answers = finalContent.getAnswer();
        // Each missing list becomes empty, so its count is 0 and the index checks below fall back
        // to empty strings.
        if (answers == null) {
            answers = new ArrayList<String>();
        }
        int answerCount = answers.size();
        List<String> romanjis = finalContent.getRomanjiAnswer();
        if (romanjis == null) {
            romanjis = new ArrayList<String>();
        }
        int romanjiCount = romanjis.size();
        List<String> kanas = finalContent.getKanaAnswer();
        if (kanas == null) {
            kanas = new ArrayList<String>();
        }
        int kanaCount = kanas.size();
        List<String> audioAnswers = finalContent.getAudioAnswer();
        if (audioAnswers == null) {
            audioAnswers = new ArrayList<String>();
        }
        int audioCount = audioAnswers.size();
        ArrayList<String> processedKanas = new ArrayList<String>();
        ArrayList<String> processedRomanjis = new ArrayList<String>();
        ArrayList<String> processedAudios = new ArrayList<String>();
        RomajiConverter romajiConverter = new RomajiConverter(Boolean.FALSE);
        int kanaIndex = 0;
        for (int i = 0; i < answerCount; ++i) {
            String answerText = answers.get(i).trim();
            String kanaText = "";
            // When the kana list has one entry per answer, it pairs by index. Otherwise it is read
            // as holding kana only for non-romaji answers, taken in order through kanaIndex.
            if (kanaCount == answerCount) {
                kanaText = kanas.get(i);
            } else if (romajiConverter.isRomaji(answerText) || kanaCount <= kanaIndex) {
                kanaText = "";
            } else {
                kanaText = kanas.get(kanaIndex);
                kanaIndex++;
            }
            PracticeHelpers.addReplaced(kanaText, "　", "", processedKanas);
            // The romaji and audio lists each get exactly one entry per answer, even if empty, so
            // index j still matches answer j when the tiles are built.
            String romajiText = romanjiCount > i ? romanjis.get(i).replace("　", "").trim() : "";
            processedRomanjis.add(romajiText);
            String audioText = "";
            if (audioCount > i) {
                String audioValue = audioAnswers.get(i).trim();
                audioText = HeyJapanHelper.resolveAudioPath(this.contentId, AppPreferences.getInstance().getValueVoice(), this.activity, audioValue);
            }
            processedAudios.add(audioText);
        }
        // Slots stay null for null or empty answers, which is why later loops skip null entries.
        this.wordViews = new WordItemView[answerCount];
        this.selectedViews = new ArrayList();
        ((FlowLayout) this.binding.detailView).setListener(this.flowListener::onRangeChanged);
        ArrayList indices = new ArrayList();
        for (int j = 0; j < answerCount; ++j) {
            if (answers.get(j) != null && !answers.get(j).isEmpty()) {
                // Each tile keeps its original index j, and that index is what a saved choice
                // refers to.
                this.wordViews[j] = new WordItemView(this.activity, answers.get(j).replace("　", "").trim(), processedKanas.get(j), processedRomanjis.get(j), j, null, true, true, processedAudios.get(j), AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                indices.add(j);
            }
        }
        // Only the display order is shuffled; wordViews stays in answer order, so saved indices
        // still resolve correctly.
        Collections.shuffle(indices);
        // The loop body is empty; each shuffled index's tile is added to the source layout in the
        // update clause.
        for (Iterator iterator = indices.iterator(); iterator.hasNext(); ((FlowLayout) this.binding.detailView).addView(this.wordViews[((Integer) iterator.next()).intValue()])) {

        }
        // Restore the previously chosen words from their saved indices
        Object chooseIndices = null;
        // The saved choice is a JSON array of integer tile indices. Malformed JSON is treated like
        // no saved choice, and nothing is restored.
        if (finalContent.getYourChoose() != null && !finalContent.getYourChoose().isEmpty()) {
            Gson gson2 = new Gson();
            Type type2 = new IntegerListTypeToken().getType();
            try {
                chooseIndices = (ArrayList) gson2.fromJson(finalContent.getYourChoose(), type2);
            } catch (JsonSyntaxException ignored) {
                chooseIndices = null;
            }
        }
        if (chooseIndices != null && !((ArrayList) chooseIndices).isEmpty()) {
            for (Iterator iterator2 = ((ArrayList) chooseIndices).iterator(); iterator2.hasNext(); ) {
                int index = (Integer) iterator2.next();
                // Indices that point at a blank-answer slot are skipped. An index outside the
                // array range is not checked here.
                if (this.wordViews[index] != null) {
                    // The original tile is hidden in the source area, and a copy with the same
                    // word, kana, romaji and audio is placed in the answer area in the saved
                    // order.
                    this.wordViews[index].setHiddenButton(true);
                    WordItemView selectedView = new WordItemView(this.getContext(), this.wordViews[index].getWord(), this.wordViews[index].getKana(), this.wordViews[index].getRomaji(), index, null, true, false, this.wordViews[index].getAudio_url(), AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                    this.selectedViews.add(selectedView);
                    ((FlowLayout) this.binding.progressView).addView(selectedView);
                }
            }
            boolean isCorrect;
            // The kanas variable is reused from here on to hold the correct answer list.
            if ((kanas = finalContent.getCorectAnswer()) == null) {
                kanas = new ArrayList<String>();
            }
            // The answer counts as correct only if both lists have the same length and every
            // position matches after the same replacement pairs for '.' and '。' are applied to
            // both sides. For example, 3 correct words against 2 chosen tiles fails on length
            // alone.
            if (kanas.size() == this.selectedViews.size()) {
                isCorrect = true;
                for (int i = 0; i < kanas.size(); ++i) {
                    String selectedLabel = PracticeHelpers.normalizeWord((WordItemView) this.selectedViews.get(i), ".", "", "。", "");
                    String correctLabel = PracticeHelpers.normalizeReplaced(kanas.get(i), ".", "", "。", "");
                    if (selectedLabel.equals(correctLabel)) continue;
                    isCorrect = false;
                }
            } else {
                isCorrect = false;
            }
            if (!isCorrect && !kanas.isEmpty() && this.selectedViews != null) {
                // Only positions both lists share are compared, each colored correct or error. If
                // fewer tiles were chosen than required, the missing words are simply not shown.
                for (int i = 0; i < kanas.size() && i < this.selectedViews.size(); ++i) {
                    String selectedLabel = PracticeHelpers.normalizeWord((WordItemView) this.selectedViews.get(i), ".", "", "。", "");
                    String correctLabel = PracticeHelpers.normalizeReplaced(kanas.get(i), ".", "", "。", "");
                    if (selectedLabel.equals(correctLabel)) {
                        ((WordItemView) this.selectedViews.get(i)).setTextColor(ColorCompat.getColor(this.activity, R.color.color_true));
                        continue;
                    }
                    ((WordItemView) this.selectedViews.get(i)).setTextColor(ColorCompat.getColor(this.activity, R.color.color_errors));
                }
                // Chosen tiles beyond the length of the correct list have nothing to match. For
                // example, with 2 correct words and 4 chosen tiles, tiles 2 and 3 are marked as
                // errors.
                if (kanas.size() < this.selectedViews.size()) {
                    for (int i = kanas.size(); i < this.selectedViews.size(); ++i) {
                        ((WordItemView) this.selectedViews.get(i)).setTextColor(ColorCompat.getColor(this.activity, R.color.color_errors));
                    }
                }
            } else if (isCorrect && !kanas.isEmpty() && this.selectedViews != null) {
                for (int i = 0; i < this.selectedViews.size(); ++i) {
                    ((WordItemView) this.selectedViews.get(i)).setTextColor(ColorCompat.getColor(this.activity, R.color.color_true));
                }
            }
        }
        ((TextButton) this.binding.tabletRoot).applyStyle(new AnswerResultTask(this,2));
        ((ImageButton) this.binding.imageView).applyStyle(new AnswerResultTask(this,3));
        ((LinearButton) this.binding.buttonRoot).applyStyle(new AnswerResultTask(this,4));
        ((ImageButton) this.binding.contentView).applyStyle(new AnswerResultTask(this,5));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference keeps this fragment from holding a host that has been detached.
        this.activity = null;
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 is handled here; other event types are ignored.
        if (event.type == 4) {
            WordItemView[] wordItemViewArray;
            // The null checks cover events that arrive before onViewCreated has built the tiles.
            if (this.wordViews != null) {
                wordItemViewArray = this.wordViews;
                for (WordItemView wordView : wordItemViewArray) {
                    if (wordView == null) continue;
                    wordView.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }
            }
            if (this.selectedViews != null) {
                // Restored copies are refreshed as well, so both areas show the same script mode.
                for (Object obj : this.selectedViews) {
                    ((WordItemView)obj).refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }
            }
        }
    }
}
