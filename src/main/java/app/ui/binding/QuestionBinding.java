package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_question that QuestionFragment3 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class QuestionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton actionButton;
    public final LessonQuestionCheckButton checkButton;
    public final ImageButton leftButton;
    public final RecyclerView recyclerView;
    public final LessonReviewBadgeView reviewBadge;
    public final ImageButton rightButton;
    public final TextView textTitle;

    public QuestionBinding(LinearLayout rootView, ImageButton actionButton, LessonQuestionCheckButton checkButton, ImageButton leftButton, RecyclerView recyclerView, LessonReviewBadgeView reviewBadge, ImageButton rightButton, TextView textTitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.checkButton = checkButton;
        this.leftButton = leftButton;
        this.recyclerView = recyclerView;
        this.reviewBadge = reviewBadge;
        this.rightButton = rightButton;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuestionBinding bind(View rootView) {
        int id = 0;
        id = R.id.action_button;
        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.left_button;
        ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
        if (leftButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.reviewBadge;
        LessonReviewBadgeView reviewBadge = ViewBindings.findChildViewById(rootView, id);
        if (reviewBadge == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.right_button;
        ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
        if (rightButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new QuestionBinding((LinearLayout) rootView, actionButton, checkButton, leftButton, recyclerView, reviewBadge, rightButton, textTitle);
    }
}
