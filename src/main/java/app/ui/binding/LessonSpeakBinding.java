package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import app.quiz.ui2.SpeakScoreProgressView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakRecordButton;

/**
 * Views of the layout fragment_lq_lesson_speak that LessonSpeakFragment and LessonSpeakFragment2 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonSpeakBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton actionButton;
    public final TextView answerText;
    public final ImageButton audioButton;
    public final FeatureCardsBinding cardsBinding;
    public final TextButton continueButton;
    public final FeatureCardsBinding featureCards;
    public final TextView feedbackText;
    public final ImageButton helpButton;
    public final ImageButton hintButton;
    public final TextView meanText;
    public final TextView meaningText;
    public final TextButton nextButton;
    public final ImageButton playbackButton;
    public final FrameLayout popupContainer;
    public final SpeakScoreProgressView progress;
    public final LessonSpeakRecordButton recordButton;
    public final TextButton replayButton;
    public final FrameLayout resultCard;
    public final SpeakScoreProgressView resultProgress;
    public final TextButton retryButton;
    public final FrameLayout scoreContainer;
    public final JapaneseSentenceView sentenceView;
    public final TextButton skipButton;
    public final TextButton stopButton;
    public final TextButton submitButton;
    public final TextView textTitle;
    public final TextView titleText;

    public LessonSpeakBinding(LinearLayout rootView, ImageButton actionButton, TextView answerText, ImageButton audioButton, FeatureCardsBinding cardsBinding, TextButton continueButton, FeatureCardsBinding featureCards, TextView feedbackText, ImageButton helpButton, ImageButton hintButton, TextView meanText, TextView meaningText, TextButton nextButton, ImageButton playbackButton, FrameLayout popupContainer, SpeakScoreProgressView progress, LessonSpeakRecordButton recordButton, TextButton replayButton, FrameLayout resultCard, SpeakScoreProgressView resultProgress, TextButton retryButton, FrameLayout scoreContainer, JapaneseSentenceView sentenceView, TextButton skipButton, TextButton stopButton, TextButton submitButton, TextView textTitle, TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.answerText = answerText;
        this.audioButton = audioButton;
        this.cardsBinding = cardsBinding;
        this.continueButton = continueButton;
        this.featureCards = featureCards;
        this.feedbackText = feedbackText;
        this.helpButton = helpButton;
        this.hintButton = hintButton;
        this.meanText = meanText;
        this.meaningText = meaningText;
        this.nextButton = nextButton;
        this.playbackButton = playbackButton;
        this.popupContainer = popupContainer;
        this.progress = progress;
        this.recordButton = recordButton;
        this.replayButton = replayButton;
        this.resultCard = resultCard;
        this.resultProgress = resultProgress;
        this.retryButton = retryButton;
        this.scoreContainer = scoreContainer;
        this.sentenceView = sentenceView;
        this.skipButton = skipButton;
        this.stopButton = stopButton;
        this.submitButton = submitButton;
        this.textTitle = textTitle;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonSpeakBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_lesson_speak, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonSpeakBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonSpeakBinding bind(View rootView) {
        int id = 0;
        id = R.id.action_button;
        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.answer_text;
        TextView answerText = ViewBindings.findChildViewById(rootView, id);
        if (answerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.audio_button;
        ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
        if (audioButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_feature_cards;
        View cardsBindingView = ViewBindings.findChildViewById(rootView, id);
        if (cardsBindingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        FeatureCardsBinding cardsBinding = FeatureCardsBinding.bind(cardsBindingView);
        id = R.id.continue_button;
        TextButton continueButton = ViewBindings.findChildViewById(rootView, id);
        if (continueButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.feature_cards;
        View featureCardsView = ViewBindings.findChildViewById(rootView, id);
        if (featureCardsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        FeatureCardsBinding featureCards = FeatureCardsBinding.bind(featureCardsView);
        id = R.id.feedback_text;
        TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
        if (feedbackText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.help_button;
        ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
        if (helpButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.hint_button;
        ImageButton hintButton = ViewBindings.findChildViewById(rootView, id);
        if (hintButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.mean_text;
        TextView meanText = ViewBindings.findChildViewById(rootView, id);
        if (meanText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.meaning_text;
        TextView meaningText = ViewBindings.findChildViewById(rootView, id);
        if (meaningText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.next_button;
        TextButton nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.playback_button;
        ImageButton playbackButton = ViewBindings.findChildViewById(rootView, id);
        if (playbackButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.popup_container;
        FrameLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
        if (popupContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.progress;
        SpeakScoreProgressView progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.record_button;
        LessonSpeakRecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
        if (recordButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.replay_button;
        TextButton replayButton = ViewBindings.findChildViewById(rootView, id);
        if (replayButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.result_card;
        FrameLayout resultCard = ViewBindings.findChildViewById(rootView, id);
        if (resultCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.result_progress;
        SpeakScoreProgressView resultProgress = ViewBindings.findChildViewById(rootView, id);
        if (resultProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.retry_button;
        TextButton retryButton = ViewBindings.findChildViewById(rootView, id);
        if (retryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.score_container;
        FrameLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
        if (scoreContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sentence_view;
        JapaneseSentenceView sentenceView = ViewBindings.findChildViewById(rootView, id);
        if (sentenceView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.skip_button;
        TextButton skipButton = ViewBindings.findChildViewById(rootView, id);
        if (skipButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.stop_button;
        TextButton stopButton = ViewBindings.findChildViewById(rootView, id);
        if (stopButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.submit_button;
        TextButton submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LessonSpeakBinding((LinearLayout) rootView, actionButton, answerText, audioButton, cardsBinding, continueButton, featureCards, feedbackText, helpButton, hintButton, meanText, meaningText, nextButton, playbackButton, popupContainer, progress, recordButton, replayButton, resultCard, resultProgress, retryButton, scoreContainer, sentenceView, skipButton, stopButton, submitButton, textTitle, titleText);
    }
}
