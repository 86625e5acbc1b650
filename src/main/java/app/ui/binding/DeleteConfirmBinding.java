package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * The vocab notebook's delete confirmation popup (dialog_belme_ria_delete_confirm): its text is in
 * the layout; a confirm and a cancel button.
 */
public final class DeleteConfirmBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextButton confirmButton;
    public final TextButton cancelButton;

    public DeleteConfirmBinding(LinearLayout root, TextButton confirmButton, TextButton cancelButton) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DeleteConfirmBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.dialog_belme_ria_delete_confirm, null, false);
        int id = R.id.confirm_button;
        TextButton confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton != null) {
            id = R.id.cancel_button;
            TextButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                return new DeleteConfirmBinding((LinearLayout) rootView, confirmButton, cancelButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
