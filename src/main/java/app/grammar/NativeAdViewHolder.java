package app.grammar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemLayoutBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The native ad row of GrammarAdapter and WordAdapter, over the ad card binding
 * (ItemLayoutBinding.inflateNativeAd, layout kind 9: advertiser, app icon, body, call to action,
 * headline, media, price, stars and store views). The row's ad view stays hidden until an ad has
 * been bound.
 */
public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final ItemLayoutBinding binding;

    public NativeAdViewHolder(ItemLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Registers the card's asset views with adView, fills them from nativeAd (an asset the ad does
     * not carry hides its view), then hands the ad to adView and shows it.
     */
    public final void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {
        TextView headline = (TextView) binding.iconView;
        TextView body = (TextView) binding.actionView;
        Button callToAction = (Button) binding.headerView;
        ImageView icon = (ImageView) binding.bodyView;
        TextView price = (TextView) binding.badgeView;
        RatingBar stars = (RatingBar) binding.titleView;
        TextView store = (TextView) binding.descriptionView;
        TextView advertiser = binding.contentView instanceof TextView ? (TextView) binding.contentView : null;

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);
        adView.setPriceView(price);
        adView.setStarRatingView(stars);
        adView.setStoreView(store);
        adView.setAdvertiserView(advertiser);
        adView.setMediaView((MediaView) binding.dividerView);

        headline.setText(nativeAd.getHeadline());
        showText(body, nativeAd.getBody());
        if (nativeAd.getCallToAction() == null) {
            callToAction.setVisibility(View.INVISIBLE);
        } else {
            callToAction.setVisibility(View.VISIBLE);
            callToAction.setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            icon.setVisibility(View.VISIBLE);
        }
        showText(price, nativeAd.getPrice());
        showText(store, nativeAd.getStore());
        if (nativeAd.getStarRating() == null) {
            stars.setVisibility(View.INVISIBLE);
        } else {
            stars.setRating(nativeAd.getStarRating().floatValue());
            stars.setVisibility(View.VISIBLE);
        }
        if (advertiser != null) {
            showText(advertiser, nativeAd.getAdvertiser());
        }

        adView.setNativeAd(nativeAd);
        adView.setVisibility(View.VISIBLE);
    }

    /** The same as {@link #bindNativeAd}; WordAdapter names it so. */
    public final void showNativeAd(NativeAd nativeAd, NativeAdView adView) {
        bindNativeAd(nativeAd, adView);
    }

    private static void showText(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
