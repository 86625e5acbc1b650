package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPlanOptionView;

/**
 * Binding for the platinum/premium plan choice dialog (PlatinumPlanView). The root FrameLayout
 * is passed twice: once as the root and once as the container slot.
 */
public final class PlatinumPlanBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearButton confirmButton;
    public final LineHeightTextView notNowText;
    public final FrameLayout container;
    public final LineHeightTextView titleText;
    public final LineHeightTextView planHeader;
    public final LineHeightTextView subtitleText;
    public final View divider;
    public final PlatinumTouchpointPlanOptionView platinumOption;
    public final PlatinumTouchpointPlanOptionView premiumOption;

    public PlatinumPlanBinding(FrameLayout rootView, LinearButton confirmButton, LineHeightTextView notNowText,
            FrameLayout container, LineHeightTextView titleText, LineHeightTextView planHeader,
            LineHeightTextView subtitleText, View divider, PlatinumTouchpointPlanOptionView platinumOption,
            PlatinumTouchpointPlanOptionView premiumOption) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.notNowText = notNowText;
        this.container = container;
        this.titleText = titleText;
        this.planHeader = planHeader;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.platinumOption = platinumOption;
        this.premiumOption = premiumOption;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
