package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class RecyclerBinding implements ViewBinding {

    /**
     * Set by the caller and not validated. getRoot returns primaryButton for every value.
     */
    public final int variant;



    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return primaryButton;
            default:
                return primaryButton;
        }
    }

    /**
     * Any int is accepted as variant. The LinearButton stays the root, and iconButton and
     * recyclerView are plain fields.
     */
    public RecyclerBinding(LinearButton linearButton, ImageButton imageButton, RecyclerView recyclerView, int i) {
        this.variant = i;
        this.primaryButton = linearButton;
        this.iconButton = imageButton;
        this.recyclerView = recyclerView;
    }

    public final LinearButton primaryButton;

    public final ImageButton iconButton;

    public final RecyclerView recyclerView;
}
