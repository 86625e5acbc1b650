/*
 * Connects ExamsFragment's annotated fields and click handler to the inflated layout and undoes
 * the view bindings on unbind, following ButterKnife's Unbinder contract. The constructor looks up
 * every required view by id and casts it to its field type. It gives six views a debouncing click
 * listener that forwards to action, and resolves the colors, drawables and string through the
 * view's context. The clickable views are kept so unbind can remove their listeners; unbind clears
 * target first, so a second call throws. Resource fields are left set by unbind.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * One instance binds one fragment to one view tree.
 */
public class ExamsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private ExamsFragment target;

    /**
     * Held only to remove the click listeners in unbind.
     */
    private View btnAgainView;
    private View cardToeicView;
    private View txtLevelN5View;
    private View txtLevelN4View;
    private View txtLevelN3View;
    private View ivExpardView;

    /**
     * Must run on the fragment's inflated view, since each lookup requires its id to be present.
     */
    public ExamsFragment_ViewBinding(ExamsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is absent or the view
        // has another type.
        target.recycle_exam = Utils.findRequiredViewAsType(source, R.id.recycle_exam, "field 'recycle_exam'", RecyclerView.class);
        target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
        target.line_level = Utils.findRequiredViewAsType(source, R.id.line_level, "field 'line_level'", LinearLayout.class);
        target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
        target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
        // This view is both a field and a click source, so it is found once, then cast and given
        // the listener.
        View view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
        target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
        btnAgainView = view;
        // The debouncing listener drops rapid repeat clicks and passes the clicked view to action,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_toeic, "field 'card_toeic' and method 'action'");
        target.card_toeic = Utils.castView(view, R.id.card_toeic, "field 'card_toeic'", CardView.class);
        cardToeicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
        target.tv_des_toeic = Utils.findRequiredViewAsType(source, R.id.tv_des_toeic, "field 'tv_des_toeic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_level_n5, "field 'txt_level_n5' and method 'action'");
        target.txt_level_n5 = Utils.castView(view, R.id.txt_level_n5, "field 'txt_level_n5'", TextView.class);
        txtLevelN5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_level_n4, "field 'txt_level_n4' and method 'action'");
        target.txt_level_n4 = Utils.castView(view, R.id.txt_level_n4, "field 'txt_level_n4'", TextView.class);
        txtLevelN4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_level_n3, "field 'txt_level_n3' and method 'action'");
        target.txt_level_n3 = Utils.castView(view, R.id.txt_level_n3, "field 'txt_level_n3'", TextView.class);
        txtLevelN3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        // iv_expard has no field, only the click handler.
        view = Utils.findRequiredView(source, R.id.iv_expard, "method 'action'");
        ivExpardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });

        // Resources are resolved with the view's context so its theme applies to colors and
        // drawables.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        target.colorWhite_6 = ContextCompat.getColor(context, R.color.colorWhite_6);
        target.colorGray_11 = ContextCompat.getColor(context, R.color.colorGray_11);
        // The field named white_11 receives the 30 light drawable.
        target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
        target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
        target.bg_button_white_5_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_light);
        target.bg_button_white_5_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_5_night);
        target.using_off_title = res.getString(R.string.using_off_title);
    }

    @Override
    public void unbind() {
        ExamsFragment target = this.target;
        // Throws if unbind was already called.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears view fields so the fragment holds no views after unbind.
        target.recycle_exam = null;
        target.relative_content = null;
        target.line_level = null;
        target.spin_kit = null;
        target.place_holder = null;
        target.btn_again = null;
        target.card_toeic = null;
        target.tv_des = null;
        target.tv_des_toeic = null;
        target.txt_level_n5 = null;
        target.txt_level_n4 = null;
        target.txt_level_n3 = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        btnAgainView.setOnClickListener(null);
        btnAgainView = null;
        cardToeicView.setOnClickListener(null);
        cardToeicView = null;
        txtLevelN5View.setOnClickListener(null);
        txtLevelN5View = null;
        txtLevelN4View.setOnClickListener(null);
        txtLevelN4View = null;
        txtLevelN3View.setOnClickListener(null);
        txtLevelN3View = null;
        ivExpardView.setOnClickListener(null);
        ivExpardView = null;
    }
}
