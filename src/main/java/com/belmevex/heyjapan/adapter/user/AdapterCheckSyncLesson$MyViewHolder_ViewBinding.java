package com.belmevex.heyjapan.adapter.user;

import android.content.Context;
import android.content.res.Resources;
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
 * Fills the sync row's fields from item_check_sync_lesson; throws if a view is missing or of
 * another type.
 */
public class AdapterCheckSyncLesson$MyViewHolder_ViewBinding implements Unbinder {
    private AdapterCheckSyncLesson$MyViewHolder target;

    @UiThread
    public AdapterCheckSyncLesson$MyViewHolder_ViewBinding(AdapterCheckSyncLesson$MyViewHolder target, View source) {
        this.target = target;
        target.card_parent = Utils.findRequiredView(source, R.id.card_parent, "field 'card_parent'");
        target.tv_lesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'tv_lesson'", TextView.class);
        target.iv_lesson = Utils.findRequiredViewAsType(source, R.id.iv_lesson, "field 'iv_lesson'", ImageView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_status_text = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tv_status_text'", TextView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.sync = res.getString(R.string.sync);
        target.no_synchronized = res.getString(R.string.no_synchronized);
        target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterCheckSyncLesson$MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.card_parent = null;
        target.tv_lesson = null;
        target.iv_lesson = null;
        target.tv_status = null;
        target.tv_status_text = null;
    }
}
