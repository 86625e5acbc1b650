package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * View holder for the views AppDialog looks up in dialog_premium_gift; the constructor takes them in that lookup
 * order.
 */
public final class FrameDialogBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextButton btnConfirm;
    public final TextView btnSkip;

    public FrameDialogBinding(FrameLayout rootView, TextButton btnConfirm, TextView btnSkip) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnSkip = btnSkip;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
