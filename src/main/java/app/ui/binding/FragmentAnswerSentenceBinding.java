package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.FlowLayout;

/**
 * Views of the sentence answer review (fragment_answer_sentence) that AnswerSentenceFragment looks
 * up: the result button, the two speed labels, the word row, the two listening indicator frames,
 * the listen button, the meaning and the learner's own answer, and the result panel. Split out of
 * the merged ActivityBinding; the constructor takes the views in the fragment's lookup order.
 */
public final class FragmentAnswerSentenceBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** Tinted by whether the answer was right. */
    public final TextButton statusButton;
    public final TextButton labelNormalSpeed;
    public final TextButton labelSlowSpeed;
    public final RelativeButton relativeButton;
    public final TextButton textButton;
    /** The answer's words. */
    public final FlowLayout wordLayout;
    public final ImageView animationImage1;
    public final ImageView animationImage2;
    public final LinearButton linearButton;
    public final NestedScrollView scrollView;
    public final TextView meanText;
    public final TextView yourChooseText;
    public final RelativeButton resultContainer;

    public FragmentAnswerSentenceBinding(ConstraintLayout root, TextButton statusButton, TextButton labelNormalSpeed,
            TextButton labelSlowSpeed, RelativeButton relativeButton, TextButton textButton, FlowLayout wordLayout,
            ImageView animationImage1, ImageView animationImage2, LinearButton linearButton, NestedScrollView scrollView,
            TextView meanText, TextView yourChooseText, RelativeButton resultContainer) {
        this.root = root;
        this.statusButton = statusButton;
        this.labelNormalSpeed = labelNormalSpeed;
        this.labelSlowSpeed = labelSlowSpeed;
        this.relativeButton = relativeButton;
        this.textButton = textButton;
        this.wordLayout = wordLayout;
        this.animationImage1 = animationImage1;
        this.animationImage2 = animationImage2;
        this.linearButton = linearButton;
        this.scrollView = scrollView;
        this.meanText = meanText;
        this.yourChooseText = yourChooseText;
        this.resultContainer = resultContainer;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
