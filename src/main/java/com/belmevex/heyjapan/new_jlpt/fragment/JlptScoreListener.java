/*
 * Forwards a score to the scoreListener of one of three test hosts, chosen by kind: 0 for
 * JLPTTestOneFragment, 1 for JLPTTestThreeFragment, and any other value for JLPTTestTwoFragment.
 * The score is multiplied by 100 first, so a score of 1 arrives as 100. The call is skipped when
 * the host has no listener.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import com.belmevex.heyjapan.activity.exam.ExamScoreListener;

import app.telveno.OpenFragment;
import listeners.ScoreListener;

public final class JlptScoreListener implements ScoreListener {
    /**
     * Must match the runtime class of fragment, or onScore throws ClassCastException.
     */
    public final int kind;
    public final OpenFragment fragment;

    public JlptScoreListener(OpenFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onScore(int index, int score, String str) {
        switch (this.kind) {
            case 0: {
                JLPTTestOneFragment jLPTTestOneFragment = (JLPTTestOneFragment)this.fragment;
                ExamScoreListener scoreListener = jLPTTestOneFragment.scoreListener;
                if (scoreListener != null) {
                    // The int product overflows for scores above 21474836.
                    scoreListener.onWordSelected(index, score * 100, str);
                }
                return;
            }
            case 1: {
                JLPTTestThreeFragment jLPTTestThreeFragment = (JLPTTestThreeFragment)this.fragment;
                ExamScoreListener scoreListener = jLPTTestThreeFragment.scoreListener;
                if (scoreListener != null) {
                    scoreListener.onWordSelected(index, score * 100, str);
                }
                return;
            }
        }
        JLPTTestTwoFragment jLPTTestTwoFragment = (JLPTTestTwoFragment)this.fragment;
        ExamScoreListener scoreListener = jLPTTestTwoFragment.scoreListener;
        if (scoreListener != null) {
            scoreListener.onWordSelected(index, score * 100, str);
        }
    }
}
