package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.belmevex.heyjapan.view.view_custom.user.ProgressLevelItemView;

/**
 * A constructor of the merged FeatureScreenBinding, moved here because nothing in the tree creates it: its
 * parameter types (ProgressLevelItemView) are in no file. The lines are as they stood
 * there; the fields are the ones it sets.
 */
public final class FeatureScreenVariant25Binding {
    public final Object fifthView;
    public final Object firstItem;
    public final Object firstView;
    public final Object fourthView;
    public final Object mainView;
    public final Object secondItem;
    public final Object secondView;
    public final Object thirdView;
    public final int variant;

    /**
     * Fixed at variant 25. The root is the FrameLayout in fifthView, while mainView holds a
     * ProgressBar.
     */
    public FeatureScreenVariant25Binding(FrameLayout fifthView, ProgressBar mainView, ProgressLevelItemView firstView,
            ProgressLevelItemView firstItem, ProgressLevelItemView secondItem, ProgressLevelItemView secondView,
            ProgressLevelItemView thirdView, ProgressLevelItemView fourthView) {
        this.variant = 25;
        this.fifthView = fifthView;
        this.mainView = mainView;
        this.firstView = firstView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }
}
