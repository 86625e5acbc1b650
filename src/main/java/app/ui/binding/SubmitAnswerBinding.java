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
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;

/**
 * Views of the layout fragment_lq_submit_answer that LessonQuestionFragment2 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class SubmitAnswerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FlowLayout answerGroup;
    public final LessonAnswerOptionsView answerOptions;
    public final TextView answerResult;
    public final LessonAnswersSelectedView answersSelected;
    public final LessonQuestionCheckButton checkButton;
    public final TextButton nextButton;
    public final NestedScrollView scrollView;
    public final JapaneseSentenceView sentenceView;
    public final TextView textTitle;

    public SubmitAnswerBinding(LinearLayout rootView, FlowLayout answerGroup, LessonAnswerOptionsView answerOptions, TextView answerResult, LessonAnswersSelectedView answersSelected, LessonQuestionCheckButton checkButton, TextButton nextButton, NestedScrollView scrollView, JapaneseSentenceView sentenceView, TextView textTitle) {
        this.rootView = rootView;
        this.answerGroup = answerGroup;
        this.answerOptions = answerOptions;
        this.answerResult = answerResult;
        this.answersSelected = answersSelected;
        this.checkButton = checkButton;
        this.nextButton = nextButton;
        this.scrollView = scrollView;
        this.sentenceView = sentenceView;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SubmitAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_submit_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubmitAnswerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubmitAnswerBinding bind(View rootView) {
        int id = 0;
        id = R.id.answer_group;
        FlowLayout answerGroup = ViewBindings.findChildViewById(rootView, id);
        if (answerGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.answer_options;
        LessonAnswerOptionsView answerOptions = ViewBindings.findChildViewById(rootView, id);
        if (answerOptions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.answer_result;
        TextView answerResult = ViewBindings.findChildViewById(rootView, id);
        if (answerResult == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.answers_selected;
        LessonAnswersSelectedView answersSelected = ViewBindings.findChildViewById(rootView, id);
        if (answersSelected == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.next_button;
        TextButton nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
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
        return new SubmitAnswerBinding((LinearLayout) rootView, answerGroup, answerOptions, answerResult, answersSelected, checkButton, nextButton, scrollView, sentenceView, textTitle);
    }
}
