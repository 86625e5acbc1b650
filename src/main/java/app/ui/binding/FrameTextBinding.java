/*
 * Pairs a FrameLayout root with a TextButton inside it. The views come in through the constructor,
 * and viewType only records which layout variant built the binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class FrameTextBinding implements ViewBinding {

    // Index of the layout variant this binding was created for
    public final int viewType;

    public final FrameLayout rootLayout;
    public final TextButton actionButton;

    public FrameTextBinding(FrameLayout rootLayout,
                         TextButton actionButton,
                         int viewType) {
        this.viewType = viewType;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    public View getRoot() {
        // Both branches return rootLayout, so viewType has no effect on which view is the root.
        switch (viewType) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
