package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswerOptionsView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswersSelectedView;

/**
 * View holder for the views LessonAnswerFragment looks up in its layout; the constructor takes them in
 * that lookup order.
 */
public final class LessonAnswerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton checkButton;
    public final ImageButton imageButton;
    public final FrameLayout imageContainer;
    public final ProgressBar progressBar;
    public final NestedScrollView scrollView;
    public final TextView textView;
    public final LessonAnswerOptionsView optionsView;
    public final LessonAnswersSelectedView selectedView;

    public LessonAnswerBinding(LinearLayout rootView, LessonQuestionCheckButton checkButton, ImageButton imageButton, FrameLayout imageContainer, ProgressBar progressBar, NestedScrollView scrollView, TextView textView, LessonAnswerOptionsView optionsView, LessonAnswersSelectedView selectedView) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.imageButton = imageButton;
        this.imageContainer = imageContainer;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.textView = textView;
        this.optionsView = optionsView;
        this.selectedView = selectedView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

