package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;

/**
 * Binding of one row of the notebook theme legend (vocab_notebook_legend_item): the token's
 * colour box, its name and the value it resolves to.
 */
public final class BelmeRiaLegendItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View boxColor;
    public final TextView txtLabel;
    public final TextView txtValue;

    private BelmeRiaLegendItemBinding(LinearLayout rootView, View boxColor, TextView txtLabel, TextView txtValue) {
        this.rootView = rootView;
        this.boxColor = boxColor;
        this.txtLabel = txtLabel;
        this.txtValue = txtValue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BelmeRiaLegendItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vocab_notebook_legend_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BelmeRiaLegendItemBinding bind(View rootView) {
        int id = R.id.box_color;
        View boxColor = ViewBindings.findChildViewById(rootView, id);
        if (boxColor != null) {
            id = R.id.txt_label;
            TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel != null) {
                id = R.id.txt_value;
                TextView txtValue = ViewBindings.findChildViewById(rootView, id);
                if (txtValue != null) {
                    return new BelmeRiaLegendItemBinding((LinearLayout) rootView, boxColor, txtLabel, txtValue);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
