package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.FlowLayout;

/**
 * Views of the answer review screen (layout_7f0d01ea) that AnswerState looks up: the check button
 * tinted by the result, the two speed labels, the buttons beside the answer, the word row, the
 * image button, the two listening indicator frames, the listen button and the learner's answer.
 * Split out of the merged ActivityBinding; the constructor takes the views in AnswerState's lookup
 * order.
 */
public final class Layout7f0d01eaBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextButton checkButton;
    public final TextButton labelNormalSpeed;
    public final TextButton labelSlowSpeed;
    public final RelativeButton firstButton;
    public final TextButton secondButton;
    public final RelativeButton leftButton;
    public final RelativeButton rightButton;
    public final FlowLayout flowLayout;
    public final ImageButton imageButton;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final LinearButton linearButton;
    public final TextButton answerText;

    public Layout7f0d01eaBinding(ConstraintLayout root, TextButton checkButton, TextButton labelNormalSpeed,
            TextButton labelSlowSpeed, RelativeButton firstButton, TextButton secondButton, RelativeButton leftButton,
            RelativeButton rightButton, FlowLayout flowLayout, ImageButton imageButton, ImageView imageFirst,
            ImageView imageSecond, LinearButton linearButton, TextButton answerText) {
        this.root = root;
        this.checkButton = checkButton;
        this.labelNormalSpeed = labelNormalSpeed;
        this.labelSlowSpeed = labelSlowSpeed;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.flowLayout = flowLayout;
        this.imageButton = imageButton;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.linearButton = linearButton;
        this.answerText = answerText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
