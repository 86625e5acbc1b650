package com.belmevex.heyjapan.view.premium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.ItemPackagePremiumBinding;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

/**
 * One package row of the premium screens (PremiumV2Fragment, BottomSheetPremium), laid out by
 * item_package_premium: the package length, its price after the in-house coupon and, where bank
 * transfer is offered, the transfer cut, the price before the sale percent crossed out, the
 * percent badge and the coupon line. A tap reports the package id to the callback, which opens
 * the invoice for the matching package. The labels and the price arithmetic are those of
 * PackagePremiumAdapter, which draws the same rows for the older screen.
 */
public class PremiumPackageItemView extends FrameLayout {
    public final ItemPackagePremiumBinding binding;
    public final String idPackage;

    public PremiumPackageItemView(Context context, String idPackage, long priceOrigin, int percent, String currency,
                                  boolean bestChoice, int themeID, PackagePremiumObject.SkuAdsInHouse sku,
                                  String countryCode, StringCallback callback) {
        super(context);
        this.idPackage = idPackage;
        binding = ItemPackagePremiumBinding.inflate(LayoutInflater.from(context), this, true);
        String id = idPackage != null ? idPackage : "";
        if (id.contains("heyj_preforever") || id.contains("heyj_lifetime"))
            binding.tvPackage.setText(R.string.lifetime);
        else if (id.contains("heyj_pre12months"))
            binding.tvPackage.setText(R.string.month_12);
        else if (id.contains("heyj_pre6months"))
            binding.tvPackage.setText(R.string.month_6);
        else if (id.contains("heyj_pre3months"))
            binding.tvPackage.setText(R.string.month_3);
        else
            binding.tvPackage.setText("");

        // The highlighted package carries the best-choice mark and the selected card look.
        binding.ivBestChoice.setVisibility(bestChoice ? View.VISIBLE : View.GONE);
        binding.itemView.setBackground(ContextCompat.getDrawable(context, bestChoice
                ? (themeID == 0 ? R.drawable.bg_button_white_24_light : R.drawable.bg_button_gray_10)
                : (themeID == 0 ? R.drawable.bg_button_gray_9 : R.drawable.bg_button_gray_12)));

        float priceFloat = GlobalHelper.getPriceV2(priceOrigin);
        if (percent == 0 || percent >= 100) {
            binding.viewSale.setVisibility(View.INVISIBLE);
            binding.viewPriceOrigin.setVisibility(View.INVISIBLE);
            binding.tvPercent.setText("");
        } else {
            binding.viewSale.setVisibility(View.VISIBLE);
            binding.viewPriceOrigin.setVisibility(View.VISIBLE);
            binding.tvPercent.setText(percent + "%");
            // The store price is the sale price; the price before the percent is worked back.
            float before = (percent * priceFloat) / (100 - percent) + priceFloat;
            binding.tvPriceOrigin.setText(currency + " " + GlobalHelper.getStringRoundingPrice(before, false));
        }
        boolean transfer = GlobalHelper.checkShowButtonTransfer(countryCode);
        if (sku != null) {
            priceFloat = priceFloat - GlobalHelper.getFloatSale(priceOrigin, sku.getPriceInHouse());
        }
        if (transfer) {
            priceFloat = priceFloat - GlobalHelper.getFloatTransfer(sku != null ? sku.getPriceInHouse() : priceOrigin);
        }
        binding.tvPrice.setText(currency + " " + GlobalHelper.getStringRoundingPrice(priceFloat, false));

        // The coupon line: the full coupon where an in-house SKU exists, else the transfer cut.
        String priceCoupons = "";
        if (sku != null) {
            priceCoupons = GlobalHelper.getStringRoundingPrice(GlobalHelper.getFloatCouponsFull(countryCode, priceOrigin, sku.getPriceInHouse()), true);
        } else if (transfer) {
            priceCoupons = GlobalHelper.getStringRoundingPrice(GlobalHelper.getFloatTransfer(priceOrigin), true);
        }
        if (!priceCoupons.isEmpty()) {
            binding.tvCoupons.setText("(" + context.getString(R.string.voucher) + " " + currency + priceCoupons + ")");
            binding.tvCoupons.setVisibility(View.VISIBLE);
        } else {
            binding.tvCoupons.setVisibility(View.INVISIBLE);
        }

        setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, () -> {
            if (callback != null) callback.execute(this.idPackage);
        }, 0.98f));
    }
}
