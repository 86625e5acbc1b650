package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Views of the two-column answer pages (AnswerFragment6, MergeSentenceView), in the order their
 * lookups find them: the answer button, the box around the two columns, the columns and the
 * question text.
 */
public final class AnswerFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextButton answerButton;
    public final RelativeLayout answerBox;
    public final LinearLayout leftColumn;
    public final LinearLayout rightColumn;
    public final TextView questionText;

    public AnswerFragmentBinding(ConstraintLayout root, TextButton answerButton, RelativeLayout answerBox,
            LinearLayout leftColumn, LinearLayout rightColumn, TextView questionText) {
        this.root = root;
        this.answerButton = answerButton;
        this.answerBox = answerBox;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.questionText = questionText;
    }

    /** MergeSentenceView's lookup passes the root a second time, as the last argument. */
    public AnswerFragmentBinding(ConstraintLayout root, TextButton answerButton, RelativeLayout answerBox,
            LinearLayout leftColumn, LinearLayout rightColumn, TextView questionText, ConstraintLayout sameRoot) {
        this(root, answerButton, answerBox, leftColumn, rightColumn, questionText);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
