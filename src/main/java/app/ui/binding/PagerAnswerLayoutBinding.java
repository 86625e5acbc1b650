package app.ui.binding;

import android.widget.FrameLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar;

/**
 * Variant 3 of the merged FragmentAnswerBinding (a pager screen with a progress bar and an included pager card), moved here because nothing in the tree creates it: its PagerIncludeBinding is in no file. The lines are as they stood there; the fields are the ones it sets.
 */
public final class PagerAnswerLayoutBinding {
    public final Object flowLayout;
    public final Object furiganaCard;
    public final Object furiganaTextView;
    public final Object meaningText;
    public final Object rootView;
    public final Object speakerText;
    public final Object textButton;
    public final int variant;

    /**
     * Sets variant 3. The root is the FrameLayout stored in furiganaTextView, and the ImageButton
     * in rootView is never returned by getRoot.
     */
    public PagerAnswerLayoutBinding(FrameLayout furiganaTextView, ImageButton rootView, FrameLayout textButton,
            ViewPager2 flowLayout, CustomProgressBar speakerText, FrameLayout meaningText,
            PagerIncludeBinding furiganaCard) {
        this.variant = 3;
        this.furiganaTextView = furiganaTextView;
        this.rootView = rootView;
        this.textButton = textButton;
        this.flowLayout = flowLayout;
        this.speakerText = speakerText;
        this.meaningText = meaningText;
        this.furiganaCard = furiganaCard;
    }
}
