package com.belmevex.heyjapan.activity.premium;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.premium.IapViewModel;
import billing.FrameTier;
import dagger.hilt.android.AndroidEntryPoint;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The order summary before paying for premium. Opened by the premium screens with the package list
 * as JSON (JSON_LIST_SKU) and the chosen index (POSITION). It shows the order value, the package
 * discount, an in-house voucher when the package has one, and, where bank transfer is offered
 * (GlobalHelper.checkShowButtonTransfer), the transfer choice, priced as PackagePremiumAdapter and
 * BottomSheetPaymentRu price them. Paying goes through the store
 * (IapViewModel.purchase, so the purchase checks of the billing client apply) or, for
 * transfer, through BaseActivity's transfer sheet (its PaymentDialogCallbacks).
 * Written from its callers and InvoiceSkuActivity_ViewBinding.
 */
@AndroidEntryPoint(BaseActivity.class)
public class InvoiceSkuActivity extends Hilt_InvoiceSkuActivity {
    /** The store's products and purchase flow; the premium plan's products load in onCreate. */
    IapViewModel iapViewModel;
    Toolbar tool_bar;
    LinearLayout layout_summary_payment;
    LinearLayout linear_payment;
    ImageView btn_back;
    TextView btn_payment;
    RelativeLayout relative_bottom;
    TextView tv_order_value;
    LinearLayout linear_event;
    TextView tv_event_voucher;
    LinearLayout linear_transfer;
    TextView tv_transfer;
    TextView tv_total_order;
    TextView tv_total_bottom;
    TextView tv_save_bottom;
    RelativeLayout relative_transfer;
    RadioButton rd_transfer;
    RadioButton rd_google;
    TextView tv_3_months;
    TextView tv_life_time;
    TextView tv_year;
    TextView tv_discount_sku;
    TextView tv_price_discount_sku;
    LinearLayout linear_discount_sale;
    int colorWhite;
    int colorGray_Day;
    int colorGray_Night;
    String you_have_saved;
    String discount;
    String month_3;
    String month_6;
    String grand_permission_media;
    String hotline_number;

    public ArrayList<PackagePremiumObject> listSku = new ArrayList<>();
    public int position;
    public boolean payByTransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoices_sku);
        ButterKnife.bind(this);
        iapViewModel = new ViewModelProvider(this).get(IapViewModel.class);
        iapViewModel.loadPackages(FrameTier.PREMIUM);
        String json = getIntent().getStringExtra("JSON_LIST_SKU");
        if (json != null && !json.isEmpty()) {
            try {
                List<PackagePremiumObject> list = new Gson().fromJson(json, new TypeToken<ArrayList<PackagePremiumObject>>() {}.getType());
                if (list != null) listSku.addAll(list);
            } catch (JsonSyntaxException ignored) {
            }
        }
        position = getIntent().getIntExtra("POSITION", 0);
        if (position < 0 || position >= listSku.size()) position = 0;

        btn_back.setOnClickListener(v -> finish());
        boolean transferOffered = GlobalHelper.checkShowButtonTransfer(Preference.getInstance(this).getCountryCode());
        relative_transfer.setVisibility(transferOffered ? View.VISIBLE : View.GONE);
        rd_google.setChecked(true);
        rd_transfer.setChecked(false);
        rd_google.setOnClickListener(v -> selectPayment(false));
        rd_transfer.setOnClickListener(v -> selectPayment(true));
        btn_payment.setOnClickListener(v -> pay());
        showSummary();
    }

    /** The two radio buttons exclude each other. */
    public void selectPayment(boolean transfer) {
        payByTransfer = transfer;
        rd_transfer.setChecked(transfer);
        rd_google.setChecked(!transfer);
        showSummary();
    }

    /** Formats a price the way PackagePremiumAdapter does: currency, space, rounded amount. */
    private String price(float value, boolean isSale, String currency) {
        return (currency != null ? currency + " " : "") + GlobalHelper.getStringRoundingPrice(value, isSale);
    }

    /**
     * The same arithmetic as PackagePremiumAdapter and BottomSheetPaymentRu: the package's store
     * price (micros) is its sale price; the order value is the price before the package percent
     * (PackagePremiumAdapter.setPriceOrigin); an in-house coupon takes getFloatSale off, and a
     * transfer a further getFloatTransfer of the coupon price (else of the store price).
     */
    public void showSummary() {
        if (listSku.isEmpty()) {
            btn_payment.setEnabled(false);
            return;
        }
        PackagePremiumObject sku = listSku.get(position);
        String currency = sku.getCurrency();
        String id = sku.getIdPackage() != null ? sku.getIdPackage() : "";
        // The package's length: tv_3_months carries the 3- and 6-month names (the strings the
        // binding loads), tv_year and tv_life_time their own text.
        boolean months = id.contains("3months") || id.contains("6months");
        tv_3_months.setVisibility(months ? View.VISIBLE : View.GONE);
        if (months) tv_3_months.setText(id.contains("6months") ? month_6 : month_3);
        tv_year.setVisibility(id.contains("12months") ? View.VISIBLE : View.GONE);
        tv_life_time.setVisibility(id.contains("forever") || id.contains("lifetime") ? View.VISIBLE : View.GONE);
        int percent = sku.getPercent();
        float storePrice = GlobalHelper.getPriceV2(sku.getPriceLongOrigin());
        float orderValue = percent > 0 && percent < 100 ? (percent * storePrice) / (100 - percent) + storePrice : storePrice;
        tv_order_value.setText(price(orderValue, false, currency));
        if (percent > 0) {
            linear_discount_sale.setVisibility(View.VISIBLE);
            tv_discount_sku.setText(discount + " " + percent + "%");
            tv_price_discount_sku.setText("-" + price(orderValue - storePrice, true, currency));
        } else {
            linear_discount_sale.setVisibility(View.GONE);
        }
        float total = storePrice;
        if (sku.checkSaleInHouse()) {
            float sale = GlobalHelper.getFloatSale(sku.getPriceLongOrigin(), sku.getPriceInHouse());
            total -= sale;
            linear_event.setVisibility(View.VISIBLE);
            tv_event_voucher.setText("-" + price(sale, true, currency));
        } else {
            linear_event.setVisibility(View.GONE);
        }
        if (payByTransfer) {
            float transfer = GlobalHelper.getFloatTransfer(sku.checkSaleInHouse() ? sku.getPriceInHouse() : sku.getPriceLongOrigin());
            total -= transfer;
            linear_transfer.setVisibility(View.VISIBLE);
            tv_transfer.setText("-" + price(transfer, true, currency));
        } else {
            linear_transfer.setVisibility(View.GONE);
        }
        tv_total_order.setText(price(total, false, currency));
        tv_total_bottom.setText(price(total, false, currency));
        if (orderValue > total) {
            tv_save_bottom.setVisibility(View.VISIBLE);
            tv_save_bottom.setText(you_have_saved + " " + price(orderValue - total, true, currency));
        } else {
            tv_save_bottom.setVisibility(View.GONE);
        }
        btn_payment.setEnabled(true);
    }

    /** The store buys the in-house voucher's sku when there is one, else the package itself. */
    public void pay() {
        if (listSku.isEmpty()) return;
        if (payByTransfer) {
            getContextHelper().onPairSelected("transfer", "");
            return;
        }
        PackagePremiumObject sku = listSku.get(position);
        String productId = sku.checkSaleInHouse() && sku.getSkuAdsInHouse() != null ? sku.getSkuAdsInHouse().getSku() : sku.getIdPackage();
        if (productId == null) return;
        iapViewModel.purchase(productId, this);
    }
}
