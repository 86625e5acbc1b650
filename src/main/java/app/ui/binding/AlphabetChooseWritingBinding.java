package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.ui.AlphabetLessonChooseCorrectWritingAnswerView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;

/**
 * View holder for the views AlphabetChooseWritingFragment looks up in its layout; the constructor takes them in
 * that lookup order.
 */
public final class AlphabetChooseWritingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton button;
    public final FrameLayout headerFrame;
    public final FrameLayout contentFrame;
    public final LinearLayout feedbackContainer;
    public final TextView romaji;
    public final TextView script;
    public final AlphabetLessonChooseCorrectWritingAnswerView answer1;
    public final AlphabetLessonChooseCorrectWritingAnswerView answer2;
    /** The layout's unnamed LinearLayout, shown when the answer was right. */
    public final LinearLayout successView;

    public AlphabetChooseWritingBinding(LinearLayout rootView, LessonQuestionCheckButton button, FrameLayout headerFrame, LinearLayout successView, FrameLayout contentFrame, LinearLayout feedbackContainer, TextView romaji, TextView script, AlphabetLessonChooseCorrectWritingAnswerView answer1, AlphabetLessonChooseCorrectWritingAnswerView answer2) {
        this.rootView = rootView;
        this.successView = successView;
        this.button = button;
        this.headerFrame = headerFrame;
        this.contentFrame = contentFrame;
        this.feedbackContainer = feedbackContainer;
        this.romaji = romaji;
        this.script = script;
        this.answer1 = answer1;
        this.answer2 = answer2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

