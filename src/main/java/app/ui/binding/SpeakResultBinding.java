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
 * Views of the layout fragment_lq_speak_result that SpeakResultFragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class SpeakResultBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View actionBar;
    public final TextButton continueButton;
    public final TextButton friendButton;
    public final TextButton nextButton;
    public final TextButton prevButton;
    public final FrameLayout resultCard;
    public final SpeakScoreProgressView resultProgress;
    public final JapaneseSentenceView resultSentenceJa;
    public final FrameLayout scoreContainer;
    public final TextButton skipButton;
    public final ImageButton slowSoundButton;
    public final ImageButton soundButton;
    public final LessonSpeakRecordButton speakRecordButton;
    public final TextView textMeaning;
    public final TextView textResultSentence;
    public final TextView textTitle;

    public SpeakResultBinding(LinearLayout rootView, View actionBar, TextButton continueButton, TextButton friendButton, TextButton nextButton, TextButton prevButton, FrameLayout resultCard, SpeakScoreProgressView resultProgress, JapaneseSentenceView resultSentenceJa, FrameLayout scoreContainer, TextButton skipButton, ImageButton slowSoundButton, ImageButton soundButton, LessonSpeakRecordButton speakRecordButton, TextView textMeaning, TextView textResultSentence, TextView textTitle) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.continueButton = continueButton;
        this.friendButton = friendButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.resultCard = resultCard;
        this.resultProgress = resultProgress;
        this.resultSentenceJa = resultSentenceJa;
        this.scoreContainer = scoreContainer;
        this.skipButton = skipButton;
        this.slowSoundButton = slowSoundButton;
        this.soundButton = soundButton;
        this.speakRecordButton = speakRecordButton;
        this.textMeaning = textMeaning;
        this.textResultSentence = textResultSentence;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SpeakResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_speak_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpeakResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpeakResultBinding bind(View rootView) {
        int id = 0;
        id = R.id.action_bar;
        View actionBar = ViewBindings.findChildViewById(rootView, id);
        if (actionBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.continue_button;
        TextButton continueButton = ViewBindings.findChildViewById(rootView, id);
        if (continueButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.friend_button;
        TextButton friendButton = ViewBindings.findChildViewById(rootView, id);
        if (friendButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.next_button;
        TextButton nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.prev_button;
        TextButton prevButton = ViewBindings.findChildViewById(rootView, id);
        if (prevButton == null) {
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
        id = R.id.result_sentence_ja;
        JapaneseSentenceView resultSentenceJa = ViewBindings.findChildViewById(rootView, id);
        if (resultSentenceJa == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.score_container;
        FrameLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
        if (scoreContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.skip_button;
        TextButton skipButton = ViewBindings.findChildViewById(rootView, id);
        if (skipButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.slow_sound_button;
        ImageButton slowSoundButton = ViewBindings.findChildViewById(rootView, id);
        if (slowSoundButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sound_button;
        ImageButton soundButton = ViewBindings.findChildViewById(rootView, id);
        if (soundButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.speak_record_button;
        LessonSpeakRecordButton speakRecordButton = ViewBindings.findChildViewById(rootView, id);
        if (speakRecordButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_meaning;
        TextView textMeaning = ViewBindings.findChildViewById(rootView, id);
        if (textMeaning == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_result_sentence;
        TextView textResultSentence = ViewBindings.findChildViewById(rootView, id);
        if (textResultSentence == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new SpeakResultBinding((LinearLayout) rootView, actionBar, continueButton, friendButton, nextButton, prevButton, resultCard, resultProgress, resultSentenceJa, scoreContainer, skipButton, slowSoundButton, soundButton, speakRecordButton, textMeaning, textResultSentence, textTitle);
    }
}
