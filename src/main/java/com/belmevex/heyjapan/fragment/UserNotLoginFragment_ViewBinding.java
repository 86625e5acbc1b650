/*
 * Binds a UserNotLoginFragment to its layout and resources. The constructor finds each required
 * view id under the source root, casts it, and assigns it to a field on the fragment. It attaches
 * a debouncing click listener that forwards to the fragment's action method on nine views, then
 * reads colors, drawables and strings from the source view's context onto the fragment. The
 * binding keeps the fragment and the nine clickable views in its own fields so unbind can clear
 * them later. Construction must finish before the fragment touches any bound field, and unbind can
 * run only once.
 */
package com.belmevex.heyjapan.fragment;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so the owner can hold this object and call unbind when the
 * fragment's view goes away; until then the fragment's view fields point into the layout passed to
 * the constructor.
 */
public class UserNotLoginFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the bindings; it doubles as the "still bound" flag, because unbind sets
     * it to null and refuses to run again once it is null.
     */
    private UserNotLoginFragment target;

    /**
     * These nine fields hold the views that got a click listener. Four of them have no matching
     * field on the fragment, and the other five lose their fragment field during unbind before the
     * listeners are detached. That leaves these references as the only way unbind can reach every
     * listener it set.
     */
    private View viewBtnDangnhap;

    private View viewTvMoreTrophies;

    private View viewBtnMoreAppellation;

    private View viewIvSettingDaily;

    private View viewTxtSeeMoreDailyStudy;

    private View viewTvMoreVocabulary;

    private View viewTvMoreNotebooky;

    private View viewTvMoreGrammar;

    private View viewTvMoreTips;

    /**
     * Each lookup searches under source, so source must be the inflated root that contains every
     * id used below. A missing id or a view of the wrong class makes the ButterKnife Utils helpers
     * throw IllegalStateException, which stops binding partway with some fragment fields already
     * set. The fragment fields are assigned directly from this class, so they must be visible
     * here; private fields would not compile.
     */
    public UserNotLoginFragment_ViewBinding(final UserNotLoginFragment target, View source) {
        this.target = target;

        View view;
        // The description string is not looked up; it is only used to build the exception message
        // when the id is absent, naming both the field and the click method this view feeds.
        view = Utils.findRequiredView(source, R.id.btn_dangnhap, "field 'btn_dangnhap' and method 'action'");
        // castView checks the found view against CardView, so changing the view type in the layout
        // also requires changing the field type, or binding fails here.
        target.btn_dangnhap = Utils.castView(view, R.id.btn_dangnhap, "field 'btn_dangnhap'", CardView.class);
        // Kept before the listener is set so unbind has a reference even though the fragment's own
        // btn_dangnhap field is cleared first.
        viewBtnDangnhap = view;
        // DebouncingOnClickListener calls doClick for the first click and ignores further clicks
        // on any debouncing listener until it re-enables on the next main-thread pass. A quick
        // double tap therefore reaches action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor passes the clicked view to the same action
                // method, so the view, and in practice its id, is what action has to switch on to
                // tell the nine sources apart.
                target.action(v);
            }
        });
        // findRequiredViewAsType does the find and the cast in one call, with the same failure
        // behavior as the two-step form used for clickable views; these views get no listener.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.tv_appellation = Utils.findRequiredViewAsType(source, R.id.tv_appellation, "field 'tv_appellation'", TextView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
        target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
        target.rv_process = Utils.findRequiredViewAsType(source, R.id.rv_process, "field 'rv_process'", RecyclerView.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.tv_exp_today = Utils.findRequiredViewAsType(source, R.id.tv_exp_today, "field 'tv_exp_today'", TextView.class);
        target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
        target.tv_score_practice = Utils.findRequiredViewAsType(source, R.id.tv_score_practice, "field 'tv_score_practice'", TextView.class);
        target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'pb_question'", ProgressBar.class);
        // Six name groups follow, each bound as an iv_point_ image, an iv_current_ image and a tv_
        // label. Adding a group means adding all three ids to the layout and to the unbind list.
        target.iv_point_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_point_tanbinh, "field 'iv_point_tanbinh'", ImageView.class);
        target.iv_current_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_current_tanbinh, "field 'iv_current_tanbinh'", ImageView.class);
        target.tv_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_tanbinh, "field 'tv_tanbinh'", TextView.class);
        target.iv_point_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_point_binhnhat, "field 'iv_point_binhnhat'", ImageView.class);
        target.iv_current_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_current_binhnhat, "field 'iv_current_binhnhat'", ImageView.class);
        target.tv_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_binhnhat, "field 'tv_binhnhat'", TextView.class);
        target.iv_point_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_point_thuongsi, "field 'iv_point_thuongsi'", ImageView.class);
        target.iv_current_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_current_thuongsi, "field 'iv_current_thuongsi'", ImageView.class);
        target.tv_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_thuongsi, "field 'tv_thuongsi'", TextView.class);
        target.iv_point_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_point_daiuy, "field 'iv_point_daiuy'", ImageView.class);
        target.iv_current_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_current_daiuy, "field 'iv_current_daiuy'", ImageView.class);
        target.tv_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_daiuy, "field 'tv_daiuy'", TextView.class);
        target.iv_point_daita = Utils.findRequiredViewAsType(source, R.id.iv_point_daita, "field 'iv_point_daita'", ImageView.class);
        target.iv_current_daita = Utils.findRequiredViewAsType(source, R.id.iv_current_daita, "field 'iv_current_daita'", ImageView.class);
        target.tv_daita = Utils.findRequiredViewAsType(source, R.id.tv_daita, "field 'tv_daita'", TextView.class);
        target.iv_point_daituong = Utils.findRequiredViewAsType(source, R.id.iv_point_daituong, "field 'iv_point_daituong'", ImageView.class);
        target.iv_current_daituong = Utils.findRequiredViewAsType(source, R.id.iv_current_daituong, "field 'iv_current_daituong'", ImageView.class);
        target.tv_daituong = Utils.findRequiredViewAsType(source, R.id.tv_daituong, "field 'tv_daituong'", TextView.class);
        // pb_level sits between the two name-group runs; it is an ordinary ProgressBar binding
        // with no listener.
        target.pb_level = Utils.findRequiredViewAsType(source, R.id.pb_level, "field 'pb_level'", ProgressBar.class);
        // A second run covers the same six names, each with four views: iv_trophies_, iv_dot_,
        // tv_trophy_ and tv_require_. Keep the layout ids and the fragment fields in step, or one
        // group will fail to bind.
        target.iv_trophies_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_trophies_tanbinh, "field 'iv_trophies_tanbinh'", ImageView.class);
        target.iv_dot_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_dot_tanbinh, "field 'iv_dot_tanbinh'", ImageView.class);
        target.tv_trophy_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_trophy_tanbinh, "field 'tv_trophy_tanbinh'", TextView.class);
        target.tv_require_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_require_tanbinh, "field 'tv_require_tanbinh'", TextView.class);
        target.iv_trophies_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_trophies_binhnhat, "field 'iv_trophies_binhnhat'", ImageView.class);
        target.iv_dot_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_dot_binhnhat, "field 'iv_dot_binhnhat'", ImageView.class);
        target.tv_trophy_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_trophy_binhnhat, "field 'tv_trophy_binhnhat'", TextView.class);
        target.tv_require_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_require_binhnhat, "field 'tv_require_binhnhat'", TextView.class);
        target.iv_trophies_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_trophies_thuongsi, "field 'iv_trophies_thuongsi'", ImageView.class);
        target.iv_dot_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_dot_thuongsi, "field 'iv_dot_thuongsi'", ImageView.class);
        target.tv_trophy_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_trophy_thuongsi, "field 'tv_trophy_thuongsi'", TextView.class);
        target.tv_require_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_require_thuongsi, "field 'tv_require_thuongsi'", TextView.class);
        target.iv_trophies_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daiuy, "field 'iv_trophies_daiuy'", ImageView.class);
        target.iv_dot_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_dot_daiuy, "field 'iv_dot_daiuy'", ImageView.class);
        target.tv_trophy_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daiuy, "field 'tv_trophy_daiuy'", TextView.class);
        target.tv_require_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_require_daiuy, "field 'tv_require_daiuy'", TextView.class);
        target.iv_trophies_daita = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daita, "field 'iv_trophies_daita'", ImageView.class);
        target.iv_dot_daita = Utils.findRequiredViewAsType(source, R.id.iv_dot_daita, "field 'iv_dot_daita'", ImageView.class);
        target.tv_trophy_daita = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daita, "field 'tv_trophy_daita'", TextView.class);
        target.tv_require_daita = Utils.findRequiredViewAsType(source, R.id.tv_require_daita, "field 'tv_require_daita'", TextView.class);
        target.iv_trophies_daituong = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daituong, "field 'iv_trophies_daituong'", ImageView.class);
        target.iv_dot_daituong = Utils.findRequiredViewAsType(source, R.id.iv_dot_daituong, "field 'iv_dot_daituong'", ImageView.class);
        target.tv_trophy_daituong = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daituong, "field 'tv_trophy_daituong'", TextView.class);
        target.tv_require_daituong = Utils.findRequiredViewAsType(source, R.id.tv_require_daituong, "field 'tv_require_daituong'", TextView.class);
        // Achieved and not-yet-achieved sections are bound as RelativeLayout containers, each
        // paired with its own RecyclerView; no adapter or layout manager is set here.
        target.layout_achieved = Utils.findRequiredViewAsType(source, R.id.layout_achieved, "field 'layout_achieved'", RelativeLayout.class);
        target.tv_number_trophies = Utils.findRequiredViewAsType(source, R.id.tv_number_trophies, "field 'tv_number_trophies'", TextView.class);
        target.rv_trophies = Utils.findRequiredViewAsType(source, R.id.rv_trophies, "field 'rv_trophies'", RecyclerView.class);
        target.layout_achieved_yet = Utils.findRequiredViewAsType(source, R.id.layout_achieved_yet, "field 'layout_achieved_yet'", RelativeLayout.class);
        target.rv_trophies_going_achieve = Utils.findRequiredViewAsType(source, R.id.rv_trophies_going_achieve, "field 'rv_trophies_going_achieve'", RecyclerView.class);
        target.layout_trophies_process = Utils.findRequiredViewAsType(source, R.id.layout_trophies_process, "field 'layout_trophies_process'", RelativeLayout.class);
        target.rela_vocabulary = Utils.findRequiredViewAsType(source, R.id.rela_vocabulary, "field 'rela_vocabulary'", RelativeLayout.class);
        target.recycler_vocabulary = Utils.findRequiredViewAsType(source, R.id.recycler_vocabulary, "field 'recycler_vocabulary'", RecyclerView.class);
        // This view is both a fragment field and a click source, so it uses the two-step
        // find-then-cast path, which lets the same View object be stored for unbind and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_more_vocabulary, "field 'tv_more_vocabulary' and method 'action'");
        target.tv_more_vocabulary = Utils.castView(view, R.id.tv_more_vocabulary, "field 'tv_more_vocabulary'", TextView.class);
        viewTvMoreVocabulary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.rela_grammar = Utils.findRequiredViewAsType(source, R.id.rela_grammar, "field 'rela_grammar'", RelativeLayout.class);
        target.recycler_grammar = Utils.findRequiredViewAsType(source, R.id.recycler_grammar, "field 'recycler_grammar'", RecyclerView.class);
        // Same field-plus-listener pattern as tv_more_vocabulary; the click also goes to action,
        // not to a method of its own.
        view = Utils.findRequiredView(source, R.id.tv_more_grammar, "field 'tv_more_grammar' and method 'action'");
        target.tv_more_grammar = Utils.castView(view, R.id.tv_more_grammar, "field 'tv_more_grammar'", TextView.class);
        viewTvMoreGrammar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.rela_tips = Utils.findRequiredViewAsType(source, R.id.rela_tips, "field 'rela_tips'", RelativeLayout.class);
        target.recycler_tips = Utils.findRequiredViewAsType(source, R.id.recycler_tips, "field 'recycler_tips'", RecyclerView.class);
        // Third "more" link with the same pattern; its stored view is detached in unbind like the
        // others.
        view = Utils.findRequiredView(source, R.id.tv_more_tips, "field 'tv_more_tips' and method 'action'");
        target.tv_more_tips = Utils.castView(view, R.id.tv_more_tips, "field 'tv_more_tips'", TextView.class);
        viewTvMoreTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // The ViewPager is only located and typed here; pages and adapter are left to the
        // fragment.
        target.view_pagerSlide = Utils.findRequiredViewAsType(source, R.id.view_pagerSlide, "field 'view_pagerSlide'", ViewPager.class);
        target.txt_name_hoc_phan = Utils.findRequiredViewAsType(source, R.id.txt_name_hoc_phan, "field 'txt_name_hoc_phan'", TextView.class);
        target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
        target.txt_number_danhhieu = Utils.findRequiredViewAsType(source, R.id.txt_number_danhhieu, "field 'txt_number_danhhieu'", TextView.class);
        target.recycler_trophy = Utils.findRequiredViewAsType(source, R.id.recycler_trophy, "field 'recycler_trophy'", RecyclerView.class);
        target.txt_danhhieu_candat = Utils.findRequiredViewAsType(source, R.id.txt_danhhieu_candat, "field 'txt_danhhieu_candat'", TextView.class);
        target.txt_process = Utils.findRequiredViewAsType(source, R.id.txt_process, "field 'txt_process'", TextView.class);
        target.pb_daily_study = Utils.findRequiredViewAsType(source, R.id.pb_daily_study, "field 'pb_daily_study'", ProgressBar.class);
        target.relative_card_8 = Utils.findRequiredViewAsType(source, R.id.relative_card_8, "field 'relative_card_8'", RelativeLayout.class);
        target.card_8 = Utils.findRequiredViewAsType(source, R.id.card_8, "field 'card_8'", CardView.class);
        // view_8 uses findRequiredView with no type argument, so no cast is done and any View
        // subclass in the layout is accepted; the same holds for view4, view5, view1, view2 and
        // the two trophy views below.
        target.view_8 = Utils.findRequiredView(source, R.id.view_8, "field 'view_8'");
        target.card_7 = Utils.findRequiredViewAsType(source, R.id.card_7, "field 'card_7'", CardView.class);
        target.tv_list_tips = Utils.findRequiredViewAsType(source, R.id.tv_list_tips, "field 'tv_list_tips'", TextView.class);
        target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
        target.layout_unit = Utils.findRequiredViewAsType(source, R.id.layout_unit, "field 'layout_unit'", LinearLayout.class);
        target.rela_notebook = Utils.findRequiredViewAsType(source, R.id.rela_notebook, "field 'rela_notebook'", RelativeLayout.class);
        // The notebook "more" link follows the same find, cast, store and listen sequence as the
        // other field-backed clickable views.
        view = Utils.findRequiredView(source, R.id.tv_more_notebooky, "field 'tv_more_notebooky' and method 'action'");
        target.tv_more_notebooky = Utils.castView(view, R.id.tv_more_notebooky, "field 'tv_more_notebooky'", TextView.class);
        viewTvMoreNotebooky = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.card_4 = Utils.findRequiredViewAsType(source, R.id.card_4, "field 'card_4'", CardView.class);
        target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
        target.tv_list_notebooky = Utils.findRequiredViewAsType(source, R.id.tv_list_notebooky, "field 'tv_list_notebooky'", TextView.class);
        target.card_5 = Utils.findRequiredViewAsType(source, R.id.card_5, "field 'card_5'", CardView.class);
        target.tv_list_vocabulary = Utils.findRequiredViewAsType(source, R.id.tv_list_vocabulary, "field 'tv_list_vocabulary'", TextView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.card_6 = Utils.findRequiredViewAsType(source, R.id.card_6, "field 'card_6'", CardView.class);
        target.tv_list_grammar = Utils.findRequiredViewAsType(source, R.id.tv_list_grammar, "field 'tv_list_grammar'", TextView.class);
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        // These two are also untyped View lookups, so the layout can change their widget class
        // without breaking binding.
        target.view_trophies_process = Utils.findRequiredView(source, R.id.view_trophies_process, "field 'view_trophies_process'");
        target.view_more_trophies_achieved = Utils.findRequiredView(source, R.id.view_more_trophies_achieved, "field 'view_more_trophies_achieved'");
        target.card_1 = Utils.findRequiredViewAsType(source, R.id.card_1, "field 'card_1'", CardView.class);
        target.card_2 = Utils.findRequiredViewAsType(source, R.id.card_2, "field 'card_2'", CardView.class);
        target.tv_trophies = Utils.findRequiredViewAsType(source, R.id.tv_trophies, "field 'tv_trophies'", TextView.class);
        target.card_3 = Utils.findRequiredViewAsType(source, R.id.card_3, "field 'card_3'", CardView.class);
        target.tv_trophies_going_achieve = Utils.findRequiredViewAsType(source, R.id.tv_trophies_going_achieve, "field 'tv_trophies_going_achieve'", TextView.class);
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
        // The description names only the method because the fragment has no field for this view;
        // the local stored below is the only reference kept.
        view = Utils.findRequiredView(source, R.id.btn_more_appellation, "method 'action'");
        viewBtnMoreAppellation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // Listener-only binding like btn_more_appellation; without viewTvMoreTrophies unbind could
        // not reach this view to detach it.
        view = Utils.findRequiredView(source, R.id.tv_more_trophies, "method 'action'");
        viewTvMoreTrophies = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // Another listener-only view; its clicks reach action like all the others.
        view = Utils.findRequiredView(source, R.id.txt_see_more_daily_study, "method 'action'");
        viewTxtSeeMoreDailyStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // Last listener-only view; after this point all nine click sources are wired and stored.
        view = Utils.findRequiredView(source, R.id.iv_setting_daily, "method 'action'");
        viewIvSettingDaily = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });

        // Resources come from the source view's context, so colors, drawables and strings reflect
        // that context's configuration at bind time and are not refreshed later.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor resolves the resource to a packed ARGB int once; the fragment
        // gets plain numbers, not resource ids.
        target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
        target.colorGray_7 = ContextCompat.getColor(context, R.color.colorGray_7);
        target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        // Drawables are loaded one call per field, so each field refers to the object its own call
        // returned.
        target.bg_button_green_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_8);
        target.bg_button_gray_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_2);
        target.bg_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_3);
        target.bg_button_white_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_10);
        target.bg_button_green_18 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_18);
        target.bg_button_yellow_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow_1);
        target.bg_button_white_20 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_20);
        target.ic_arrow_up = ContextCompat.getDrawable(context, R.drawable.ic_arrow_up);
        target.ic_arrow_down = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down);
        // The same bg_button_black_1 resource is read eight times into eight fields,
        // bg_button_black_1 and the suffixes _2 to _8. Each field therefore holds the result of a
        // separate getDrawable call rather than all eight sharing one reference.
        target.bg_button_black_1_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_7 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_6 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
        target.bg_button_black_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        // Strings are read through the Resources object fetched above, once per field, at bind
        // time.
        target.score_practice_en = res.getString(R.string.score_practice_en);
        target.number_trophies = res.getString(R.string.number_trophies);
        target.tan_binh = res.getString(R.string.tan_binh);
        target.binh_nhat = res.getString(R.string.binh_nhat);
        target.thuong_si = res.getString(R.string.thuong_si);
        target.dai_uy = res.getString(R.string.dai_uy);
        target.dai_ta = res.getString(R.string.dai_ta);
        target.dai_tuong = res.getString(R.string.dai_tuong);
        target.reach_exp = res.getString(R.string.reach_exp);
        // The resource is named today while the field is today_string, so the field name cannot be
        // derived from the resource name here.
        target.today_string = res.getString(R.string.today);
        target.min = res.getString(R.string.min);
        target.mins = res.getString(R.string.mins);
        target.trophy_to_achive = res.getString(R.string.trophy_to_achive);
        target.trophies_to_achive = res.getString(R.string.trophies_to_achive);
        target.trophy = res.getString(R.string.trophy);
        target.trophies = res.getString(R.string.trophies);
        // db_name, language_code and id_bang_chu_cai are ordinary string resources copied onto the
        // fragment the same way as the display strings.
        target.db_name = res.getString(R.string.db_name);
        target.language_code = res.getString(R.string.language_code);
        target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    }

    /**
     * Clears what the constructor set so the fragment stops holding views of a layout that may be
     * discarded.
     */
    @Override
    public void unbind() {
        UserNotLoginFragment target = this.target;
        // A second call finds target already null and throws. This also catches unbinding a
        // binding whose constructor threw before it set target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work, so the guard above trips even if a later step
        // fails.
        this.target = null;

        // Every view field the constructor assigned on the fragment is reset to null. The color,
        // drawable and string fields are left as they were.
        target.btn_dangnhap = null;
        target.iv_avatar = null;
        target.tv_appellation = null;
        target.iv_level = null;
        target.tv_today = null;
        target.tv_exp = null;
        target.tv_percent = null;
        target.rv_process = null;
        target.iv_arrow = null;
        target.tv_exp_today = null;
        target.tv_star = null;
        target.tv_score_practice = null;
        target.pb_question = null;
        target.iv_point_tanbinh = null;
        target.iv_current_tanbinh = null;
        target.tv_tanbinh = null;
        target.iv_point_binhnhat = null;
        target.iv_current_binhnhat = null;
        target.tv_binhnhat = null;
        target.iv_point_thuongsi = null;
        target.iv_current_thuongsi = null;
        target.tv_thuongsi = null;
        target.iv_point_daiuy = null;
        target.iv_current_daiuy = null;
        target.tv_daiuy = null;
        target.iv_point_daita = null;
        target.iv_current_daita = null;
        target.tv_daita = null;
        target.iv_point_daituong = null;
        target.iv_current_daituong = null;
        target.tv_daituong = null;
        target.pb_level = null;
        target.iv_trophies_tanbinh = null;
        target.iv_dot_tanbinh = null;
        target.tv_trophy_tanbinh = null;
        target.tv_require_tanbinh = null;
        target.iv_trophies_binhnhat = null;
        target.iv_dot_binhnhat = null;
        target.tv_trophy_binhnhat = null;
        target.tv_require_binhnhat = null;
        target.iv_trophies_thuongsi = null;
        target.iv_dot_thuongsi = null;
        target.tv_trophy_thuongsi = null;
        target.tv_require_thuongsi = null;
        target.iv_trophies_daiuy = null;
        target.iv_dot_daiuy = null;
        target.tv_trophy_daiuy = null;
        target.tv_require_daiuy = null;
        target.iv_trophies_daita = null;
        target.iv_dot_daita = null;
        target.tv_trophy_daita = null;
        target.tv_require_daita = null;
        target.iv_trophies_daituong = null;
        target.iv_dot_daituong = null;
        target.tv_trophy_daituong = null;
        target.tv_require_daituong = null;
        target.layout_achieved = null;
        target.tv_number_trophies = null;
        target.rv_trophies = null;
        target.layout_achieved_yet = null;
        target.rv_trophies_going_achieve = null;
        target.layout_trophies_process = null;
        target.rela_vocabulary = null;
        target.recycler_vocabulary = null;
        target.tv_more_vocabulary = null;
        target.rela_grammar = null;
        target.recycler_grammar = null;
        target.tv_more_grammar = null;
        target.rela_tips = null;
        target.recycler_tips = null;
        target.tv_more_tips = null;
        target.view_pagerSlide = null;
        target.txt_name_hoc_phan = null;
        target.txt_time = null;
        target.txt_number_danhhieu = null;
        target.recycler_trophy = null;
        target.txt_danhhieu_candat = null;
        target.txt_process = null;
        target.pb_daily_study = null;
        target.relative_card_8 = null;
        target.card_8 = null;
        target.view_8 = null;
        target.card_7 = null;
        target.tv_list_tips = null;
        target.view4 = null;
        target.layout_unit = null;
        target.rela_notebook = null;
        target.tv_more_notebooky = null;
        target.card_4 = null;
        target.view5 = null;
        target.tv_list_notebooky = null;
        target.card_5 = null;
        target.tv_list_vocabulary = null;
        target.view1 = null;
        target.card_6 = null;
        target.tv_list_grammar = null;
        target.view2 = null;
        target.view_trophies_process = null;
        target.view_more_trophies_achieved = null;
        target.card_1 = null;
        target.card_2 = null;
        target.tv_trophies = null;
        target.card_3 = null;
        target.tv_trophies_going_achieve = null;
        target.layout_content = null;

        // Listeners are removed through the binding's own view references, because the fragment
        // fields for five of these views were nulled above and four never existed. Each stored
        // reference is nulled after its listener is detached.
        viewBtnDangnhap.setOnClickListener(null);
        viewBtnDangnhap = null;
        viewTvMoreVocabulary.setOnClickListener(null);
        viewTvMoreVocabulary = null;
        viewTvMoreGrammar.setOnClickListener(null);
        viewTvMoreGrammar = null;
        viewTvMoreTips.setOnClickListener(null);
        viewTvMoreTips = null;
        viewTvMoreNotebooky.setOnClickListener(null);
        viewTvMoreNotebooky = null;
        // The remaining four stored views have no fragment field; only these lines detach their
        // listeners.
        viewBtnMoreAppellation.setOnClickListener(null);
        viewBtnMoreAppellation = null;
        viewTvMoreTrophies.setOnClickListener(null);
        viewTvMoreTrophies = null;
        viewTxtSeeMoreDailyStudy.setOnClickListener(null);
        viewTxtSeeMoreDailyStudy = null;
        viewIvSettingDaily.setOnClickListener(null);
        viewIvSettingDaily = null;
    }
}
