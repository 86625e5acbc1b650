package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * A constructor of the merged ItemLayoutBinding, moved here because nothing in the tree creates it: its
 * parameter types (PageBinding, DetailPageBinding) are in no file. The lines are as they stood
 * there; the fields are the ones it sets.
 */
public final class ItemLayoutVariant2Binding {
    public final Object actionView;
    public final Object badgeView;
    public final Object bodyView;
    public final Object contentView;
    public final Object descriptionView;
    public final Object dividerView;
    public final Object footerView;
    public final Object headerView;
    public final Object iconView;
    public final Object layoutKind;
    public final Object overlayView;
    public final Object rootLayout;
    public final Object titleView;

    /**
     * Kind 1: the root is the ConstraintLayout in contentView. titleView, descriptionView and
     * overlayView receive nested bindings, not views.
     */
    public ItemLayoutVariant2Binding(
            ConstraintLayout contentView,
            TextButton bodyView,
            TextButton actionView,
            TextButton headerView,
            TextButton iconView,
            EditText dividerView,
            ViewFlipper badgeView,
            PageBinding titleView,
            DetailPageBinding descriptionView,
            PageBinding overlayView,
            LinearLayout rootLayout,
            TextView footerView
    ) {
        this.layoutKind = 1;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.actionView = actionView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.rootLayout = rootLayout;
        this.footerView = footerView;
    }
}
