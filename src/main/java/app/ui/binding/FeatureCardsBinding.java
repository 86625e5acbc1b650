/*
 * Wraps one of many small layouts as a root ViewGroup plus up to two kept child views, tagged by
 * layoutVariant. The fixed-variant constructors (1, 11, 20, 26, 28) each keep the root and two of
 * their arguments. The two generic constructors take the variant as a parameter; bind, inflate and
 * inflateFlow use them for variants 12, 16, 19 and 15. getRoot casts the stored root, or firstView
 * for variants 6 and 21, to the class that variant's layout uses, so a variant that does not match
 * the stored view throws ClassCastException.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBankInfoItemView;
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingAlphabetChoiceView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.view.view_custom.alphabet.AlphabetSVGCanvasView;


public final class FeatureCardsBinding implements ViewBinding {
    /**
     * Selects the root cast in getRoot: values 0 to 28 each have their own case, and any other
     * value is treated as an OnboardingAlphabetChoiceView.
     */
    public final int layoutVariant;
    public final ViewGroup rootGroup;
    public final View firstView;
    public final View secondView;

    public FeatureCardsBinding(LinearLayout rootGroup, ImageView imageView, FrameButton frameButton, ConstraintButton constraintButton) {
        this.rootGroup = rootGroup;
        this.secondView = constraintButton;
        this.firstView = frameButton;
        this.layoutVariant = 20;
    }

    public FeatureCardsBinding(LinearButton rootGroup, TextButton textButton, TextButton textButton2, ImageButton imageButton, TextButton textButton3, EditText editText, TextView textView, TextView textView2) {
        this.rootGroup = rootGroup;
        this.firstView = editText;
        this.secondView = textView2;
        this.layoutVariant = 1;
    }

    public FeatureCardsBinding(FrameLayout rootGroup, PlatinumTouchpointCardView platinumTouchpointCardView, FrameLayout frameLayout) {
        this.rootGroup = rootGroup;
        this.secondView = platinumTouchpointCardView;
        this.firstView = frameLayout;
        this.layoutVariant = 11;
    }

    public FeatureCardsBinding(IapBankInfoItemView rootGroup, ImageButton imageButton, TextView textView, TextView textView2) {
        this.rootGroup = rootGroup;
        this.firstView = imageButton;
        this.secondView = textView2;
        this.layoutVariant = 26;
    }

    /**
     * Generic constructor, used when the second argument's static type is not FrameLayout. Java
     * overload resolution picks the constructor below whenever it is a FrameLayout, and that
     * constructor swaps which argument becomes the root.
     */
    public FeatureCardsBinding(ViewGroup rootGroup, View view, View view2, int i) {
        this.layoutVariant = i;
        this.rootGroup = rootGroup;
        this.firstView = view;
        this.secondView = view2;
    }

    // Here the given group is kept as the first view and the frame layout is the root.
    public FeatureCardsBinding(ViewGroup viewGroup, FrameLayout frameLayout, View view2, int i) {
        // For variants 6 and 21, getRoot returns firstView instead of rootGroup, cast to
        // RelativeLayout or LinearLayout.
        this.layoutVariant = i;
        this.firstView = viewGroup;
        this.rootGroup = frameLayout;
        this.secondView = view2;
    }

    /**
     * Variant 28: the root is the first ConstraintButton argument, not the leading ImageView; the
     * ImageView is kept as secondView and the TextButton becomes firstView.
     */
    public FeatureCardsBinding(ImageView imageView, ConstraintButton constraintButton, ConstraintButton constraintButton2, TextButton textButton) {
        this.rootGroup = constraintButton;
        this.firstView = textButton;
        this.secondView = imageView;
        this.layoutVariant = 28;
    }

    public static FeatureCardsBinding bind(View view) {
        // The notebook theme legend (vocab_notebook_legend_fragment): variant 12, its card strip and
        // the list its rows go into.
        LinearLayout layoutLegendItems = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_legend_items);
        // Whether layout_legend_items is present decides which layout was passed. If it is found,
        // the view is the legend; if not, the view is treated as the header layout, and no
        // exception is raised for the absent legend id.
        if (layoutLegendItems != null) {
            // The card is looked up with plain findViewById and no required check, so it can be
            // null here, and getLayoutLegendCard then returns null. findViewById also matches the
            // root itself if the root carries that id.
            View layoutLegendCard = view.findViewById(R.id.layout_legend_card);
            return new FeatureCardsBinding((LinearLayout) view, layoutLegendCard, layoutLegendItems, 12);
        }
        // i holds the id to report if binding fails: header_title_text while the header is absent,
        // then platinum_touchpoint_home_cycle_card once the header is found but the card is not. A
        // view with neither layout_legend_items nor header_title_text therefore reports
        // header_title_text.
        int i = R.id.header_title_text;
        LineHeightTextView headerTitleText = (LineHeightTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header_title_text);
        if (headerTitleText != null) {
            // The root is cast to LinearLayout only after the header was found, so a root of
            // another type fails with ClassCastException before the card lookup.
            LinearLayout linearLayout = (LinearLayout) view;
            PlatinumTouchpointCardView platinumTouchpointHomeCycleCard = (PlatinumTouchpointCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.platinum_touchpoint_home_cycle_card);
            if (platinumTouchpointHomeCycleCard != null) {
                return new FeatureCardsBinding(linearLayout, headerTitleText, platinumTouchpointHomeCycleCard, 16);
            }
            i = R.id.platinum_touchpoint_home_cycle_card;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FeatureCardsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The view is always added to viewGroup right after inflating, so viewGroup must not be
        // null. The view stays attached even if a required child is missing and the method throws.
        View inflate = layoutInflater.inflate(R.layout.feature_cards_2, viewGroup, false);
        viewGroup.addView(inflate);
        // i3 holds the id to report and advances as each lookup succeeds; the first lookup only
        // checks that the TextView exists and does not keep it.
        int i3 = 2131366816;
        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131366816) != null) {
            i3 = R.id.button_item;
            ConstraintButton constraintButton = (ConstraintButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.button_item);
            if (constraintButton != null) {
                i3 = 2131367475;
                AlphabetSVGCanvasView alphabetSVGCanvasView = (AlphabetSVGCanvasView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131367475);
                if (alphabetSVGCanvasView != null) {
                    return new FeatureCardsBinding((LinearLayout) inflate, constraintButton, alphabetSVGCanvasView, 19);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
    }

    public static FeatureCardsBinding inflateFlow(LayoutInflater layoutInflater, FlowLayout flowLayout) {
        // Inflated against flowLayout only to get layout params; unlike inflate, this method does
        // not add the view, so the caller must add it to the flow.
        View inflate = layoutInflater.inflate(R.layout.feature_cards_1, flowLayout, false);
        int i = 2131363258;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363258);
        if (imageView != null) {
            i = 2131365568;
            BelmeRiaLineBoxTextView belmeRiaLineBoxTextView = (BelmeRiaLineBoxTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131365568);
            if (belmeRiaLineBoxTextView != null) {
                // ImageView is not a FrameLayout, so the generic constructor is used: variant 15
                // keeps the image as firstView and the line-box text view as secondView.
                return new FeatureCardsBinding((LinearLayout) inflate, imageView, belmeRiaLineBoxTextView, 15);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /** The legend's card strip (variant 12). */
    public final View getLayoutLegendCard() {
        // Does not check layoutVariant; on other variants it returns whatever firstView holds.
        return this.firstView;
    }

    /** The list the legend's rows go into (variant 12). */
    public final LinearLayout getLayoutLegendItems() {
        // Throws ClassCastException when secondView is not a LinearLayout, which depends on the
        // variant that built this binding.
        return (LinearLayout) this.secondView;
    }

    @Override // ViewBindingHolder
    public final View getRoot() {
        // Each case casts to the root class of its variant's layout. The cast converts nothing; it
        // only fails fast with ClassCastException when the stored view has another type. Variants
        // 6 and 21 return firstView, the field the FrameLayout-taking generic constructor fills
        // with its first argument.
        int i = this.layoutVariant;
        ViewGroup viewGroup = this.rootGroup;
        switch (i) {
            case 0:
                return (FrameLayout) viewGroup;
            case 1:
                return (LinearButton) viewGroup;
            case 2:
                return (LinearButton) viewGroup;
            case 3:
                return (RelativeButton) viewGroup;
            case 4:
                return (LinearButton) viewGroup;
            case 5:
                return (RelativeButton) viewGroup;
            case 6:
                return (RelativeLayout) this.firstView;
            case 7:
                return (ConstraintLayout) viewGroup;
            case 8:
                return (NestedScrollView) viewGroup;
            case 9:
                return (ConstraintLayout) viewGroup;
            case 10:
                return (LinearLayout) viewGroup;
            case 11:
                return (FrameLayout) viewGroup;
            case 12:
                return (LinearLayout) viewGroup;
            case 13:
                return (LinearButton) viewGroup;
            case 14:
                return (RelativeButton) viewGroup;
            case 15:
                return (LinearLayout) viewGroup;
            case 16:
                return (LinearLayout) viewGroup;
            case 17:
                return (LinearLayout) viewGroup;
            case 18:
                return (FrameLayout) viewGroup;
            case 19:
                return (LinearLayout) viewGroup;
            case 20:
                return (LinearLayout) viewGroup;
            case 21:
                return (LinearLayout) this.firstView;
            case 22:
                return (FrameLayout) viewGroup;
            case 23:
                return (HomeLearningBannerView) viewGroup;
            case 24:
                return (FrameButton) viewGroup;
            case 25:
                return (LinearLayout) viewGroup;
            case 26:
                return (IapBankInfoItemView) viewGroup;
            case 27:
                return (ConstraintLayout) viewGroup;
            case 28:
                return (ConstraintButton) viewGroup;
            default:
                return (OnboardingAlphabetChoiceView) viewGroup;
        }
    }

}
