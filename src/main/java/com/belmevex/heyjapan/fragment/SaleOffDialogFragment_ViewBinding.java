/*
 * Fills SaleOffDialogFragment's six view fields and its language_id string from a source view and
 * its context, and clears the view fields again on unbind.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class SaleOffDialogFragment_ViewBinding implements Unbinder {
    private SaleOffDialogFragment target;

    @UiThread
    public SaleOffDialogFragment_ViewBinding(SaleOffDialogFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and names
        // the field in the message.
        target.txt_number_h = Utils.findRequiredViewAsType(source, R.id.txt_number_h, "field 'txt_number_h'", TextView.class);
        target.txt_number_m = Utils.findRequiredViewAsType(source, R.id.txt_number_m, "field 'txt_number_m'", TextView.class);
        target.txt_number_s = Utils.findRequiredViewAsType(source, R.id.txt_number_s, "field 'txt_number_s'", TextView.class);
        target.btn_see_now = Utils.findRequiredViewAsType(source, R.id.btn_see_now, "field 'btn_see_now'", TextView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ConstraintLayout.class);
        target.img_background = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'img_background'", ImageView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // language_id is read through the source view's context, so its value follows whichever
        // resource qualifiers that context's configuration selects when binding runs.
        target.language_id = res.getString(R.string.language_id);
    }

    @CallSuper
    @Override
    public void unbind() {
        SaleOffDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        // Only view fields are cleared; language_id keeps its string after unbind.
        target.txt_number_h = null;
        target.txt_number_m = null;
        target.txt_number_s = null;
        target.btn_see_now = null;
        target.background = null;
        target.img_background = null;
    }
}
