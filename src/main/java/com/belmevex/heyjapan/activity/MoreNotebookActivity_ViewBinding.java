/*
 * Wires a MoreNotebookActivity to its layout: the constructor finds three views and the back
 * button, stores them in the activity's fields, routes back-button taps to the activity's action
 * method and copies two string resources into it. unbind reverses only the view part and may run
 * once per binding.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class MoreNotebookActivity_ViewBinding implements Unbinder {
    private MoreNotebookActivity target;

    private View btnBackView;

    public MoreNotebookActivity_ViewBinding(MoreNotebookActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MoreNotebookActivity_ViewBinding(final MoreNotebookActivity target, View source) {
        this.target = target;

        View view;
        target.rela_content = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'rela_content'", RelativeLayout.class);
        target.layout_unit = Utils.findRequiredViewAsType(source, R.id.layout_unit, "field 'layout_unit'", LinearLayout.class);
        target.tv_star  = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
        // Looked up as a plain View first because the same object serves both as the btn_back
        // field and as the click source kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'action'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
        btnBackView = view;
        // The debouncing listener drops repeat taps that arrive before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });

        // String
        Context context = source.getContext();
        Resources res = context.getResources();
        target.db_name = res.getString(R.string.db_name);
        target.language_code = res.getString(R.string.language_code);
    }

    @Override
    public void unbind() {
        MoreNotebookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; db_name and language_code stay on the activity.
        target.rela_content = null;
        target.layout_unit = null;
        target.tv_star = null;
        target.btn_back = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
