/*
 * Connects JLPTExamActivity's annotated fields to views and resources found under a root view, and
 * routes taps on the four clickable views to its action method. The single-argument constructor
 * uses the window's decor view as that root, so the content view must already be set. Each
 * required lookup fails if the id is missing or the view has another type. unbind clears the view
 * fields and click listeners, and it can run only once.
 */
package com.belmevex.heyjapan.activity.exam;

import android.content.Context;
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

public class JLPTExamActivity_ViewBinding implements Unbinder {
    private JLPTExamActivity target;

    /**
     * These hold the four clickable views so unbind can remove their listeners.
     */
    private View view7f0a00b0;
    private View view7f0a06bc;
    private View view7f0a06bb;
    private View view7f0a06ba;

    public JLPTExamActivity_ViewBinding(JLPTExamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JLPTExamActivity_ViewBinding(final JLPTExamActivity target, View source) {
        this.target = target;

        View view;
        target.recycle_exam = Utils.findRequiredViewAsType(source, R.id.recycle_exam, "field 'recycle_exam'", RecyclerView.class);
        target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
        target.line_level = Utils.findRequiredViewAsType(source, R.id.line_level, "field 'line_level'", LinearLayout.class);
        target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
        target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
        // The view is first fetched untyped so the click listener can be attached to it. The cast
        // to CardView comes afterwards.
        view = Utils.findRequiredView(source, R.id.btn_again, "field 'btn_again' and method 'action'");
        target.btn_again = Utils.castView(view, R.id.btn_again, "field 'btn_again'", CardView.class);
        view7f0a00b0 = view;
        // All four listeners call the same action method, which switches on the view id.
        // ButterKnife's debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_level_n5, "field 'txt_level_n5' and method 'action'");
        target.txt_level_n5 = Utils.castView(view, R.id.txt_level_n5, "field 'txt_level_n5'", TextView.class);
        view7f0a06bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_level_n4, "field 'txt_level_n4' and method 'action'");
        target.txt_level_n4 = Utils.castView(view, R.id.txt_level_n4, "field 'txt_level_n4'", TextView.class);
        view7f0a06bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_level_n3, "field 'txt_level_n3' and method 'action'");
        target.txt_level_n3 = Utils.castView(view, R.id.txt_level_n3, "field 'txt_level_n3'", TextView.class);
        view7f0a06ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        // Colours and drawables are resolved from the root view's context. Note that the drawable
        // fields are filled from resources with different numbers in their names.
        Context context = source.getContext();
        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        target.bg_button_white_11_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_30_light);
        target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    }

    @Override
    public void unbind() {
        JLPTExamActivity target = this.target;
        // A second call fails here, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recycle_exam = null;
        target.relative_content = null;
        target.line_level = null;
        target.spin_kit = null;
        target.place_holder = null;
        target.btn_again = null;
        target.txt_level_n5 = null;
        target.txt_level_n4 = null;
        target.txt_level_n3 = null;
        // Listeners are removed so the views no longer call into the activity once it is unbound.
        view7f0a00b0.setOnClickListener(null);
        view7f0a00b0 = null;
        view7f0a06bc.setOnClickListener(null);
        view7f0a06bc = null;
        view7f0a06bb.setOnClickListener(null);
        view7f0a06bb = null;
        view7f0a06ba.setOnClickListener(null);
        view7f0a06ba = null;
    }
}
