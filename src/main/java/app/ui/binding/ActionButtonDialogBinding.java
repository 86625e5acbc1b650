package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/** Views of the one-button action dialog (ActionDialog kind 1): its root and the button. */
public final class ActionButtonDialogBinding implements ViewBinding {
    @NonNull
    private final LinearButton rootView;
    @NonNull
    public final TextButton button;

    public ActionButtonDialogBinding(@NonNull LinearButton rootView, @NonNull TextButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
