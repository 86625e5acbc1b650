/*
 * Shows a full-height bottom sheet with two help entries, the first quoting one package price
 * parsed from JSON in the fragment arguments. newInstance stores a country code, the JSON, a theme
 * id and a bottom padding size, and onAttach keeps the host activity. onViewCreated pads the root,
 * parses the package with Gson, formats its price through getPrice and insertDotPrice, and feeds
 * the entries to an FAQAdapter. On show, setupFullHeight sizes the sheet to the window and pins it
 * expanded. The stored activity gates view setup, clicks and sizing.
 */
package com.belmevex.heyjapan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.conversation.UnitsConversationActivity;
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity;
import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.adapter.FAQAdapter;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.InforPackage;
import com.belmevex.heyjapan.model.ObjectFAQ;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class BottomSheetPaymentRu extends BottomSheetDialogFragment {
    /**
     * Set only in onAttach for the listed hosts and cleared in onDetach; while it is null, content
     * setup is skipped and clicks do nothing.
     */
    private Activity activity;
    /**
     * Root of the layout, padded at the bottom by the navigation bar size argument.
     */
    @BindView(R.id.relative_parent)
    RelativeLayout relative_parent;
    @BindView(R.id.rv_question)
    RecyclerView rv_question;
    @BindView(R.id.card_content)
    CardView card_content;
    @BindView(R.id.btn_send_message)
    CardView btn_send_message;

    @BindDrawable(R.drawable.bg_button_white_radius_top_20_light)
    Drawable bg_button_white_30_light;
    @BindDrawable(R.drawable.bg_button_white_radius_top_20_night)
    Drawable bg_button_white_30_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    @BindString(R.string.title_payment_ru_1)
    String title_payment_ru_1;
    /**
     * Holds a "[[]]" marker that is replaced with the formatted price.
     */
    @BindString(R.string.title_payment_ru_2)
    String title_payment_ru_2;
    @BindString(R.string.title_payment_ru_3)
    String title_payment_ru_3;
    @BindString(R.string.title_payment_ru_4)
    String title_payment_ru_4;
    @BindView(R.id.btn_cancel)
    ImageView btn_cancel;

    /**
     * The arguments survive fragment recreation, so all inputs travel through the Bundle rather
     * than through fields.
     */
    public static BottomSheetPaymentRu newInstance(
            String countryCode,
            String inforPackageJson,
            int themeId,
            int navigationBarSize){
        Bundle args = new Bundle();
        args.putString("COUNTRY_CODE", countryCode);
        args.putString("JSON_INFOR", inforPackageJson);
        args.putInt("THEME_ID", themeId);
        args.putInt("NAVIGATION_BAR_SIZE", navigationBarSize);
        BottomSheetPaymentRu fragment = new BottomSheetPaymentRu();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs this to recreate the fragment; create instances through newInstance.
     */
    public BottomSheetPaymentRu() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog so the theme applies to the dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_payment_ru, container, false);
        // Fills the annotated fields; onViewCreated reads them, so binding must come first.
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The container view can be found only once the dialog is shown, so sizing waits for the
        // show listener.
        dialog.setOnShowListener(dialog1 -> setupFullHeight((BottomSheetDialog) dialog1));
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without a recognised host nothing below runs, including the padding.
        if (args == null || activity == null) return;

        String countryCode = args.getString("COUNTRY_CODE", "");
        String json = args.getString("JSON_INFOR", "");
        int themeId = args.getInt("THEME_ID", 0);
        int navigationBarSize = args.getInt("NAVIGATION_BAR_SIZE", 0);
        InforPackage inforPackage = null;
        String price;

        // Applied before the JSON checks, so the padding holds even when the content is left
        // unset.
        relative_parent.setPadding(0,0,0, navigationBarSize);

        // Empty JSON, a parse failure or a null result ends setup early, leaving the backgrounds,
        // list and listeners unset; there is no "?" fallback here.
        if(json.isEmpty()) return;
        try {
            inforPackage = new Gson().fromJson(json,
                    InforPackage.class);
        } catch (JsonSyntaxException syntaxException) {
            // unparsable package info: nothing is shown
        }
        if(inforPackage == null) return;
        // The price is shown unscaled; e.g. 1500000000 becomes "1500", then "1,500" (or "1.500"
        // for "vn"), then a space and the currency.
        price = insertDotPrice(countryCode, getPrice(inforPackage.getPrice())) + " "
                + inforPackage.getCurrency();


        card_content.setBackground(themeId == 0? bg_button_white_30_light : bg_button_white_30_night);
        btn_send_message.setBackground(bg_button_green_4);
        ArrayList<ObjectFAQ> listFAQ = new ArrayList<>();
        // Ids follow the list size before each add, giving 0 and 1.
        ObjectFAQ objectFAQ_1 = new ObjectFAQ(listFAQ.size(),
                title_payment_ru_1,
                title_payment_ru_2.replace("[[]]", price),
                false,
                false, false);
        // Only the first entry is marked extended; the second keeps the constructor's value.
        objectFAQ_1.setExtend(true);
        listFAQ.add(objectFAQ_1);

        ObjectFAQ objectFAQ_2 = new ObjectFAQ(listFAQ.size(),
                title_payment_ru_3,
                title_payment_ru_4,
                false,
                false, false);
        listFAQ.add(objectFAQ_2);


        FAQAdapter adapter_faq = new FAQAdapter(listFAQ, itemClick, false);
        // Position 0, the price entry, is passed as the clicked position.
        adapter_faq.setPosClick(0);
        rv_question.setLayoutManager(new LinearLayoutManager(activity));
        rv_question.setHasFixedSize(true);
        rv_question.setAdapter(adapter_faq);

        btn_send_message.setOnClickListener(v -> {
            // Same action as the "email" key in itemClick.
            GlobalHelper.sendEmail(activity, getString(R.string.support_heyjapan));
        });

        btn_cancel.setOnClickListener(v -> dismiss());
    }

    // priceKey is in millionths of the currency unit
    private String getPrice(long priceKey) {
        // Splits on whole units of the millionths value. Above 9999 the result is truncated to
        // thousands, e.g. 25600000000 gives "25000". From 1000 to 9999 it gives whole units. Below
        // that it gives a double string such as "4.99" or "5.0", which insertDotPrice then leaves
        // unchanged.
        if(priceKey/1000000 > 9999)
            return (priceKey / 1000000000 * 1000) + "";
        if(priceKey/1000000 > 999)
            return (priceKey / 1000000) + "";
        return (priceKey / 1000000.0) + "";
    }

    /**
     * Groups digits in threes from the right, using "." for "vn" in any case and "," otherwise, so
     * "1234567" gives "1,234,567"; any non-digit character returns the input as given.
     */
    private String insertDotPrice(String countryCode, String str) {
        int n = str.length();
        if(n == 0) return str;
        StringBuilder str_res = new StringBuilder();
        int count = 0;
        boolean valid = true;

        for (int i = n - 1; i >= 0; i--) {
            char c = str.charAt(i);
            if (!Character.isDigit(c)) {
                valid = false; break;
            }
            str_res.append(c);
            count++;
            // i > 0 keeps a separator off the front, so "999" stays "999".
            if (count == 3 && i > 0) {
                if(countryCode.equalsIgnoreCase("vn"))
                    str_res.append(".");
                else
                    str_res.append(",");
                count = 0;
            }
        }

        return valid? str_res.reverse().toString() : str;
    }

    /**
     * Handles keys from the adapter's items; other keys, or a detached fragment, do nothing.
     */
    private final StringCallback itemClick = key -> {
        if (activity != null) {
            switch (key) {
                case "heyjapan_app":
                    GlobalHelper.goStore(activity, null);
                    break;
                case "google_app":
                    GlobalHelper.visit(activity, "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox");
                    break;
                case "email":
                    GlobalHelper.sendEmail(activity, getString(R.string.support_heyjapan));
                    break;
            }

        }
    };

    /**
     * Sets the sheet to the display height and keeps it expanded: hiding it dismisses the
     * fragment, and settling collapsed is undone at once.
     */
    private void setupFullHeight(BottomSheetDialog dialog) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) return;
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = getWindowHeight();
        // A height of zero, which happens with no activity, leaves the layout's own height.
        if (layoutParams != null && windowHeight != 0) layoutParams.height = windowHeight;
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    BottomSheetPaymentRu.this.dismiss();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

        });
    }


    /**
     * Default display height in pixels, or 0 when detached.
     */
    private int getWindowHeight() {
        if(activity == null) return 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only seven host types are recognised; any other host leaves activity null.
        if (context instanceof MainActivity)
            this.activity = (MainActivity) context;
        else if (context instanceof UnitActivity)
            this.activity = (UnitActivity) context;
        else if (context instanceof TestOutActivity)
            this.activity = (TestOutActivity) context;
        else if (context instanceof QuestionsActivity)
            this.activity = (QuestionsActivity) context;
        else if (context instanceof JLPTResultExamActivity)
            this.activity = (JLPTResultExamActivity) context;
        else if (context instanceof JLPTTestActivity)
            this.activity = (JLPTTestActivity) context;
        else if (context instanceof UnitsConversationActivity)
            this.activity = (UnitsConversationActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null checks in onViewCreated, itemClick and getWindowHeight rely on this reset.
        this.activity = null;
    }
}
