package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lesson_question_4 that LessonQuestionFragment4 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class QuestionBinding4 implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton checkButton;
    public final FlowLayout layoutAnswers;
    public final LessonReviewBadgeView reviewBadge;
    public final TextView textMeaning;
    public final TextView textTitle;

    public QuestionBinding4(LinearLayout rootView, LessonQuestionCheckButton checkButton, FlowLayout layoutAnswers, LessonReviewBadgeView reviewBadge, TextView textMeaning, TextView textTitle) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.layoutAnswers = layoutAnswers;
        this.reviewBadge = reviewBadge;
        this.textMeaning = textMeaning;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuestionBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lesson_question_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuestionBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuestionBinding4 bind(View rootView) {
        int id = 0;
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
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
        id = R.id.text_meaning;
        TextView textMeaning = ViewBindings.findChildViewById(rootView, id);
        if (textMeaning == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new QuestionBinding4((LinearLayout) rootView, checkButton, layoutAnswers, reviewBadge, textMeaning, textTitle);
    }
}
