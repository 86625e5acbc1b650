package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A constructor of the merged DravoVexLayoutBinding, moved here because nothing in the tree creates it: its
 * parameter types (IncludedItemBinding, IncludedLayoutBinding) are in no file. The lines are as they stood there; the
 * fields are the ones it sets.
 */
public final class DravoVexLayoutVariant4Binding {
    public final Object actionButton;
    public final Object bannerTagView;
    public final Object bannerView;
    public final Object contentView;
    public final Object coverImage;
    public final Object dividerView;
    public final Object extraView;
    public final Object footerView;
    public final Object headerProgressView;
    public final int layoutVariant;
    public final Object loadingView;
    public final Object overlayView;
    public final Object pagerView;
    public final Object panelView;
    public final Object rootLayout;
    public final Object secondaryView;
    public final Object sideButton;
    public final Object statusView;
    public final Object subtitleButton;
    public final Object tagLayout;
    public final Object thumbnailView;
    public final Object titleText;

    /**
     * Variant 4. The last six arguments are included bindings, not views. They go to sideButton,
     * subtitleButton and the four banner, pager and header fields. The first image view becomes
     * loadingView and the second becomes coverImage.
     */
    public DravoVexLayoutVariant4Binding(ConstraintLayout rootLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ConstraintLayout constraintLayout, TextView textView, View view, View view2, View view3, View view4, View view5, View view6, View view7, IncludedItemBinding itemBinding, IncludedItemBinding itemBinding2, IncludedItemBinding itemBinding3, IncludedItemBinding itemBinding4, IncludedItemBinding itemBinding5, IncludedLayoutBinding layoutBinding) {
        this.rootLayout = rootLayout;
        this.loadingView = imageView;
        this.coverImage = imageView2;
        this.thumbnailView = imageView3;
        this.secondaryView = imageView4;
        this.actionButton = imageView5;
        this.tagLayout = constraintLayout;
        this.titleText = textView;
        this.dividerView = view;
        this.statusView = view2;
        this.footerView = view3;
        this.extraView = view4;
        this.panelView = view5;
        this.overlayView = view6;
        this.contentView = view7;
        this.sideButton = itemBinding;
        this.subtitleButton = itemBinding2;
        this.bannerTagView = itemBinding3;
        this.bannerView = itemBinding4;
        this.pagerView = itemBinding5;
        this.headerProgressView = layoutBinding;
        this.layoutVariant = 4;
    }
}
