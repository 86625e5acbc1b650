/*
 * Holds the same fields as ScrollFlowBinding plus one more ConstraintLayout, footerLayout. It has
 * no lookup of its own: the caller supplies all twelve views and the variant index through the
 * constructor, and getRoot returns rootLayout for any variant.
 */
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

public final class ScrollFlowPanelBinding implements ViewBinding {

    // Index of the layout variant this binding was created for
    public final int viewType;

    public final ConstraintLayout rootLayout;
    public final TextButton closeButton;
    public final ImageButton iconButton;
    public final FlowLayout flowOne, flowTwo, flowThree;
    public final LinearLayout listLayout;
    public final NestedScrollView scrollView;
    public final TextView titleText, subtitleText;
    /**
     * footerLayout is the one field that ScrollFlowBinding lacks. Its constructor argument sits
     * between subtitleText and actionButton, so a call copied from ScrollFlowBinding needs it
     * inserted there.
     */
    public final ConstraintLayout footerLayout;
    public final LinearButton actionButton;

    /**
     * Stores the views as given, with no null or type checks; viewType is taken from the caller.
     */
    public ScrollFlowPanelBinding(ConstraintLayout rootLayout,
                             TextButton closeButton,
                             ImageButton iconButton,
                             FlowLayout flowOne,
                             FlowLayout flowTwo,
                             FlowLayout flowThree,
                             LinearLayout listLayout,
                             NestedScrollView scrollView,
                             TextView titleText,
                             TextView subtitleText,
                             ConstraintLayout footerLayout,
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
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
    }

    @Override
    public View getRoot() {
        // Both branches return rootLayout, so viewType never changes the root.
        switch (viewType) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
