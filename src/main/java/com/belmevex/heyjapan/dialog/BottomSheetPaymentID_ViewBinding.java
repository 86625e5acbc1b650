/*
 * Fills the fragment's annotated fields: each view is looked up by id in the inflated layout with
 * a type check, drawables come from the view's context and strings from its resources. unbind
 * clears only the view fields and can run only once.
 */
package com.belmevex.heyjapan.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BottomSheetPaymentID_ViewBinding implements Unbinder {
    private BottomSheetPaymentID target;

    @UiThread
    public BottomSheetPaymentID_ViewBinding(BottomSheetPaymentID target, View source) {
        this.target = target;

        // Throws if an id is missing or the view has another type, so the layout must contain all
        // four views.
        target.rv_question = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rv_question'", RecyclerView.class);
        target.card_content = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'card_content'", CardView.class);
        target.btn_send_message = Utils.findRequiredViewAsType(source, R.id.btn_send_message, "field 'btn_send_message'", CardView.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);

        Context context = source.getContext();
        Resources resources = context.getResources();
        target.bg_button_white_30_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_radius_top_20_light);
        target.bg_button_white_30_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_radius_top_20_night);
        target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
        target.title_payment_id_1 = resources.getString(R.string.title_payment_id_1);
        target.title_payment_id_2 = resources.getString(R.string.title_payment_id_2);
        target.title_payment_id_3 = resources.getString(R.string.title_payment_id_3);
        target.title_payment_id_4 = resources.getString(R.string.title_payment_id_4);
    }

    @Override
    public void unbind() {
        BottomSheetPaymentID target = this.target;
        // A second call throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drawables and strings stay set; only the view references are released.
        target.rv_question = null;
        target.card_content = null;
        target.btn_send_message = null;
        target.btn_cancel = null;
    }
}
