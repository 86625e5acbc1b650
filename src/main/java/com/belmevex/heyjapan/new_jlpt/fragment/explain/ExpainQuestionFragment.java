package com.belmevex.heyjapan.new_jlpt.fragment.explain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.databinding.FragmentExplainQuestionBinding;

/**
 * One explanation tab of a JLPT question: the page QuestionFragment built from the tab's text
 * (argument EXPLAIN_CONTENT, a whole HTML document) shown in a WebView.
 */
public final class ExpainQuestionFragment extends Fragment {
    public FragmentExplainQuestionBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentExplainQuestionBinding.inflate(inflater, container, false);
        String html = getArguments() != null ? getArguments().getString("EXPLAIN_CONTENT", "") : "";
        binding.webviewExplain.setBackgroundColor(0);
        binding.webviewExplain.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        return binding.getRoot();
    }
}
