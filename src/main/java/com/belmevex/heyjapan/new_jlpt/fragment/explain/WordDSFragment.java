package com.belmevex.heyjapan.new_jlpt.fragment.explain;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word.WordMeanAdapter;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.new_jlpt.utils.GetDetailWordHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * The first page of DetailWordActivity: the dictionary search of the query, listing the meanings
 * of the entries that match it. When the query is the base form of another typed word, a line
 * says which form the word is.
 */
public class WordDSFragment extends Fragment {
    private static final String ARG_QUERY = "query";
    private static final String ARG_LANGUAGE = "language";
    private static final String ARG_WORD = "word";

    private TextView baseFormTv;
    private RecyclerView rv;

    public static WordDSFragment newInstance(String query, String language, String word) {
        WordDSFragment fragment = new WordDSFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        args.putString(ARG_LANGUAGE, language);
        args.putString(ARG_WORD, word);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_ds, container, false);
        baseFormTv = view.findViewById(R.id.tv_word_base_form);
        rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        String query = args.getString(ARG_QUERY, "");
        String word = args.getString(ARG_WORD, "");
        if (query.isEmpty()) {
            return;
        }
        String dict = HeyJapanHelper.getDictCode(args.getString(ARG_LANGUAGE, ""));
        new GetDetailWordHelper(null, json -> showWord(json, query, word))
                .execute(dict, "word", query, "20", "1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseFormTv = null;
        rv = null;
    }

    private void showWord(String json, String query, String word) {
        // The search can finish after the page's view is gone.
        if (rv == null || json == null) {
            return;
        }
        WordJSONObject wordObject = null;
        try {
            wordObject = new Gson().fromJson(json, WordJSONObject.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (wordObject == null || wordObject.getData() == null || wordObject.getData().isEmpty()) {
            return;
        }
        // Matching entries come first; without any, the first entry is shown.
        ArrayList<WordJSONObject.Mean> means = new ArrayList<>();
        WordJSONObject.Datum matched = null;
        for (WordJSONObject.Datum datum : wordObject.getData()) {
            if (datum.isMatches() && datum.getMeans() != null) {
                if (matched == null) matched = datum;
                means.addAll(datum.getMeans());
            }
        }
        if (matched == null) {
            matched = wordObject.getData().get(0);
            if (matched.getMeans() != null) means.addAll(matched.getMeans());
        }
        if (!word.isEmpty() && !word.equals(query)) {
            String base = matched.getWord() != null && !matched.getWord().isEmpty() ? matched.getWord() : query;
            baseFormTv.setText(Html.fromHtml(String.format(getString(R.string.word_baseform), "<font color='#1ea684'><b>" + word + "</b></font>", "<font color='#1ea684'><b>" + base + "</b></font>")));
            baseFormTv.setVisibility(View.VISIBLE);
        }
        rv.setAdapter(new WordMeanAdapter(requireContext(), means));
    }
}
