/*
 * Custom view that inflates view_favorite_toggle, wraps its children in a FeatureCardsBinding, and
 * shows one of two drawables depending on its selected state. Construction throws a
 * NullPointerException naming the first required child the layout lacks. setSelected swaps the
 * icon only when the state actually changes.
 */
package app.ui.nav;

import com.belmevex.heyjapan.R;
import app.transport.dispatch.TaskDispatcher;
import app.ui.binding.FeatureCardsBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class FavoriteToggleView extends FrameLayout {

    public final TaskDispatcher callback;
    public boolean animating;
    public final int iconRes;
    public boolean pendingToggle;
    public boolean selected;

    public final Drawable selectedIcon;
    public final Drawable unselectedIcon;

    public final FeatureCardsBinding binding;

    public FavoriteToggleView(Context context, int iconRes, Drawable selectedIcon, Drawable unselectedIcon, TaskDispatcher callback) {
        super(context);
        this.selected = false;
        this.pendingToggle = false;
        this.animating = false;
        View view = LayoutInflater.from(context).inflate(R.layout.view_favorite_toggle, null, false);
        // missingId is updated before each lookup, so the exception below reports the first view
        // that was not found.
        int missingId = R.id.badge_button;
        TextButton badgeButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.badge_button);
        if (badgeButton != null) {
            missingId = R.id.second_view_0589;
            ImageView secondView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_view_0589);
            if (secondView != null) {
                // The inflated root fills both root slots of the binding and is added as this
                // view's child.
                ConstraintButton featuredCardsRoot = (ConstraintButton) view;
                binding = new FeatureCardsBinding(secondView, featuredCardsRoot, featuredCardsRoot, badgeButton);
                addView(featuredCardsRoot);
                this.iconRes = iconRes;
                this.selectedIcon = selectedIcon;
                this.unselectedIcon = unselectedIcon;
                this.callback = callback;
                // selected was set to false above, so the unselected icon is shown and applyStyle
                // always runs here.
                secondView.setImageDrawable(selected ? selectedIcon : unselectedIcon);
                if (selected) return;
                featuredCardsRoot.applyStyle(new TaskDispatcher(this, 9));
                return;
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into the name
        // used in the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // android.view.View
    public final boolean isSelected() {
        return this.selected;
    }

    @Override // android.view.View
    public void setSelected(boolean selected) {
        // An unchanged state returns early, so repeated calls do not reset the drawable.
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        ((ImageView) binding.secondView).setImageDrawable(selected ? selectedIcon : unselectedIcon);
    }
}
