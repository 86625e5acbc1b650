/*
 * Holds the views of a ConstraintLayout-rooted screen and can bind them from an inflated tree.
 * bind looks up ten children in a fixed order, each only after the one before it was found, and
 * builds variant 0. getRoot returns the ConstraintLayout for any variant.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.FlowLayout;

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
        // viewType does not change the root.
        switch (viewType) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    /**
     * Looks the views up in the layout scroll_flow (variant 0), with the ids AnswerFragment2 looks up in its own
     * layout; a missing view is named in the exception.
     */
    public static ScrollFlowBinding bind(View rootView) {
        // id always holds the id of the latest lookup attempted, so after the chain it names the
        // first view that was not found.
        int id = R.id.close_button;
        TextButton closeButton = ViewBindings.findChildViewById(rootView, id);
        // Later views start null and stay null once an earlier lookup fails, because each step
        // below runs only if the view before it is non-null.
        ImageButton iconButton = null;
        FlowLayout flowOne = null, flowTwo = null, flowThree = null;
        LinearLayout listLayout = null;
        NestedScrollView scrollView = null;
        TextView titleText = null, subtitleText = null;
        LinearButton actionButton = null;
        // ViewBindings.findChildViewById is generic, so each assignment casts the found view to
        // the field's class and throws ClassCastException if the layout holds another class under
        // that id.
        if (closeButton != null) { id = R.id.icon_button; iconButton = ViewBindings.findChildViewById(rootView, id); }
        if (iconButton != null) { id = R.id.flow_1; flowOne = ViewBindings.findChildViewById(rootView, id); }
        if (flowOne != null) { id = R.id.flow_2; flowTwo = ViewBindings.findChildViewById(rootView, id); }
        if (flowTwo != null) { id = R.id.flow_3; flowThree = ViewBindings.findChildViewById(rootView, id); }
        if (flowThree != null) { id = R.id.linearLayout14; listLayout = ViewBindings.findChildViewById(rootView, id); }
        if (listLayout != null) { id = R.id.scrollview; scrollView = ViewBindings.findChildViewById(rootView, id); }
        if (scrollView != null) { id = R.id.title_txt; titleText = ViewBindings.findChildViewById(rootView, id); }
        if (titleText != null) { id = R.id.traslate_txt; subtitleText = ViewBindings.findChildViewById(rootView, id); }
        if (subtitleText != null) { id = R.id.action_button; actionButton = ViewBindings.findChildViewById(rootView, id); }
        // Checking only actionButton is enough, because it is the last lookup and stays null
        // whenever any earlier one failed. For example, if flow_2 is absent, flowTwo is null, the
        // later steps are skipped, id is still R.id.flow_2, and the message names that resource.
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root is cast to ConstraintLayout only after every child is found; any other root
        // class throws ClassCastException here.
        return new ScrollFlowBinding((ConstraintLayout) rootView, closeButton, iconButton, flowOne, flowTwo, flowThree,
                listLayout, scrollView, titleText, subtitleText, actionButton, 0);
    }
}
