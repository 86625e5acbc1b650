/*
 * Binds SplashActivity to its layout: the constructor looks up the views by id into the activity's
 * fields, sends clicks on btn_ok to the activity's action method, and preloads a drawable set and
 * a list of strings from resources. Only the views and the single click listener are released by
 * unbind; the preloaded resources stay on the activity. The constructor must run after the layout
 * is in place, since each missing required view makes the lookup throw, and unbind can be called
 * only once.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; a null value means the bindings were already
     * cleared.
     */
    private SplashActivity target;

    /**
     * Keeps the raw button view so unbind can remove its listener after target.btn_ok has been
     * nulled.
     */
    private View btnOkView;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // The decor view is the search root, so ids anywhere in the activity window are found once
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;
        // The resource lookups below use the source view's context, and so follow its theme and
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();

        // Each of these lookups throws IllegalStateException naming the quoted field if the id is
        // absent or the view has another class.
        target.tv_updating = Utils.findRequiredViewAsType(source, R.id.tv_updating, "field 'tv_updating'", TextView.class);
        target.layout_pb = Utils.findRequiredViewAsType(source, R.id.layout_pb, "field 'layout_pb'", FrameLayout.class);
        target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
        target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
        target.iv_titleHey = Utils.findRequiredViewAsType(source, R.id.iv_titleHey, "field 'iv_titleHey'", ImageView.class);
        target.txt_titleHey2 = Utils.findRequiredViewAsType(source, R.id.txt_titleHey2, "field 'txt_titleHey2'", TextView.class);
        target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
        target.relative_language = Utils.findRequiredViewAsType(source, R.id.relative_language, "field 'relative_language'", RelativeLayout.class);
        // The button is looked up once, then cast into the CardView field and also kept raw for
        // listener removal.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'action'");
        target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", CardView.class);
        btnOkView = view;
        // The debouncing listener ignores a repeat click that arrives while the previous one is
        // still dispatching, so action runs once for a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.action(clicked);
            }
        });
        target.txt_title_language = Utils.findRequiredViewAsType(source, R.id.txt_title_language, "field 'txt_title_language'", TextView.class);
        target.txt_continue = Utils.findRequiredViewAsType(source, R.id.txt_continue, "field 'txt_continue'", TextView.class);
        // The RecyclerView is only bound here; its adapter and layout manager must be set by the
        // activity before it shows anything.
        target.recycler_language_splash = Utils.findRequiredViewAsType(source, R.id.recycler_language_splash, "field 'recycler_language_splash'", RecyclerView.class);

        target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
        // All thirty-seven frame drawables are loaded eagerly at bind time and stay referenced by
        // the activity for as long as it holds these fields, since unbind does not clear them.
        target.frame1 = ContextCompat.getDrawable(context, R.drawable.frame1);
        target.frame2 = ContextCompat.getDrawable(context, R.drawable.frame2);
        target.frame3 = ContextCompat.getDrawable(context, R.drawable.frame3);
        target.frame4 = ContextCompat.getDrawable(context, R.drawable.frame4);
        target.frame5 = ContextCompat.getDrawable(context, R.drawable.frame5);
        target.frame6 = ContextCompat.getDrawable(context, R.drawable.frame6);
        target.frame7 = ContextCompat.getDrawable(context, R.drawable.frame7);
        target.frame8 = ContextCompat.getDrawable(context, R.drawable.frame8);
        target.frame9 = ContextCompat.getDrawable(context, R.drawable.frame9);
        target.frame10 = ContextCompat.getDrawable(context, R.drawable.frame10);
        target.frame11 = ContextCompat.getDrawable(context, R.drawable.frame11);
        target.frame12 = ContextCompat.getDrawable(context, R.drawable.frame12);
        target.frame13 = ContextCompat.getDrawable(context, R.drawable.frame13);
        target.frame14 = ContextCompat.getDrawable(context, R.drawable.frame14);
        target.frame15 = ContextCompat.getDrawable(context, R.drawable.frame15);
        target.frame16 = ContextCompat.getDrawable(context, R.drawable.frame16);
        target.frame17 = ContextCompat.getDrawable(context, R.drawable.frame17);
        target.frame18 = ContextCompat.getDrawable(context, R.drawable.frame18);
        target.frame19 = ContextCompat.getDrawable(context, R.drawable.frame19);
        target.frame20 = ContextCompat.getDrawable(context, R.drawable.frame20);
        target.frame21 = ContextCompat.getDrawable(context, R.drawable.frame21);
        target.frame22 = ContextCompat.getDrawable(context, R.drawable.frame22);
        target.frame23 = ContextCompat.getDrawable(context, R.drawable.frame23);
        target.frame24 = ContextCompat.getDrawable(context, R.drawable.frame24);
        target.frame25 = ContextCompat.getDrawable(context, R.drawable.frame25);
        target.frame26 = ContextCompat.getDrawable(context, R.drawable.frame26);
        target.frame27 = ContextCompat.getDrawable(context, R.drawable.frame27);
        target.frame28 = ContextCompat.getDrawable(context, R.drawable.frame28);
        target.frame29 = ContextCompat.getDrawable(context, R.drawable.frame29);
        target.frame30 = ContextCompat.getDrawable(context, R.drawable.frame30);
        target.frame31 = ContextCompat.getDrawable(context, R.drawable.frame31);
        target.frame32 = ContextCompat.getDrawable(context, R.drawable.frame32);
        target.frame33 = ContextCompat.getDrawable(context, R.drawable.frame33);
        target.frame34 = ContextCompat.getDrawable(context, R.drawable.frame34);
        target.frame35 = ContextCompat.getDrawable(context, R.drawable.frame35);
        target.frame36 = ContextCompat.getDrawable(context, R.drawable.frame36);
        target.frame37 = ContextCompat.getDrawable(context, R.drawable.frame37);

        // Strings are read once in the current locale; if the locale changes, these fields keep
        // their old values until a new binding is made.
        target.error_internet = res.getString(R.string.error_internet);
        target.error_updating = res.getString(R.string.error_updating);
        target.language_code = res.getString(R.string.language_code);
        target.db_name = res.getString(R.string.db_name);
        target.introduction = res.getString(R.string.introduction);
        target.content_notify = res.getString(R.string.content_notify);
        target.language = res.getString(R.string.language);
        target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
        target.vietnam = res.getString(R.string.vietnam);
        target.english = res.getString(R.string.english);
        target.spain = res.getString(R.string.spain);
        target.tieng_nga = res.getString(R.string.tieng_nga);
        target.tieng_phap = res.getString(R.string.tieng_phap);
        target.tieng_duc = res.getString(R.string.tieng_duc);
        target.tieng_bo = res.getString(R.string.tieng_bo);
        target.tieng_indo = res.getString(R.string.tieng_indo);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Precondition: unbind runs at most once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the field resets, so the binding counts as
        // released even if a later step fails.
        this.target = null;

        // Only view fields are nulled; the drawables and strings loaded in the constructor stay
        // set on the activity.
        target.tv_updating = null;
        target.layout_pb = null;
        target.pb_progress = null;
        target.tv_percent = null;
        target.tv_error = null;
        target.pb_loading = null;
        target.img_gif = null;
        target.iv_titleHey = null;
        target.txt_titleHey2 = null;
        target.relative_content = null;
        target.relative_language = null;
        target.btn_ok = null;
        target.txt_title_language = null;
        target.txt_continue = null;
        target.recycler_language_splash = null;
        // Removing the listener drops the anonymous class's captured reference to the activity, so
        // the button no longer keeps it alive.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
