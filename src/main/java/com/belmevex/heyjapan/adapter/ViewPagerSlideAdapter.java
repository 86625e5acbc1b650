/*
 * Builds pages for a ViewPager from plain image URLs or from in-house sale banners, all inflated
 * from item_slide_image_account. instantiateItem inflates a page, loads its image with Glide, pads
 * it by theme and wires two callbacks that receive the page position. Tapping the page calls
 * itemClick, and tapping the remove button calls removeCallBack. Banner pages can also show the
 * coupon price. destroyItem removes the view that instantiateItem returned, and isViewFromObject
 * matches pages by that view's identity.
 */
package com.belmevex.heyjapan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.SlideImageCallBack;
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

import java.util.ArrayList;

public class ViewPagerSlideAdapter extends PagerAdapter {
    private final Context context;
    // Image URLs (the plain slides) or sale banners (the account screen's in-house banners).
    private ArrayList<?> listSlide;
    // The coupon price and currency the sale banners show; empty for plain slides.
    private String priceCoupon = "";
    private String currency = "";
    /**
     * itemClick receives the whole page view and removeCallBack the remove button, each along with
     * the page position.
     */
    private final SlideImageCallBack itemClick, removeCallBack;
    private final int themeID;

    public ViewPagerSlideAdapter(Activity context, ArrayList<String> listSlide, SlideImageCallBack itemClick, int themeID, SlideImageCallBack removeCallBack) {
        this.context = context;
        this.listSlide = listSlide;
        this.itemClick = itemClick;
        this.removeCallBack = removeCallBack;
        this.themeID = themeID;
    }

    /**
     * The account screen's sale banners: each page shows its banner's image (a local sale banner its
     * bundled image), and local sale banners show the coupon price in [currency].
     */
    public ViewPagerSlideAdapter(Context context, String priceCoupon, String currency, ArrayList<BannerAndroid> banners, SlideImageCallBack itemClick, int themeID, SlideImageCallBack removeCallBack) {
        this.context = context;
        this.listSlide = banners;
        // Null price and currency become empty strings, so instantiateItem can call isEmpty and
        // concatenate without a null check.
        this.priceCoupon = priceCoupon == null ? "" : priceCoupon;
        this.currency = currency == null ? "" : currency;
        this.itemClick = itemClick;
        this.removeCallBack = removeCallBack;
        this.themeID = themeID;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_slide_image_account, container, false);
        FrameLayout frame_layout = view.findViewById(R.id.frame_layout);
        LinearLayout btn_remove = view.findViewById(R.id.btn_remove_ads);
        CardView btn_cancel_sale = view.findViewById(R.id.btn_cancel_sale);
        ImageView imageView = view.findViewById(R.id.iv_introduce);

        // listSlide has a wildcard type, so each item is tested at run time. Anything that is not
        // a BannerAndroid, such as a URL string, is handed to Glide as it is.
        Object item = listSlide.get(position);
        if (item instanceof BannerAndroid) {
            BannerAndroid banner = (BannerAndroid) item;
            // A local sale banner with a nonzero resource id loads that bundled resource. Every
            // other banner, including a local one whose id is 0, loads getImage().
            if (banner.isBannerSaleLocal() && banner.getImageResId() != 0) {
                Glide.with(context).load(banner.getImageResId()).into(imageView);
            } else {
                Glide.with(context).load(banner.getImage()).into(imageView);
            }
            TextView tv_discount = view.findViewById(R.id.tv_discount);
            // The null check covers a layout that has no tv_discount view.
            if (tv_discount != null) {
                // The price shows only on local sale banners with a non-empty coupon price. Price
                // "9.99" with currency "USD" displays as "9.99USD", with no space added.
                boolean showPrice = banner.isBannerSaleLocal() && !priceCoupon.isEmpty();
                tv_discount.setVisibility(showPrice ? View.VISIBLE : View.GONE);
                if (showPrice) tv_discount.setText(priceCoupon + currency);
            }
        } else {
            Glide.with(context)
                    .load(item)
                    .into(imageView);
        }

        // Side padding is 20dp when themeID is 0 and 12dp otherwise, converted to pixels for the
        // current display.
        int p720 = (int) GlobalHelper.convertDpToPixel(12, context);
        int p1280 = (int) GlobalHelper.convertDpToPixel(20, context);
        frame_layout.setPadding(themeID == 0 ? p1280 : p720, 0, themeID == 0 ? p1280 : p720, 0);
        // The cancel-sale card gets the white background whatever the theme.
        btn_cancel_sale.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white));
        // The lambdas capture the position this page was created at.
        view.setOnClickListener(v -> itemClick.execute(position, view));
        btn_remove.setOnClickListener(v -> removeCallBack.execute(position, btn_remove));

        // PagerAdapter expects instantiateItem to add the page to container itself. The key
        // returned is the view, which destroyItem casts back and isViewFromObject compares.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return listSlide.size();
    }

    /**
     * Stores the given list reference rather than a copy; getCount then reports the new list's
     * size.
     */
    public void setNewList(ArrayList<?> listSlide){
        this.listSlide = listSlide;
        notifyDataSetChanged();
    }

    /** New sale banners and the coupon price they show. */
    public void setNewList(ArrayList<BannerAndroid> banners, String priceCoupon){
        // The price is stored before the delegate call notifies, so pages built after the update
        // read the new value. The currency is left unchanged.
        this.priceCoupon = priceCoupon == null ? "" : priceCoupon;
        setNewList(banners);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }
}
