package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * The retry dialog of ButtonBindingFactory kind 3 (layout 2131558731): the close icon and the
 * retry and skip buttons, in the factory's lookup order (the dialogue screen's microphone-error
 * dialog wires close, retry and skip). Written from its callers.
 */
public final class ThreeButtonBinding implements ViewBinding {
    public final LinearButton root;
    public final ImageButton closeButton;
    public final TextButton retryButton;
    public final TextButton skipButton;

    public ThreeButtonBinding(LinearButton root, ImageButton closeButton, TextButton retryButton, TextButton skipButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.retryButton = retryButton;
        this.skipButton = skipButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
