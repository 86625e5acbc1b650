/*
 * Wraps a LinearLayout root and the TextButton it contains. The views come from the caller, and
 * getRoot returns the LinearLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class LinearLayoutTextBinding implements ViewBinding {

    public final LinearLayout rootLayout;
    public final TextButton actionButton;

    public LinearLayoutTextBinding(LinearLayout rootLayout,
                         TextView actionText,
                                   TextButton actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    /**
     * There is no variant index here, so the root is always rootLayout.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
