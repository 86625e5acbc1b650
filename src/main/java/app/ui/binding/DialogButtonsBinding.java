package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * The cancel/confirm dialog of ButtonBindingFactory kind 2 (layout 2131558584), its two buttons in
 * the factory's lookup (id) order; the alphabet home screen's dialog wires confirm and cancel.
 * Written from its callers.
 */
public final class DialogButtonsBinding implements ViewBinding {
    public final LinearButton root;
    public final TextButton cancelButton;
    public final TextButton confirmButton;

    public DialogButtonsBinding(LinearButton root, TextButton cancelButton, TextButton confirmButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
