package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * View holder for the views AppDialog looks up in dialog_alphabet_unlock; the constructor takes them in that lookup
 * order.
 */
public final class ConstraintDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameButton btnClose;
    public final TextButton btnContinue;
    public final ImageView ivArt;
    public final TextView tvDescription;
    public final View viewTop;
    public final View viewBottom;

    public ConstraintDialogBinding(ConstraintLayout rootView, FrameButton btnClose, TextButton btnContinue, ImageView ivArt, TextView tvDescription, View viewTop, View viewBottom) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
        this.ivArt = ivArt;
        this.tvDescription = tvDescription;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
