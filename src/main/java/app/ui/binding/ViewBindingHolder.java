package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/** Views of the two-button confirm dialog: its root and the cancel and confirm buttons. */
public final class ViewBindingHolder implements ViewBinding {
    @NonNull
    private final LinearButton rootView;
    @NonNull
    public final TextButton cancelButton;
    @NonNull
    public final TextButton confirmButton;

    public ViewBindingHolder(@NonNull LinearButton rootView, @NonNull TextButton cancelButton,
                             @NonNull TextButton confirmButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
