package com.belmevex.heyjapan.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.DialogExplainQuestionBinding;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Explain panel shown after a practice answer: right or wrong, the question text with furigana,
 * its reading, romaji and meaning, a speaker for the audio and a report button. Next closes it
 * and runs onClose.
 */
public class DialogExplainQuestion extends BottomSheetDialogFragment {

    public ActionCallback onClose;
    public ActionCallback onReport;
    public final ActionCallback onStart = () -> setSpeakerIcon(R.drawable.ic_speaker_2);
    public final ActionCallback onEnd = () -> setSpeakerIcon(R.drawable.ic_speaker);

    private DialogExplainQuestionBinding binding;
    private String text = "";

    public static DialogExplainQuestion newInstance(boolean isCorrect, String text, String kana, String romaji,
                                                    String meaning, String audio, int themeValue) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_CORRECT", isCorrect);
        bundle.putString("TEXT", text);
        bundle.putString("KANA", kana);
        bundle.putString("ROMAJI", romaji);
        bundle.putString("MEAN", meaning);
        bundle.putString("AUDIO", audio);
        bundle.putInt("THEME_ID", themeValue);
        DialogExplainQuestion dialog = new DialogExplainQuestion();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        // The panel closes only through its next button, so the flow always moves on.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogExplainQuestionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        boolean isCorrect = bundle.getBoolean("IS_CORRECT", false);
        text = orEmpty(bundle.getString("TEXT"));
        String kana = orEmpty(bundle.getString("KANA"));
        String romaji = orEmpty(bundle.getString("ROMAJI"));
        String meaning = orEmpty(bundle.getString("MEAN"));
        String audio = orEmpty(bundle.getString("AUDIO"));

        binding.ivCharacter.setImageResource(isCorrect ? R.drawable.ic_character_correct : R.drawable.ic_character_wrong);
        binding.layoutResult.setBackgroundResource(isCorrect ? R.drawable.bg_button_green_10 : R.drawable.bg_button_red_5);
        binding.btnNext.setTextColor(ContextCompat.getColor(requireContext(), isCorrect ? R.color.colorGreen_2 : R.color.colorRed_2));

        if (text.isEmpty()) {
            binding.fvQuestion.setVisibility(View.INVISIBLE);
        } else {
            binding.fvQuestion.setVisibility(View.VISIBLE);
            // The furigana text is set once the view is laid out.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedDialogAction(this, 2), 70);
        }
        setOrHide(binding.tvQuestion, kana);
        setOrHide(binding.tvRomaji, romaji);
        setOrHide(binding.tvMean, meaning.trim());

        binding.btnSpeaker.setVisibility(audio.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnSpeaker.setOnClickListener(new ExplainOptionClickListener(this, audio, 0));
        binding.btnReport.setOnClickListener(v -> {
            if (onReport != null) {
                onReport.execute();
            }
        });
        binding.btnNext.setOnClickListener(new ExplainDismissClickListener(this, onClose != null ? 0 : 1));
        binding.layoutNext.setOnClickListener(new ExplainDismissClickListener(this, onClose != null ? 0 : 1));
    }

    /** Sets the furigana line; run shortly after the panel opens. */
    public void runDelayedTask() {
        if (binding != null) {
            binding.fvQuestion.setText(StringHelper.htlm2Furigana(text));
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    private void setSpeakerIcon(int drawable) {
        if (binding != null) {
            binding.ivSpeaker.setImageResource(drawable);
        }
    }

    private static void setOrHide(android.widget.TextView view, String value) {
        if (value.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(value);
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
