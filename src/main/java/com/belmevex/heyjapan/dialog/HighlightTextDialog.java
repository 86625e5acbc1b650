/*
 * Shows a two-button bottom sheet whose message has one word drawn in red and bold. onCreateView
 * inflates the layout and builds the binding by hand, throwing if a required child view is absent.
 * onViewCreated then builds the styled message and gives each button a FragmentDismissAction. That
 * action runs confirmCallback (mode 0) or cancelCallback (mode 1) and then dismisses.
 */
package com.belmevex.heyjapan.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.ButtonGroupBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import fonts.FontLoader;
import app.text.CustomTypefaceSpan;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActionCallback;
import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public class HighlightTextDialog extends BottomSheetDialogFragment {
    /**
     * Run by the firstButton action (mode 0) just before dismissing; may be null.
     */
    public MainActionCallback confirmCallback;
    // Typed as the ActionCallback it is run through (the practice screen's QuestionsActionListener is one).
    public ActionCallback cancelCallback;
    public ButtonGroupBinding binding;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(0, R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.button_group, container, false);
        // id always holds the lookup in progress, so when a lookup fails the exception below names
        // exactly the missing resource.
        int id = R.id.btn_confirm_dialog_q_add_to_note_no;
        TextButton firstButton = (TextButton) BindingHelpers.findChildViewById(view, id);
        if (firstButton != null) {
            id = R.id.btn_confirm_dialog_q_add_to_note_yes;
            TextButton secondButton = (TextButton) BindingHelpers.findChildViewById(view, id);
            if (secondButton != null) {
                id = R.id.tv_confirm_dialog_q_add_to_note;
                TextView messageText = (TextView) BindingHelpers.findChildViewById(view, id);
                if (messageText != null) {
                    // The root is cast to LinearButton, so the layout's root element must be of
                    // that type or a ClassCastException follows.
                    binding = new ButtonGroupBinding((LinearButton) view, firstButton, secondButton, messageText, 0);
                    return view;
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Typeface applied only to the highlighted word.
        Typeface typeface = FontLoader.loadFont(R.font.inter_bold, requireContext());

        String fullText = this.getString(R.string.msg_dialog_q_note);
        String highlightText = this.getString(R.string.word_practice);

        SpannableString spannableString = new SpannableString(fullText);

        // Only the first occurrence is styled; e.g. a word of 8 characters found at index 7 gives
        // a span from 7 up to, but not including, 15.
        int start = fullText.indexOf(highlightText);
        int end = start + highlightText.length();

        // When the word is absent, start is -1 and end is meaningless, so no span is set and the
        // message appears unstyled.
        if (start != -1) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the word from taking the
            // red colour or bold face.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new CustomTypefaceSpan(typeface, 0), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.messageText.setText(spannableString);

        // Mode 0 routes to confirmCallback and mode 1 to cancelCallback.
        binding.firstButton.applyStyle(new FragmentDismissAction(this, 0));

        binding.secondButton.applyStyle(new FragmentDismissAction(this, 1));
    }
}
