/*
 * Binds a HomeV3Fragment to its layout in the same way. Required views are found by id, cast and
 * stored in the fragment, five clickable views get debounced listeners that all call the
 * fragment's action(View), and a color, drawables and strings are copied from resources. unbind()
 * nulls the view fields, removes the five listeners and throws if called a second time. Here the
 * content area is a RecyclerView under a ConstraintLayout root, and the language code string goes
 * into languageCode rather than language_code.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

/**
 * Holds the fragment and the listener-bearing views from construction until unbind().
 */
public class HomeV3Fragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(). That null is what makes a repeated unbind() throw.
     */
    private HomeV3Fragment target;

    /**
     * Each of these fields keeps the exact view its listener was put on, so removing listeners
     * does not depend on the fragment's fields.
     */
    private View clickSyncData;
    private View clickBtnSwapLevel;
    private View clickTvStar;
    private View clickBtnAgain;
    private View clickViewBannerTop1;

    /**
     * If any id is missing from the inflated layout, or is bound to a view of another class, this
     * constructor throws IllegalStateException. Fields assigned before the failing lookup stay set
     * on the fragment.
     */
    public HomeV3Fragment_ViewBinding(HomeV3Fragment target, View source) {
        this.target = target;

        target.fragmentHome = Utils.findRequiredViewAsType(source, R.id.fragment_home, "field 'fragmentHome'", ConstraintLayout.class);
        // rv_content must be a RecyclerView or a subclass of it, or the typed lookup throws.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.viewLogo = Utils.findRequiredViewAsType(source, R.id.view_logo, "field 'viewLogo'", LinearLayout.class);
        target.ivLogoPremium = Utils.findRequiredViewAsType(source, R.id.iv_logo_premium, "field 'ivLogoPremium'", ImageView.class);
        View view;
        // The description includes the method name, so a missing view's error names both the field
        // and the action handler.
        view = Utils.findRequiredView(source, R.id.iv_sync_data, "field 'ivSyncData' and method 'action'");
        target.ivSyncData = Utils.castView(view, R.id.iv_sync_data, "field 'ivSyncData'", ImageView.class);
        clickSyncData = view;
        // Debouncing ignores a second click that arrives before the previous click's re-enable has
        // run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same action method with the clicked view, so action
                // must distinguish them by that view.
                target.action(p0);
            }
        });
        // btn_swap_level is cast to ImageView, so changing its type in the layout requires
        // changing this cast too.
        view = Utils.findRequiredView(source, R.id.btn_swap_level, "field 'btnSwapLevel' and method 'action'");
        target.btnSwapLevel = Utils.castView(view, R.id.btn_swap_level, "field 'btnSwapLevel'", ImageView.class);
        clickBtnSwapLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_star, "field 'tv_star' and method 'action'");
        target.tv_star = Utils.castView(view, R.id.tv_star, "field 'tv_star'", TextView.class);
        clickTvStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
        target.iv_background_top = Utils.findRequiredViewAsType(source, R.id.iv_background_top, "field 'iv_background_top'", ImageView.class);
        target.iv_background_bottom = Utils.findRequiredViewAsType(source, R.id.iv_background_bottom, "field 'iv_background_bottom'", ImageView.class);
        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
        target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
        target.iv_place_holder = Utils.findRequiredViewAsType(source, R.id.iv_place_holder, "field 'iv_place_holder'", ImageView.class);
        target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
        target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
        clickBtnAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        // view_banner_top_1 must be a LinearLayout in the layout, or castView throws.
        view = Utils.findRequiredView(source, R.id.view_banner_top_1, "field 'viewBannerTop1' and method 'action'");
        target.viewBannerTop1 = Utils.castView(view, R.id.view_banner_top_1, "field 'viewBannerTop1'", LinearLayout.class);
        clickViewBannerTop1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        target.tvTitleBanner = Utils.findRequiredViewAsType(source, R.id.tv_title_banner, "field 'tvTitleBanner'", TextView.class);
        target.tvContentBanner = Utils.findRequiredViewAsType(source, R.id.tv_content_banner, "field 'tvContentBanner'", TextView.class);

        // Resources are read once at bind time from the layout's context. They reflect the
        // configuration and locale active then.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.listLanguageCode = resources.getStringArray(R.array.languageArray);
        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        target.ic_character_no_connect = ContextCompat.getDrawable(context, R.drawable.ic_character_no_connect);
        target.ic_character_error = ContextCompat.getDrawable(context, R.drawable.ic_character_error);
        target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
        target.bg_button_white_16 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_16);
        target.bg_button_white_27 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_27);
        target.bg_button_white_27_right = ContextCompat.getDrawable(context, R.drawable.bg_button_white_27_right);
        target.bg_button_white_16_right = ContextCompat.getDrawable(context, R.drawable.bg_button_white_16_right);
        target.bg_button_white_15 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_15);
        target.bg_button_white_15_right = ContextCompat.getDrawable(context, R.drawable.bg_button_white_15_right);
        target.loadingError = resources.getString(R.string.loadingError);
        target.no_connect = resources.getString(R.string.no_connect);
        target.id_bang_chu_cai = resources.getString(R.string.id_bang_chu_cai);
        // The string is the same language_code resource, but it is stored in the fragment field
        // named languageCode.
        target.languageCode = resources.getString(R.string.language_code);
        target.close_tutorial = resources.getString(R.string.close_tutorial);
        target.lesson_tutorial_title = resources.getString(R.string.lesson_tutorial_title);
        target.lesson_tutorial_des = resources.getString(R.string.lesson_tutorial_des);
        target.quick_unlock_tutorial_title = resources.getString(R.string.quick_unlock_tutorial_title);
        target.quick_unlock_tutorial_des = resources.getString(R.string.quick_unlock_tutorial_des);
    }

    @Override
    public void unbind() {
        HomeV3Fragment target = this.target;
        // A second unbind() finds target already null and throws, so callers must call it exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared. The color, drawables, strings and string array stay on the
        // fragment after unbind().
        target.fragmentHome = null;
        target.rvContent = null;
        target.viewLogo = null;
        target.ivLogoPremium = null;
        target.ivSyncData = null;
        target.btnSwapLevel = null;
        target.tv_star = null;
        target.iv_background = null;
        target.iv_background_top = null;
        target.iv_background_bottom = null;
        target.pb_loading = null;
        target.place_holder = null;
        target.iv_place_holder = null;
        target.tv_place_holder = null;
        target.btn_again = null;
        target.viewBannerTop1 = null;
        target.tvTitleBanner = null;
        target.tvContentBanner = null;

        // Setting each listener to null drops the anonymous listener that captures target. These
        // fields are never null here, because a constructed binding always has all five set.
        clickSyncData.setOnClickListener(null);
        clickSyncData = null;
        clickBtnSwapLevel.setOnClickListener(null);
        clickBtnSwapLevel = null;
        clickTvStar.setOnClickListener(null);
        clickTvStar = null;
        clickBtnAgain.setOnClickListener(null);
        clickBtnAgain = null;
        clickViewBannerTop1.setOnClickListener(null);
        clickViewBannerTop1 = null;
    }
}
