/*
 * Shows a full-height bottom-sheet dialog for a payment option, with a two-entry expandable FAQ
 * list taken directly from string resources, plus email, Telegram and close buttons. newInstance
 * stores a country code, a JSON package description, a theme flag and a navigation-bar size as
 * arguments. onViewCreated reads them after onCreateView has bound the annotated fields, then
 * builds the list and wires the buttons. A show listener from onCreateDialog sizes the sheet to
 * the window and keeps it expanded. List actions and button clicks go to GlobalHelper together
 * with the countryCode field.
 */
package com.belmevex.heyjapan.dialog.payment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.FAQAdapter;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.ObjectFAQ;
import com.belmevex.heyjapan.model.user.PackagePremiumObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class BottomSheetPaymentRu extends BottomSheetDialogFragment {
    /**
     * Each view field is set by ButterKnife.bind in onCreateView and stays null before that.
     */
    @BindView(R.id.rv_question)
    RecyclerView rv_question;

    @BindView(R.id.btn_telegram)
    CardView btn_telegram;

    @BindView(R.id.btn_send_message)
    CardView btn_send_message;

    @BindView(R.id.btn_cancel)
    ImageView btn_cancel;

    @BindView(R.id.card_content)
    CardView card_content;

    @BindView(R.id.relative_parent)
    RelativeLayout relative_parent;

    /**
     * The four texts fill the two FAQ entries in order: a title and an answer for each entry.
     */
    @BindString(R.string.title_payment_ru_1)  String title_payment_ru_1;
    @BindString(R.string.title_payment_ru_2)  String title_payment_ru_2;
    @BindString(R.string.title_payment_ru_3)  String title_payment_ru_3;
    @BindString(R.string.title_payment_ru_4)  String title_payment_ru_4;

    /**
     * themeId 0 selects the light card background, and any other value selects the night
     * background.
     */
    @BindDrawable(R.drawable.bg_button_white_radius_top_20_night) Drawable bg_button_white_30_night;
    @BindDrawable(R.drawable.bg_button_white_radius_top_20_light) Drawable bg_button_white_30_light;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_button_green_4;

    /**
     * Empty until onViewCreated copies it from the arguments; the email and Telegram handlers read
     * it when they are clicked.
     */
    private String countryCode = "";

    /**
     * Values are kept in the arguments bundle so they remain available if the fragment is
     * recreated; night_mode is stored under THEME_ID.
     */
    public static BottomSheetPaymentRu newInstance(
            String countryCode,
            String data,
            int night_mode,
            int navigationBarSize) {
        Bundle args = new Bundle();
        args.putString("COUNTRY_CODE", countryCode);
        args.putString("JSON_DATA", data);
        args.putInt("THEME_ID", night_mode);
        args.putInt("NAVIGATION_BAR_SIZE", navigationBarSize);
        BottomSheetPaymentRu fragment = new BottomSheetPaymentRu();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before onCreateDialog builds the dialog, so it is set in
        // onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.bottom_sheet_payment_ru, container, false);

        // The fields are bound here so that they are ready before onViewCreated uses them.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sizing waits for the show event, because only then can the sheet container inside the
        // dialog be found and resized.
        dialog.setOnShowListener(
                dialogInterface -> setupFullHeight((BottomSheetDialog) dialogInterface));
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments or a context, the sheet stays as inflated: no list, no click
        // listeners, and countryCode stays "".
        if (bundle == null
                || getContext() == null)
            return;
        countryCode = bundle.getString("COUNTRY_CODE", "");
        String jsonData = bundle.getString("JSON_DATA", "");
        int themeId = bundle.getInt("THEME_ID", 0);
        bundle.getInt("NAVIGATION_BAR_SIZE", 0);

        // The bottom padding of 20dp converted to pixels is applied even when the JSON checks
        // below stop early.
        int padding = (int) GlobalHelper.convertDpToPixel(20, getContext());
        relative_parent.setPadding(0, 0, 0, padding);

        // Empty package data returns before the backgrounds, the list and the close button's
        // listener are set.
        if(jsonData.isEmpty())
            return;

        PackagePremiumObject object = null;

        Gson gson = new Gson();
        // Only syntax errors are caught; input that parses to null also leaves object null and
        // ends setup at the check below.
        try {
            object = gson.fromJson(jsonData, PackagePremiumObject.class);
        } catch (JsonSyntaxException e) {
            // malformed data leaves object null
        }

        if(object == null)
            return;

        // As in the other payment sheet, the sale amount is subtracted before the transfer amount,
        // and the transfer amount uses the in-house price when a sale applies.
        float price = GlobalHelper.getPriceV2(object.getPriceLongOrigin());

        if(object.checkSaleInHouse()) {
            price -= GlobalHelper.getFloatSale(object.getPriceLongOrigin(), object.getPriceInHouse());
        }

        if(GlobalHelper.checkShowButtonTransfer(countryCode)) {
            price = price - GlobalHelper.getFloatTransfer(object.checkSaleInHouse() ? object.getPriceInHouse() : object.getPriceLongOrigin());
        }

        object.getCurrency();
        GlobalHelper.getStringRoundingPrice(price, false);

        card_content.setBackground(themeId == 0 ? bg_button_white_30_light : bg_button_white_30_night);
        btn_send_message.setBackground(bg_button_green_4);
        // The Telegram button gets a rounded 30f rectangle in the given color, built in code
        // rather than loaded as a resource.
        btn_telegram.setBackground(DrawableHelper.rectangle(getContext(), "#019edc", 30f));

        ArrayList<ObjectFAQ> faqs = new ArrayList<>();
        // Entry ids come from the list size at build time (0, then 1), and the texts are used
        // without placeholder replacement.
        ObjectFAQ objectFAQ = new ObjectFAQ(faqs.size(), title_payment_ru_1, title_payment_ru_2, false, false, false) ;
        // The first entry opens by default, which is consistent with setPosClick(0) below.
        objectFAQ.setExtend(true);
        faqs.add(objectFAQ);
        faqs.add(new ObjectFAQ(faqs.size(), title_payment_ru_3, title_payment_ru_4, false, false, false)) ;

        // itemClick receives the action strings raised from inside the list entries.
        FAQAdapter faqAdapter = new FAQAdapter(faqs, itemClick, false);
        faqAdapter.setPosClick(0);

        rv_question.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_question.setHasFixedSize(true);
        rv_question.setAdapter(faqAdapter);

        btn_send_message.setOnClickListener(v -> {
            GlobalHelper.sendEmail(getActivity(), getString(R.string.support_heyjapan), countryCode);
        });

        btn_telegram.setOnClickListener(v -> {
            AnimationHelper.ScaleAnimation(v,
                    () -> GlobalHelper.visit(getActivity(), GlobalHelper.getUrlTelegram(countryCode)), .96f);
        });

        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * If the Material container id design_bottom_sheet is not found, this returns early and the
     * sheet keeps its default height.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if(bottomSheet == null)
            return;
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        // When the window height is unknown (0), the current height is kept, but the state is
        // still set to expanded.
        if (layoutParams != null && windowHeight != 0) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // keep the sheet expanded; dismiss once it is hidden
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // A collapse is pushed back to expanded, so a drag ends either at full height or at
            // hidden, and hidden dismisses the fragment.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    BottomSheetPaymentRu.this.dismiss();
                }
                else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
        });
    }

    /**
     * Returns the display's height in pixels, or 0 when the activity is gone.
     */
    private int getWindowHeight() {
        if(getActivity() == null)
            return 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Handles three action strings from the adapter; any other string, or a call while the
     * fragment is detached, does nothing.
     */
    private final StringCallback itemClick = action -> {
        if(getActivity() == null)
            return;
        switch (action) {
            case "google_app": {
                GlobalHelper.visit(getActivity(), "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox");
                break;
            }
            case "heyjapan_app": {
                GlobalHelper.goStore(getActivity(), null);
                break;
            }
            case "email": {
                GlobalHelper.sendEmail(getActivity(), getString(R.string.support_heyjapan), countryCode);
                break;
            }
        }
    };
}
