/*
 * Binds one test-mode log row: a LinearLayout holding a label TextView and an action TextButton,
 * reachable both under generic field names and under tvLabel and btnAction. inflate builds the row
 * from its layout and finds the two children by id before constructing the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class LogRowBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextButton textButton;

    // The same views under the names TestModeFragment uses for its log rows.
    public final TextView tvLabel;

    public final TextButton btnAction;

    public LogRowBinding(
            LinearLayout rootView,
            TextView titleView,
            TextButton textButton
    ) {
        this.rootView = rootView;
        this.textButton = textButton;
        this.tvLabel = titleView;
        this.btnAction = textButton;
    }

    /** Inflates item_test_mode_log_row (label and action button of one test mode log entry). */
    public static LogRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the row itself rather than parent, so root is the layout's
        // own LinearLayout; attaching is then done by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_test_mode_log_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is set before each lookup, so the exception below names whichever child was missing
        // first.
        int id = R.id.log_row_label;
        TextView label = ViewBindings.findChildViewById(root, id);
        if (label != null) {
            id = R.id.log_row_action;
            TextButton action = ViewBindings.findChildViewById(root, id);
            if (action != null) {
                return new LogRowBinding((LinearLayout) root, label, action);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
