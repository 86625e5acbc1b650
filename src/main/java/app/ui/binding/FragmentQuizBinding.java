package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;

/**
 * Views of the layout fragment_lq_fragment_quiz that MatchingQuestionFragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class FragmentQuizBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton checkButton;
    public final LinearLayout layoutLeft;
    public final LinearLayout layoutMatched;
    public final LinearLayout layoutRight;
    public final TextView textTitle;
    public final View checkAnswer;

    public FragmentQuizBinding(LinearLayout rootView, LessonQuestionCheckButton checkButton, LinearLayout layoutLeft, LinearLayout layoutMatched, LinearLayout layoutRight, TextView textTitle, View checkAnswer) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.layoutLeft = layoutLeft;
        this.layoutMatched = layoutMatched;
        this.layoutRight = layoutRight;
        this.textTitle = textTitle;
        this.checkAnswer = checkAnswer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentQuizBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_fragment_quiz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuizBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuizBinding bind(View rootView) {
        int id = 0;
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_left;
        LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
        if (layoutLeft == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_matched;
        LinearLayout layoutMatched = ViewBindings.findChildViewById(rootView, id);
        if (layoutMatched == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_right;
        LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
        if (layoutRight == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.check_answer;
        View checkAnswer = ViewBindings.findChildViewById(rootView, id);
        if (checkAnswer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new FragmentQuizBinding((LinearLayout) rootView, checkButton, layoutLeft, layoutMatched, layoutRight, textTitle, checkAnswer);
    }
}
