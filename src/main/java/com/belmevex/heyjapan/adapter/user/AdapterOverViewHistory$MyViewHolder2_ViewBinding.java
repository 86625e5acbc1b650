package com.belmevex.heyjapan.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

/**
 * Fills the history cell's fields from item_gird_history; throws if a view is missing or of
 * another type.
 */
public class AdapterOverViewHistory$MyViewHolder2_ViewBinding implements Unbinder {
    private AdapterOverViewHistory$MyViewHolder2 target;

    @UiThread
    public AdapterOverViewHistory$MyViewHolder2_ViewBinding(AdapterOverViewHistory$MyViewHolder2 target, View source) {
        this.target = target;
        target.tv_pos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tv_pos'", TextView.class);
        target.iv_correct = Utils.findRequiredViewAsType(source, R.id.iv_correct, "field 'iv_correct'", ImageView.class);
        target.iv_warring = Utils.findRequiredViewAsType(source, R.id.iv_warring, "field 'iv_warring'", ImageView.class);
        target.iv_wrong = Utils.findRequiredViewAsType(source, R.id.iv_wrong, "field 'iv_wrong'", ImageView.class);
        target.question_number = source.getContext().getResources().getString(R.string.question_number);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterOverViewHistory$MyViewHolder2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_pos = null;
        target.iv_correct = null;
        target.iv_warring = null;
        target.iv_wrong = null;
    }
}
