package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class LogRowBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextButton textButton;

    public LogRowBinding(
            LinearLayout rootView,
            TextView titleView,
            TextButton textButton
    ) {
        this.rootView = rootView;
        this.textButton = textButton;
    }

    /**
     * Returns the LinearLayout passed as rootView. The row's root is that layout, not the text
     * button.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
