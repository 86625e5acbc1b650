package app.ui.binding;

import android.view.View;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import k2.a_2;

/**
 * Single-layout binding with no variant index; getRoot() always returns the LinearButton passed
 * in.
 */
public final class FlowButtonBinding implements a_2 {

    public final LinearButton rootView;
    public final FlowLayout flowLayout;

    public FlowButtonBinding(LinearButton rootView, FlowLayout flowLayout) {
        this.rootView = rootView;
        this.flowLayout = flowLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
