package app.ui.binding;

import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswerOptionsView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswersSelectedView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_lesson_question_3 that SentenceChoiceFragment and LessonQuestionFragment3 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonQuestionBinding3 implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonAnswerOptionsView answerOptions;
    public final LessonAnswersSelectedView answersSelected;
    public final LessonReviewBadgeView badgeReview;
    public final LessonQuestionCheckButton btnCheck;
    public final LessonQuestionCheckButton checkButton;
    public final FlowLayout flowChoices;
    public final FlowLayout flowSelected;
    public final FrameLayout frameSelected;
    public final LessonReviewBadgeView reviewBadge;
    public final NestedScrollView scrollView;
    public final TextView textSentence;
    public final TextView textTitle;
    public final TextView tvEmptyHint;
    public final TextView tvTitle;

    public LessonQuestionBinding3(LinearLayout rootView, LessonAnswerOptionsView answerOptions, LessonAnswersSelectedView answersSelected, LessonReviewBadgeView badgeReview, LessonQuestionCheckButton btnCheck, LessonQuestionCheckButton checkButton, FlowLayout flowChoices, FlowLayout flowSelected, FrameLayout frameSelected, LessonReviewBadgeView reviewBadge, NestedScrollView scrollView, TextView textSentence, TextView textTitle, TextView tvEmptyHint, TextView tvTitle) {
        this.rootView = rootView;
        this.answerOptions = answerOptions;
        this.answersSelected = answersSelected;
        this.badgeReview = badgeReview;
        this.btnCheck = btnCheck;
        this.checkButton = checkButton;
        this.flowChoices = flowChoices;
        this.flowSelected = flowSelected;
        this.frameSelected = frameSelected;
        this.reviewBadge = reviewBadge;
        this.scrollView = scrollView;
        this.textSentence = textSentence;
        this.textTitle = textTitle;
        this.tvEmptyHint = tvEmptyHint;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonQuestionBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_lesson_question_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonQuestionBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonQuestionBinding3 bind(View rootView) {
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
        id = R.id.badge_review;
        LessonReviewBadgeView badgeReview = ViewBindings.findChildViewById(rootView, id);
        if (badgeReview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_check;
        LessonQuestionCheckButton btnCheck = ViewBindings.findChildViewById(rootView, id);
        if (btnCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.flow_choices;
        FlowLayout flowChoices = ViewBindings.findChildViewById(rootView, id);
        if (flowChoices == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.flow_selected;
        FlowLayout flowSelected = ViewBindings.findChildViewById(rootView, id);
        if (flowSelected == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.frame_selected;
        FrameLayout frameSelected = ViewBindings.findChildViewById(rootView, id);
        if (frameSelected == null) {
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
        id = R.id.text_sentence;
        TextView textSentence = ViewBindings.findChildViewById(rootView, id);
        if (textSentence == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_empty_hint;
        TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyHint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LessonQuestionBinding3((LinearLayout) rootView, answerOptions, answersSelected, badgeReview, btnCheck, checkButton, flowChoices, flowSelected, frameSelected, reviewBadge, scrollView, textSentence, textTitle, tvEmptyHint, tvTitle);
    }
}
