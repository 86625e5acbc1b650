/*
 * Shows a bottom sheet with two payment choices, each showing a price, and reports the pick to a
 * callback. newInstance puts the price, theme and packet kind into the fragment arguments.
 * onViewCreated reads them to theme the cards, show the store price, and compute a transfer price
 * at 90% when the price is in dong. A click plays a short scale animation and then hands the
 * choice code and packet kind to the callback.
 */
package com.belmevex.heyjapan.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetPayment extends BottomSheetDialogFragment {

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

    @BindDrawable(R.drawable.bg_button_white_30_light)
    Drawable bg_button_white_30_light;

    @BindDrawable(R.drawable.bg_button_white_30_night)
    Drawable bg_button_white_30_night;

    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;

    @BindDrawable(R.drawable.bg_button_white_17_night)
    Drawable bg_button_white_17_night;

    /**
     * Set only through newInstance and kept outside the arguments bundle, so an instance made any
     * other way has no callback and clicks do nothing.
     */
    private Integer2Callback paymentVNCallback;
    private int kindPacket;

    /**
     * theme_id 0 selects the light backgrounds; any other value selects the night ones. kindPacket
     * is passed back unchanged with each choice.
     */
    public static BottomSheetPayment newInstance(String price, Integer2Callback paymentVNCallback, int theme_id, int kindPacket){
        Bundle bundle = new Bundle();
        bundle.putString("STRING_PRICE", price);
        bundle.putInt("THEME_ID", theme_id);
        bundle.putInt("KIND_PACKET", kindPacket);
        BottomSheetPayment bottomSheet = new BottomSheetPayment();
        bottomSheet.setArguments(bundle);
        bottomSheet.setListener(paymentVNCallback);
        return bottomSheet;
    }

    private void setListener(Integer2Callback paymentVNCallback) {
        this.paymentVNCallback = paymentVNCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's bottom sheet theme before the dialog is built, which is why it is set
        // in onCreate and not later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bottom_sheet_payment, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if(arguments != null) {
            String price = arguments.getString("STRING_PRICE");
            int theme_id = arguments.getInt("THEME_ID", 0);
            // Defaults to -1 when the argument is absent, and that value is then passed to the
            // callback.
            kindPacket = arguments.getInt("KIND_PACKET", -1);
            card_content.setBackground(theme_id == 0 ? bg_button_white_30_light : bg_button_white_30_night);
            card_google_play.setBackground(theme_id == 0 ? bg_button_white_17_light : bg_button_white_17_night);
            card_transfer.setBackground(theme_id == 0 ? bg_button_white_17_light : bg_button_white_17_night);
            txt_price_google.setText(price);
            long priceLong = -1;
            // Only prices containing the ₫ sign are parsed. For any other currency priceLong stays
            // -1 and the transfer option's price is hidden.
            if(price.contains("₫")) {
                // Replaces each non-digit with a space and then drops the spaces. For example,
                // "199.000 ₫" becomes "199000".
                for(int i = 0; i< price.length(); i++) {
                    if (!Character.isDigit(price.charAt(i))) {
                        price = price.replace(String.valueOf(price.charAt(i)), " ");
                    }
                }
                price = price.replaceAll(" ", "");
                try {
                    priceLong = Long.parseLong(price);
                } catch (NumberFormatException e){
                }
            }

            // Zero, a failed parse or a non-dong price all hide the transfer price.
            if(priceLong > 0) {
                txt_price_transfer.setVisibility(View.VISIBLE);
                // Multiplying before dividing keeps integer precision. 199000 gives 179100, which
                // is shown as "179.100 ₫"; 99999 truncates to 89999.
                priceLong = 90 * priceLong / 100;
                String priceStr = insertDotPrice("" + priceLong) + " ₫";
                txt_price_transfer.setText(priceStr);
            } else {
                txt_price_transfer.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.card_google_play, R.id.card_transfer})
    void onClick(View view){
        // The callback runs after the 0.98 scale animation. The Google Play card sends 1 and the
        // transfer card sends 0, each with kindPacket, and the sheet closes only when a callback
        // exists.
        AnimationHelper.ScaleAnimation(view, () -> {
            int id = view.getId();
            switch (id){
                case R.id.card_google_play:
                    if(paymentVNCallback != null) {
                        paymentVNCallback.execute(1, kindPacket);
                        dismiss();
                    }
                    break;
                case R.id.card_transfer:
                    if(paymentVNCallback != null) {
                        paymentVNCallback.execute(0, kindPacket);
                        dismiss();
                    }
                    break;
            }
        }, 0.98F);
    }

    /**
     * Groups digits in threes with dots, scanning from the right. Any non-digit makes it return
     * the input unchanged, and an empty string is returned as is.
     */
    private String insertDotPrice(String price){
        int len = price.length();
        if(len == 0) return price;
        StringBuilder priceStr = new StringBuilder();

        boolean check = true, isNumber = true;
        char element;
        int count = 0;

        do{
            // Digits are appended in reverse order and the builder is reversed at the end. For
            // "179100" it builds "001.971", which reverses to "179.100".
            element = price.charAt(--len);
            if(Character.isDigit(element)){
                count++;
                priceStr.append(element);
            }else{
                isNumber = false;
                check = false;
            }
            if(len==0) check = false;
            if(count == 3){
                // The len check stops a leading dot, so "100" stays "100" instead of ".100".
                if(len>0) priceStr.append(".");
                count = 0;
            }
        }while (check);

        if(!isNumber) return price;
        else return priceStr.reverse().toString();
    }
}
