package com.belmevex.heyjapan.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

/**
 * Fills the suggested-app row's fields from item_suggest_other_app; throws if a view is missing or
 * of another type.
 */
public class OtherAppAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private OtherAppAdapter$MyViewHolder target;

    @UiThread
    public OtherAppAdapter$MyViewHolder_ViewBinding(OtherAppAdapter$MyViewHolder target, View source) {
        this.target = target;
        target.card_app = Utils.findRequiredView(source, R.id.card_app, "field 'card_app'");
        target.img_avt = Utils.findRequiredViewAsType(source, R.id.img_avt, "field 'img_avt'", ImageView.class);
        target.txt_appname = Utils.findRequiredViewAsType(source, R.id.txt_appname, "field 'txt_appname'", TextView.class);
        target.ic_playstore = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_playstore);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherAppAdapter$MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.card_app = null;
        target.img_avt = null;
        target.txt_appname = null;
    }
}
