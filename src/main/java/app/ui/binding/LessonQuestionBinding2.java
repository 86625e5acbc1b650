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
 * Views of the layout fragment_lq_lesson_question_2 that LessonQuestionFragment11 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonQuestionBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonAnswerOptionsView answerOptionsView;
    public final LessonAnswersSelectedView answersSelectedView;
    public final LessonQuestionCheckButton checkButton;
    public final ImageButton closeButton;
    public final LessonReviewBadgeView reviewBadge;
    public final NestedScrollView scrollView;
    public final JapaneseSentenceView sentenceView;
    public final TextView textHint;
    public final TextView textTitle;

    public LessonQuestionBinding2(LinearLayout rootView, LessonAnswerOptionsView answerOptionsView, LessonAnswersSelectedView answersSelectedView, LessonQuestionCheckButton checkButton, ImageButton closeButton, LessonReviewBadgeView reviewBadge, NestedScrollView scrollView, JapaneseSentenceView sentenceView, TextView textHint, TextView textTitle) {
        this.rootView = rootView;
        this.answerOptionsView = answerOptionsView;
        this.answersSelectedView = answersSelectedView;
        this.checkButton = checkButton;
        this.closeButton = closeButton;
        this.reviewBadge = reviewBadge;
        this.scrollView = scrollView;
        this.sentenceView = sentenceView;
        this.textHint = textHint;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonQuestionBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_lesson_question_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonQuestionBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonQuestionBinding2 bind(View rootView) {
        int id = 0;
        id = R.id.answer_options_view;
        LessonAnswerOptionsView answerOptionsView = ViewBindings.findChildViewById(rootView, id);
        if (answerOptionsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.answers_selected_view;
        LessonAnswersSelectedView answersSelectedView = ViewBindings.findChildViewById(rootView, id);
        if (answersSelectedView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.close_button;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.reviewBadge;
        LessonReviewBadgeView reviewBadge = ViewBindings.findChildViewById(rootView, id);
        if (reviewBadge == null) {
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
        id = R.id.text_hint;
        TextView textHint = ViewBindings.findChildViewById(rootView, id);
        if (textHint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LessonQuestionBinding2((LinearLayout) rootView, answerOptionsView, answersSelectedView, checkButton, closeButton, reviewBadge, scrollView, sentenceView, textHint, textTitle);
    }
}
