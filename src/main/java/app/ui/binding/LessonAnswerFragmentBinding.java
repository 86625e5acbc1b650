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
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_lesson_answer_fragment that LessonAnswerSelectionFragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonAnswerFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonAnswerOptionsView answerOptions;
    public final LessonAnswersSelectedView answersSelected;
    public final LessonQuestionCheckButton checkButton;
    public final ImageButton imageButton;
    public final ImageButton imageButtonSecondary;
    public final NestedScrollView scrollView;
    public final TextButton textButton;
    public final TextView textTitle;
    public final LessonReviewBadgeView feedbackView;

    public LessonAnswerFragmentBinding(LinearLayout rootView, LessonAnswerOptionsView answerOptions, LessonAnswersSelectedView answersSelected, LessonQuestionCheckButton checkButton, ImageButton imageButton, ImageButton imageButtonSecondary, NestedScrollView scrollView, TextButton textButton, TextView textTitle, LessonReviewBadgeView feedbackView) {
        this.rootView = rootView;
        this.answerOptions = answerOptions;
        this.answersSelected = answersSelected;
        this.checkButton = checkButton;
        this.imageButton = imageButton;
        this.imageButtonSecondary = imageButtonSecondary;
        this.scrollView = scrollView;
        this.textButton = textButton;
        this.textTitle = textTitle;
        this.feedbackView = feedbackView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonAnswerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_lesson_answer_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonAnswerFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonAnswerFragmentBinding bind(View rootView) {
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
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.image_button;
        ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
        if (imageButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.image_button_secondary;
        ImageButton imageButtonSecondary = ViewBindings.findChildViewById(rootView, id);
        if (imageButtonSecondary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_button;
        TextButton textButton = ViewBindings.findChildViewById(rootView, id);
        if (textButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.feedback_view;
        LessonReviewBadgeView feedbackView = ViewBindings.findChildViewById(rootView, id);
        if (feedbackView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LessonAnswerFragmentBinding((LinearLayout) rootView, answerOptions, answersSelected, checkButton, imageButton, imageButtonSecondary, scrollView, textButton, textTitle, feedbackView);
    }
}
