/*
 * Binds a MoreTipsLearningActivity to its layout: it fills eight view fields from the given root,
 * connects the back button to the activity's action method, and loads three drawables and three
 * strings from resources into the activity. The drawables and strings are set once here and unbind
 * leaves them in place; unbind only nulls the views and detaches the click listener, and throws if
 * the binding has already been cleared.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreTipsLearningActivity_ViewBinding implements Unbinder {
    private MoreTipsLearningActivity target;

    private View btnBackView;

    public MoreTipsLearningActivity_ViewBinding(MoreTipsLearningActivity target) {
        // Searches from the decor view, so setContentView must have run first; the activity calls
        // ButterKnife.bind(this) after it.
        this(target, target.getWindow().getDecorView());
    }

    public MoreTipsLearningActivity_ViewBinding(final MoreTipsLearningActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field if the id is missing or
        // the view has another type.
        target.recycler_tips = Utils.findRequiredViewAsType(source, R.id.recycler_tips, "field 'recycler_tips'", RecyclerView.class);
        target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", CardView.class);
        target.card_number = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'card_number'", CardView.class);
        target.card_favorite = Utils.findRequiredViewAsType(source, R.id.card_favorite, "field 'card_favorite'", CardView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.txt_numberTips = Utils.findRequiredViewAsType(source, R.id.txt_numberTips, "field 'txt_numberTips'", TextView.class);
        target.txt_numberLike = Utils.findRequiredViewAsType(source, R.id.txt_numberLike, "field 'txt_numberLike'", TextView.class);
        target.reala_content = Utils.findRequiredViewAsType(source, R.id.reala_content, "field 'reala_content'", RelativeLayout.class);

        // The back button has no field on the activity, only a click method, so it is fetched
        // untyped and kept solely to remove the listener later.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });

        // Drawable
        Context context = source.getContext();
        Resources res = context.getResources();
        // The activity's ic_asset_2 field is filled from the ic_asset drawable.
        target.ic_asset_2 = ContextCompat.getDrawable(context, R.drawable.ic_asset);
        target.bg_button_green_18 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_18);
        target.bg_button_orange_18 = ContextCompat.getDrawable(context, R.drawable.bg_button_orange_18);

        // String
        target.language_code = res.getString(R.string.language_code);
        target.favorite = res.getString(R.string.favorite);
        target.new_tips = res.getString(R.string.new_tips);
    }

    @Override
    public void unbind() {
        MoreTipsLearningActivity target = this.target;
        // The target is nulled before the fields, so a second unbind call is caught by this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_tips = null;
        target.cardTitle = null;
        target.card_number = null;
        target.card_favorite = null;
        target.iv_avatar = null;
        target.txt_numberTips = null;
        target.txt_numberLike = null;
        target.reala_content = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
