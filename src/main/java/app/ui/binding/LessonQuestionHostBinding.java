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
 * Views of the layout fragment_lq_lesson_question_host that SpeakingQuestionFragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonQuestionHostBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonAnswerOptionsView answerOptionsView;
    public final LessonAnswersSelectedView answersSelectedView;
    public final LessonReviewBadgeView badgeReview;
    public final ImageButton btnBack;
    public final LessonQuestionCheckButton btnCheck;
    public final NestedScrollView scrollView;
    public final TextView textQuestion;
    public final TextView textTitle;

    public LessonQuestionHostBinding(LinearLayout rootView, LessonAnswerOptionsView answerOptionsView, LessonAnswersSelectedView answersSelectedView, LessonReviewBadgeView badgeReview, ImageButton btnBack, LessonQuestionCheckButton btnCheck, NestedScrollView scrollView, TextView textQuestion, TextView textTitle) {
        this.rootView = rootView;
        this.answerOptionsView = answerOptionsView;
        this.answersSelectedView = answersSelectedView;
        this.badgeReview = badgeReview;
        this.btnBack = btnBack;
        this.btnCheck = btnCheck;
        this.scrollView = scrollView;
        this.textQuestion = textQuestion;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonQuestionHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_lesson_question_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonQuestionHostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonQuestionHostBinding bind(View rootView) {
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
        id = R.id.badge_review;
        LessonReviewBadgeView badgeReview = ViewBindings.findChildViewById(rootView, id);
        if (badgeReview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_back;
        ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_check;
        LessonQuestionCheckButton btnCheck = ViewBindings.findChildViewById(rootView, id);
        if (btnCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_question;
        TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
        if (textQuestion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LessonQuestionHostBinding((LinearLayout) rootView, answerOptionsView, answersSelectedView, badgeReview, btnBack, btnCheck, scrollView, textQuestion, textTitle);
    }
}
