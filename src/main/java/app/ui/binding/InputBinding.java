package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Views of the input dialog layout (ButtonBindingFactory's default layout): the ConstraintButton
 * root, its confirm button and the text field.
 */
public final class InputBinding implements ViewBinding {
    @NonNull
    public final ConstraintButton container;
    @NonNull
    public final TextButton button;
    @NonNull
    public final EditText editText;

    public InputBinding(@NonNull ConstraintButton container, @NonNull TextButton button,
            @NonNull EditText editText) {
        this.container = container;
        this.button = button;
        this.editText = editText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return container;
    }
}
