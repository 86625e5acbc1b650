/*
 * Fills the payment sheet's annotated fields for ButterKnife.bind. The constructor looks up six
 * required views by id, then loads three drawables and four strings from the layout's context.
 * unbind nulls the view fields and the target reference but keeps the drawables and strings, and a
 * second call throws IllegalStateException.
 */
package com.belmevex.heyjapan.dialog.payment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BottomSheetPaymentRu_ViewBinding implements Unbinder {
    private BottomSheetPaymentRu target;

    /**
     * Expects the inflated sheet layout as source and must run on the UI thread.
     */
    @UiThread
    public BottomSheetPaymentRu_ViewBinding(BottomSheetPaymentRu target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or has the wrong type; the quoted text
        // identifies the field in the error.
        target.relative_parent = Utils.findRequiredViewAsType(source, R.id.relative_parent, "field 'relative_parent'", RelativeLayout.class);
        target.rv_question = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rv_question'", RecyclerView.class);
        target.card_content = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'card_content'", CardView.class);
        target.btn_send_message = Utils.findRequiredViewAsType(source, R.id.btn_send_message, "field 'btn_send_message'", CardView.class);
        target.btn_telegram = Utils.findRequiredViewAsType(source, R.id.btn_telegram, "field 'btn_telegram'", CardView.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", ImageView.class);

        // The drawables and strings come from the source view's context, with ContextCompat
        // handling the drawable lookup across API levels.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.bg_button_white_30_light = ContextCompat.getDrawable(context, R.drawable.bg_button_white_radius_top_20_light);
        target.bg_button_white_30_night = ContextCompat.getDrawable(context, R.drawable.bg_button_white_radius_top_20_night);
        target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);

        target.title_payment_ru_1 = res.getString(R.string.title_payment_ru_1);
        target.title_payment_ru_2 = res.getString(R.string.title_payment_ru_2);
        target.title_payment_ru_3 = res.getString(R.string.title_payment_ru_3);
        target.title_payment_ru_4 = res.getString(R.string.title_payment_ru_4);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomSheetPaymentRu target = this.target;
        // Nulling the stored target first is what makes a repeated unbind throw rather than run
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relative_parent = null;
        target.rv_question = null;
        target.card_content = null;
        target.btn_send_message = null;
        target.btn_telegram = null;
        target.btn_cancel = null;
    }
}
