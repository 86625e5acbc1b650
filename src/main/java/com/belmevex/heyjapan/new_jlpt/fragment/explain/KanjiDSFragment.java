package com.belmevex.heyjapan.new_jlpt.fragment.explain;

import android.content.res.Configuration;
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
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.KanjiAdapter;
import com.belmevex.heyjapan.new_jlpt.model.explain.KanjiJSONObject;
import com.belmevex.heyjapan.new_jlpt.utils.FuriganaThread;
import com.belmevex.heyjapan.new_jlpt.utils.GetDetailWordHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The kanji page of DetailWordActivity: the dictionary's kanji search of the query, one card per
 * kanji (KanjiAdapter).
 */
public class KanjiDSFragment extends Fragment {
    private static final String ARG_QUERY = "query";
    private static final String ARG_LANGUAGE = "language";

    private ItemVpDetailSearchBinding binding;
    /**
     * Holds the cache KanjiAdapter keeps its stroke-image keys in. Built with a handler it has no
     * stroke-image worker (and is never started), so only images the kanji search returns are drawn.
     */
    private FuriganaThread cacheHelper;

    public static KanjiDSFragment newInstance(String query, String language) {
        KanjiDSFragment fragment = new KanjiDSFragment();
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
        cacheHelper = new FuriganaThread(new Handler(Looper.getMainLooper()));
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
        new GetDetailWordHelper(null, this::showKanji).execute(dict, "kanji", query, "20", "1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cacheHelper = null;
        binding = null;
    }

    private void showKanji(String json) {
        // The search can finish after the page's view is gone.
        if (binding == null || json == null) {
            return;
        }
        KanjiJSONObject kanji = null;
        try {
            kanji = new Gson().fromJson(json, KanjiJSONObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (kanji == null || kanji.getResults() == null) {
            return;
        }
        // Stroke images are drawn white on the night theme and black otherwise.
        int night = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int colorMode = night == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
        binding.rv.setAdapter(new KanjiAdapter(colorMode, cacheHelper, requireContext(), kanji.getResults()));
    }
}
