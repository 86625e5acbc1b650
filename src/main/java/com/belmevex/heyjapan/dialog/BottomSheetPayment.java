/*
 * Shows a bottom sheet that offers two ways to pay for a package, with titles, badge and prices
 * shaped by the country code and theme passed in. newInstance packs the country code, package
 * JSON, theme id and package kind into the arguments and keeps the callback in a field.
 * onViewCreated later parses the JSON with Gson and fills the cards, returning early when there is
 * no usable data. A tap on either card reports a method code and kindPacket to the callback and
 * closes the sheet.
 */
package com.belmevex.heyjapan.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.model.InforPackage;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class BottomSheetPayment extends BottomSheetDialogFragment {

    /**
     * The two "white_30" fields actually hold the radius_top_20 drawables; each light/night pair
     * is picked by themeId, where 0 means light.
     */
    @BindDrawable(R.drawable.bg_button_white_radius_top_20_light)
    Drawable bg_button_white_30_light;

    @BindDrawable(R.drawable.bg_button_white_radius_top_20_night)
    Drawable bg_button_white_30_night;

    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;

    @BindDrawable(R.drawable.bg_button_white_17_night)
    Drawable bg_button_white_17_night;

    @BindView(R.id.card_content)
    CardView card_content;

    @BindView(R.id.card_google_play)
    CardView card_google_play;

    @BindView(R.id.card_transfer)
    CardView card_transfer;

    @BindView(R.id.txt_price_google)
    TextView txt_price_google;

    @BindView(R.id.txt_price_transfer)
    TextView txt_price_transfer;

    @BindView(R.id.tv_title_1)
    TextView tv_title_1;

    @BindView(R.id.tv_title_2)
    TextView tv_title_2;

    @BindView(R.id.card_hot)
    CardView card_hot;

    @BindView(R.id.relative_hot)
    RelativeLayout relative_hot;

    @BindString(R.string.title_paymemt_transfer)
    String title_paymemt_transfer;

    @BindString(R.string.payment_web)
    String payment_web;

    @BindString(R.string.could_be_un)
    String could_be_un;

    /**
     * Set only through newInstance and not stored in the arguments; while it is null, card taps do
     * nothing and the sheet stays open.
     */
    private Integer2Callback paymentVNCallback;

    /**
     * Package kind read from the arguments, -1 when absent, and passed back unchanged as the
     * callback's second argument.
     */
    private int kindPacket;

    public static BottomSheetPayment newInstance(String countryCode, String inforPacket, Integer2Callback listener, int themeId, int kindPacket) {
        Bundle bundle = new Bundle();
        bundle.putString("COUNTRY_CODE", countryCode);
        bundle.putString("JSON_INFOR", inforPacket);
        bundle.putInt("THEME_ID", themeId);
        bundle.putInt("KIND_PACKET", kindPacket);
        BottomSheetPayment fragment = new BottomSheetPayment();
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(Integer2Callback listener) {
        paymentVNCallback = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the sheet theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_payment, container, false);
        // Fills the @BindView, @BindDrawable and @BindString fields and hooks onClick to the two
        // cards; onViewCreated relies on these fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String countryCode = bundle.getString("COUNTRY_CODE");
            String inforPacket = bundle.getString("JSON_INFOR");
            int themeId = bundle.getInt("THEME_ID", 0);
            kindPacket = bundle.getInt("KIND_PACKET", -1);

            // An empty JSON string, or one Gson cannot parse (the exception is swallowed below),
            // returns early and leaves every view as the layout defines it.
            if (inforPacket.isEmpty()) return;

            InforPackage inforPackage = null;
            try {
                inforPackage = (new Gson()).fromJson(inforPacket, InforPackage.class);
            } catch (JsonSyntaxException ignored) {
            }
            if (inforPackage == null) return;

            // For "vn" the transfer title is shown and tv_title_2 and relative_hot are removed.
            // Otherwise relative_hot is only made invisible, so it still takes up its space.
            if (countryCode.equals("vn")) {
                tv_title_2.setVisibility(View.GONE);
                tv_title_1.setText(title_paymemt_transfer);
                relative_hot.setVisibility(View.GONE);
            } else {
                tv_title_2.setVisibility(View.VISIBLE);
                tv_title_1.setText(payment_web);
                relative_hot.setVisibility(View.INVISIBLE);
            }

            card_content.setBackground(themeId == 0 ? bg_button_white_30_light : bg_button_white_30_night);
            card_google_play.setBackground(themeId == 0 ? bg_button_white_17_light : bg_button_white_17_night);
            card_transfer.setBackground(themeId == 0 ? bg_button_white_17_light : bg_button_white_17_night);
            txt_price_google.setText(
                    insertDotPrice(countryCode, getPrice(inforPackage.getPrice())) + " " + inforPackage.getCurrency()
            );
            // For "vn" the transfer price is 90% of the package price, computed in integer
            // arithmetic before formatting: 50,000,000 becomes 45,000,000.
            if (countryCode.equals("vn")) {
                card_hot.setVisibility(View.VISIBLE);
                txt_price_transfer.setText(
                        insertDotPrice(countryCode, getPrice(inforPackage.getPrice() * 90 / 100)) + " " + inforPackage.getCurrency()
                );
            } else {
                card_hot.setVisibility(View.GONE);
                txt_price_transfer.setText(
                        insertDotPrice(countryCode, getPrice(inforPackage.getPrice())) + " " + inforPackage.getCurrency()
                );
            }
        }
    }

    @OnClick({R.id.card_google_play, R.id.card_transfer})
    void onClick(View view) {
        // The id switch runs inside the action handed to AnimationHelper.ScaleAnimation with a
        // 0.98 scale factor; Google Play reports method 1 and transfer reports method 0.
        AnimationHelper.ScaleAnimation(view, () -> {
            switch (view.getId()) {
                case R.id.card_google_play:
                    if (paymentVNCallback != null) {
                        paymentVNCallback.execute(1, kindPacket);
                        dismiss();
                    }
                    break;
                case R.id.card_transfer:
                    if (paymentVNCallback != null) {
                        paymentVNCallback.execute(0, kindPacket);
                        dismiss();
                    }
                    break;
            }
        }, 0.98f);
    }

    /**
     * Scales a raw price to millions in one of three forms. Below 1,000 million it returns the
     * decimal quotient, so 25,000,000 gives "25.0". From 1,000 to 9,999 million it returns whole
     * millions, so 5,000,000,000 gives "5000". Above that it keeps whole billions times 1,000, so
     * 12,345,000,000 gives "12000".
     */
    private String getPrice(long price) {
        long millionMoney = price / 1000000;
        if (millionMoney > 9999) {
            return String.valueOf((price / 1000000000) * 1000);
        } else if (millionMoney > 999) {
            return String.valueOf(millionMoney);
        }
        return String.valueOf(price / 1000000.0);
    }

    /**
     * Groups digits in threes from the right, using "." when the country code is "vn" in any
     * letter case and "," otherwise: "5000" becomes "5.000" or "5,000". Any non-digit, such as the
     * point in "25.0", makes it return the input unchanged, as does an empty string.
     */
    private String insertDotPrice(String countryCode, String price) {
        int len = price.length();
        if (len == 0) return price;
        char ch;
        int numCount = 0;
        StringBuilder priceFinal = new StringBuilder();
        for (int i = len - 1; i >= 0; i--) {
            ch = price.charAt(i);
            if (!Character.isDigit(ch)) return price;
            priceFinal.append(ch);
            ++numCount;
            // The i > 0 check stops a separator before the leading digit, so "123456" gives
            // "123,456" rather than ",123,456".
            if (numCount == 3) {
                if (i > 0) {
                    if (countryCode.equalsIgnoreCase("vn"))
                        priceFinal.append(".");
                    else priceFinal.append(",");
                }
                numCount = 0;
            }
        }
        // Characters were appended from the right, so reversing restores reading order.
        return priceFinal.reverse().toString();
    }

}
