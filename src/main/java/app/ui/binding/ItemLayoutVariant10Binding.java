package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexGenerateProgressView;

/**
 * The kind 10 constructor of the merged ItemLayoutBinding, moved here because nothing in the tree
 * creates it: its DravoVexGenerateProgressView view is in no file. The lines are as they stood
 * there; the fields are the ones it sets.
 */
public final class ItemLayoutVariant10Binding {
    public final Object actionView;
    public final Object badgeView;
    public final Object bodyView;
    public final Object contentView;
    public final Object descriptionView;
    public final Object dividerView;
    public final Object footerView;
    public final Object headerView;
    public final Object iconView;
    public final int layoutKind;
    public final Object overlayView;
    public final Object rootLayout;
    public final Object titleView;

    /**
     * Kind 10: the root is the LinearButton in actionView. rootLayout holds a LinearLayout that is
     * not the root.
     */
    public ItemLayoutVariant10Binding(
            LinearButton actionView,
            LinearLayout rootLayout,
            LinearLayout contentView,
            LinearLayout bodyView,
            DravoVexGenerateProgressView headerView,
            RecyclerView iconView,
            RecyclerView dividerView,
            TextButton badgeView,
            TextButton titleView,
            TextView descriptionView,
            TextView overlayView,
            View footerView
    ) {
        this.layoutKind = 10;
        this.actionView = actionView;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.overlayView = overlayView;
        this.footerView = footerView;
    }
}
