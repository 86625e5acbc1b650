package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


/**
 * getRoot returns root for every variant, so the variant only records which layout created the
 * instance.
 */
public final class RecyclerLayoutBinding implements ViewBinding {
    // Identifies which layout this binding instance was created for.
    public final int variant;
    public final LinearLayout root;
    public final ImageButton button;
    public final LinearLayout layout;
    public final RecyclerView recyclerView;
    public final TextView textView;

    /**
     * Arguments are stored as given and are not checked for null.
     */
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
}
