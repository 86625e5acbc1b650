package app.ui.binding;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * View holder for the views AppDialog looks up in dialog_update_app; the constructor takes them in that lookup
 * order.
 */
public final class LinearDialogBinding implements ViewBinding {
    public final LinearButton rootView;
    public final ImageButton btnDismiss;
    public final TextButton btnUpdate;
    public final TextView tvMessage;
    public final TextView tvTitle;

    public LinearDialogBinding(LinearButton rootView, ImageButton btnDismiss, TextButton btnUpdate, TextView tvMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.btnDismiss = btnDismiss;
        this.btnUpdate = btnUpdate;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearButton getRoot() {
        return rootView;
    }
}
