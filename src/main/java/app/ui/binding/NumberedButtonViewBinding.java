package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

/**
 * Views of the layout numbered_button_view that NumberedButtonView uses; bind() looks them up in field order and names the first one
 * missing.
 */
public final class NumberedButtonViewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final ImageButton contentView;
    public final RelativeButton actionView;

    public NumberedButtonViewBinding(LinearLayout rootView, TextView titleView, ImageButton contentView, RelativeButton actionView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.actionView = actionView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NumberedButtonViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.numbered_button_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NumberedButtonViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NumberedButtonViewBinding bind(View rootView) {
        int id = 0;
        id = R.id.title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.content_view;
        ImageButton contentView = ViewBindings.findChildViewById(rootView, id);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_view;
        RelativeButton actionView = ViewBindings.findChildViewById(rootView, id);
        if (actionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new NumberedButtonViewBinding((LinearLayout) rootView, titleView, contentView, actionView);
    }
}
