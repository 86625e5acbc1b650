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
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_fragment_question_list that LessonQuestionFragment9 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class FragmentQuestionListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton checkButton;
    public final RecyclerView recyclerView;
    public final LessonReviewBadgeView reviewBadge;
    public final TextView textMeaning;
    public final TextView textTitle;

    public FragmentQuestionListBinding(LinearLayout rootView, LessonQuestionCheckButton checkButton, RecyclerView recyclerView, LessonReviewBadgeView reviewBadge, TextView textMeaning, TextView textTitle) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.recyclerView = recyclerView;
        this.reviewBadge = reviewBadge;
        this.textMeaning = textMeaning;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentQuestionListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_fragment_question_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuestionListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuestionListBinding bind(View rootView) {
        int id = 0;
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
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
        return new FragmentQuestionListBinding((LinearLayout) rootView, checkButton, recyclerView, reviewBadge, textMeaning, textTitle);
    }
}
