/*
 * Shows a themed bottom sheet with a title and two buttons, and reports 0 or 1 to a caller's
 * IntergerCallback when one of them is tapped. newInstance stores the type and theme in the
 * arguments and sets the callback. onCreateView inflates the layout and clears the window
 * background. onViewCreated binds the views and resources, then picks the title and backgrounds
 * from the arguments, and onClick plays a scale animation that carries the callback.
 */
package com.belmevex.heyjapan.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetReportPayment extends BottomSheetDialogFragment {

    /**
     * This is set only through newInstance and is not kept in the arguments, so it is null on an
     * instance built any other way; onClick checks it before each call.
     */
    IntergerCallback itemClickCallback;

    @BindString(R.string.choose_contact)
    String choose_contact;
    @BindString(R.string.choose_payment)
    String choose_payment;
    /**
     * Despite the 11 in their names, these fields hold the _30_ drawables; theme 0 takes the light
     * one and every other theme value takes the night one.
     */
    @BindDrawable(R.drawable.bg_button_white_30_light) Drawable bg_button_white_11_light;
    @BindDrawable(R.drawable.bg_button_white_30_night) Drawable bg_button_white_11_night;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.btn_email) CardView btn_email;
    @BindView(R.id.btn_facebook) CardView btn_facebook;

    /**
     * Example: type 0 with themeId 1 gives the choose_contact title over night backgrounds. The
     * TYPE and THEME_ID keys must match the keys read in onViewCreated.
     */
    public static BottomSheetReportPayment newInstance(int type, IntergerCallback itemClickCallback, int themeId) {

        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putInt("THEME_ID", themeId);

        BottomSheetReportPayment sheet = new BottomSheetReportPayment();
        sheet.setArguments(bundle);
        sheet.setListener(itemClickCallback);
        return sheet;
    }

    private void setListener(IntergerCallback itemClickCallback){
        this.itemClickCallback = itemClickCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =   inflater.inflate(R.layout.bottom_sheet_report_payment, container, false);
        // The dialog or its window may be absent at this point, so the transparent background is
        // set only when both exist.
        if (getDialog() != null &&getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run first, because every bound field stays null until the call fills it.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("TYPE", 0);
            int theme = bundle.getInt("THEME_ID", 0);
            tv_title.setText(type == 0 ? choose_contact : choose_payment);
            btn_email.setBackground(theme == 0 ? bg_button_white_11_light : bg_button_white_11_night);
            btn_facebook.setBackground(theme == 0 ? bg_button_white_11_light : bg_button_white_11_night);
        }
    }

    @OnClick({R.id.btn_email, R.id.btn_facebook})
    void onClick(View view) {
        // The switch runs inside the lambda handed to AnimationHelper.ScaleAnimation with .98f, so
        // the callback fires only when that helper invokes it; btn_email maps to 0, btn_facebook
        // to 1, and other ids do nothing.
        AnimationHelper.ScaleAnimation(view, () -> {
            switch (view.getId()) {
                case R.id.btn_email:
                    if (itemClickCallback != null) {
                        itemClickCallback.execute(0);
                    }
                    break;
                case R.id.btn_facebook:
                    if (itemClickCallback != null) {
                        itemClickCallback.execute(1);
                    }
                    break;
                default:
                    break;
            }
        }, .98f);

    }

}
