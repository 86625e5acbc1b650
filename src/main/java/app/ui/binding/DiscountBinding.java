package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;

/**
 * View binding for fragment_percent_badge_paywall, the discount (percent badge) paywall of
 * app.lessons.PercentBadgeFragment. The field names are the ones PercentBadgeFragment reads; each
 * view is the one of the PaywallDialogUiImpl slot it is passed to there: textReviewCount and
 * textTitle are the CTA price and original price, buttonCtaSale the sale badge, buttonCtaMonthly,
 * buttonCtaYearly and buttonCtaPurchase the countdown's hour, minute and second boxes, textCtaPrice
 * and textCtaOriginalPrice the countdown's two separators, imageMascotDefault the light effect,
 * imageMascotCentered the default mascot, layoutSocialProof the high-performance title block, and
 * flowTags / textCountdownTitle that title's token flow and its template text.
 */
public final class DiscountBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout root;
    public final ConstraintLayout layoutPaywallRoot;
    public final LinearLayout layoutBottom;
    public final NestedScrollView scrollContent;
    public final RecyclerView recyclerFeatures;
    public final ImageButton buttonClose;
    public final TextButton buttonViewOtherPromotions;
    public final ConstraintButton buttonCtaLifetime;
    public final TextView textReviewCount;
    public final TextView textTitle;
    public final TextButton buttonCtaSale;
    public final TextView textOfferEnds;
    public final TextButton buttonCtaMonthly;
    public final TextButton buttonCtaYearly;
    public final TextButton buttonCtaPurchase;
    public final TextView textCtaPrice;
    public final TextView textCtaOriginalPrice;
    public final ImageView imageMascotDefault;
    public final ImageView imageMascotCentered;
    public final LinearLayout layoutSocialProof;
    public final FlowLayout flowTags;
    public final TextView textCountdownTitle;

    private DiscountBinding(ConstraintLayout rootView, ConstraintLayout layoutPaywallRoot, LinearLayout layoutBottom, NestedScrollView scrollContent, RecyclerView recyclerFeatures, ImageButton buttonClose, TextButton buttonViewOtherPromotions, ConstraintButton buttonCtaLifetime, TextView textReviewCount, TextView textTitle, TextButton buttonCtaSale, TextView textOfferEnds, TextButton buttonCtaMonthly, TextButton buttonCtaYearly, TextButton buttonCtaPurchase, TextView textCtaPrice, TextView textCtaOriginalPrice, ImageView imageMascotDefault, ImageView imageMascotCentered, LinearLayout layoutSocialProof, FlowLayout flowTags, TextView textCountdownTitle) {
        this.rootView = rootView;
        this.root = rootView;
        this.layoutPaywallRoot = layoutPaywallRoot;
        this.layoutBottom = layoutBottom;
        this.scrollContent = scrollContent;
        this.recyclerFeatures = recyclerFeatures;
        this.buttonClose = buttonClose;
        this.buttonViewOtherPromotions = buttonViewOtherPromotions;
        this.buttonCtaLifetime = buttonCtaLifetime;
        this.textReviewCount = textReviewCount;
        this.textTitle = textTitle;
        this.buttonCtaSale = buttonCtaSale;
        this.textOfferEnds = textOfferEnds;
        this.buttonCtaMonthly = buttonCtaMonthly;
        this.buttonCtaYearly = buttonCtaYearly;
        this.buttonCtaPurchase = buttonCtaPurchase;
        this.textCtaPrice = textCtaPrice;
        this.textCtaOriginalPrice = textCtaOriginalPrice;
        this.imageMascotDefault = imageMascotDefault;
        this.imageMascotCentered = imageMascotCentered;
        this.layoutSocialProof = layoutSocialProof;
        this.flowTags = flowTags;
        this.textCountdownTitle = textCountdownTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DiscountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_percent_badge_paywall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DiscountBinding bind(View rootView) {
        int id;
        id = R.id.layout_paywall_root;
        ConstraintLayout layoutPaywallRoot = ViewBindings.findChildViewById(rootView, id);
        if (layoutPaywallRoot == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_bottom;
        LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
        if (layoutBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.scroll_content;
        NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
        if (scrollContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.recycler_features;
        RecyclerView recyclerFeatures = ViewBindings.findChildViewById(rootView, id);
        if (recyclerFeatures == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.button_close;
        ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
        if (buttonClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.button_view_other_promotions;
        TextButton buttonViewOtherPromotions = ViewBindings.findChildViewById(rootView, id);
        if (buttonViewOtherPromotions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.button_cta_lifetime;
        ConstraintButton buttonCtaLifetime = ViewBindings.findChildViewById(rootView, id);
        if (buttonCtaLifetime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_review_count;
        TextView textReviewCount = ViewBindings.findChildViewById(rootView, id);
        if (textReviewCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.button_cta_sale;
        TextButton buttonCtaSale = ViewBindings.findChildViewById(rootView, id);
        if (buttonCtaSale == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_offer_ends;
        TextView textOfferEnds = ViewBindings.findChildViewById(rootView, id);
        if (textOfferEnds == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.button_cta_monthly;
        TextButton buttonCtaMonthly = ViewBindings.findChildViewById(rootView, id);
        if (buttonCtaMonthly == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.button_cta_yearly;
        TextButton buttonCtaYearly = ViewBindings.findChildViewById(rootView, id);
        if (buttonCtaYearly == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.button_cta_purchase;
        TextButton buttonCtaPurchase = ViewBindings.findChildViewById(rootView, id);
        if (buttonCtaPurchase == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_cta_price;
        TextView textCtaPrice = ViewBindings.findChildViewById(rootView, id);
        if (textCtaPrice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_cta_original_price;
        TextView textCtaOriginalPrice = ViewBindings.findChildViewById(rootView, id);
        if (textCtaOriginalPrice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.image_mascot_default;
        ImageView imageMascotDefault = ViewBindings.findChildViewById(rootView, id);
        if (imageMascotDefault == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.image_mascot_centered;
        ImageView imageMascotCentered = ViewBindings.findChildViewById(rootView, id);
        if (imageMascotCentered == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_social_proof;
        LinearLayout layoutSocialProof = ViewBindings.findChildViewById(rootView, id);
        if (layoutSocialProof == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.flow_tags;
        FlowLayout flowTags = ViewBindings.findChildViewById(rootView, id);
        if (flowTags == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_countdown_title;
        TextView textCountdownTitle = ViewBindings.findChildViewById(rootView, id);
        if (textCountdownTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new DiscountBinding((ConstraintLayout) rootView, layoutPaywallRoot, layoutBottom, scrollContent, recyclerFeatures, buttonClose, buttonViewOtherPromotions, buttonCtaLifetime, textReviewCount, textTitle, buttonCtaSale, textOfferEnds, buttonCtaMonthly, buttonCtaYearly, buttonCtaPurchase, textCtaPrice, textCtaOriginalPrice, imageMascotDefault, imageMascotCentered, layoutSocialProof, flowTags, textCountdownTitle);
    }
}
