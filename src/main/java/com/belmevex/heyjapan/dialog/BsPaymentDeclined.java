package com.belmevex.heyjapan.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;
import app.dialog3.DialogSheetCallback;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.BsPaymentDeclinedBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Offered after repeated declined store payments: each card names one way out, reported to the
 * option listener as "googleplay" (set up the payment method in Google Play), "email" (get the
 * payment guide by mail) or "feedback" (report the payment problem). Skip only closes the sheet;
 * the dismiss callback runs whenever it goes away.
 */
public class BsPaymentDeclined extends BottomSheetDialogFragment {
    private BsPaymentDeclinedBinding binding;
    private ValueListener optionListener;
    private ActionCallback dismissCallback;

    public static BsPaymentDeclined newInstance(int themeMode, String country, int topInset,
                                                ValueListener optionListener, ActionCallback dismissCallback) {
        Bundle bundle = new Bundle();
        bundle.putInt("THEME", themeMode);
        bundle.putString("COUNTRY", country);
        bundle.putInt("TOP_INSET", topInset);
        BsPaymentDeclined sheet = new BsPaymentDeclined();
        sheet.setArguments(bundle);
        sheet.optionListener = optionListener;
        sheet.dismissCallback = dismissCallback;
        return sheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BsPaymentDeclinedBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet == null) return;
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.addBottomSheetCallback(new DialogSheetCallback(this, behavior, 4));
        });
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int topInset = getArguments() != null ? getArguments().getInt("TOP_INSET", 0) : 0;
        binding.linearHead.setPadding(binding.linearHead.getPaddingLeft(), binding.linearHead.getPaddingTop() + Math.max(topInset, 0),
                binding.linearHead.getPaddingRight(), binding.linearHead.getPaddingBottom());
        binding.card1.setOnClickListener(v -> choose("googleplay"));
        binding.card3.setOnClickListener(v -> choose("email"));
        binding.card4.setOnClickListener(v -> choose("feedback"));
        binding.tvSkip.setOnClickListener(v -> dismiss());
    }

    private void choose(String option) {
        dismiss();
        if (optionListener != null) optionListener.onResult(option);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (dismissCallback != null) dismissCallback.execute();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
