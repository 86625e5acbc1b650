package app.ui.binding;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * View holder for the views AppDialog looks up in dialog_confirm_remind; the constructor takes them in that lookup
 * order.
 */
public final class RelativeDialogBinding implements ViewBinding {
    public final RelativeButton rootView;
    public final TextButton btnCancel;
    public final TextButton btnConfirm;
    public final TextView tvMessage;

    public RelativeDialogBinding(RelativeButton rootView, TextButton btnCancel, TextButton btnConfirm, TextView tvMessage) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvMessage = tvMessage;
    }

    @Override
    public RelativeButton getRoot() {
        return rootView;
    }
}
