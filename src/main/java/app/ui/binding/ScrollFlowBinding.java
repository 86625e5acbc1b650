package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.FlowLayout;

/**
 * Binds a scrolling panel with three flow layouts. All views are passed in already resolved and
 * are stored as final fields.
 */
public final class ScrollFlowBinding implements ViewBinding {

    // Index of the layout variant this binding was created for
    public final int viewType;

    public final ConstraintLayout rootLayout;
    public final TextButton closeButton;
    public final ImageButton iconButton;
    public final FlowLayout flowOne, flowTwo, flowThree;
    public final LinearLayout listLayout;
    public final NestedScrollView scrollView;
    public final TextView titleText, subtitleText;
    public final LinearButton actionButton;

    public ScrollFlowBinding(ConstraintLayout rootLayout,
                             TextButton closeButton,
                             ImageButton iconButton,
                             FlowLayout flowOne,
                             FlowLayout flowTwo,
                             FlowLayout flowThree,
                             LinearLayout listLayout,
                             NestedScrollView scrollView,
                             TextView titleText,
                             TextView subtitleText,
                             LinearButton actionButton,
                             int viewType) {
        this.viewType = viewType;
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.iconButton = iconButton;
        this.flowOne = flowOne;
        this.flowTwo = flowTwo;
        this.flowThree = flowThree;
        this.listLayout = listLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    @Override
    public View getRoot() {
        // Each variant is rooted in the same ConstraintLayout, so viewType has no effect on the
        // returned view. ScrollFlowPanelBinding has the same views plus a footerLayout.
        switch (viewType) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
