/*
 * Shows a two-button bottom sheet: the first button runs confirmAction and the second runs
 * cancelAction, skipping whichever is null. Both then dismiss the sheet through
 * DialogDismissAction modes 0 and 1.
 */
package com.belmevex.heyjapan.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.TwoTextButtonBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.R;

public class ConfirmBottomDialog extends BottomSheetDialogFragment {
    /**
     * Set by the caller before the sheet is shown; either callback may stay null, and its button
     * then only dismisses.
     */
    public ActionCallback confirmAction;
    public ActionCallback cancelAction;
    public TwoTextButtonBinding binding;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is replaced by the app's
        // bottom-sheet style.
        setStyle(0, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TwoTextButtonBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // binding is assigned in onCreateView, which runs before this method, so both buttons
        // exist here.
        binding.firstButton.applyStyle(new DialogDismissAction(this,0));

        binding.secondButton.applyStyle(new DialogDismissAction(this,1));
    }
}
