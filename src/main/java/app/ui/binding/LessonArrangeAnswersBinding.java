package app.ui.binding;

import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswerOptionsView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswersSelectedView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_lesson_arrange_answers that LessonQuestionFragment8 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonArrangeAnswersBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonAnswerOptionsView answerOptions;
    public final LessonAnswersSelectedView answersSelected;
    public final LessonQuestionCheckButton buttonCheck;
    public final ImageButton buttonPlay;
    public final LessonReviewBadgeView reviewBadge;
    public final NestedScrollView scrollAnswers;
    public final JapaneseSentenceView sentenceView;
    public final TextView textTitle;

    public LessonArrangeAnswersBinding(LinearLayout rootView, LessonAnswerOptionsView answerOptions, LessonAnswersSelectedView answersSelected, LessonQuestionCheckButton buttonCheck, ImageButton buttonPlay, LessonReviewBadgeView reviewBadge, NestedScrollView scrollAnswers, JapaneseSentenceView sentenceView, TextView textTitle) {
        this.rootView = rootView;
        this.answerOptions = answerOptions;
        this.answersSelected = answersSelected;
        this.buttonCheck = buttonCheck;
        this.buttonPlay = buttonPlay;
        this.reviewBadge = reviewBadge;
        this.scrollAnswers = scrollAnswers;
        this.sentenceView = sentenceView;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonArrangeAnswersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_lesson_arrange_answers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonArrangeAnswersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonArrangeAnswersBinding bind(View rootView) {
        int id = 0;
        id = R.id.answer_options;
        LessonAnswerOptionsView answerOptions = ViewBindings.findChildViewById(rootView, id);
        if (answerOptions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.answers_selected;
        LessonAnswersSelectedView answersSelected = ViewBindings.findChildViewById(rootView, id);
        if (answersSelected == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.button_check;
        LessonQuestionCheckButton buttonCheck = ViewBindings.findChildViewById(rootView, id);
        if (buttonCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.button_play;
        ImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
        if (buttonPlay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.reviewBadge;
        LessonReviewBadgeView reviewBadge = ViewBindings.findChildViewById(rootView, id);
        if (reviewBadge == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.scroll_answers;
        NestedScrollView scrollAnswers = ViewBindings.findChildViewById(rootView, id);
        if (scrollAnswers == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sentence_view;
        JapaneseSentenceView sentenceView = ViewBindings.findChildViewById(rootView, id);
        if (sentenceView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LessonArrangeAnswersBinding((LinearLayout) rootView, answerOptions, answersSelected, buttonCheck, buttonPlay, reviewBadge, scrollAnswers, sentenceView, textTitle);
    }
}
