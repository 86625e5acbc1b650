/*
 * Holds view references for one screen in two shapes, and the constructor used decides which: the
 * first records state 1, the second state 0. Fields are typed as broad View, ViewGroup or base
 * widget types, so that each constructor can put a different concrete widget in the same slot. The
 * class does no lookups of its own; callers pass in views they already hold. getRoot returns the
 * same rootLayout whatever the state.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView;


@SuppressWarnings({"JavaDoc", "unused"})
public final class MainScreenBinding implements ViewBinding {
    // 1 when built by the first constructor and 0 when built by the second. getRoot reads it but
    // gives the same answer in both cases.
    public final int state;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout container;
    // Typed as ViewGroup so it can hold the ViewPager2 of state 1 or the RecyclerView of state 0;
    // code that needs widget-specific calls must cast to the type that matches state.
    public final ViewGroup listView;
    // A HorizontalScrollView in state 1 and an ImageButton in state 0.
    public final View backView;
    public final LinearButton primaryButton;
    public final LinearButton secondaryButton;
    // A LottieAnimationView in state 1 and a RelativeLayout in state 0.
    public final View overlayView;
    @NonNull
    public final ImageView imageView;
    // A ProgressBar in state 1 and a NestedScrollView in state 0, hence the View type.
    public final View scrollContainer;
    public final TextView labelView;
    public final TextView counterView;
    public final TextView hintView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View textButton;
    // An OldMainNavigationView in state 1 and a LinearButton in state 0.
    public final View tertiaryButton;
    public final SimpleLayoutBinding includedBinding;
    // A ConstraintLayout in state 1 and an appcompat SearchView in state 0.
    public final ViewGroup searchView;

    // Stores each argument in the field of the same name, except rootView, which goes to
    // rootLayout, and marks the result as state 1.
    public MainScreenBinding(ConstraintLayout rootView, SimpleLayoutBinding includedBinding, LinearButton primaryButton,
                             ConstraintLayout container, HorizontalScrollView backView, ImageView imageView,
                             LottieAnimationView textButton, LottieAnimationView overlayView,
                             ViewPager2 listView, ProgressBar scrollContainer,
                             TextView labelView, TextView counterView, TextView hintView,
                             TextView titleView, TextView subtitleView,
                             LinearButton secondaryButton,
                             OldMainNavigationView tertiaryButton, ConstraintLayout searchView) {
        state = 1;
        this.rootLayout = rootView;
        this.includedBinding = includedBinding;
        this.primaryButton = primaryButton;
        this.container = container;
        this.backView = backView;
        this.imageView = imageView;
        this.textButton = textButton;
        this.overlayView = overlayView;
        this.listView = listView;
        this.scrollContainer = scrollContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.labelView = labelView;
        this.counterView = counterView;
        this.hintView = hintView;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.searchView = searchView;
    }

    // Arguments go to fields by position, and most names differ: titleView goes to textButton,
    // iconView to imageView, buttonContainer to overlayView, itemsLayout to listView,
    // pauseAreaLayout to titleView and resumeButton to primaryButton. Read the body before you
    // reorder any call.
    public MainScreenBinding(ConstraintLayout rootLayout, SimpleLayoutBinding includedBinding, ImageButton backView,
                             TextButton titleView, ImageButton iconView, RelativeLayout buttonContainer,
                             RecyclerView itemsLayout, NestedScrollView linearLayout, TextView titleView1, TextView navigationView,
                             TextView buttonIconView, TextView pauseAreaLayout, TextView pauseButton, LinearButton resumeButton,
                             ConstraintLayout downArrowMenuView, SearchView progressBarLayout,
                             LinearButton buttonLayout, LinearButton optionsBoxLayout) {
        this.state = 0;
        this.rootLayout = rootLayout;
        this.includedBinding = includedBinding;
        this.backView = backView;
        this.textButton = titleView;
        this.imageView = iconView;
        this.overlayView = buttonContainer;
        this.listView = itemsLayout;
        this.scrollContainer = linearLayout;
        this.labelView = titleView1;
        this.counterView = navigationView;
        this.hintView = buttonIconView;
        this.titleView = pauseAreaLayout;
        this.subtitleView = pauseButton;
        this.primaryButton = resumeButton;
        this.container = downArrowMenuView;
        this.searchView = progressBarLayout;
        this.secondaryButton = buttonLayout;
        this.tertiaryButton = optionsBoxLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Both cases and the fallback return rootLayout, so state never changes which view is the
        // root.
        switch (this.state) {
            case 0: {
                return rootLayout;
            }
            case 1: {
                return rootLayout;
            }
        }
        return rootLayout;
    }
}
