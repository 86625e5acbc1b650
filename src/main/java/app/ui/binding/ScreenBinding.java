package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPurchasedStateView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointPaywallUpsellView;
import com.belmevex.heyjapan.view.view_custom.PlaceHolderView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;

// Shared by three layouts; layoutVariant tells which constructor filled the fields.
public final class ScreenBinding implements ViewBinding {


    /**
     * Casts follow layoutVariant. Variants 0 and 1 have a ConstraintLayout root, and any other
     * value is treated as the LinearLayout root of variant 2. A mismatched variant throws
     * ClassCastException.
     */
    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout)  rootLayout;
            case 1:
                return (ConstraintLayout)  rootLayout;
            default:
                return (LinearLayout)  rootLayout;
        }
    }
 

    /**
     * Variant 1, ConstraintLayout root. Field names do not match contents here: labelView5 holds
     * the RecyclerView, labelView11 the PlaceHolderView, extraView the SwitchableLinearBinding,
     * and several action and label fields hold ImageButtons.
     */
    public ScreenBinding(ConstraintLayout constraintLayout, ImageButton imageButton, TextButton buttonView, ImageButton imageButton2, ImageButton imageButton3, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageButton imageButton4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageButton imageButton5, ImageButton imageButton6, RecyclerView recyclerView, TextView textView, TextButton buttonView2, TextView textView2, View view, ConstraintLayout constraintLayout3, ImageButton imageButton7, LinearButton linearButton, View view2, LinearButton linearButton2, ConstraintLayout constraintLayout4, PlaceHolderView placeHolderView, SwitchableLinearBinding switchableLinearBinding, View view3) {
        this.layoutVariant = 1;
        this.rootLayout = constraintLayout;
        // imageView takes the first ImageButton here, while the ImageView arguments go to the
        // action and label fields.
        this.imageView = imageButton;
        this.primaryButton = buttonView;
        this.contentLayout = imageButton2;
        this.toolbarHolder = imageButton3;
        this.backButtonView = imageView;
        this.firstActionView = imageView2;
        this.secondActionView = imageView3;
        this.thirdActionView = imageView4;
        this.fourthActionView = imageButton4;
        this.fifthActionView = imageView5;
        this.sixthActionView = imageView6;
        this.labelView1 = imageView7;
        this.labelView2 = imageView8;
        this.labelView3 = imageButton5;
        this.labelView4 = imageButton6;
        this.labelView5 = recyclerView;
        this.titleText = textView;
        this.secondaryButton = buttonView2;
        this.labelView6 = textView2;
        this.progressView = view;
        this.footerLayout = constraintLayout3;
        this.labelView7 = imageButton7;
        this.labelView8 = linearButton;
        this.shimmerView = view2;
        this.labelView9 = linearButton2;
        this.labelView10 = constraintLayout4;
        this.labelView11 = placeHolderView;
        this.extraView = switchableLinearBinding;
        this.headerView = view3;
    }

    /**
     * Variant 2, LinearLayout root. footerLayout holds a LinearButton, labelView1 to labelView10
     * hold TextViews, labelView11 the paywall upsell view and extraView the IapPurchasedStateView.
     */
    public ScreenBinding(LinearLayout linearLayout, LinearButton linearButton, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout2, LinearButton linearButton2, FrameLayout frameLayout, FrameLayout frameLayout2, LinearButton linearButton3, LinearLayout linearLayout3, LinearButton linearButton4, LinearLayout linearLayout4, ProgressBar progressBar, ShimmerFrameLayout shimmerFrameLayout, TextButton buttonView, TextButton buttonView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, PlatinumTouchpointPaywallUpsellView platinumTouchpointPaywallUpsellView, IapPurchasedStateView iapPurchasedStateView) {
        this.layoutVariant = 2;
        this.rootLayout = linearLayout;
        this.footerLayout = linearButton;
        this.toolbarHolder = imageView;
        this.backButtonView = imageView2;
        this.imageView = imageView3;
        this.contentLayout = linearLayout2;
        this.firstActionView = linearButton2;
        this.secondActionView = frameLayout;
        this.thirdActionView = frameLayout2;
        this.fourthActionView = linearLayout3;
        this.fifthActionView = linearButton4;
        this.sixthActionView = linearLayout4;
        this.progressView = progressBar;
        this.shimmerView = shimmerFrameLayout;
        this.primaryButton = buttonView;
        this.secondaryButton = buttonView2;
        this.titleText = textView;
        this.headerView = textView2;
        this.labelView1 = textView3;
        this.labelView2 = textView4;
        this.labelView3 = textView5;
        this.labelView4 = textView6;
        this.labelView5 = textView7;
        this.labelView6 = textView8;
        this.labelView7 = textView9;
        this.labelView8 = textView10;
        this.labelView9 = textView11;
        this.labelView10 = textView12;
        this.labelView11 = platinumTouchpointPaywallUpsellView;
        this.extraView = iapPurchasedStateView;
    }

    // a constructor moved to app.ui.binding.ScreenVariant0Binding (nothing creates it).

    /**
     * 0, 1 or 2, fixed by the constructor used. Every other field's type and meaning depend on it,
     * so check it before casting any field.
     */
    public final int layoutVariant;
    public final ViewGroup rootLayout;
    /**
     * Typed Object because the variants store unrelated types here: an ImageButton, an ImageView
     * or a CheckableView.
     */
    public final Object toolbarHolder;
    public final View backButtonView;
    public final ImageView imageView;
    public final TextButton primaryButton;
    public final View contentLayout;
    public final View firstActionView;
    public final View secondActionView;
    public final View thirdActionView;
    public final View fourthActionView;
    public final View fifthActionView;
    public final View sixthActionView;
    public final View progressView;
    public final View shimmerView;
    public final View headerView;
    public final View labelView1;
    public final View labelView2;
    public final View labelView3;
    public final View labelView4;
    public final View labelView5;
    public final TextButton secondaryButton;
    public final TextView titleText;
    public final View labelView6;
    public final View labelView7;
    public final View labelView8;
    /**
     * A ViewGroup in every variant: a ConstraintLayout in variants 0 and 1, a LinearButton in
     * variant 2.
     */
    public final ViewGroup footerLayout;
    public final View labelView9;
    public final View labelView10;
    public final View labelView11;
    /**
     * Object because variant 1 stores a SwitchableLinearBinding here, not a View. Variants 0 and 2
     * store views.
     */
    public final Object extraView;
}
