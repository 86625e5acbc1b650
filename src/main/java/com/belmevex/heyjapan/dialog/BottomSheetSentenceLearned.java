package com.belmevex.heyjapan.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.theory.SentenceLearnedAdapter;
import com.belmevex.heyjapan.databinding.BottomSheetSentenceLearnedBinding;
import com.belmevex.heyjapan.model.theory.ObjectSentenceLearned;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * Lists the sentences learned in the lesson just finished. The caller writes them to
 * "nameFileJsonSentenceLearned.json" before showing the sheet and passes its theme as THEME_ID
 * (0 draws dark text, any other theme light text). With nothing to list, the no-data view shows
 * instead; otherwise the list slides in shortly after the sheet opens (DelayedDialogAction 0).
 */
public class BottomSheetSentenceLearned extends BottomSheetDialogFragment {

    /** The list of sentences; DelayedDialogAction makes it visible and animates it in. */
    public RecyclerView recycle_vocabulary;

    private BottomSheetSentenceLearnedBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetSentenceLearnedBinding.inflate(inflater, container, false);
        recycle_vocabulary = binding.recycleVocabulary;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int themeId = getArguments() != null ? getArguments().getInt("THEME_ID", 0) : 0;

        ArrayList<ObjectSentenceLearned> sentences = null;
        try {
            // A missing file reads as "", which Gson turns into null.
            sentences = new Gson().fromJson(
                    HeyJapanHelper.readFileText(requireContext(), "nameFileJsonSentenceLearned.json"),
                    new SentenceLearnedListType().getType());
        } catch (JsonSyntaxException e) {
            // An unreadable file counts as nothing learned.
        }

        if (sentences == null || sentences.isEmpty()) {
            binding.relaNotData.setVisibility(View.VISIBLE);
            recycle_vocabulary.setVisibility(View.GONE);
            return;
        }
        binding.relaNotData.setVisibility(View.GONE);
        recycle_vocabulary.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recycle_vocabulary.setAdapter(new SentenceLearnedAdapter(themeId, requireActivity(), sentences));
        // Hidden until the delayed task shows it with the layout animation.
        recycle_vocabulary.setVisibility(View.INVISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedDialogAction(this, 0), 70);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
