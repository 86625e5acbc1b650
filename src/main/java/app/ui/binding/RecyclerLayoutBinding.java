/*
 * Holds the views of one layout with a LinearLayout root: a back ImageButton, a header
 * LinearLayout, a RecyclerView and a title TextView. The static inflate method checks each child
 * by id through the androidx ViewBindings helper and passes them to the constructor. getRoot
 * returns root whatever the variant.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;


public final class RecyclerLayoutBinding implements ViewBinding {
    // Identifies which layout this binding instance was created for.
    public final int variant;
    public final LinearLayout root;
    public final ImageButton button;
    public final LinearLayout layout;
    public final RecyclerView recyclerView;
    public final TextView textView;

    public RecyclerLayoutBinding(LinearLayout linearLayout, ImageButton backBtn, LinearLayout layout, RecyclerView rvRank, TextView tvRank, int i) {
        this.variant = i;
        this.root = linearLayout;
        this.button = backBtn;
        this.layout = layout;
        this.recyclerView = rvRank;
        this.textView = tvRank;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }

    /** Inflates fragment_api_call_log (the debug API-call list) as variant 0. */
    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches the view; addView does that afterwards when
        // attachToParent is set, so parent must then be non-null or addView throws
        // NullPointerException.
        View rootView = inflater.inflate(R.layout.fragment_api_call_log, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id tracks the last id looked up, so the exception names the first missing child.
        // ViewBindings.findChildViewById infers its return type from the assignment, so these
        // lines need no casts.
        int id = R.id.api_log_back;
        ImageButton back = ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.api_log_header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                id = R.id.api_log_list;
                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    id = R.id.api_log_title;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        return new RecyclerLayoutBinding((LinearLayout) rootView, back, header, list, title, 0);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
