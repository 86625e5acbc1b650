package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_flow_layout that LessonQuestionFragment10 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class FlowLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton checkButton;
    public final FlowLayout layoutAnswers;
    public final LessonReviewBadgeView reviewBadge;
    public final TextButton skipButton;
    public final ImageButton soundQuestion;
    public final ImageButton soundSlower;
    public final TextView textTitle;

    public FlowLayoutBinding(LinearLayout rootView, LessonQuestionCheckButton checkButton, FlowLayout layoutAnswers, LessonReviewBadgeView reviewBadge, TextButton skipButton, ImageButton soundQuestion, ImageButton soundSlower, TextView textTitle) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.layoutAnswers = layoutAnswers;
        this.reviewBadge = reviewBadge;
        this.skipButton = skipButton;
        this.soundQuestion = soundQuestion;
        this.soundSlower = soundSlower;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FlowLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_flow_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FlowLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FlowLayoutBinding bind(View rootView) {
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
        id = R.id.skip_button;
        TextButton skipButton = ViewBindings.findChildViewById(rootView, id);
        if (skipButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sound_question;
        ImageButton soundQuestion = ViewBindings.findChildViewById(rootView, id);
        if (soundQuestion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sound_slower;
        ImageButton soundSlower = ViewBindings.findChildViewById(rootView, id);
        if (soundSlower == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new FlowLayoutBinding((LinearLayout) rootView, checkButton, layoutAnswers, reviewBadge, skipButton, soundQuestion, soundSlower, textTitle);
    }
}
