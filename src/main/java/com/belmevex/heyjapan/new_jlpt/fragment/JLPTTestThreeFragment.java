package com.belmevex.heyjapan.new_jlpt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.heyjapan.databinding.FragmentJLPTTestThreeBinding;
import com.belmevex.heyjapan.listener.Integer2Callback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.new_jlpt.ChoiceQuestionCallback2;
import com.belmevex.heyjapan.new_jlpt.GrammarAnalysCallback;
import com.belmevex.heyjapan.new_jlpt.WordReviewListener;

import app.callbacks3.ActionCallback;
import listeners.ChoiceSelectionListener;
import listeners.CompletionListener;
import listeners.LoadListener;

/** The listening part of a JLPT test: one page per question, each with its audio. */
public class JLPTTestThreeFragment extends JLPTTestPartFragment {
    private final JlptThreeLoadListener loader = new JlptThreeLoadListener(this);

    public JLPTTestThreeFragment() {
        super(1);
    }

    public static JLPTTestThreeFragment newInstance(boolean isHistory, int posViewpager, int posChild, int maxPoint,
                                 String contentJson, String answerJson, int section,
                                 Integer2Callback scrollCallback, ChoiceQuestionCallback2 answerCallback,
                                 WordReviewListener detailWordListener, StringCallback speakerListener,
                                 StringCallback clickDetailListener, GrammarAnalysCallback grammarCallback) {
        return setup(new JLPTTestThreeFragment(), isHistory, posViewpager, posChild, maxPoint, contentJson, answerJson, section,
                scrollCallback, answerCallback, detailWordListener, speakerListener, clickDetailListener, grammarCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentJLPTTestThreeBinding binding = FragmentJLPTTestThreeBinding.inflate(inflater, container, false);
        viewPager = binding.viewPager;
        pb_loading = binding.pbLoading;
        return binding.getRoot();
    }

    @Override
    protected ChoiceSelectionListener partChoiceListener() {
        return new JlptThreeChoiceListener(this);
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
        new JlptThreeSetupTask(this, step).run();
    }
}
