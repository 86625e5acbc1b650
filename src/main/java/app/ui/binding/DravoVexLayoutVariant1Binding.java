package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * A constructor of the merged DravoVexLayoutBinding, moved here because nothing in the tree creates it: its
 * parameter type CheckableView is in no file (the tree's only CheckableView is BelmeRiaFragment7's
 * click action of that name, not a view). The lines are as they stood there; the fields are the
 * ones it sets.
 */
public final class DravoVexLayoutVariant1Binding {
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
     * Variant 1. contentView holds a ProgressBar and extraView holds a SegmentedGroup. The two
     * radio buttons go to loadingView and tagLayout.
     */
    public DravoVexLayoutVariant1Binding(ConstraintLayout rootLayout, CheckableView checkableView, ImageButton imageButton, RadioButton radioButton, RadioButton radioButton2, ImageButton imageButton2, TextButton textButton, ImageButton imageButton3, ConstraintLayout constraintLayout, ProgressBar progressBar, SegmentedGroup segmentedGroup, TextView textView, TextView textView2, View view, View view2, View view3, View view4, View view5, View view6, View view7, FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.actionButton = checkableView;
        this.coverImage = imageButton;
        this.loadingView = radioButton;
        this.tagLayout = radioButton2;
        this.thumbnailView = imageButton2;
        this.secondaryView = textButton;
        this.statusView = imageButton3;
        this.footerView = constraintLayout;
        this.contentView = progressBar;
        this.extraView = segmentedGroup;
        this.titleText = textView;
        this.subtitleButton = textView2;
        this.dividerView = view;
        this.panelView = view2;
        this.overlayView = view3;
        this.sideButton = view4;
        this.bannerTagView = view5;
        this.bannerView = view6;
        this.pagerView = view7;
        this.headerProgressView = frameLayout;
        this.layoutVariant = 1;
    }
}
