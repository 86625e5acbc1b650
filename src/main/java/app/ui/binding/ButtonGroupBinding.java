package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;


public final class ButtonGroupBinding implements ViewBinding {
    // Selects which layout this binding was created for.
    public final int layoutIndex;

    @NonNull
    public final LinearButton primaryButton;
    @NonNull
    public final TextButton firstButton;
    @NonNull
    public final TextButton secondButton;
    @NonNull
    public final TextView messageText;

    /**
     * layoutIndex comes after the views and does not change which fields are set.
     */
    public ButtonGroupBinding(@NonNull LinearButton primaryButton,
            @NonNull TextButton firstButton,
            @NonNull TextButton secondButton,
            @NonNull TextView messageText, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.primaryButton = primaryButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Every index returns primaryButton, including negatives and values above 2. The
        // TextButtons and messageText are never the root.
        switch (layoutIndex) {
            case 0:
                return primaryButton;
            case 1:
                return primaryButton;
            case 2:
                return primaryButton;
            default:
                return primaryButton;
        }
    }

}
