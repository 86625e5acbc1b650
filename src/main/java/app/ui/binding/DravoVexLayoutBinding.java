/*
 * Holds the views of one binding as loosely typed fields, filled in different ways by three
 * constructors that stamp layoutVariant 2, 3 or 0. Callers construct it directly with views they
 * have already found; nothing here inflates a layout or looks up ids. Each constructor puts
 * different widget types into the same field, so the Object and View fields must be cast according
 * to layoutVariant. getRoot ignores the variant and returns rootLayout, the first argument of
 * every constructor.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexHeaderProgressView;
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexTagView;
import com.belmevex.heyjapan.view.FlowLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;

import info.hoang8f.android.segmented.SegmentedGroup;


public final class DravoVexLayoutBinding implements ViewBinding {
    /**
     * 2, 3 or 0 depending on the constructor; it tells a caller which widget type sits in each
     * shared field but does not change what getRoot returns.
     */
    public final int layoutVariant;
    public final ConstraintLayout rootLayout;
    public final Object actionButton;
    /**
     * Receives an ImageButton in all three constructors, and the assignment compiles, so that
     * ImageButton class is an ImageView.
     */
    public final ImageView coverImage;
    public final View loadingView;
    public final View tagLayout;
    public final View thumbnailView;
    public final View secondaryView;
    public final View statusView;
    public final View footerView;
    public final View contentView;
    public final View extraView;
    public final TextView titleText;
    public final Object subtitleButton;
    public final View dividerView;
    public final View panelView;
    public final View overlayView;
    public final Object sideButton;
    public final Object bannerTagView;
    /**
     * Typed Object so each variant can store its own type: bannerView is a plain View in variant
     * 2, a ConstraintLayout in variant 3 and a DravoVexBannerView in variant 0, while pagerView is
     * a View, a SpinKitView and a ViewPager2 respectively.
     */
    public final Object bannerView;
    public final Object pagerView;
    public final Object headerProgressView;

    // a constructor moved to app.ui.binding.DravoVexLayoutVariant4Binding (nothing creates it).

    public DravoVexLayoutBinding(ConstraintLayout rootLayout, ImageButton imageButton, TextButton textButton, TextButton textButton2, ConstraintLayout constraintLayout, SpinKitView spinKitView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, View view, View view2, View view3, View view4, LinearLayout linearLayout, ConstraintLayout constraintLayout2) {
        this.rootLayout = rootLayout;
        this.coverImage = imageButton;
        this.secondaryView = textButton;
        this.actionButton = textButton2;
        this.thumbnailView = constraintLayout;
        this.loadingView = spinKitView;
        this.titleText = textView;
        this.subtitleButton = textView2;
        this.statusView = textView3;
        this.footerView = textView4;
        this.extraView = textView5;
        this.panelView = textView6;
        this.overlayView = textView7;
        this.contentView = textView8;
        this.sideButton = textView9;
        this.dividerView = view;
        this.bannerTagView = view2;
        this.bannerView = view3;
        this.pagerView = view4;
        this.tagLayout = linearLayout;
        this.headerProgressView = constraintLayout2;
        this.layoutVariant = 2;
    }

    /**
     * Variant 3: the three FrameButtons go to dividerView, contentView and headerProgressView, the
     * FlowLayout goes to panelView, and the second ImageButton goes to thumbnailView.
     */
    public DravoVexLayoutBinding(ConstraintLayout rootLayout, TextButton textButton, FrameButton frameButton, TextButton textButton2, ImageButton imageButton, TextButton textButton3, TextButton textButton4, RelativeButton relativeButton, TextButton textButton5, FlowLayout flowLayout, ImageButton imageButton2, ImageView imageView, ImageView imageView2, FrameButton frameButton2, TextView textView, TextView textView2, TextView textView3, TextButton textButton6, ConstraintLayout constraintLayout, SpinKitView spinKitView, FrameButton frameButton3, LinearButton linearButton) {
        this.rootLayout = rootLayout;
        this.secondaryView = textButton;
        this.dividerView = frameButton;
        this.actionButton = textButton2;
        this.coverImage = imageButton;
        this.tagLayout = textButton3;
        this.statusView = textButton4;
        this.footerView = relativeButton;
        this.extraView = textButton5;
        this.panelView = flowLayout;
        this.thumbnailView = imageButton2;
        this.loadingView = imageView;
        this.overlayView = imageView2;
        this.contentView = frameButton2;
        this.titleText = textView;
        this.subtitleButton = textView2;
        this.sideButton = textView3;
        this.bannerTagView = textButton6;
        this.bannerView = constraintLayout;
        this.pagerView = spinKitView;
        this.headerProgressView = frameButton3;
        this.layoutVariant = 3;
    }

    // a constructor moved to app.ui.binding.DravoVexLayoutVariant1Binding (nothing creates it).

    public DravoVexLayoutBinding(ConstraintLayout rootLayout, ImageButton imageButton, TextButton textButton, ImageButton imageButton2, TextButton textButton2, View view, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearButton linearButton, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, ProgressBar progressBar, ShimmerFrameLayout shimmerFrameLayout, TextView textView, TextView textView2, DravoVexTagView dravoVexTagView, DravoVexBannerView dravoVexBannerView, ViewPager2 viewPager2, DravoVexHeaderProgressView dravoVexHeaderProgressView) {
        this.rootLayout = rootLayout;
        this.coverImage = imageButton;
        this.secondaryView = textButton;
        this.thumbnailView = imageButton2;
        this.actionButton = textButton2;
        this.dividerView = view;
        this.loadingView = imageView;
        this.tagLayout = linearLayout;
        this.statusView = linearLayout2;
        this.overlayView = linearButton;
        this.footerView = linearLayout3;
        this.extraView = linearLayout4;
        this.panelView = linearLayout5;
        this.contentView = progressBar;
        this.sideButton = shimmerFrameLayout;
        this.titleText = textView;
        this.subtitleButton = textView2;
        this.bannerTagView = dravoVexTagView;
        this.bannerView = dravoVexBannerView;
        this.pagerView = viewPager2;
        this.headerProgressView = dravoVexHeaderProgressView;
        this.layoutVariant = 0;
    }

    @Override // ViewBindingHolder
    public final View getRoot() {
        // Every layoutVariant value, including 2 and 3, falls into the shared case 0/default
        // branch, so the switch always yields rootLayout.
        int i = this.layoutVariant;
        ConstraintLayout constraintLayout = this.rootLayout;
        switch (i) {
            case 0:
            default:
                return constraintLayout;
        }
    }

}
