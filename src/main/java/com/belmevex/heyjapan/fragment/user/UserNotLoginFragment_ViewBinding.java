/*
 * Connects a fragment to its inflated layout: the constructor finds each required child of
 * `source` by id, stores it in the matching field of `target`, and gives 16 views a debounced
 * click listener. Every one of those listeners calls the same `target.action(v)`. After the views,
 * it reads colors, drawables and strings from the source view's context into `target`. `unbind()`
 * undoes the view part: it nulls the view fields on `target`, detaches each listener through the
 * private `view...` fields, and drops its own `target` reference. It must run at most once after
 * construction.
 */
package com.belmevex.heyjapan.fragment.user;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances live from binding until `unbind()`. The only shared state is the `target` reference
 * and the private views that carry listeners, which `unbind()` walks in a fixed order.
 */
public class UserNotLoginFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind()`, and doubles as the flag that detects a second
     * unbind. It is held separately from the constructor's final parameter, which the listeners
     * capture, so that nulling it does not depend on the listeners being removed.
     */
    private com.belmevex.heyjapan.fragment.user.UserNotLoginFragment target;

    /**
     * Each private `view...` field keeps a handle to a view that received a click listener.
     * `unbind()` nulls the matching fields on `target` before it clears listeners, so it needs
     * these handles to reach the views afterwards.
     */
    private View viewTvLogin;

    private View viewTvRegister;

    private View viewTvMoreTheory;

    private View viewBtnVoca;

    private View viewBtnGrammar;

    private View viewTvMoreTips;

    private View viewTvMoreHistory;

    private View viewTvMoreNotebooky;

    private View viewTvExpRank;

    private View viewTvAchieveRank;

    private View viewCardReloadRank;

    /**
     * This field is the only reference to the `btn_more_appellation` view; `target` has no field
     * for it. Without this handle its listener, and the fragment it captures, could not be
     * detached.
     */
    private View viewBtnMoreAppellation;

    /**
     * Listener-only view, like `viewBtnMoreAppellation`: `target` has no field for
     * `tv_more_trophies`.
     */
    private View viewTvMoreTrophies;

    /**
     * Listener-only view for `txt_see_more_daily_study`; only this field lets `unbind()` clear its
     * listener.
     */
    private View viewTxtSeeMoreDailyStudy;

    /**
     * Listener-only view for `iv_setting_daily`; `target` never sees this view directly.
     */
    private View viewIvSettingDaily;

    /**
     * Listener-only view for `tv_more_rank`; it is the last listener that `unbind()` clears.
     */
    private View viewTvMoreRank;

    /**
     * Requires that `source` contains every listed id with a compatible view class; otherwise a
     * ButterKnife lookup throws `IllegalStateException`, and the quoted description names the
     * field or method in that message. `target` is final because each anonymous listener below
     * captures it. Views are bound before resources, so a missing view aborts before any resource
     * is read.
     */
    public UserNotLoginFragment_ViewBinding(final com.belmevex.heyjapan.fragment.user.UserNotLoginFragment target, View source) {
        this.target = target;

        // Reused scratch variable for views that get both a field and a listener: each is looked
        // up once and then cast and wired from this same reference.
        View view;
        // Field-only binding: the view is looked up and cast to the declared class in one call,
        // and the call fails when the id is absent or the class does not match.
        target.nested_content = Utils.findRequiredViewAsType(source, R.id.nested_content, "field \'nested_content\'", NestedScrollView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field \'iv_avatar\'", CircleImageView.class);
        target.tv_appellation = Utils.findRequiredViewAsType(source, R.id.tv_appellation, "field \'tv_appellation\'", TextView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field \'iv_level\'", ImageView.class);
        // The description names both the field and the `action` method, so a missing `tv_login`
        // reports both users of the view.
        view = Utils.findRequiredView(source, R.id.tv_login, "field \'tv_login\' and method \'action\'");
        // `castView` checks the class of the view already found rather than searching the tree a
        // second time.
        target.tv_login = Utils.castView(view, R.id.tv_login, "field \'tv_login\'", TextView.class);
        // The handle is stored before the listener is attached, so `unbind()` can always reach
        // every view that received a listener.
        viewTvLogin = view;
        // ButterKnife's debouncing listener drops a click that arrives before it has re-enabled
        // itself after the previous one, so a quick double tap reaches `action` only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All 16 listeners route to this single method, so `action` must tell the source
                // apart by `v`, for example by its id. A new clickable view needs a branch there
                // as well as a binding here.
                target.action(v);
            }
        });
        // Same pattern as the login view: the field, the private handle and the listener all refer
        // to one lookup of `tv_register`.
        view = Utils.findRequiredView(source, R.id.tv_register, "field \'tv_register\' and method \'action\'");
        target.tv_register = Utils.castView(view, R.id.tv_register, "field \'tv_register\'", TextView.class);
        viewTvRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // The next four views sit between the two clickable headers and are bound as plain typed
        // fields with no listeners.
        target.layout_process = Utils.findRequiredViewAsType(source, R.id.layout_process, "field \'layout_process\'", RelativeLayout.class);
        target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field \'tv_today\'", TextView.class);
        target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field \'tv_exp\'", TextView.class);
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field \'tv_percent\'", TextView.class);
        target.rv_process = Utils.findRequiredViewAsType(source, R.id.rv_process, "field \'rv_process\'", RecyclerView.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field \'iv_arrow\'", ImageView.class);
        target.tv_exp_today = Utils.findRequiredViewAsType(source, R.id.tv_exp_today, "field \'tv_exp_today\'", TextView.class);
        target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field \'tv_star\'", TextView.class);
        target.tv_score_practice = Utils.findRequiredViewAsType(source, R.id.tv_score_practice, "field \'tv_score_practice\'", TextView.class);
        // From here on, six suffixes repeat in a fixed order: `tanbinh`, `binhnhat`, `thuongsi`,
        // `daiuy`, `daita` and `daituong`. Each one gets a point image, a current image and a text
        // view, and any new suffix needs all three ids in the layout.
        target.pb_question = Utils.findRequiredViewAsType(source, R.id.pb_question, "field \'pb_question\'", ProgressBar.class);
        target.iv_point_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_point_tanbinh, "field \'iv_point_tanbinh\'", ImageView.class);
        target.iv_current_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_current_tanbinh, "field \'iv_current_tanbinh\'", ImageView.class);
        target.tv_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_tanbinh, "field \'tv_tanbinh\'", TextView.class);
        target.iv_point_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_point_binhnhat, "field \'iv_point_binhnhat\'", ImageView.class);
        target.iv_current_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_current_binhnhat, "field \'iv_current_binhnhat\'", ImageView.class);
        target.tv_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_binhnhat, "field \'tv_binhnhat\'", TextView.class);
        target.iv_point_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_point_thuongsi, "field \'iv_point_thuongsi\'", ImageView.class);
        target.iv_current_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_current_thuongsi, "field \'iv_current_thuongsi\'", ImageView.class);
        target.tv_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_thuongsi, "field \'tv_thuongsi\'", TextView.class);
        target.iv_point_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_point_daiuy, "field \'iv_point_daiuy\'", ImageView.class);
        target.iv_current_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_current_daiuy, "field \'iv_current_daiuy\'", ImageView.class);
        target.tv_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_daiuy, "field \'tv_daiuy\'", TextView.class);
        target.iv_point_daita = Utils.findRequiredViewAsType(source, R.id.iv_point_daita, "field \'iv_point_daita\'", ImageView.class);
        target.iv_current_daita = Utils.findRequiredViewAsType(source, R.id.iv_current_daita, "field \'iv_current_daita\'", ImageView.class);
        target.tv_daita = Utils.findRequiredViewAsType(source, R.id.tv_daita, "field \'tv_daita\'", TextView.class);
        target.iv_point_daituong = Utils.findRequiredViewAsType(source, R.id.iv_point_daituong, "field \'iv_point_daituong\'", ImageView.class);
        target.iv_current_daituong = Utils.findRequiredViewAsType(source, R.id.iv_current_daituong, "field \'iv_current_daituong\'", ImageView.class);
        target.tv_daituong = Utils.findRequiredViewAsType(source, R.id.tv_daituong, "field \'tv_daituong\'", TextView.class);
        // `pb_level` is bound after the six three-view groups and before the four-view trophy
        // groups.
        target.pb_level = Utils.findRequiredViewAsType(source, R.id.pb_level, "field \'pb_level\'", ProgressBar.class);
        // The same six suffixes repeat in the same order, each with a trophy image, a dot image, a
        // trophy text and a requirement text.
        target.iv_trophies_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_trophies_tanbinh, "field \'iv_trophies_tanbinh\'", ImageView.class);
        target.iv_dot_tanbinh = Utils.findRequiredViewAsType(source, R.id.iv_dot_tanbinh, "field \'iv_dot_tanbinh\'", ImageView.class);
        target.tv_trophy_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_trophy_tanbinh, "field \'tv_trophy_tanbinh\'", TextView.class);
        target.tv_require_tanbinh = Utils.findRequiredViewAsType(source, R.id.tv_require_tanbinh, "field \'tv_require_tanbinh\'", TextView.class);
        target.iv_trophies_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_trophies_binhnhat, "field \'iv_trophies_binhnhat\'", ImageView.class);
        target.iv_dot_binhnhat = Utils.findRequiredViewAsType(source, R.id.iv_dot_binhnhat, "field \'iv_dot_binhnhat\'", ImageView.class);
        target.tv_trophy_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_trophy_binhnhat, "field \'tv_trophy_binhnhat\'", TextView.class);
        target.tv_require_binhnhat = Utils.findRequiredViewAsType(source, R.id.tv_require_binhnhat, "field \'tv_require_binhnhat\'", TextView.class);
        target.iv_trophies_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_trophies_thuongsi, "field \'iv_trophies_thuongsi\'", ImageView.class);
        target.iv_dot_thuongsi = Utils.findRequiredViewAsType(source, R.id.iv_dot_thuongsi, "field \'iv_dot_thuongsi\'", ImageView.class);
        target.tv_trophy_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_trophy_thuongsi, "field \'tv_trophy_thuongsi\'", TextView.class);
        target.tv_require_thuongsi = Utils.findRequiredViewAsType(source, R.id.tv_require_thuongsi, "field \'tv_require_thuongsi\'", TextView.class);
        target.iv_trophies_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daiuy, "field \'iv_trophies_daiuy\'", ImageView.class);
        target.iv_dot_daiuy = Utils.findRequiredViewAsType(source, R.id.iv_dot_daiuy, "field \'iv_dot_daiuy\'", ImageView.class);
        target.tv_trophy_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daiuy, "field \'tv_trophy_daiuy\'", TextView.class);
        target.tv_require_daiuy = Utils.findRequiredViewAsType(source, R.id.tv_require_daiuy, "field \'tv_require_daiuy\'", TextView.class);
        target.iv_trophies_daita = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daita, "field \'iv_trophies_daita\'", ImageView.class);
        target.iv_dot_daita = Utils.findRequiredViewAsType(source, R.id.iv_dot_daita, "field \'iv_dot_daita\'", ImageView.class);
        target.tv_trophy_daita = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daita, "field \'tv_trophy_daita\'", TextView.class);
        target.tv_require_daita = Utils.findRequiredViewAsType(source, R.id.tv_require_daita, "field \'tv_require_daita\'", TextView.class);
        target.iv_trophies_daituong = Utils.findRequiredViewAsType(source, R.id.iv_trophies_daituong, "field \'iv_trophies_daituong\'", ImageView.class);
        target.iv_dot_daituong = Utils.findRequiredViewAsType(source, R.id.iv_dot_daituong, "field \'iv_dot_daituong\'", ImageView.class);
        target.tv_trophy_daituong = Utils.findRequiredViewAsType(source, R.id.tv_trophy_daituong, "field \'tv_trophy_daituong\'", TextView.class);
        target.tv_require_daituong = Utils.findRequiredViewAsType(source, R.id.tv_require_daituong, "field \'tv_require_daituong\'", TextView.class);
        // The two relative layouts and their recycler views come in pairs: the achieved list and
        // the not-yet-achieved list.
        target.layout_achieved = Utils.findRequiredViewAsType(source, R.id.layout_achieved, "field \'layout_achieved\'", RelativeLayout.class);
        target.tv_number_trophies = Utils.findRequiredViewAsType(source, R.id.tv_number_trophies, "field \'tv_number_trophies\'", TextView.class);
        target.rv_trophies = Utils.findRequiredViewAsType(source, R.id.rv_trophies, "field \'rv_trophies\'", RecyclerView.class);
        target.layout_achieved_yet = Utils.findRequiredViewAsType(source, R.id.layout_achieved_yet, "field \'layout_achieved_yet\'", RelativeLayout.class);
        target.rv_trophies_going_achieve = Utils.findRequiredViewAsType(source, R.id.rv_trophies_going_achieve, "field \'rv_trophies_going_achieve\'", RecyclerView.class);
        target.layout_trophies_process = Utils.findRequiredViewAsType(source, R.id.layout_trophies_process, "field \'layout_trophies_process\'", RelativeLayout.class);
        target.rela_theory = Utils.findRequiredViewAsType(source, R.id.rela_theory, "field \'rela_theory\'", RelativeLayout.class);
        target.recycler_theory = Utils.findRequiredViewAsType(source, R.id.recycler_theory, "field \'recycler_theory\'", RecyclerView.class);
        // The `tv_more_theory` header is both kept on `target` and made clickable.
        view = Utils.findRequiredView(source, R.id.tv_more_theory, "field \'tv_more_theory\' and method \'action\'");
        target.tv_more_theory = Utils.castView(view, R.id.tv_more_theory, "field \'tv_more_theory\'", TextView.class);
        viewTvMoreTheory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // These are bound as plain `View` with no cast, so any view class in the layout satisfies
        // them.
        target.view_under_voca = Utils.findRequiredView(source, R.id.view_under_voca, "field \'view_under_voca\'");
        target.view_under_grammar = Utils.findRequiredView(source, R.id.view_under_grammar, "field \'view_under_grammar\'");
        // `btn_voca` is cast to `TextView`, so the layout element with this id must be a
        // `TextView` or a subclass, otherwise binding throws.
        view = Utils.findRequiredView(source, R.id.btn_voca, "field \'btn_voca\' and method \'action\'");
        target.btn_voca = Utils.castView(view, R.id.btn_voca, "field \'btn_voca\'", TextView.class);
        viewBtnVoca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // `btn_grammar` follows the same `TextView` rule as `btn_voca`; the two share `action`
        // with every other clickable view.
        view = Utils.findRequiredView(source, R.id.btn_grammar, "field \'btn_grammar\' and method \'action\'");
        target.btn_grammar = Utils.castView(view, R.id.btn_grammar, "field \'btn_grammar\'", TextView.class);
        viewBtnGrammar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.tv_not_theory = Utils.findRequiredViewAsType(source, R.id.tv_not_theory, "field \'tv_not_theory\'", TextView.class);
        target.rela_tips = Utils.findRequiredViewAsType(source, R.id.rela_tips, "field \'rela_tips\'", RelativeLayout.class);
        target.recycler_tips = Utils.findRequiredViewAsType(source, R.id.recycler_tips, "field \'recycler_tips\'", RecyclerView.class);
        // Clickable header for the tips section; it follows the same field, handle and listener
        // pattern as the theory header.
        view = Utils.findRequiredView(source, R.id.tv_more_tips, "field \'tv_more_tips\' and method \'action\'");
        target.tv_more_tips = Utils.castView(view, R.id.tv_more_tips, "field \'tv_more_tips\'", TextView.class);
        viewTvMoreTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // `view_pagerSlide` is typed as `androidx.viewpager.widget.ViewPager`, not `ViewPager2`,
        // so the layout must use that class.
        target.view_pagerSlide = Utils.findRequiredViewAsType(source, R.id.view_pagerSlide, "field \'view_pagerSlide\'", ViewPager.class);
        target.txt_name_hoc_phan = Utils.findRequiredViewAsType(source, R.id.txt_name_hoc_phan, "field \'txt_name_hoc_phan\'", TextView.class);
        target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field \'txt_time\'", TextView.class);
        target.txt_number_danhhieu = Utils.findRequiredViewAsType(source, R.id.txt_number_danhhieu, "field \'txt_number_danhhieu\'", TextView.class);
        target.recycler_trophy = Utils.findRequiredViewAsType(source, R.id.recycler_trophy, "field \'recycler_trophy\'", RecyclerView.class);
        target.txt_danhhieu_candat = Utils.findRequiredViewAsType(source, R.id.txt_danhhieu_candat, "field \'txt_danhhieu_candat\'", TextView.class);
        target.txt_process = Utils.findRequiredViewAsType(source, R.id.txt_process, "field \'txt_process\'", TextView.class);
        target.pb_daily_study = Utils.findRequiredViewAsType(source, R.id.pb_daily_study, "field \'pb_daily_study\'", ProgressBar.class);
        target.relative_card_8 = Utils.findRequiredViewAsType(source, R.id.relative_card_8, "field \'relative_card_8\'", RelativeLayout.class);
        target.card_8 = Utils.findRequiredViewAsType(source, R.id.card_8, "field \'card_8\'", CardView.class);
        // `view_8` and `view_history` are untyped `View` fields; the card and relative layout
        // around them are typed.
        target.view_8 = Utils.findRequiredView(source, R.id.view_8, "field \'view_8\'");
        target.view_history = Utils.findRequiredView(source, R.id.view_history, "field \'view_history\'");
        target.card_history = Utils.findRequiredViewAsType(source, R.id.card_history, "field \'card_history\'", CardView.class);
        target.rela_history = Utils.findRequiredViewAsType(source, R.id.rela_history, "field \'rela_history\'", RelativeLayout.class);
        target.tv_list_history = Utils.findRequiredViewAsType(source, R.id.tv_list_history, "field \'tv_list_history\'", TextView.class);
        target.recycler_history = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field \'recycler_history\'", RecyclerView.class);
        // Clickable header for the history list, bound after its recycler view.
        view = Utils.findRequiredView(source, R.id.tv_more_history, "field \'tv_more_history\' and method \'action\'");
        target.tv_more_history = Utils.castView(view, R.id.tv_more_history, "field \'tv_more_history\'", TextView.class);
        viewTvMoreHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.card_7 = Utils.findRequiredViewAsType(source, R.id.card_7, "field \'card_7\'", CardView.class);
        target.tv_list_tips = Utils.findRequiredViewAsType(source, R.id.tv_list_tips, "field \'tv_list_tips\'", TextView.class);
        target.view4 = Utils.findRequiredView(source, R.id.view4, "field \'view4\'");
        target.layout_unit = Utils.findRequiredViewAsType(source, R.id.layout_unit, "field \'layout_unit\'", LinearLayout.class);
        target.rela_notebook = Utils.findRequiredViewAsType(source, R.id.rela_notebook, "field \'rela_notebook\'", RelativeLayout.class);
        // The `tv_more_notebooky` id is used exactly as spelled; the layout id, the field name and
        // the private handle must all match it.
        view = Utils.findRequiredView(source, R.id.tv_more_notebooky, "field \'tv_more_notebooky\' and method \'action\'");
        target.tv_more_notebooky = Utils.castView(view, R.id.tv_more_notebooky, "field \'tv_more_notebooky\'", TextView.class);
        viewTvMoreNotebooky = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.card_4 = Utils.findRequiredViewAsType(source, R.id.card_4, "field \'card_4\'", CardView.class);
        target.view5 = Utils.findRequiredView(source, R.id.view5, "field \'view5\'");
        target.tv_list_notebooky = Utils.findRequiredViewAsType(source, R.id.tv_list_notebooky, "field \'tv_list_notebooky\'", TextView.class);
        target.card_5 = Utils.findRequiredViewAsType(source, R.id.card_5, "field \'card_5\'", CardView.class);
        target.tv_list_vocabulary = Utils.findRequiredViewAsType(source, R.id.tv_list_vocabulary, "field \'tv_list_vocabulary\'", TextView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field \'view1\'");
        target.view_trophies_process = Utils.findRequiredView(source, R.id.view_trophies_process, "field \'view_trophies_process\'");
        target.view_more_trophies_achieved = Utils.findRequiredView(source, R.id.view_more_trophies_achieved, "field \'view_more_trophies_achieved\'");
        target.card_1 = Utils.findRequiredViewAsType(source, R.id.card_1, "field \'card_1\'", CardView.class);
        target.card_2 = Utils.findRequiredViewAsType(source, R.id.card_2, "field \'card_2\'", CardView.class);
        target.tv_trophies = Utils.findRequiredViewAsType(source, R.id.tv_trophies, "field \'tv_trophies\'", TextView.class);
        target.card_3 = Utils.findRequiredViewAsType(source, R.id.card_3, "field \'card_3\'", CardView.class);
        target.tv_trophies_going_achieve = Utils.findRequiredViewAsType(source, R.id.tv_trophies_going_achieve, "field \'tv_trophies_going_achieve\'", TextView.class);
        // `FlowLayout` comes from the app's own view package, so the layout must declare that
        // exact class for the cast to pass.
        target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field \'fl_layout\'", FlowLayout.class);
        target.view_line_navigate = Utils.findRequiredView(source, R.id.view_line_navigate, "field \'view_line_navigate\'");
        target.view_line_navigate_top = Utils.findRequiredView(source, R.id.view_line_navigate_top, "field \'view_line_navigate_top\'");
        target.view_line_short_rank = Utils.findRequiredView(source, R.id.view_line_short_rank, "field \'view_line_short_rank\'");
        target.layout_short_rank = Utils.findRequiredViewAsType(source, R.id.layout_short_rank, "field \'layout_short_rank\'", RelativeLayout.class);
        target.card_short_rank = Utils.findRequiredViewAsType(source, R.id.card_short_rank, "field \'card_short_rank\'", CardView.class);
        target.tv_title_rank = Utils.findRequiredViewAsType(source, R.id.tv_title_rank, "field \'tv_title_rank\'", TextView.class);
        target.linear_type_rank = Utils.findRequiredViewAsType(source, R.id.linear_type_rank, "field \'linear_type_rank\'", LinearLayout.class);
        // `tv_exp_rank` and `tv_achieve_rank` are separate clickable text views that both call
        // `action`.
        view = Utils.findRequiredView(source, R.id.tv_exp_rank, "field \'tv_exp_rank\' and method \'action\'");
        target.tv_exp_rank = Utils.castView(view, R.id.tv_exp_rank, "field \'tv_exp_rank\'", TextView.class);
        viewTvExpRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_achieve_rank, "field \'tv_achieve_rank\' and method \'action\'");
        target.tv_achieve_rank = Utils.castView(view, R.id.tv_achieve_rank, "field \'tv_achieve_rank\'", TextView.class);
        viewTvAchieveRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.rv_short_rank = Utils.findRequiredViewAsType(source, R.id.rv_short_rank, "field \'rv_short_rank\'", RecyclerView.class);
        target.pb_loading_rank = Utils.findRequiredViewAsType(source, R.id.pb_loading_rank, "field \'pb_loading_rank\'", ProgressBar.class);
        // The reload control is a `CardView` with its own listener, so `action` also receives
        // `CardView` instances.
        view = Utils.findRequiredView(source, R.id.card_reload_rank, "field \'card_reload_rank\' and method \'action\'");
        target.card_reload_rank = Utils.castView(view, R.id.card_reload_rank, "field \'card_reload_rank\'", CardView.class);
        viewCardReloadRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field \'layout_content\'", LinearLayout.class);
        // The description mentions only the method because `target` has no field for this view;
        // from here on, each view is held only by its private handle.
        view = Utils.findRequiredView(source, R.id.btn_more_appellation, "method \'action\'");
        viewBtnMoreAppellation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // Listener-only binding; `tv_more_trophies` is never stored on `target`.
        view = Utils.findRequiredView(source, R.id.tv_more_trophies, "method \'action\'");
        viewTvMoreTrophies = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // Listener-only binding for the daily-study "see more" text.
        view = Utils.findRequiredView(source, R.id.txt_see_more_daily_study, "method \'action\'");
        viewTxtSeeMoreDailyStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // Listener-only binding for `iv_setting_daily`. It is typed as `View`, so no class check
        // is applied.
        view = Utils.findRequiredView(source, R.id.iv_setting_daily, "method \'action\'");
        viewIvSettingDaily = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        // The last listener-only binding; every view lookup is done after this block.
        view = Utils.findRequiredView(source, R.id.tv_more_rank, "method \'action\'");
        viewTvMoreRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });

        // Resources come from the view's own context, so colors and drawables resolve against that
        // context's theme and configuration rather than the application's.
        Context context = source.getContext();
        Resources res = context.getResources();
        // Each color is resolved once into an int; later theme or night-mode changes reach these
        // fields only when a new binding is made.
        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        target.colorGray_14 = ContextCompat.getColor(context, R.color.colorGray_14);
        target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
        target.colorGray_7 = ContextCompat.getColor(context, R.color.colorGray_7);
        target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        target.colorGray_3 = ContextCompat.getColor(context, R.color.colorGray_3);
        // The field name and the resource differ: `bg_button_green_8` receives
        // `bg_button_circle_green_dark_20`, and the id passed here is what decides.
        target.bg_button_green_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_circle_green_dark_20);
        target.bg_button_gray_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_gray_2);
        target.bg_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_3);
        target.bg_button_white_10 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_10);
        // `bg_button_black_his` gets the same `bg_button_black_1` resource as eight later fields.
        // Each one comes from a separate `getDrawable` call.
        target.bg_button_black_his = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.ic_arrow_up = ContextCompat.getDrawable(context, R.drawable.ic_arrow_up);
        target.ic_arrow_down = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down);
        target.bg_button_green_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_green_5_light);
        target.bg_button_green_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_green_5_night);
        // Drawables loaded from one resource normally share their constant state in Android.
        // Calling `mutate()` before changing one of these `bg_button_black_1_*` instances keeps
        // the change from showing in the others.
        target.bg_button_black_1_8 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_7 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_5 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
        target.bg_button_black_1 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_3 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_black_1_6 = ContextCompat.getDrawable(context, R.drawable.bg_button_black_1);
        target.bg_button_white_30_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
        // Strings are resolved once at bind time, so a later locale change is not reflected in
        // these fields until a new binding is made.
        target.score_practice_en = res.getString(R.string.score_practice_en);
        target.number_trophies = res.getString(R.string.number_trophies);
        target.tan_binh = res.getString(R.string.tan_binh);
        target.binh_nhat = res.getString(R.string.binh_nhat);
        target.thuong_si = res.getString(R.string.thuong_si);
        target.dai_uy = res.getString(R.string.dai_uy);
        target.dai_ta = res.getString(R.string.dai_ta);
        target.dai_tuong = res.getString(R.string.dai_tuong);
        target.reach_exp = res.getString(R.string.reach_exp);
        target.today_string = res.getString(R.string.today);
        target.see_list_vocabulary = res.getString(R.string.see_list_vocabulary);
        target.see_list_grammar = res.getString(R.string.see_list_grammar);
        target.not_voca_saved = res.getString(R.string.not_voca_saved);
        target.not_grammar_saved = res.getString(R.string.not_grammar_saved);
        target.login = res.getString(R.string.login);
        target.register_2 = res.getString(R.string.register_2);
        target.children_day = res.getString(R.string.children_day);
        target.min = res.getString(R.string.min);
        target.mins = res.getString(R.string.mins);
        target.trophy_to_achive = res.getString(R.string.trophy_to_achive);
        target.trophies_to_achive = res.getString(R.string.trophies_to_achive);
        target.trophy = res.getString(R.string.trophy);
        target.trophies = res.getString(R.string.trophies);
        // `language_code` is an ordinary string resource, so its value follows the resource
        // qualifiers of the context above.
        target.language_code = res.getString(R.string.language_code);
        target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    }

    /**
     * Throws `IllegalStateException` when called a second time. The resource fields (colors,
     * drawables, strings) are never cleared, so they stay readable on `target` after unbinding.
     */
    @Override
    public void unbind() {
        // Copied to a local because `this.target` is nulled next but is still needed to clear the
        // fragment's fields.
        com.belmevex.heyjapan.fragment.user.UserNotLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before any field is touched, so a repeated call fails at the
        // guard instead of nulling fields twice.
        this.target = null;

        // Nulling releases the view tree held by the fragment; any fragment code that reads these
        // fields after `unbind()` gets null.
        target.nested_content = null;
        target.iv_avatar = null;
        target.tv_appellation = null;
        target.iv_level = null;
        target.tv_login = null;
        target.tv_register = null;
        target.layout_process = null;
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
        // The trophy and section containers are cleared in the same order in which the constructor
        // bound them.
        target.layout_achieved = null;
        target.tv_number_trophies = null;
        target.rv_trophies = null;
        target.layout_achieved_yet = null;
        target.rv_trophies_going_achieve = null;
        target.layout_trophies_process = null;
        target.rela_theory = null;
        target.recycler_theory = null;
        target.tv_more_theory = null;
        target.view_under_voca = null;
        target.view_under_grammar = null;
        target.btn_voca = null;
        target.btn_grammar = null;
        target.tv_not_theory = null;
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
        target.view_history = null;
        target.card_history = null;
        target.rela_history = null;
        target.tv_list_history = null;
        target.recycler_history = null;
        target.tv_more_history = null;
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
        target.view_trophies_process = null;
        target.view_more_trophies_achieved = null;
        target.card_1 = null;
        target.card_2 = null;
        target.tv_trophies = null;
        target.card_3 = null;
        target.tv_trophies_going_achieve = null;
        // `fl_layout` and the navigation lines are released here, as are all other view fields
        // including the clickable ones.
        target.fl_layout = null;
        target.view_line_navigate = null;
        target.view_line_navigate_top = null;
        target.view_line_short_rank = null;
        target.layout_short_rank = null;
        target.card_short_rank = null;
        target.tv_title_rank = null;
        target.linear_type_rank = null;
        target.tv_exp_rank = null;
        target.tv_achieve_rank = null;
        target.rv_short_rank = null;
        target.pb_loading_rank = null;
        target.card_reload_rank = null;
        target.layout_content = null;

        // Listeners are cleared through the private handles because the matching `target` fields
        // are already null, and five of these views never had a `target` field.
        viewTvLogin.setOnClickListener(null);
        // Nulling each handle after clearing its listener drops this binding's last reference to
        // the view, and clearing the listener drops the view's reference to the fragment.
        viewTvLogin = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewTvMoreTheory.setOnClickListener(null);
        viewTvMoreTheory = null;
        viewBtnVoca.setOnClickListener(null);
        viewBtnVoca = null;
        viewBtnGrammar.setOnClickListener(null);
        viewBtnGrammar = null;
        viewTvMoreTips.setOnClickListener(null);
        viewTvMoreTips = null;
        viewTvMoreHistory.setOnClickListener(null);
        viewTvMoreHistory = null;
        viewTvMoreNotebooky.setOnClickListener(null);
        viewTvMoreNotebooky = null;
        viewTvExpRank.setOnClickListener(null);
        viewTvExpRank = null;
        viewTvAchieveRank.setOnClickListener(null);
        viewTvAchieveRank = null;
        viewCardReloadRank.setOnClickListener(null);
        viewCardReloadRank = null;
        // From here to the end, the handles belong to views that only the private handles ever
        // held. Each must be cleared here, or its listener keeps the fragment reachable from the
        // view.
        viewBtnMoreAppellation.setOnClickListener(null);
        viewBtnMoreAppellation = null;
        viewTvMoreTrophies.setOnClickListener(null);
        viewTvMoreTrophies = null;
        viewTxtSeeMoreDailyStudy.setOnClickListener(null);
        viewTxtSeeMoreDailyStudy = null;
        viewIvSettingDaily.setOnClickListener(null);
        viewIvSettingDaily = null;
        // `tv_more_rank` is the last handle; after this line no listener created by the
        // constructor remains attached.
        viewTvMoreRank.setOnClickListener(null);
        viewTvMoreRank = null;
    }
}
