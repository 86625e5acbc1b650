package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;


public final class InputFormBinding implements ViewBinding {

    public final int variant;
    public final LinearButton primaryButton;
    public final ImageButton imageButton;
    public final TextButton textButton;
    public final EditText inputText;
    public final TextView labelView;

    public InputFormBinding(LinearButton linearButton, ImageButton imageButton, TextButton textButton, EditText editText, TextView textView, int variant) {
        this.variant = variant;
        this.primaryButton = linearButton;
        this.imageButton = imageButton;
        this.textButton = textButton;
        this.inputText = editText;
        this.labelView = textView;
    }

    @Override
    public final View getRoot() {
        // variant is stored as passed, with no range check. Every value, 0 or otherwise, yields
        // primaryButton as the root.
        switch (this.variant) {
            case 0:
                return this.primaryButton;
            default:
                return this.primaryButton;
        }
    }
}
