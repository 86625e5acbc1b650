/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it and stores it in a fragment field. It gives six clickable views debounced listeners
 * that all forward to the fragment's single action(View) method. It then copies a color,
 * drawables, a string array and strings from the view's resources into further fields. unbind()
 * later releases the view references and detaches the listeners, and it may run only once per
 * binding.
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
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

/**
 * Implementing Unbinder lets a caller release these bindings through that interface without
 * knowing the concrete class.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind(). A null value marks the binding as
     * already released.
     */
    private HomeFragment target;

    /**
     * Each click field keeps the exact view a listener was put on. unbind() can then remove that
     * listener even after the fragment's own field for the view has been set to null.
     */
    private View clickSyncData;
    private View clickTvStar;
    private View clickBtnAgain;
    private View clickLinearBannerTop1;

    /**
     * source is the root view searched for ids. target's fields are written directly, so they must
     * be non-private and visible from this package.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view is not of the given class. A layout change therefore fails here
        // rather than as a later NullPointerException, but fields after the failing one stay
        // unset.
        target.fragment_home = Utils.findRequiredViewAsType(source, R.id.fragment_home, "field 'fragment_home'", RelativeLayout.class);
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", NestedScrollView.class);
        target.viewLogo = Utils.findRequiredViewAsType(source, R.id.view_logo, "field 'viewLogo'", LinearLayout.class);
        target.ivLogoPremium = Utils.findRequiredViewAsType(source, R.id.iv_logo_premium, "field 'ivLogoPremium'", ImageView.class);
        // view is reused for each clickable lookup. The view is first found untyped so it can be
        // cast into the fragment field and also kept for listener removal.
        View view;
        // The description names both the field and the method, so a missing view's error also
        // mentions the click handler that depends on it.
        view = Utils.findRequiredView(source, R.id.iv_sync_data, "field 'ivSyncData' and method 'action'");
        target.ivSyncData = Utils.castView(view, R.id.iv_sync_data, "field 'ivSyncData'", ImageView.class);
        clickSyncData = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // re-enable has run on the main thread. A quick double tap therefore calls action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards itself to the same action method. action must tell
                // the sources apart by the view it receives, for example by its id.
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
        // Plain views without listeners need only the typed lookup, so they have no click field to
        // clean up.
        target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
        target.tv_syncing = Utils.findRequiredViewAsType(source, R.id.tv_syncing, "field 'tv_syncing'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.linear_banner_top1, "field 'linear_banner_top1' and method 'action'");
        target.linear_banner_top1 = Utils.castView(view, R.id.linear_banner_top1, "field 'linear_banner_top1'", LinearLayout.class);
        clickLinearBannerTop1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        target.relative_card_banner = Utils.findRequiredViewAsType(source, R.id.relative_card_banner, "field 'relative_card_banner'", RelativeLayout.class);
        target.tv_title_banner = Utils.findRequiredViewAsType(source, R.id.tv_title_banner, "field 'tv_title_banner'", TextView.class);
        target.tv_content_banner = Utils.findRequiredViewAsType(source, R.id.tv_content_banner, "field 'tv_content_banner'", TextView.class);
        // This binding and the one after it store their views in fields declared at the end of the
        // class. They are handled exactly like the earlier click fields.
        view = Utils.findRequiredView(source, R.id.iv_heyj_banner, "field 'iv_heyj_banner' and method 'action'");
        target.iv_heyj_banner = Utils.castView(view, R.id.iv_heyj_banner, "field 'iv_heyj_banner'", ImageView.class);
        clickIvHeyjBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_swap_level, "field 'btnSwapLevel' and method 'action'");
        target.btnSwapLevel = Utils.castView(view, R.id.btn_swap_level, "field 'btnSwapLevel'", ImageView.class);
        clickBtnSwapLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });

        // Resources are read once from the layout's context at bind time. Values that depend on
        // configuration or locale stay as they were read until a new binding is created.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.listLanguageCode = resources.getStringArray(R.array.languageArray);
        // ContextCompat uses the theme-aware getColor and getDrawable where the platform offers
        // them and falls back on older API levels.
        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        target.ic_character_no_connect = ContextCompat.getDrawable(context, R.drawable.ic_character_no_connect);
        target.ic_character_error = ContextCompat.getDrawable(context, R.drawable.ic_character_error);
        target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
        target.bg_button_white_16 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_16);
        target.bg_button_white_27 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_27);
        target.bg_button_white_27_right = ContextCompat.getDrawable(context, R.drawable.bg_button_white_27_right);
        target.bg_button_white_16_right = ContextCompat.getDrawable(context, R.drawable.bg_button_white_16_right);
        target.ic_heyj_banner_3 = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_3);
        target.ic_heyj_banner_3_right = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_3_right);
        target.ic_heyj_banner_4_right = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_4_right);
        target.bg_button_white_15 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_15);
        target.bg_button_white_15_right = ContextCompat.getDrawable(context, R.drawable.bg_button_white_15_right);
        target.ic_heyj_banner_4 = ContextCompat.getDrawable(context, R.drawable.ic_heyj_banner_4);
        // Strings are resolved from the context's resources, so they come from the locale that is
        // active when binding happens.
        target.loadingError = resources.getString(R.string.loadingError);
        target.no_connect = resources.getString(R.string.no_connect);
        target.id_bang_chu_cai = resources.getString(R.string.id_bang_chu_cai);
        target.language_code = resources.getString(R.string.language_code);
        target.close_tutorial = resources.getString(R.string.close_tutorial);
        target.lesson_tutorial_title = resources.getString(R.string.lesson_tutorial_title);
        target.lesson_tutorial_des = resources.getString(R.string.lesson_tutorial_des);
        target.quick_unlock_tutorial_title = resources.getString(R.string.quick_unlock_tutorial_title);
        target.quick_unlock_tutorial_des = resources.getString(R.string.quick_unlock_tutorial_des);
        target.japanese_basic_title = resources.getString(R.string.japanese_basic_title);
        target.japanese_inter_title = resources.getString(R.string.japanese_inter_title);
        target.japanese_master_title = resources.getString(R.string.japanese_master_title);
        target.next_lesson = resources.getString(R.string.next_lesson);
    }

    @Override
    public void unbind() {
        // target is copied to a local before the field is cleared. The nulling below still reaches
        // the fragment, while a second call sees null and throws.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are nulled. The color, drawables, strings and string array assigned in
        // the constructor stay on the fragment.
        target.fragment_home = null;
        target.layout_content = null;
        target.viewLogo = null;
        target.ivLogoPremium = null;
        target.ivSyncData = null;
        target.tv_star = null;
        target.iv_background = null;
        target.pb_loading = null;
        target.tv_syncing = null;
        target.place_holder = null;
        target.iv_place_holder = null;
        target.tv_place_holder = null;
        target.btn_again = null;
        target.linear_banner_top1 = null;
        target.relative_card_banner = null;
        target.tv_title_banner = null;
        target.tv_content_banner = null;
        target.iv_heyj_banner = null;
        target.btnSwapLevel = null;

        // Removing each listener detaches the anonymous listener, which captures target, from its
        // view. None of these click fields can be null here, because the constructor either set
        // all six or threw before an instance existed.
        clickSyncData.setOnClickListener(null);
        clickSyncData = null;
        clickTvStar.setOnClickListener(null);
        clickTvStar = null;
        clickBtnAgain.setOnClickListener(null);
        clickBtnAgain = null;
        clickLinearBannerTop1.setOnClickListener(null);
        clickLinearBannerTop1 = null;
        clickIvHeyjBanner.setOnClickListener(null);
        clickIvHeyjBanner = null;
        clickBtnSwapLevel.setOnClickListener(null);
        clickBtnSwapLevel = null;
    }

    /**
     * Field order has no effect in Java. These two are set in the constructor and cleared in
     * unbind() like the click fields above.
     */
    private View clickIvHeyjBanner;
    private View clickBtnSwapLevel;
}
