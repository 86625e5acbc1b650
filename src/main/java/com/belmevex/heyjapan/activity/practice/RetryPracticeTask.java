/*
 * Runnable that retries a failed step with a countdown. Type 0 is set only by the TestOutActivity
 * constructor; it restarts startUnzip for the same item, or gives up when the count is spent.
 * Types 1, 2 and any other value come from the second constructor and retry an audio download on a
 * JLPT test fragment, reached through an AnswerRetryCallback host. Target and payload are stored
 * as Object and cast back by type in run.
 */
package com.belmevex.heyjapan.activity.practice;

import app.log.LogSink;
import com.belmevex.heyjapan.new_jlpt.fragment.AnswerRetryCallback;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestOneFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestThreeFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestTwoFragment;

import java.util.List;

public final class RetryPracticeTask implements Runnable {
    public final int type;
    public final Object target;
    public final int remaining;
    public final Object payload;
    public final int groupIndex;
    public final int itemIndex;
    public final String code;

    public RetryPracticeTask(int remaining, int groupIndex, int itemIndex, TestOutActivity testOutActivity, String code, List list) {
        this.type = 0;
        this.target = testOutActivity;
        this.remaining = remaining;
        this.payload = list;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                TestOutActivity testOutActivity = (TestOutActivity) this.target;
                List list = (List) this.payload;
                int remaining = this.remaining;
                // With remaining at 0 the test shows its error placeholder. Otherwise the same
                // itemIndex is retried with one less, so remaining 3 retries with 2.
                if (remaining == 0) {
                    testOutActivity.showErrorPlaceholder();
                    return;
                } else {
                    testOutActivity.startUnzip(list, this.groupIndex, this.itemIndex, this.code, remaining - 1);
                    return;
                }
            }
            // Type 1 maps to JLPTTestOneFragment, type 2 to JLPTTestThreeFragment and every other
            // type to JLPTTestTwoFragment. The host must be that class, or the cast fails.
            case 1: {
                AnswerRetryCallback answerRetryCallback = (AnswerRetryCallback) this.target;
                String str = (String) this.payload;
                JLPTTestOneFragment jlptTestOneFragment = (JLPTTestOneFragment) answerRetryCallback.host;
                // The fragment's own retriesLeft is lowered here, while remaining is passed through
                // unchanged.
                jlptTestOneFragment.retriesLeft--;
                jlptTestOneFragment.downloadAudio(this.remaining, this.groupIndex, this.itemIndex, this.code, str);
                return;
            }
            case 2: {
                AnswerRetryCallback answerRetryCallback = (AnswerRetryCallback) this.target;
                String str = (String) this.payload;
                JLPTTestThreeFragment jlptTestThreeFragment = (JLPTTestThreeFragment) answerRetryCallback.host;
                jlptTestThreeFragment.retriesLeft--;
                jlptTestThreeFragment.downloadAudio(this.remaining, this.groupIndex, this.itemIndex, this.code, str);
                return;
            }
            default: {
                AnswerRetryCallback answerRetryCallback = (AnswerRetryCallback) this.target;
                String str = (String) this.payload;
                JLPTTestTwoFragment jlptTestTwoFragment = (JLPTTestTwoFragment) answerRetryCallback.host;
                jlptTestTwoFragment.retriesLeft--;
                jlptTestTwoFragment.downloadAudio(this.remaining, this.groupIndex, this.itemIndex, this.code, str);
                return;
            }
        }
    }

    /**
     * The target is declared as LogSink but must also be an AnswerRetryCallback, because run casts
     * it to one for types 1 and above. If type 0 is passed here, run would cast the target to
     * TestOutActivity instead.
     */
    public RetryPracticeTask(LogSink logSink, int remaining, int groupIndex, String code, String str, int itemIndex, int type) {
        this.type = type;
        this.target = logSink;
        this.remaining = remaining;
        this.groupIndex = groupIndex;
        this.code = code;
        this.payload = str;
        this.itemIndex = itemIndex;
    }
}
