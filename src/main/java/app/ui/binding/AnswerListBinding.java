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
 * Views of the layout fragment_lq_answer_list that LessonQuestionFragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class AnswerListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FlowLayout layoutAnswers;
    public final LessonQuestionCheckButton checkButton;
    public final LessonReviewBadgeView reviewBadge;
    public final TextView textPhonetic;
    public final TextView textTitle;

    public AnswerListBinding(LinearLayout rootView, FlowLayout layoutAnswers, LessonQuestionCheckButton checkButton, LessonReviewBadgeView reviewBadge, TextView textPhonetic, TextView textTitle) {
        this.rootView = rootView;
        this.layoutAnswers = layoutAnswers;
        this.checkButton = checkButton;
        this.reviewBadge = reviewBadge;
        this.textPhonetic = textPhonetic;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AnswerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_answer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AnswerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AnswerListBinding bind(View rootView) {
        int id = 0;
        id = R.id.layout_answers;
        FlowLayout layoutAnswers = ViewBindings.findChildViewById(rootView, id);
        if (layoutAnswers == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.reviewBadge;
        LessonReviewBadgeView reviewBadge = ViewBindings.findChildViewById(rootView, id);
        if (reviewBadge == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_phonetic;
        TextView textPhonetic = ViewBindings.findChildViewById(rootView, id);
        if (textPhonetic == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new AnswerListBinding((LinearLayout) rootView, layoutAnswers, checkButton, reviewBadge, textPhonetic, textTitle);
    }
}
