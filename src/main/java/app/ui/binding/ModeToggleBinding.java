package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;

/**
 * Views of the layout dialog_mode_toggle that ModeToggleView (and its height task in UiTask) use:
 * a header, the row holding the two mode toggles, and the list of mode texts below them.
 */
public final class ModeToggleBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView header;
    public final LinearLayout row;
    public final TextView normalButton;
    public final TextView strictButton;
    public final RecyclerView content;

    public ModeToggleBinding(LinearLayout root, TextView header, LinearLayout row, TextView normalButton, TextView strictButton, RecyclerView content) {
        this.root = root;
        this.header = header;
        this.row = row;
        this.normalButton = normalButton;
        this.strictButton = strictButton;
        this.content = content;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ModeToggleBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_mode_toggle, null, false));
    }

    public static ModeToggleBinding bind(View rootView) {
        int id = R.id.header;
        TextView header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = R.id.row;
            LinearLayout row = ViewBindings.findChildViewById(rootView, id);
            if (row != null) {
                id = R.id.normal_button;
                TextView normalButton = ViewBindings.findChildViewById(rootView, id);
                if (normalButton != null) {
                    id = R.id.strict_button;
                    TextView strictButton = ViewBindings.findChildViewById(rootView, id);
                    if (strictButton != null) {
                        id = R.id.content;
                        RecyclerView content = ViewBindings.findChildViewById(rootView, id);
                        if (content != null) {
                            return new ModeToggleBinding((LinearLayout) rootView, header, row, normalButton, strictButton, content);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
