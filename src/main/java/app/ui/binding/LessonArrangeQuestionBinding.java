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
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_lesson_arrange_question that LessonQuestionFragment6 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonArrangeQuestionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonAnswerOptionsView answerOptions;
    public final LessonAnswersSelectedView answersSelected;
    public final LessonQuestionCheckButton btnCheck;
    public final ImageButton btnImage;
    public final LessonReviewBadgeView reviewBadge;
    public final NestedScrollView scrollView;
    public final TextView textMeaning;
    public final TextView textTitle;

    public LessonArrangeQuestionBinding(LinearLayout rootView, LessonAnswerOptionsView answerOptions, LessonAnswersSelectedView answersSelected, LessonQuestionCheckButton btnCheck, ImageButton btnImage, LessonReviewBadgeView reviewBadge, NestedScrollView scrollView, TextView textMeaning, TextView textTitle) {
        this.rootView = rootView;
        this.answerOptions = answerOptions;
        this.answersSelected = answersSelected;
        this.btnCheck = btnCheck;
        this.btnImage = btnImage;
        this.reviewBadge = reviewBadge;
        this.scrollView = scrollView;
        this.textMeaning = textMeaning;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonArrangeQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_lesson_arrange_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonArrangeQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonArrangeQuestionBinding bind(View rootView) {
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
        id = R.id.btn_check;
        LessonQuestionCheckButton btnCheck = ViewBindings.findChildViewById(rootView, id);
        if (btnCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_image;
        ImageButton btnImage = ViewBindings.findChildViewById(rootView, id);
        if (btnImage == null) {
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
        return new LessonArrangeQuestionBinding((LinearLayout) rootView, answerOptions, answersSelected, btnCheck, btnImage, reviewBadge, scrollView, textMeaning, textTitle);
    }
}
