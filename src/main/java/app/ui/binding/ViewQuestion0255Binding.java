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
 * Views of the word-ordering question (view_question_0255) that QuestionView4 looks up: the check
 * button, the two speed labels, the answer pool and the chosen row, the note button, the two
 * listening indicator frames, the listen button and the title. Split out of the merged
 * ActivityBinding; the constructor takes the views in QuestionView4's lookup order.
 */
public final class ViewQuestion0255Binding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextButton btnCheck;
    public final TextButton labelNormalSpeed;
    public final TextButton btnHideListening;
    public final TextButton labelSlowSpeed;
    public final RelativeButton btnNormalSpeed;
    /** The shuffled word buttons to pick from. */
    public final FlowLayout answerFlow;
    /** The words picked so far, in order. */
    public final FlowLayout selectedFlow;
    public final ImageButton btnNote;
    public final ImageView ivIndicator;
    public final ImageView ivIndicatorGray;
    public final LinearLayout linesLayout;
    public final LinearButton btnListen;
    public final NestedScrollView scrollView;
    public final TextView tvQuesTitle;
    public final ConstraintLayout rootLayout;

    public ViewQuestion0255Binding(ConstraintLayout root, TextButton btnCheck, TextButton labelNormalSpeed,
            TextButton btnHideListening, TextButton labelSlowSpeed, RelativeButton btnNormalSpeed, FlowLayout answerFlow,
            FlowLayout selectedFlow, ImageButton btnNote, ImageView ivIndicator, ImageView ivIndicatorGray,
            LinearLayout linesLayout, LinearButton btnListen, NestedScrollView scrollView, TextView tvQuesTitle,
            ConstraintLayout rootLayout) {
        this.root = root;
        this.btnCheck = btnCheck;
        this.labelNormalSpeed = labelNormalSpeed;
        this.btnHideListening = btnHideListening;
        this.labelSlowSpeed = labelSlowSpeed;
        this.btnNormalSpeed = btnNormalSpeed;
        this.answerFlow = answerFlow;
        this.selectedFlow = selectedFlow;
        this.btnNote = btnNote;
        this.ivIndicator = ivIndicator;
        this.ivIndicatorGray = ivIndicatorGray;
        this.linesLayout = linesLayout;
        this.btnListen = btnListen;
        this.scrollView = scrollView;
        this.tvQuesTitle = tvQuesTitle;
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
