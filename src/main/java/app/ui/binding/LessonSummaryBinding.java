package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;

/**
 * View binding for fragment_lesson_summary, the alphabet lesson's answer summary page
 * (LessonSummaryFragment): a status-bar spacer, the close button and the container that receives
 * one numbered button per answered question.
 */
public final class LessonSummaryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View spacer;
    public final ImageButton closeButton;
    public final FlowLayout answerContainer;

    private LessonSummaryBinding(LinearLayout rootView, View spacer, ImageButton closeButton, FlowLayout answerContainer) {
        this.rootView = rootView;
        this.spacer = spacer;
        this.closeButton = closeButton;
        this.answerContainer = answerContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lesson_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonSummaryBinding bind(View rootView) {
        int id = R.id.lesson_summary_spacer;
        View spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer != null) {
            id = R.id.lesson_summary_close;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.lesson_summary_answers;
                FlowLayout answerContainer = ViewBindings.findChildViewById(rootView, id);
                if (answerContainer != null) {
                    return new LessonSummaryBinding((LinearLayout) rootView, spacer, closeButton, answerContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
