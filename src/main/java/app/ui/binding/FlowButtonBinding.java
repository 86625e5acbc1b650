/*
 * Holds a LinearButton root and the FlowLayout inside it, both passed in ready-made through the
 * constructor, with no lookup of their own.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;

public final class FlowButtonBinding implements ViewBinding {

    public final LinearButton rootView;
    public final FlowLayout flowLayout;

    public FlowButtonBinding(LinearButton rootView, FlowLayout flowLayout) {
        this.rootView = rootView;
        this.flowLayout = flowLayout;
    }

    /**
     * The root is the LinearButton itself, never the FlowLayout.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
