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
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;

/**
 * Views of the layout fragment_alphabet_lesson_select_answer that QuestionFragment2 uses; bind() looks them up in field order and names the first one
 * missing.
 */
public final class QuestionBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton checkButton;
    public final ImageButton audioButton;
    public final TextView instructionText;
    public final TextView questionText;
    public final FlowLayout optionsLayout;

    public QuestionBinding2(LinearLayout rootView, LessonQuestionCheckButton checkButton, ImageButton audioButton, TextView instructionText, TextView questionText, FlowLayout optionsLayout) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.audioButton = audioButton;
        this.instructionText = instructionText;
        this.questionText = questionText;
        this.optionsLayout = optionsLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuestionBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alphabet_lesson_select_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuestionBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuestionBinding2 bind(View rootView) {
        int id = 0;
        id = R.id.check_button;
        LessonQuestionCheckButton checkButton = ViewBindings.findChildViewById(rootView, id);
        if (checkButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.audio_button;
        ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
        if (audioButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.instruction_text;
        TextView instructionText = ViewBindings.findChildViewById(rootView, id);
        if (instructionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.question_text;
        TextView questionText = ViewBindings.findChildViewById(rootView, id);
        if (questionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.options_layout;
        FlowLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
        if (optionsLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new QuestionBinding2((LinearLayout) rootView, checkButton, audioButton, instructionText, questionText, optionsLayout);
    }
}
