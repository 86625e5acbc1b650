package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayScaledFrame;

/**
 * Views of the sized promo dialog: the scaled frame at the root, its cancel, accept and close
 * buttons, the price panel, the content container and the detail and title texts.
 */
public final class ConstraintScreenBinding implements ViewBinding {
    @NonNull
    private final EventBlackFridayScaledFrame rootView;
    @NonNull
    public final TextButton cancelButton;
    @NonNull
    public final TextButton acceptButton;
    @NonNull
    public final FrameButtonBinding closeButton;
    @NonNull
    public final MultiViewBinding pricePanel;
    @NonNull
    public final EventBlackFridayScaledFrame scaledFrame;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final EventTextView detailText;
    @NonNull
    public final EventTextView titleText;

    public ConstraintScreenBinding(@NonNull EventBlackFridayScaledFrame rootView, @NonNull TextButton cancelButton,
                                   @NonNull TextButton acceptButton, @NonNull FrameButtonBinding closeButton,
                                   @NonNull MultiViewBinding pricePanel, @NonNull EventBlackFridayScaledFrame scaledFrame,
                                   @NonNull FrameLayout contentContainer, @NonNull EventTextView detailText,
                                   @NonNull EventTextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.acceptButton = acceptButton;
        this.closeButton = closeButton;
        this.pricePanel = pricePanel;
        this.scaledFrame = scaledFrame;
        this.contentContainer = contentContainer;
        this.detailText = detailText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
