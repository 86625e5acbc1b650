/*
 * Pairs two TextButtons, with the left one acting as the root, and keeps a layoutIndex given to
 * the constructor.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;


public final class TextButtonPairBinding implements ViewBinding {
    // Selects which layout this binding was created for.
    public final int layoutIndex;

    @NonNull
    public final TextButton leftButton;
    @NonNull
    public final TextButton rightButton;

    public TextButtonPairBinding(@NonNull TextButton leftButton,
            @NonNull TextButton rightButton, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Every branch returns leftButton. rightButton is never the root, and layoutIndex, in
        // range or not, does not change the result.
        switch (layoutIndex) {
            case 0:
                return leftButton;
            case 1:
                return leftButton;
            case 2:
                return leftButton;
            default:
                return leftButton;
        }
    }

}
