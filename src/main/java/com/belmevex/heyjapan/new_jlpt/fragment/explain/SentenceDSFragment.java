package com.belmevex.heyjapan.new_jlpt.fragment.explain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevex.heyjapan.databinding.ItemVpDetailSearchBinding;
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.SentenceAdapter;
import com.belmevex.heyjapan.new_jlpt.model.explain.ExampleJSONObject;
import com.belmevex.heyjapan.new_jlpt.utils.FuriganaThread;
import com.belmevex.heyjapan.new_jlpt.utils.GetDetailWordHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The examples page of DetailWordActivity: the dictionary's example search of the query, one row
 * per sentence (SentenceAdapter), whose furigana a FuriganaThread works out.
 */
public class SentenceDSFragment extends Fragment {
    private static final String ARG_QUERY = "query";
    private static final String ARG_LANGUAGE = "language";

    private ItemVpDetailSearchBinding binding;
    private FuriganaThread furiganaThread;

    public static SentenceDSFragment newInstance(String query, String language) {
        SentenceDSFragment fragment = new SentenceDSFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        args.putString(ARG_LANGUAGE, language);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ItemVpDetailSearchBinding.inflate(inflater, container, false);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Results come back on the main thread, where the rows are.
        furiganaThread = new FuriganaThread(new Handler(Looper.getMainLooper()));
        furiganaThread.start();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        String query = args.getString(ARG_QUERY, "");
        if (query.isEmpty()) {
            return;
        }
        String dict = HeyJapanHelper.getDictCode(args.getString(ARG_LANGUAGE, ""));
        new GetDetailWordHelper(null, this::showExamples).execute(dict, "example", query, "20", "1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        furiganaThread.quit();
        furiganaThread = null;
        binding = null;
    }

    private void showExamples(String json) {
        // The search can finish after the page's view is gone.
        if (binding == null || json == null) {
            return;
        }
        ExampleJSONObject examples = null;
        try {
            examples = new Gson().fromJson(json, ExampleJSONObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (examples == null || examples.getResults() == null) {
            return;
        }
        binding.rv.setAdapter(new SentenceAdapter(requireContext(), furiganaThread, examples));
    }
}
