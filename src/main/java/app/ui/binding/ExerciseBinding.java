/*
 * Gives three different exercise layouts one holder type by storing their views in shared, loosely
 * typed fields. Each of the three constructors writes a fixed kind (2, 1 or 0) and fills every
 * field from its own parameter list. A field such as contentLayout or paywallView holds a
 * different view in each layout, so callers must check kind before casting a field to a concrete
 * class. getRoot uses kind to pick the field that holds that layout's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.paywall.presentation.ui.DravoVexPaywallContentView;

public final class ExerciseBinding implements ViewBinding {
    // Tells which constructor built this binding and so which field holds the root.
    public final int kind;

    /**
     * This field is typed as View so each layout can store a different class here: in kind 0 it
     * holds the FrameLayout root, and in kinds 1 and 2 it holds an ImageButton.
     */
    public final View primaryView;
    public final View secondaryView;
    public final LinearButton primaryButton;
    public final View overlayView;
    /**
     * contentLayout is the root in kind 1 but an inner LinearLayout in kinds 0 and 2, so it must
     * not be treated as the root without checking kind.
     */
    public final LinearLayout contentLayout;
    public final View leftButton;
    public final View rightButton;
    public final View footerView;
    public final View headerView;
    public final View closeView;
    public final View bottomView;
    /**
     * These four fields always hold text views, but in kind 1 footerText holds a TextButton rather
     * than a plain TextView.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final TextView footerText;
    /**
     * Holds a HighlightTextView in kind 2, a DravoVexPaywallContentView in kind 1 and a plain View
     * in kind 0.
     */
    public final View paywallView;

    /**
     * Builds kind 2, whose root is the first argument, a LinearButton stored in primaryButton. The
     * parameter list does not follow the field order, so each assignment below is made by name.
     */
    public ExerciseBinding(
            LinearButton primaryButton,
            ImageButton primaryView,
            ImageButton closeView,
            ImageButton secondaryView,
            ImageButton leftButton,
            ImageButton rightButton,
            ImageView overlayView,
            LinearLayout contentLayout,
            LinearButton footerView,
            TextView titleText,
            TextView subtitleText,
            TextView captionText,
            TextView footerText,
            TextView headerView,
            TextView bottomView,
            HighlightTextView paywallView
    ) {
        this.kind = 2;
        this.primaryButton = primaryButton;
        this.primaryView = primaryView;
        this.closeView = closeView;
        this.secondaryView = secondaryView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.overlayView = overlayView;
        this.contentLayout = contentLayout;
        this.footerView = footerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.headerView = headerView;
        this.bottomView = bottomView;
        this.paywallView = paywallView;
    }

    /**
     * Builds kind 1, whose LinearLayout root goes to contentLayout. Parameter names do not match
     * their fields: for example, listContent, a NestedScrollView, is stored as bottomView, and
     * rightIntra as paywallView.
     */
    public ExerciseBinding(
            LinearLayout rootView,
            ImageButton exitButton,
            LinearButton startButton,
            TextButton showZeroReminderText,
            ConstraintButton infoView,
            LinearLayout bottomBar,
            LinearLayout actionsLayout,
            NestedScrollView listContent,
            TextButton descriptionText,
            TextButton headerIcon,
            TextButton headerExerciseImage,
            TextButton bottomSheetRoot,
            TextView tvElapsedTime,
            TextView leftIntra,
            TextView clToggleGroup,
            DravoVexPaywallContentView rightIntra
    ) {
        this.kind = 1;
        this.contentLayout = rootView;
        this.primaryView = exitButton;
        this.primaryButton = startButton;
        this.closeView = showZeroReminderText;
        this.secondaryView = infoView;
        this.leftButton = bottomBar;
        this.rightButton = actionsLayout;
        this.bottomView = listContent;
        this.overlayView = descriptionText;
        this.footerView = headerIcon;
        this.headerView = headerExerciseImage;
        this.footerText = bottomSheetRoot;
        this.titleText = tvElapsedTime;
        this.subtitleText = leftIntra;
        this.captionText = clToggleGroup;
        this.paywallView = rightIntra;
    }

    /**
     * Builds kind 0, whose FrameLayout root goes to primaryView. In this layout leftButton,
     * rightButton, footerView and headerView hold LinearLayouts and closeView holds a FrameLayout,
     * not buttons.
     */
    public ExerciseBinding(
            FrameLayout rootView,
            FrameButton bottomFixBox,
            LinearButton bottomBar,
            ImageView largeExplanationLayout,
            LinearLayout mainContentLayout,
            LinearLayout bottomSheetResultLayout,
            LinearLayout topBanner,
            LinearLayout bottomSheetRoot,
            LinearLayout butLayout,
            FrameLayout buttonContainer,
            NestedScrollView nestedScrollView,
            TextView leftBottomBarButton,
            TextView tvXpGain,
            TextView tvTimeTaken,
            TextView openBottomSheetButton,
            View subExerciseOverlay
    ) {
        this.kind = 0;
        this.primaryView = rootView;
        this.secondaryView = bottomFixBox;
        this.primaryButton = bottomBar;
        this.overlayView = largeExplanationLayout;
        this.contentLayout = mainContentLayout;
        this.leftButton = bottomSheetResultLayout;
        this.rightButton = topBanner;
        this.footerView = bottomSheetRoot;
        this.headerView = butLayout;
        this.closeView = buttonContainer;
        this.bottomView = nestedScrollView;
        this.titleText = leftBottomBarButton;
        this.subtitleText = tvXpGain;
        this.captionText = tvTimeTaken;
        this.footerText = openBottomSheetButton;
        this.paywallView = subExerciseOverlay;
    }

    @Override
    public View getRoot() {
        // Each case returns the field that its constructor filled with the root. For kind 0 the
        // cast holds because that constructor only accepts a FrameLayout in that slot. Any kind
        // other than 0 or 1, which here means kind 2, falls through to primaryButton.
        switch (kind) {
            case 0:
                return (FrameLayout) primaryView;
            case 1:
                return contentLayout;
            default:
                return primaryButton;
        }
    }
}
