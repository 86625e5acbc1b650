package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_question_answers that QuestionAnswersFragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class QuestionAnswersBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton buttonCheck;
    public final FlowLayout layoutAnswers;
    public final LessonReviewBadgeView reviewBadge;
    public final JapaneseSentenceView sentenceView;
    public final TextView textTitle;

    public QuestionAnswersBinding(LinearLayout rootView, LessonQuestionCheckButton buttonCheck, FlowLayout layoutAnswers, LessonReviewBadgeView reviewBadge, JapaneseSentenceView sentenceView, TextView textTitle) {
        this.rootView = rootView;
        this.buttonCheck = buttonCheck;
        this.layoutAnswers = layoutAnswers;
        this.reviewBadge = reviewBadge;
        this.sentenceView = sentenceView;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuestionAnswersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_question_answers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuestionAnswersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuestionAnswersBinding bind(View rootView) {
        int id = 0;
        id = R.id.button_check;
        LessonQuestionCheckButton buttonCheck = ViewBindings.findChildViewById(rootView, id);
        if (buttonCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_answers;
        FlowLayout layoutAnswers = ViewBindings.findChildViewById(rootView, id);
        if (layoutAnswers == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.reviewBadge;
        LessonReviewBadgeView reviewBadge = ViewBindings.findChildViewById(rootView, id);
        if (reviewBadge == null) {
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
        return new QuestionAnswersBinding((LinearLayout) rootView, buttonCheck, layoutAnswers, reviewBadge, sentenceView, textTitle);
    }
}
