package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;

/**
 * View binding for fragment_alphabet_write_stroke, the alphabet lesson page where the learner
 * writes a character (AlphabetWriteStrokeFragment): the romaji and script labels, the card
 * (frameLayout) holding the finished character (displayStrokeView) under the drawing board
 * (quizStrokeView), and the check button.
 */
public final class FragmentWriteStrokeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView romajiView;
    public final TextView scriptView;
    public final FrameLayout frameLayout;
    public final StrokeDrawView displayStrokeView;
    public final StrokeDrawView quizStrokeView;
    public final LessonQuestionCheckButton checkButton;

    private FragmentWriteStrokeBinding(LinearLayout rootView, TextView romajiView, TextView scriptView,
            FrameLayout frameLayout, StrokeDrawView displayStrokeView, StrokeDrawView quizStrokeView,
            LessonQuestionCheckButton checkButton) {
        this.rootView = rootView;
        this.romajiView = romajiView;
        this.scriptView = scriptView;
        this.frameLayout = frameLayout;
        this.displayStrokeView = displayStrokeView;
        this.quizStrokeView = quizStrokeView;
        this.checkButton = checkButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWriteStrokeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alphabet_write_stroke, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWriteStrokeBinding bind(View rootView) {
        int id = R.id.write_stroke_romaji;
        TextView romajiView = ViewBindings.findChildViewById(rootView, id);
        if (romajiView != null) {
            id = R.id.write_stroke_script;
            TextView scriptView = ViewBindings.findChildViewById(rootView, id);
            if (scriptView != null) {
                id = R.id.write_stroke_frame;
                FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                if (frameLayout != null) {
                    id = R.id.write_stroke_display;
                    StrokeDrawView displayStrokeView = ViewBindings.findChildViewById(rootView, id);
                    if (displayStrokeView != null) {
                        id = R.id.write_stroke_quiz;
                        StrokeDrawView quizStrokeView = ViewBindings.findChildViewById(rootView, id);
                        if (quizStrokeView != null) {
                            id = R.id.write_stroke_check;
                            LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
                            if (checkButton != null) {
                                return new FragmentWriteStrokeBinding((LinearLayout) rootView, romajiView, scriptView,
                                        frameLayout, displayStrokeView, quizStrokeView, checkButton);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
