package com.belmevex.heyjapan.new_jlpt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.heyjapan.databinding.FragmentJLPTTestOneBinding;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.new_jlpt.ChoiceQuestionCallback2;
import com.belmevex.heyjapan.new_jlpt.GrammarAnalysCallback;
import com.belmevex.heyjapan.new_jlpt.WordReviewListener;

import app.callbacks3.ActionCallback;
import listeners.ChoiceSelectionListener;
import listeners.CompletionListener;
import listeners.LoadListener;

/** The vocabulary part of a JLPT test: one page per question. */
public class JLPTTestOneFragment extends JLPTTestPartFragment {
    private final JlptOneLoadListener loader = new JlptOneLoadListener(this);

    public JLPTTestOneFragment() {
        super(0);
    }

    public static JLPTTestOneFragment newInstance(boolean isHistory, int posViewpager, int posChild, int maxPoint,
                                 String contentJson, String answerJson, int section,
                                 Integer2Callback scrollCallback, ChoiceQuestionCallback2 answerCallback,
                                 WordReviewListener detailWordListener, StringCallback speakerListener,
                                 StringCallback clickDetailListener, GrammarAnalysCallback grammarCallback) {
        return setup(new JLPTTestOneFragment(), isHistory, posViewpager, posChild, maxPoint, contentJson, answerJson, section,
                scrollCallback, answerCallback, detailWordListener, speakerListener, clickDetailListener, grammarCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentJLPTTestOneBinding binding = FragmentJLPTTestOneBinding.inflate(inflater, container, false);
        viewPager = binding.viewPager;
        pb_loading = binding.pbLoading;
        return binding.getRoot();
    }

    @Override
    protected ChoiceSelectionListener partChoiceListener() {
        return new JlptOneChoiceListener(this);
    }

    @Override
    protected ActionCallback partActionCallback() {
        return loader;
    }

    @Override
    protected LoadListener partLoadListener() {
        return loader;
    }

    @Override
    protected CompletionListener partCompletionListener() {
        return loader;
    }

    @Override
    protected void runSetupStep(int step) {
        new JlptOneSetupTask(this, step).run();
    }
}
