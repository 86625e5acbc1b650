/*
 * Connects a PlanStudyDailyActivity to its inflated layout. The constructor looks up sixteen
 * required views and stores them in the activity's fields, and gives five of them a debouncing
 * click listener that forwards every click to the activity's single onClick method. It then copies
 * five drawables and eight strings from resources into further fields. unbind undoes only the view
 * side, nulling the sixteen view fields and detaching the five listeners through the references
 * this object keeps, and it may run once per instance.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;

public class PlanStudyDailyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its marker that the
     * bindings were already cleared.
     */
    private PlanStudyDailyActivity target;

    /**
     * Kept only so unbind can detach the listeners, since unbind nulls the activity's own fields
     * before it reaches these views.
     */
    private View btnCancelView;
    private View cradStartView;
    private View card15phutView;
    private View card30phutView;
    private View card45phutView;

    public PlanStudyDailyActivity_ViewBinding(PlanStudyDailyActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public PlanStudyDailyActivity_ViewBinding(final PlanStudyDailyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the field when the id is
        // absent or the view has the wrong type. Lookups run in order, so a failure part-way
        // leaves the earlier fields already assigned.
        target.coordin_layout = Utils.findRequiredViewAsType(source, R.id.coordin_layout, "field 'coordin_layout'", CoordinatorLayout.class);
        target.app_bar_plan_study = Utils.findRequiredViewAsType(source, R.id.app_bar_plan_study, "field 'app_bar_plan_study'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
        target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);
        btnCancelView = view;
        // All five clickable views call the same onClick, which gets only the clicked view to tell
        // them apart. The debouncing listener drops rapid repeat clicks before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recycler_day = Utils.findRequiredViewAsType(source, R.id.recycler_day, "field 'recycler_day'", RecyclerView.class);
        target.recycler_process_daily_lesson = Utils.findRequiredViewAsType(source, R.id.recycler_process_daily_lesson, "field 'recycler_process_daily_lesson'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.crad_start, "field 'crad_start' and method 'onClick'");
        target.crad_start = Utils.castView(view, R.id.crad_start, "field 'crad_start'", CardView.class);
        cradStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txt_start = Utils.findRequiredViewAsType(source, R.id.txt_start, "field 'txt_start'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_15phut, "field 'card_15phut' and method 'onClick'");
        target.card_15phut = Utils.castView(view, R.id.card_15phut, "field 'card_15phut'", CardView.class);
        card15phutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rela_ticker15 = Utils.findRequiredViewAsType(source, R.id.rela_ticker15, "field 'rela_ticker15'", RelativeLayout.class);
        target.txt_15phut = Utils.findRequiredViewAsType(source, R.id.txt_15phut, "field 'txt_15phut'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_30phut, "field 'card_30phut' and method 'onClick'");
        target.card_30phut = Utils.castView(view, R.id.card_30phut, "field 'card_30phut'", CardView.class);
        card30phutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rela_ticker30 = Utils.findRequiredViewAsType(source, R.id.rela_ticker30, "field 'rela_ticker30'", RelativeLayout.class);
        target.txt_30phut = Utils.findRequiredViewAsType(source, R.id.txt_30phut, "field 'txt_30phut'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_45phut, "field 'card_45phut' and method 'onClick'");
        target.card_45phut = Utils.castView(view, R.id.card_45phut, "field 'card_45phut'", CardView.class);
        card45phutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rela_ticker45 = Utils.findRequiredViewAsType(source, R.id.rela_ticker45, "field 'rela_ticker45'", RelativeLayout.class);
        target.txt_45phut = Utils.findRequiredViewAsType(source, R.id.txt_45phut, "field 'txt_45phut'", TextView.class);

        // Read once at bind time from the view's context, so these values follow the configuration
        // and theme in force then and do not change later.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.bg_button_yellow = ContextCompat.getDrawable(context, R.drawable.bg_button_yellow);
        target.bg_stroke_button_green_3 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_3);
        target.bg_stroke_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_stroke_button_green_4);
        // Both the light and night variants are loaded here, so either one can be used without
        // another resource lookup.
        target.bg_button_white_3_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_3_light);
        target.bg_button_white_3_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_3_night);
        target.string_day = res.getString(R.string.day);
        target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
        target.string_start_2 = res.getString(R.string.start_2);
        target.string_continues = res.getString(R.string.continues);
        // The field name differs from the resource name it is filled from.
        target.language_id = res.getString(R.string.language_code);
        target.phut_15 = res.getString(R.string.phut_15);
        target.phut_30 = res.getString(R.string.phut_30);
        target.phut_45 = res.getString(R.string.phut_45);
    }

    @Override
    public void unbind() {
        PlanStudyDailyActivity target = this.target;
        // A second call fails here, because the line below clears the target before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are released; the drawable and string fields set in the constructor
        // keep their values after unbind.
        target.coordin_layout = null;
        target.app_bar_plan_study = null;
        target.btn_cancel = null;
        target.recycler_day = null;
        target.recycler_process_daily_lesson = null;
        target.crad_start = null;
        target.txt_start = null;
        target.card_15phut = null;
        target.rela_ticker15 = null;
        target.txt_15phut = null;
        target.card_30phut = null;
        target.rela_ticker30 = null;
        target.txt_30phut = null;
        target.card_45phut = null;
        target.rela_ticker45 = null;
        target.txt_45phut = null;

        // Removing each listener drops the anonymous object that holds the activity, so the views
        // no longer reach it through a click handler.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        cradStartView.setOnClickListener(null);
        cradStartView = null;
        card15phutView.setOnClickListener(null);
        card15phutView = null;
        card30phutView.setOnClickListener(null);
        card30phutView = null;
        card45phutView.setOnClickListener(null);
        card45phutView = null;
    }
}
