package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

/**
 * The vocab notebook's confirmation popup (dialog_belme_ria_confirmation): title, message, a
 * confirm button whose label gives way to a progress bar while loading, and a cancel button.
 */
public final class ConfirmationBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final LinearButton btnConfirm;
    public final TextView tvConfirmLabel;
    public final ProgressBar pbConfirm;
    public final LinearButton btnCancel;

    public ConfirmationBinding(FrameLayout root, TextView tvTitle, TextView tvMessage, LinearButton btnConfirm,
            TextView tvConfirmLabel, ProgressBar pbConfirm, LinearButton btnCancel) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.btnConfirm = btnConfirm;
        this.tvConfirmLabel = tvConfirmLabel;
        this.pbConfirm = pbConfirm;
        this.btnCancel = btnCancel;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.dialog_belme_ria_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ConfirmationBinding bind(View rootView) {
        int id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage != null) {
                id = R.id.btn_confirm;
                LinearButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
                if (btnConfirm != null) {
                    id = R.id.tv_confirm_label;
                    TextView tvConfirmLabel = ViewBindings.findChildViewById(rootView, id);
                    if (tvConfirmLabel != null) {
                        id = R.id.pb_confirm;
                        ProgressBar pbConfirm = ViewBindings.findChildViewById(rootView, id);
                        if (pbConfirm != null) {
                            id = R.id.btn_cancel;
                            LinearButton btnCancel = ViewBindings.findChildViewById(rootView, id);
                            if (btnCancel != null) {
                                return new ConfirmationBinding((FrameLayout) rootView, tvTitle, tvMessage, btnConfirm,
                                        tvConfirmLabel, pbConfirm, btnCancel);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
