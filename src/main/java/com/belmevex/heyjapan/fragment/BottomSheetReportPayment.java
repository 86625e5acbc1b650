/*
 * Shows a bottom sheet with two choices, email and Facebook, and reports the tapped one as 0 or 1
 * to an IntergerCallback. newInstance puts a type and a theme code into the fragment arguments and
 * stores the listener directly in a field. After the view is inflated, onViewCreated binds views
 * and resources, then picks the title from the type and the button background from the theme code.
 * Taps go through a scale animation helper, which receives the callback dispatch as its action.
 */
package com.belmevex.heyjapan.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

@SuppressLint("NonConstantResourceId")
public class BottomSheetReportPayment extends BottomSheetDialogFragment {

    /**
     * Type and theme travel in the arguments Bundle, while the listener is held only in a field,
     * so a copy built by any other path starts with no listener.
     */
    public static BottomSheetReportPayment newInstance(int type, IntergerCallback listener, int code_theme){
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putInt("THEME_ID", code_theme);
        BottomSheetReportPayment dialog = new BottomSheetReportPayment();
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    /**
     * May be null; every use below checks before calling it.
     */
    private IntergerCallback itemClickCallback;

    private void setListener(IntergerCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * Light and night variants; the theme code from the arguments selects one for both buttons.
     */
    @BindDrawable(R.drawable.bg_button_white_11_light) Drawable bg_button_white_11_light;
    @BindDrawable(R.drawable.bg_button_white_11_night) Drawable bg_button_white_11_night;

    /**
     * Title text; type 0 shows the contact prompt, any other type the payment prompt.
     */
    @BindString(R.string.choose_contact) String choose_contact;
    @BindString(R.string.choose_payment) String choose_payment;

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.btn_email) CardView btn_email;
    @BindView(R.id.btn_facebook) CardView btn_facebook;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the dialog host adds it.
        View v = inflater.inflate(R.layout.bottom_sheet_report_payment, container, false);
        // getDialog can be null when the fragment is not shown as a dialog, so the window is
        // touched only when both dialog and window exist. The window background is then made
        // transparent.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: it fills the views, drawables and strings that the lines below
        // read.
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // Without arguments the title and backgrounds keep whatever the layout defines.
        if(args != null){
            final int type = args.getInt("TYPE", 0);
            final int code_theme = args.getInt("THEME_ID", 0);

            // Only 0 is special for both values, so type 1 with theme 2 gives the payment prompt
            // on night backgrounds.
            tv_title.setText(type == 0 ? choose_contact : choose_payment);
            btn_email.setBackground(code_theme == 0 ? bg_button_white_11_light : bg_button_white_11_night);
            btn_facebook.setBackground(code_theme == 0 ? bg_button_white_11_light : bg_button_white_11_night);
        }
    }

    @OnClick({R.id.btn_email, R.id.btn_facebook})
    void onClick(View view){
        // The switch runs as the action passed to the animation helper with a scale of 0.98f.
        // Email maps to 0 and Facebook to 1, and nothing is sent when no listener is set.
        AnimationHelper.ScaleAnimation(view, () -> {
            switch (view.getId()){
                case R.id.btn_email:
                    if(itemClickCallback != null){
                        itemClickCallback.execute(0);
                    }
                    break;
                case R.id.btn_facebook:
                    if(itemClickCallback != null){
                        itemClickCallback.execute(1);
                    }
                    break;
                default:
                    break;
            }
        }, 0.98f);
    }

}
