package com.belmevex.heyjapan.new_jlpt.fragment;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

/**
 * kind selects the behaviour. In execute, 0 skips forward and any other value skips back. In
 * onResult, 2 rebuilds the vocabulary list only for one lesson skill, and other values always rebuild it.
 */
public final class AudioSeekTask implements ActionCallback, ValueListener {
    public final int kind;
    public final QuestionFragment fragment;

    public AudioSeekTask(QuestionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResult(String vocab_action_string) {
        switch (this.kind) {
            case 2: {
                QuestionFragment questionFragment = this.fragment;
                // The vocabulary list is rebuilt only when the lowercased question kind passes
                // isJlptKindSupported with 1. Otherwise vocabs keeps its old value.
                if (HeyJapanHelper.isJlptKindSupported(1, questionFragment.question.getKind().toLowerCase())) {
                    questionFragment.vocabs = questionFragment.extractVocabs(vocab_action_string);
                }
                return;
            }
            default: {
                QuestionFragment questionFragment = this.fragment;
                questionFragment.vocabs = questionFragment.extractVocabs(vocab_action_string);
                return;
            }
        }
    }

    @Override
    public void execute() {
        switch (this.kind) {
            case 0: {
                // skip forward five seconds, capped at the end of the track
                QuestionFragment questionFragment = this.fragment;
                // At 58000 ms of 60000, 58000 is past 55000, so it seeks to 60000. At 10000 ms it
                // seeks to 15000.
                int n = questionFragment.mediaPlayer.getCurrentPosition() <= questionFragment.mediaPlayer.getDuration() - 5000 ? questionFragment.mediaPlayer.getCurrentPosition() + 5000 : questionFragment.mediaPlayer.getDuration();
                questionFragment.mediaPlayer.seekTo(n);
                questionFragment.mSeekBarPlayer.setProgress(n);
                questionFragment.updateMediaTime();
                return;
            }
        }
        // skip back five seconds, not before the start
        QuestionFragment questionFragment = this.fragment;
        // At 3000 ms it seeks to 0, and at 12000 ms it seeks to 7000.
        int n = questionFragment.mediaPlayer.getCurrentPosition() >= 5000 ? questionFragment.mediaPlayer.getCurrentPosition() - 5000 : 0;
        questionFragment.mediaPlayer.seekTo(n);
        questionFragment.mSeekBarPlayer.setProgress(n);
        questionFragment.updateMediaTime();
    }
}
