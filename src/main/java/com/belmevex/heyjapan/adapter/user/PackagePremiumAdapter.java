/*
 * Shows premium packages as selectable cards in a RecyclerView, each with a duration label, a sale
 * badge, the current and pre-discount price, and an optional voucher or expiry line.
 * onBindViewHolder reads one PackagePremiumObject and lets the holder paint the selection and
 * origin price. It works out the shown price through GlobalHelper from the origin price, an
 * in-house sale and a country-based transfer discount. The list is shared with callers:
 * setSelectPos, setNewData and setNewDataSkuCoupons change its items in place, getListData hands
 * it out, and the click callback receives it. Of these, only the two setNewData methods notify the
 * view themselves.
 */
package com.belmevex.heyjapan.adapter.user;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.PackagePremiumCallback;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PackagePremiumAdapter extends RecyclerView.Adapter<PackagePremiumAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so edits made through this field appear in the caller's list
     * and the other way round.
     */
    private ArrayList<PackagePremiumObject> listPackage;
    private final String countryCode;
    /**
     * Theme 0 selects the light card backgrounds in setSelected; any other value selects the gray
     * ones.
     */
    private final int themeID;
    private final PackagePremiumCallback packagePremiumCallback;

    public PackagePremiumAdapter(ArrayList<PackagePremiumObject> listPackage, int themeID, String countryCode, PackagePremiumCallback packagePremiumCallback) {
        this.listPackage = listPackage;
        this.countryCode = countryCode;
        this.themeID = themeID;
        this.packagePremiumCallback = packagePremiumCallback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated without attaching it, because RecyclerView adds it to the parent
        // itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_premium_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Skips binding for a position past the end of the current list, so listPackage.get cannot
        // throw for it.
        if (position < getItemCount()){
            PackagePremiumObject packagePremiumObject = listPackage.get(position);

            // Selection is painted on every bind and setSelected sets both backgrounds in each
            // branch, so a recycled holder does not keep the previous package's look.
            holder.setSelected(packagePremiumObject.isSelected(), themeID);

            String idPackage = packagePremiumObject.getIdPackage();
            // The checks run in this order and use contains, so an id holding several of these
            // markers gets the first match; an id with none of them gets an empty label.
            if (idPackage.contains("heyj_preforever"))
                holder.txt_lifetime.setText(holder.lifetime);
            else if (idPackage.contains("heyj_pre12months"))
                holder.txt_lifetime.setText(holder.month_12);
            else if (idPackage.contains("heyj_pre6months"))
                holder.txt_lifetime.setText(holder.month_6);
            else if (idPackage.contains("heyj_pre3months"))
                holder.txt_lifetime.setText(holder.month_3);
            else
                holder.txt_lifetime.setText("");

            // Packages not yet owned show prices and get a click listener; owned ones show the
            // upgraded text and an optional expiry date, and that branch sets no listener.
            if (!packagePremiumObject.isPremium()){
                int percent = packagePremiumObject.getPercent();
                String currency = packagePremiumObject.getCurrency();
                // With no sale percent, the badge and origin price are hidden but keep their space
                // (INVISIBLE), and old percent text is cleared.
                if (percent == 0){
                    holder.rale_number_sale_lifetime.setVisibility(View.INVISIBLE);
                    holder.view_price_origin.setVisibility(View.INVISIBLE);
                    holder.tv_percent.setText("");
                }
                else {
                    holder.rale_number_sale_lifetime.setVisibility(View.VISIBLE);
                    // The badge image depends only on position: row 1 gets the forever image and
                    // every other row gets the six-month one.
                    holder.iv_number_sale_lifetime.setImageDrawable(position == 1 ? holder.img_sale_forever : holder.img_sale_6_month);
                    holder.view_price_origin.setVisibility(View.VISIBLE);
                    holder.tv_percent.setText(percent + "%");
                    // The holder rebuilds the pre-discount price from the current price and the
                    // percent; setPriceOrigin shows the arithmetic.
                    holder.setPriceOrigin(packagePremiumObject.getPriceLongOrigin(), packagePremiumObject.getPercent(), packagePremiumObject.getCurrency());
                }
                // The shown price always starts from the converted origin price, whether or not a
                // percent badge is visible.
                float priceFloat = GlobalHelper.getPriceV2(packagePremiumObject.getPriceLongOrigin());

                // An in-house sale subtracts an amount worked out from the origin and in-house
                // prices.
                if (packagePremiumObject.checkSaleInHouse()){
                    priceFloat = priceFloat - GlobalHelper.getFloatSale(packagePremiumObject.getPriceLongOrigin(), packagePremiumObject.getPriceInHouse());
                }

                // When the country qualifies for the transfer option, a transfer amount is
                // subtracted as well. It is taken from the in-house price if an in-house sale
                // applies and from the origin price otherwise, so both deductions stack.
                float finalPriceFloat = GlobalHelper.checkShowButtonTransfer(countryCode) ? ( priceFloat - GlobalHelper.getFloatTransfer((packagePremiumObject.checkSaleInHouse()) ? packagePremiumObject.getPriceInHouse() : packagePremiumObject.getPriceLongOrigin())) : priceFloat;

                String finalPrice = GlobalHelper.getStringRoundingPrice(finalPriceFloat, false);
                // Currency and amount are joined by one space here, while the voucher line below
                // joins them with none.
                String finalPriceStr = currency + " " +  finalPrice;
                holder.tv_price_lifetime.setText(finalPriceStr);

                // The voucher line prefers the in-house amount over the transfer amount, and stays
                // hidden when neither applies or the formatted amount comes back empty.
                if (packagePremiumObject.checkSaleInHouse() || GlobalHelper.checkShowButtonTransfer(countryCode)){
                    String priceCoupons = "";
                    if (packagePremiumObject.checkSaleInHouse()){
                        priceCoupons = GlobalHelper.getStringRoundingPrice(GlobalHelper.getFloatCouponsFull(countryCode, packagePremiumObject.getPriceLongOrigin(), packagePremiumObject.getPriceInHouse()), true);
                    } else if (GlobalHelper.checkShowButtonTransfer(countryCode)) {
                        priceCoupons = GlobalHelper.getStringRoundingPrice(GlobalHelper.getFloatTransfer(packagePremiumObject.getPriceLongOrigin()), true);
                    }
                    if (!priceCoupons.isEmpty()){
                        holder.tv_price_coupons.setText("("+ holder.voucher + " " + currency + priceCoupons + ")");
                        holder.tv_price_coupons.setVisibility(View.VISIBLE);
                    }
                    else holder.tv_price_coupons.setVisibility(View.INVISIBLE);
                }
                else holder.tv_price_coupons.setVisibility(View.INVISIBLE);

                // The callback runs after the scale animation finishes, with the position captured
                // at bind time and the whole list, and is skipped when no callback was given.
                holder.itemView.setOnClickListener(p-> AnimationHelper.ScaleAnimation(p, () -> {
                    if (this.packagePremiumCallback != null)
                        this.packagePremiumCallback.execute(position, listPackage);
                }, 0.98f));
            }
            else {
                // Here the origin price is GONE rather than INVISIBLE, so it takes no space in the
                // card.
                holder.view_price_origin.setVisibility(View.GONE);
                holder.rale_number_sale_lifetime.setVisibility(View.INVISIBLE);

                holder.tv_price_lifetime.setText(holder.did_upgrade);

                // A zero expiry time means there is no date to show; any other value is read as
                // epoch milliseconds by Date.
                long timeExpire = packagePremiumObject.getTimeExpire();
                if (timeExpire != 0){
                    holder.tv_price_coupons.setVisibility(View.VISIBLE);
                    holder.tv_price_coupons.setText(getTextExpires(timeExpire, holder.expires_on));
                }
                else
                    holder.tv_price_coupons.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Formats the time as two-digit day and month and four-digit year in the device locale, then
     * inserts it into expires_on, which needs a format specifier to receive it.
     */
    private String getTextExpires(long time, String expires_on) {
        Date date = new Date(time);
        return String.format(expires_on, new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date));
    }

    @Override
    public int getItemCount() {
        return listPackage.size();
    }

    /**
     * Holder fields are package-private so the generated binding class can fill them;
     * ButterKnife.bind in the constructor runs that binding.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_card)
        CardView item_card;
        @BindView(R.id.line_card_lifetime)
        LinearLayout line_card_lifetime;
        @BindView(R.id.rale_number_sale_lifetime)
        RelativeLayout rale_number_sale_lifetime;
        @BindView(R.id.iv_number_sale_lifetime)
        ImageView iv_number_sale_lifetime;
        @BindView(R.id.tv_percent)
        TextView tv_percent;
        @BindView(R.id.tv_price_lifetime)
        TextView tv_price_lifetime;
        @BindView(R.id.txt_lifetime)
        TextView txt_lifetime;
        @BindView(R.id.view_price_origin)
        RelativeLayout view_price_origin;
        @BindView(R.id.tv_price_origin)
        TextView tv_price_origin;
        @BindView(R.id.tv_price_coupons)
        TextView tv_price_coupons;
        @BindString(R.string.month_6)
        String month_6;
        @BindString(R.string.month_3)
        String month_3;
        @BindString(R.string.lifetime)
        String lifetime;
        @BindString(R.string.month_12)
        String month_12;
        @BindString(R.string.month_2)
        String month_2;
        @BindString(R.string.did_upgrade)
        String did_upgrade;
        @BindString(R.string.expires_on)
        String expires_on;
        @BindString(R.string.voucher)
        String voucher;

        @BindDrawable(R.drawable.bg_button_white_24_light)
        Drawable bg_button_white_24_light;
        @BindDrawable(R.drawable.bg_button_gray_10)
        Drawable bg_button_gray_10;
        @BindDrawable(R.drawable.bg_stroke_button_green_1)
        Drawable bg_stroke_button_green_1;
        @BindDrawable(R.drawable.bg_button_gray_9)
        Drawable bg_button_gray_9;
        @BindDrawable(R.drawable.bg_button_gray_12)
        Drawable bg_button_gray_12;
        @BindDrawable(R.drawable.img_sale_forever)
        Drawable img_sale_forever;
        @BindDrawable(R.drawable.img_sale_6_month)
        Drawable img_sale_6_month;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void setPriceOrigin(long priceLong, int percent, String currency){
            float priceFloat = GlobalHelper.getPriceV2(priceLong);
            // Reverses a percent discount. With a current price of 80 and a percent of 20,
            // 20*80/80 + 80 gives 100, the price before the 20% cut. A percent of 100 divides by
            // zero in float arithmetic, which gives infinity or NaN instead of throwing.
            float newPrice = ((percent * priceFloat) / (100 - percent) + priceFloat);
            String newPriceStr = GlobalHelper.getStringRoundingPrice(newPrice, false);
            String finalNewPriceStr = currency + " " + newPriceStr;

            tv_price_origin.setText(finalNewPriceStr);
        }

        /**
         * Selected cards get the green stroke on the inner layout and a lighter card background,
         * while unselected cards lose the stroke; theme 0 picks the light pair of backgrounds.
         */
        public void setSelected(boolean isSelected, int themeID) {
            if (isSelected) {
                line_card_lifetime.setBackground(bg_stroke_button_green_1);
                item_card.setBackground(themeID == 0 ? bg_button_white_24_light : bg_button_gray_10);
            }
            else {
                line_card_lifetime.setBackground(null);
                item_card.setBackground(themeID == 0 ? bg_button_gray_9 : bg_button_gray_12);
            }
        }
    }

    /**
     * Changes only the model's flag and sends no notify, so the caller must refresh the row;
     * positions past the end are ignored.
     */
    public void setSelectPos(boolean isSelected, int pos) {
        if (listPackage != null && pos < listPackage.size()) {
            listPackage.get(pos).setSelected(isSelected);
        }
    }

    public void setNewDataSkuCoupons(String idPackage, int percent, long priceLongOrigin, PackagePremiumObject.SkuAdsInHouse skuAdsInHouse) {
        if (listPackage == null) return;
        int pos = 0;
        for (PackagePremiumObject packagePremiumObject : listPackage) {
            // Matches when the incoming id contains the stored id, then stores the incoming id, so
            // a longer id can replace a shorter base id; only the first match is updated and
            // redrawn.
            if (idPackage.contains(packagePremiumObject.getIdPackage())) {
                packagePremiumObject.setIdPackage(idPackage);
                packagePremiumObject.setPercent(percent);
                packagePremiumObject.setPriceLongOrigin(priceLongOrigin);
                packagePremiumObject.setSkuAdsInHouse(skuAdsInHouse);
                notifyItemChanged(pos);
                break;
            }
            pos++;
        }
    }

    /**
     * Uses the same matching and update as setNewDataSkuCoupons but leaves the in-house sale data
     * unchanged.
     */
    public void setNewData(String idPackage, int percent, long priceLongOrigin) {
        if (listPackage == null) return;
        int pos = 0;
        for (PackagePremiumObject packagePremiumObject : listPackage) {
            if (idPackage.contains(packagePremiumObject.getIdPackage())) {
                packagePremiumObject.setIdPackage(idPackage);
                packagePremiumObject.setPercent(percent);
                packagePremiumObject.setPriceLongOrigin(priceLongOrigin);
                notifyItemChanged(pos);
                break;
            }
            pos++;
        }
    }

    /**
     * Replaces the shared list reference and redraws every row.
     */
    public void setNewList(ArrayList<PackagePremiumObject> listPackage) {
        this.listPackage = listPackage;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it reach the adapter
     * without a notify.
     */
    public ArrayList<PackagePremiumObject> getListData() {
        return listPackage;
    }
}
