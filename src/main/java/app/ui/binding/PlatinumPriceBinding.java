package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumPriceBoxView;

/**
 * Binding for the platinum price dialog (PlatinumPriceView). The root FrameLayout is passed
 * twice: once as the root and once as the container slot.
 */
public final class PlatinumPriceBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageButton closeButton;
    public final LinearButton confirmButton;
    public final FrameLayout container;
    public final LineHeightTextView subtitleText;
    public final LineHeightTextView titleText;
    public final LineHeightTextView ctaText;
    public final View divider;
    public final PlatinumPriceBoxView priceBox;

    public PlatinumPriceBinding(FrameLayout rootView, ImageButton closeButton, LinearButton confirmButton,
            FrameLayout container, LineHeightTextView subtitleText, LineHeightTextView titleText,
            LineHeightTextView ctaText, View divider, PlatinumPriceBoxView priceBox) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.container = container;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.ctaText = ctaText;
        this.divider = divider;
        this.priceBox = priceBox;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
