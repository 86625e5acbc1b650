/*
 * Binds a CompleteTestOutActivity to its layout by looking up required views by id and storing
 * them in the activity's fields. It attaches debounced click listeners to three views, and each of
 * them routes to target.action(View). It also loads a color, drawables and strings from the source
 * view's resources into fields. The constructor does all of this in one pass. unbind() reverses
 * the view side by nulling the view fields and detaching the three listeners, and it may run only
 * once; the resource fields are left as they are.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class CompleteTestOutActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind() can clear the activity's fields; null after unbinding, which marks the
     * binding as released.
     */
    private CompleteTestOutActivity target;

    /**
     * Keeps the btn_next view itself, so unbind() can still remove its listener after
     * target.btn_next has been nulled.
     */
    private View view7f0a00bf;

    /**
     * Keeps the btn_submit view for listener removal in unbind().
     */
    private View view7f0a00d8;

    /**
     * Keeps the bg_earn view for listener removal in unbind().
     */
    private View view7f0a008f;

    public CompleteTestOutActivity_ViewBinding(CompleteTestOutActivity target) {
        // Searches from the window's decor view, so the lookup covers the whole activity content;
        // the layout must already be set, or the required-view lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public CompleteTestOutActivity_ViewBinding(final CompleteTestOutActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when a required view is
        // absent or has the wrong type.
        target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", FrameLayout.class);
        target.layout_exp = Utils.findRequiredViewAsType(source, R.id.layout_exp, "field 'layout_exp'", CardView.class);
        View view;
        // Looked up without a cast first, because the same view gets both a typed field and a
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'action'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", CardView.class);
        view7f0a00bf = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks; all three listeners call the
        // same target.action, which must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.action(clicked);
            }
        });
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
        target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
        target.layout_wrong = Utils.findRequiredViewAsType(source, R.id.layout_wrong, "field 'layout_wrong'", LinearLayout.class);
        target.layout_pass = Utils.findRequiredViewAsType(source, R.id.layout_pass, "field 'layout_pass'", RelativeLayout.class);
        target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
        target.pb_result = Utils.findRequiredViewAsType(source, R.id.pb_result, "field 'pb_result'", CircularProgressBar.class);
        target.layout_earn_achievement = Utils.findRequiredViewAsType(source, R.id.layout_earn_achievement, "field 'layout_earn_achievement'", CardView.class);
        target.iv_background_achieve = Utils.findRequiredViewAsType(source, R.id.iv_background_achieve, "field 'iv_background_achieve'", ImageView.class);
        target.iv_achievement = Utils.findRequiredViewAsType(source, R.id.iv_achievement, "field 'iv_achievement'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'action'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", CardView.class);
        view7f0a00d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.action(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bg_earn, "field 'bg_earn' and method 'action'");
        // Stored as a plain View, so no cast is needed.
        target.bg_earn = view;
        view7f0a008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.action(clicked);
            }
        });
        target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
        // The layout id adView is stored in the field containerAdView; the id and the field name
        // differ.
        target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);

        // Resources are resolved from the source view's context, so the values follow that
        // context's configuration and theme at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen_2);
        target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_2);
        target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
        // Loads the same drawable resource as bg_button_green_4 into a second field.
        target.bg_button_green_4_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
        target.bg_button_white_14_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_14_light);
        target.bg_button_white_14_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_14_night);
        target.bg_button_white_1_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_1_light);
        target.bg_button_white_1_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_1_night);
        target.bg_achievement = ContextCompat.getDrawable(context, R.drawable.bg_achievement);
        target.bg_achievement_2 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_2);
        target.bg_achievement_3 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_3);
        target.bg_achievement_4 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_4);
        target.bg_achievement_5 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_5);
        target.bg_achievement_6 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_6);
        target.bg_achievement_7 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_7);
        target.bg_achievement_8 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_8);
        target.bg_achievement_9 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_9);
        target.bg_achievement_10 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_10);
        // Strings are read once here; later resource changes are not picked up unless a new
        // binding is created.
        target.next = res.getString(R.string.next);
        target.ok = res.getString(R.string.ok);
        target.reward_achievement = res.getString(R.string.reward_achievement);
        target.achievement_first = res.getString(R.string.achievement_first);
        target.language_code = res.getString(R.string.language_code);
    }

    @Override
    public void unbind() {
        CompleteTestOutActivity target = this.target;
        // A second unbind() finds target null and throws, so callers must pair each binding with
        // exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding no longer refers to the activity even while the fields
        // below are being reset.
        this.target = null;

        target.layout_parent = null;
        target.layout_exp = null;
        target.btn_next = null;
        target.tv_next = null;
        target.iv_next = null;
        target.layout_wrong = null;
        target.layout_pass = null;
        target.tv_exp = null;
        target.pb_result = null;
        target.layout_earn_achievement = null;
        target.iv_background_achieve = null;
        target.iv_achievement = null;
        target.tv_title = null;
        target.tv_desc = null;
        target.btn_submit = null;
        target.bg_earn = null;
        target.relative_content = null;
        target.containerAdView = null;

        // Listeners are removed through the private view fields, because the activity's view
        // fields are already null at this point.
        view7f0a00bf.setOnClickListener(null);
        view7f0a00bf = null;
        view7f0a00d8.setOnClickListener(null);
        view7f0a00d8 = null;
        view7f0a008f.setOnClickListener(null);
        view7f0a008f = null;
    }
}
