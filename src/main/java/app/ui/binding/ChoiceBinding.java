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
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_choice that LessonChoiceFragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class ChoiceBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton checkButton;
    public final RecyclerView recyclerView;
    public final LessonReviewBadgeView reviewBadge;
    public final JapaneseSentenceView sentenceView;
    public final ImageButton slowSpeakerButton;
    public final TextView textTitle;

    public ChoiceBinding(LinearLayout rootView, LessonQuestionCheckButton checkButton, RecyclerView recyclerView, LessonReviewBadgeView reviewBadge, JapaneseSentenceView sentenceView, ImageButton slowSpeakerButton, TextView textTitle) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.recyclerView = recyclerView;
        this.reviewBadge = reviewBadge;
        this.sentenceView = sentenceView;
        this.slowSpeakerButton = slowSpeakerButton;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChoiceBinding bind(View rootView) {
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
        id = R.id.sentence_view;
        JapaneseSentenceView sentenceView = ViewBindings.findChildViewById(rootView, id);
        if (sentenceView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.slow_speaker_button;
        ImageButton slowSpeakerButton = ViewBindings.findChildViewById(rootView, id);
        if (slowSpeakerButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ChoiceBinding((LinearLayout) rootView, checkButton, recyclerView, reviewBadge, sentenceView, slowSpeakerButton, textTitle);
    }
}
