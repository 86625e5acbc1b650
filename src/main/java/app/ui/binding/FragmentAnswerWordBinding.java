package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.FlowLayout;

/**
 * Views of the word-ordering answer review (fragment_answer_word) that AnswerWordFragment looks
 * up: the result button, the two speed labels, the word pool and the chosen row, the note button,
 * the two listening indicator frames, the listen button and the title. Split out of the merged
 * ActivityBinding; the constructor takes the views in the fragment's lookup order.
 */
public final class FragmentAnswerWordBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextButton resultButton;
    public final TextButton labelNormalSpeed;
    public final TextButton labelSlowSpeed;
    public final RelativeButton relativeButton;
    /** The word buttons to pick from. */
    public final FlowLayout choicesLayout;
    /** The words the learner chose, in order. */
    public final FlowLayout chosenLayout;
    public final ImageButton noteButton;
    public final ImageView firstAnimImage;
    public final ImageView secondAnimImage;
    public final LinearLayout linesLayout;
    public final LinearButton linearButton;
    public final NestedScrollView scrollView;
    public final TextView titleText;

    public FragmentAnswerWordBinding(ConstraintLayout root, TextButton resultButton, TextButton labelNormalSpeed,
            TextButton labelSlowSpeed, RelativeButton relativeButton, FlowLayout choicesLayout, FlowLayout chosenLayout,
            ImageButton noteButton, ImageView firstAnimImage, ImageView secondAnimImage, LinearLayout linesLayout,
            LinearButton linearButton, NestedScrollView scrollView, TextView titleText) {
        this.root = root;
        this.resultButton = resultButton;
        this.labelNormalSpeed = labelNormalSpeed;
        this.labelSlowSpeed = labelSlowSpeed;
        this.relativeButton = relativeButton;
        this.choicesLayout = choicesLayout;
        this.chosenLayout = chosenLayout;
        this.noteButton = noteButton;
        this.firstAnimImage = firstAnimImage;
        this.secondAnimImage = secondAnimImage;
        this.linesLayout = linesLayout;
        this.linearButton = linearButton;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
