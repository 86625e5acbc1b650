package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.speak.PlatinumTouchpointPronLockCardView;

/**
 * Variant 5 of the merged FragmentAnswerBinding (the platinum pronunciation lock card screen), moved here because nothing in the tree creates it: its PronLockIncludeBinding is in no file. The lines are as they stood there; the fields are the ones it sets.
 */
public final class PronLockAnswerLayoutBinding {
    public final Object flowLayout;
    public final Object furiganaCard;
    public final Object furiganaTextView;
    public final Object meaningText;
    public final Object rootView;
    public final Object speakerText;
    public final Object textButton;
    public final int variant;

    /**
     * Sets variant 5. The root is in speakerText, and flowLayout holds a nested binding rather
     * than a view.
     */
    public PronLockAnswerLayoutBinding(LinearLayout speakerText, LinearButton rootView, ImageView textButton,
            PronLockIncludeBinding flowLayout, LinearLayout meaningText, FrameLayout furiganaTextView,
            PlatinumTouchpointPronLockCardView furiganaCard) {
        this.variant = 5;
        this.speakerText = speakerText;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.meaningText = meaningText;
        this.furiganaTextView = furiganaTextView;
        this.furiganaCard = furiganaCard;
    }
}
