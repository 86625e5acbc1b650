/*
 * Connects BottomSheetPaymentVn's annotated fields to the inflated layout and its string
 * resources, and later clears the view references. The constructor looks up each view by id and
 * expected type, then resolves the four strings once from the root view's context. unbind gives up
 * the target and nulls every view field, so the fragment no longer holds the view tree. These
 * assignments mirror the @BindView and @BindString annotations, so any view or string added to the
 * fragment needs a matching line here.
 */
package com.belmevex.heyjapan.dialog.payment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BottomSheetPaymentVn_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null afterwards is how a second unbind is
     * detected.
     */
    private BottomSheetPaymentVn target;

    /**
     * source is the root view inflated in onCreateView. Each lookup fails with a message naming
     * the field, given in quotes, if that id is missing or has another view type.
     */
    public BottomSheetPaymentVn_ViewBinding(BottomSheetPaymentVn target, View source) {
        this.target = target;

        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_detail_discount = Utils.findRequiredViewAsType(source, R.id.tv_detail_discount, "field 'tv_detail_discount'", TextView.class);
        target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.iv_copy_content = Utils.findRequiredViewAsType(source, R.id.iv_copy_content, "field 'iv_copy_content'", ImageView.class);
        target.tv_stk = Utils.findRequiredViewAsType(source, R.id.tv_stk, "field 'tv_stk'", TextView.class);
        target.iv_copy_stk_bank = Utils.findRequiredViewAsType(source, R.id.iv_copy_stk_bank, "field 'iv_copy_stk_bank'", ImageView.class);
        target.tv_name_bank = Utils.findRequiredViewAsType(source, R.id.tv_name_bank, "field 'tv_name_bank'", TextView.class);
        target.iv_copy_name_bank = Utils.findRequiredViewAsType(source, R.id.iv_copy_name_bank, "field 'iv_copy_name_bank'", ImageView.class);
        target.tv_name_cty = Utils.findRequiredViewAsType(source, R.id.tv_name_cty, "field 'tv_name_cty'", TextView.class);
        target.iv_copy_name_cty = Utils.findRequiredViewAsType(source, R.id.iv_copy_name_cty, "field 'iv_copy_name_cty'", ImageView.class);
        target.tv_step_1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tv_step_1'", TextView.class);
        target.tv_step_2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'tv_step_2'", TextView.class);
        target.layout_qr = Utils.findRequiredViewAsType(source, R.id.layout_qr, "field 'layout_qr'", RelativeLayout.class);
        target.iv_copy_price = Utils.findRequiredViewAsType(source, R.id.iv_copy_price, "field 'iv_copy_price'", ImageView.class);

        target.btn_email = Utils.findRequiredViewAsType(source, R.id.btn_email, "field 'btn_email'", CardView.class);
        target.btn_facebook = Utils.findRequiredViewAsType(source, R.id.btn_facebook, "field 'btn_facebook'", CardView.class);
        target.btn_hotline = Utils.findRequiredViewAsType(source, R.id.btn_hotline, "field 'btn_hotline'", CardView.class);
        target.qr_test = Utils.findRequiredViewAsType(source, R.id.qr_test, "field 'qr_test'", ImageView.class);

        target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
        target.btn_reload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btn_reload'", TextView.class);
        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
        target.linear_content_card = Utils.findRequiredViewAsType(source, R.id.linear_content_card, "field 'linear_content_card'", LinearLayout.class);
        target.linear_error = Utils.findRequiredViewAsType(source, R.id.linear_error, "field 'linear_error'", LinearLayout.class);

        // Strings are read once here and are not refreshed if the configuration changes later.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.copied = res.getString(R.string.copied);
        target.amount_of_money = res.getString(R.string.amount_of_money);
        target.save_successfully = res.getString(R.string.save_successfully);
        target.loadingError = res.getString(R.string.loadingError);
    }

    /**
     * Only view fields are nulled; the string fields keep their values after unbinding.
     */
    @Override
    public void unbind() {
        BottomSheetPaymentVn target = this.target;
        // A second call throws instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means any later call reaches the exception above.
        this.target = null;

        // Each view reference set in the constructor is released here, one assignment per
        // @BindView field.
        target.tv_price = null;
        target.tv_detail_discount = null;
        target.relative_content = null;
        target.tv_content = null;
        target.iv_copy_content = null;
        target.tv_stk = null;
        target.iv_copy_stk_bank = null;
        target.tv_name_bank = null;
        target.iv_copy_name_bank = null;
        target.tv_name_cty = null;
        target.iv_copy_name_cty = null;
        target.tv_step_1 = null;
        target.tv_step_2 = null;
        target.layout_qr = null;
        target.iv_copy_price = null;
        target.btn_email = null;
        target.btn_facebook = null;
        target.btn_hotline = null;
        target.qr_test = null;
        target.iv_download = null;
        target.btn_reload = null;
        target.pb_loading = null;
        target.linear_content_card = null;
        target.linear_error = null;
    }
}
