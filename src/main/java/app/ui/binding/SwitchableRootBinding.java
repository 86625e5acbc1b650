/*
 * Stores a container ViewGroup, two further views and a layoutIndex, and getRoot casts the
 * container to the root type of the layout that index names. The general constructor takes any
 * index. The four other constructors fix index 7, 8, 4 or 3 and take a container whose declared
 * type matches that index's cast. getTextPlatinumTouchpointPronLockSubline reads leadingView back
 * as a LineHeightTextView.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderTimePickerCompositeView;
import com.belmevex.heyjapan.clean_architecture.feature.paywall.presentation.ui.DravoVexPaywallContentView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.alphabet.PlatinumAlphabetChallengeInviteView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.speak.PlatinumTouchpointPronLockCardView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPaywallUpsellView;
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixRecentChatsView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaRecordButtonView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceNoteView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakToastView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaUndoSnackbar;


// Root wrappers whose root type depends on the layout index.
public final class SwitchableRootBinding implements ViewBinding {
    /**
     * Must agree with the runtime class of container; otherwise getRoot throws ClassCastException.
     */
    public final int layoutIndex;

    @NonNull
    public final ViewGroup container;
    /**
     * Declared as View so each layout can store a different type here: a TextButton for index 7, a
     * LinearLayout for 8, and a LineHeightTextView for 3 and 4.
     */
    @NonNull
    public final View leadingView;
    @NonNull
    public final View trailingView;

    /**
     * Parameters run container, leadingView, trailingView, then index. The index-7 constructor
     * takes trailingView before leadingView, so the two are easy to swap when moving between
     * constructors.
     */
    public SwitchableRootBinding(@NonNull ViewGroup container, @NonNull View leadingView, @NonNull View trailingView, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.container = container;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Each index casts container to the root type of its layout. Negative values and values
        // above 15 all take the default cast to BelmeRiaUndoSnackbar.
        switch (layoutIndex) {
            // Indexes 0 and 11 both cast to LinearButton, and 6, 7 and 8 all cast to LinearLayout,
            // so each index in such a group needs the same container type.
            case 0:
                return (LinearButton) container;
            case 1:
                return (OnboardingReminderTimePickerCompositeView) container;
            case 2:
                return (PlatinumAlphabetChallengeInviteView) container;
            case 3:
                return (PlatinumTouchpointPaywallUpsellView) container;
            case 4:
                return (PlatinumTouchpointPronLockCardView) container;
            case 5:
                return (LanmelixRecentChatsView) container;
            case 6:
                return (LinearLayout) container;
            case 7:
                return (LinearLayout) container;
            case 8:
                return (LinearLayout) container;
            case 9:
                return (DravoVexPaywallContentView) container;
            case 10:
                return (FrameLayout) container;
            case 11:
                return (LinearButton) container;
            // layout index 12 moved to app.ui.binding.NoDueBlockRootCast (nothing creates it).
            case 13:
                return (BelmeRiaRecordButtonView) container;
            case 14:
                return (BelmeRiaSourceNoteView) container;
            case 15:
                return (BelmeRiaSpeakToastView) container;
            // An index of 12 has no case and lands here too, so it needs a BelmeRiaUndoSnackbar
            // container, as out-of-range values do.
            default:
                return (BelmeRiaUndoSnackbar) container;
        }
    }

    /**
     * Index 7 casts container to LinearLayout. The TextView comes before the TextButton in the
     * parameters, yet the TextButton is stored as leadingView.
     */
    public SwitchableRootBinding(@NonNull LinearLayout container, @NonNull TextView trailingView, @NonNull TextButton leadingView) {
        this.layoutIndex = 7;
        this.container = container;
        this.trailingView = trailingView;
        this.leadingView = leadingView;
    }

    /**
     * Index 8 also casts to LinearLayout; in this layout leadingView is itself a LinearLayout.
     */
    public SwitchableRootBinding(@NonNull LinearLayout container, @NonNull LinearLayout leadingView, @NonNull TextView trailingView,
            @NonNull TextView extraText) {
        this.layoutIndex = 8;
        this.container = container;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }

    /**
     * The price subline of the platinum lock card (layoutIndex 4): the body text under the unlock
     * button, held as [leadingView].
     */
    @NonNull
    public final LineHeightTextView getTextPlatinumTouchpointPronLockSubline() {
        // The cast succeeds when leadingView is a LineHeightTextView, as the index-3 and index-4
        // constructors ensure through their parameter types. For bindings built with other views
        // it can throw ClassCastException.
        return (LineHeightTextView) leadingView;
    }

    /**
     * Index 4 keeps the two LineHeightTextView parameters as leadingView and trailingView, which
     * is what the getter above relies on.
     */
    public SwitchableRootBinding(@NonNull PlatinumTouchpointPronLockCardView container, @NonNull LinearButton actionButton,
            @NonNull LinearLayout contentLayout, @NonNull LineHeightTextView leadingView,
            @NonNull LineHeightTextView trailingView) {
        this.layoutIndex = 4;
        this.container = container;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }

    /**
     * Index 3 uses the same leadingView and trailingView types as index 4, so the getter above
     * also returns a LineHeightTextView for this binding.
     */
    public SwitchableRootBinding(@NonNull PlatinumTouchpointPaywallUpsellView container, @NonNull LinearLayout contentLayout,
            @NonNull LineHeightTextView leadingView, @NonNull LineHeightTextView trailingView) {
        this.layoutIndex = 3;
        this.container = container;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }
}
